package com.ibm.itam.camt.common;

/**
* Description: <br>
* Base class for the runtime exceptions, carrying either a message or a message ID with inserts.
*/

public class CAMTRuntimeException extends RuntimeException
{
    /* class constants */
    private static final String COPYRIGHT = CopyRight.COPYRIGHT;
    
    private String msgID;
    private Object[] inserts;
    
    public CAMTRuntimeException(String msg)
    {
        // With this constructor getMsgID() and getInserts() both return null.
        super(msg);
    }
    
    /**
     * With this constructor getMessage() returns null; the ID and inserts carry the information.
     */
    public CAMTRuntimeException( String msgId, Object[] insertObjects)
    {
        msgID = msgId;
        inserts = insertObjects;
    }
    
    public Object[] getInserts()
    {
        return inserts;
    }

    public String getMsgID()
    {
        return msgID;
    }

}
