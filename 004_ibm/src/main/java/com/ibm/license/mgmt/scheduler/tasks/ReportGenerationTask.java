package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.admin.bl.report.IBMReportAutomaticGenerationBO;
import com.ibm.license.mgmt.scheduler.AbstractTask;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.report.GenerateAuditReportAction;

/**
 * Generates the customer's audit report once a day when its generation date has come.
 */
public class ReportGenerationTask extends AbstractTask {

  /** The server keeps a single customer. */
  private static final long CUSTOMER_ID = 1L;

  public ReportGenerationTask() {
    super(PeriodicTaskNames.REPORT_GENERATION_TASK);
  }

  /**
   * The class comment's "once a day" rests on this delay. The due check in doTask runs on each of
   * these passes.
   */
  public long getDelay() {
    return DAILY_DELAY;
  }

  public void doTask() throws SlmException {
    // A generation date equal to the current GMT instant counts as due, since only a date strictly
    // after now skips generation.
    if (!IBMReportAutomaticGenerationBO.findByCustomer(CUSTOMER_ID).getNextGenerationDate().after(TimeManager.getGmtCalendar().getTime())) {
      GenerateAuditReportAction action = new GenerateAuditReportAction();
      // The action gets the single customer's id before it executes.
      action.setCustomerId(CUSTOMER_ID);
      action.execute();
    }
  }
}
