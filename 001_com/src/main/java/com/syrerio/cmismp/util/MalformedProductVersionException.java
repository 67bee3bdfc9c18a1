package com.syrerio.cmismp.util;

/**
 * Thrown when a product version string is not in the major.minor.maintenance form.
 */
public class MalformedProductVersionException extends Exception {

    /**
     * Without a message, getMessage returns null.
     */
    public MalformedProductVersionException() {
        super();
    }

    public MalformedProductVersionException(String message) {
        super(message);
    }
}
