/*
 * Reports counts of confirmed and unconfirmed bundles and of unconfirmed instances, taken once by
 * the constructor and exposed only through getters.
 */
package com.ibm.license.mgmt.service.beans;

public class BundleManagementSummaryBean {
    private int confirmedBundlesCount;
    private int unconfirmedBundlesCount;
    private int unconfirmedInstancesCount;

    public int getConfirmedBundlesCount() {
        return confirmedBundlesCount;
    }

    public int getUnconfirmedBundlesCount() {
        return unconfirmedBundlesCount;
    }

    public int getUnconfirmedInstancesCount() {
        return unconfirmedInstancesCount;
    }

    /**
     * Arguments are stored in order with no checks, so negative counts or a swapped pair pass
     * through unchanged.
     */
    public BundleManagementSummaryBean(int confirmedBundlesCount, int unconfirmedBundlesCount, int unconfirmedInstancesCount) {
        this.confirmedBundlesCount = confirmedBundlesCount;
        this.unconfirmedBundlesCount = unconfirmedBundlesCount;
        this.unconfirmedInstancesCount = unconfirmedInstancesCount;
    }
}
