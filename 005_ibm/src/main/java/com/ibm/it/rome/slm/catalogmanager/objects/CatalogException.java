package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.catalogmanager.alertdialogs.AlertDialog;

/**
 *
 * This class represents the exceptions raised in the catalog objects.
 * <p>
 * Set a message code in the constructor used to get the message from the 
 * resource bundle and display it.
 */
public class CatalogException extends Exception {
  private CmnMessage message = null;

	/**
	 * The code is kept as the message id; no message arguments are attached.
	 */
	public CatalogException(String code) {
		super();
		message = new CmnMessageImpl(code, null, null, null);
	}
	public CatalogException(String message, Object[] object, Object[] file, Object[] errno) {
		super();
		this.message = new CmnMessageImpl(message, object, file, errno);
	}
	/**
	 * Displays the stored message through the alert dialog, logged with the given feeder.
	 */
	public void display(java.awt.Component parent, MessageGenerator.MessageFeeder feeder) {
			AlertDialog.displayMessage(parent, message, feeder);
	}	
	public String getMsgCode() {
		return message.getTMSID();
	}
}
