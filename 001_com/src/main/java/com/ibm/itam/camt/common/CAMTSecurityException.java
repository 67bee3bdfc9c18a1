package com.ibm.itam.camt.common;

/**
 * Class that will standup security exception payloads
 */

public class CAMTSecurityException extends CAMTException
{

    /**
     * public Exception create
     * @param messageID
     * @param msgInsert
     */
    public CAMTSecurityException(String messageID, Object[] msgInsert)
    {
        // Adds no state; it differs from CAMTException only by type, so callers can catch security
        // failures separately.
        super(messageID, msgInsert);
    }
    
    /**
     * public Exception create
     * @param messageID
     * @param msgInsert
     * @param chainedException
     */
    public CAMTSecurityException(String messageID, Object[] msgInsert, Throwable chainedException)
    {
        // Keeps the chained exception as the cause.
        super(messageID, msgInsert, chainedException);
    }

}
