/*
 * Writes the XML export of an unlicensed-use report: a header with report type, times, tree level,
 * customer, user and tool and catalog versions, then one product element per visited detail
 * record. The base streamer supplies the serializer, tracer, export map and formatters.
 * createHeader takes every value from the export map, and visit loads each record before writing
 * its high-water mark, installs and ratio. A single attribute map is shared across products and
 * emptied after each one.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.report.AvailableLicenseDetailData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.ProductType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Map;

public class UnlicensedUsageXmlEntityStreamer extends XmlEntityStreamer {
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";

	private static final String XML_SCHEMA_URI = null;
	private static final String XSL_STYLE_SHEET = null;

	/**
	 * getTag indexes this array by result depth, so only depth 0 has a tag here.
	 */
	private static final String[] QUERY_UNLICENSED_USE_TAGS = {
		PRODUCT_LIST_TAG
	};

	/**
	 * visit fills this map, passes it to startElement, then clears it, so no attribute carries
	 * over to the next product.
	 */
	private Map attributes = new HashMap();

	//constructor
	public UnlicensedUsageXmlEntityStreamer() {
		super(REPORT_ROOT_TAG, XML_SCHEMA_URI, XSL_STYLE_SHEET);
	}

	//public interface methods

	public void createHeader() throws SlmException {
		tracer.entry("createHeader");
		serializer.startElement(HEADER_TAG);
		serializer.writeLeafElement(REP_TYPE_TAG, "unlicensed_use");
		Object reportTime = xmlExportMap.get(XmlExportMap.REPORT_TIME_KEY);
		serializer.writeLeafElement(REP_TIME_TAG, DATE_FORMATTER.format(reportTime));
		// The level is unboxed and reboxed to write its decimal string, so 3 becomes "3".
		int componentTreeLevel = ((Integer)xmlExportMap.get(XmlExportMap.COMPONENT_TREE_LEVEL_KEY)).intValue();
		serializer.writeLeafElement(COMPONENT_TREE_LEVEL_TAG, new Integer(componentTreeLevel).toString());
		String customerName = (String)xmlExportMap.get(XmlExportMap.CUSTOMER_NAME_KEY);
		serializer.writeLeafElement(CUSTOMER_NAME_TAG, customerName);
		String userName = (String)xmlExportMap.get(XmlExportMap.USER_NAME_KEY);
		serializer.writeLeafElement(USER_TAG, userName);
		// The version and time elements nest inside this element; the first endElement below
		// closes it and the second closes the header.
		serializer.startElement(AS_DATA_TAG);
		String toolVersion = (String)xmlExportMap.get(XmlExportMap.TOOL_VERSION_KEY);
		serializer.writeLeafElement(TOOL_VERSION_TAG, toolVersion);
		String catalogVersion = (String)xmlExportMap.get(XmlExportMap.CATALOG_VERSION_KEY);
		serializer.writeLeafElement(CAT_VERSION_TAG, catalogVersion);
		Object reportRequestTime = xmlExportMap.get(XmlExportMap.REPORT_REQUEST_TIME_KEY);
		serializer.writeLeafElement(REP_REQUEST_TIME_TAG, DATE_TIME_FORMATTER.format(reportRequestTime));
		Object reportGenerationTime = xmlExportMap.get(XmlExportMap.REPORT_GENERATION_TIME_KEY);
		serializer.writeLeafElement(REP_GENERATION_TIME_TAG, DATE_TIME_FORMATTER.format(reportGenerationTime));
		serializer.endElement();
		serializer.endElement();
		tracer.exit("createHeader");
	}

	public void visit(AvailableLicenseDetailData data) throws SlmException {
		data.load();
		attributes.put(PRODUCT_NAME_ATTR_ID, data.getName());
		attributes.put(PRODUCT_VENDOR_ATTR_ID, data.getVendor());
		// The stored type code is mapped through ProductType to its display name.
		attributes.put(PRODUCT_TYPE_ATTR_ID, ProductType.getType(data.getType()).getName());
		serializer.startElement(PRODUCT_TAG, attributes);
		serializer.writeLeafElement(UNLICENSED_HWM_TAG, INTEGER_NUMBER_FORMATTER.format(data.getUnlicensedUsageHwm()));
		serializer.writeLeafElement(UNLICENSED_INSTALLS_TAG, INTEGER_NUMBER_FORMATTER.format(data.getUnlicensedInstalls()));
		serializer.writeLeafElement(UNLICENSED_RATIO_PERCENTAGE_TAG, PERCENTAGE_FORMATTER.format(data.getUnlicensedRatioPercentage()));
	  	serializer.endElement(); //PRODUCT_TAG
	  	attributes.clear();
	}

	protected String getTag(Result result) {
		// A depth-0 result returns PRODUCT_LIST_TAG.
		return QUERY_UNLICENSED_USE_TAGS[result.getDepth()];
	}
}
