package com.ibm.license.mgmt.common.model;

/**
 * Interface for parser messages.
 */
public interface Message {
	
    /**
     * Constant only, carries no message data; implementers supply TMSID, type, text, explanation,
     * action and help availability.
     */
    static final String COPYRIGHT = 
    	"(C) Copyright Example Vendor Inc. 2001-2002. All rights reserved.";

    /**
     * Retrieves the TMSID.
     * @return a String representing the TMSID.
     */
    public String getTMSID();

    /**
     * Retrieves the type of error.
     * @return a String representing the type of error.
     */
    public String getType();

    /**
     * Retrieves the text of the message.
     * @return a String representing the text of the message.
     */
    public String getText();

    /**
     * Retrieves the explanation of the message.
     * @return a String representing the explanation of the message.
     */
    public String getExplanation();

    /**
     * Retrieves the action of the message.
     * @return a String representing the action of the message.
     */
    public String getAction();

    /**
     * Returns true if help is available.
     * @return true if help is available.
     */
    public boolean isHelpAvailable();

}
