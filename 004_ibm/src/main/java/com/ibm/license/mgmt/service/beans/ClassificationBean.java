/*
 * Carries one classification entry: a product id, a target id, a short-typed reason and a
 * free-text comment, each a plain mutable property.
 */
package com.ibm.license.mgmt.service.beans;

public class ClassificationBean {
    private String comment;
    private long prodId;
    /**
     * A short, so only values from -32768 to 32767 fit.
     */
    private short reason;
    private long targetId;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getProdId() {
        return prodId;
    }

    public void setProdId(long prodId) {
        this.prodId = prodId;
    }

    public short getReason() {
        return reason;
    }

    public void setReason(short reason) {
        this.reason = reason;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}
