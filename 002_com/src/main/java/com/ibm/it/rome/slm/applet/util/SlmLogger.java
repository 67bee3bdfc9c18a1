package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Debug-only logging with an optional Throwable.
 */
public interface SlmLogger {
	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

	public void debug(Object s);

	public void debug(Object s, Throwable e);
}
