package com.ibm.tlcm.parsers;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class parses an XML report.
 * 
 * It provides a "main" API method that should be accessed directly
 * (findAllProducts); the other methods are internal.
 */
public class IBMReportSummaryProductParser extends IBMReportParser {

	/* Objects where the parsed values are stored. */
	private List<AuditReportSummaryProductBean> productList;
	private AuditReportSummaryProductBean bean;
	
	/* Flag used to tell between sub-capacity and server capacity */
	private boolean extractCapacity = true;

	/* The product name read so far; the parser may deliver it in several pieces */
	private StringBuffer text;
	
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(IBMReportSummaryProductParser.class);

    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	protected IBMReportSummaryProductParser() throws SlmException {
	}
	
	/* returns an array of AuditReportProductBean objects, with the values extracted from the XML string. */
	public static AuditReportSummaryProductBean[] findAllProducts(String reportXML, long reportId)
			throws SlmException {
		trace.entry("findAllProducts(String reportXML, long reportId)");

		/*
		 * Create an InputSource object for the SAX parser, associated with a
		 * StringReader object containing the XML string.
		 */
		StringReader xmlReader = new StringReader(reportXML);
		InputSource inputSource = new InputSource(xmlReader);

		IBMReportSummaryProductParser handler = 
			new IBMReportSummaryProductParser();
		/*
		 * The method that actually starts the parsing
		 */
		try {
			// This parser never stops early, so any SAXException here is an error.
			handler.parser.parse(inputSource, handler);
		} catch (SAXException e) {
			trace.jerror("findAllProducts(String reportXML, long reportId)", e);
			throw new SlmException("CODIF8051E");
		} catch (IOException e) {
			trace.jerror("findAllProducts(String reportXML, long reportId)", e);
			throw new SlmException("CODIF8051E");
		}
		
		for (AuditReportSummaryProductBean bean : handler.productList)
			bean.setReportId(reportId);
		
		/* At this point, the productList field of the handler object holds */
		/* AuditReportProductBean objects. */
		AuditReportSummaryProductBean[] temp = 
			new AuditReportSummaryProductBean[handler.productList.size()];

		trace.exit("findAllProducts(String reportXML, long reportId)");
		
		return handler.productList.toArray(temp);
	}

	/*
	 * (non-Javadoc) This method is called at the beginning of the parsing
	 * process
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {

		trace.entry("startDocument");

		/* Create a new ArrayList class instance. */
		productList = new ArrayList<AuditReportSummaryProductBean>();

		trace.exit("startDocument");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {

		qName = qName.intern();
		
		/* If we are entering a "PVU-Product-entryType" tag */
		if (qName == "PVU-Product-entryType") {
			/* Create a new AuditReportProductBean object */
			long id = Long.valueOf(atts.getValue("id"));

			bean = new AuditReportSummaryProductBean();
			
			bean.setProductId(id);
		}
		/* If we are entering a "sub-capacity-values" tag */
		else if (qName == "sub-capacity-values" && extractCapacity) {
			// Both attributes are required here; if one is missing, NumberFormatException escapes
			// the parse.
			bean.setCpuCoreSubCapacity(Integer.parseInt(atts.getValue("cores")));
			bean.setPvuSubCapacity(Integer.parseInt(atts.getValue("value-units")));
		}
		/* If we are entering a "full-capacity-values" tag */
		else if (qName == "full-capacity-values" && extractCapacity) {
			bean.setCpuCoreFullCapacity(Integer.parseInt(atts.getValue("cores")));
			bean.setPvuFullCapacity(Integer.parseInt(atts.getValue("value-units")));
		}
		/* If we are entering a "Version" tag */
		else if (qName == "Version") {
			bean.setProductVersion(atts.getValue("value"));
		}
		else if (qName == "Release") {
			// Release is appended to the Version read earlier, for example "7" and "1" give
			// "7.1*".
			String version = atts.getValue("value");
			
			if (version.length() == 1 &&
					version.charAt(0) == '*')
				/* Trailing ".*" informs that version has been rolled up */
				bean.setProductVersion(bean.getProductVersion() + ".*");
			else
				bean.setProductVersion(bean.getProductVersion() + '.' + version + '*');
		}
		/* If we are entering a "Server-list" tag */
		else if (qName == "Server-ListType") {
			extractCapacity = false;
		}
		/* If we are entering a "ProductName" tag */
		else if (qName == "ProductName") {
			currentElement = qName;
			text = new StringBuffer();
		}
		else {
			currentElement = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {

		qName = qName.intern();
		
		/* The endElement method is called at the end of each xml tag */
		/* We check if we are leaving the product tag */
		if (qName == "PVU-Product-entryType") {
			/** Add the current AuditReportProductBean object to the productList */
			productList.add(bean);
		}
		/* If we are leaving a "Server-list" tag */
		else if (qName == "Server-ListType") {
			extractCapacity = true;
		}
		/* If we are leaving an "productName" tag */
		else if (qName == "ProductName") {
			currentElement = null;
		}
	}

	/*
	 * (non-Javadoc) This method reads each time a field inside an xml tag
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char ch[], int start, int length) {

		/* If this field has to be ignored */
		if (currentElement == null) {
			trace.exit("characters (char ch[], int start, int length)");
			return;
		}

		/* Get the string read so far from the parser object */
		String str = text.append(ch, start, length).toString();

		/* If the string contained in the current element is a product name */
		if (currentElement == "ProductName") {
			bean.setProductName(str);
		}
	}
}
