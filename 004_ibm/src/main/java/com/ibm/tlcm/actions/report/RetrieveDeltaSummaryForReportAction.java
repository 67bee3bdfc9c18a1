package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.DeltaReportSummaryBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.service.beans.ReportDeltaSummaryProductBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.List;

/**
 * Returns a list of products and their CIT values for delta ISVC report.
 */
public class RetrieveDeltaSummaryForReportAction extends AbstractAction {

  /** Class copyright. */
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. " //$NON-NLS-1$
                             + "All rights reserved."; //$NON-NLS-1$

  /** Report ID whose details we want to see. */
  private long reportId = -1;

  /** The product list to display. */
  private ReportDeltaSummaryProductBean[] deltaSummaryProducts;

  /**
   * Instantiates the action.
   *
   * @param aReportId ID of the report whose details we want to see
   */
  public RetrieveDeltaSummaryForReportAction(final long aReportId) {
    reportId = aReportId;
  }

  /** Returns the delta summary products.
   * @return The product list to display
   */
  public ReportDeltaSummaryProductBean[] getDeltaSummaryProducts() {
    // Null until doAction has completed.
    return deltaSummaryProducts;
  }

  /**
   * {@inheritDoc}
   */
  protected void doAction() throws SlmException {
    trace.entry("doAction"); //$NON-NLS-1$

    // The same running and regeneration checks as the count action, so the summary and the details
    // reject the same report states.
    IBMReportBO rep = new IBMReportBO();
    rep.load(reportId);
    if (rep.isRunning()) {
      throw new SlmException("CODIF8010E"); //$NON-NLS-1$
    }

    if (IBMReportBO.selectRegenerationFlag(reportId) != null) {
      throw new SlmException("CODIF8110E"); //$NON-NLS-1$
    }

    List list = DeltaReportSummaryBO.findByReportId(reportId);
    // The array is sized to the result list, so an empty list gives an empty array rather than
    // null.
    deltaSummaryProducts = new ReportDeltaSummaryProductBean[list.size()];
    for (int i = 0; i < list.size(); ++i) {
      deltaSummaryProducts[i] =
        createBeanFromBO((DeltaReportSummaryBO) list.get(i));
    }

    trace.exit("doAction"); //$NON-NLS-1$
  }

  /** Method createBeanFromBO.
   * @param deltaSummBO the delta summary business object
   * @return the bean built from the business object
   */
  private ReportDeltaSummaryProductBean createBeanFromBO(
    final DeltaReportSummaryBO deltaSummBO) {
      trace.entry("createBeanFromBO"); //$NON-NLS-1$

      ReportDeltaSummaryProductBean  bean = new ReportDeltaSummaryProductBean();
      bean.setProductId(deltaSummBO.getProductId());
      bean.setProductName(deltaSummBO.getProductName());
      bean.setProductVersion(deltaSummBO.getProductVersion());
      bean.setNewPvuFullCapacity(deltaSummBO.getNewPVUFullCapacity());
      bean.setOldPvuFullCapacity(deltaSummBO.getOldPVUFullCapacity());
      // Full capacity values are subtracted directly, as if they can never be null; for example,
      // new 120 and old 100 give a change of 20.
      bean.setChangePvuFullCapacity(deltaSummBO.getNewPVUFullCapacity()
          - deltaSummBO.getOldPVUFullCapacity());
      bean.setNewPvuSubCapacity(deltaSummBO.getNewPVUSubCapacity());
      bean.setOldPvuSubCapacity(deltaSummBO.getOldPVUSubCapacity());
      // Sub-capacity values may be null, so the change is null when either side is missing instead
      // of treating the gap as zero; for example, new 50 and old 70 give -20.
      bean.setChangePvuSubCapacity(
          (deltaSummBO.getNewPVUSubCapacity() == null)
          || (deltaSummBO.getOldPVUSubCapacity() == null) ? null : Integer.valueOf(
              deltaSummBO.getNewPVUSubCapacity().intValue()
              - deltaSummBO.getOldPVUSubCapacity().intValue()));

      trace.exit("createBeanFromBO"); //$NON-NLS-1$

      return bean;
    }

}
