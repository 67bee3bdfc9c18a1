/*
 * Streams a license use trend report as XML. For each PlotData, visit loads the procured license
 * whose id is the plot's id and opens a "license" element. Inside it, the method writes one
 * "licensed-product" leaf for each component the license covers, then a "plot" element with one
 * "plot-point" per x coordinate, and finally closes both elements. The header describes the report
 * period with start and end dates instead of a single report time. getTag's array holds only null,
 * so depth 0 maps to no tag name.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.admin.report.PlotData;
import com.ibm.it.rome.slm.admin.report.PlotLine;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.ProductType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LicenseUsageTrendXmlEntityStreamer extends XmlEntityStreamer 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private static final String XML_SCHEMA_URI = null;
		
	private static final String XSL_STYLE_SHEET = 
		DataTransformResourceProvider.getXSLHref("license_use_trend"); //$NON-NLS-1$

	private Map attributes = new HashMap();  // attributes will be cleared and reused to avoid creating a new map for each entity
	
	/**
	 * A single null entry, so getTag returns null for depth 0 and throws for any deeper result.
	 */
	private static final String[] QUERY_LICENSE_USE_TREND_TAGS =
		new String[] {null}; 
	
	public LicenseUsageTrendXmlEntityStreamer()
	{
		super("itlm-report-data", XML_SCHEMA_URI, XSL_STYLE_SHEET);  //$NON-NLS-1$
	}
	
	/**
	 * Writes the period start and end with the date-only formatter. The request and generation
	 * times use the date-time formatter, and the "itlm-as-data" block closes before the "header"
	 * element.
	 */
	public void createHeader() throws SlmException
	{
		tracer.entry("createHeader");  //$NON-NLS-1$

		serializer.startElement("header");  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-type", "license_use_trend");  //$NON-NLS-1$ //$NON-NLS-2$
		serializer.writeLeafElement("tool-report-period-start", DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_START_DATE_KEY)));  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-period-end", DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_END_DATE_KEY)));  //$NON-NLS-1$
		serializer.writeLeafElement("itlm-customer-name", (String) xmlExportMap.get(XmlExportMap.CUSTOMER_NAME_KEY));  //$NON-NLS-1$
		serializer.writeLeafElement("itlm-user", (String) xmlExportMap.get(XmlExportMap.USER_NAME_KEY));  //$NON-NLS-1$
		serializer.startElement("itlm-as-data");  //$NON-NLS-1$
		serializer.writeLeafElement("tool-version", (String) xmlExportMap.get(XmlExportMap.TOOL_VERSION_KEY));  //$NON-NLS-1$
		serializer.writeLeafElement("catalog-version", (String) xmlExportMap.get(XmlExportMap.CATALOG_VERSION_KEY));  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-request-time", DATE_TIME_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_REQUEST_TIME_KEY)));  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-generation-time", DATE_TIME_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_GENERATION_TIME_KEY)));  //$NON-NLS-1$
		serializer.endElement();
		serializer.endElement();

		tracer.exit("createHeader");  //$NON-NLS-1$

	}
	
	public void visit(PlotData plotData) throws SlmException
	{
		plotData.load();
		
		// The plot id is used as the procured license id, so each plot line belongs to exactly one
		// license.
		ProcuredLicense procuredLicense = new ProcuredLicense();
		procuredLicense.load(plotData.getId());

		long[] componentOids = procuredLicense.getComponentOids();
			
		// A single Component and a single Vendor are reused across the loop; each load call
		// overwrites the previous contents.
		Component component = new Component();
		Vendor vendor = new Vendor();
		
		PlotLine plotLine = plotData.getPlotLine();
		Number[] xCoordinates = plotLine.getXCoordinates();
		// The y values are the scaled ones, and the loop reads them at the x index, so there must
		// be at least as many y values as x values.
		Number[] yCoordinates = plotLine.getScaledYCoordinates();
	
		// Write procured license data
		attributes.put("name", procuredLicense.getSoftwareName()); //$NON-NLS-1$
		attributes.put("type", procuredLicense.getLicType().getName()); //$NON-NLS-1$ 
		attributes.put("reference", procuredLicense.getRefCode()); //$NON-NLS-1$
		// The quantity is formatted as a whole number.
		attributes.put("quantity", INTEGER_NUMBER_FORMATTER.format(procuredLicense.getQuantity())); //$NON-NLS-1$
		
		// Stays open until the end of the method, so the licensed products and the plot are
		// written as its children.
		serializer.startElement("license", attributes);  //$NON-NLS-1$
		attributes.clear();

		// Write licensed products
		for (int i = 0; i < componentOids.length; i++)
		{
			// The vendor is loaded from the component's vendor oid, because only the vendor's name
			// is written.
			component.load(componentOids[i]);
			vendor.load(component.getVendorOid());
			attributes.put("name", component.getName()); //$NON-NLS-1$
			attributes.put("vendor", vendor.getName()); //$NON-NLS-1$ 
			attributes.put("type", ProductType.getType(component.getType()).getName()); //$NON-NLS-1$
			
			serializer.writeLeafElement("licensed-product", attributes, null);  //$NON-NLS-1$
			attributes.clear();
		}

		// Write data time series
		serializer.startElement("plot");  //$NON-NLS-1$
		// Each x value is read as milliseconds since the epoch; for example, 0 becomes the
		// date-time for 1970-01-01 00:00:00 UTC, shown in the formatter's time zone.
		for (int i = 0; i < xCoordinates.length; i++)
		{
			attributes.put("x-axis-value", DATE_TIME_FORMATTER.format(new Date(xCoordinates[i].longValue())));  //$NON-NLS-1$
			attributes.put("y-axis-value", FRACTION_NUMBER_FORMATTER.format(yCoordinates[i].doubleValue()));  //$NON-NLS-1$
			
			serializer.writeLeafElement("plot-point", attributes, null);  //$NON-NLS-1$
			
			attributes.clear();
		}
		// Closes "plot"; the next call closes "license", so this order must be kept.
		serializer.endElement();

		serializer.endElement();
		
	}
	
	/**
	 * Returns null for depth-0 results.
	 */
	protected String getTag(Result result)
	{
		return QUERY_LICENSE_USE_TREND_TAGS[result.getDepth()];
	}
}
