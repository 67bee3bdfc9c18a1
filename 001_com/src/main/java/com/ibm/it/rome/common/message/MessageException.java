package com.ibm.it.rome.common.message;

/**
 * Lets an exception carry an error code (its TMS id) and an error category.
 */
public interface MessageException {
    public abstract String getErrorCode();
    public abstract int getErrorCategory();
}
