package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Action to get number of instances, which are detected as being duplicates
 *
 *
 */
public class CheckDuplicatedInstancesBeforeRemoveAction
        extends
        AbstractBundleAction {

    /** global staring copyright text */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /**
     * Total number of instances, which are detected as being duplicates
     */
    private int numberOfWrongInstallations;
    /** Array with instances ids */
    private long[] instancesIds;

    public void setInstancesIds(long[] instancesIds) {
        this.instancesIds = instancesIds;
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // Stores the count returned by the BO for the given ids. The value is read afterwards
        // through getNumberOfWrongInstallations().
        numberOfWrongInstallations = ProductInventoryDetailsBO
                .checkDuplicatedInstancesBeforeRemove(instancesIds, customerId);
        trace.exit("doAction");
    }

    public int getNumberOfWrongInstallations() {
        return numberOfWrongInstallations;
    }

}
