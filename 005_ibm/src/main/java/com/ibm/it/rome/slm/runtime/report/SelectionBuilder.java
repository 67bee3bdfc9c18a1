package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a List of Selection objects to be returned to the PresentationLayer.
 */
public class SelectionBuilder {

	/** Trace object. */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SelectionBuilder.class);
	
	/** Does nothing. */
	public SelectionBuilder() {
		super();
	}
	
	/**
	 * @return the list of all divisions.
	 * @throws SlmException in case of DB errors.
	 */
	public List selectAllDivisions() throws SlmException {
    // Each query must alias its name column as STRING and return ID, since fetchSelection reads
    // those two columns.
    String query = "select ID, NAME as STRING"
    + " from RTM.DIVISION"
	+ " order by STRING";

		return buildSelectionList(query);
	}	

	/**
	 * @return the list of all servers.
	 * @throws SlmException in case of DB errors.
	 */
	public List selectAllServers() throws SlmException {
    String query = "select ID, NAME as STRING"
    + " from RTM.SERVER" 
	+ " order by STRING";

		return buildSelectionList(query);
	}	

	/**
	 * @return the list of all vendors.
	 * @throws SlmException in case of DB errors.
	 */
	public List selectAllVendors() throws SlmException {
    String query = "select ID, NAME as STRING"
    + " from RTM.VENDOR" 
    + " where ID in (select distinct VENDOR_ID from RTM.COMPONENT)"
	+ " order by STRING";

		return buildSelectionList(query);
	}	

	/**
	 * Builds an ordered List of Selection objects.
	 * 
	 * @param query the request to run.
	 * @return ordered list of Selection objects.
	 * @throws SlmException in case of DB errors.
	 */
	private List buildSelectionList(String query) throws SlmException {
		trace.entry("buildSelectionList");
		trace.trace("Building selection list");

		Transaction transaction = new Transaction();
		Statement statement = null;
		ResultSet resultSet = null;
		List selectionList = new ArrayList();


		try {
			// The statement and result set are closed only on success; an exception leaves them
			// open.
			statement = transaction.getConnection().createStatement();
			resultSet = statement.executeQuery(query);

			while(resultSet.next()) {
				selectionList.add(fetchSelection(resultSet));
			}
			resultSet.close();
			statement.close();
		} catch (SQLException e) {
			transaction.rollback();
			SQLExceptionTracer.notifySQLException(e, trace);
		} 

		transaction.commit();
		trace.trace("Selection list built successfully");
		trace.exit("buildSelectionList");

		return selectionList;
	}

	/**
	 * Fetches from the rs the new created selection Object.
	 * @param rs result set from which to fetch the selection.
	 */
	private Selection fetchSelection(ResultSet rs) throws SQLException {
		Selection selection = new Selection(rs.getLong("ID"));
		selection.setText(rs.getString("STRING"));
		trace.data("Adding {0}", selection);
		return selection;
	}
}
