/*
 * Connects one Administrator record and its login account to the model layer. Setters fill the
 * wrapped Administrator, and save, saveProfile, load, loadProfile and delete push it to or pull it
 * from the data layer, using a UserLibrary obtained for it. The inherited fields id, message,
 * warningCode, isTransactionExecuted and tracer carry each call's outcome back to the caller. A
 * null id means the record is new, so save creates an account; load, loadProfile and delete cast
 * id to Long before use. Chosen data-layer error codes become warning messages instead of
 * exceptions, and every other CmnException is rethrown.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.PasswordModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.library.UserLibrary;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.data.Administrator;
import com.ibm.it.rome.slm.system.SlmException;

public class AdministratorModelObject extends PasswordModelObject {
    private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2003. All rights reserved.";

    /* Data for communication with data access layer */
    private Administrator administrator = null;

    /**
     * Account store obtained in the constructor; it handles the password and logon-name side,
     * separately from the Administrator record.
     */
    private UserLibrary uLibrary = null;

    /**
     * The password is held only here, never in administrator; save passes it to the account
     * library.
     */
    private String password = null;

    /**
     * Logon name the administrator had just before the last setLogonName call; save passes it to
     * setAccount so the account is found under its previous name.
     */
    private String oldLogonName = null;

    /**
     * Set true only after save has created a new account and assigned id.
     */
    private boolean isNew = false;

    public static final int ROOT_ROLE = 1;

    public static final int ADMINISTRATOR_ROLE = 2;

    /**
     * Lists both role constants, root first.
     */
    public int[] roleIds = { ROOT_ROLE, ADMINISTRATOR_ROLE };

    /**
     * Constructor of the model class
     */
    public AdministratorModelObject() {
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        administrator = new Administrator(0);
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
        return administrator.getNotification();
    }

    public String getPassword() {
        return getValue(password);
    }

    public boolean isRoot() {
        return administrator.isRoot();
    }

    public void setProfileId(int profileID) {
        administrator.setProfileID(profileID);
    }

    public void setLogonName(String logonName) {
        // Captures the name before overwriting it, so two calls before save leave the first new
        // name here. Example: loaded "a", then set "b" and "c" gives oldLogonName "b", not "a".
        oldLogonName = administrator.getLogonName();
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

    public void setEventNotification(boolean notification) {
        administrator.setNotification(notification);
    }

    /**
     * Parsed as a Boolean: only "true", ignoring case, gives true; null or any other text gives
     * false.
     */
    public void setEventNotification(String notification) {
        administrator.setNotification(new Boolean(notification));
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Writes the account first and the Administrator record second; if the account call throws,
     * store is never reached.
     */
    public void save() throws CmnException {
        tracer.entry("save");

        try {
            tracer.debug("Set account data: oldLogonName is {0} - logonName is {1}", new Object[] { oldLogonName,
                    getLogonName() });
            // Update account data
            if (id == null)
                uLibrary.createAccount(getLogonName(), password);
            else
                uLibrary.setAccount(oldLogonName, getLogonName(), password);

            // Update admin
            administrator.store();

            // Reached only when both writes succeed; the create or update message is chosen before
            // id is assigned below, so the null test still tells which path ran.
            isTransactionExecuted = true;
            message = (id == null) ? new SlmMessage("CODWI9982I", new Object[] { administrator.getLogonName() })
                    : new SlmMessage("CODWI9980I", new Object[] { administrator.getLogonName() });
            if (id == null) {
                tracer.debug("A new account with logonName {0} has been created", getLogonName());
                // id comes from the stored administrator, so a second save on the same object
                // takes the update path.
                id = new Long(administrator.getID());
                isNew = true;
            } else {
                tracer.debug("The account with logonName {0} has been updated with newLogonName {1}", new Object[] {
                        oldLogonName, getLogonName() });
            }
        } catch (CmnException e) {
            // Only these five codes are converted. Any other CmnException propagates unchanged,
            // and the trace exit at the end is then skipped.
            if (e.getErrorCode().equals("CODDB2002E") || e.getErrorCode().equals("CODDB2004E")
                    || e.getErrorCode().equals("CODDB2003E") || e.getErrorCode().equals("CODIF1107E")
                    || e.getErrorCode().equals("CODIF1104E")) {// invalid object
                // or foreign
                // key
                // violation
                // or
                // duplicated object
                // ID
                if ((id != null) && e.getErrorCode().equals("CODDB2002E")) {// invalid
                    // object
                    warningCode = WARNING_CODE[1];
                    // On create, CODDB2002E and CODDB2004E pass the outer test but none of the
                    // inner branches, so message and warningCode keep their earlier values.
                    message = new SlmMessage("CODWI8982W", new Object[] { administrator.getLogonName() },
                            new Object[] { administrator.getLogonName() });
                }
                if ((id != null) && e.getErrorCode().equals("CODDB2004E")) {// foreign
                    // key
                    warningCode = WARNING_CODE[0];
                    message = new SlmMessage("CODWI8983W", new Object[] { administrator.getLogonName() },
                            new Object[] { administrator.getLogonName() });
                }
                // On update a duplicate-ID code maps to CODWI8984W; on create the same code is
                // handled below as a duplicate logon name.
                if ((id != null) && e.getErrorCode().equals("CODDB2003E")) {// duplicated
                    // object
                    // ID
                    warningCode = WARNING_CODE[2];
                    message = new SlmMessage("CODWI8984W", new Object[] { administrator.getLogonName() },
                            new Object[] { administrator.getLogonName() });
                }

                // CODIF1107E in either mode, or CODDB2003E during creation, yields the
                // duplicate-logon-name message.
                if (e.getErrorCode().equals("CODIF1107E")
                        || ((id == null) && e.getErrorCode().equals("CODDB2003E"))) { // duplicated
                    // LOGONNAME
                    warningCode = WARNING_CODE[2];
                    message = new SlmMessage("CODWI8987W", new Object[] { administrator.getLogonName() },
                            new Object[] { administrator.getLogonName() });
                }

                // A password-length failure keeps its own code as the message and inserts the
                // minimum length from the factory; warningCode is left unchanged.
                if (e.getErrorCode().equals("CODIF1104E")) { // invalid
                    // password
                    // length
                    message = new SlmMessage("CODIF1104E", null, new Object[] { String.valueOf(UserLibraryFactory
                            .getMinPasswdLength()) }, null);
                }

                // Logs the original code next to the code of the message that replaced it.
                tracer.log("Exception with TMSID " + e.getErrorCode() + " transformed into Message with TMSID "
                        + message.getTMSID() + ".");
            } else
                throw e;// rethrow the exception
        }

        tracer.exit("save");
    }

    /**
     * Stores only the Administrator record, never the account. A root administrator gets warning
     * CODWI8996W with WARNING_CODE[3], and nothing is written.
     */
    public void saveProfile() throws CmnException {
        tracer.entry("saveProfile");

        try {
            // Update admin
            if (!administrator.isRoot()) {
                administrator.store();
                isTransactionExecuted = true;
                message = new SlmMessage("CODWI9990I", new Object[] { administrator.getLogonName() });
            } else {
                message = new SlmMessage("CODWI8996W", null, null);
                warningCode = WARNING_CODE[3];
            }
        } catch (CmnException e) {
            // Invalid-object and foreign-key codes get a new message only when id is set; with a
            // null id they reach the log line with message unchanged.
            if (e.getErrorCode().equals("CODDB2002E") || e.getErrorCode().equals("CODDB2004E")) {// invalid
                // object
                // or
                // foreign
                // key
                // violation
                if ((id != null) && e.getErrorCode().equals("CODDB2002E")) {// invalid
                    // object
                    warningCode = WARNING_CODE[1];
                    message = new SlmMessage("CODWI8992W", new Object[] { administrator.getLogonName() },
                            new Object[] { administrator.getLogonName() });
                }
                if ((id != null) && e.getErrorCode().equals("CODDB2004E")) {// foreign
                    // key
                    warningCode = WARNING_CODE[0];
                    message = new SlmMessage("CODWI8993W", new Object[] { administrator.getLogonName() },
                            new Object[] { administrator.getLogonName() });
                }

                tracer.log("Exception with TMSID " + e.getErrorCode() + " transformed into Message with TMSID "
                        + message.getTMSID() + ".");
            } else
                throw e;// rethrow the exception
        }

        tracer.exit("saveProfile");
    }

    /**
     * Always throws: a profile cannot be removed through this object.
     */
    public void removeProfile() throws CmnException {
        throw new CmnException("CODIF0666E", new Object[] { "Operation removeProfile is not allowed on "
                + "Administrator model object." }, null);
    }

    /**
     * id must be a Long; a null id throws NullPointerException, which the CmnException catch does
     * not handle.
     */
    public void loadProfile() throws CmnException {
        tracer.entry("loadProfile");

        try {
            // Retrieve administrator
            administrator.setID(((Long) id).longValue());
            administrator.load();

            isTransactionExecuted = true;
        } catch (CmnException e) {
            // A missing record becomes warning CODWI8991W with no arguments instead of an
            // exception.
            if (e.getErrorCode().equals("CODDB2002E")) {// invalid
                // object
                warningCode = WARNING_CODE[1];
                message = new SlmMessage("CODWI8991W", null, null);
                tracer.log("Exception with TMSID " + e.getErrorCode() + " transformed into Message with TMSID "
                        + message.getTMSID() + ".");
            } else
                throw e;// rethrow the exception
        }

        tracer.exit("loadProfile");
    }

    /**
     * Loads first so the root check uses stored data, not values set on this object; a root
     * administrator is never removed and gets CODWI8988W.
     */
    public void delete() throws CmnException {
        tracer.entry("delete");

        try {
            administrator.setID(((Long) id).longValue());
            // Check constraints
            administrator.load();
            if (!administrator.isRoot()) {
                tracer.debug("Remove account data for logonName {0}", getLogonName());
                // removeAccount runs only if remove returned normally, and the success message
                // only if both did.
                administrator.remove();
                uLibrary.removeAccount();
                isTransactionExecuted = true;
                message = new SlmMessage("CODWI9981I", new Object[] { administrator.getLogonName() });
            } else {
                message = new SlmMessage("CODWI8988W", null, null);
                warningCode = WARNING_CODE[3];
            }
        } catch (CmnException e) {
            // Codes are converted here whatever id is, since the cast at the start of the try
            // already required a non-null id.
            if (e.getErrorCode().equals("CODDB2002E") || e.getErrorCode().equals("CODDB2004E")) {// invalid
                // object
                // or
                // foreign
                // key
                if (e.getErrorCode().equals("CODDB2002E")) {// invalid
                    // object
                    warningCode = WARNING_CODE[1];
                    message = new SlmMessage("CODWI8985W", null, null);
                }
                if (e.getErrorCode().equals("CODDB2004E")) {// foreign
                    // key
                    warningCode = WARNING_CODE[0];
                    message = new SlmMessage("CODWI8986W", new Object[] { administrator.getLogonName() },
                            new Object[] { administrator.getLogonName() });
                }
                tracer.log("Exception with TMSID " + e.getErrorCode() + " transformed into Message with TMSID "
                        + message.getTMSID() + ".");
            } else
                throw e;// rethrow the exception
        }

        tracer.exit("delete");
    }

    public boolean isHideHost() {
        return administrator.getHideHost();
    }

    public boolean isHideGroup() {
        return administrator.getHideGroup();
    }

    public boolean isHideUser() {
        return administrator.getHideUser();
    }

    /**
     * Same steps as loadProfile; the two differ only in the warning for a missing record,
     * CODWI8981W here.
     */
    public void load() throws CmnException {
        tracer.entry("load");

        try {
            // Retrieve administrator
            administrator.setID(((Long) id).longValue());
            administrator.load();

            isTransactionExecuted = true;
        } catch (CmnException e) {
            if (e.getErrorCode().equals("CODDB2002E")) {// invalid
                // object
                warningCode = WARNING_CODE[1];
                message = new SlmMessage("CODWI8981W", null, null);
                tracer.log("Exception with TMSID " + e.getErrorCode() + " transformed into Message with TMSID "
                        + message.getTMSID() + ".");
            } else
                throw e;// rethrow the exception
        }

        tracer.exit("load");
    }

    public void setHideGroup(boolean hideGroup) {
        administrator.setHideGroup(hideGroup);
    }

    public void setHideHost(boolean hideHost) {
        administrator.setHideHost(hideHost);
    }

    public void setHideUser(boolean hideUser) {
        administrator.setHideUser(hideUser);
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Checks password for the current logon name.
     * 
     * @param password
     * @return boolean true: the password is validated
     * @throws SlmException
     */
    public boolean checkPassword(String password) throws SlmException {
        // Verification goes to the account library under the current logon name, so after a
        // setLogonName that is not yet saved, the new name is the one checked.
        tracer.entry("Check password for LogonName " + getLogonName());
        return uLibrary.checkPassword(getLogonName(), password);
    }

}
