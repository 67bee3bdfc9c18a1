/* Stand-in for the maker's AS/400 program call markup (PCML) support: an error of a program call, with the system's exception behind it. */
package com.ibm.as400.data;

public class PcmlException extends Exception {
    private final Exception exception;

    public PcmlException(Exception exception) {
        super(exception.getMessage(), exception);
        this.exception = exception;
    }

    public PcmlException(String message) {
        super(message);
        this.exception = null;
    }

    public Exception getException() {
        return exception;
    }
}
