package com.ibm.it.rome.slm.admin.invmanager.exceptions;

import com.ibm.it.rome.itam.utils.exceptions.ITAMException;

/** 
 * Exception thrown by the Inventory Manager.<p>
 * 
 */
public class InventoryManagerException extends ITAMException {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2007. All rights reserved.";
	
	/** Creates a new Exception with default text message.<p>
	 * 
	 * @param aTextMessage the text for the message
	 */	
	public InventoryManagerException(String aTextMessage) {
		// Uses the given text as the message as it stands, without a message id lookup.
		super(aTextMessage);
	}
	
	/** Creates a new Exception with given parameters for generating text message.<p>
	 * 
	 * @param aMessageId the id of the message text
	 * @param parameters parameters to be inserted on text to form a complete message
	 */	
	public InventoryManagerException(String aMessageId, Object[] parameters) {
  	    // The message is built from the id and the parameters by the superclass.
  	    super(aMessageId, parameters);
	}	
	
	/** Creates a new Exception from another ITAMException.<p>
	 * 
	 * @param aCause the exception which generated this error
	 */	
	public InventoryManagerException(ITAMException aCause) {
		// Wraps another ITAMException so its cause is kept.
		super(aCause);
	}

}
