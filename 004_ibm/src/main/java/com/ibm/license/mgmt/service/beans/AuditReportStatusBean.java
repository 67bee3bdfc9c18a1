package com.ibm.license.mgmt.service.beans;

public class AuditReportStatusBean {
    private String approver;
    private String comment;
    private long periodBegin;
    private long periodEnd;
    private long reportId;
    private long signatureDate;
    private int status;

    public String getApprover() {
        return approver;
    }

    public String getComment() {
        return comment;
    }

    public long getPeriodBegin() {
        return periodBegin;
    }

    public long getPeriodEnd() {
        return periodEnd;
    }

    public long getReportId() {
        return reportId;
    }

    public long getSignatureDate() {
        return signatureDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
