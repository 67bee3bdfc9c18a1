package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.slm.admin.report.export.XmlExportTags;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base class for XML exporters.
 * 
 * @see com.ibm.it.rome.slm.report.export.AbstractEntityVisitor
 *
 */
public abstract class AbstractXmlEntityVisitor extends AbstractEntityVisitor implements XmlExportTags {

    static final String COPYRIGHT = "(C) Copyright Acme Ltd 2005. All rights reserved.";

    /** Where to look for each passed result */
    protected XmlExportMap xmlExportMap = null;
    /** The tag used to identify the document root */
    protected String xmlRootTag = null;
    /** The schema to be used in validation*/
    protected String xmlSchemaURI = null;
    /** The xsl stylesheet to be added to the document */
    protected String xslStylesheetURI = null;
    /** The schema instance namespace */
    protected static final String XSI_URI = "http://www.w3.org/2001/XMLSchema-instance";
    
    /** ISO8601 date patterns, formatted in UTC. */
    private static final String iso8601DateTimePattern = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Both patterns omit a zone designator, so they are read as UTC only because of the static
     * block below.
     */
    private static final String iso8601DatePattern = "yyyy-MM-dd";
    /**
     * SimpleDateFormat is not thread-safe. These shared static instances must not be used by
     * concurrent exports.
     */
    protected static final DateFormat DATE_FORMATTER = new SimpleDateFormat(iso8601DatePattern, Locale.US);
    protected static final DateFormat DATE_TIME_FORMATTER = new SimpleDateFormat(iso8601DateTimePattern, Locale.US);

    /**
     * "###" has no fraction digits, so 12.6 is rounded and formatted as "13".
     */
    private static final String integerNumberPattern = "###";
    /**
     * Up to two decimals with trailing zeros dropped: 3.456 is formatted as "3.46" and 3.0 as "3".
     */
    private static final String fractionNumberPattern = "###.##";
    /**
     * The quoted '%' is literal, so no x100 scaling is applied: 45.5 is formatted as "45.5%".
     */
    private static final String percentagePattern = "###.##'%'";
    
     /** Number formatters */
	 protected static final DecimalFormat INTEGER_NUMBER_FORMATTER = new DecimalFormat(integerNumberPattern);
     protected static final DecimalFormat FRACTION_NUMBER_FORMATTER = new DecimalFormat(fractionNumberPattern);
     protected static final DecimalFormat PERCENTAGE_FORMATTER = new DecimalFormat(percentagePattern);

	static {
        // Without this the formatters would use the JVM default time zone.
        DATE_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
        DATE_TIME_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
	
	/**
     * Creates entities of all the elements companying the actual report data. 
     * This could be header, environmental data, or
     *  any other dat set.
     * @throws SlmException
     */
    public abstract void createHeader() throws SlmException;
	
    /** Sets the map used to look up the tags. */
    public void setExportMap(XmlExportMap xmlExportMap) {
        this.xmlExportMap = xmlExportMap;
    }
    
    /** Returns true if a xml schema has been set. */
    protected boolean hasXmlSchema() {
        // A null URI means there is no schema. An empty string still counts as set.
        return xmlSchemaURI != null;
    }

    /** Returns true if a xsl tempalte has been set. */
    protected boolean hasXslTemplate() {
        return xslStylesheetURI != null;
    }
    
    /** Performs all the needed initialization. */
    public abstract void initialize() throws SlmException;
    
    /** Performs all the needed shutdown. */
    public abstract void shutDown() throws SlmException;
    
    /** Returns the correct tag after looking for it in the export map. */
    protected abstract String getTag(Result result);
}
