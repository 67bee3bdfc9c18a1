package com.ibm.tlcm.actions.database;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.Calendar;
import java.util.Date;

/**
 * Main entry point for database purge command. Provides purge logic for the DB administrative
 * purge.
 * 
 */
public class PurgeDatabaseAction extends AbstractAction {

  static final String COPYRIGHT =
      "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

  private int purgeType;

  private String customerName;

  private Date purgeDate;

  private Integer purgeAge;

  private boolean force = false;

  /**
   * Selects how the cutoff date is derived in doAction; set only by the constructor used.
   */
  private static final int PURGE_DEFAULT = 0;

  private static final int PURGE_BEFORE_DATE = 1;

  private static final int PURGE_BY_AGE = 2;

  private int selectedDateType = PURGE_DEFAULT;

  private Date selectedPurgeDate = null;

  /**
   * Creates new <code> PurgeDatabaseAction </code> with no age and no date. "Default" date type is
   * used.
   * 
   * @param pType type of the purge
   * @param customerId Customer's name.
   * @param forcePurge whether the purge is forced
   */
  public PurgeDatabaseAction(int pType, String customerId, boolean forcePurge) {
    selectedDateType = PURGE_DEFAULT;
    purgeType = pType;
    customerName = customerId;
    force = forcePurge;
  }

  /**
   * Creates new <code> PurgeDatabaseAction </code> with associated purge age (should not be
   * negative). "Purge by age" date type is used.
   * 
   * @param pType type of the purge
   * @param customerId Customer's name.
   * @param age age of the data in days. Data older than this age would be purged.
   * @param forcePurge whether the purge is forced
   */
  public PurgeDatabaseAction(int pType, String customerId, int age, boolean forcePurge) {
    selectedDateType = PURGE_BY_AGE;
    purgeType = pType;
    // Negative ages are accepted here and rejected in doAction with CODIF8073E.
    purgeAge = new Integer(age);
    customerName = customerId;
    force = forcePurge;
  }

  /**
   * Creates new <code> PurgeDatabaseAction </code> with associated <code>purgeDate </code> date.
   * Date should not be in future. "Purge by date" date type is used.
   * 
   * @param pType type of the purge
   * @param customerId Customer's name.
   * @param date - the date for purge. Data older than this date will be purged.
   * @param forcePurge whether the purge is forced
   */
  public PurgeDatabaseAction(int pType, String customerId, Date date, boolean forcePurge) {
    selectedDateType = PURGE_BEFORE_DATE;
    purgeType = pType;
    purgeDate = date;
    customerName = customerId;
    force = forcePurge;
  }

  /**
   * Internal helper method that calls required PurgeXXXAction for the necessary purge type.
   * 
   * @param purgeType - type of the purge: 1 historical, 2 aggregated, 3 raw, 4 discovered systems
   * @param customerName - customer's name
   * @param date - the date (further than which the data would be purged).
   */
  private void purge(int purgeType, String customerName, Date date) throws SlmException {
    String methodName = "purge";
    trace.entry(methodName);
    // Each sub-action runs with executeNoTransaction, so all of them use the caller's transaction
    // context; only types 2 and 4 pass the force flag.
    switch (purgeType) {

      case 1:
        PurgeHistoricalDataAction hdAction = new PurgeHistoricalDataAction();
        hdAction.setCustomerName(customerName);
        hdAction.setDate(date);
        hdAction.executeNoTransaction();
        break;
      case 2:
        PurgeAggregatedDataAction adAction = new PurgeAggregatedDataAction();
        adAction.setCustomerName(customerName);
        adAction.setDate(date);
        adAction.setForce(force);
        adAction.executeNoTransaction();
        break;
      case 3:
        PurgeRawDataAction rdAction = new PurgeRawDataAction();
        rdAction.setCustomerName(customerName);
        rdAction.setDate(date);
        rdAction.executeNoTransaction();
        break;
      case 4:
        PurgeDiscoveredSystemsAction sdAction = new PurgeDiscoveredSystemsAction();
        sdAction.setCustomerName(customerName);
        sdAction.setDate(date);
        sdAction.setForce(force);
        sdAction.executeNoTransaction();
        break;
      default:
        // unexpected purge type
        throw new SlmException("CODIF8075E");
    }
    trace.exit(methodName);
  }

  /**
   * @see com.ibm.tlcm.actions.AbstractAction#doAction()
   */
  @Override
  protected void doAction() throws SlmException {
    String methodName = "doAction";
    trace.entry(methodName);
    switch (selectedDateType) {
      case PURGE_BY_AGE:
        // An age of 0 purges up to the current moment.
        if (purgeAge.intValue() < 0) {
          throw new SlmException("CODIF8073E");
        }
        Calendar dateCal = TimeManager.getGmtCalendar();
        // Counts back in days from now in GMT, e.g. an age of 30 on 31 March gives 1 March at the
        // same time.
        dateCal.add(Calendar.DAY_OF_YEAR, -purgeAge.intValue());
        selectedPurgeDate = dateCal.getTime();
        break;

      case PURGE_BEFORE_DATE:
        Date now = TimeManager.getGmtCalendar().getTime();
        // A cutoff in the future is rejected; a date equal to now is allowed.
        if (now.before(purgeDate)) {
          throw new SlmException("CODIF8073E");
        }
        selectedPurgeDate = purgeDate;
        break;

      case PURGE_DEFAULT:
        // The default cutoff is the period end of the customer's last signed report, so a customer
        // with no signed report cannot be purged this way.
        CustomerBO customerBO = CustomerBO.findByName(customerName);
        if (customerBO == null)
          throw new SlmException("CODIF8034E");
        IBMReportBO lastReport = IBMReportBO.getLastSignedReport(customerBO.getOid());
        if (lastReport == null) {
          trace.jlog(methodName, "No signed reports. Cannot purge database.");
          throw new SlmException("CODIF8036E");
        }
        selectedPurgeDate = lastReport.getPeriodEnd();
        break;

      default:
        trace.jlog(methodName, "Unknown purge type provided");
        throw new SlmException("CODDB3013E");
    }
    purge(purgeType, customerName, selectedPurgeDate);
    trace.exit(methodName);
  }
}
