package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an abstract superclass of a session event.
 * 
 * 
 */
public abstract class SessionDenyEvent extends SessionEvent {

    /**
     * Adds only a deny timestamp; the text output is inherited unchanged from SessionEvent.
     */
    private long denyDate;

    public long getDenyDate() {
        return (denyDate);
    }

    public void setDenyDate(long denyDate) {
        this.denyDate = denyDate;
    }
}
