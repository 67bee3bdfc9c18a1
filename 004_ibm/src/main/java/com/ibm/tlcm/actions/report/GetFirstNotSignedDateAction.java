/*
 * Looks up, for one customer, the first date not yet covered by a signed report, and exposes it
 * through getFirstNotSignedDate. The customer id is passed to the constructor and stored in the
 * inherited customerId field.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

public class GetFirstNotSignedDateAction extends AbstractReportAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    private Date firstNotSignedDate;

    public GetFirstNotSignedDateAction(long customerId) {
        trace.entry("GetFirstNotSignedDateAction constructor");
        this.customerId = customerId;
        trace.exit("GetFirstNotSignedDateAction constructor");
    }

    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // The lookup is made entirely by IBMReportBO, keyed by the customer id set in the
        // constructor.
        firstNotSignedDate = IBMReportBO.getFirstNotSignedDate(customerId);
        trace.exit("doAction");
    }
    
    /**
     * Returns null until doAction has run.
     */
    public Date getFirstNotSignedDate() {
        return firstNotSignedDate;
    }

}
