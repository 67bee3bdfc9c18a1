/*
 * Reads one customer's automatic report generation settings. doAction looks up the record by
 * customer id and copies out three values: the next generation date, the number of generation
 * periods and the frequency unit. The three getters return those values afterwards.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportAutomaticGenerationBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

public class GetReportingFrequencyAction extends AbstractReportAction {

	private String reportingFrequency;
	private Date   startDate;
	private int    numberOfGenerationPeriods;

	
	/**
	 * Constructor.
	 * 
	 * @param customerId
	 *            parameter needed to filter records which can be seen by current user
	 */
	public GetReportingFrequencyAction(long customerId) {
		trace.entry("GetReportingFrequencyAction constructor");
		this.customerId = customerId;
		trace.exit("GetReportingFrequencyAction constructor");
	}
	
	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		// All three fields come from this single lookup, so they describe the same stored record.
		IBMReportAutomaticGenerationBO iragBo = IBMReportAutomaticGenerationBO.findByCustomer(customerId);
        startDate = iragBo.getNextGenerationDate();
        numberOfGenerationPeriods = iragBo.getGenerationPeriodsCount();
    	reportingFrequency = iragBo.getGenerationFrequencyUnit();

		trace.exit("doAction");
	}

	public String getReportingFrequency() {
		return reportingFrequency;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Returns 0, and the other two getters return null, until doAction has run.
	 */
	public int getNumberOfGenerationPeriods() {
		return numberOfGenerationPeriods;
	}
	
}
