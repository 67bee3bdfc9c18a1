/*
 * Records an operation's numeric status with its target and target type; only the status has a
 * getter here.
 */
package com.ibm.license.mgmt.service.beans;

public class OperationStatusBean {
    private int status;
    private String target;
    private int targetType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
