package com.ibm.it.rome.itam.utils.logging.msg;

import java.util.Date;

/**
 * Defines a message.
 */
public interface IMessage
{
    /**
     * ITAM copyright.
     */
    final public static String COPYRIGHT =
    "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    /**
     * Sets the source.
     * @param source The source.
     */
    public void setMessageSource(String source);
    /**
     * Returns the TMS ID.
     * @return the TMS ID.
     */
	public String getTMSID();
    /**
     * Returns the parameter(s) of the text (may be <code>null</code>)
     * @return the text parameter(s)
     */
    public Object[] getTextParameters();
    /**
     * Returns <code>true</code> if the help is available, <code>false</code> if not.
     * @return <code>true</code> if the help is available, <code>false</code> if not
     */
    public boolean isHelpAvailable();
    /**
     * Gets the creation date time.
     * @return the creation date time
     */
    public Date getCreationDate();
    /**
     * Gets the Class name where this message is created (Class.getName()).
     * @return the Class name where this message is created (Class.getName()) or <code>null</code> if not set.
     */
    public String getClassCreationName();
    /**
     * Gets the Type of this Message.
     * @return the Type of this Message.
     */
    public String getType();
}
