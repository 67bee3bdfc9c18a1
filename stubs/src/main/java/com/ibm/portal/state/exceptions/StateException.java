/* Stand-in for the portal server's API (com.ibm.portal.state): failure to build a portal URL. */
package com.ibm.portal.state.exceptions;

/** A portal URL or state could not be made. */
public class StateException extends Exception {
    private static final long serialVersionUID = 1L;

    public StateException(String message) {
        super(message);
    }
}
