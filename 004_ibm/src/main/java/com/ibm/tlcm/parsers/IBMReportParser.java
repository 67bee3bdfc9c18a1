package com.ibm.tlcm.parsers;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses an XML report.
 * 
 * The top-level API for this parser is defined in the customized children
 * of this class.
 */
public abstract class IBMReportParser extends DefaultHandler{

	/* The trace feeder object for this class. */
	protected TraceHandler.TraceFeeder trace = null;
	
	/* SAXParser related fields. */
	protected static SAXParserFactory parserFactory =
		SAXParserFactory.newInstance();

	/**
	 * The parser belongs to this instance and is built in the constructor.
	 */
	protected SAXParser parser = null;
	
	protected String currentElement;
	
	protected IBMReportParser() throws SlmException {
		/* Retrieve the TraceFeeder object for this class */
		trace = new TraceHandler.TraceFeeder(getClass());
		trace.entry("IBMReportParser");
		
		try {
			synchronized (parserFactory) {
				/* Keep external entities and DTDs from being loaded */
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				parser = parserFactory.newSAXParser();
			}
		}
		catch (ParserConfigurationException e) {
			trace.jerror("IBMReportParser", e);
			throw new SlmException("");
		}
		catch (SAXException e) {
			trace.jerror("IBMReportParser", e);
			throw new SlmException("");
		}
		
		trace.exit("IBMReportParser");
	}
	
	/* SAXException child class used to carry SlmException objects */
	protected static class SlmSAXException extends SAXException {
		/* Serial version UID for this class */
		private static final long serialVersionUID = 1L;

		protected SlmSAXException(SlmException e) {
			super(e);
		}
		
		protected SlmException getSlmException() {
			// The wrapped exception is always an SlmException, because the constructor only
			// accepts one.
			return (SlmException)getException();
		}
	}
}
