package com.ibm.itam.camt.common;

/**
 * General CAMT exception carrying a message ID and message inserts.
 */
public class CAMTException extends Exception {
    /* class constants */
    private static final String COPYRIGHT = CopyRight.COPYRIGHT;

    private static final String CLASSNAME = CAMTException.class.getName();

    // messageID for this exception
    private String msgID_ = null;

    // Message Inserts to be used with this messageID
    private Object[] msgInserts_ = null;

    /**
     * Constructor for use when throwing a new CAMTException when there is not an existing exception.
     */
    public CAMTException( String msgID, Object[] msgInserts )
    {
        // No message text is passed, so getMessage() returns null; callers use the message ID and
        // inserts instead.
        super();
        msgID_ = msgID;
        msgInserts_ = msgInserts;
    }

    /**
     * Constructor for use when a new CAMTException is needed to wrap an existing exception.
     */
    public CAMTException( String msgID, Object[] msgInserts, Throwable chainedException )
    {
        // The wrapped exception becomes the cause, returned by both getCause() and getThrowable().
        super( chainedException );
        msgID_ = msgID;
        msgInserts_ = msgInserts;
    }

    /**
     * Method to return the messageID associated with this exception.
     */
    public String getMsgID()
    {
        return msgID_;
    }

    /**
     * Method to return the message inserts associated with this exception.
     */
    public Object[] getMsgInserts()
    {
        // Returns the array passed in, so changes by the caller show through.
        return msgInserts_;
    }

    /**
     * Method to return a chained exception. This is a synonym for the getCause 
     * method inherited from Throwable.
     * 
     * @return the Throwable chained to this Exception
     */
    public Throwable getThrowable() {
        return getCause();
    }
}
