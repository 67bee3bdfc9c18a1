/*
 * Streams an installs-by-product snapshot report as XML. The constructor sets the root element
 * name and a stylesheet href, createHeader writes a header block from values in the inherited
 * xmlExportMap, and visit writes one empty "product" element for each ComponentData it receives.
 * getTag maps a result's depth to a list element name. The attributes map is shared by all calls
 * on an instance and emptied after each write, so visits on one instance must not overlap.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.ProductType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Map;

public class InstallsSnapshotByComponentXmlEntityStreamer extends XmlEntityStreamer 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Handed to the superclass constructor as the schema URI, so no schema location is supplied
	 * for this report.
	 */
	private static final String XML_SCHEMA_URI = null; 
	                                                   
	/**
	 * Resolved once when the class loads, using the same report key that createHeader writes as
	 * the tool-report-type.
	 */
	private static final String XSL_STYLE_SHEET = 
		DataTransformResourceProvider.getXSLHref("installs_by_product"); 
	
	/**
	 * Has one entry, so only a depth-0 result has a tag; any other depth falls outside the array
	 * and getTag throws.
	 */
	private static final String[] QUERY_INSTALLS_SNAPSHOT_BY_COMPONENT_TAGS =
		new String[] {"product-list"}; // the array index is the result depth

	private Map attributes = new HashMap();  // attributes will be cleared and reused to avoid create a new map for each entity
	
	public InstallsSnapshotByComponentXmlEntityStreamer()
	{
		super("itlm-report-data", XML_SCHEMA_URI, XSL_STYLE_SHEET);  //$NON-NLS-1$
	}
	
	/**
	 * Writes a "header" element that contains an "itlm-as-data" child. The component tree level
	 * must be stored as an Integer, or the cast fails. The report time uses the date-only
	 * formatter, while the request and generation times use the date-time formatter.
	 */
	public void createHeader() throws SlmException
	{
		tracer.entry("createHeader");  //$NON-NLS-1$

		serializer.startElement("header");  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-type", "installs_by_product");  //$NON-NLS-1$ //$NON-NLS-2$
		serializer.writeLeafElement("tool-report-time", DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_TIME_KEY)));  //$NON-NLS-1$
		serializer.writeLeafElement("tool-product-hierarchy-level", ((Integer) xmlExportMap.get(XmlExportMap.COMPONENT_TREE_LEVEL_KEY)).toString());  //$NON-NLS-1$
		serializer.writeLeafElement("itlm-customer-name", (String) xmlExportMap.get(XmlExportMap.CUSTOMER_NAME_KEY));  //$NON-NLS-1$
		serializer.writeLeafElement("itlm-user", (String) xmlExportMap.get(XmlExportMap.USER_NAME_KEY));  //$NON-NLS-1$
		serializer.startElement("itlm-as-data");  //$NON-NLS-1$
		serializer.writeLeafElement("tool-version", (String) xmlExportMap.get(XmlExportMap.TOOL_VERSION_KEY));  //$NON-NLS-1$
		serializer.writeLeafElement("catalog-version", (String) xmlExportMap.get(XmlExportMap.CATALOG_VERSION_KEY));  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-request-time", DATE_TIME_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_REQUEST_TIME_KEY)));  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-generation-time", DATE_TIME_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_GENERATION_TIME_KEY)));  //$NON-NLS-1$
		// Closes "itlm-as-data"; the next call closes "header", so the two calls must stay in this
		// order.
		serializer.endElement();
		serializer.endElement();

		tracer.exit("createHeader");  //$NON-NLS-1$

	}
	
	/**
	 * Calls load() before any getter, so the attributes come from the loaded component data.
	 */
	public void visit(ComponentData componentData) throws SlmException
	{
		componentData.load();
		
		attributes.put("name", componentData.getNameAndVersion());  //$NON-NLS-1$
		attributes.put("vendor", componentData.getVendor());  //$NON-NLS-1$
		// The stored type code is turned into a display name through ProductType rather than
		// written as the raw code.
		attributes.put("type", ProductType.getType(componentData.getType()).getName());  //$NON-NLS-1$
		attributes.put("installs", INTEGER_NUMBER_FORMATTER.format(componentData.getInstallCount()));  //$NON-NLS-1$
		
		// The null content makes "product" an element that carries only attributes.
		serializer.writeLeafElement("product", attributes, null);  //$NON-NLS-1$
		
		// Emptied so that no key from this product carries over into the next one.
		attributes.clear();
	}

	/**
	 * Returns the list tag for the result's depth, for example "product-list" for depth 0.
	 */
	protected String getTag(Result result)
	{
		return QUERY_INSTALLS_SNAPSHOT_BY_COMPONENT_TAGS[result.getDepth()];
	}
}
