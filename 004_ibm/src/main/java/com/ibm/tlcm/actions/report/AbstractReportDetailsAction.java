package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

/**
 * This class implements common functionalities of report details retrieval
 */
public abstract class AbstractReportDetailsAction extends AbstractReportAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	protected long productId;
    /**
     * Declared separately from the reportId inherited nowhere else here; initialize loads the
     * report by this field.
     */
    protected long reportId;    
    protected Date reportStartDate;
    protected Date reportEndDate;
    
	/**
     * Returns product id
     * @return product id
     */
    public long getProductId() {
        return productId;
    }

    /**
     * Sets product id
     * @param id - new product id
     */
    public void setProductId(long id) {
        this.productId = id;
    }
    
	/**
	 * Returns report id
	 * 
	 * @return reportId
	 */
	public long getReportId() {
		return reportId;
	}

	/**
	 * Sets report id
	 * 
	 * @param reportId -
	 *            audit report ID
	 */
	public void setReportId(long reportId) {
		this.reportId = reportId;
	}

	/**
	 * Initialize action, create report BO and validate it
	 * 
	 * @throws SlmException -
	 *             in case of any error (e.g. validation failure, failure
	 *             retrieval report from DB)
	 */
    protected void initialize() throws SlmException {
		// The report dates are only filled after validation passes, so they stay unset if validate
		// throws.
		trace.entry("initialize");
		IBMReportBO report = new IBMReportBO();
		report.load(reportId);
        validate(report);
        reportStartDate = report.getPeriodBegin();
        reportEndDate = report.getPeriodEnd();
		trace.exit("initialize");
	}

	/**
	 * Validates report correctness: the report must not be running and
	 * aggregation output for its period beginning must be present in the DB
	 * 
	 * @param report -
	 *            IBMReportBO
	 * @throws SlmException -
	 *             if report is not in correct status
	 */
	private void validate(IBMReportBO report) throws SlmException {
		trace.entry("validate");
		// A running report is rejected before the aggregation check is made.
		if (report.isRunning())
			throw new SlmException("CODIF8010E");
		
		// Only the period beginning is checked for aggregation output, not the period end.
		if (!IBMReportBO.isAggregationOutputPresentInDB(report.getPeriodBegin()))
		    throw new SlmException("CODIF8118E");
		
		trace.exit("validate");
	}
}
