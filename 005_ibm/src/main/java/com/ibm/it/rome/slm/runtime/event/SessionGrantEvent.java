/*
 * Adds the grant details of a session (transaction, capacity type, license, amount, LPAR, node and
 * pool capacities with their hashes, and grant and release times) to the SessionEvent data. Of
 * these, only the transaction ID reaches the rendered text; the rest are held for callers through
 * plain getters and setters.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * This class is the abstract superclass of a session grant event.
 * 
 * 
 */
public abstract class SessionGrantEvent extends SessionEvent {

    // IBM transaction ID
    private long transactionID;
    // Capacity type
    private int capacityType;
    // Grant information
    private long licenseID;
    /**
     * The amount, capacity and hash fields are plain storage; no method here validates or combines
     * them.
     */
    private int amount;
    private int lparCapacity;
    private long lparHash;
    private int nodeCapacity;
    private long nodeHash;
    private int poolCapacity;
    private long poolHash;
    /**
     * Kept apart from SessionEvent's agentID; setUnmaskedAgentID writes only this field even
     * though its parameter is named agentID.
     */
    private long unmaskedAgentID;
    /**
     * Both times are stored as given and are not printed by toString.
     */
    private long grantDate;
    private long releaseDate;

    public long getTransactionID() {
        return (transactionID);
    }

    public void setTransactionID(long transactionID) {
        this.transactionID = transactionID;
    }

    public int getCapacityType() {
        return (capacityType);
    }

    public void setCapacityType(int capacityType) {
        this.capacityType = capacityType;
    }

    public long getLicenseID() {
        return (licenseID);
    }

    public void setLicenseID(long licenseID) {
        this.licenseID = licenseID;
    }

    public int getAmount() {
        return (amount);
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getLparCapacity() {
        return (lparCapacity);
    }

    public void setLparCapacity(int lparCapacity) {
        this.lparCapacity = lparCapacity;
    }

    public long getLparHash() {
        return (lparHash);
    }

    public void setLparHash(long lparHash) {
        this.lparHash = lparHash;
    }

    public int getNodeCapacity() {
        return (nodeCapacity);
    }

    public void setNodeCapacity(int nodeCapacity) {
        this.nodeCapacity = nodeCapacity;
    }

    public long getNodeHash() {
        return (nodeHash);
    }

    public void setNodeHash(long nodeHash) {
        this.nodeHash = nodeHash;
    }

    public int getPoolCapacity() {
        return (poolCapacity);
    }

    public void setPoolCapacity(int poolCapacity) {
        this.poolCapacity = poolCapacity;
    }

    public long getPoolHash() {
        return (poolHash);
    }

    public void setPoolHash(long poolHash) {
        this.poolHash = poolHash;
    }

    public long getUnmaskedAgentID() {
        return (unmaskedAgentID);
    }

    public void setUnmaskedAgentID(long agentID) {
        this.unmaskedAgentID = agentID;
    }

    public long getGrantDate() {
        return (grantDate);
    }

    public void setGrantDate(long grantDate) {
        this.grantDate = grantDate;
    }

    public long getReleaseDate() {
        return (releaseDate);
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Builds on SessionEvent's text, which ends with the node field, so the transaction ID follows
     * the last session field.
     */
    public String toString(int action) {
        switch (action) {
            case 0 :
                // On the log line it continues the comma-separated list. With transactionID 42 the
                // line ends "..., <node label>: -, <transaction label>: 42", and an ID that was
                // never set prints 0.
                return (super.toString(action)
                                + ", "
                                + LogHandler.getResource("field.transaction")
                                + ": "
                                + transactionID);
            case 2 :
                // In the mail body it goes on a new line, matching SessionEvent's
                // one-field-per-line layout.
                return (super.toString(action)
                                + CRLF
                                + LogHandler.getResource("field.transaction")
                                + ": "
                                + transactionID);
            default :
                // No additional data for the other actions
                return (super.toString(action));
        }
    }
}
