package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Report action that reads the customer's REPORT_FINALIZATION_DELAY control value as an int.
 */
public class GetReportFinalizationDelayAction extends AbstractReportAction {
    @SuppressWarnings("unused")
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Retrieved report finalization delay value.
     */
    private int reportFinalizationDelay;

    /**
     * Constructor.
     * @param customerId parameter needed to filter records which can be seen by current user
     */
    public GetReportFinalizationDelayAction(long customerId) {
        trace.entry("GetReportFinalizationDelayAction(long customerId)");
        this.customerId = customerId;
        trace.exit("GetReportFinalizationDelayAction(long customerId)");
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // The key must match the control entry's name exactly; a new ControlHandlerBO is created
        // on every run.
        reportFinalizationDelay =
            new ControlHandlerBO().getIntValue(customerId, "REPORT_FINALIZATION_DELAY");
        trace.exit("doAction");
    }

    /**
     * getReportFinalizationDelay.
     * 
     * @return the reportFinalizationDelay
     */
    public int getReportFinalizationDelay() {
        // Reads zero until doAction has run.
        return reportFinalizationDelay;
    }

}
