/*
 * Reports the state of a piece of work: a numeric status, a progress value, and a status code with
 * parameters to go with it.
 */
package com.ibm.license.mgmt.service.beans;

public class WorkStatusBean {
    private int progress;
    private String statusCode;
    /**
     * The array is stored and returned as the same reference, and its length is not checked
     * against the code.
     */
    private Object[] statusCodeParams;
    private int workStatus;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public Object[] getStatusCodeParams() {
        return statusCodeParams;
    }

    public void setStatusCodeParams(Object[] statusCodeParams) {
        this.statusCodeParams = statusCodeParams;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
}
