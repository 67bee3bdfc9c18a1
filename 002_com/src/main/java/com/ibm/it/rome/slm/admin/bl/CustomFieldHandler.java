/*
 * Makes the set of custom fields enabled for a customer on one persistent table match a requested
 * list of field ids. setEnabledOptFields reads the current links from adm.cust_opt_field, takes
 * the two set differences, removes the links that are no longer wanted, optionally deleting their
 * stored values in adm.opt_field first, and adds the new ones, all in one transaction. The four
 * prepared statements are kept in fields: initStatements prepares them on the handler's connection
 * for each call, and closeStatements releases them in the finally block. The cascade-delete
 * statement is rebuilt each time because its SQL text contains the table name.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Enables and disables the custom fields of a customer
 */
public class CustomFieldHandler extends Handler {
	
	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	/**
	 * SQL statements
	 */
	private static final String SQL_LOAD_BY_TABLE_NAME =
		"SELECT adm.opt_field_def.id FROM adm.opt_field_def INNER JOIN adm.cust_opt_field ON adm.opt_field_def.id =" +
		" adm.cust_opt_field.opt_field_id WHERE adm.opt_field_def.table_name = ? AND adm.cust_opt_field.customer_id = ? ";

	private static final String SQL_INSERT_FIELD_DEF = "INSERT INTO adm.cust_opt_field (opt_field_id, customer_id) VALUES (?, ?)";

	private static final String SQL_DELETE_FIELD_DEF = "DELETE FROM adm.cust_opt_field WHERE opt_field_id = ? " +
						" AND customer_id = ?";

	/**
	 * These statements are valid only between initStatements and closeStatements within one
	 * setEnabledOptFields call.
	 */
	private PreparedStatement stmtLoad = null;

	private PreparedStatement stmtInsertFieldRef = null;

	private PreparedStatement stmtDeleteFieldRef = null;

	private PreparedStatement stmtDeleteField = null;
	
	/**
	 * The table name is pasted into the SQL text because JDBC placeholders bind only values, not
	 * identifiers. The statement deletes the stored values of one field for those records of that
	 * table that belong to the customer.
	 */
	private String createSqlDeleteCascade (String tableName) {
		StringBuffer sqlDelete = new StringBuffer();
		sqlDelete.append(" DELETE FROM adm.opt_field ");
		sqlDelete.append(" WHERE adm.opt_field.opt_field_id = ? ");
		sqlDelete.append(" AND adm.opt_field.table_record_id IN");
		sqlDelete.append(" ( SELECT id FROM ");
		sqlDelete.append(tableName);
		sqlDelete.append(" ");
		sqlDelete.append("WHERE customer_id = ?");
		sqlDelete.append(")");
		return sqlDelete.toString();
	}

	/**
	 * Setta quali sono i campi da considerare abilitati 
	 */
	public void setEnabledOptFields(
		long pCustomerOid,
		Class pPersistentCustomClass,
		Long[] pFieldIdList,
		boolean pClearContent)
		throws SlmException {

		trace.entry("setEnabledOptFields");

		List fieldIdList = Arrays.asList(pFieldIdList);
		if (trace.isTraceable(8)) {
			trace.data("customerOid=" + pCustomerOid);
			trace.data("persistentCustomClass=" + pPersistentCustomClass.getName());
			trace.data("fieldIdList=" + fieldIdList);
			trace.data("clearContent=" + pClearContent);
		}
		// Duplicate ids in the request collapse to one here, so each field is inserted at most
		// once.
		Set newSet = new HashSet(fieldIdList);
		String tableName = Persistent.getPersistentTableName(pPersistentCustomClass);

		sqlBegin();

		try {

			// Must run after sqlBegin, because the statements are prepared on the connection that
			// sqlBegin provides.
			initStatements(tableName);

			Set currentSet = getCurrentEnabledFields(pCustomerOid, tableName);

			// Example: current {1, 2, 3} and requested {2, 4} give toDelete {1, 3} and toInsert
			// {4}; field 2 is left untouched.
			Set toDeleteList = getOnlyInFirstSet(currentSet, newSet);
			Set toInsertList = getOnlyInFirstSet(newSet, currentSet);

			if (trace.isTraceable(8)) {
				trace.data("currentList = " + currentSet);
				trace.data("toDeleteList = " + toDeleteList);
				trace.data("toInsertList = " + toInsertList);
			}
			for (Iterator i = toDeleteList.iterator(); i.hasNext();) {
				Long fieldOid = (Long)i.next();
				deleteCustomFieldDef(pCustomerOid, fieldOid.longValue(), pClearContent);
			}
			for (Iterator i = toInsertList.iterator(); i.hasNext();) {
				Long fieldOid = (Long)i.next();
				insertCustomFieldDef(pCustomerOid, fieldOid.longValue());
			}
			// The commit comes only after every delete and insert, so any SQLException rolls back
			// the whole change set.
			sqlCommit();
			trace.exit("setEnabledOptFields");

		} catch (SQLException e) {
			throw sqlRollback(e, "setEnabledOptFields");
		} finally {
			closeStatements();
			sqlEnd();
		}
	}

	/**
	 * Returns the elements of the first set that are missing from the second; the elements are
	 * cast to Long, so both sets must hold Long values.
	 */
	private Set getOnlyInFirstSet(Set pFirstSet, Set pSecondSet) {

		Set result = new HashSet();

		for (Iterator i = pFirstSet.iterator(); i.hasNext();) {
			Long fieldOid = (Long)i.next();
			if (!pSecondSet.contains(fieldOid))
				result.add(fieldOid);
		}
		return result;
	}

	private void initStatements(String pTableName) throws SQLException {

		stmtLoad = conn.prepareStatement(SQL_LOAD_BY_TABLE_NAME);
		stmtInsertFieldRef = conn.prepareStatement(SQL_INSERT_FIELD_DEF);
		stmtDeleteFieldRef = conn.prepareStatement(SQL_DELETE_FIELD_DEF);
		stmtDeleteField = conn.prepareStatement(createSqlDeleteCascade(pTableName));
	}

	private void closeStatements() {

		SqlUtility.closeStatement(stmtLoad);
		SqlUtility.closeStatement(stmtInsertFieldRef);
		SqlUtility.closeStatement(stmtDeleteFieldRef);
		SqlUtility.closeStatement(stmtDeleteField);
	}

	private Set getCurrentEnabledFields(long pCustomerOid, String pTableName) throws SQLException {

		trace.data("getCurrentEnabledFields");

		ResultSet rs = null;

		try {
			Set h = new HashSet();
			// The table name is upper-cased to match how table_name is compared in the stored
			// definitions.
			SqlUtility.setString(stmtLoad, 1, pTableName.toUpperCase());
			SqlUtility.setLong(stmtLoad, 2, pCustomerOid);
			rs = stmtLoad.executeQuery();
			while (rs.next()) {
				h.add(new Long(SqlUtility.getLong(rs, 1)));
			}
			return h;

		} finally {
			SqlUtility.closeResultSet(rs);
		}
	}

	private void insertCustomFieldDef(long pCustomerOid, long pFieldOid) throws SQLException {

		trace.data("insertCustomFieldDef");

		SqlUtility.setLong(stmtInsertFieldRef, 1, pFieldOid);
		SqlUtility.setLong(stmtInsertFieldRef, 2, pCustomerOid);
		stmtInsertFieldRef.executeUpdate();
	}

	/**
	 * Se clearContent = true cancella anche i customFields
	 */
	private void deleteCustomFieldDef(long pCustomerOid, long pFieldOid, boolean pClearContent) throws SQLException {

		trace.data("deleteCustomFieldDef");

		// Stored values are removed before the link itself; without pClearContent they stay in
		// adm.opt_field after the field is disabled.
		if (pClearContent)
			deleteCustomField(pCustomerOid, pFieldOid);

		SqlUtility.setLong(stmtDeleteFieldRef, 1, pFieldOid);
		SqlUtility.setLong(stmtDeleteFieldRef, 2, pCustomerOid);
		stmtDeleteFieldRef.executeUpdate();
	}

	/**
	 * Cancella i customFields corrispondenti
	 */
	private void deleteCustomField(long pCustomerOid, long pFieldOid) throws SQLException {

		trace.data("deleteCustomField");

		SqlUtility.setLong(stmtDeleteField, 1, pFieldOid);
		SqlUtility.setLong(stmtDeleteField, 2, pCustomerOid);
		// The deleted row count is only traced; zero rows is not treated as an error.
		int deleteRows = stmtDeleteField.executeUpdate();
		trace.data("deleted " + deleteRows + " existing custom fields");
	}
}
