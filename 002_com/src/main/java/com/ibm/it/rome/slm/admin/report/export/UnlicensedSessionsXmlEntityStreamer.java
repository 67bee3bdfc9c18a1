/*
 * Streams the unlicensed-sessions report as XML. The constructor fixes the root tag and the style
 * sheet. createHeader writes one header block from values held in the inherited export map. Each
 * visit of an UnlicensedEventData writes one product element holding that product's unlicensed
 * agent count and severity name. All visits share one attributes map, which is emptied after each
 * product is closed, and getTag picks an element name from a result's depth in the result tree.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.model.SeverityEnumeration;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.ProductType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Map;

public class UnlicensedSessionsXmlEntityStreamer extends XmlEntityStreamer   
{  
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";
	/**
	 * null is what the constructor hands to the superclass as the schema location.
	 */
	private static final String XML_SCHEMA_URI = null;
	private static final String XSL_STYLE_SHEET = DataTransformResourceProvider.getXSLHref("unlicensed_sessions");
	/**
	 * getTag indexes this array by result depth; with a single entry, only depth 0 maps to a tag
	 * and any other depth throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] QUERY_UNLICENSED_SESSIONS_TAGS =
		{
		XmlExportTags.PRODUCT_LIST_TAG,
		} ;
	/**
	 * Reused for every product element: visit fills the same three keys and clears the map once
	 * the element is closed.
	 */
	private Map attributes;
		
	/**
	 * Constructs a UnlicensedSessionsXmlEntityStreamer instance;
	 * 
	 */
	public UnlicensedSessionsXmlEntityStreamer()
	{    
	    super(XmlExportTags.REPORT_ROOT_TAG, XML_SCHEMA_URI, XSL_STYLE_SHEET);
	    attributes = new HashMap(); 
	}  
	
	/**
	 * Creates XML unlicensed sessions document header.
	 * 
	 * @exception SlmException thrown when document can not be written to the serialization program.
	 */
	
	public void createHeader() throws SlmException
	{
		tracer.entry("createHeader");

	    serializer.startElement(XmlExportTags.HEADER_TAG);

	    serializer.writeLeafElement(XmlExportTags.REPORT_TYPE, 
	            						"unlicensed_sessions");
	            
	    serializer.writeLeafElement(XmlExportTags.REP_TIME_TAG,
		            DATE_FORMATTER.format(
		            	xmlExportMap.get(XmlExportMap.REPORT_TIME_KEY)));

		// The tree level must be stored as an Integer; another type throws ClassCastException, and
		// a missing value throws NullPointerException on toString.
		serializer.writeLeafElement(XmlExportTags.COMPONENT_TREE_LEVEL_TAG,
		            ((Integer)xmlExportMap.get(XmlExportMap.COMPONENT_TREE_LEVEL_KEY)).toString());
		
		serializer.writeLeafElement(XmlExportTags.CUSTOMER_NAME_TAG,
		            (String)xmlExportMap.get(XmlExportMap.CUSTOMER_NAME_KEY));

		serializer.writeLeafElement(XmlExportTags.USER_TAG,
	            	(String)xmlExportMap.get(XmlExportMap.USER_NAME_KEY));
				
				
		// Server data nests inside the header, so the first endElement below closes this element
		// and the second closes the header.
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
	 * Creates XML data stream for UnlicensedEventData elements of unlicensed sessions type
	 */
	public void visit(UnlicensedEventData resultData) throws SlmException
	{
	    // Loads the event data before any of its getters are read.
	    resultData.load();
	    SeverityEnumeration severity = new SeverityEnumeration();
		
		attributes.put(XmlExportTags.PRODUCT_NAME_ATTR_ID, resultData.getName());
		attributes.put(XmlExportTags.PRODUCT_VENDOR_ATTR_ID, resultData.getVendor());
		// The numeric type code is mapped to its product type name before it is stored as an
		// attribute.
		attributes.put(XmlExportTags.PRODUCT_TYPE_ATTR_ID, 
			ProductType.getType(resultData.getType()).getName());
		serializer.startElement(XmlExportTags.PRODUCT_TAG,attributes);
		
		serializer.writeLeafElement(XmlExportTags.UNLICENSED_AGENTS_TAG, 
	            INTEGER_NUMBER_FORMATTER.format(resultData.getUnlicensedAgents()));							
		
		// The primitive severity code is boxed as a Short so the enumeration can return its
		// display name.
		serializer.writeLeafElement(XmlExportTags.UNLICENSED_SEVERITY_TAG,
				severity.getName(new Short(resultData.getSeverity())));
							
		serializer.endElement();
		
		// Emptied so the next visit starts with no attributes left from this product.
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
		return QUERY_UNLICENSED_SESSIONS_TAGS[element.getDepth()];
	}
	
}
