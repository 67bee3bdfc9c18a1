/*
 * A PrintWriter whose println(String) runs each line through an HTML processor, built from the
 * given element processors, before writing it to the wrapped writer.
 */
package com.ibm.license.mgmt.ui.web;

import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * 
 * This class represents the Response Writer Proxy for the Web application.
 *
 */
public class ResponseWriterProxy extends PrintWriter {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001,2008. " +
		"All rights reserved.";
	
	private static TraceHandler.TraceFeeder tracer =
		new TraceHandler.TraceFeeder(ResponseWriterProxy.class);
	
	private HTMLProcessor htmlProcessor;
	
	public ResponseWriterProxy(Writer out, ElementProcessor[] elements) {
		super(out);
		htmlProcessor =
			new HTMLProcessor(elements);
	}
	
	/**
	 * Only this overload is rewritten; print, write and the other println forms reach the wrapped
	 * writer unprocessed.
	 */
	public void println(String x) {
		tracer.jtrace("println",
			"Printing preprocessed portlet reponse.");
		super.println(htmlProcessor.process(x));
	}

}
