/*
 * Builds a bundle management summary for the customer held by AbstractCustomerAction. It takes the
 * count of confirmed products, the count of unconfirmed products and the count of unconfirmed
 * instances, each from its own query. getSummaryBean returns null until doAction runs, and each
 * run replaces the bean.
 */
package com.ibm.tlcm.actions.product;

import com.ibm.license.mgmt.admin.bl.ancap.AnalyzeCapacityInstanceBO;
import com.ibm.license.mgmt.admin.bl.ancap.AnalyzeCapacityProductBO;
import com.ibm.license.mgmt.service.beans.BundleManagementSummaryBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractCustomerAction;

public class GetBundleManagementSummaryAction extends AbstractCustomerAction {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    private BundleManagementSummaryBean summaryBean = null;

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        
        long cusId = getCustomerId();
        
        int confirmedPids = AnalyzeCapacityProductBO.countAllConfirmedProducts(cusId);
        
        int noMatchPids = AnalyzeCapacityProductBO.countAllUnconfirmedProducts(cusId);
        
        int unassignedInstances = AnalyzeCapacityInstanceBO.countUnconfirmedInstances(cusId);
        
        // The constructor arguments go in this order: confirmed products, unmatched products, then
        // unassigned instances.
        summaryBean = new BundleManagementSummaryBean(confirmedPids, noMatchPids, unassignedInstances);
        
        trace.exit("doAction");
    }

    public BundleManagementSummaryBean getSummaryBean() {
        trace.entry("getSummaryBean");
        trace.exit("getSummaryBean");
        return summaryBean;
    }
}
