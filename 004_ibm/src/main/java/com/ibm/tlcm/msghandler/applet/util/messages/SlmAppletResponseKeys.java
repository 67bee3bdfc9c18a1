package com.ibm.tlcm.msghandler.applet.util.messages;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * This class is used to define the return constants for the communication with the servlets.
 *
 */
public interface SlmAppletResponseKeys {
static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	/**
	 * Servlet constants.
	 */
	/** The SERVLET_REPLY_ID for the identifier.*/ 
	String SERVLET_REPLY_ID = "HtmlRegistrationStatus";
	/** The STATUS_CODE for the identifier. */
	String STATUS_CODE = "StatusCode";
	/** The STATUS_ARGUMENTS for the status arguments. */
	String STATUS_ARGUMENTS = "StatusArguments";
}
