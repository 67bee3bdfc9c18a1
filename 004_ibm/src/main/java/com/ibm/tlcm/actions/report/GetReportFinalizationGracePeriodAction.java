package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Retrieve configured "report finalization grace period" value.
 */
public class GetReportFinalizationGracePeriodAction extends AbstractReportAction {
    /**
     * Copyright.
     */
    @SuppressWarnings("unused")
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * Retrieved value.
     */
    private int reportFinalizationGracePeriod;
    
    /**
     * Constructor.
     * 
     * @param customerId
     *            parameter needed to filter records which can be seen by current user
     */
    public GetReportFinalizationGracePeriodAction(long customerId) {
        // The customer id is traced here, unlike the delay action, which traces only the
        // constructor signature.
        trace.entry("GetReportFinalizationGracePeriodAction(" + customerId + ")");
        this.customerId = customerId;
        trace.exit("GetReportFinalizationGracePeriodAction(" + customerId + ")");
    }
    
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // The key must match the control entry's name exactly; the value is read per customer.
        reportFinalizationGracePeriod =
                new ControlHandlerBO().getIntValue(customerId, "REPORT_FINALIZATION_GRACE_PERIOD");
        trace.exit("doAction");
    }
    
    /**
     * Get retrieved value.
     * 
     * @return the reportFinalizationGracePeriod
     */
    public int getReportFinalizationGracePeriod() {
        // Reads zero until doAction has run, so a zero here cannot tell an unset value from an
        // action that never ran.
        return reportFinalizationGracePeriod;
    }
    
}
