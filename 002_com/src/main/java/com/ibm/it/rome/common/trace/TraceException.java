/*
 * A checked exception that stores only an integer error code and sets no message.
 */
package com.ibm.it.rome.common.trace;

public class TraceException extends Exception {

    public TraceException(int errorCode) {
        this.errorCode = errorCode;
    }

    private int errorCode;
}
