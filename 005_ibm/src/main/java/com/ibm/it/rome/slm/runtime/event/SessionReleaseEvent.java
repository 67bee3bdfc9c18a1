/*
 * Extends the session data with a release's transaction ID, capacity type and release time; only
 * the transaction ID is added to the text, after the session fields.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * This class is the abstract superclass of a session release event.
 * 
 * 
 */
public abstract class SessionReleaseEvent extends SessionEvent {

    private long transactionID;
    private int capacityType;
    /**
     * This releaseDate is separate from the one in SessionGrantEvent, since the two classes share
     * only SessionEvent.
     */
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

    public long getReleaseDate() {
        return (releaseDate);
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Action 0 appends ", <transaction label>: id" to the single log line and action 2 puts it on
     * its own mail line. For example, transactionID 7 ends with ": 7" in both forms.
     */
    public String toString(int action) {
        switch (action) {
            case 0 :
                return (super.toString(action)
                                + ", "
                                + LogHandler.getResource("field.transaction")
                                + ": "
                                + transactionID);
            case 2 :
                return (super.toString(action)
                                + CRLF
                                + LogHandler.getResource("field.transaction")
                                + ": "
                                + transactionID);
            default :
                return (super.toString(action));
        }
    }
}
