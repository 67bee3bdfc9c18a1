/*
 * Records one audit report's status: its id, the period it covers as begin and end values, and the
 * approver, signature date and comment, all as plain mutable properties.
 */
package com.ibm.license.mgmt.service.beans;

public class AuditReportStatusBean {
    private String approver;
    private String comment;
    /**
     * Stored as given; nothing here checks that periodBegin is not after periodEnd, and both read
     * 0 until set.
     */
    private long periodBegin;
    private long periodEnd;
    private long reportId;
    private long signatureDate;
    /**
     * A plain int with no range check; an unset bean reports 0.
     */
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

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPeriodBegin(long periodBegin) {
        this.periodBegin = periodBegin;
    }

    public void setPeriodEnd(long periodEnd) {
        this.periodEnd = periodEnd;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setSignatureDate(long signatureDate) {
        this.signatureDate = signatureDate;
    }
}
