/*
 * Holds successful and failed scan counts and a notification flag, all fixed by the constructor as
 * there are no setters.
 */
package com.ibm.license.mgmt.service.beans;

public class SoftwareScansSummaryBean {
    private int failedScansCount;
    private boolean notificationSetUp;
    private int successfulScansCount;

    public int getFailedScansCount() {
        return failedScansCount;
    }

    public boolean isNotificationSetUp() {
        return notificationSetUp;
    }

    public int getSuccessfulScansCount() {
        return successfulScansCount;
    }

    /**
     * Mind the argument order: successful count first, then failed, then the flag; swapping the
     * two ints compiles without error.
     */
    public SoftwareScansSummaryBean(int successfulScansCount, int failedScansCount, boolean notificationSetUp) {
        this.successfulScansCount = successfulScansCount;
        this.failedScansCount = failedScansCount;
        this.notificationSetUp = notificationSetUp;
    }
}
