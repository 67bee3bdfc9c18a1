package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;

/**
 * Utility class for checking the status of the server from the point of view of its having correctly
 * intialized or not.
 */
public class ServerInitChecker {

	static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2005. All rights reserved.";



	/**
	 * Checks the status of the server from the point of view of its having correctly initialized or not.
	 *
	 * @throws		<code>SlmException</code> if the server did not initialize correctly.
	 */
	public static final void checkStatus() throws SlmException {
		// The result 0 means the server initialized correctly, and 3 has its own message; any
		// other code reports the stored init message if one exists.
		switch (SlmInit.checkError()) {

			case 0:
				 // OK
				 break;

			case 3:
				 throw new SlmException("CODIF1515E");

			default:
				 if (SlmInit.getSlmMessage() != null)
					throw new SlmException(SlmInit.getSlmMessage().getTMSID(),
												SlmInit.getSlmMessage().getTextParameters());
				 else
					throw new SlmException("CODIF1516E");
		 }
	}

}
