/*
 * Checked exception for the applet code; SlmDownload throws it carrying the failing IOException's
 * message.
 */
package com.ibm.it.rome.slm.applet.util;

/**
 * Base exception object for the Applet.
 */
public class SlmAppletException	extends Exception {
	private static String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public SlmAppletException(){};
	public SlmAppletException(String message){super(message);}

}
