package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.runtime.license.RuntimeCache;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the logic of selection list fetch.<br>
 * NOTE. This class uses a simple algorithm to 'extend' the where condition:
 * a condition is appended with " where " if the statement does not contain
 * the word "where" yet, otherwise with " and ".
 */

public class SelectionBuilder {

	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/**
	 * This method adds a new condition to the where statement without
	 * altering the original where one.
	 * @param where, the original where statement.
	 * @param newCondition, the new condition to add.
	 */
	private String addWhere(String where, String newCondition) {
		// The test is a case-sensitive substring match on "where", so an uppercase WHERE or a
		// column or table name containing "where" would make the next condition start with " and
		// ".
		String condition = (where.indexOf("where") == -1) ? " where " : " and ";
		return new StringBuffer(where)
		.append(condition)
		.append(newCondition)
		.toString();
	}

	/**
	 * Build the selection list calling the instance method
	 * <code>fetchSelection</code> on the result set.
	 */
	private List buildSelectionList(String sql) throws SlmException {
		// With an empty parameter list the statement is run with no bound markers, so these
		// queries must carry no "?".
		return buildSelectionList(sql, new ArrayList());
	}

	/**
	 * Build the selection list binding the given string parameters
	 * to the statement in order.
	 */
	private List buildSelectionList(String sql, List params) throws SlmException {
		trace.trace("Building selection list");
		Transaction transaction = new Transaction();
		PreparedStatement statement = null;
		ResultSet results = null;
		List selectionList = new ArrayList();
		try {
			statement = transaction.getConnection().prepareStatement(sql);
			// JDBC parameter indexes start at 1, so element i of the list binds to marker i + 1;
			// the list order must match the order of "?" in the SQL.
			for(int i = 0; i < params.size(); i++) statement.setString(i + 1, (String) params.get(i));
			results = statement.executeQuery();
			while(results.next()) {
				selectionList.add(fetchSelection(results));
			}
			results.close();
			statement.close();
		}
		catch(SQLException ex) {
			// After a rollback the error is only traced; the commit below still runs and the
			// method returns whatever rows were collected before the failure, possibly an empty
			// list.
			transaction.rollback();
			SQLExceptionTracer.notifySQLException(ex, trace);
		}
		try {
			transaction.commit();
		} finally {
			// Ending the transaction hands its connection back to the pool.
			transaction.end();
		}
		trace.trace("Selection list built successfully");
		return selectionList;
	}

	/**
	 * This method doubles every single quote so that the string can be
	 * used inside a quoted literal of a SQL statement.
	 * @param value, the string to check.
	 */
	private String check(String value) {
		int index = value.indexOf('\'');
		if (index == -1) return value;
		StringBuffer buffer = new StringBuffer(value.length() + 1);
		int start = 0;
		while(index != -1) {
			buffer.append(value.substring(start, index));
			buffer.append('\'');
			start = index;
			index = value.indexOf('\'', index + 1);
		}
		buffer.append(value.substring(start));
		return buffer.toString();
	}

	/**
	 * Fetch the data from the result set and build a Selection instance from them.
	 */
	private Selection fetchSelection(ResultSet results) throws SQLException {
		// Every query passed to buildSelectionList must return columns named ID and STRING, which
		// is why each select aliases its text column AS STRING.
		Selection selection = new Selection(results.getLong("ID"));
		selection.setText(results.getString("STRING"));
		trace.data("Adding {0}", selection);
		return selection;
	}

	/**
	 * This method use a long array to generate a list formatted string
	 */
	private String list(long[] array) {
		// The array must hold at least one element: an empty array throws
		// ArrayIndexOutOfBoundsException here, so callers pass null rather than an empty array to
		// skip the filter.
		String list = String.valueOf(array[0]);
		for(int i = 1; i < array.length; i++) list = new StringBuffer(list).append(", ").append(array[i]).toString();
		return list;
	}

	/**
	 * This method use a string array to generate a list formatted string
	 * of SQL parameter markers, one for each element.
	 */
	private String list(String[] array) {
		// Produces one marker per element, e.g. three elements give "?, ?, ?"; an empty array
		// still yields a single "?", which would not match the number of bound parameters.
		String list = "?";
		for(int i = 1; i < array.length; i++) list = new StringBuffer(list).append(", ?").toString();
		return list;
	}

	/**
	 * Selects the agents of the given divisions whose hostname starts
	 * with the given prefix; the selection is delegated to the
	 * <code>LicenseManager</code> when <code>internal</code> is true.
	 */
	public List selectAgents(long[] divisionID, String hostname, boolean internal) throws SlmException {
		if (internal) return RuntimeCache.getInstance().agentSelection(divisionID, hostname);
		else {
			String sql = "select ID, HOSTNAME as STRING from RTM.AGENT";
			List params = new ArrayList();
			// Division IDs are longs and are written straight into the SQL text; only the hostname
			// goes through a bound parameter.
			if (divisionID != null) sql = addWhere(sql, new StringBuffer("DIVISION_ID in (").append(list(divisionID)).append(")").toString());
			if (hostname != null) {
				sql = addWhere(sql, "ucase(HOSTNAME) like ?");
				// Appending "%" turns the value into a prefix match; both sides are uppercased, so
				// "web" matches "WEBSRV01".
				params.add(new StringBuffer(hostname.toUpperCase()).append("%").toString());
			}
			// Ordering by the STRING alias sorts the list by hostname.
			sql = new StringBuffer(sql).append(" order by STRING").toString();
			trace.data("Created dynamic query: {0}", sql);
			return buildSelectionList(sql, params);
		}
	}

	/**
	 * Selects all the administrators.
	 */
	public List selectAllAdministrators() throws SlmException {
		return buildSelectionList("select ID, LOGON_NAME as STRING from RTM.ADMINISTRATOR order by STRING");
	}

	/**
	 * Selects all the divisions.
	 */
	public List selectAllDivisions() throws SlmException {
		return buildSelectionList("select ID, NAME as STRING from RTM.DIVISION order by STRING");
	}

	/**
	 * Selects all the servers.
	 */
	public List selectAllServers() throws SlmException {
		return buildSelectionList("select ID, NAME as STRING from RTM.SERVER order by STRING");
	}

	/**
	 * Selects all the vendors having at least one component.
	 */
	public List selectAllVendors() throws SlmException {
		return buildSelectionList("select ID, NAME as STRING from RTM.VENDOR where ID in (select distinct VENDOR_ID from RTM.COMPONENT) order by STRING");
	}

	/**
	 * Selects the active components of the given vendors and operating
	 * systems whose name starts with the given prefix; only runtime
	 * components are selected when <code>runtimeOnly</code> is true.
	 */
	public List selectComponents(long[] vendorID, String[] osName, String compName, boolean runtimeOnly) throws SlmException {
		// This uppercases the caller's array in place, so the caller sees the changed values after
		// the call.
		if (osName != null) for(int i = 0; i < osName.length; i++) osName[i] = osName[i].toUpperCase();
		String sql = "select ID, NAME || ' ' || VERSION as STRING from RTM.COMPONENT";
		List params = new ArrayList();
		if ( vendorID != null ) sql = addWhere(sql, new StringBuffer("VENDOR_ID in (").append(list(vendorID)).append(")").toString());
		if ( osName != null ) {
			sql = addWhere(sql, new StringBuffer("ucase(OS_NAME) in (").append(list(osName)).append(")").toString());
			// The OS names are added after any vendor filter and before the name prefix, matching
			// the order in which their markers appear in the SQL.
			for(int i = 0; i < osName.length; i++) params.add(osName[i]);
		}
		if ( compName != null ) {
			sql = addWhere(sql, "ucase(NAME) like ?");
			params.add(new StringBuffer(compName.toUpperCase()).append("%").toString());
		}
		// Always added after the optional filters, so when none of them applies this condition is
		// the one that starts the where clause.
		sql = addWhere(sql, "ACTIVE=1");
		if (runtimeOnly) sql = addWhere(sql, "RUNTIME=1");
		sql = new StringBuffer(sql).append(" order by STRING").toString();
		trace.data("Created dynamic query: {0}", sql);
		return buildSelectionList(sql, params);
	}

}
