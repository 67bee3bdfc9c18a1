package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Represents an Administrator information.
 * Provides methods to load it create it and other utility methods.
 */
public class Administrator extends Persistent {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	String logonName;
	String firstName;
	String middleName;
	String lastName;
	String password;
	String emailAddress;
	String phone;
	String fax;
	String extId;

	/** This attribute represent the flag of notification.
	*/
	short eventNotification = 0;

	/** This attribute represents the array of profiles object */
	List profiles = null;

	/**
	 * This matches the initial value of eventNotification, 0, which means notification is off.
	 */
	public final static int DEFAULT_EVENT_NOTIFICATION = 0;

	/** Oid of the root administrator. */
	public final static long ROOT_ADMINISTRATOR_ID = 1L;
	
	/** Default constructor. */
	public Administrator() {
		tableName = "adm.administrator";
	}

	/** Costructor with logon name, first name end last name. */
	public Administrator(String logonName, String firstName, String lastName) {
		tableName = "adm.administrator";
		this.logonName = logonName;
		this.firstName = firstName;
		this.lastName = lastName;
	}
	
	/** String representation for debug. */
	public String toString() {
		
		// The password is left out of this debug text.
		String str = "Administrator (" + oid + "): "
		+ "logonName="  + logonName + ", " 
		+ "firstName=" + firstName + ", " 
		+ "middleName=" + middleName + ", " 
		+ "lastName=" + lastName + ", " 
		+ "emailAddress=" + emailAddress + ", " 
		+ "phone=" + phone + ", " 
		+ "fax=" + fax + ", "
		+ "eventNotification=" + eventNotification + ", " 
		+ "ext_id=" + extId + ", "		
		+ "profiles=";
		if(profiles!=null)
			for(int i = 0; i < profiles.size(); i++)
				str += ((Profile)profiles.get(i)).toString() + ", ";
		return str;
	}

	/** Sets the object logon name. */
	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}

	/** Sets the object first name. */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/** Sets the object middle name. */
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	/** Sets the object last name. */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/** Sets the object email address. */
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/** Sets the object phone. */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/** Sets the object fax. */
	public void setFax(String fax) {
		this.fax = fax;
	}

	/** Set the notification flag. */
	public void setEventNotification(boolean notified) {
		// Stored as a short to match the event_notification column. getEventNotification converts
		// it back.
		eventNotification = DbUtility.booleanToShort(notified);
	}

	/** Sets the object password. The password is encrypted before being
	 * stored in the object.
	 */
	public void setPassword(String clearPassword) {
		// The clear password is never kept; checkPassword re-encrypts its input and compares the
		// results, so a given input must always encrypt to the same value.
		this.password = EncryptionAlgorithm.encryptSalt(clearPassword);
	}
	
	/** Sets the object password. The object will accept only already
	 * encrypted passwords.
	 */
	public void setEncryptedPassword(String password) {
		// Use this for values already produced by encryptSalt, such as those read from the DB.
		// Passing clear text here would make checkPassword always fail.
		this.password = password;
	}

	/** Returns the object logon name. */
	public String getLogonName() {
		return logonName;
	}
	
	/** Returns the object first name. */
	public String getFirstName() {
		return firstName;
	}

	/** Returns the object middle name. */
	public String getMiddleName() {
		return middleName;
	}

	/** Returns the object last name. */
	public String getLastName() {
		return lastName;
	}

	/** Returns the object email address. */
	public String getEmailAddress() {
		return emailAddress;
	}

	/** Returns the object phone. */
	public String getPhone() {
		return phone;
	}

	/** Returns the object fax. */
	public String getFax() {
		return fax;
	}
	
	/** Returns the external id , if any. */
	public String getExtId() {
		return extId;
	}


	/** The flag indicating if the user has to be notified via email about
	 * events.
	 */
	public boolean getEventNotification() {
		return DbUtility.shortToBoolean(eventNotification);
	}


	/** Returns the encrypted password. */
	public String getPassword() {
		return password;
	}

	//------------------------------------------------------------------
	//                         Load from the DB
	//------------------------------------------------------------------

	private static final String SQL_LOAD =
		"SELECT logon_name, "
		+ "first_name, "
		+ "middle_name, "
		+ "last_name, "
		+ "password, "
		+ "email_address, "
		+ "event_notification, "
		+ "phone, "
		+ "fax, "
		+ "ext_id, "
		+ "last_modified "
		+ "FROM adm.administrator "
		+ "WHERE id = ?";
	/**
	 * Loads the object.
	 * @param oid the id.
	 */
	public void load(long oid) throws SlmException {
		trace.trace("load(" + oid + ")");
		sqlBegin();
		try {
			sqlLoadObject(SQL_LOAD, oid);
			
			logonName = SqlUtility.getString(rs, 1);
			firstName = SqlUtility.getString(rs, 2);
			middleName = SqlUtility.getOptString(rs, 3);
			lastName = SqlUtility.getString(rs, 4);
			password = SqlUtility.getOptString(rs, 5);
			emailAddress = SqlUtility.getOptString(rs, 6);
			eventNotification = SqlUtility.getShort(rs, 7);
			phone = SqlUtility.getOptString(rs, 8);
			fax = SqlUtility.getOptString(rs, 9);
			extId = SqlUtility.getString(rs, 10);
			lastModified = SqlUtility.getTimestamp(rs, 11);
		} catch (SQLException se) {
			throw sqlRollbackEnd(se, "load");
		}
		sqlCommitEnd();
		
		// The oid is set only after a successful load, so a failed load leaves the object's
		// previous id.
		this.oid = oid;
		
		trace.data("Loaded object " + this);
	}

	//------------------------------------------------------------------
	//                         Insert into the DB
	//------------------------------------------------------------------

	private static final String SQL_INSERT =
		"INSERT INTO adm.administrator "
		+ "(id, logon_name, first_name, middle_name, last_name, password, email_address, event_notification, phone, fax) "
		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	  * Inserts the object and its profiles in the table.
	  */
	void insert() throws SlmException {
		trace.entry("insert");
		// Checks run before the transaction opens, so invalid data never starts a DB change.
		doChecks();
		sqlBegin();
		try {
			sqlInsertObject(SQL_INSERT);
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setString(stmt, 2, logonName);
			SqlUtility.setString(stmt, 3, firstName);
			SqlUtility.setOptString(stmt, 4, middleName);
			SqlUtility.setString(stmt, 5, lastName);
			SqlUtility.setOptString(stmt, 6, password);
			SqlUtility.setOptString(stmt, 7, emailAddress);
			SqlUtility.setShort(stmt, 8, eventNotification);
			SqlUtility.setOptString(stmt, 9, phone);
			SqlUtility.setOptString(stmt, 10, fax);
			stmt.execute();
			// Profiles are written before the commit, so a failure in insertProfiles rolls back
			// the administrator row as well.
			insertProfiles();
			// lastModified is read back from the DB inside the transaction so it matches the
			// stored row.
			lastModified = getDbLastModified();
			sqlCommit();
		} catch (SQLException se) {
			throw sqlRollback(se, "insert");
		} finally {
			sqlEnd();
		}
		trace.exit("insert");
	}

	//------------------------------------------------------------------
	//                         Update into the DB
	//------------------------------------------------------------------

	private static final String SQL_UPDATE = 
		"UPDATE adm.administrator SET "
		+ "logon_name = ?, "
		+ "first_name = ?, "
		+ "middle_name = ?, "
		+ "last_name = ?, "
		+ "password = ?, "
		+ "email_address = ?, "
		+ "event_notification = ?, "
		+ "phone = ?, "
		+ "fax = ? "
		+ "WHERE id = ?";
	/**
	  * Updates the information. The object's oid must be valid.
	  */
	void update() throws SlmException {
		trace.entry("update");
		doChecks();
		sqlBegin();
		try {
			sqlUpdateObject(SQL_UPDATE);
			SqlUtility.setString(stmt, 1, logonName);
			SqlUtility.setString(stmt, 2, firstName);
			SqlUtility.setOptString(stmt, 3, middleName);
			SqlUtility.setString(stmt, 4, lastName);
			SqlUtility.setOptString(stmt, 5, password);
			SqlUtility.setOptString(stmt, 6, emailAddress);
			SqlUtility.setShort(stmt, 7, eventNotification);
			SqlUtility.setOptString(stmt, 8, phone);
			SqlUtility.setOptString(stmt, 9, fax);
			SqlUtility.setLong(stmt, 10, oid);
			stmt.execute();
			// Profiles are replaced as a whole: all links are deleted, then the current list is
			// re-inserted, inside the same transaction as the row update.
			removeProfiles();
			insertProfiles();
			lastModified = getDbLastModified();
			sqlCommit();
			trace.exit("update");
		} catch (SQLException se) {
			throw sqlRollback(se, "update");
		} finally {
			sqlEnd();
		}	
	}

	//------------------------------------------------------------------
	//                         EDI load & store
	//------------------------------------------------------------------

	private static final String SQL_LOAD_EDI = 
		"SELECT id, logon_name, first_name, middle_name, last_name, email_address, event_notification, phone FROM adm.administrator WHERE ext_id = ?";
	private static final String SQL_INSERT_EDI = 
		"INSERT INTO adm.administrator (id, logon_name, first_name, middle_name, last_name, email_address, event_notification, phone, ext_id) "
		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_UPDATE_EDI =
		"UPDATE adm.administrator SET "
		+ "logon_name = ?, "
		+ "first_name = ?, "
		+ "middle_name = ?, "
		+ "last_name = ?, "
		+ "email_address = ?, "
		+ "event_notification = ?, "
		+ "phone = ? "
		+ "WHERE id = ?";
	
	/** Saves the data to the db (EDI).
	 * An existing administrator is looked up by external id: if found it is
	 * updated when its data differ and its profiles are replaced, otherwise
	 * a new administrator is inserted together with its profiles.
	 */
	public void ediSave(String externalId) throws SlmException {
		trace.trace("Administrator.ediSave(" + externalId + ")");
		doChecks();
		sqlBegin();
		try {

			// Search for an object with the same external id
			stmt = conn.prepareStatement(SQL_LOAD_EDI);
			SqlUtility.setString(stmt, 1, externalId);
			rs = stmt.executeQuery();
			if (rs.next()) {

				// Found: now check if there are any differences on the data
				oid = SqlUtility.getLong(rs, 1);
				String dbLogonName = SqlUtility.getString(rs, 2);
				String dbFirstName = SqlUtility.getString(rs, 3);
				String dbMiddleName = SqlUtility.getOptString(rs, 4);
				String dbLastName = SqlUtility.getString(rs, 5);
				String dbEmailAddress = SqlUtility.getOptString(rs, 6);
				short dbEventNotification = SqlUtility.getShort(rs, 7);
				String dbPhone = SqlUtility.getOptString(rs, 8);

				// Both are closed before the stmt field is reused for the update; otherwise the
				// reference to the open query would be lost.
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);

				// Here we don't read external_id since we've done it above
				if (dbLogonName.equals(logonName)
					&& dbFirstName.equals(firstName)
					&& DbUtility.optEqualsTo(dbMiddleName, middleName)
					&& dbLastName.equals(lastName)
					&& DbUtility.optEqualsTo(dbEmailAddress, emailAddress)
					&& dbEventNotification == eventNotification
					&& DbUtility.optEqualsTo(dbPhone, phone)) {

					// If there are no differences skip it
					trace.log("Skipping object");
				} else {
					trace.log("Updating object");
					stmt =
						conn.prepareStatement(SQL_UPDATE_EDI);
					SqlUtility.setString(stmt, 1, logonName);
					SqlUtility.setString(stmt, 2, firstName);
					SqlUtility.setOptString(stmt, 3, middleName);
					SqlUtility.setOptString(stmt, 4, lastName);
					SqlUtility.setOptString(stmt, 5, emailAddress);
					SqlUtility.setShort(stmt, 6, eventNotification);
					SqlUtility.setOptString(stmt, 7, phone);
					SqlUtility.setLong(stmt, 8, oid);
					stmt.execute();
					SqlUtility.closeStatement(stmt);
				}
				
				// Administrator already existed: update all the profiles
				removeProfiles();
				insertProfiles();
				
			} else {

				// Not found: insert it
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);
				trace.log("Inserting object");
				// A new oid is drawn only on this branch, so an existing administrator keeps its
				// id.
				oid = getNextOid();
				stmt = conn.prepareStatement(SQL_INSERT_EDI);
				SqlUtility.setLong(stmt, 1, oid);
				SqlUtility.setString(stmt, 2, logonName);
				SqlUtility.setString(stmt, 3, firstName);
				SqlUtility.setOptString(stmt, 4, middleName);
				SqlUtility.setString(stmt, 5, lastName);
				SqlUtility.setOptString(stmt, 6, emailAddress);
				SqlUtility.setShort(stmt, 7, eventNotification);
				SqlUtility.setOptString(stmt, 8, phone);
				// ext_id is written only here. update and insert never touch it, so the link to
				// the external record stays fixed.
				SqlUtility.setString(stmt, 9, externalId);
				stmt.execute();
				SqlUtility.closeStatement(stmt);
				
				// Administrator was new: insert all the profiles
				insertProfiles();
			}

			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "Administrator.ediSave");
		} finally {
			sqlEnd();
		}
	}
	
	// Checks

	/**
	 * Tells if this is the root administrator.
	 * @return <code>true</code> if the oid is the root administrator's oid
	 */
	public boolean isRoot() {
		// The root administrator is identified only by oid 1.
		if (oid == ROOT_ADMINISTRATOR_ID) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Checks if the clear password is the same as the encrypted password
	 * loaded from the DB.
	 */
	public boolean checkPassword(String clearPassword) {
		trace.trace("checkPassword()");
		// The stored password must be loaded or set first. The optional password column can be
		// null, and a null stored password never matches.
		if (password != null && EncryptionAlgorithm.encryptSalt(clearPassword).compareTo(
				password) == 0) {
			trace.debug("Password is correct");
			return true;
		} else {
			trace.debug("Password is incorrect");
			return false;
		}
	}

	// Profiles
	
	/**
	 * @return A List of Profile objects
	 */
	public List getProfiles() throws SlmException {
		trace.trace("getProfiles()");
		// Profiles are loaded lazily on first access and cached until the next loadProfiles.
		if (profiles == null) {
			loadProfiles();
		}
		return profiles;
	}
	
	/**
	 * @return A Profile object
	 */
	public Profile getProfile(long customerOid) throws SlmException {
		trace.trace("getProfile(customerOid)");
		if (profiles == null) {
			loadProfiles();
		}
		Profile p = null;
		// If more than one profile has this customer, the last one wins. If none matches, null is
		// returned.
		for (int i = 0; i < profiles.size(); i++) {
			if (((Profile) profiles.get(i)).getCustomerOid() == customerOid) {
				p =  (Profile) profiles.get(i);
			}
		}
		return p;
	}
	
	public void setProfile(Profile p) throws SlmException {
		trace.trace("setProfile(Profile)");
		// Check that it is not the root administrator
		if (isRoot()) {
			trace.log("Cannot save root administrator");
			throw businessErrorSlmException();
		}
		// Profile id 1 is the root profile; loadProfiles gives it only to the root administrator,
		// so no other administrator may be given it.
		if (p.getProfileOid() == 1) {
			trace.log("Cannot create root administrators");
			throw businessErrorSlmException();
		}
		if (profiles == null) {
			loadProfiles();
		}
		// Delete the old profile if present
		for (int i = 0; i < profiles.size(); i++) {
			// Any profile for the same customer is dropped before the new one is added, so there
			// is one profile per customer.
			if (((Profile) profiles.get(i)).getCustomerOid() == p.getCustomerOid()) {
				profiles.remove(i--);
			}
		}
		profiles.add(p);
	}
	
	/**
	 * Removes the profile of a customer, identified by the customer oid
	 * @param customerOid oid of the customer to remove
	 */
	
	public void removeProfile(long customerOid) throws SlmException {
		trace.trace("removeProfile(customerOid)");
		// Check that it is not the root administrator
		if (isRoot()) {
			throw businessErrorSlmException();
		}
		if (profiles == null) { 
			loadProfiles();
		}
		// Delete the old profile if present
		for (int i = 0; i < profiles.size(); i++) {
			if (((Profile) profiles.get(i)).getCustomerOid() == customerOid) {
				profiles.remove(i--);
			}
		}
		
	}
	
	
	
	/**
	 * Loads profiles and puts them in a Vector. 
	 * @throws SlmException
	 */
	private void loadProfiles() throws SlmException {
		trace.trace("loadProfiles()");
		// A fresh list replaces any earlier one, so calling this again reloads the profiles from
		// scratch.
		profiles = new Vector();

		sqlBegin();
		try {
			// The root administrator has no rows in admin_cust_rel. It gets one profile per
			// customer, built in memory with profile id 1, all hide flags false and no actions.
			if (isRoot()) {
				trace.debug("This is the root administrator");
				String desc = sqlExecuteQueryString("SELECT description FROM adm.profile WHERE id = 1");
				Enumeration enum1 = new  CustomerHome().findAll();
				while (enum1.hasMoreElements()) {
					// Every customer returned by findAll gets a root profile, so root has one
					// profile per customer.
					Profile writableProfile = new Profile(oid, ((Long) enum1.nextElement()).longValue(), 1L, DbUtility.shortToBoolean((short) 0), DbUtility.shortToBoolean((short) 0),
							DbUtility.shortToBoolean((short) 0), DbUtility.shortToBoolean((short) 0), Collections.EMPTY_LIST, desc);
					profiles.add(writableProfile);
					trace.data("Created profile:" + writableProfile);
				}
			} else {
				trace.debug("Loading profiles");
				stmt = conn.prepareStatement("SELECT adm.profile.id, adm.profile.description, adm.admin_cust_rel.customer_id, " //1,2,3
						+ "adm.admin_cust_rel.hide_host_inv, adm.admin_cust_rel.hide_host, adm.admin_cust_rel.hide_user, adm.admin_cust_rel.hide_group " //4,5,6,7
						+ "FROM adm.profile, adm.admin_cust_rel "
						+ "WHERE adm.admin_cust_rel.profile_id = adm.profile.id AND adm.admin_cust_rel.administrator_id = ?");
				stmt.setLong(1, oid);
				rs = stmt.executeQuery();
				while (rs.next()) {
					long profileOid = SqlUtility.getLong(rs, 1);
					String profileDescription = SqlUtility.getString(rs, 2);
					long custOid = SqlUtility.getLong(rs, 3);
					short dbHideHostInv = SqlUtility.getShort(rs, 4);
					short dbHideHost = SqlUtility.getShort(rs, 5);
					short dbHideUser = SqlUtility.getShort(rs, 6);
					short dbHideGroup = SqlUtility.getShort(rs, 7);

					// Query to get all the actions
					PreparedStatement stmt5 = conn.prepareStatement("SELECT action_key "
							+ "FROM adm.profile_action "
							+ "WHERE profile_id = ? AND " + " action_value = 'false'");
					stmt5.setLong(1, profileOid);
					ResultSet rs5 = stmt5.executeQuery();
					List actions = new ArrayList();
					while (rs5.next()) {
						actions.add(rs5.getString(1));
					} 
					rs5.close(); 
					stmt5.close();
					Profile writableProfile = new Profile(oid, custOid, profileOid, DbUtility.shortToBoolean(dbHideHostInv),
							DbUtility.shortToBoolean(dbHideHost), DbUtility.shortToBoolean(dbHideUser),
							DbUtility.shortToBoolean(dbHideGroup), actions, profileDescription);
					profiles.add(writableProfile);
					trace.data("Created profile:" + writableProfile);					
				}
			}
			sqlCommit();
		} catch (SQLException se) {
			throw sqlRollback(se, "loadProfiles");
		} finally {
			sqlEnd();
		}
	}

	//------------------------------------------------------------------
	//                         Insert into the DB
	//------------------------------------------------------------------

	private static final String SQL_INSERT_PROFILE = 
		"INSERT INTO adm.admin_cust_rel (administrator_id, customer_id, profile_id, hide_host_inv, hide_host, hide_user, hide_group) "
		+ "VALUES (?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_GET_ROOT_DESCRIPTION =
		"SELECT description FROM adm.profile WHERE id = 1"; 

	/** Inserts profiles into the db, as they have been set with
	 * setProfile.
	 */

	private void insertProfiles() throws SlmException {
		trace.entry("insertProfiles()");

		// If profiles haven't been loaded (setProfile wasn't called) do nothing
		if (profiles == null) {
			trace.debug("No profiles or root customer. Cannot save profiles.");
			trace.exit("insertProfiles()");
			return;
		}

		// If this is the root administrator, fail
		if(isRoot()) {
			throw businessErrorSlmException();
		}

		// If the administrator has no profiles, change nothing
		if(profiles.size() == 0) {
			trace.debug("No profiles defined.");
			trace.exit("insertProfiles()");
			return;
		}

		trace.data("Profiles:" + profiles);

		// The hide flags are stored as short values
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(SQL_INSERT_PROFILE);
			for (int i = 0; i < profiles.size(); i++) {
				Profile p = (Profile) profiles.get(i);
				long oidProfile = p.getCustomerOid();
				long oidProfileId = p.getProfileOid();
				short hhi = DbUtility.booleanToShort(p.getHideHostInv());
				short hh = DbUtility.booleanToShort(p.getHideHost());
				short hu = DbUtility.booleanToShort(p.getHideUser());
				short hg = DbUtility.booleanToShort(p.getHideGroup());

				trace.data("Saving profile " + p.toString());
				SqlUtility.setLong(stmt, 1, oid);
				SqlUtility.setLong(stmt, 2, oidProfile);
				SqlUtility.setLong(stmt, 3, oidProfileId);
				SqlUtility.setShort(stmt, 4, hhi);
				SqlUtility.setShort(stmt, 5, hh);
				SqlUtility.setShort(stmt, 6, hu);
				SqlUtility.setShort(stmt, 7, hg);
				stmt.execute();
			}
			trace.exit("insertProfiles()");
		} catch (SQLException se) {
			throw sqlRollback(se, "insertProfiles");
		} finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	//------------------------------------------------------------------
	//                         Delete from DB
	//------------------------------------------------------------------

	private static final String SQL_DELETE_LINKS = 
		"DELETE FROM adm.admin_cust_rel WHERE administrator_id = ?";

	/** Deletes all profiles. */
	private void removeProfiles() throws SlmException {
		trace.entry("removeProfiles()");

		// If profiles haven't been loaded (setProfile wasn't called) do nothing
		if (profiles == null || isRoot()) {
			trace.debug("No profiles or root customer. Cannot remove profiles.");
			trace.exit("removeProfiles()");
			return;
		}

		trace.debug("Delete old profiles");
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(SQL_DELETE_LINKS);
			stmt.setLong(1, oid);
			stmt.execute();
			trace.exit("removeProfiles()");
		} catch (SQLException se) {
			throw sqlRollback(se, "insertProfiles");
		} finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	//------------------------------------------------------------------
	//                         Private methods
	//------------------------------------------------------------------

	/** Performs consistency checks on the object. */
	private void doChecks() throws SlmException {
		trace.trace("Performing consistency checks");
        
		// All profiles must be consistent
		if (profiles != null) {
			Iterator iter = profiles.iterator();
			while (iter.hasNext()) {
				Profile profile = (Profile) iter.next();
				if (!profile.isDataPrivacyConsistent()) {
					trace.log("Inconsistent profile values: "
							+ profile.toString());
					throw new SlmException("CODDB2102E", null, null);
				}
			}
		}
		
		// It is not possible to notify the administrator if his/her email is not specified.
		if ((getEventNotification() && getEmailAddress() == null)) {
			trace.log("Event notification set without an email address");
			throw new SlmException("CODDB2102E", null, null);
		}
	}
}
