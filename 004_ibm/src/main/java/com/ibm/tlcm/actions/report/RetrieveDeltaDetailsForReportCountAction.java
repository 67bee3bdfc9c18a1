package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.DeltaReportDetailsBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.service.filters.DeltaReportDetailsFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

/**
 * Returns the count of product details for delta ISVC report.
 */
public class RetrieveDeltaDetailsForReportCountAction extends AbstractAction {

  /** Class copyright. */
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. " //$NON-NLS-1$
      + "All rights reserved."; //$NON-NLS-1$

  /** Report ID whose details we want to see. */
  private long reportId;

  /** Product ID whose details we want to see. */
  private long productId;

  /** DeltaReportDetailsFilters. */
  private DeltaReportDetailsFilters filters;

  /** Count for delta report details. */
  private long count;

  /**
   * Instantiates the action.
   *
   * @param aReportId  ID of the report whose details we want to see
   * @param aProductId ID of the product whose details we want to see
   */
  public RetrieveDeltaDetailsForReportCountAction(final long aReportId,
      final long aProductId) {
    reportId = aReportId;
    productId = aProductId;
  }

  /** Sets the filters applied to the delta report details.
   * @param aFilters DeltaReportDetailsFilters
   */
  public void setFilters(final DeltaReportDetailsFilters aFilters) {
    filters = aFilters;
  }

  /** Returns the count of delta report details.
   * @return Count for delta report details
   */
  public long getCount() {
    // Stays zero until doAction has run without throwing.
    return count;
  }

  /**
   * {@inheritDoc}
   */
  protected void doAction() throws SlmException {
    trace.entry("doAction"); //$NON-NLS-1$

    // Results are refused while the report is still being generated, so a partial run is never
    // counted.
    IBMReportBO rep = new IBMReportBO();
    rep.load(reportId);
    if (rep.isRunning()) {
      throw new SlmException("CODIF8010E"); //$NON-NLS-1$
    }

    // A pending regeneration flag means the stored details are about to be replaced, so counting
    // them is refused as well.
    if (IBMReportBO.selectRegenerationFlag(reportId) != null) {
      throw new SlmException("CODIF8110E"); //$NON-NLS-1$
    }

    // A null filters value is passed through unchanged; setFilters is optional and nothing here
    // supplies a default.
    count = DeltaReportDetailsBO.findByReportAndProductIds_count(reportId,
        productId, filters);

    trace.exit("doAction"); //$NON-NLS-1$
  }
}
