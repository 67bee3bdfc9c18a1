package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class implements the <code>DataHandler</code> interface for the <b>ENDUSER</b> database table. <br>
 * This class is used to wrap the database table, that contains entries corresponding to the end user profiles.
 *
 */
public class UserHandler extends EntityHandler {
	/**
	 * Builds a new instance of <code>UserHandler</code>.
     *
	 * @param tran a valid DB transaction
	 */
	public UserHandler(Transaction tran) {
		super(tran);
	}

	/**
	 * Checks for data existence in the database.
     *
	 * @param ID the requested data identifier
	 * @return <code>true</code> if a user  with the specified ID exists in the database
	 * @throws SlmException in case of database-level errors
	 */
	public boolean existsUser(long ID) throws SlmException {
		return existsEntity("select ID from RTM.ENDUSER where ID=" + ID);
	}

	/**
	 * Fetches a user object: this method uses the current cursor position
	 * to get data from the <b>ENDUSER</b> table.
	 * <br><i>Note</i>: the switch parameter forces data extraction with no &quot;next()&quot;'s done.
	 *
	 * @param set a valid query result set
	 * @param switchOff a boolean to switch off check
	 * @throws SlmException in case of database-level errors
	 * @return a new user instance or null if the current cursor position is after last record
	 */
	protected Entity fetchEntity(ResultSet set, boolean switchOff) throws SlmException {
		User obj = null;
		try {
			// With switchOff true the current row is read without advancing, for callers that have
			// already positioned the cursor.
			if (switchOff || set.next()) {
				obj = new User(set.getLong("ID"));
				obj.setFirstName(set.getString("FIRST_NAME"));
				obj.setLastName(set.getString("LAST_NAME"));
				obj.setLogonName(set.getString("LOGON_NAME"));
				obj.setLastModified(set.getTimestamp("LAST_MODIFIED"));
			}
		} catch (SQLException sqlEx) {
			SQLExceptionTracer.notifySQLException(sqlEx, trace);
		}
		return obj;
	}

	/**
	 * Builds an iterator with all users as source for navigation.
     *
	 * @return a new iterator on users
	 * @see ResultIterator
	 */
	public ResultIterator loadAllUsers() throws SlmException	{
		return this.new EntityIterator("select * from RTM.ENDUSER");
	}

	/**
	 * Retrieves a user instance from a database table.
     *
	 * @param userID the requested data identifier
	 * @return the requested user instance
	 * @throws SlmException in case of database-level errors
	 */
	public User loadUser(long userID) throws SlmException {
		return (User)loadEntity("select * from RTM.ENDUSER where ID=" + userID);
	}

	/**
	 * Retrieves a  user instance from a database table.
	 *
     * @param logonName a key string: the LOGON_NAME
	 * @return the requested user instance
	 * @throws SlmException in case of database-level errors
	 */
	public User loadUserByKey(String logonName) throws SlmException {
		// The logon name is compared as stored, without the ucase folding used for unknown module
		// names.
		return (User)loadEntity("select * from RTM.ENDUSER where "
			+ "LOGON_NAME=" + toText(logonName));
	}

	/**
	 * Removes all the users that are not explicitly linked to any license.
     *
     * @throws SlmException in case of database-level errors
	 */
	public void removeUnlinkedUsers() throws SlmException {
		// Deletes every user not referenced by LIC_USER_REL. If any ENDUSER_ID there is null, NOT
		// IN matches no row and nothing is deleted.
		executeUpdate("delete from RTM.ENDUSER where "
			+ "ID not in (select ENDUSER_ID from RTM.LIC_USER_REL)");
	}

	/**
	 * Removes an user instance from the database.
     *
	 * @param userID the user ID
     * @throws SlmException in case of database-level errors
	 */
	public void removeUser(long userID) throws SlmException {
		executeUpdate("delete from RTM.ENDUSER where ID=" + userID);
	}

	/**
	 * Stores a new user entity into the database or updates an old one.
     *
	 * @param entity a <code>User</code> instance
     * @throws SlmException in case of database-level errors
	 */
	public void storeUser(User entity) throws SlmException {
		String updateQuery = null;

		// An ID of 0 means a new user: an ID is allocated and no update query is built.
		if (entity.getID() == 0)
			entity.setID(idManager.getNextID(11));
		else
		{
			updateQuery = "update RTM.ENDUSER set "
				+ "FIRST_NAME=" + toText(entity.getFirstName()) + ", "
				+ "LAST_NAME=" + toText(entity.getLastName()) + ", "
				+ "LOGON_NAME=" + toText(entity.getLogonName())
				+ " where ID=" + entity.getID();
		}
		// Built after the ID is set, so a new user is inserted with its allocated ID; saveEntity
		// decides between insert and update.
		String insertQuery = "insert into RTM.ENDUSER(ID, FIRST_NAME, LAST_NAME, LOGON_NAME)"
				+ " values(" + entity.getID()
				+ ", " + toText(entity.getFirstName())
				+ ", " + toText(entity.getLastName())
				+ ", " + toText(entity.getLogonName()) + ")";
		saveEntity(insertQuery, updateQuery);
	}
}
