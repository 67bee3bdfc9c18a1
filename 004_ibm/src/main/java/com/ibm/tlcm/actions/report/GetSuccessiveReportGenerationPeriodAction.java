package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportAutomaticGenerationBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

/**
 * Retrieve successive report generation periods.
 */
public class GetSuccessiveReportGenerationPeriodAction extends AbstractReportAction {

    /**
     * Value for property. 
     */
    private Date[] successiveReportGenerationPeriod = null;

    /**
     * Constructor.
     * 
     * @param customerId
     *            customer Id
     */
    public GetSuccessiveReportGenerationPeriodAction(long customerId) {
        this.customerId = customerId;
    }

    /**
     * Uses the same customer lookup as GetReportingFrequencyAction, which also dereferences the
     * result without a null check.
     */
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        // 1. load data
        IBMReportAutomaticGenerationBO iragBo = IBMReportAutomaticGenerationBO
                .findByCustomer(customerId);

        // 2. transfer data
        successiveReportGenerationPeriod = iragBo.getSuccessiveReportGenerationPeriod();

        trace.exit("doAction");
    }

    /**
     * Successive report generation periods.
     * 
     * @return the successiveReportGenerationPeriod
     */
    public Date[] getSuccessiveReportGenerationPeriod() {
        // Returns the array held by this action, not a copy, and null until doAction has run.
        return successiveReportGenerationPeriod;
    }

}
