package com.ibm.tlcm.actions.database;

import com.ibm.license.mgmt.admin.bl.PurgeManagerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.PurgedTablesBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractCustomerAction;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Action that purges raw data.
 * 
 */
public class PurgeRawDataAction extends AbstractCustomerAction {
	
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/* It contains the tables where it was possible to purge the data */
	Map<String, Integer> numberOfRowsDeleted = new HashMap<String, Integer>();

	/* The date */
	private Date date;
	
	/**
	 * Makes a purge of the raw data for the specified customer and Date.
	 * 
	 */
	@Override
	protected void doAction() throws SlmException {
		String methodName = "doAction";
		trace.entry(methodName);
		// No force flag exists for this purge; only the date and customer are passed.
		numberOfRowsDeleted = PurgeManagerBO.purgeRawData(date, getCustomerId());
		
		trace.exit(methodName);
	}

	/**
	 * After the purge of the raw data, this method returns some information
	 * about the number of deleted rows, for each table.
	 * @return the purged tables and their numbers of deleted rows
	 */
	public PurgedTablesBean getPurgedTables() {
		PurgedTablesBean purgedTables = new PurgedTablesBean();
		// Table names and row counts are kept in matching order: purgedRows[i] belongs to
		// purgedTableNames[i].
		int[] purgedRows = new int[numberOfRowsDeleted.keySet().size()];
		String[] purgedTableNames = numberOfRowsDeleted.keySet().toArray(new String[] {});
		for (int i=0; i < purgedTableNames.length; i++) {
			// Before doAction runs the map is empty and an empty bean is returned.
			purgedRows[i] = numberOfRowsDeleted.get(purgedTableNames[i]).intValue();
		}
	
		purgedTables.setRowsDeleted(purgedRows);
		purgedTables.setTableNames(purgedTableNames);
		
		return purgedTables;
	}

	/**
	 * Sets the date used for purging.
	 * @param newDate the date until which it should be purged
	 */
	public void setDate(Date newDate) {
		date = newDate;
	}

}
