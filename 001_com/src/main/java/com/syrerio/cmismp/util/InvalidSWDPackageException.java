package com.syrerio.cmismp.util;

/**
 * Thrown when a software package does not describe a product.
 */
public class InvalidSWDPackageException extends Exception {

    /**
     * Without a message, getMessage returns null.
     */
    public InvalidSWDPackageException() {
        super();
    }

    public InvalidSWDPackageException(String message) {
        super(message);
    }
}
