/*
 * Checked exception for failures in the applet download utilities; SlmDownload throws it carrying
 * only the message of the underlying I/O error.
 */
package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

public class SlmAppletException extends Exception {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 9176491515009249433L;

	public SlmAppletException() {
		super();
	}

	public SlmAppletException(String message) {
		super(message);
	}


}
