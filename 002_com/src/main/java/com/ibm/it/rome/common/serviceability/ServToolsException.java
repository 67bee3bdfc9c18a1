/*
 * Carries a message key and optional arguments for an error in the viewer tools; callers print it
 * through CmdMessagePrinter using these two getters.
 */
package com.ibm.it.rome.common.serviceability;

/**
 * This class handles the viewer errors
 */
public class ServToolsException extends Exception {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private String messageKey = null;

    private Object[] args = null;

    public ServToolsException(String msgKey) {
        messageKey = msgKey;
    }

    /**
     * Wraps one argument in a single-element array. The key-only constructor leaves the arguments
     * null.
     */
    public ServToolsException(String msgKey, String argument) {
        messageKey = msgKey;
        args = new Object[] { argument };
    }

    public ServToolsException(String msgKey, Object[] arguments) {
        messageKey = msgKey;
        args = arguments;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public Object[] getArguments() {
        return args;
    }
}
