/*
 * Streams a license compliance report as XML in one of two modes, chosen by the Boolean
 * PLICENSE_REPORT query parameter on the root result's query: by procured license (TRUE) or by
 * license distribution (any other value). getTag and visit(AvailableLicenseData) each read that
 * flag themselves, so the list tags and the element names always match the same mode.
 * visit(AvailableLicenseData) opens a license element and leaves it open, so the "product" leaves
 * that visit(AvailableLicenseDetailData) writes afterwards nest inside it. Both visits fill and
 * clear the shared attributes map.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.report.AvailableLicenseData;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseDetailData;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.ProductType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Map;

public class LicenseComplianceXmlEntityStreamer extends XmlEntityStreamer
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private static final String XML_SCHEMA_URI = null;
	
	private static final String XSL_STYLE_SHEET = 
		DataTransformResourceProvider.getXSLHref("license_compliance"); //$NON-NLS-1$
	
	/**
	 * Used in procured-license mode; the index is the result depth, so depth 0 gives
	 * "license-list" and depth 1 gives "product-list".
	 */
	private static final String[] QUERY_LICENSE_COMPLIANCE_BY_PROCURED_LICENSE_TAGS =
		new String[] {"license-list", "product-list" }; // the array index is the result depth //$NON-NLS-1$ //$NON-NLS-2$
	
	/**
	 * Used in distribution mode; same depth indexing, with "license-distribution-list" at depth 0.
	 */
	private static final String[] QUERY_LICENSE_COMPLIANCE_BY_LICENSE_DISTRIBUTION_TAGS =
		new String[] {"license-distribution-list", "product-list" }; // the array index is the result depth //$NON-NLS-1$ //$NON-NLS-2$

	private Map attributes = new HashMap();  // attributes will be cleared and reused to avoid creating a new map for each entity
	
	public LicenseComplianceXmlEntityStreamer()
	{
		super("itlm-report-data", XML_SCHEMA_URI, XSL_STYLE_SHEET);  //$NON-NLS-1$
	}
	
	/**
	 * Writes the header with a nested "itlm-as-data" block. It has no hierarchy-level element,
	 * unlike the installs report. The report time uses the date-only formatter, and the request
	 * and generation times use the date-time formatter.
	 */
	public void createHeader() throws SlmException
	{
		tracer.entry("createHeader");  //$NON-NLS-1$

		serializer.startElement("header");  //$NON-NLS-1$
		serializer.writeLeafElement("tool-report-type", "license_compliance");  //$NON-NLS-1$ //$NON-NLS-2$
		serializer.writeLeafElement("tool-report-time", DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_TIME_KEY)));  //$NON-NLS-1$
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
	
	protected String getTag(Result result)
	{
		// The parameter must hold a Boolean; if it is missing, the cast result is null and equals
		// throws. For example, TRUE at depth 1 returns "product-list", and FALSE at depth 0
		// returns "license-distribution-list".
		if(((Boolean) result.getRoot().getQuery().getQueryParameter().get(QueryParameterType.PLICENSE_REPORT)).equals(Boolean.TRUE))
			return QUERY_LICENSE_COMPLIANCE_BY_PROCURED_LICENSE_TAGS[result.getDepth()];
		else
			return QUERY_LICENSE_COMPLIANCE_BY_LICENSE_DISTRIBUTION_TAGS[result.getDepth()];
	}

	public final void visit(AvailableLicenseData availableLicenseData) throws SlmException
	{
		availableLicenseData.load();
		
		// Reaches the same root query as getTag, but through the container result, so the element
		// chosen below matches the list tag around it.
		boolean procuredLicenseReportType = 
			((Boolean) availableLicenseData.getContainerResult().getRoot().getQuery().getQueryParameter().get(
					QueryParameterType.PLICENSE_REPORT)).equals(Boolean.TRUE);
		
		attributes.put("reference", availableLicenseData.getReferenceCode());  //$NON-NLS-1$
		// The distribution serial is added only in distribution mode, because procured-license
		// rows have no per-distribution identity in this output.
		if (!procuredLicenseReportType) 
			attributes.put("distribution-serial", String.valueOf(availableLicenseData.getSerialId()));  //$NON-NLS-1$
		attributes.put("name", availableLicenseData.getSoftwareName());  //$NON-NLS-1$
		attributes.put("type", LicenseType.getLicenseType(availableLicenseData.getLicenseType()).getName());  //$NON-NLS-1$
		// The capacity type is not stored on the row; it is derived from the license type's own
		// capacity type.
		attributes.put("capacity-type", CapacityType.asString(LicenseType.getLicenseType(availableLicenseData.getLicenseType()).getCapacityType())); //$NON-NLS-1$
		// Quantity is written as a whole number, use as a fraction, and availability as a
		// percentage, each with its own inherited formatter.
		attributes.put("quantity", INTEGER_NUMBER_FORMATTER.format(availableLicenseData.getQuantityToShow())); //$NON-NLS-1$
		attributes.put("used", FRACTION_NUMBER_FORMATTER.format(availableLicenseData.getUseToShow())); //$NON-NLS-1$
		attributes.put("availability", PERCENTAGE_FORMATTER.format(availableLicenseData.getAvailablePercentage())); //$NON-NLS-1$

		// Opened without a matching close here, so the product leaves written by the detail visit
		// become children of this license element.
		serializer.startElement(procuredLicenseReportType ? "license" : "license-distribution", attributes);  //$NON-NLS-1$ //$NON-NLS-2$
		
		// Emptied after the element is started, so the next entity starts with no leftover keys,
		// including a stale distribution-serial.
		attributes.clear();
	}
	
	/**
	 * Writes one attribute-only "product" leaf for each product that contributes use to the
	 * enclosing license, with that product's share of the use formatted as a fraction.
	 */
	public final void visit(AvailableLicenseDetailData availableLicenseDetailData) throws SlmException
	{
		availableLicenseDetailData.load();

		attributes.put("name", availableLicenseDetailData.getName());  //$NON-NLS-1$
		attributes.put("vendor", availableLicenseDetailData.getVendor());  //$NON-NLS-1$
		attributes.put("type", ProductType.getType(availableLicenseDetailData.getType()).getName());  //$NON-NLS-1$
		attributes.put("use-contribution", FRACTION_NUMBER_FORMATTER.format(availableLicenseDetailData.getUseToShow())); //$NON-NLS-1$
		
		serializer.writeLeafElement("product", attributes, null);  //$NON-NLS-1$
		
		attributes.clear();
	}
}
