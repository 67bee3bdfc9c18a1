package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.SelectionData;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Lists the distinct processor vendor names as selection entries.
 */
public class QueryProcessorManufacturer extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";
	
	private static final Class[] dataLevelTypes = new Class[] {
		SelectionData.class
	};
	
	/**
	 * Return the Class type  for each level of the result.
	 */
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * Creates the SQL statement to be run when the query is executed.
	 */
	protected void createQueryStatement() {

		queryStatement = "SELECT DISTINCT VENDOR_DISP_VALUE " + 
				"FROM ADM.PROCESSOR_TYPE";
	}
	
	protected final void fetchQueryRecordSet(ResultSet recset) throws SQLException {
		// Read all the rows and create the leaves
		int i = 1;
		// Entries are numbered from 1 in result order; with no ORDER BY that order comes from the
		// database, so ids can differ between runs.
		while(recset.next()) {
			String vendor = recset.getString(1);
			SelectionData data = new SelectionData(i, vendor);
			LeafResult leaf = new LeafResult(data);
			rootResult.addChild(leaf);
			i++;
		}
	}

}
