/*
 * Streams a product use trend report as XML. Each PlotData names a component by its id, and visit
 * writes a "product" element for that component, containing a "plot" element with one "plot-point"
 * per x coordinate, then closes both. The header holds the report period and the component
 * hierarchy level. getTag's array holds only null, so depth 0 maps to no tag name. The shared
 * attributes map is cleared after every element it feeds.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.bl.Component;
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

public class ProductUsageTrendXmlEntityStreamer extends XmlEntityStreamer 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private static final String XML_SCHEMA_URI = null;
	
	private static final String XSL_STYLE_SHEET = 
		DataTransformResourceProvider.getXSLHref("product_use_trend"); //$NON-NLS-1$

	private Map attributes = new HashMap();  // attributes will be cleared and reused to avoid creating a new map for each entity
	
	/**
	 * A single null entry, so only depth 0 is valid, and it yields null.
	 */
	private static final String[] QUERY_PRODUCT_USE_TREND_TAGS =
		new String[] {null}; 
	
	public ProductUsageTrendXmlEntityStreamer()
	{
		super("itlm-report-data", XML_SCHEMA_URI, XSL_STYLE_SHEET);  //$NON-NLS-1$
	}
	
	/**
	 * Besides the period dates, writes the hierarchy level, which must be stored as an Integer for
	 * the cast and toString to succeed.
	 */
	public void createHeader() throws SlmException
	{
		tracer.entry("createHeader");  //$NON-NLS-1$

		serializer.startElement("header");  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-type", "product_use_trend");  //$NON-NLS-1$ //$NON-NLS-2$
		serializer.writeLeafElement("tool-report-period-start", DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_START_DATE_KEY)));  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-period-end", DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_END_DATE_KEY)));  //$NON-NLS-1$
		serializer.writeLeafElement("tool-product-hierarchy-level", ((Integer) xmlExportMap.get(XmlExportMap.COMPONENT_TREE_LEVEL_KEY)).toString());  //$NON-NLS-1$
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
		
		Component component = new Component();
		// The plot id is used as the component id, and the vendor is then loaded from that
		// component's vendor oid.
		component.load(plotData.getId());
		
		Vendor vendor = new Vendor();
		vendor.load(component.getVendorOid());
		
		// Write component data
		PlotLine plotLine = plotData.getPlotLine();
		Number[] xCoordinates = plotLine.getXCoordinates();
		// Scaled y values are read at the x index below, so the y array must be at least as long
		// as the x array.
		Number[] yCoordinates = plotLine.getScaledYCoordinates();
	
		// The name joins the component name and version with a space; for example, "Editor" and
		// "2.1" become "Editor 2.1".
		attributes.put("name", component.getName() + " " + component.getVersion()); //$NON-NLS-1$ //$NON-NLS-2$
		attributes.put("vendor", vendor.getName()); //$NON-NLS-1$ 
		attributes.put("type", ProductType.getType(component.getType()).getName()); //$NON-NLS-1$
		
		// Left open until the final endElement, so the plot is nested inside the product.
		serializer.startElement("product", attributes);  //$NON-NLS-1$
		
		attributes.clear();

		// Write data time series
		serializer.startElement("plot");  //$NON-NLS-1$

		// Each x value is treated as epoch milliseconds; for example, 86400000 becomes one day
		// after 1970-01-01 00:00 UTC.
		for (int i = 0; i < xCoordinates.length; i++)
		{
			attributes.put("x-axis-value", DATE_TIME_FORMATTER.format(new Date(xCoordinates[i].longValue())));  //$NON-NLS-1$
			attributes.put("y-axis-value", FRACTION_NUMBER_FORMATTER.format(yCoordinates[i].doubleValue()));  //$NON-NLS-1$
			
			serializer.writeLeafElement("plot-point", attributes, null);  //$NON-NLS-1$
			
			attributes.clear();
		}
		// Closes "plot", and the following call closes "product".
		serializer.endElement();
		
		serializer.endElement();
		
	}
	
	/**
	 * Returns null for depth-0 results.
	 */
	protected String getTag(Result result)
	{
		return QUERY_PRODUCT_USE_TREND_TAGS[result.getDepth()];
	}
}
