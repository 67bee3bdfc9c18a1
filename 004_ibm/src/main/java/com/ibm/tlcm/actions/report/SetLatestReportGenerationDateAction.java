package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

/**
 * Updates the latest report generation date.
 */
public class SetLatestReportGenerationDateAction
  extends AbstractReportAction {

  /** Class copyright. */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /** The new latest report generation date. */
  private Date latestReportGenerationDate;

  /**
   * Instantiates the action.
   *
   * @param aDate the new latest report generation date
   * @param aCustomerId ID of the relevant customer
   */
  public SetLatestReportGenerationDateAction(final Date aDate,
      final long aCustomerId) {

    // The customer ID field is inherited from AbstractReportAction and is set here rather than
    // through a setter.
    super();

    trace.entry("SetLatestReportGenerationDateAction(" + aDate + //$NON-NLS-1$
        ", " + aCustomerId + ")"); //$NON-NLS-1$ //$NON-NLS-2$

    customerId = aCustomerId;
    latestReportGenerationDate = aDate;

    trace.exit("SetLatestReportGenerationDateAction(" + aDate + //$NON-NLS-1$
        ", " + aCustomerId + ")"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * {@inheritDoc}
   */
  protected void doAction() throws SlmException {
    trace.entry("doAction"); //$NON-NLS-1$

    ControlHandlerBO handler;
    handler = new ControlHandlerBO();
    // Stored as a day value under this key for the customer; whatever setDayValue does with the
    // time of day applies here too.
    handler.setDayValue(customerId, "LATEST_REPORT_GENERATION_DATE", latestReportGenerationDate); //$NON-NLS-1$

    trace.exit("doAction"); //$NON-NLS-1$
  }

  /**
   * Retrieves the new latest report generation date.
   *
   * @return latest report generation date
   */
  public Date getLatestReportGenerationDate() {
    // Returns the value passed to the constructor, whether or not doAction has run.
    return latestReportGenerationDate;
  }

}
