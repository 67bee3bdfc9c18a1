package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Message;
import com.ibm.it.rome.common.model.ModelObject;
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

/**
 * AdministratorModelObject
 * <p/>
 * Purpose: Model object for administrator login name.
 *
 */

public class AdministratorModelObject extends PasswordModelObject {

    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Business Logic Component Administrator.
     */
    private Administrator administrator = null;

    /**
     * Attribute Plaintext Password
     */
    private String password = null;

    /**
     * Attribute administrator's old Login Name
     */
    private String oldLogonName = null;

    /**
     * Array for Role IDs
     */
    private int[] rolesID = {1, 2, 5, 3, 4, 6, 7};

    /**
     * Roles
     */
    private String[] roleStrings = null;

    /**
     * Number of roles.
     */
    private static final int roleTypes = 5;

    /**
     * Selected Customer Array.
     */
    private long[] customerKeys = null;

    /**
     * True once a newly created administrator has been saved.
     */
    private boolean isNew = false;

    /**
     * UserLibrary.
     */
    private UserLibrary uLibrary = null;

    /**
     * Contains profiles.
     */
    Profiles profiles = null;

    /**
     * Cached reference to the Profiles class, used for error handling in getProfiles().
     */
    static Class profilesClass;


    /**
     * Creates an empty Administrator.
     */
    public AdministratorModelObject() {
        super();
        tracer = new TraceHandler.TraceFeeder(getClass());
        administrator = new Administrator();

        // Set up array for the roles string
        roleStrings = new String[roleTypes];
        // Only the first roleTypes (5) entries of rolesID are copied, so roleStrings holds "1",
        // "2", "5", "3", "4"; the last two IDs are never turned into strings.
        for (int i = 0; i < roleTypes; i++) {
            roleStrings[i] = String.valueOf(new Integer(rolesID[i]).intValue());
        }

        // init library
        uLibrary = UserLibraryFactory.getLibrary(administrator);
    }


    /*
     * Return the administrator logon name  
     */
    public String getLogonName() {
        return ModelObject.getValue(administrator.getLogonName());
    }

    /*
     * Return the administrator old logon name, necessary in case of modify  
     */
    private String getOldLogonName() {
        return ModelObject.getValue(oldLogonName);
    }

    /*
     * Return the administrator first name  
     */
    public String getFirstName() {
        return ModelObject.getValue(administrator.getFirstName());
    }

    /*
     * Return the administrator middle name, if exist  
     */
    public String getMiddleName() {
        return ModelObject.getValue(administrator.getMiddleName());
    }

    /*
     * Return the administrator last name
     */
    public String getLastName() {
        return ModelObject.getValue(administrator.getLastName());
    }

    /*
     * Return the administrator email address
     */
    public String getEmailAddress() {
        return ModelObject.getValue(administrator.getEmailAddress());
    }

    /*
     * Return the administrator telephone number
     */
    public String getPhone() {
        return ModelObject.getValue(administrator.getPhone());
    }

    /*
     * Return the administrator notification flag
     */
    public boolean getEventNotification() {
        return administrator.getEventNotification();
    }

    /*
     * Return the administrator plaintext password
     */
    public String getPassword() {
        return ModelObject.getValue(password);
    }

    /*
     * Return the administrator root profile flag            
     */
    public boolean isRoot() {
        return administrator.isRoot();
    }


    /*
     * Set the administrator logon name   
     */
    public void setLogonName(String value) {
        // The previous logon name is kept so save() can rename the existing account; calling this
        // twice before saving overwrites the earlier old name.
        oldLogonName = administrator.getLogonName();
        administrator.setLogonName(value);
    }

    /*
     * Set the administrator first name
     */
    public void setFirstName(String value) {
        administrator.setFirstName(value);
    }

    /*
     * Set the administrator middle name
     */
    public void setMiddleName(String value) {
        administrator.setMiddleName(value);
    }

    /*
     * Set the administrator last name
     */
    public void setLastName(String value) {
        administrator.setLastName(value);
    }

    /*
     * Set the administrator email address 
     */
    public void setEmailAddress(String value) {
        administrator.setEmailAddress(value);
    }

    /*
     * Set the administrator notification flag
     */
    public void setEventNotification(boolean enabled) {
        administrator.setEventNotification(enabled);
    }

    /*
     * Set the administrator notification flag
     */
    public void setEventNotification(String value) {
        // Any string other than "true" (ignoring case), including null, sets notification off.
        administrator.setEventNotification(new Boolean(value));
    }

    /*
     * Set the administrator telephone number 
     */
    public void setPhone(String value) {
        administrator.setPhone(value);
    }

    /*
     * Set the administrator plaintext password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /*
     * Check if this is a new administrator
     */
    public final boolean isNew() {
        return isNew;
    }

    /**
     * Checks if password argument is correct.
     */
    public boolean checkPassword(String value) throws SlmException {
        // The check goes through the user library under the current logon name, so after
        // setLogonName it uses the new name, not the stored one.
        return uLibrary.checkPassword(getLogonName(), value);
    }

    /*
     * Save data on IMS and on database
     */
    public void save() throws CmnException {
        tracer.entry("save");
        try {
            // A null id means the administrator has never been saved, so the account is created;
            // otherwise the existing account is renamed from oldLogonName.
            if (id == null) {
                // creating
                uLibrary.createAccount(getLogonName(), password);
            } else {
                // modifying
                uLibrary.setAccount(oldLogonName, getLogonName(), password);
            }

            // The account is written through the user library before the database row, so a
            // database failure here can leave the account already created or changed.
            administrator.save();
            isTransactionExecuted = true;
            // The info message is chosen while id is still null for a new record, before the new
            // OID is assigned below.
            message = id == null ? new SlmMessage("CODWI9982I", new Object[]{administrator.getLogonName()})
                : new SlmMessage("CODWI9980I", new Object[]{administrator.getLogonName()});
            // set the OID of a newly created administrator
            if (id == null) {
                // The OID is only available after administrator.save(), and assigning it last
                // keeps the id == null checks above valid for this call.
                id = new Long(administrator.getOid());
                isNew = true;
            }
        } catch (CmnException ec) {
            // Only these error codes become warnings with a message; any other CmnException goes
            // back to the caller unchanged.
            if (ec.getErrorCode().equals("CODDB2002E") ||
                ec.getErrorCode().equals("CODDB2004E") ||
                ec.getErrorCode().equals("CODDB2003E") ||
                // IFX
                ec.getErrorCode().equals("CODIF1107E") ||
                ec.getErrorCode().equals("CODIF1104E")) {
                // db and IFX warnings
                // if it's update
                if (id != null && ec.getErrorCode().equals("CODDB2002E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[1];
                    message = new SlmMessage("CODWI8982W", new Object[]{administrator.getLogonName()}, new Object[]{administrator.getLogonName()});
                }
                if (id != null && ec.getErrorCode().equals("CODDB2004E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[0];
                    message = new SlmMessage("CODWI8983W", new Object[]{administrator.getLogonName()}, new Object[]{administrator.getLogonName()});
                }
                if (id != null && ec.getErrorCode().equals("CODDB2003E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[2];
                    message = new SlmMessage("CODWI8984W", new Object[]{administrator.getLogonName()}, new Object[]{administrator.getLogonName()});
                }
                // IFX
                if (ec.getErrorCode().equals("CODIF1107E") ||
                    (id == null && ec.getErrorCode().equals("CODDB2003E"))) {
                    warningCode = PersistentModelObject.WARNING_CODE[2];
                    message = new SlmMessage("CODWI8987W", new Object[]{administrator.getLogonName()}, new Object[]{administrator.getLogonName()});
                }
                // The password message shows the minimum length from UserLibraryFactory as its
                // argument, on create and update.
                if (ec.getErrorCode().equals("CODIF1104E")) {
                    message = new SlmMessage("CODIF1104E", null, new Object[]{String.valueOf(
                        UserLibraryFactory.getMinPasswdLength())}, null);
                }
                // If a listed code matches none of the branches above (for example CODDB2002E on
                // create), message may still be null or left from an earlier call.
                tracer.log("Exception with TMSID " + ec.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
            } else {
                throw ec;
            }
        }
        tracer.exit("save");
    }

    /*
     * Delete from IMS and database 
     */
    public void delete() throws CmnException {
        tracer.entry("delete");
        try {
            // The record is reloaded by id so the root check and the logon name in the messages
            // reflect stored data, not unsaved edits.
            administrator.load((Long) id);

            // IMS
            if (!administrator.isRoot()) {
                // The database row is removed before the user library account.
                administrator.delete();
                // IFX
                uLibrary.removeAccount();
                isTransactionExecuted = true;
                message = new SlmMessage("CODWI9981I", new Object[]{administrator.getLogonName()});
            } else {
                message = new SlmMessage("CODWI8988W", null, null);
                warningCode = PersistentModelObject.WARNING_CODE[3];
            }
        } catch (CmnException ec) {
            if (ec.getErrorCode().equals("CODDB2002E") ||
                ec.getErrorCode().equals("CODDB2004E")) {
                if (ec.getErrorCode().equals("CODDB2002E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[1];
                    message = new SlmMessage("CODWI8985W", null, null);
                }
                if (ec.getErrorCode().equals("CODDB2004E")) {
                    warningCode = PersistentModelObject.WARNING_CODE[0];
                    message = new SlmMessage("CODWI8986W", new Object[]{administrator.getLogonName()}, new Object[]{administrator.getLogonName()});
                }
                tracer.log("Exception with TMSID " + ec.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
            } else {
                throw ec;
            }
        }
        tracer.exit("delete");
    }

    /*
     * Load all fields
     */
    public void load() throws CmnException {
        tracer.entry("load");
        try {
            administrator.load((Long) id);
            isTransactionExecuted = true;
        } catch (CmnException ec) {
            // Only CODDB2002E is turned into a warning here; every other load error is rethrown.
            if (ec.getErrorCode().equals("CODDB2002E")) {
                warningCode = PersistentModelObject.WARNING_CODE[1];
                message = new SlmMessage("CODWI8981W", null, null);
                tracer.log("Exception with TMSID " + ec.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
            } else {
                throw ec;
            }
        }
        tracer.exit("load");
    }


    /**
     * Creates a child Profiles.
     */
    public final Profiles createProfiles(int actionType) {
        profiles = new Profiles(this, actionType);
        return profiles;
    }

    /**
     * Returns Profiles.
     */
    public Profiles getProfiles() throws CmnException {
        // profiles must have been set by createProfiles first; otherwise the error names the
        // Profiles class.
        if (profiles != null) {
            return profiles;
        }
        throw new CmnException(
            "CODWI7915E",
            null,
            new Object[]{
                (profilesClass != null ? profilesClass : (profilesClass = loadClass("com.ibm.it.rome.slm.admin.model.AdministratorModelObject$Profiles"))).getName()},
            null);
    }

    /**
     * Loads a class.
     *
     * @param className Explicit fully qualified class name, no ".class" suffix
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so callers do not have to handle a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // --------------------------------------------------------------------------------------

    /**
     * This class is used for set/get profiles between Profiles dialog page and action.
     *
     */

    public final static class Profiles {
        private final AdministratorModelObject parent;

        private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

        public final static int ACTION_CREATE = 1;
        public final static int ACTION_CHANGE = 2;
        public final static int ACTION_REMOVE = 3;

        /**
         * Current action type, one of <code>ACTION_*</code> constants.
         */
        private int actionType;

        /**
         * Stores a message returned by CRUD methods.
         */
        private Message message = null;

        /**
         * True if the last load or action ended with an error.
         */
        private boolean singleError = false;

        /**
         * store activity data related to profiles.
         */
        private ProfileActionData profile = null;

        /**
         * store the table to errorReport namings.
         */
        private Table errorReportTable;

        /**
         * True if one profile filed is undetermined, in fact is possible
         * get different setting from old setting in case from bulk action on profiles.
         */
        private boolean isUndetermined = false;

        /**
         * Get and Set Radio buttons
         */
        private String roleId = "administrator"; //default

        /**
         * Get and Set checkboxes
         */
        private boolean showComputerSwInstall = true;

        private boolean showUser = true;
        private boolean showComputer = true;
        private boolean showGroup = true;
        //--- end radio button and checkbox ----

        Profiles(final AdministratorModelObject parent, final int actionType) {
            this.parent = parent;
            this.actionType = actionType;
        }

        /**
         * @return Returns the isUndetermined.
         */
        public boolean isUndetermined() {
            return isUndetermined;
        }

        public Message getMessage() {
            return message;
        }

        public String getRoleId() {
            return roleId;
        }

        public boolean isShowComputer() {
            return showComputer;
        }

        public boolean isShowComputerSwInstall() {
            return showComputerSwInstall;
        }

        public boolean isShowGroup() {
            return showGroup;
        }

        public boolean isShowUser() {
            return showUser;
        }

        public void setRoleId(String value) {
            roleId = value;
        }

        public void setShowComputer(boolean b) {
            showComputer = b;
        }

        public void setShowComputerSwInstall(boolean b) {
            showComputerSwInstall = b;
        }

        public void setShowGroup(boolean b) {
            showGroup = b;
        }

        public void setShowUser(boolean b) {
            showUser = b;
        }

        public Table getErrorReportTable() {
            return errorReportTable;
        }

        public int getActionType() {
            return actionType;
        }

        public boolean hasSingleError() {
            return singleError;
        }

        public void setSingleError(final boolean b) {
            singleError = b;
        }

        // --------- DATA LOAD/STORE ------------

        /**
         * Loads the old profile settings of the administrator for the given customers.
         */
        public void loadOldSetting(final long[] customerKeys) throws CmnException {
            tracer.entry("loadOldSetting");
            // init
            setSingleError(false);

            // Old settings are read only for a change; for create and remove the defaults stay in
            // place.
            if (actionType == ACTION_CHANGE) {
                // find association administrator <-> profileActionData
                AdministratorHome aHome = new AdministratorHome();
                try {
                    // retrieve profile action data related to administrator
                    setOldSettingInDialog(aHome.findByAdministratorCustomers((Long) parent.getId(), customerKeys));
                } catch (CmnException ec) {
                    setSingleError(true);
                    if (ec.getErrorCode().equals("CODDB2002E")) {
                        message = new SlmMessage("CODWI8991W", new Object[]{parent.getLogonName()}, new Object[]{parent.getLogonName()});
                    } else {
                        throw ec;
                    }
                    tracer.log("Exception with TMSID " + ec.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
                }
                // The exit trace is written only on the change path and not when an exception is
                // rethrown.
                tracer.exit("loadOldSetting");
            }
        }

        /**
         * Sets the data setting in modelobject.
         * @param pad
         */
        private void setOldSettingInDialog(final ProfileActionData pad) {
            tracer.entry("setOldSettingInDialog");

            // Cleared first so a previous mixed result does not persist when the new data is
            // uniform.
            isUndetermined = false;
            Long hp = null;
            Boolean bp = null;
            // get old roles and set the radio
            tracer.trace("Set old roles");
            hp = pad.getProfileId();
            if (hp == null) {
                isUndetermined = true;
            } else {
                // A profile ID outside 2 to 7 yields an empty role, so no radio button is
                // selected.
                roleId = getRadioButtonIdFromProfileId(hp.intValue());
            }

            // get old setting and set checks
            bp = pad.getHideGroup();
            if (bp == null) {
                isUndetermined = true;
            } else {
                // The stored flags mean hide, and the dialog flags mean show, so each value is
                // inverted.
                showGroup = !bp.booleanValue();
            }

            bp = pad.getHideHost();
            if (bp == null) {
                isUndetermined = true;
            } else {
                showComputer = !bp.booleanValue();
            }

            bp = pad.getHideHostInv();
            if (bp == null) {
                isUndetermined = true;
            } else {
                showComputerSwInstall = !bp.booleanValue();
            }

            bp = pad.getHideUser();
            if (bp == null) {
                isUndetermined = true;
            } else {
                showUser = !bp.booleanValue();
            }

            // If any field differs across customers, every field goes back to its default instead
            // of showing a partial mix.
            if (isUndetermined) {
                //set dialog event page
                tracer.trace("Administrator models do not have same values. Fields are not determined.");
                // reset all values
                roleId = "administrator";
                showComputer = true;
                showComputerSwInstall = true;
                showGroup = true;
                showUser = true;
                // set message on dialog
                message = new SlmMessage("CODWI8704W", null);
            }

            tracer.exit("setOldSettingInDialog");
        }

        /**
         * Returns a radiobutton ID given the Profile ID
         */
        private String getRadioButtonIdFromProfileId(final int id) {
            String role = "";
            if (2 == id) {
                role = "administrator";
            } else if (3 == id) {
                role = "procurementManager";
            } else if (4 == id) {
                role = "softwareResourcesManager";
            } else if (5 == id) {
                role = "licenseAdministrator";
            } else if (6 == id) {
                role = "systemResourcesManager";
            } else if (7 == id) {
                role = "procurementLicensingManager";
            }
            return role;
        }

        /**
         * Creates, Updates, Removes profile association.<br/>
         * Actions are executed by the <code>actionType</code> value.<br/>
         * On success stores the returned error report table.
         *
         * @throws CmnException not recoverable errors.
         */
        public void executeAction(final AbstractModelManager manager) throws CmnException {
            tracer.entry("executeAction");

            // init
            setSingleError(false);

            ProfileAction action = null;
            Long id = (Long) parent.getId();
            tracer.trace("Administrator with Id {0} retrieved from user session.", id);

            // create action
            if (actionType == ACTION_CHANGE) {
                // profile comes from storeOnProfileData; if that was not called first, null is
                // passed to the create or update action.
                action = new UpdateProfileAction(id.longValue(), profile);
            } else if (actionType == ACTION_CREATE) {
                action = new CreateProfileAction(id.longValue(), profile);
            } else if (actionType == ACTION_REMOVE) {
                action = new RemoveProfileAction(id.longValue());
            }

            // execute action
            manager.selectModel("ProfileOrganization");
            try {
                // The error report table is replaced only on success; after a caught warning it
                // keeps its previous value.
                this.errorReportTable = (Table) manager.executeAction(action);
            } catch (CmnException ec) {
                setSingleError(true);
                if (ec.getErrorCode().equals("CODDB2002E")) {
                    message = new SlmMessage("CODWI8992W", new Object[]{parent.getLogonName()}, new Object[]{parent.getLogonName()});

                } else if (ec.getErrorCode().equals("CODDB2004E")) {
                    message = new SlmMessage("CODWI8993W", new Object[]{parent.getLogonName()}, new Object[]{parent.getLogonName()});
                } else {
                    throw ec;
                }
                tracer.log("Exception with TMSID " + ec.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
            }
            tracer.exit("executeAction");
        }

        /**
         * Stores data for activity on profiles
         */
        public void storeOnProfileData() {
            tracer.entry("storeOnProfileData");
            // A new ProfileActionData is built on each call, so it reflects the dialog values at
            // that moment.
            profile = new ProfileActionData();
            // Show flags are inverted into hide flags, the reverse of setOldSettingInDialog.
            profile.setHideGroup(new Boolean(!showGroup));
            profile.setHideHost(new Boolean(!showComputer));
            profile.setHideHostInv(new Boolean(!showComputerSwInstall));
            profile.setHideUser(new Boolean(!showUser));
            profile.setProfileId(new Long(getProfileIdFromRadioButtonId(roleId)));

            tracer.exit("storeOnProfileData");
        }

        /**
         * Returns a profile ID given a radiobutton ID
         */
        private int getProfileIdFromRadioButtonId(final String id) {
            if (id.equals("administrator")) {
                return 2;
            } else if (id.equals("procurementManager")) {
                return 3;
            } else if (id.equals("softwareResourcesManager")) {
                return 4;
            } else if (id.equals("licenseAdministrator")) {
                return 5;
            } else if (id.equals("systemResourcesManager")) {
                return 6;
            } else if (id.equals("procurementLicensingManager")) {
                return 7;
            }
            // An unknown role string gives -1, and that value is stored as the profile ID.
            return -1;
        }
    }
}
