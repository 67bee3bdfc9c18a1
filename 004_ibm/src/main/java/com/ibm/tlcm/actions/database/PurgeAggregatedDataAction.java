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
 * Action that purges aggregated data.
 * 
 */
public class PurgeAggregatedDataAction extends AbstractCustomerAction {
  
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /* It contains the tables where it was possible to purge the data */
  Map<String, Integer> numberOfRowsDeleted = new HashMap<String, Integer>();

  /* The date */
  private Date date;

  /* Whether the purge is forced */
  private boolean force;

  /**
   * Makes a purge of the aggregated data for the specified customerName and Date.
   * 
   */
  @Override
  protected void doAction() throws SlmException {
    String methodName = "doAction";
    trace.entry(methodName);

    // Calls the purge manager bo, checking if we are forcing or
    // not the purge
    numberOfRowsDeleted = PurgeManagerBO.purgeAggregatedData(date, getCustomerId(), force);
    trace.exit(methodName);
  }

  /**
   * After the purge of the aggregate data, this method returns some information about the number
   * of deleted rows, for each table.
   * 
   * @return the purged tables and their numbers of deleted rows
   */
  public PurgedTablesBean getPurgedTables() {
    PurgedTablesBean purgedTables = new PurgedTablesBean();
    // Table names and row counts are kept in matching order: purgedRows[i] belongs to
    // purgedTableNames[i].
    int[] purgedRows = new int[numberOfRowsDeleted.keySet().size()];
    String[] purgedTableNames = numberOfRowsDeleted.keySet().toArray(new String[] {});
    for (int i = 0; i < purgedTableNames.length; i++) {
      // Assumes every key maps to a non-null count; a null value would throw on unboxing.
      purgedRows[i] = numberOfRowsDeleted.get(purgedTableNames[i]).intValue();
    }

    purgedTables.setRowsDeleted(purgedRows);
    purgedTables.setTableNames(purgedTableNames);

    return purgedTables;
  }

  /**
   * Sets the date used for purging.
   * 
   * @param newDate the date until which it should be purged
   */
  public void setDate(Date newDate) {
    date = newDate;
  }

  /**
   * Sets the force flag.
   * 
   * @param newForce tells whether it has to be forced or not
   */
  public void setForce(boolean newForce) {
    force = newForce;
  }
}
