package com.ibm.it.rome.itam.utils.logging.msg;

import java.util.Date;

/**
 * This class implements a message.
 */
public class MessageImpl implements IMessageTypes, IMessage, Cloneable {
    /**
     * ITAM copyright.
     */
    public final static String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    /**
     * TMS ID.
     */
    protected String tmsId = null;
    /**
     * Type of the message.
     */
    protected String type = null;
    /**
     * Text part of the message.
     */
    protected String text = null;
    /**
     * Explanation part of the message.
     */
    protected String explanation = null;
    /**
     * Action part of the message.
     */
    protected String action = null;
    /**
     * Text parameters.
     */
    protected Object[] msgParms = null;
    /**
     * Explanation parameters.
     */
    protected Object[] explParms = null;
    /**
     * Action parameters.
     */
    protected Object[] actnParms = null;
    /**
     * Creation date time.
     */
    protected Date creationTime = null;
    /**
     * Indicates if the help is available.
     */
    protected boolean isHelpAvailable = true;
    /**
     * The source of this message.
     */
    private String className = null;


    /**
     * Creates a message; its type is taken from the last character of the
     * TMS Id and defaults to error when unknown.
     *
     * @param messageId TMS Id
     * @param msgParms  Text parameters
     */
    public MessageImpl(String messageId, Object[] msgParms) {
        // Set creation time.
        this.creationTime = new Date();
        this.tmsId = messageId;
        this.msgParms = msgParms;
        // Set message type
        this.type = tmsId.substring(tmsId.length() - 1, tmsId.length());
        if (!type.equals(types[ERROR]))
            if (!type.equals(types[WARNING]))
                if (!type.equals(types[INFORMATION]))
                    this.type = types[ERROR];
    }

    /**
     * Sets the source.
     *
     * @param source The source.
     * @see com.ibm.it.rome.itam.utils.logging.msg.IMessage#setMessageSource(String)
     */
    public void setMessageSource(String source) {
        // The source is stored with no check, so it may be null. getClassCreationName returns
        // whatever was set last.
        this.className = source;
    }

    /**
     * Returns the TMS ID.
     *
     * @return the TMS ID.
     */
    public String getTMSID() {
        return this.tmsId;
    }


    /**
     * Creates and returns a copy of this object.
     *
     * @return a clone of this instance.
     */
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares the parameter arrays and
            // the creation Date with the original. Changing them through one instance shows in the
            // other.
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            // This should never happen
            throw new InternalError(e.toString());
        }
    }

    /**
     * Returns the parameter(s) of the text (may be <code>null</code>)
     *
     * @return the text parameter(s)
     */
    public Object[] getTextParameters() {
        return msgParms;
    }

    /**
     * Returns <code>true</code> if the help is available, <code>false</code> if not.
     *
     * @return <code>true</code> if the help is available, <code>false</code> if not
     */
    public boolean isHelpAvailable() {
        return isHelpAvailable;
    }

    /**
     * Gets the creation date time.
     *
     * @return the creation date time
     */
    public Date getCreationDate() {
        return this.creationTime;
    }

    /**
     * Gets the Class name where this message is created (Class.getName()).
     *
     * @return the Class name where this message is created (Class.getName()) or <code>null</code> if not set.
     * @see java.lang.Class#getName()
     */
    public String getClassCreationName() {
        return this.className;
    }

    /**
     * Gets the Type of this Message.
     *
     * @return the Type of this Message.
     */
    public String getType() {
        return this.type;
    }
}
