package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SlmLoggerImpl implements SlmLogger {
	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private SlmLoggerManager loggerManager = SlmLoggerManager.getLogger();

	private String name;

	public SlmLoggerImpl(String name) {
		this.name = name;
	}

	public final void debug(Object msg) {
		loggerManager.debug(name, msg);
	}

	/**
	 * The stack trace goes to the manager as text so it shows up in the buffered log.
	 */
	public final void debug(Object msg, Throwable t) {
		StringWriter swriter = new StringWriter();
		t.printStackTrace(new PrintWriter(swriter));
		loggerManager.debug(name, msg, swriter.toString());
	}

}
