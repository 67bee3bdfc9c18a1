/*
 * Counts one customer's processor records that match optional ProcessorsFilters by calling
 * ServerCoretypeBO.countByCustomer. setFilters must come before doAction, and getRowCount returns
 * the stored result afterwards.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.ServerCoretypeBO;
import com.ibm.license.mgmt.service.filters.ProcessorsFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetProcessorsCountAction extends AbstractReportAction {

    @SuppressWarnings("unused")
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /**
     * Number of rows in processors table.
     */
    int rowCount = 0;
    
    /**
     * Processors filters. 
     */
    private ProcessorsFilters asf = null;
    
    /**
     * Getter
     * @return Number of rows in processors table
     */
    public int getRowCount() {
        // Stays 0 until doAction has run, because of the field initializer.
        return rowCount;
    }
    
    public void setFilters(ProcessorsFilters asf) {
        this.asf = asf;
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        // asf is passed as it is, so it is null when no filters were set.
        rowCount = ServerCoretypeBO.countByCustomer(customerId, asf);

        trace.exit("doAction");
    }


}
