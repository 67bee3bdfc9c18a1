package com.ibm.itam.camt.common.response;

import com.ibm.itam.camt.common.CopyRight;

import java.io.Serializable;

/**	
 * AResponse.java
 *
 * 	
 * Holds objects of response from the AM server to the client.
 */
public abstract class AResponse implements Serializable 
{
    /**
     * Base for server responses: a numeric return code plus an optional payload or message ID with
     * inserts.
     */
    private static final String CLASS_NAME = "AResponse";
    private static final String COPYRIGHT = CopyRight.COPYRIGHT;

    /**
     * Constructor to contruct an Object of AResponse with the given return Code
     * @param int returnCode
     */
    public AResponse(int returnCode){
        this.returnCode = returnCode;
    }

    /**
     * Constructor to contruct an Object of AResponse with the given return Code and Response Object
     * @param int returnCode
     * @param Object responseObject
     */
    public AResponse(int returnCode, Object responseObject){
        this.returnCode = returnCode;
        this.responseObject = responseObject;
    }

    /**
     * Constructor to contruct an Object of AResponse with the given return Code, Message ID and Message Inserts
     * @param int returnCode
     * @param String msgId
     * @param Object[] msgInserts
     */
    public AResponse(int returnCode, String msgId, Object[] msgInserts){
        // This form leaves responseObject null. The two-argument form leaves msgId and msgInserts
        // null.
        this.returnCode = returnCode;
        this.msgId = msgId;
        this.msgInserts = msgInserts;
    }

    /**
     * @return returns the Message ID
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * @return returns the Message Inserts
     */
    public Object[] getMsgInserts() {
        return msgInserts;
    }

    /**
     * @return returns the Response Object
     */
    public Object getResponseObject() {
        return responseObject;
    }

    /**
     * @return returns Return Code
     */
    public int getReturnCode() {
        return returnCode;
    }

    /**
     * @return metadata attributes' values of AResponse in String
     */
    public String toString(){
        String line = System.getProperty("line.separator");
        StringBuffer tmp = new StringBuffer();

        // Appending the array prints its type and identity hash, not its elements.
        tmp.append(CLASS_NAME).append("ReturnCode : ").append(getReturnCode())
                        .append(line)
           .append("MessageId : ").append(msgId).append(line)
           .append("Inserts : ").append(msgInserts).append(line);

        return tmp.toString();
    }

    /**
     * Subclasses read and write these directly. A returnCode of 0 equals OK in every response
     * shown. A non-serializable responseObject makes default serialization throw
     * NotSerializableException.
     */
    protected int returnCode = 0;
    protected String msgId = null;
    protected Object[] msgInserts = null;
    protected Object responseObject = null;
}
