package com.ibm.itam.camt.common.dataset;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.common.msgutils.MsgUtils;

/**
 * This abstract class is the superclass for all exceptions defined for the
 * data set package.  It allows for information about the reason an exception
 * was thrown to be preserved and for the message to be looked up from the
 * data set message bundle.
 *
 */
public abstract class DataSetException extends Exception {
    private static final String COPYRIGHT = CopyRight.COPYRIGHT;

    private static final String MSG_BUNDLE =
        "com.ibm.itam.camt.common.dataset.nls.DataSetMessages";

    private String messageKey;
    private Object[] arguments;

    /**
     * Constructor
     * @param cause the message for the exception
     */
    public DataSetException(String cause) {
        super(cause);
    }

    /**
     * Constructor
     * @param messageKey the key of the message for the exception
     * @param args array of arguments to the message. 
     */
    public DataSetException(String messageKey, Object[] args) {
        // Built from a key rather than text, so getMessage resolves the message when called.
        super();
        this.messageKey = messageKey;
        this.arguments = args;
    }

    public String getMessageBundle() {
        return MSG_BUNDLE;
    }

    /**
     * For exceptions made with the single-String constructor, messageKey is null, so the text
     * passed to super is not used here.
     */
    public String getMessage() {
        return MsgUtils.getMessage(MSG_BUNDLE, messageKey, arguments);
    }

    public String getMessageKey() {
        return messageKey;
    }

    public Object[] getMessageArguments() {
        return arguments;
    }
}
