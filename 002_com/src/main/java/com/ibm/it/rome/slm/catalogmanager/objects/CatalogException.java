/*
 * Carries a catalog error as a message code with optional parameters and first- and second-level
 * cause arrays, all wrapped in a CmnMessageImpl built at construction. display shows that message
 * in an alert dialog over the given component and passes the feeder along. getMsgCode reads the
 * code back from the message.
 */
package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.catalogmanager.alertdialogs.AlertDialog;

public class CatalogException extends Exception {
	// Instance Data
	private CmnMessage message = null;

	public CatalogException(String aMsgCode) {
		message = new CmnMessageImpl(aMsgCode, null);
	}

	public CatalogException(String aMsgCode, Object[] messageParameters) {
		message = new CmnMessageImpl(aMsgCode, messageParameters);
	}

	public CatalogException( 	String aMsgCode, 
								Object[] messageParameters, 
								Object[] messageFirstLevelCause,
								Object[] messageSecondLevelCause) {
							
		message = new CmnMessageImpl(aMsgCode, messageParameters, messageFirstLevelCause, messageSecondLevelCause);
	}

	public void display(java.awt.Component parentComponent, MessageGenerator.MessageFeeder feeder) {
		AlertDialog.displayMessage(parentComponent, message, feeder);
	}
	public String getMsgCode(){
	    return message.getTMSID();
	}
}
