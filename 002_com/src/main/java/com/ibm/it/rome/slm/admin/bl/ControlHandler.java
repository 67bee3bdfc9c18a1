/*
 * Stores and reads named text settings kept in two tables: adm.swcat_control for the names listed
 * in SWCAT_ENTRY, and adm.control for every other name, with isCatalogEntry choosing the table on
 * each read and write. The instance methods run in their own transaction through the inherited
 * sqlBegin, sqlCommit, sqlRollback and sqlEnd, using the inherited conn, stmt and rs fields. The
 * static variants work on a Connection or Transaction supplied by the caller and never commit or
 * close it. The typed helpers read the raw string through getValue and convert it to a boolean or
 * a Date.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;

/**
 * Reads and writes the entries of the control tables.
 */
public class ControlHandler extends Handler {

	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	public final static String FIRST_TO_AGGREGATE_DAY = "FIRST_TO_AGGREGATE_DAY";
	public final static String LAST_AGGREGATE_STEP = "LAST_AGGREGATE_STEP";
	public final static String LAST_USAGE_HISTORICAL_DAY = "LAST_USAGE_HISTORICAL_DAY";
	public final static String DATABASE_VERSION = "DATABASE_VERSION";
	public final static String CATALOG_UPDATE = "CATALOG_UPDATE";
	public final static String CATALOG_INSTALL = "CATALOG_INSTALL";
	public final static String CATALOG_LAST_MODIFIED = "CATALOG_LAST_MODIFIED";
	public final static String DB_CREATION = "DB_CREATION";
	public final static String ADMIN_ID = "ADMIN_ID";
	/**
	 * The stored names differ from the constant names here ("ID1", "ID2"), so always pass the
	 * constant, never its identifier text.
	 */
	public final static String ADMIN_UUID_CRYPTED = "ID1";
	public final static String ADMIN_UUID_CLEAR = "ID2";
	public final static String IBM_USE_ONLY = "IBM_USE_ONLY";
	public final static String MIGRATION_TIME = "MIGRATION_TIME";

	public final static String FIRST_AGENT_ID_NOT_ASSIGNED = "FIRST_AGENT_ID_NOT_ASSIGNED";
	public final static String LAST_INVENTORY_EXEC_TIME = "LAST_INVENTORY_EXEC_TIME";
	public final static String DEFAULT_DIVISION_ID = "DEFAULT_DIVISION_ID";
	public final static String DEFAULT_CUSTOMER_NAME = "DEFAULT_CUSTOMER_NAME";
	public final static String CATALOG_FILE_READY = "CATALOG_FILE_READY";
	public final static String LIC_USAGE_RETENTION_TIME = "LIC_USAGE_RETENTION_TIME";
	public final static String VUT_VERSION = "VUT_VERSION";
	public final static String HARDWARE_SCAN_ENABLED = "HARDWARE_SCAN_ENABLED";
	public final static String ITCM_INSTALLED = "ITCM_INSTALLED";
	/**
	 * The stored name is "COMPUTER_GUID_RULE", not the constant's name.
	 */
	public final static String HARDWARE_SCAN_GUID_RULE = "COMPUTER_GUID_RULE";

	/**
	 * isCatalogEntry uses Arrays.binarySearch on this array, so it must stay in ascending String
	 * order: CATALOG_INSTALL < CATALOG_LAST_MODIFIED < CATALOG_UPDATE < IBM_USE_ONLY <
	 * ITCM_INSTALLED. A new name added out of order may be looked up in the wrong table.
	 */
	private static String SWCAT_ENTRY[] =
	{
		CATALOG_INSTALL,
		CATALOG_LAST_MODIFIED,
		CATALOG_UPDATE,
		IBM_USE_ONLY,
		ITCM_INSTALLED
	};

	/**
	 * SQL statements
	 */
	private static final String SQL_GET_VALUE = "SELECT value FROM adm.control WHERE name = ?";
	private static final String SQL_SET_VALUE = "UPDATE adm.control SET value = ? WHERE name = ?";
	/**
	 * The catalog table names its value column ctrl_value, unlike adm.control, so each table has
	 * its own pair of statements.
	 */
	private static final String SQL_SWCAT_GET_VALUE = "SELECT ctrl_value FROM adm.swcat_control WHERE name = ?";
	private static final String SQL_SWCAT_SET_VALUE = "UPDATE adm.swcat_control SET ctrl_value = ? WHERE name = ?";

	static TraceHandler.TraceFeeder strace =
		new TraceHandler.TraceFeeder(ControlHandler.class);

	/**
	 * Handler initialization
	 */
	public ControlHandler() {
		// Instance methods trace through the same static feeder that the static variants use.
		trace = strace;
	}

	/**
	 * Retrieve control information.
	 */
	public String getValue(String entry) throws SlmException {

		trace.jdebug("getValue", entry);

		sqlBegin();

		try {
			// The prepared statement goes into the inherited stmt field so that sqlEnd can release
			// it with the rest of the handler's resources.
			if(isCatalogEntry(entry))
				stmt = conn.prepareStatement(SQL_SWCAT_GET_VALUE);
			else
				stmt = conn.prepareStatement(SQL_GET_VALUE);
			stmt.setString(1, entry);
			rs = stmt.executeQuery();
			// The cursor must sit on a row before getString can read column 1, because
			// executeQuery leaves it before the first row.
			SqlUtility.forceNextResultSet(rs);
			String value = rs.getString(1);
			trace.jdata("getValue", value);
			// The transaction is committed even though it only reads, which ends the unit of work
			// begun by sqlBegin.
			sqlCommit();
			return (value);

		} catch (SQLException e) {
			throw sqlRollback(e, "getValue");
		} finally {
			sqlEnd();
		}
	}

	/**
	 * Retrieve control information.
	 * Variant taking a Transaction instead of a Connection.
	 */
	public static String getValue(String entry, Transaction transaction)
		throws SlmException {

		strace.entry("getValue(name, transaction)");
		// Delegates to the Connection variant, so the read joins the caller's open transaction and
		// sees its uncommitted changes.
		String value = getValue(entry, transaction.getConnection());
		strace.exit("getValue(name, transaction)");
		return value;
	}

	/**
	 * Retrieve control information.
	 */
	public static String getValue(String entry, Connection conn) throws SlmException {

		strace.jdebug("getValue", entry);

		PreparedStatement stmt = null;
		ResultSet rs = null;

		// No commit or rollback happens here; the caller owns the connection, and only the
		// statement and result set are closed.
		try {
			// Dipendendo dal tipo di query usate per leggere o scrivere, seleziono la tabella
			// di destinazione dell'operazione.
			if(isCatalogEntry(entry))
				stmt = conn.prepareStatement(SQL_SWCAT_GET_VALUE);
			else
				stmt = conn.prepareStatement(SQL_GET_VALUE);
			stmt.setString(1, entry);
			rs = stmt.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			String value = rs.getString(1);
			strace.jdata("getValue", value);
			return (value);

		} catch (SQLException e) {
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
	}

	/**
	 * Retrieve control information as a boolean value.
	 * Returns true when IBM_USE_ONLY value is not "false"
	 */
	public boolean getValueToBooleanIUO() throws SlmException {

		// Only the text "false", in any letter case, gives false; any other stored value, such as
		// "no" or "0", gives true.
		return (!(getValue(IBM_USE_ONLY).equalsIgnoreCase("false")));
	}

	/**
	 * Retrieve a day value.
	 */
	public Date getDay(String entry) throws SlmException {
		// The stored text is parsed by SqlUtility.parseDay, so it must be in the format that
		// parser accepts.
		return SqlUtility.parseDay(getValue(entry));
	}

	/**
	 * Retrieve a Date and time value.
	 */
	public Date getDateTime(String entry) throws SlmException {
		return SqlUtility.parseDate(getValue(entry));
	}

	/**
	 * Sets control information.
	 */
	public void setValue(String entry, String value) throws SlmException {

		trace.entry("setValue(name, value)");

		sqlBegin();

		try {
			// The table is chosen by the same test as in getValue, so a name is always written to
			// the table it is read from.
			if(isCatalogEntry(entry))
				stmt = conn.prepareStatement(SQL_SWCAT_SET_VALUE);
			else
				stmt = conn.prepareStatement(SQL_SET_VALUE);
			// The value is bound first and the name second, matching the SET ? WHERE name = ?
			// order of the UPDATE.
			SqlUtility.setString(stmt, 1, value);
			SqlUtility.setString(stmt, 2, entry);
			SqlUtility.executeUpdate(stmt);
			sqlCommit();

		} catch (SQLException e) {
			throw sqlRollback(e, "setValue");
		} finally {
			sqlEnd();
		}
		trace.exit("setValue(name, value)");
	}

	/**
	 * Method setValue.
	 * Sets control information.
	 * Variant taking a Transaction instead of a Connection.
	 */
	public static void setValue(String entry, String value, Transaction transaction)
		throws SlmException {

		strace.entry("setValue(name, value, transaction)");
		// Runs inside the caller's transaction; the write is not committed until the owner of the
		// Transaction commits.
		setValue(entry, value, transaction.getConnection());
		strace.exit("setValue(name, value, transaction)");
	}

	/**
	 * Sets control information.
	 */
	public static void setValue(String entry, String value, Connection conn)
		throws SlmException {

		strace.entry("setValue(String,String,Connection)");

		PreparedStatement stmt = null;

		// Unlike the instance setValue, this variant neither commits nor rolls back; an
		// SQLException is converted to SlmException and the caller's transaction is left as it is.
		try {
			if(isCatalogEntry(entry))
				stmt = conn.prepareStatement(SQL_SWCAT_SET_VALUE);
			else
				stmt = conn.prepareStatement(SQL_SET_VALUE);
			SqlUtility.setString(stmt, 1, value);
			SqlUtility.setString(stmt, 2, entry);
			SqlUtility.executeUpdate(stmt);

		} catch (SQLException e) {
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeStatement(stmt);
		}
		strace.exit("setValue(String,String,Connection)");
	}

	/**
	 * Sets control information.
	 */
	public void setDateTime(String entry, Date date) throws SlmException {

		trace.entry("setDateTime(name, date)");

		sqlBegin();

		try {
			if(isCatalogEntry(entry))
				stmt = conn.prepareStatement(SQL_SWCAT_SET_VALUE);
			else
				stmt = conn.prepareStatement(SQL_SET_VALUE);
			// The date is stored as text formatted by SqlUtility.formatDate, so getDateTime can
			// read it back with SqlUtility.parseDate.
			SqlUtility.setString(stmt, 1, SqlUtility.formatDate(date));
			SqlUtility.setString(stmt, 2, entry);
			stmt.executeUpdate();
			sqlCommit();

		} catch (SQLException e) {
			throw sqlRollback(e, "setDateTime");
		} finally {
			sqlEnd();
		}
		trace.exit("setDateTime(name, date)");
	}

	/**
	 * Sets control information.
	 * SQLException is propagated to the caller, which owns the connection transaction.
	 */
	public static void setValue(Connection conn, String entry, String value)
		throws SQLException {

		PreparedStatement stmt = null;

		try {
			if(isCatalogEntry(entry))
				stmt = conn.prepareStatement(SQL_SWCAT_SET_VALUE);
			else
				stmt = conn.prepareStatement(SQL_SET_VALUE);
			stmt.setString(1, value);
			stmt.setString(2, entry);
			// The update count is ignored; if no row has this name, nothing changes and no row is
			// created.
			stmt.executeUpdate();

		} finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	/**
	 * Determina se una entry fa riferimento alla tabella dello SW Catalog
	 */
	private static boolean isCatalogEntry(String entry) {

		return( Arrays.binarySearch(SWCAT_ENTRY, entry) >= 0 );
	}

}
