/*
 * Reports counts of monitored and unmonitored systems and of unscanned shared file systems, plus
 * whether discovery notifications are set up, all fixed by the constructor.
 */
package com.ibm.license.mgmt.service.beans;

public class InfrastructureCoverageSummaryBean {
    private int monitoredSystemsCount;
    private int unmonitoredSystemsCount;
    private int unscannedSharedFileSystemsCount;

    public int getMonitoredSystemsCount() {
        return monitoredSystemsCount;
    }

    public int getUnmonitoredSystemsCount() {
        return unmonitoredSystemsCount;
    }

    public int getUnscannedSharedFileSystemsCount() {
        return unscannedSharedFileSystemsCount;
    }

    /** The systems in the inventory are monitored; the discovered ones without an agent are not. */
    public InfrastructureCoverageSummaryBean(int monitoredSystemsCount, int unmonitoredSystemsCount, int unscannedSharedFileSystemsCount,
            boolean discoveryNotificationsSetUp) {
        this.monitoredSystemsCount = monitoredSystemsCount;
        this.unmonitoredSystemsCount = unmonitoredSystemsCount;
        this.unscannedSharedFileSystemsCount = unscannedSharedFileSystemsCount;
        this.discoveryNotificationsSetUp = discoveryNotificationsSetUp;
    }

    /**
     * Declared after the constructor but without an initializer, so it keeps the constructor's
     * value; even with one, an initializer runs before the constructor body and would be
     * overwritten.
     */
    private boolean discoveryNotificationsSetUp;
}
