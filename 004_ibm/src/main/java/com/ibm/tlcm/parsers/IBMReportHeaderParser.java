/*
 * Reads one value from a report XML string with a SAX parse that stops as soon as the value is
 * found. Each public static getter passes an element name, and for counts an attribute name, to
 * parseDateValue or parseIntValue, which run parseXML and convert its string result. parseXML
 * builds a fresh handler holding the search target. The handler either takes the attribute at the
 * first matching start tag or collects the element's text until the next end tag. The early stop
 * is signalled by throwing a SAXException carrying parsingFinishedMessage, which parseXML treats
 * as success.
 */
package com.ibm.tlcm.parsers;

import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class parses an XML report.
 * 
 * It provides static methods that read single header values
 * (getSWCatalogVersion, getPVUTableVersion, getNumberOfDiscoveredSystems,
 * getNumberOfExcludedDiscoveredSystems and getNumberOfSystemsWithoutAgents);
 * the other methods are internal.
 */
public class IBMReportHeaderParser extends IBMReportParser {

	/* private fields used for parsing control */
	private boolean getCharacters = false;
	
	/**
	 * When searchedAttribute is null the handler reads the element's text; otherwise it reads that
	 * attribute of the element. result stays null if no element named searchedItem is seen.
	 */
	private String searchedItem = null;
	private String searchedAttribute = null;
	private String result;
	
	/**
	 * The static methods here use this feeder; it hides the inherited instance field of the same
	 * name.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(IBMReportHeaderParser.class);

    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    private static final String parsingFinishedMessage = "PARSING_FINISHED";

	/**
	 * parseXML builds a new handler for each call, so the search fields and result are never
	 * shared between parses.
	 */
	protected IBMReportHeaderParser(String searchedItem, String searchedAttribute) throws SlmException {
		super();
		this.searchedItem = searchedItem;
		this.searchedAttribute = searchedAttribute;
	}
	
	public static Date getSWCatalogVersion(String reportXML) throws SlmException {
		trace.entry("getSWCatalogVersion(String reportXML)");
		Date returnValue = parseDateValue(reportXML, "catalog-version");
		trace.exit("getSWCatalogVersion(String reportXML)");
		return returnValue;
	}

	public static Date getPVUTableVersion(String reportXML) throws SlmException {
		trace.entry("getPVUTableVersion(String reportXML)");
		Date returnValue = parseDateValue(reportXML, "PVU-table-version");
		trace.exit("getPVUTableVersion(String reportXML)");
		return returnValue;
	}
	
	public static int getNumberOfDiscoveredSystems(String reportXML) throws SlmException {
		trace.entry("getNumberOfDiscoveredSystems(String reportXML)");
		// Reads the total-discovered-systems attribute of the first SystemDiscovery element.
		int returnValue =  parseIntValue(reportXML, "SystemDiscovery", "total-discovered-systems");
		trace.exit("getNumberOfDiscoveredSystems(String reportXML)");
		return returnValue;
	}
	
	public static int getNumberOfExcludedDiscoveredSystems(String reportXML) throws SlmException {
		trace.entry("getNumberOfExcludedDiscoveredSystems(String reportXML)");
		// The excluded count comes from the total_classified_systems attribute of the same
		// SystemDiscovery element.
		int returnValue = parseIntValue(reportXML, "SystemDiscovery", "total_classified_systems");
		trace.exit("getNumberOfExcludedDiscoveredSystems(String reportXML)");
		return returnValue;
	}
	
	public static int getNumberOfSystemsWithoutAgents(String reportXML) throws SlmException {
		trace.entry("getNumberOfSystemsWithoutAgents(String reportXML)");
		int returnValue = parseIntValue(reportXML, "SystemDiscovery", "total-systems-noagent");
		trace.exit("getNumberOfSystemsWithoutAgents(String reportXML)");
		return returnValue;
	}

	private static String parseXML(String reportXML, String searchedItem, String searchedAttribute)
			throws SlmException {
		trace.entry("parseXML(String reportXML, String searchedItem, String searchedAttribute)");

		/*
		 * Create an InputSource object for the SAX parser, associated with a
		 * StringReader object containing the XML string.
		 */
		StringReader xmlReader = new StringReader(reportXML);
		InputSource inputSource = new InputSource(xmlReader);

		IBMReportHeaderParser handler = new IBMReportHeaderParser(searchedItem, searchedAttribute);
		/*
		 * The method that actually starts the parsing
		 */
		try {
			handler.parser.parse(inputSource, handler);
		} catch (SAXException e) {
			// Only the early-stop exception, matched by being the same string object as
			// parsingFinishedMessage, counts as normal completion; any other SAX failure becomes
			// CODIF8051E.
			if(e.getMessage()!=parsingFinishedMessage){
				trace.jerror("parseXML(String reportXML, String searchedItem, String searchedAttribute)", e);
				throw new SlmException("CODIF8051E");				
			}
		} catch (IOException e) {
			trace.jerror("parseXML(String reportXML, String searchedItem, String searchedAttribute)", e);
			throw new SlmException("CODIF8051E");
		}

		trace.exit("parseXML(String reportXML, String searchedItem, String searchedAttribute)");
		return handler.result;
	}
	
	/* parses a value as an integer. */
	private static int parseIntValue(String reportXML, String searchedItem, String searchedAttribute) throws SlmException{
		trace.entry("parseIntValue(String reportXML, String searchedItem, String searchedAttribute)");
		String value = parseXML(reportXML, searchedItem, searchedAttribute);
		int returnValue;
		try{
			// If the element or attribute was missing, value is null and Integer.parseInt throws
			// NumberFormatException, so the caller gets CODIF8050E naming the element; for
			// example, "12" yields 12.
			returnValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			trace.jerror("parseIntValue(String reportXML, String searchedItem, String searchedAttribute)", e);
			throw new SlmException("CODIF8050E", new Object[]{searchedItem});
		}
		trace.exit("parseIntValue(String reportXML, String searchedItem, String searchedAttribute)");
		return returnValue;
	}

	/* parses a given value as a date. */
	private static Date parseDateValue(String reportXML, String searchedItem)
			throws SlmException {
		trace
				.entry("parseDateValue(String reportXML, String searchedItem)");
		// Dates are read from the element's text, so no attribute name is passed.
		String date = parseXML(reportXML, searchedItem, null);

		Date returnValue;
		try {
			returnValue = DB2Utility.parseDay(date);
		} catch (IllegalArgumentException e) {
			trace.jerror(
					"parseDateValue(String reportXML, String searchedItem)", e);
			throw new SlmException("CODIF8050E", new Object[] { searchedItem });
		}
		trace.exit("parseDateValue(String reportXML, String searchedItem)");
		return returnValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException{
		/* If this is the required tag */
        if (qName.equals(searchedItem)) {
        	// Attribute mode ends the parse at the first matching start tag, even when the
        	// attribute is absent and result is null.
        	if(this.searchedAttribute!=null){
        		result = atts.getValue(searchedAttribute);
        		throw new SAXException(parsingFinishedMessage);        		
        	}
        	else{
        		// Text mode: from here on, characters stores each text chunk into result,
        		// replacing the previous one.
        		getCharacters = true;        		
        	}
        }
	}

	/*
	 * (non-Javadoc) This method reads each time a field inside an xml tag
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char ch[], int start, int length) {

		if (getCharacters) {
			result = new String(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// After the match, the first closing tag seen stops the parse; for an element holding only
		// text, that is its own end tag.
		if (getCharacters) {
			throw new SAXException(parsingFinishedMessage);
		}
	}
	
}
