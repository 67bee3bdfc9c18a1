package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.Date;

/**
 * The Division Business Logic class.
 * <br>
 * This class represents a customer's division in business logic. It has the
 * following data fields:
 * <ul>
 * <li>name: the division name, required.
 * <li>customerOid: identifier of the customer owning this division, required.
 * <li>description: the division description, optional.
 * <li>configuration: the configuration parameters for inventory
 *     <ul>
 *     <li>schedule: agent scheduling, it contains:
 *         <ul>
 *         <li>start: date for the start of inventory, optional.
 *         <li>rateType: the unit of measure for the scan frequency.
 *         <li>rateValue: the frequency of scanning for this division's
 *             agents, optional.
 *         </ul>
 *     <li>securityLevel: the security level for data transmission.
 *     </ul>
 * </ul>
 * <br>
 * The following tables contain the data for this class:
 * <ul>
 * <li>adm.division
 * </ul>
 * @see DivisionHome
 * @see Customer
 * @see Home
 */
public class Division extends Persistent {

	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	private String name;
	private long customerOid;
	private String description;
	private String extId;

	/**
	 * The configuration is never null at construction, so getConfiguration and toString work on a
	 * new Division.
	 */
	private DivisionPars configuration = new DivisionPars();

	private static final String SQL_LOAD =
		"SELECT name, customer_id, description, " +
			"inv_start_date, inv_rate_type, inv_rate_value, security_level, ext_id, last_modified " +
			"FROM adm.division WHERE id = ?";
			
	private static final String SQL_LOAD_H =
		"SELECT name, customer_id, description, " +
			"inv_start_date, inv_rate_type, inv_rate_value, security_level, last_modified " +
			"FROM adm.division WHERE id = ? AND start_time < ? AND end_time > ?";
			
	private static final String SQL_INSERT =
		"INSERT INTO adm.division " +
			"(id, name, customer_id, description, " +
			"inv_start_date, inv_rate_type, inv_rate_value, security_level) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?)";	

	private static final String SQL_UPDATE =
		"UPDATE adm.division SET name = ?, customer_id = ?, " +
			"description = ?, " +
			"inv_start_date = ?, inv_rate_type = ?, inv_rate_value = ?, security_level = ? " +
			"WHERE id = ?";				
			
	private static final String SQL_LOAD_EDI =
		"SELECT id, name, description FROM adm.division " +
			"WHERE ext_id = ? AND customer_id = ?";
	
	private static final String SQL_INSERT_EDI =
		"INSERT INTO adm.division " +
			"(id, name, description, customer_id, ext_id) " +
			"VALUES (?, ?, ?, ?, ?)";	
			
	private static final String SQL_UPDATE_EDI =
		"UPDATE adm.division SET name = ?, description = ? WHERE id = ?";	

/**
 * Creates a new Division with only database table name.
 * <br>
 * By default this object's state is Transient.
 */
public Division() {
	super();
	tableName = "adm.division";
}
/**
 * Creates a new Division with database table name and Division name and Customer OID.
 * <br>
 * By default this object's state is Transient.
 * @param name Division's name.
 * @param customerOid identifier of the customer owning this division.
 */
public Division(String name, long customerOid) {
	super();
	tableName = "adm.division";
	this.name = name;
	this.customerOid = customerOid;
}
/**
 * String representation of this Division.
 * <br>
 * The string contains all the data fields of the Division plus some Home
 * specific parameters.
 */
public String toString() {
	return "Division ("+oid+"): "+
		"name="+name+", "+
		"customerOid="+customerOid+", "+
		"description="+description+", "+
		"extId="+extId+", "+
		"Configuration="+getConfiguration();
}
/**
 * Setter of the name field.
 * <p>
 * @param name Division's name, cannot be null.
 */
public void setName(String name) {
	this.name = name;
}
/**
 * Setter of the description field.
 * <p>
 * @param description Division's description, can be null.
 */
public void setDescription(String description) {
	this.description = description;
}
/**
 * Setter of the configuration field.
 * <p>
 * @param configuration inventory schedule and security level for 
 * trasmission to server, cannot be null.
 */
public void setConfiguration(DivisionPars configuration) {
	this.configuration = configuration;
}
/**
 * Getter of the name field.
 * <p>
 * @return String This value will never be null.
 */
public String getName() {
	return name;
}
/**
 * Getter of the customer identifier field.
 * <p>
 * @return long This value will never be null.
 */
public long getCustomerOid() {
	return customerOid;
}
/**
 * Getter of the description field.
 * <p>
 * @return String The value is null if the field is not set.
 */
public String getDescription() {
	return description;
}
/**
 * Getter of the extId field. 
 * This field is used only for imported Divisions.
 * <p>
 * @return String The value is null if the Division is not imported.
 */
public String getExtId() {
	return extId;
}
/**
 * Getter of the Configuration field.
 * <p>
 * @return DivisionPars The object configuration is always returned
 * even in the case it is empty.
 */
public DivisionPars getConfiguration() {
	return configuration;
}
/**
 * Getter of the last scan received according to the agents 
 * information saved in the database for this division.
 * <p>
 * @return Date The date or null if the last scan date is not set.
 */
public Date getLastScanReceived() throws SlmException {
	return (new AgentHome()).getMaxScanTimeByDivision(oid);
}
/**
 * Load the object with the specified identifier from persistence.
 * <br>
 * The implementation of this method uses the JDBC
 * <br>
 * @param oid the object identifier of the object to be loaded
 * @see SlmException
 */
public void load(long oid) throws SlmException {
	trace.trace("load("+oid+")");

	Date start = null;
	short rateType = 0;
	int rateValue = 0;	
	short securityLevel = 0;
	
	sqlBegin();
	try {

		// Load division data
		sqlLoadObject(SQL_LOAD, oid);

		name = SqlUtility.getString(rs, 1);
		customerOid = SqlUtility.getLong(rs, 2);
		description = SqlUtility.getOptString(rs, 3);
		start = SqlUtility.getDateTime(rs, 4);
		rateType = SqlUtility.getShort(rs, 5);
		rateValue = SqlUtility.getInt(rs, 6);
		securityLevel = SqlUtility.getShort(rs, 7);
		// The extId is read with getString, not the optional variant, even though only imported
		// divisions have one.
		extId = SqlUtility.getString(rs, 8);
		
		lastModified = SqlUtility.getTimestamp(rs, 9);
	}
	catch (SQLException sqlE) {
		throw sqlRollbackEnd(sqlE, "load");
	}
	sqlCommitEnd();

	this.oid = oid;
	
	// Do not check rate since default values can be 0
	configuration = new DivisionPars();
	configuration.setSchedule(new Schedule(start, rateType, rateValue));
	configuration.setSecurityLevel(securityLevel);

	trace.data("Loaded object " + this);
}
/**
 * Load the object with the specified identifier, taking into account the
 * effective time passed as second parameter.
 * <br>
 * @param oid the object identifier of the requested object
 * @param when the effective time of the requested object
 */
public void load(long oid, Date when) throws SlmException {
	// This selects the row whose validity interval strictly contains when. The same instant is
	// bound to both bounds.
	trace.trace("load("+oid+", "+when+")");
	
	Date start = null;
	short rateType = 0;
	int rateValue = 0;	
	short securityLevel = 0;

	sqlBegin();
	
	try {
		// Load the fields of the record valid at the given time
		stmt = conn.prepareStatement(SQL_LOAD_H);
		SqlUtility.setLong(stmt, 1, oid);
		SqlUtility.setDateTime(stmt, 2, when);
		SqlUtility.setDateTime(stmt, 3, when);
		rs = stmt.executeQuery();
		// This positions the cursor on the first row before the column reads. The call takes its
		// name from forcing that move.
		SqlUtility.forceNextResultSet(rs);
	
		name = SqlUtility.getString(rs, 1);
		customerOid = SqlUtility.getLong(rs, 2);
		description = SqlUtility.getOptString(rs, 3);
		start = SqlUtility.getDateTime(rs, 4);
		rateType = SqlUtility.getShort(rs, 5);
		rateValue = SqlUtility.getInt(rs, 6);
		securityLevel = SqlUtility.getShort(rs, 7);
		
		lastModified = SqlUtility.getTimestamp(rs, 8);
	}
	catch (SQLException sqlE) {
		throw sqlRollbackEnd(sqlE, "load");
	}
	sqlCommitEnd();

	this.oid = oid;
	
	// Do not check rate since default values can be 0
	configuration = new DivisionPars();
	configuration.setSchedule(new Schedule(start, rateType, rateValue));
	configuration.setSecurityLevel(securityLevel);

	trace.data("Loaded object " + this);
}
/**
 * Save the object into persistence for the first time.
 * <br>
 * If the object is already persistent this method will throw a SlmException.
 * Use the method update() in this case.<br>
 * The implementation of this method uses the protected methods inherited from
 * the superclass to perform the RDBMS connection and the exception handling.
 * When errors cannot be processed immediately by this method, a SlmException
 * is thrown to the caller.<br>
 * The method also sets the state of the object to Persistent.
 * <br>
 * @see SlmException
 */
void insert() throws SlmException {
	trace.entry("insert");
	
	sqlBegin();
	try {
		sqlInsertObject(SQL_INSERT);
		
		// The configuration must hold a schedule, because its start, rate type and rate value are
		// read directly.
		Schedule s = configuration.getSchedule();
		short securityLevel = (short) configuration.getSecurityLevel();

		SqlUtility.setLong(stmt, 1, oid);
		SqlUtility.setString(stmt, 2, name);
		SqlUtility.setLong(stmt, 3, customerOid);
		SqlUtility.setOptString(stmt, 4, description);
		SqlUtility.setDateTime(stmt, 5, s.getStart());
		SqlUtility.setShort(stmt, 6, s.getRateType());
		SqlUtility.setInt(stmt, 7, s.getRateValue());
		SqlUtility.setShort(stmt, 8, securityLevel);
	
		stmt.execute();
		lastModified = getDbLastModified();
	}
	catch (SQLException sqlE) {
		throw sqlRollbackEnd(sqlE, "insert");
	}

	sqlCommitEnd();
	trace.exit("insert");
}
/**
 * Update the object in persistence. The object must have the identifier set,
 * otherwise indicating that it's still persistent. The update uses the
 * identifier to find the correct record. In other words, this object is
 * considered the new version to be saved, updating the older one.
 * <br>
 * Note that this actually applies a partial update. Only the part due to
 * this class is updated, while child objects are untouched.
 * For example, if a record must also be inserted in other related tables
 * this cannot be done in this method.
 * <br>
 * The implementation of this method uses the protected methods inherited from
 * the superclass to perform the RDBMS connection and the exception handling.
 * When errors cannot be processed immediately by this method, a SlmException
 * is thrown to the caller.<br>
 * <br>
 * @see SlmException
 */
void update() throws SlmException {
	trace.entry("update");

	sqlBegin();
	try {
		sqlUpdateObject(SQL_UPDATE);

		Schedule s = configuration.getSchedule();
		short securityLevel = (short) configuration.getSecurityLevel();

		SqlUtility.setString(stmt, 1, name);
		SqlUtility.setLong(stmt, 2, customerOid);
		SqlUtility.setOptString(stmt, 3, description);
		SqlUtility.setDateTime(stmt, 4, s.getStart());
		SqlUtility.setShort(stmt, 5, s.getRateType());
		SqlUtility.setInt(stmt, 6, s.getRateValue());
		SqlUtility.setShort(stmt, 7, securityLevel);
		SqlUtility.setLong(stmt, 8, oid);

		stmt.execute();
		lastModified = getDbLastModified();
	}
	catch (SQLException sqlE) {
		throw sqlRollbackEnd(sqlE, "update");
	}

	sqlCommitEnd();
	trace.exit("update");
}
/**
 * Save the object into persistence according to the EDI rules.
 * In the case this Division is already saved in the DB it will be
 * updated: this division must be referenced by the customer and extId
 * fields.
 * The execution of the save() method on such a Division for the first
 * time will cause an insert to be performed.
 * <br>
 * The implementation of this method uses the protected methods inherited from
 * the superclass to perform the RDBMS connection and the exception handling.
 * When errors cannot be processed immediately by this method, a SlmException
 * is thrown to the caller.<br>
 * <br>
 * @param customerOid the customer reference for this division
 * @param extId the external id from which this division was imported
 */
public void ediSave(long customerOid, String extId) throws SlmException {
	trace.trace("ediSave("+customerOid+", "+extId+")");

	sqlBegin();
	try {
		// An existing division is matched by the pair of extId and customer, not by oid, so that
		// reimports find the same row.
		stmt = conn.prepareStatement(SQL_LOAD_EDI);
		SqlUtility.setString(stmt, 1, extId);
		SqlUtility.setLong(stmt, 2, customerOid);
		rs = stmt.executeQuery();

		if (rs.next()) {
			long oid = SqlUtility.getLong(rs, 1);
			String name = SqlUtility.getString(rs, 2);
			String description = SqlUtility.getOptString(rs, 3);
			
			// The result set and statement are closed before the shared stmt is reused for the
			// update or the insert.
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			
			// Check for any change from current status
			if (	name.equals(this.name) &&
						DbUtility.optEqualsTo(description, this.description)) {
				trace.log("Skipping object");
			} else {
				trace.log("Updating object");
				// The update touches only name and description. Schedule and security level remain
				// as stored.
				stmt = conn.prepareStatement(SQL_UPDATE_EDI);
				SqlUtility.setString(stmt, 1, this.name);
				SqlUtility.setOptString(stmt, 2, this.description);
				SqlUtility.setLong(stmt, 3, oid);
				stmt.execute();
				SqlUtility.closeStatement(stmt);
			}
		} else {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			
			trace.log("Inserting object");
			this.customerOid = customerOid;
			this.extId = extId;
			
			// The new oid is taken inside the open transaction, and is assigned to this object
			// only on the insert path.
			oid = getNextOid();
			
			stmt = conn.prepareStatement(SQL_INSERT_EDI);
			SqlUtility.setLong(stmt, 1, oid);
			// The insert leaves the schedule and security columns unset, so their database
			// defaults apply.
			SqlUtility.setString(stmt, 2, name);
			SqlUtility.setOptString(stmt, 3, description);
			SqlUtility.setLong(stmt, 4, customerOid);
			SqlUtility.setString(stmt, 5, extId);
			stmt.execute();

			SqlUtility.closeStatement(stmt);
		}
	}
	catch (SQLException sqlE) {
		throw sqlRollbackEnd(sqlE, "ediSave");
	}
	sqlCommitEnd();
}
/**
 * Gets the current security level of this division.
 * If no custom security level is given for this division, the security
 * level of the customer will be used. 
 * This method will trigger loading the configuration parameters if they
 * have not been loaded before.
 * Note: the object must be persistent, otherwise a SlmException is thrown.
 * 
 * @return The current security level of the division.
 */
public int getCurrentSecurityLevel() throws SlmException {
	
	if (!isPersistent())
		throw objectNotPersistentSlmException();
	
	// A null configuration forces a reload from persistence before it is read.
	if (configuration == null)
		load(oid);
	
	// A security level of 0 means none was set for this division, so the owning customer's level
	// is loaded and returned instead.
	if (configuration.getSecurityLevel() == 0) {
		Customer c = new Customer();
		c.load(customerOid);
		return c.getPars().getSecurityLevel();
	}
	else
		return configuration.getSecurityLevel();
}
}
