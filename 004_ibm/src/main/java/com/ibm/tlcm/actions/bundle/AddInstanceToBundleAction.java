package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.BundleBO;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Action to add instances to bundle
 */
public class AddInstanceToBundleAction
        extends
        AbstractBundleReportSigningCheckingAction {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    /** Bundle's id */
    private long bundleId;
    /**
     * Beans describing instances that are to be added to bundle
     */
    private GroupedProductInstanceBean[] instancesBeans;

    public void setBundleId(long bundleId) {
        this.bundleId = bundleId;
    }

    public void setInstancesBeans(GroupedProductInstanceBean[] instancesBeans) {
        this.instancesBeans = instancesBeans;
    }

    @Override
    protected void doValidatedAction() throws SlmException {
        trace.entry("doValidatedAction");
        // Get list of instances to add to the bundle and then delegate this
        // work to BO
        BundleBO.addInstanceToBundle(bundleId, this.getIdsAndTimes(instancesBeans), customerId);
        trace.exit("doValidatedAction");
    }
}
