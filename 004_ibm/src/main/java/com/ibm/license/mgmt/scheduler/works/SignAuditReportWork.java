package com.ibm.license.mgmt.scheduler.works;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.report.SignAuditReportAction;

/**
 * Background work to sign an audit report 
 * @see com.ibm.tlcm.actions.report.SignAuditReportAction
 */
public class SignAuditReportWork extends AbstractWork {

	// COPYRIGHT
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Comments from the approver
	 */
	private String m_approverComments;

	/**
	 * Name of approver
	 */
	private String m_approverName;

	/**
	 * Customer ID associated with the audit report
	 */
	private Long customerId = null;

	/**
	 * Report ID of audit report
	 */
	private Long reportId = null;

	/**
	 * Set approver comments
	 * 
	 * @param comments
	 *            Comments
	 */
	public void setApproverComments(String comments) {
		trace.entry("setApproverComments");
		m_approverComments = comments;
		trace.exit("setApproverComments");
	}

	/**
	 * Set approver name
	 * 
	 * @param name
	 *            Name of approver
	 */
	public void setApproverName(String name) {
		trace.entry("setApproverName");
		m_approverName = name;
		trace.exit("setApproverName");
	}

	/**
	 * Constructor
	 */
	public SignAuditReportWork() {
		super(AsyncWorkNames.SIGN_AUDIT_REPORT_WORK);
	}

	/**
	 * Set report ID
	 * 
	 * @param id
	 *            Report ID
	 */
	public void setReportId(long id) {
		// Boxed so that an unset ID can be told apart as null.
		reportId = new Long(id);
	}

	/**
	 * Set customer ID
	 * 
	 * @param id
	 *            Customer ID
	 */
	public void setCustomerId(long id) {
		customerId = new Long(id);
	}

	/**
	 * Execute the work item
	 */
	public void doWork() throws SlmException {
		trace.entry("doWork");

		// Customer and report IDs stay null unless their setters were called, and are passed on as
		// null.
		SignAuditReportAction action = new SignAuditReportAction();
		action.setCustomerId(customerId);
		action.setReportId(reportId);
		action.setApproverName(m_approverName);
		action.setApproverComments(m_approverComments);
		action.execute();

		trace.exit("doWork");
	}
}
