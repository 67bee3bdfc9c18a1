/*
 * Maps rows of RTM.ADMINISTRATOR to Administrator objects and back by building SQL text for the
 * inherited EntityHandler helpers. Single-row reads go through loadEntity and multi-row reads
 * through an EntityIterator, while fetchEntity turns each row into an object. storeAdministrator
 * gives a new object an ID and builds an insert statement, plus an update statement for an
 * existing object, and passes both to saveEntity. Strings go through toText and the flag through
 * toNumber before concatenation, while numbers are appended as they are.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Database handler for system administrator entities.
**/
public class AdministratorHandler extends EntityHandler {
    /**
     * Parameter constructor.
    **/
    public AdministratorHandler(Transaction trans) {
        super(trans);
    }

    /**
     * Returns an Administrator object from given database row set.
    **/
    protected Entity fetchEntity(ResultSet result, boolean fetched) throws SlmException {
        // Stays null when fetched is false and the result set has no further row, so a lookup with
        // no match returns null.
        Administrator admin = null;
        try {
            // When fetched is true the caller has already moved the cursor onto a row, so calling
            // next() here would skip that row.
            if (fetched || result.next()) {
                admin = new Administrator(result.getLong("ID"));
                admin.setLogonName(result.getString("LOGON_NAME"));
                admin.setFirstName(result.getString("FIRST_NAME"));
                admin.setMiddleName(result.getString("MIDDLE_NAME"));
                admin.setLastName(result.getString("LAST_NAME"));
                admin.setEmailAddress(result.getString("EMAIL_ADDRESS"));
                admin.setNotification(result.getBoolean("NOTIFICATION"));
                admin.setPhone(result.getString("PHONE"));
                admin.setFax(result.getString("FAX"));
                admin.setProfileID(result.getLong("PROFILE_ID"));
                admin.setLastModified(result.getTimestamp("LAST_MODIFIED"));
            }
        }
        catch (SQLException exc) {
            // SQL errors are passed to SQLExceptionTracer together with this handler's trace.
            SQLExceptionTracer.notifySQLException(exc, trace);
        }
        return admin;
    }

    /**
     * Loads a system administrator by key.
    **/
    public Administrator loadAdministrator(long id) throws SlmException {
        return (Administrator)loadEntity("select * from RTM.ADMINISTRATOR where ID=" + id);
    }

    /**
     * Loads a system administrator by logon name.
    **/
    public Administrator loadAdministratorByKey(String logonName) throws SlmException {
        // Unlike the numeric ID lookups, the logon name is text, so it goes through toText before
        // joining the where clause.
        return (Administrator)loadEntity("select * from RTM.ADMINISTRATOR where LOGON_NAME=" + toText(logonName));
    }

    /**
     * Loads system administrators by profile.
    **/
    public ResultIterator loadAdministratorsByProfile(long profileID) throws SlmException {
        return new EntityIterator("select * from RTM.ADMINISTRATOR where PROFILE_ID=" + profileID);
    }

    /**
     * Loads all system administrators.
    **/
    public ResultIterator loadAllAdministrators() throws SlmException {
        return new EntityIterator("select * from RTM.ADMINISTRATOR");
    }

    /**
     * Loads system administrators that are enabled for notification.
    **/
    public ResultIterator loadNotifiedAdministrators() throws SlmException {
        // Selects rows whose NOTIFICATION column is 1; storeAdministrator fills that column from
        // getNotification through toNumber.
        return new EntityIterator("select * from RTM.ADMINISTRATOR where NOTIFICATION=1");
    }

    /**
     * Removes a system administrator.
    **/
    public void removeAdministrator(long id) throws SlmException {
        executeUpdate("delete from RTM.ADMINISTRATOR where ID=" + id);
    }

    /**
     * Saves a system administrator.
    **/
    public void storeAdministrator(Administrator admin) throws SlmException {
        String update = null;
        // An ID of 0 marks an administrator that has not been stored yet. It gets a new ID from
        // idManager, written back onto the caller's object, and update stays null.
        if(admin.getID() == 0){
            admin.setID(this.idManager.getNextID(0));
        }
        else{
            // This statement is built only for an existing ID. It rewrites every column the insert
            // writes except ID, keyed by the administrator's ID.
            update = "update RTM.ADMINISTRATOR set " +
               "LOGON_NAME=" + toText(admin.getLogonName()) + ", " +
               "FIRST_NAME=" + toText(admin.getFirstName()) + ", " +
               "MIDDLE_NAME=" + toText(admin.getMiddleName()) + ", " +
               "LAST_NAME=" + toText(admin.getLastName()) + ", " +
               "EMAIL_ADDRESS=" + toText(admin.getEmailAddress()) + ", " +
               "NOTIFICATION=" + toNumber(admin.getNotification()) + ", " +
               "PHONE=" + toText(admin.getPhone()) + ", " +
               "FAX=" + toText(admin.getFax()) + ", " +
               "PROFILE_ID=" + admin.getProfileID() +
               " where ID=" + admin.getID();
        }

        // The insert is built in every case and sent along with the update text, or with null for
        // a newly numbered administrator, and saveEntity chooses between them. The ID must already
        // be set here, which is why the assignment above comes first.
        saveEntity("insert into RTM.ADMINISTRATOR(" +
               "ID, " +
               "LOGON_NAME, " +
               "FIRST_NAME, " +
               "MIDDLE_NAME, " +
               "LAST_NAME, " +
               "EMAIL_ADDRESS, " +
               "NOTIFICATION, " +
               "PHONE, " +
               "FAX, " +
               "PROFILE_ID) values(" +
               admin.getID() + ", " +
               toText(admin.getLogonName()) + ", " +
               toText(admin.getFirstName()) + ", " +
               toText(admin.getMiddleName()) + ", " +
               toText(admin.getLastName()) + ", " +
               toText(admin.getEmailAddress()) + ", " +
               toNumber(admin.getNotification()) + ", " +
               toText(admin.getPhone()) + ", " +
               toText(admin.getFax()) + ", " +
               admin.getProfileID() + ")", update);
    }
}
