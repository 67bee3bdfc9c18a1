package com.ibm.license.mgmt.common.trace;

/**
 * Exception type used by classes of <code>JLOG</code> package.
 */
public class TraceException extends Exception {

    /**
     * Reference type used to set error code.
     */
    private int errorCode;

    /**
     * Constructor.
     * @param errorCode the code used by calling methods to state type of error
     * occurred.
     */
    public TraceException(int errorCode) {
        // The code is held for the caller to tell failure kinds apart; the values come from
        // TraceErrors, with 0 meaning no error.
        this.errorCode = errorCode;
    }

}
