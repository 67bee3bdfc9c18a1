package com.ibm.license.mgmt.common.trace;

/**
 * Exception to throw when an assertion is not valid.
 */
class AssertionError extends Error implements TraceConstants {

    /**
     * The text of the failed assertion.
     */
    private String message;

    /**
     * @param messageText the exception message.
     * NLS_NOT_TO_BE_TRANSLATED The message is not supposed to be translated,
     * this needs to be passed to tracing facility.
     */
    public AssertionError(String messageText) {
        // The text is kept in its own field as well, so toString can prefix it without depending
        // on getMessage.
        super(messageText);
        message = messageText;
    }

    /**
     * Gives "Assertion failed when verifying condition: " followed by the text passed at
     * construction.
     */
    public String toString() {
        return new StringBuilder("Assertion failed when verifying condition: ").
        append(message).toString();
    }

}
