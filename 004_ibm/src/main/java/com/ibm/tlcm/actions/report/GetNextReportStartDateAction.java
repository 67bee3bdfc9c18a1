/*
 * Returns the start of the next automatic report period for the customer given to the constructor.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportAutomaticGenerationBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

public class GetNextReportStartDateAction extends
		AbstractReportAction {
	
	private Date nextReportStartDate;

	public Date getNextReportStartDate() {
		return nextReportStartDate;
	}

	public GetNextReportStartDateAction(long customerId) {
		this.customerId = customerId;
	}

	protected void doAction() throws SlmException {
		IBMReportAutomaticGenerationBO bo = IBMReportAutomaticGenerationBO.findByCustomer(customerId);
		// Read directly from the customer's automatic-generation settings, without any date
		// adjustment.
		nextReportStartDate = bo.getNextReportPeriodStart();
	}

}
