/*
 * Reads the date of the latest report generation from the automatic-generation settings of one
 * customer. The customer id is given to the constructor, stored in the inherited field, and used
 * by doAction.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.bl.report.IBMReportAutomaticGenerationBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

public class GetLatestReportGenerationDateAction extends
		AbstractReportAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private Date latestReportGenerationDate;

	public GetLatestReportGenerationDateAction(long customerId) {
		// The trace text includes the customer id, so constructor calls can be told apart in the
		// log.
		trace.entry("GetLatestReportGenerationDateAction(" + customerId + ")");
		this.customerId = customerId;
		trace.exit("GetLatestReportGenerationDateAction(" + customerId + ")");
	}
	
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		// Any SlmException is logged through trace.jerror and then rethrown unchanged, so callers
		// still see the same error. In that case the trace exit below is skipped and the date
		// stays unset.
		try {
			latestReportGenerationDate = IBMReportAutomaticGenerationBO.findByCustomer(customerId).getLatestReportGenerationDate();
		} catch(SlmException e) {
			trace.jerror("doAction", e);
			throw e;
		}
		
		trace.exit("doAction");
	}
	
	public Date getLatestReportGenerationDate() {
		return latestReportGenerationDate;
	}

}
