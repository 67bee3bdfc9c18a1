package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.TimePeriodLockBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportDescBO;
import com.ibm.license.mgmt.service.beans.AuditReportDescriptionBean;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Signs an audit report.
 */
public class SignAuditReportAction extends AbstractReportAction {

  /** The class copyright. */
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. "
    + "All rights reserved."; //$NON-NLS-1$

  /** ID of the report that we want to sign. */
  private Long reportId;

  /** The approver name. */
  private String approverName;

  /** The approver comments. */
  private String approverComments;

  /**
   * Sets ID of the report that we want to sign.
   *
   * @param aLong ID of the report that we want to sign
   */
  public void setReportId(final long aLong) {
    trace.entry("setReportId"); //$NON-NLS-1$
    reportId = Long.valueOf(aLong);
    trace.exit("setReportId"); //$NON-NLS-1$
  }

  /**
   * Sets the approver name.
   *
   * @param aApprovername approver name
   */
  public void setApproverName(final String aApprovername) {
    trace.entry("setApproverName"); //$NON-NLS-1$
    this.approverName = aApprovername;
    trace.exit("setApproverName"); //$NON-NLS-1$
  }

  /**
   * Sets the approver comments.
   *
   * @param aApproverComments approver comments
   */
  public void setApproverComments(final String aApproverComments) {
    trace.entry("setApproverComments"); //$NON-NLS-1$
    this.approverComments = aApproverComments;
    trace.exit("setApproverComments"); //$NON-NLS-1$
  }

  /**
   * Validates the correctness of the data provided.
   *
   * @param aRep Audit report object, might be <code>null</code>
   * @throws SlmException if the validation fails
   */
  private void validate(IBMReportBO aRep) throws SlmException {
    trace.entry("validate"); //$NON-NLS-1$
    // setReportId is mandatory; without it, doAction would fail on reportId before validate is
    // ever called.
    if (reportId == null) {
      throw new SlmException("CODIF8001E"); //$NON-NLS-1$
    }

    // Callers may pass null, in which case the report is loaded here; doAction always passes one
    // it has already loaded.
    if (aRep == null) {
      aRep = new IBMReportBO();
      aRep.load(reportId.longValue());
    }

    if (aRep.isSigned()) {
      throw new SlmException("CODIF8099E"); //$NON-NLS-1$
    }

    if (aRep.isRunning()) {
      throw new SlmException("CODIF8010E"); //$NON-NLS-1$
    }

    if (!aRep.isSigningAvailable()) {
      throw new SlmException("CODIF8100E"); //$NON-NLS-1$
    }

    trace.exit("validate"); //$NON-NLS-1$
  }

  /**
   * {@inheritDoc}
   */
  protected void doAction() throws SlmException {
    trace.entry("doAction"); //$NON-NLS-1$

    IBMReportBO report = new IBMReportBO();
    report.load(reportId.longValue());
    // This first validation fails fast before the description is gathered and the time period is
    // locked.
    validate(report);

    // The report description data is extracted before building the XML
    // and signing the report.
    GetAuditReportDescriptionAction getDescrAction = new GetAuditReportDescriptionAction(reportId);
    // The description is captured before signing, so it reflects the report state the XML is built
    // from.
    getDescrAction.executeNoTransaction();
    AuditReportDescriptionBean adescrBean = getDescrAction.getAuditReportDescription();

    // Every path after this lock goes through the finally block, so the period is unlocked even if
    // building or signing throws.
    TimePeriodLockBO.lockTimePeriodForReport(report);
    byte[] xmlContent;
    byte[] xmlSignature;
    try {
      BuildXmlContentAction buildAction;
      buildAction = new BuildXmlContentAction();
      buildAction.setReportId(reportId);
      buildAction.setReportKeySigning(true);
      buildAction.setApproverName(approverName);
      buildAction.setApproverComments(approverComments);
      buildAction.executeNoTransaction();
      xmlContent = buildAction.getXmlContent();
      xmlSignature = buildAction.getXmlSignature();
      // re-load the report and validate it again before signing
      report = new IBMReportBO().load(reportId.longValue());
      validate(report);
      report.signReport(approverName, xmlContent, xmlSignature, approverComments);
      saveReportDescription(adescrBean);
    } finally {
      // If the reload throws, report still refers to the object loaded earlier, so that object's
      // period is the one unlocked.
      TimePeriodLockBO.unlockTimePeriodForReport(report);
    }

    // Delta pregeneration is marked only after a successful signature, starting from the end of
    // the signed period.
    MarkReportsForDeltaPregenerationAction markAction;
    markAction = new MarkReportsForDeltaPregenerationAction();
    markAction.setCustomerId(report.getCustomerId());
    markAction.setStartDate(report.getPeriodEnd());

    markAction.executeNoTransaction();

    trace.exit("doAction"); //$NON-NLS-1$
  }

  /**
   * Saves the report description for a signed report.
   *
   * @param aBean bean containing report description
   * @throws SlmException if the save fails
   */
  private void saveReportDescription(final AuditReportDescriptionBean aBean)
    throws SlmException {
      trace.entry("saveReportDescription"); //$NON-NLS-1$
      IBMReportDescBO reportDescBO = new IBMReportDescBO();
      // The description row is keyed by the report being signed, not by any ID carried in the
      // bean.
      reportDescBO.setReportId(reportId);
      reportDescBO.setPvuTableVersion(aBean.getPvuTableVersion());
      reportDescBO.setSwCatalogVersion(aBean.getSwCatalogVersion());
      reportDescBO.setNumberOfDiscoveredSystems(aBean.getNumberOfDiscoveredSystems());
      reportDescBO.setNumberOfExcludedDiscoveredSystems(
          aBean.getNumberOfExcludedDiscoveredSystems());
      reportDescBO.setNumberOfSystemsWithoutAgents(
          aBean.getNumberOfSystemsWithoutAgents());
      reportDescBO.save();
      trace.exit("saveReportDescription"); //$NON-NLS-1$
    }
}
