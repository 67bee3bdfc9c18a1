/*
 * An Error whose toString puts the ASSERTION_NOT_VALID text in front of the given message.
 */
package com.ibm.it.rome.common.trace;

/**
 * Inside this package the name hides java.lang.AssertionError.
 */
class AssertionError extends Error implements TraceConstants {

    public AssertionError(String ass) {
        super(ass);
        this.message = ass;
    }

    public String toString() {
        return new StringBuffer().append(ASSERTION_NOT_VALID).append(": ").append(message).toString();
    }

    private String message;
}
