package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base class for all objects that need persistency and related optional fields on SQL Db.<br><br>
 * ALL THE CHILD CLASSES MUST:<br>
 * <ul>
 * <li>implement methods from superclass Persistent: load(), insert(), update()
 * <li>implement methods to access optional fields : value of table-specific optional fields have
 * to be accessed through the methods setCustomFieldXXX, defined in this class, and NOT
 * directly by the domain object.</li>
 * </ul>
 * 
 *<br><br>The table-specific optional fields of a domain object are the rows
 * of the table OPT_FIELD whose definition refers to the given table
 * and whose table_record_id column equals the oid of the given domain object.
 * <br>
 */
public abstract class PersistentCustom extends Persistent {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


	private static final String SQL_LOAD_CUSTOM_FIELD = "SELECT "
		+ "adm.opt_field.opt_field_id, "
		+ "adm.opt_field.value "
		+ "FROM adm.opt_field "
		+ "INNER JOIN adm.opt_field_def "
		+ "ON adm.opt_field.opt_field_id = adm.opt_field_def.id "
		+ "WHERE adm.opt_field.table_record_id = ? "
		+ "AND adm.opt_field_def.table_name = ?";

	private static final String SQL_INSERT_CUSTOM_FIELD = "INSERT INTO adm.opt_field (" 
		+ "opt_field_id, "
		+ " table_record_id, "
		+ " value) "
		+ "VALUES (?, ?, ?)";

	private static final String SQL_DELETE_ALL_CUSTOM_FIELDS = "DELETE FROM adm.opt_field "
		+ "WHERE table_record_id = ? "
		+ "AND opt_field_id IN ( "
		+ "    SELECT adm.opt_field_def.id "
		+ "    FROM adm.opt_field_def "
		+ "    WHERE adm.opt_field_def.table_name = ? "
		+ "    )";

	/**
	 * map containing the custom fields of the object domain.<br>
	 */ 
	private HashMap customFieldMap;

	/** flag set if the domain values of the custom fields must be saved in the database */ 
	private boolean isCustomFieldModified = false;


	/**
	 * default constructor
	 */
	protected PersistentCustom() {
		customFieldMap = new HashMap();
	}


	/**
	 * load the values for the custom fields of the domain object whose oid is equal to input parameter oid<br>
	 * @param oid		oid of the domain object in the table
	 * @throws SQLException
	 */
	protected void loadCustomFields(long oid) throws SQLException {
		trace.data("loadCustomFields(" + oid + ")");

		PreparedStatement stmt = null;
		ResultSet rs = null;

		// Clearing first means a reload drops values set earlier that were never saved.
		customFieldMap.clear();

		try {
														  
			stmt = conn.prepareStatement(SQL_LOAD_CUSTOM_FIELD);
			stmt.setLong(1, oid);
			// opt_field_def stores table names in upper case, which is why the name is upper-cased
			// here and in deleteCustomFields.
			stmt.setString(2, tableName.toUpperCase());

			rs = stmt.executeQuery();

			long customFieldId;
			String customFieldValue;

			while (rs.next()) {
				customFieldId = SqlUtility.getLong(rs, 1);
				customFieldValue = SqlUtility.getString(rs, 2);
				customFieldMap.put(new Long(customFieldId), customFieldValue);

			}

			// The map now matches the database, so no write is pending.
			isCustomFieldModified = false;

			if (trace.isTraceable(8))
				trace.data("loaded custom fields = " + customFieldMap);
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
	}

	/**
	 * update the values for the custom fields whose values has been modified.<br>
	 * The previous values for the custom fields of the domain object are deleted and new value are inserted.
	 * @throws SQLException
	 */
	protected void updateCustomFields() throws SQLException {

		if (isCustomFieldModified) {
			// This replaces everything instead of comparing: all stored rows for this object are
			// deleted, then every non-null value is inserted again.
			deleteCustomFields();
			insertCustomFields();
			isCustomFieldModified = false;
		}
	}

	/**
	 * set a new String value for the custom fields identified by the input parameter tableRecordId<br>
	 * The String value must be previously formatted according to the datatype of the given
	 * optional field. Formatting rules are:
	 * <ul>
	 * <li>for numeric fields(long, integer, bigdecimal) the value must be formatted according to the toString() result.
	 * <li>for date fields the value must be formatted according to SqlUtility.formatDate
	 * </ul>
	 * @param tableRecordId	id of the custom field in the table adm.opt_field
	 * @param value			new String value
	 * @see #getCustomFieldBigDecimal(long)
	 * @see #getCustomFieldDate(long)
	 * @see #getCustomFieldInteger(long)
	 * @see #getCustomFieldLong(long)
	 * @see #getCustomFieldString(long)
	 */
	public void setCustomFieldString(long tableRecordId, String value) {
		Object old = null;

		if (value == null) {
			// A null value removes the key, so a field set to null is not written again on the
			// next update.
			old = customFieldMap.remove(new Long(tableRecordId));
		}
		else {
			old = customFieldMap.put(new Long(tableRecordId), value);
		}

		// The flag stays set once any value really changes. Setting the same value again does not
		// trigger a rewrite.
		isCustomFieldModified = isCustomFieldModified || !DbUtility.optEqualsTo(old, value);
	}

	/**
	 * replaces the old value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> in the table adm.opt_field.<br>
	 * @param tableRecordId	id of the custom field in the table adm.opt_field
	 * @param value		new integer value 
	 * @see #getCustomFieldInteger(long)
	 */
	public void setCustomFieldInteger(long tableRecordId, Integer value) {
		setCustomFieldString(tableRecordId, (value == null) ? null : value.toString());
	}

	/**
	 * replaces the old value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> in the table adm.opt_field.<br>
	 * @param tableRecordId	id of the custom field in the table adm.opt_field
	 * @param value		new long value 
	 * @see #getCustomFieldLong(long)
	 */
	public void setCustomFieldLong(long tableRecordId, Long value) {
		setCustomFieldString(tableRecordId, (value == null) ? null : value.toString());
	}

	/**
	 * replaces the old value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> in the table adm.opt_field.<br>
	 * @param tableRecordId	id of the custom field in the table adm.opt_field
	 * @param value		new bigdecimal value 
	 */
	public void setCustomFieldBigDecimal(long tableRecordId, BigDecimal value) {
		setCustomFieldString(tableRecordId, (value == null) ? null : value.toString());
	}

	/**
	 * replaces the old value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> in the table adm.opt_field.<br>
	 * The date is formatted according to method SqlUtility.formatDate
	 * @param tableRecordId	id of the custom field in the table adm.opt_field
	 * @param date		new Date value 
	 */
	public void setCustomFieldDate(long tableRecordId, Date date) {
		// This passes the result of SqlUtility.formatDate straight through, so a null date is
		// handled however that method treats null.
		setCustomFieldString(tableRecordId, SqlUtility.formatDate(date));
	}

	/**
	 * replaces the old value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> in the table adm.opt_field.<br>
	 * @param tableRecordId	id of the custom field in the table adm.opt_field
	 * @param value		new object value 
	 */
	public void setCustomField(long tableRecordId, Object value) {
		if (value == null) {
			setCustomFieldString(tableRecordId, null);
		}

		else if (value instanceof String) {
			setCustomFieldString(tableRecordId, (String)value);
		}

		else if (value instanceof Long) {
			setCustomFieldLong(tableRecordId, (Long)value);
		}

		else if (value instanceof Integer) {
			setCustomFieldInteger(tableRecordId, (Integer)value);
		}

		else if (value instanceof java.math.BigDecimal) {
			setCustomFieldBigDecimal(tableRecordId, (java.math.BigDecimal)value);
		}

		else if (value instanceof Date) {
			setCustomFieldDate(tableRecordId, (Date)value);
		}

		else {
			throw new IllegalArgumentException("input type " + value.getClass() + " not valid");
		}
	}

	/**
	 * return the String value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> of the object domain.
	 * @param tableRecordId
	 * @return String value of the custom field
	 * @see #setCustomFieldString(long, String)
	 */
	public String getCustomFieldString(long tableRecordId) {
		return (String)customFieldMap.get(new Long(tableRecordId));
	}

	/**
	 * return the long value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> of the object domain.
	 * @param tableRecordId
	 * @return long value of the custom field
	 * @see #setCustomFieldLong(long, Long)
	 */
	public Long getCustomFieldLong(long tableRecordId) {
		// The text is parsed on every read. A stored value that is not a valid number throws
		// NumberFormatException.
		return (customFieldMap.get(new Long(tableRecordId)) == null) ? null : Long.valueOf((String)customFieldMap.get(new Long(tableRecordId)));
	}

	/**
	 * return the integer value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> of the object domain.
	 * @param tableRecordId
	 * @return integer value of the custom field
	 * @see #setCustomFieldInteger(long, Integer)
	 */
	public Integer getCustomFieldInteger(long tableRecordId) {
		return (customFieldMap.get(new Long(tableRecordId)) == null) ? null : Integer.valueOf((String)customFieldMap.get(new Long(tableRecordId)));
	}

	/**
	 * return the BigDecimal value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> of the object domain.
	 * @param tableRecordId
	 * @return BigDecimal value of the custom field
	 * @see #setCustomFieldBigDecimal(long, BigDecimal)
	 */
	public BigDecimal getCustomFieldBigDecimal(long tableRecordId) {
		return (customFieldMap.get(new Long(tableRecordId)) == null) ? null : new BigDecimal((String)customFieldMap.get(new Long(tableRecordId)));
	}

	/**
	 * return the Date value of the custom field with the id specified by the input parameter
	 * <code>tableRecordId</code> of the object domain.
	 * @param tableRecordId
	 * @return Date value of the custom field
	 * @see #setCustomFieldDate(long, Date)
	 */
	public Date getCustomFieldDate(long tableRecordId) {
		String date = (String)customFieldMap.get(new Long(tableRecordId));
		return (date == null) ? null : SqlUtility.parseDate(date);
	}

	/**
	 * return the value of the custom field with the id specified by the input parameter
	 * <code>opt_field_id</code> of the object domain.
	 * <code>clazz</code> specifies the
	 * Java class to be associated to the field contents as appropriately 
	 * retrieved from the Database. It can only be one of the following classes:
	 * <ul>
	 * <li> String
	 * <li> Long
	 * <li> Integer
	 * <li> BigDecimal
	 * <li> Date
	 * </ul>
	 * @param opt_field_id field id
	 * @param clazz specify the return type
	 * @return Object value of the custom field
	 * @see #setCustomField(long, Object)
	 * @see #getCustomFieldString(long)
	 * @see #getCustomFieldLong(long)
	 * @see #getCustomFieldInteger(long)
	 * @see #getCustomFieldBigDecimal(long)
	 * @see #getCustomFieldDate(long)
	 */
	public Object getCustomField(long opt_field_id, Class clazz) {

		if (clazz.equals(String.class)) {
			return getCustomFieldString(opt_field_id);
		}

		else if (clazz.equals(Long.class)) {
			return getCustomFieldLong(opt_field_id);
		}

		else if (clazz.equals(Integer.class)) {
			return getCustomFieldInteger(opt_field_id);
		}

		else if (clazz.equals(BigDecimal.class)) {
			return getCustomFieldBigDecimal(opt_field_id);
		}
		else if (clazz.equals(Date.class)) {
			return getCustomFieldDate(opt_field_id);
		}
		else {
			throw new IllegalArgumentException("input type " + clazz + " not valid");
		}
	}

	protected String toStringCustomField() {
		return "customFields=" + customFieldMap;
	}

	public abstract String toString();

	public abstract void load(long oid) throws SlmException;

	public void delete() throws SlmException {
		trace.entry("delete");

		if (!isPersistent())
			throw objectNotPersistentSlmException();

		sqlBegin();

		try {
			if (!checkLastModified()) {
				sqlCommit();
				throw optimisticLockingSlmException();
			}

			deleteCustomFields(); 
			// The rows are gone from the database, so the flag marks the map as out of step with
			// it.
			isCustomFieldModified = true;

			sqlExecuteStatement("DELETE FROM " + tableName + " WHERE id=" + oid);

			sqlCommit();
		}
		catch (SQLException e) {
			sqlRollback(e, "delete");
			throw SqlUtility.sqlToSlmException(e);
		}
		finally {
			sqlEnd();
		}

		oid = 0;
		trace.exit("delete");
	}

	abstract void insert() throws SlmException;

	abstract void update() throws SlmException;

	protected void deleteCustomFields() throws SQLException {
		trace.data("deleteCustomFields()");

		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(SQL_DELETE_ALL_CUSTOM_FIELDS);
			// The parameters are set out of order but match the placeholders: 1 is the record id
			// and 2 is the table name.
			stmt.setString(2, tableName.toUpperCase());
			stmt.setLong(1, oid);
			int deleted = stmt.executeUpdate();
			trace.trace("deleted " + deleted + " custom fields");
		}
		finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	private void insertCustomFields() throws SQLException {
		trace.data("insertCustomFields()");

		// An empty map is not sent to the database as a batch.
		if (customFieldMap.isEmpty()) {
			trace.data("no custom fields set");
			return;
		}

		if (trace.isTraceable(8)) {
			trace.data("about to insert custom fields " + customFieldMap);
		}

		Iterator iter = customFieldMap.entrySet().iterator();
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(SQL_INSERT_CUSTOM_FIELD);

			Map.Entry entry;
			Long tableRecordId;
			String customFieldValue;
			int nCustomField = 0;

			while (iter.hasNext()) {
				entry = (Map.Entry)iter.next();
				tableRecordId = (Long)entry.getKey();
				customFieldValue = (String)entry.getValue();

				// The setters never store null, but this guard keeps null values out of the batch.
				if (customFieldValue == null)
					continue;

				//  Write into the db only if customFieldValue != null 
				stmt.setLong(1, tableRecordId.longValue());
				stmt.setLong(2, oid);
				stmt.setString(3, customFieldValue);
				SqlUtility.addBatchUpdate(stmt);
				nCustomField++;
			}

			// The batch is sent only when at least one row was added.
			if (nCustomField > 0) {
				SqlUtility.sendBatchUpdate(stmt);
			}

			trace.trace("inserted " + nCustomField + " custom fields ");
		}
		finally {
			SqlUtility.closeStatement(stmt);
		}
	}

}
