package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.BundleBO;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.system.SlmException;

//CHECKSTYLE:OFF: JavadocMethod - css in UI do not implement full java doc

/**
 * Action to approve default bundling of instances
 *
 *
 */
// CHECKSTYLE:ON
public class ApproveDefaultBundlingAction
        extends
        AbstractBundleReportSigningCheckingAction {

    /** global staring copyright text */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    /**
     * Beans describing instances that are to be approved for
     * reassignment
     */
    private GroupedProductInstanceBean[] instancesBeans;

    // CHECKSTYLE:OFF
    public void setInstancesBeans(
            final GroupedProductInstanceBean[] instancesBeans) {
        this.instancesBeans = instancesBeans;
    }

    @Override
    protected void doValidatedAction() throws SlmException {
        trace.entry("doValidatedAction");

        // Get list of instances to reassign and then delegate this work to BO
        BundleBO
                .approveDefaultBundling(this.getIdsAndTimes(instancesBeans), customerId);

        trace.exit("doValidatedAction");
    }

}
