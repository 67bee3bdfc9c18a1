/*
 * Collects SAX warnings in a list for later inspection, and turns every error or fatal error into
 * a SAXException that wraps a ValidationException with the same message code, so parsing stops at
 * the first such report.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.parser.ValidationException;

import java.util.ArrayList;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ElementErrorHandler implements ErrorHandler {
		
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ElementErrorHandler.class);
	
	/**
	 * Holds each warning exception in arrival order; getWarnings hands out this same list, not a
	 * copy.
	 */
	private ArrayList warningException = new ArrayList();
	
	public void warning(SAXParseException exception) throws org.xml.sax.SAXException{
		trace.jerror("warning",exception);
		warningException.add(exception);
	}
	
	public void error(SAXParseException  exception  ) throws SAXException{
		trace.jerror("error",exception);
		ValidationException ve = new ValidationException("CODCT3203E" );
		throw new SAXException(ve);
	}
	
	public void fatalError(SAXParseException  exception) throws SAXException{
		trace.jerror("fatalError",exception);
		ValidationException ve = new ValidationException("CODCT3203E" );
		throw new SAXException(ve);
	}
	
	/**
	 * True once at least one warning has been added.
	 */
	public boolean hasWarnings(){
		if(warningException.isEmpty())
			return false;
		else
			return true;
	}
	
	public ArrayList getWarnings(){
		return this.warningException;
	}
}
