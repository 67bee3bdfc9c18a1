package com.syrerio.cmismp.util;

/**
 * A log that the utilities write their debug messages to.
 */
public interface ILogEvent {
    /**
     * source identifies the object writing the message; msg is the text to record.
     */
    public void logEvent(Object source, String msg);
}
