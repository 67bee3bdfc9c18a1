/*
 * Maps one row of the adm.enduser table to a User object and moves it between memory and the
 * database. load reads a row by id into the fields, and insert and update write the fields back.
 * Each of these three runs inside a transaction opened by sqlBegin and closed by sqlCommitEnd or
 * sqlRollbackEnd, and insert and update refresh lastModified from the database before committing.
 * ediSave is a separate path keyed on an external id and the customer: it inserts a new row,
 * rewrites the existing row only when some field differs, or leaves it alone. All of them work
 * through the inherited conn, stmt, rs and oid fields.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class User extends Persistent {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	////////////////////////////////////
	//            Fields
	////////////////////////////////////
	private String logonName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String employeeNo;
	private String emailAddress;
	private String location;
	private String phone;
	private String fax;
	/**
	 * Filled only by load; ediSave takes the external id as an argument and never stores it in
	 * this field.
	 */
	private String extId;
	/**
	 * Written on insert and used to scope the ediSave lookup; SQL_UPDATE does not set customer_id,
	 * so changing this after insert does not reach the row through update.
	 */
	private long customerOid;

	////////////////////////////////////
	//            Queries
	////////////////////////////////////
	private final static String SQL_LOAD =
		"SELECT logon_name, first_name, middle_name, last_name, " +
		"employee_no, email_address, location, phone, fax, " +
		"customer_id, ext_id, last_modified " +
		"FROM adm.enduser WHERE id = ?";

	/**
	 * Has no ext_id column, so rows created through insert get no ext_id value from this code.
	 */
	private final static String SQL_INSERT =
		"INSERT INTO adm.enduser (id, logon_name, first_name, " +
		"middle_name, last_name, employee_no, email_address, " +
		"location, phone, fax, customer_id) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Leaves customer_id and ext_id as stored; the id bound to the last parameter selects the row.
	 */
	private final static String SQL_UPDATE =
		"UPDATE adm.enduser SET logon_name = ?, first_name = ?, " +
		"middle_name = ?, last_name = ?, employee_no = ?, " +
		"email_address = ?, location = ?, phone = ?, fax = ? " +
		"WHERE id = ?";

	/**
	 * Column order differs from SQL_LOAD: id comes first and logon_name follows last_name, and
	 * ediSave reads indexes 1 to 10 in this order.
	 */
	private final static String SQL_LOAD_EDI =
		"SELECT id, first_name, middle_name, last_name, logon_name, " +
		"employee_no, email_address, location, phone, fax " +
		"FROM adm.enduser WHERE ext_id = ? AND customer_id = ?";
	private final static String SQL_INSERT_EDI =
		"INSERT INTO adm.enduser (id, first_name, middle_name, " +
		"last_name, logon_name, employee_no, email_address, " +
		"location, phone, fax, customer_id, ext_id) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private final static String SQL_UPDATE_EDI =
		"UPDATE adm.enduser SET first_name = ?, middle_name = ?, " +
		"last_name = ?, logon_name = ?, employee_no = ?, " +
		"email_address = ?, location = ?, phone = ?, fax = ? " +
		"WHERE id = ?";

	////////////////////////////////////
	//         Internal Codes
	////////////////////////////////////
	private final static String DUPLICATE_LOGON_SQL_STATE = "70001";


	////////////////////////////////////
	//       Constructor methods
	////////////////////////////////////

	public User () {
		super();
		// No oid is assigned here; load and the insert path of ediSave are the methods here that
		// set it.
		tableName = "adm.enduser";
	}

	public User (String firstName, String lastName, long customerOid) {
		super();
		tableName = "adm.enduser";
		this.firstName = firstName;
		this.lastName = lastName;
		this.customerOid = customerOid;
	}

	////////////////////////////////////
	//         Public methods
	////////////////////////////////////
	/**
	 * Returns a string that represent the value of this object
	 * @return a string representing the state of this object
	 */
	public String toString() {
		final StringBuffer s = new StringBuffer(255);
		// Prints only a subset of the fields; email, location, phone, fax and the customer are
		// left out.
		s.append("User (").append(oid).append("): ");
		s.append("logonName=").append(logonName).append(", ");
		s.append("firstName=").append(firstName).append(", ");
		s.append("middleName=").append(middleName).append(", ");
		s.append("lastName=").append(lastName).append(", ");
		s.append("ext_id=").append(extId).append(", ");
		s.append("employeeNo=").append(employeeNo);
		return s.toString();
	}

	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public void setLocation(final String location) {
		this.location = location;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setCustomerOid(long customerOid) {
		this.customerOid = customerOid;
	}

	public String getLogonName() {
		return logonName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getLocation() {
		return location;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getExtId() {
		return extId;
	}

	public long getCustomerOid() {
		return customerOid;
	}

	public void load(long oid) throws SlmException {
		trace.trace("load(" + oid + ")");

		sqlBegin();
		try {
			//Retrieve properties
			sqlLoadObject(SQL_LOAD, oid);
			// Indexes follow the column order of SQL_LOAD, so adding or moving a column there
			// means renumbering these reads.
			logonName = SqlUtility.getOptString(rs, 1);
			firstName = SqlUtility.getString(rs, 2);
			middleName = SqlUtility.getOptString(rs, 3);
			lastName = SqlUtility.getString(rs, 4);
			employeeNo = SqlUtility.getOptString(rs, 5);
			emailAddress = SqlUtility.getOptString(rs, 6);
			location = SqlUtility.getOptString(rs, 7);
			phone = SqlUtility.getOptString(rs, 8);
			fax = SqlUtility.getOptString(rs, 9);
			customerOid = SqlUtility.getLong(rs, 10);
			extId = SqlUtility.getString(rs, 11);
			lastModified = SqlUtility.getTimestamp(rs, 12);
		} catch (SQLException e) {
			// The exception leaves before oid is assigned further down, so a failed load keeps the
			// object's previous oid, though fields read before the failure may already be
			// overwritten.
			throw sqlRollbackEnd(e, "load");
		}

		//Ok
		sqlCommitEnd();

		//Set oid
		this.oid = oid;

		trace.data("Loaded object " + this);
	}

	/**
	 * Package-private; binds the current oid as the new row's id, so oid must already hold the key
	 * for the new row. ext_id is not written on this path.
	 */
	void insert() throws SlmException {
		trace.entry("insert");

		// Insert object
		sqlBegin();
		try {
			// Insert properties
			sqlInsertObject(SQL_INSERT);
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setOptString(stmt, 2, logonName);
			SqlUtility.setString(stmt, 3, firstName);
			SqlUtility.setOptString(stmt, 4, middleName);
			SqlUtility.setString(stmt, 5, lastName);
			SqlUtility.setOptString(stmt, 6, employeeNo);
			SqlUtility.setOptString(stmt, 7, emailAddress);
			SqlUtility.setOptString(stmt, 8, location);
			SqlUtility.setOptString(stmt, 9, phone);
			SqlUtility.setOptString(stmt, 10, fax);
			SqlUtility.setLong(stmt, 11, customerOid);
			stmt.execute();

			// Read inside the same transaction, before the commit, so lastModified reflects the
			// row just written.
			lastModified = getDbLastModified();

		} catch (SQLException e) {
			// Rollback runs first, so the transaction is closed even when the exception is then
			// replaced by the CODDB2003E one.
			SlmException e2 = sqlRollbackEnd(e, "insert");
			// Only this SQL state is mapped to CODDB2003E; any other SQLException is thrown as
			// sqlRollbackEnd built it.
			if (DUPLICATE_LOGON_SQL_STATE.equals(e.getSQLState())) {
				// Logon name already in use
				e2 = new SlmException("CODDB2003E", null, null);
			}
			throw e2;
		}
		sqlCommitEnd();

		trace.exit("insert");
	}

	/**
	 * Writes every editable field of the row whose id equals oid; customer_id and ext_id stay as
	 * stored. Errors are mapped the same way as in insert.
	 */
	void update() throws SlmException {
		trace.entry("update");

		// Update object
		sqlBegin();
		try {
			// Update properties
			sqlUpdateObject(SQL_UPDATE);
			SqlUtility.setOptString(stmt, 1, logonName);
			SqlUtility.setString(stmt, 2, firstName);
			SqlUtility.setOptString(stmt, 3, middleName);
			SqlUtility.setString(stmt, 4, lastName);
			SqlUtility.setOptString(stmt, 5, employeeNo);
			SqlUtility.setOptString(stmt, 6, emailAddress);
			SqlUtility.setOptString(stmt, 7, location);
			SqlUtility.setOptString(stmt, 8, phone);
			SqlUtility.setOptString(stmt, 9, fax);
			SqlUtility.setLong(stmt, 10, oid);
			stmt.execute();

			lastModified = getDbLastModified();

		} catch (SQLException e) {
			SlmException e2 = sqlRollbackEnd(e, "update");
			if (DUPLICATE_LOGON_SQL_STATE.equals(e.getSQLState())) {
				// Logon name already in use
				e2 = new SlmException("CODDB2003E", null, null);
			}
			throw e2;
		}
		sqlCommitEnd();

		trace.exit("update");
	}

	/**
	 * Upsert keyed on extId plus the current customerOid. Example: with no row for that pair, a
	 * new oid comes from getNextOid and all fields plus extId are inserted; with a row whose
	 * fields all equal the current ones, nothing is written; if only phone differs, the whole row
	 * is rewritten by its database id.
	 */
	public void ediSave(final String extId) throws SlmException {
		trace.trace("ediSave("+
			extId + ")");

		// Load information: check if object already exists
		long dbId;
		String dbFirstName;
		String dbMiddleName;
		String dbLastName;
		String dbLogonName;
		String dbEmployeeNo;
		String dbEmailAddress;
		String dbLocation;
		String dbPhone;
		String dbFax;

		sqlBegin();
		try {
			// Check if DB contains object
			stmt = conn.prepareStatement(SQL_LOAD_EDI);
			SqlUtility.setString(stmt, 1, extId);
			SqlUtility.setLong(stmt, 2, customerOid);
			rs = stmt.executeQuery();
			// Only the first matching row is read; any further rows for the same pair are ignored.
			if (rs.next()) {
				dbId = SqlUtility.getLong(rs, 1);
				dbFirstName = SqlUtility.getString(rs, 2);
				dbMiddleName = SqlUtility.getOptString(rs, 3);
				dbLastName = SqlUtility.getString(rs, 4);
				dbLogonName = SqlUtility.getOptString(rs, 5);
				dbEmployeeNo = SqlUtility.getOptString(rs, 6);
				dbEmailAddress = SqlUtility.getOptString(rs, 7);
				dbLocation = SqlUtility.getOptString(rs, 8);
				dbPhone = SqlUtility.getOptString(rs, 9);
				dbFax = SqlUtility.getOptString(rs, 10);

				// Free resources for further use
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);

				// Update if modified
				if ((!dbFirstName.equals(firstName)) || (!dbLastName.equals(lastName)) || (!DbUtility.optEqualsTo(dbMiddleName, middleName)) ||
					(!DbUtility.optEqualsTo(dbLogonName, logonName)) || (!DbUtility.optEqualsTo(dbEmployeeNo, employeeNo)) ||
					(!DbUtility.optEqualsTo(dbEmailAddress, emailAddress)) || (!DbUtility.optEqualsTo(dbLocation, location)) ||
					(!DbUtility.optEqualsTo(dbPhone, phone)) || (!DbUtility.optEqualsTo(dbFax, fax))) {

					trace.log("Updating object");

					// Update object
					stmt = conn.prepareStatement(SQL_UPDATE_EDI);
					SqlUtility.setString(stmt, 1, firstName);
					SqlUtility.setOptString(stmt, 2, middleName);
					SqlUtility.setOptString(stmt, 3, lastName);
					SqlUtility.setOptString(stmt, 4, logonName);
					SqlUtility.setOptString(stmt, 5, employeeNo);
					SqlUtility.setOptString(stmt, 6, emailAddress);
					SqlUtility.setOptString(stmt, 7, location);
					SqlUtility.setOptString(stmt, 8, phone);
					SqlUtility.setOptString(stmt, 9, fax);
					SqlUtility.setLong(stmt, 10, dbId);
					stmt.execute();
					SqlUtility.closeStatement(stmt);
				} else {
					trace.log("Skipping object");
				}
			} else {
				// Not present: close resources
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);

				trace.log("Inserting object");
				// oid is assigned only on this insert path, so after an update or a skip it keeps
				// its earlier value.
				oid = getNextOid();

				// Insert object
				stmt = conn.prepareStatement(SQL_INSERT_EDI);
				SqlUtility.setLong(stmt, 1, oid);
				SqlUtility.setString(stmt, 2, firstName);
				SqlUtility.setOptString(stmt, 3, middleName);
				SqlUtility.setString(stmt, 4, lastName);
				SqlUtility.setOptString(stmt, 5, logonName);
				SqlUtility.setOptString(stmt, 6, employeeNo);
				SqlUtility.setOptString(stmt, 7, emailAddress);
				SqlUtility.setOptString(stmt, 8, location);
				SqlUtility.setOptString(stmt, 9, phone);
				SqlUtility.setOptString(stmt, 10, fax);
				SqlUtility.setLong(stmt, 11, customerOid);
				SqlUtility.setString(stmt, 12, extId);
				stmt.execute();
				SqlUtility.closeStatement(stmt);
			}

			// End of work
			sqlCommit();
		} catch (SQLException e) {
			// Unlike load, insert and update, commit and rollback are kept apart from sqlEnd here,
			// and the finally block calls sqlEnd on success and failure alike.
			throw sqlRollback(e, "ediSave");
		} finally {
			sqlEnd();
		}
	}
}
