package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.scheduler.AbstractTask;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.report.GenerateDeltaReportAction;

import java.util.Date;

/**
 * Once a day, at deltaReportGenerationTime, generates anew the delta reports of the audit reports
 * whose regeneration flag is raised, and lowers the flag.
 */
public class GenerateDeltaReportTask extends AbstractTask {

  /** The server keeps a single customer. */
  private static final long CUSTOMER_ID = 1L;

  public GenerateDeltaReportTask() {
    super(PeriodicTaskNames.DELTA_REPORT_GENERATION_TASK);
  }

  public long getDelay() {
    return DAILY_DELAY;
  }

  public Date getStartDate() throws SlmException {
    return getConfigurableStartDate("deltaReportGenerationTime");
  }

  public void doTask() throws SlmException {
    for (IBMReportBO report : IBMReportBO.findAll(CUSTOMER_ID)) {
      // A null flag means no regeneration is asked for, and such reports are left alone.
      if (IBMReportBO.selectRegenerationFlag(report.getReportId()) != null) {
        // The flag is lowered in the action's own transaction, with the delta report it stands for.
        new GenerateDeltaReportAction(report.getReportId()) {
          protected void doAction() throws SlmException {
            super.doAction();
            // Cleared only after the report is generated; if generation throws, the flag stays
            // raised for the next daily run.
            IBMReportBO.clearRegenerationFlag(reportId);
          }
        }.execute();
      }
    }
  }
}
