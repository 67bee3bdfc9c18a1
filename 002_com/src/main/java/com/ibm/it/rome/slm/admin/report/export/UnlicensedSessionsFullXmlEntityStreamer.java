/*
 * Streams an unlicensed sessions report as XML, in which products list the agents running them
 * without a license. visit(UnlicensedEventData) opens a "product" element with its agent count and
 * severity and leaves it open. visit(UnlicensedEventDetailsData) then writes complete "agent"
 * elements, which nest inside that product. getTag maps depth 0 to "product-list" and depth 1 to
 * "agent-list". Both visits fill and clear the shared attributes map.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.model.SeverityEnumeration;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventData;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventDetailsData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.ProductType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Map;

public class UnlicensedSessionsFullXmlEntityStreamer extends XmlEntityStreamer
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";
	
	private static final String XML_SCHEMA_URI = null;
	
	private static final String XSL_STYLE_SHEET = 
		DataTransformResourceProvider.getXSLHref("unlicensed_sessions"); //$NON-NLS-1$
	
	/**
	 * The index is the result depth: products are at depth 0 and their agents at depth 1, and any
	 * deeper result throws.
	 */
	private static final String[] QUERY_UNLICENSED_SESSIONS_TAGS =
		new String[] {"product-list", "agent-list" }; // the array index is the result depth //$NON-NLS-1$ //$NON-NLS-2$

	private Map attributes = new HashMap();  // attributes will be cleared and reused to avoid creating a new map for each entity
	
	public UnlicensedSessionsFullXmlEntityStreamer()
	{
		super("itlm-report-data", XML_SCHEMA_URI, XSL_STYLE_SHEET);  //$NON-NLS-1$
	}
	
	/**
	 * Writes the header with the report time, the component hierarchy level (stored as an Integer)
	 * and a nested "itlm-as-data" block; "itlm-as-data" closes first and "header" second.
	 */
	public void createHeader() throws SlmException
	{
		tracer.entry("createHeader");  //$NON-NLS-1$

		serializer.startElement("header");  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-type", "unlicensed_sessions");  //$NON-NLS-1$ //$NON-NLS-2$
		serializer.writeLeafElement("tool-report-time", DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_TIME_KEY)));  //$NON-NLS-1$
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
	
	public void visit(UnlicensedEventData unlicensedEventData) throws SlmException
	{
		unlicensedEventData.load();
		// A new SeverityEnumeration is created on each call; it is used only to turn the severity
		// code into a name.
		SeverityEnumeration severityEnumeration = new SeverityEnumeration();
		
		attributes.put("name", unlicensedEventData.getName());  //$NON-NLS-1$
		attributes.put("vendor", unlicensedEventData.getVendor());  //$NON-NLS-1$
		attributes.put("type", ProductType.getType(unlicensedEventData.getType()).getName());  //$NON-NLS-1$
		
		// Opened but not closed here, so the two leaves below and the agent elements written later
		// become its children.
		serializer.startElement("product", attributes);  //$NON-NLS-1$
		
		serializer.writeLeafElement("unlicensed-agents", INTEGER_NUMBER_FORMATTER.format(unlicensedEventData.getUnlicensedAgents())); //$NON-NLS-1$
		// The short severity code is boxed into a Short because the enumeration looks names up by
		// that object.
		serializer.writeLeafElement("unlicensed-severity", severityEnumeration.getName(new Short(unlicensedEventData.getSeverity()))); //$NON-NLS-1$
		
		// Cleared after the element is started, so the agent attributes written next start from an
		// empty map.
		attributes.clear();
	}

	/**
	 * Writes one complete "agent" element with the host and division as attributes and two date
	 * leaves as children.
	 */
	public final void visit(UnlicensedEventDetailsData unlicensedEventDetailsData) throws SlmException
	{
		unlicensedEventDetailsData.load();
		
		attributes.put("hostname", unlicensedEventDetailsData.getAgentName());  //$NON-NLS-1$
		attributes.put("division", unlicensedEventDetailsData.getDivisionName());  //$NON-NLS-1$
		
		serializer.startElement("agent", attributes); //$NON-NLS-1$
		// A missing start date is written as "-" instead of being passed to the formatter; the
		// scan date below is handled the same way.
		serializer.writeLeafElement("install-discovery-date", unlicensedEventDetailsData.getStartDate() != null ? DATE_FORMATTER.format(unlicensedEventDetailsData.getStartDate()) : "-"); //$NON-NLS-1$
		serializer.writeLeafElement("last-scan-date", unlicensedEventDetailsData.getLastScanDate() != null ? DATE_FORMATTER.format(unlicensedEventDetailsData.getLastScanDate()) : "-"); //$NON-NLS-1$
		// Closes "agent", so each agent is self-contained while its product stays open.
		serializer.endElement();
		
		attributes.clear();
	}

	
	/**
	 * Returns "product-list" for depth 0 and "agent-list" for depth 1.
	 */
	protected String getTag(Result result)
	{
		return QUERY_UNLICENSED_SESSIONS_TAGS[result.getDepth()];
	}
}
