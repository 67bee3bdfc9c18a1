/*
 * Maps end-user rows of RTM.ENDUSER to User objects within the given Transaction. Each lookup,
 * store and delete method builds its SQL as text and passes it to an inherited helper:
 * existsEntity, loadEntity, EntityIterator, saveEntity or executeUpdate. The fetchEntity override
 * reads one result row into a User from the ID, name, logon name and LAST_MODIFIED columns.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;

public class UserHandler extends EntityHandler {
    public UserHandler(Transaction transaction) {
        super(transaction);
    }

    /**
     * Only the ID column is selected, since the result is used only to test for existence.
     */
    public boolean existsUser(long id) throws SlmException {
        return existsEntity("select ID from RTM.ENDUSER "
            + "where ID=" + id);
    }

    public User loadUser(long id) throws SlmException {
        return (User)loadEntity("select * from RTM.ENDUSER "
            + "where ID=" + id);
    }

    /**
     * The logon name goes through toText before being appended, as every string value in this
     * class does.
     */
    public User loadUserByKey(String logonName) throws SlmException {
        return (User)loadEntity("select * from RTM.ENDUSER "
            + "where LOGON_NAME=" + toText(logonName));
    }

    public ResultIterator loadAllUsers() throws SlmException {
        return new EntityIterator("select * from RTM.ENDUSER");
    }

    /**
     * An ID of 0 marks a user not yet stored: it gets a new ID, and saveEntity receives null as
     * the update query. A nonzero ID also produces an update of the four name columns for that ID.
     */
    public void storeUser(User user) throws SlmException {
        String updateQuery = null;
        if (user.getID() == 0) {
            user.setID(idManager.getNextID(10));
        } else {
            updateQuery = "update RTM.ENDUSER set FIRST_NAME=" + toText(user.getFirstName()) + ", "
                                                + "MIDDLE_NAME=" + toText(user.getMiddleName()) + ", "
                                                + "LAST_NAME=" + toText(user.getLastName()) + ", "
                                                + "LOGON_NAME=" + toText(user.getLogonName()) + " "
                        + "where ID=" + user.getID();
        }
        // Built after the ID branch so that a new user's freshly assigned ID appears in the
        // insert; LAST_MODIFIED is not among the inserted columns.
        String insertQuery = "insert into RTM.ENDUSER(ID, FIRST_NAME, MIDDLE_NAME, LAST_NAME, LOGON_NAME) values("
            + user.getID() + ", "
            + toText(user.getFirstName()) + ", "
            + toText(user.getMiddleName()) + ", "
            + toText(user.getLastName()) + ", "
            + toText(user.getLogonName()) + ")";
        saveEntity(insertQuery, updateQuery);
    }

    public void removeUser(long id) throws SlmException {
        executeUpdate("delete from RTM.ENDUSER "
            + "where ID=" + id);
    }

    /**
     * Deletes each user whose ID does not appear as an ENDUSER_ID in RTM.LIC_USER_REL.
     */
    public void removeUnlinkedUsers() throws SlmException {
        executeUpdate("delete from RTM.ENDUSER "
            + "where ID not in (select ENDUSER_ID from RTM.LIC_USER_REL)");
    }

    protected Entity fetchEntity(ResultSet rs, boolean setPosition) throws SlmException {
        User user = null;
        try {
            // With setPosition true, the cursor is taken as already on a row; otherwise rs.next()
            // advances it, and past the last row user stays null.
            if (setPosition || rs.next()) {
                user = new User(rs.getLong("ID"));
                user.setFirstName(rs.getString("FIRST_NAME"));
                user.setMiddleName(rs.getString("MIDDLE_NAME"));
                user.setLastName(rs.getString("LAST_NAME"));
                user.setLogonName(rs.getString("LOGON_NAME"));
                user.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
            }
        } catch(SQLException exc) { SQLExceptionTracer.notifySQLException(exc, trace); }
        // Null is returned when no row was read, or after an SQLException once the tracer call
        // returns.
        return user;
    }
}
