/*
 * Streams the usage-level report as XML. createHeader reads the export map inherited from the
 * superclass and writes the report period bounds, hierarchy level, customer and user, plus a
 * nested block of server versions and times. Each visit of a ComponentData writes one product
 * element, and its body depends on the threshold type of the query at the root of the result tree:
 * either a high-water mark with its time, or an average usage value. The product attributes travel
 * in a shared map that is cleared after each product, and getTag names elements by result depth.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.ProductType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Map;

public class UsageLevelXmlEntityStreamer extends XmlEntityStreamer   
{  
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	private static final String XML_SCHEMA_URI = null;
	private static final String XSL_STYLE_SHEET = DataTransformResourceProvider.getXSLHref("use_level");
	/**
	 * Only depth 0 has a tag here, so getTag throws ArrayIndexOutOfBoundsException for any deeper
	 * result.
	 */
	private static final String[] QUERY_USE_LEVEL_TAGS =
		{
		XmlExportTags.PRODUCT_LIST_TAG, //visit ComponentData
		} ;
	/**
	 * Shared by every visit; the same three keys are put each time and the map is cleared after
	 * the product element closes.
	 */
	private Map attributes;
		
	/**
	 * Constructs a UsageLevelXmlEntityStreamer instance;
	 * 
	 */
	public UsageLevelXmlEntityStreamer()
	{
	    super(XmlExportTags.REPORT_ROOT_TAG, XML_SCHEMA_URI, XSL_STYLE_SHEET);
	    attributes = new HashMap();
	}  
	
	/**
	 * Creates XML usage level document header.
	 * 
	 * @exception SlmException thrown when document can not be written to the serialization program.
	 */
	public void createHeader() throws SlmException
	{
		tracer.entry("createHeader");

	    serializer.startElement(XmlExportTags.HEADER_TAG);

	    serializer.writeLeafElement(XmlExportTags.REPORT_TYPE, 
	            						"use_level");
	            
	    // The period start and end use the date-only formatter, while the request and generation
	    // times below use the date-time formatter.
	    serializer.writeLeafElement(XmlExportTags.REP_PERIOD_START_TAG,
		        					DATE_FORMATTER.format(
		            					xmlExportMap.get(XmlExportMap.REPORT_START_DATE_KEY)));
		        					
	    serializer.writeLeafElement(XmlExportTags.REP_PERIOD_END_TAG,
	            					DATE_FORMATTER.format(
	            						xmlExportMap.get(XmlExportMap.REPORT_END_DATE_KEY)));

		// The export map must hold an Integer here, or the cast fails; a missing value fails on
		// toString.
		serializer.writeLeafElement(XmlExportTags.COMPONENT_TREE_LEVEL_TAG,
		            					((Integer)xmlExportMap.get(XmlExportMap.COMPONENT_TREE_LEVEL_KEY)).toString());

		serializer.writeLeafElement(XmlExportTags.CUSTOMER_NAME_TAG,
		           						(String)xmlExportMap.get(XmlExportMap.CUSTOMER_NAME_KEY));
						
		serializer.writeLeafElement(XmlExportTags.USER_TAG,
	            						(String)xmlExportMap.get(XmlExportMap.USER_NAME_KEY));
	            					
		// Opened inside the header, so the first endElement below closes it and the second closes
		// the header itself.
		serializer.startElement(XmlExportTags.AS_DATA_TAG);

	    serializer.writeLeafElement(XmlExportTags.TOOL_VERSION_TAG, 
	            						(String)xmlExportMap.get(XmlExportMap.TOOL_VERSION_KEY));

	    serializer.writeLeafElement(XmlExportTags.CAT_VERSION_TAG, 
	            						(String)xmlExportMap.get(XmlExportMap.CATALOG_VERSION_KEY));

	    serializer.writeLeafElement(XmlExportTags.REP_REQUEST_TIME_TAG, 
	            						DATE_TIME_FORMATTER.format(
	            							xmlExportMap.get(XmlExportMap.REPORT_REQUEST_TIME_KEY)));

	    serializer.writeLeafElement(XmlExportTags.REP_GENERATION_TIME_TAG,
	            						DATE_TIME_FORMATTER.format(
	            						xmlExportMap.get(XmlExportMap.REPORT_GENERATION_TIME_KEY)));
	            					
	    serializer.endElement();
	    
	    serializer.endElement();

	    tracer.exit("createHeader");   
	}
		
	/**
	 * Visits a ComponentData object to insert its attributes in the xml file;
	 */
	public void visit(ComponentData resultData) throws SlmException
	{
	    // Loads the component data before its name, vendor, type and usage statistics are read.
	    resultData.load();
				
		// The name attribute carries the combined name and version rather than the bare name.
		attributes.put(XmlExportTags.PRODUCT_NAME_ATTR_ID, resultData.getNameAndVersion());
		attributes.put(XmlExportTags.PRODUCT_VENDOR_ATTR_ID, resultData.getVendor());
		attributes.put(XmlExportTags.PRODUCT_TYPE_ATTR_ID, 
			ProductType.getType(resultData.getType()).getName());
						
		serializer.startElement(XmlExportTags.PRODUCT_TAG, attributes);

		// The threshold type comes from the query of the root result, so every product in one
		// report takes the same branch. The parameter must be a Short, and a missing one throws
		// NullPointerException.
		if(((Short)resultData.getContainerResult().getRoot().getQuery().getQueryParameter().get(
				QueryParameterType.THRESHOLD_TYPE)).equals(ReportConstants.HWM))
		{
		    // With an HWM threshold the peak is written as a whole number, followed by the date
		    // and time it was reached.
		    serializer.writeLeafElement(XmlExportTags.HWM_TAG, 
		            						INTEGER_NUMBER_FORMATTER.format(
		            							resultData.getProductUsageStatistics().getHwm()));
		            							
			serializer.writeLeafElement(XmlExportTags.HWM_TIME_TAG,
			                                DATE_TIME_FORMATTER.format(
			                                    resultData.getProductUsageStatistics().getHwmDate()));
		}
		else
		{
		    // Any other threshold type writes only the average, formatted as a fraction.
		    serializer.writeLeafElement(XmlExportTags.AVERAGE_USAGE_TAG,
		            						FRACTION_NUMBER_FORMATTER.format(
		            							resultData.getProductUsageStatistics().getAwm()));
		}  							
		// Closes the product element.
		serializer.endElement();
		
		// Emptied so the next product starts without this product's attributes.
		attributes.clear();
		
	}

	/**
	 * Gets the xml file corresponding element's tag from the result depth.
	 * 
	 * @param element containing the tree result;
	 *  
	 * @return String containing the tag name corresponding to the result depth
	 */
	protected String getTag(Result element)
	{
	    return QUERY_USE_LEVEL_TAGS[element.getDepth()];
	}
}
