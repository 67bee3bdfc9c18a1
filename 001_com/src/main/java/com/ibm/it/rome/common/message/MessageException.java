package com.ibm.it.rome.common.message;

/**
 * Lets an exception carry an error code together with its internal and external texts.
 */
public interface MessageException {
    public abstract int getErrorCode();
    public abstract String getInternalMessage();
	public abstract String getExternalMessage();
    public abstract int getErrorCategory();
}
