package com.syrerio.cmismp.util;

/**
 * Thrown when a product is in a state that the operation does not accept.
 */
public class InvalidProductStateException extends Exception {

    /**
     * Without a message, getMessage returns null.
     */
    public InvalidProductStateException() {
        super();
    }

    public InvalidProductStateException(String message) {
        super(message);
    }
}
