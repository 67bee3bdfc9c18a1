package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class SelectionBuilder {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(SelectionBuilder.class);
	

	/**
	 * @return List list of Selection for the divisions of given customer
	 */
	public List getDivisions(long customerID) throws SlmException {

		// customerID is a long concatenated directly into the SQL, so no string quoting is
		// involved.
		String sql = "SELECT id, name " +
					 "FROM adm.division " +
				     "WHERE customer_id = " + customerID + " " +	
					 "ORDER BY name";

		return buildSelectionList(sql);
	}

	/**
	 * Creates a list of selections from the passed SQL query. 
	 * @param sql SQL query having two columns,
	   the first being an integer (that will be the oid in the 
	   selection), the second a string saved as the Selection text 
	 * @param maxParts max count of rows to include in the selection list 
	 * @return List list od Selection produced from the query result
	 */
	private List buildSelectionList(String sql, int maxParts) throws SlmException {

		List selectionList = new ArrayList();

		Connection con = null;
		Statement stt = null;
		ResultSet rs = null;

		trace.trace("Executing query: " + sql);

		try {
			con = SqlUtility.getConnection(getClass().getName());
			stt = con.createStatement();
			// Zero or a negative value means no row limit; a positive value caps the rows the
			// driver returns.
			if (maxParts > 0)
				stt.setMaxRows(maxParts);
			rs = stt.executeQuery(sql);
			while (rs.next())
				selectionList.add(fetchSelection(rs));	
			// Commit after reading ends the read transaction on the pooled connection before it is
			// released.
			con.commit();
		}
		catch (SQLException e) {
			// On failure the connection is rolled back and the SQLException is converted to
			// SlmException for callers.
			SqlUtility.rollback(con);
			throw SqlUtilityForExceptions.sqlToSlmException(e);
		}
		finally {
			// Resources are closed in reverse order of creation and always, whether the query
			// succeeded or not.
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stt);
			SqlUtility.releaseConnection(con);
		}
		
		return selectionList;
	}
	
	
	/**
	 * Creates a list of selections from the passed SQL query.
	 * @param sql SQL query returning two fields, the first being an integer (that will be the oid in the 
	   selection) and a string (that will be the text) 
	 * @return List list od Selection produced from the query result
	 */
	
	private List buildSelectionList(String sql) throws SlmException {
		return buildSelectionList(sql, 0);
	}
	

	/**
	 * @return Selection build from a resultset that has two columns:
	 * the first, an int, is used for the oid, the second, a string, for the text
	 * @exception SQLException exception thrown by the DBMS access
	 */
	private Selection fetchSelection(ResultSet rs) throws SQLException {
		// Columns are read by position, so the query must select the id first and the name second.
		Selection selection = new Selection(rs.getLong(1));  				// oid
		selection.setText(rs.getString(2)); 								// text
		return selection;
	}




}
