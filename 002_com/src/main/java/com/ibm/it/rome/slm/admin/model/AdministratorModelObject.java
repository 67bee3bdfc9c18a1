/*
 * Wraps an Administrator business object for the administration pages, passing field reads and
 * writes through to it while keeping the password and the previous logon name beside it. save,
 * delete, load and savePassword each pair the persistent operation with an account call on a
 * UserLibrary bound to the same Administrator. A fixed set of error codes is turned into a warning
 * code and a Message instead of being thrown. The failed-logon counter on the Administrator drives
 * checkLock. The nested UserProfile, built by createProfile, holds role and visibility choices
 * that it loads from earlier settings, converts to a ProfileActionData and runs as a bulk action
 * through a model manager.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Message;
import com.ibm.it.rome.common.model.PasswordModelObject;
import com.ibm.it.rome.common.model.PersistentModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.library.UserLibrary;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.ProfileActionData;
import com.ibm.it.rome.slm.admin.bulkactions.CreateProfileAction;
import com.ibm.it.rome.slm.admin.bulkactions.ProfileAction;
import com.ibm.it.rome.slm.admin.bulkactions.RemoveProfileAction;
import com.ibm.it.rome.slm.admin.bulkactions.UpdateProfileAction;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Date;

/**
 *Description:  Administrator model class<br>
 **/
public class AdministratorModelObject extends PasswordModelObject {
    final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Created once in the constructor and never replaced; every getter and setter below reads or
     * writes this instance, and the UserLibrary is bound to it too.
     */
    private Administrator administrator = null;
    /**
     * Kept here rather than on the Administrator; save and savePassword hand it to the
     * UserLibrary, and getPassword returns it.
     */
    private String password = null;
    /**
     * Filled by setLogonName with the name that was there before; the update branch of save passes
     * it to setAccount as the former name, with the current name second.
     */
    private String oldLogonName = null;
    /**
     * When set to anything other than "tlmroot", save takes the own-password branch instead of the
     * create or update branch.
     */
    private String loggedLogonName = null;
    /**
     * The constructor reads only the first roleTypes (5) entries, so the last two values, 6 and 7,
     * never reach roleStrings.
     */
    private int[] rolesID = { 1, 2,
                             5, 3,
                             4, 6, 7} ;
    private String[] roleStrings = null;
    private static final int roleTypes = 5;
    /**
     * Becomes true only in save, on the run where id was null and is then filled from the new oid.
     */
    private boolean isNew = false;

    private UserLibrary uLibrary = null;

    /**
     * Null until createProfile; each later createProfile call replaces it with a fresh
     * UserProfile.
     */
    UserProfile profiles = null;

    public AdministratorModelObject() {
        super();
        // tracer is not declared in this class, so it is the inherited field; it is set here
        // before any method traces.
        tracer = new TraceHandler.TraceFeeder(this.getClass());

        administrator = new Administrator();
        roleStrings = new String[roleTypes];

        for (int i = 0; i < roleTypes; i++) {
            // The Integer round trip gives back the same int, so for i = 0 to 4 the array becomes
            // "1", "2", "5", "3", "4".
            roleStrings[i] = String.valueOf(new Integer(rolesID[i]).intValue());
        }
        // Runs after the Administrator exists, so the library receives that same instance.
        uLibrary = UserLibraryFactory.getLibrary(administrator);
    }

    public String getLogonName() {
        return getValue(administrator.getLogonName());
    }

    private String getOldLogonName() {
        return getValue(oldLogonName);
    }

    public String getFirstName() {
        return getValue(administrator.getFirstName());
    }

    public String getMiddleName() {
        return getValue(administrator.getMiddleName());
    }

    public String getLastName() {
        return getValue(administrator.getLastName());
    }

    public String getEmailAddress() {
        return getValue(administrator.getEmailAddress());
    }

    public String getPhone() {
        return getValue(administrator.getPhone());
    }

    public boolean getEventNotification() {
        return administrator.getEventNotification();
    }

    public String getPassword() {
        return getValue(this.password);
    }

    public boolean isRoot() {
        return administrator.isRoot();
    }

    public void setLogonName(String logonName) {
        // The name is read before it is overwritten. Two calls in a row, say from "a" to "b" to
        // "c", leave oldLogonName as "b", not the name that was loaded.
        this.oldLogonName = administrator.getLogonName();
        administrator.setLogonName(logonName);
    }

    public void setFirstName(String firstName) {
        administrator.setFirstName(firstName);
    }

    public void setMiddleName(String middleName) {
        administrator.setMiddleName(middleName);
    }

    public void setLastName(String lastName) {
        administrator.setLastName(lastName);
    }

    public void setEmailAddress(String emailAddress) {
        administrator.setEmailAddress(emailAddress);
    }

    public void setPhone(String phone) {
        administrator.setPhone(phone);
    }

    public void setEventNotification(boolean eventNotification) {
        administrator.setEventNotification(eventNotification);
    }

    public void setEventNotification(String eventNotification) {
        // new Boolean(String) is true only for "true" in any letter case; any other text, or null,
        // gives false.
        administrator.setEventNotification(new Boolean(eventNotification));
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return isNew returns isNew.
     */
    public final boolean isNew() {
        return this.isNew;
    }

    /**
     * Check user logonName and password
     * 
     * @param password
     * @return validation result
     * @throws SlmException
     */
    public boolean checkPassword(String password) throws SlmException {
        // Checks against the current logon name of the Administrator; the password held in this
        // object plays no part.
        return uLibrary.checkPassword(getLogonName(), password);
    }

    public void save() throws CmnException {
        tracer.entry("save");

        try {
            // a logged administrator other than tlmroot only updates the own password
            if (loggedLogonName != null && !loggedLogonName.equals("tlmroot")) {
                // The submitted password is captured before load() reloads the Administrator by
                // id. The account keeps its logon name and receives only this password, and the
                // reloaded fields are what administrator.save() then writes.
                String currentPassword = this.password;
                load();
                // Passes the same logon name as both the old and the new name, so only the
                // password changes.
                uLibrary.setAccount(getLogonName(), getLogonName(), currentPassword);
            } 
            else {
                // id is the inherited key; null means the administrator has not been stored yet.
                if (id == null) {//creating                	
                    uLibrary.createAccount(getLogonName(), this.password);
                } else {//updating
                    uLibrary.setAccount(oldLogonName, getLogonName(), this.password);
                }
            }
           
            // Runs only after the account call succeeded; if the UserLibrary throws, the
            // Administrator is not saved.
            administrator.save();

            isTransactionExecuted = true;

            // id is still null here on a create, which selects CODWI9982I; id is filled only after
            // this line, so the order matters.
            message = ((id == null) ? new SlmMessage("CODWI9982I", new Object[] { administrator.getLogonName() }) : new SlmMessage(
                    "CODWI9980I", new Object[] { administrator.getLogonName() }));

            if (id == null) {
                // The new key comes from the oid the Administrator has after save; isNew marks
                // this run as the one that created it.
                id = new Long(administrator.getOid());
                isNew = true;
            }
        } catch (CmnException ex) {
            // Only these five codes are turned into messages; any other CmnException is thrown
            // again at the else branch.
            if (ex.getErrorCode().equals("CODDB2002E") || ex.getErrorCode().equals("CODDB2004E") || ex.getErrorCode().equals("CODDB2003E")
                    || ex.getErrorCode().equals("CODIF1107E") || ex.getErrorCode().equals("CODIF1109E")) {
                // CODDB2002E, CODDB2004E and CODDB2003E are mapped here only on update, when id is
                // set.
                if (id != null && ex.getErrorCode().equals("CODDB2002E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[1];
                    message = new SlmMessage("CODWI8982W", null);
                }

                if (id != null && ex.getErrorCode().equals("CODDB2004E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[0];
                    message = new SlmMessage("CODWI8983W", null);
                }

                if (id != null && ex.getErrorCode().equals("CODDB2003E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[2];
                    message = new SlmMessage("CODWI8984W", new Object[] { administrator.getLogonName() });
                }

                // CODIF1107E maps on either path. For example, a create that fails with CODDB2003E
                // skips the earlier branch because id is null and lands here, giving CODWI8987W
                // and WARNING_CODE[2].
                if ((ex.getErrorCode().equals("CODIF1107E")) || ((id == null) && (ex.getErrorCode().equals("CODDB2003E")))) {
                    warningCode = PersistentModelObject.WARNING_CODE[2];
                    message = new SlmMessage("CODWI8987W", new Object[] { administrator.getLogonName() });
                }

                // On create and update, CODIF1109E leaves warningCode as it was and only replaces
                // the message.
                if (ex.getErrorCode().equals("CODIF1109E")) {
                    message = new SlmMessage("CODIF1109E", null);
                }

                // The codes handled here all set message only when id is set, except CODIF1107E,
                // CODIF1109E and a create-time CODDB2003E. Any other combination leaves message as
                // it was before the call.
                tracer.log("Exception with TMSID " + ex.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
            } 
            else {
                throw ex;
            }
        }

        tracer.exit("save");
    }

    public void delete() throws CmnException {
        tracer.entry("delete");

        try {            
            // The record is reloaded by id first, so the root check below uses stored data rather
            // than the current in-memory fields.
            administrator.load((Long) id);

            if (administrator.isRoot() == false) {
                // The database delete runs before the account removal; if it throws, the account
                // is left in place.
                administrator.delete();
                uLibrary.removeAccount();
                isTransactionExecuted = true;
                message = new SlmMessage("CODWI9981I", new Object[] { administrator.getLogonName() });
            } else {
                //An attempt to delete the TLM root has been performed
                message = new SlmMessage("CODWI8988W", null);
                warningCode = PersistentModelObject.WARNING_CODE[3];
            }
        } catch (CmnException ex) {
            // Unlike save, these two codes are mapped whatever the state of id.
            if (ex.getErrorCode().equals("CODDB2002E") || ex.getErrorCode().equals("CODDB2004E")) {
                if (ex.getErrorCode().equals("CODDB2002E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[1];
                    message = new SlmMessage("CODWI8985W", null);
                }

                if (ex.getErrorCode().equals("CODDB2004E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[0];
                    message = new SlmMessage("CODWI8986W", null);
                }

                tracer.log("Exception with TMSID " + ex.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
            } else {
                throw ex;
            }
        }

        tracer.exit("delete");
    }

    public void load() throws CmnException {
        tracer.entry("load");

        try {
            // id must hold a Long; any other type stops the cast with a ClassCastException.
            administrator.load((Long) id);
            // Set only when the load succeeds; on the mapped error it stays as it was.
            isTransactionExecuted = true;
        } catch (CmnException ex) {
            // Only CODDB2002E is mapped, to CODWI8981W with WARNING_CODE[1]; every other code is
            // thrown again.
            if (ex.getErrorCode().equals("CODDB2002E")) {
                warningCode = PersistentModelObject.WARNING_CODE[1];
                message = new SlmMessage("CODWI8981W", null);

                tracer.log("Exception with TMSID " + ex.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
            } else {
                throw ex;
            }
        }

        tracer.exit("load");
    }

    /**
     * Loads the administrator with the given logon name.
     */
    public void load(String logonName) throws CmnException {
        // Replaces id with the key found for the logon name before the ordinary id-based load
        // runs.
        id = new Long(new AdministratorHome().findByLogonName(logonName));
        load();
    }

    /**
     * Stores the password set with setPassword. A password that does not meet the policy
     * (CODIF1109E) or that was already used (CODIF1111E) is not stored and gives the message.
     */
    public void savePassword() throws CmnException {
        tracer.entry("savePassword");
        try {
            // Same logon name for old and new, so only the password changes; the database step
            // runs only if this call succeeds.
            uLibrary.setAccount(getLogonName(), getLogonName(), this.password);
            administrator.savePassword();
            isTransactionExecuted = true;
        } catch (SlmException ex) {
            // Only SlmException is caught, so other CmnException types pass straight through, and
            // any other SlmException code is thrown again.
            if (ex.getErrorCode().equals("CODIF1109E") || ex.getErrorCode().equals("CODIF1111E")) {
                message = new SlmMessage(ex.getErrorCode(), null);
            } else {
                throw ex;
            }
        }
        tracer.exit("savePassword");
    }

    /**
     * The account is locked for passwordLockPeriod minutes after passwordLockTries failed
     * logons; a logon on a locked account fails with CODIF1112E.
     */
    public void checkLock() throws SlmException {
        SlmSystem system = SlmSystem.getInstance();
        // Both properties are read on every call; a missing or non-numeric value makes the parse
        // throw NumberFormatException.
        int lockTries = Integer.parseInt(system.getProperty("passwordLockTries"));
        // Minutes become milliseconds: a period of 30 gives 30 × 60 × 1000 = 1,800,000.
        long lockPeriod = Long.parseLong(system.getProperty("passwordLockPeriod")) * 60L * 1000L;
        Date lastFailedLogin = administrator.getLastFailedLogin();
        // With 3 tries, 3 recorded failures and the last one 10 minutes ago under a 30-minute
        // period, 600,000 < 1,800,000 and the exception is thrown. Once the period has passed no
        // exception is thrown, even though the counter is still at 3. A null last-failure date
        // never locks.
        if (administrator.getFailedLogins() >= lockTries && lastFailedLogin != null
                && System.currentTimeMillis() - lastFailedLogin.getTime() < lockPeriod) {
            throw new SlmException("CODIF1112E", new Object[] { getLogonName() });
        }
    }

    public short getFailedLoginAttempts() {
        return administrator.getFailedLogins();
    }

    public void resetFailedLoginAttempts() throws SlmException {
        // Only sets the counter on the Administrator; no save is called here.
        administrator.setFailedLogins((short) 0);
    }

    public void increaseFailedLoginAttempts() throws SlmException {
        // The sum is cast back to short, so a counter at 32767 would wrap to -32768.
        administrator.setFailedLogins((short) (administrator.getFailedLogins() + 1));
    }

    public Date getPasswordCreationTime() {
        return administrator.getPasswordCreationTime();
    }

    //****************************** Profiles sub-model
    public final UserProfile createProfile(int actionType) {
        profiles = new UserProfile(this, actionType);
        return profiles;
    }

    /**
     * UserProfile exists only after createProfile has been called. Before that, this throws
     * CODWI7915E instead of returning null.
     */
    public UserProfile getProfile() throws CmnException {
        if (profiles != null) {
            return profiles;
        } 
        else {
            throw new CmnException("CODWI7915E", new Object[] { UserProfile.class.getName() });
        }
    }

    /**
     * @return loggedLogonName returns loggedLogonName.
     */
    public String getLoggedLogonName() {
        return this.loggedLogonName;
    }

    /**
     * @param loggedLogonName User logon name.
     */
    public void setLoggedLogonName(String loggedLogonName) {
        this.loggedLogonName = loggedLogonName;
    }

    /**
     * Holds the dialog state for one profile action on the parent's administrator. The defaults
     * are the single role "administrator" with every view shown, and the action runs against the
     * parent's id.
     */
    public static final class UserProfile {
        private final AdministratorModelObject parent;
        private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

        public static final int ACTION_CREATE = 1;
        public static final int ACTION_CHANGE = 2;
        public static final int ACTION_REMOVE = 3;

        /**
         * Holds one of the ACTION_ constants passed by createProfile; -1 is only the value before
         * the constructor runs.
         */
        private int actionType = -1;
        private Message message = null;
        private boolean singleError = false;
        private ProfileActionData profile = null;
        /**
         * Filled from the manager's result in executeAction; null until an action has run without
         * error.
         */
        private Table errorReportTable;
        /**
         * True when the last loaded settings had any null field, meaning the selected
         * administrators did not share the same values.
         */
        private boolean isUndetermined = false;

        private String[] roleIds = { "administrator" };
        private boolean showComputerSwInstall = true;
        private boolean showUser = true;
        private boolean showComputer = true;
        private boolean showGroup = true;

        /**
         * Package-private, so outside this package instances come from createProfile.
         */
        UserProfile(AdministratorModelObject parent, int actionType) {
            this.parent = parent;
            this.actionType = actionType;
        }

        /**
         * @return isUndetermined.
         */
        public boolean isUndetermined() {
            return this.isUndetermined;
        }

        /**
         * @return Message returns message.
         */
        public Message getMessage() {
            return this.message;
        }

        /**
         * @return roleIds. Ids of the selected roles.
         */
        public String[] getRoleIds() {
            return roleIds;
        }

        /**
         * @return showComputer.
         */
        public boolean isShowComputer() {
            return showComputer;
        }

        /**
         * @return showComputerSwInstall.
         */
        public boolean showComputerInstalls() {
            return showComputerSwInstall;
        }

        /**
         * @return showGroup.
         */
        public boolean isShowGroup() {
            return showGroup;
        }

        /**
         * @return showUser.
         */
        public boolean isShowUser() {
            return showUser;
        }

        /**
         * @param roleIds Ids of the selected roles.
         */
        public void setRoleIds(String[] roleIds) {
            this.roleIds = roleIds;
        }

        /**
         * @param b boolean field to be set: true to show, false to hide.
         */
        public void setShowComputer(boolean b) {
            this.showComputer = b;
        }

        /**
         * @param b boolean field to be set: true to show, false to hide.
         */
        public void setShowComputerInstalls(boolean b) {
            this.showComputerSwInstall = b;
        }

        /**
         * @param b boolean field to be set: true to show, false to hide.
         */
        public void setShowGroup(boolean b) {
            this.showGroup = b;
        }

        /**
         * @param b boolean field to be set: true to show, false to hide.
         */
        public void setShowUser(boolean b) {
            this.showUser = b;
        }

        /**
         * @return errorReportTable returns errorReportTable.
         */
        public Table getErrorReportTable() {
            return this.errorReportTable;
        }

        /**
         * @return actionType Action type.
         */
        public int getActionType() {
            return actionType;
        }

        /**
         * @return singleError. True if one error has been found in last action, false otherwise.
         */
        public boolean hasSingleError() {
            return this.singleError;
        }

        /**
         * @param b Single error true or false?
         */
        public void setSingleError(boolean b) {
            this.singleError = b;
        }

        /**
         * Load profile's old setting.
         * 
         * @param systemList ids used to look up the previous settings.
         * @throws CmnException
         */
        public void loadCurrentProfileSettings(long[] systemList) throws CmnException {
            tracer.entry("loadOldSetting");
            // Cleared on every call, so the flag reflects only this load.
            setSingleError(false);

            // Only the change action loads earlier settings; create and remove keep the defaults.
            if (actionType == ACTION_CHANGE) {
                AdministratorHome home = new AdministratorHome();

                try {
                    // The parent's id must be a Long; the lookup combines it with the given system
                    // ids.
                    setOldSettingInDialog(home.findByAdministratorCustomers((Long) parent.getId(), systemList));
                } catch (CmnException ex) {
                    setSingleError(true);

                    if (ex.getErrorCode().equals("CODDB2002E")) {
                        this.message = new SlmMessage("CODWI8991W", null);
                        tracer.log("Exception with TMSID " + ex.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
                    } else {
                        throw ex;
                    }
                    
                }

                tracer.exit("loadOldSetting");
            }
        }

        /**
         * Set previous profile settings retrieved during loading,
         * if they are defined, to values used in the dialog.
         * 
         * @param oldSetting object that contains previous profile settings.
         */
        private void setOldSettingInDialog(ProfileActionData oldSetting) {
            tracer.entry("setOldSettingInDialog");

            // Reset first because the checks below only ever set it to true.
            isUndetermined = false;

            // set previous roles values
            tracer.trace("Set old roles");

            Long[] oldRoleIds = oldSetting.getProfileIds();

            // A null field marks the settings undetermined, but the remaining fields are still
            // read; all of them are replaced by the defaults further down.
            if (oldRoleIds == null) {
                isUndetermined = true;
            } else {
                // Profile ids outside 2 to 7 give an empty role id, which no check box matches.
                roleIds = new String[oldRoleIds.length];
                for (int i = 0; i < oldRoleIds.length; i++) {
                    roleIds[i] = getRadioButtonIdFromProfileId(oldRoleIds[i].intValue());
                }
            }

            // set previous visibility values
            Boolean oldHideGroup = oldSetting.getHideGroup();

            if (oldHideGroup == null) {
                isUndetermined = true;
            } else {
                // The store holds hide flags, so each one is inverted into a show flag.
                showGroup = !(oldHideGroup.booleanValue());
            }

            Boolean oldHideHost = oldSetting.getHideHost();

            if (oldHideHost == null) {
                isUndetermined = true;
            } else {
                showComputer = !(oldHideHost.booleanValue());
            }

            Boolean oldHideHostInv = oldSetting.getHideHostInv();

            if (oldHideHostInv == null) {
                isUndetermined = true;
            } else {
                showComputerSwInstall = !(oldHideHostInv.booleanValue());
            }

            Boolean oldHideUser = oldSetting.getHideUser();

            if (oldHideUser == null) {
                isUndetermined = true;
            } else {
                showUser = !(oldHideUser.booleanValue());
            }

            // For example, if only getHideUser returned null, the roles and all four flags go back
            // to their defaults and the message is set to CODWI8704W, even though the other fields
            // had values.
            if (isUndetermined) {
                tracer.trace("Administrator models do not have same values. Fields are not determined.");

                roleIds = new String[] { "administrator" };
                showComputer = true;
                showComputerSwInstall = true;
                showGroup = true;
                showUser = true;

                message = new SlmMessage("CODWI8704W", null);
            }

            tracer.exit("setOldSettingInDialog");
        }

        /**
         * Returns the role information from profile id.
         * 
         * @param profileId profile id
         * @return string containing role information
         */
        private String getRadioButtonIdFromProfileId(int profileId) {
            String radioButton = "";

            if (2 == profileId) {
                return "administrator";
            } else if (3 == profileId) {
                return "procurementManager";
            } else if (4 == profileId) {
                return "softwareResourcesManager";
            } else if (5 == profileId) {
                return "licenseAdministrator";
            } else if (6 == profileId) {
                return "systemResourcesManager";
            } 
            else if (7 == profileId) {
                return "procurementLicensingManager";
            }

            return radioButton;
        }

        /***********************************************************************
         * Execute selected profile action.
         * 
         * @param manager Model manager.
         */
        public void executeAction(AbstractModelManager manager) throws CmnException {
            tracer.entry("executeAction");
            setSingleError(false);

            // The parent's id must be a non-null Long, or this line throws.
            long id = ( (Long) parent.getId()).longValue();

            tracer.trace("Administrator with Id {0} retrieved from user session.", id);

            ProfileAction action = null;

            // The remove action takes only the id; create and change also take the profile built
            // by storeProfileData.
            if (actionType == ACTION_CHANGE) {
                action = new UpdateProfileAction(id, this.profile);
            } else if (actionType == ACTION_CREATE) {
                action = new CreateProfileAction(id, this.profile);
            } else if (actionType == ACTION_REMOVE) {
                action = new RemoveProfileAction(id);
            }

            // The ProfileOrganization model is selected before the action is run on the manager.
            manager.selectModel("ProfileOrganization");

            try {
                // The manager's result is cast to Table, so a different result type would throw
                // ClassCastException.
                errorReportTable = (Table) manager.executeAction(action);
            } catch (CmnException ex) {
                setSingleError(true);

                // Only CODDB2002E and CODDB2004E become messages, with singleError already set;
                // other codes are thrown again.
                if (ex.getErrorCode().equals("CODDB2002E")) {
                    this.message = new SlmMessage("CODWI8992W", null);
                } else if (ex.getErrorCode().equals("CODDB2004E")) {
                    this.message = new SlmMessage("CODWI8993W", null);
                } else {
                    throw ex;
                }
                tracer.log("Exception with TMSID " + ex.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
            }

            tracer.exit("executeAction");
        }

        /**
         * Store selected profile settings on a ProfileActionData object.
         */
        public void storeProfileData() {
            tracer.entry("storeProfileData");

            // storeProfileData must run before executeAction for the create and change actions.
            // Otherwise those actions get a null profile.
            this.profile = new ProfileActionData();

            // Show flags are inverted back into hide flags, mirroring setOldSettingInDialog, so
            // loading then storing keeps the same values.
            profile.setHideGroup(new Boolean(!showGroup));
            profile.setHideHost(new Boolean(!showComputer));
            profile.setHideHostInv(new Boolean(!showComputerSwInstall));
            profile.setHideUser(new Boolean(!showUser));
            Long[] profileIds = new Long[roleIds.length];
            for (int i = 0; i < roleIds.length; i++) {
                // Each role id is mapped to its number, for example "administrator" to 2; an
                // unknown id is stored as -1.
                profileIds[i] = new Long(getProfileIdFromRadioButtonId(roleIds[i]));
            }
            profile.setProfileIds(profileIds);

            tracer.exit("storeProfileData");
        }

        /**
         * Returns the profile information from radio button id.
         * 
         * @param radioButtonId.
         * @return profileId as int
         */
        private int getProfileIdFromRadioButtonId(String radioButtonId) {
            // This is the inverse of getRadioButtonIdFromProfileId for ids 2 to 7. A null entry in
            // roleIds makes equals throw NullPointerException.
            if (radioButtonId.equals("administrator")) {
                return 2;
            } else if (radioButtonId.equals("procurementManager")) {
                return 3;
            } else if (radioButtonId.equals("softwareResourcesManager")) {
                return 4;
            } else if (radioButtonId.equals("licenseAdministrator")) {
                return 5;
            } else if (radioButtonId.equals("systemResourcesManager")) {
                return 6;
            } 
            else if (radioButtonId.equals( "procurementLicensingManager")) {
                return 7;
            }

            return -1;
        }
    }
}
