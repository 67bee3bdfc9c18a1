package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Updates the grace and the delay periods for finalizing reports.
 */
public class SetReportFinalizationDelayAndGracePeriodAction
  extends AbstractReportAction {

  /** Class copyright. */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /** The report finalization delay. */
  private int reportFinalizationDelay;

  /** The report finalization grace period. */
  private int reportFinalizationGracePeriod;

  /** Delay parameter minimum acceptable value. */
  private static final int DELAY_MIN_VALUE = 1;
  /** Delay parameter maximum acceptable value. */
  private static final int DELAY_MAX_VALUE = 10;
  /** Grace period parameter maximum acceptable value. */
  private static final int GRACE_PERIOD_MAX_VALUE = 30;

  /**
   * Instantiates the action.
   *
   * @param aCustomerId ID of the relevant customer
   * @param aDelay the delay
   * @param aGracePeriod the grace period
   */
  public SetReportFinalizationDelayAndGracePeriodAction(final long aCustomerId, final int aDelay, final int aGracePeriod) {
    super();

    trace.entry("SetReportFinalizationDelayAndGracePeriodAction"); //$NON-NLS-1$

    customerId = aCustomerId;
    reportFinalizationDelay = aDelay;
    reportFinalizationGracePeriod = aGracePeriod;

    trace.exit("SetReportFinalizationDelayAndGracePeriodAction"); //$NON-NLS-1$
  }

  /**
   * {@inheritDoc}
   */
  protected void doAction() throws SlmException {
    trace.entry("doAction"); //$NON-NLS-1$

    // Both bounds are inclusive, so the delay must be between 1 and 10.
    if (reportFinalizationDelay < DELAY_MIN_VALUE || reportFinalizationDelay > DELAY_MAX_VALUE) {
      trace.jdata("doAction", "Report finalization delay has to be larger than or equal to " + DELAY_MIN_VALUE + "and smaller than or equal to " + DELAY_MAX_VALUE); //$NON-NLS-1$ //$NON-NLS-2$

      throw new SlmException("CODIF8008E"); //$NON-NLS-1$
    }

    // The grace period must be strictly greater than the delay and at most 30. For example, a
    // delay of 10 allows a grace period of 11 to 30, while a delay of 5 with a grace period of 5
    // is rejected.
    if (reportFinalizationGracePeriod <= reportFinalizationDelay || reportFinalizationGracePeriod > GRACE_PERIOD_MAX_VALUE) {
      trace.jdata("doAction", "Report finalization grace period has to be larger than the report finalization delay and smaller than or equal to " + GRACE_PERIOD_MAX_VALUE); //$NON-NLS-1$ //$NON-NLS-2$

      throw new SlmException("CODIF8009E"); //$NON-NLS-1$
    }

    ControlHandlerBO bo = new ControlHandlerBO();
    // The values are written only after both checks pass, so a rejected pair leaves both stored
    // settings unchanged. customerId is unboxed here, so it must have been set.
    bo.setValue(customerId.longValue(), "REPORT_FINALIZATION_DELAY", Integer.toString(reportFinalizationDelay)); //$NON-NLS-1$
    bo.setValue(customerId.longValue(), "REPORT_FINALIZATION_GRACE_PERIOD", Integer.toString(reportFinalizationGracePeriod)); //$NON-NLS-1$

    trace.exit("doAction"); //$NON-NLS-1$
  }

  /**
   * Retrieves the report finalization delay.
   *
   * @return report finalization delay
   */
  public int getReportFinalizationDelay() {
    return reportFinalizationDelay;
  }

  /**
   * Retrieves the report finalization grace period.
   *
   * @return report finalization grace period
   */
  public int getReportFinalizationGracePeriod() {
    return reportFinalizationGracePeriod;
  }
}
