/*
 * Builds the XML for the IPLA license report through the inherited serializer. createHeader writes
 * the header block, and the two visit methods write a ProductIdentification or procured-license
 * element for each data object they are handed. getTag maps a result's depth to the name of its
 * list element. The attributes map is a shared scratch buffer: each element's attributes are put
 * into it, the element is written, and the map is cleared so nothing carries over to the next
 * element. The 2.2 flag, set through set22_FORMAT before streaming, makes the header report
 * version "2.2" and leaves out the platform-VU section.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.blaggregation.IPLAPropertyHandler;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.IPLAProcessorData;
import com.ibm.it.rome.slm.admin.report.Peak;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IPLAXmlEntityStreamer extends XmlEntityStreamer {
    static final String COPYRIGHT =
            "(C) Copyright Sample Vendor 2005. All rights reserved.";

    private static final String XML_SCHEMA_URI = "itlm.xsd";
    private static final String XSL_STYLE_SHEET = DataTransformResourceProvider.getXSLHref("ipla_licenses");
    /**
     * Written unchanged as the z-flag in every header; no code here alters it.
     */
    private static final String Z_FLAG_DEFAULT_VALUE = "N";
    /**
     * Written unchanged as the d-flag in every header, next to the z-flag.
     */
    private static final String D_FLAG_DEFAULT_VALUE = "Y";
        
    private static final String ANY = "ANY";
    /**
     * Replaces any processor display value that IPLAPropertyHandler.isUnavailSTR rejects, so
     * unavailable processors share one fixed label.
     */
    private static final String UNAVAIL_PROCESSOR = "UNAVAILABLE";
    
    /**
     * Indexed by Result depth: depth 0 gives "use-data" and depth 1 gives "product-list"; these
     * are the only two depths that have a tag.
     */
    private static final String[] QUERY_IPLA_USAGE_TAGS = 
        { "use-data", "product-list" };
        
    private Map attributes = new HashMap();

    /**
     * False by default, so the full format is written unless set22_FORMAT(true) is called first.
     */
    private boolean is22_FORMAT = false;

    public IPLAXmlEntityStreamer() {
        super("itlm-report-data", XML_SCHEMA_URI, XSL_STYLE_SHEET);
    }
    
    /**
     * Only affects output written after the call, so it must come before createHeader and the
     * visit calls.
     */
    public void set22_FORMAT(boolean is22_FORMAT){
        this.is22_FORMAT = is22_FORMAT;
    }
    
    /**
     * Creates the report specific part of the header.
     *
     * @see XmlEntityStreamer#createHeader()
     */
    public void createHeader() throws SlmException {
        tracer.entry("createHeader");

        String formattedToolVersion = null;

        String internalToolVersion = (String)this.xmlExportMap.get(XmlExportMap.TOOL_VERSION_KEY);
        // In 2.2 mode the stored tool version is read but ignored, and the fixed string "2.2" is
        // reported instead.
        if(this.is22_FORMAT){
            formattedToolVersion = "2.2";
        }else{
            formattedToolVersion = internalToolVersion;
        }
        
        serializer.startElement("header");
        serializer.startElement("itlm-as-data");
        
        serializer.writeLeafElement(
                "tool-version",
                formattedToolVersion );

        serializer.writeLeafElement("catalog-version", (String)xmlExportMap.get(XmlExportMap.CATALOG_VERSION_KEY));
        
        serializer.writeLeafElement(
                "tool-report-period-start",
                DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_START_DATE_KEY)));  
        
        serializer.writeLeafElement(
                "tool-report-period-end",
                DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_END_DATE_KEY)));  
        
        
        serializer.writeLeafElement(
                        "tool-report-generation-time",
                        DATE_TIME_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_GENERATION_TIME_KEY))); 
        
        serializer.writeLeafElement("itlm-as-id", (String)xmlExportMap.get(XmlExportMap.ADMIN_SERVER_ID_KEY)); 
        serializer.writeLeafElement("itlm-user", (String)xmlExportMap.get(XmlExportMap.USER_NAME_KEY));
        serializer.writeLeafElement("itlm-customer-name", (String)xmlExportMap.get(XmlExportMap.CUSTOMER_NAME_KEY));
        
        // The confidence level is stored as a Double and written as a formatted "value" attribute
        // on an empty element. The map is cleared right after, so that attribute does not reach
        // any later element.
        attributes.put("value", FRACTION_NUMBER_FORMATTER.format(((Double)xmlExportMap.get(XmlExportMap.CONFIDENCE_LEVEL_KEY)).doubleValue()));
        serializer.writeLeafElement("report-confidence-level", attributes, null);
        attributes.clear();
        
        // products-in-file
        serializer.startElement("products-in-file");
        // products-in-file holds only the two fixed flags; it is opened and closed here inside
        // itlm-as-data.
        serializer.writeLeafElement("z-flag", Z_FLAG_DEFAULT_VALUE);
        serializer.writeLeafElement("d-flag", D_FLAG_DEFAULT_VALUE);
        serializer.endElement();

        // The two end calls close itlm-as-data first and then header, the reverse of the order
        // they were opened.
        serializer.endElement(); //itlm-as-data
        serializer.endElement(); //header

        tracer.exit("createHeader");
    }
    
    /**
     * Loads the data, then writes the component's name as both ProductName and ComponentName. The
     * vendor identifiers are written only when they are non-null, while ID is always written.
     */
    public void visit(ComponentData data) throws SlmException {
        data.load();
        
        // Product Identifier
        serializer.startElement("ProductIdentification");
        serializer.writeLeafElement("ProductName", data.getName());
        if(data.getPid() != null){
            serializer.writeLeafElement("VendorProductIdentifier", data.getPid());
        }
        serializer.startElement("ComponentIdentification");
        serializer.writeLeafElement("ComponentName", data.getName());
        if(data.getCcid() != null){
            serializer.writeLeafElement("VendorComponentIdentifier", data.getCcid());
        }
        serializer.writeLeafElement("ID", data.getExtId());
        serializer.endElement(); //ComponentIdentification

        Integer version = data.getVersion();
        // A null version is written as "ANY", and version 7 as value="7". A release, when present,
        // is nested inside Version as its own element with a "value" attribute.
        attributes.put("value", version == null? ANY : version.toString());
        serializer.startElement("Version", attributes);
        Integer release = data.getRelease();
        if (release != null) {
            attributes.clear();
            attributes.put("value", release.toString());
            serializer.writeLeafElement("Release", attributes, null);  
        }
        serializer.endElement(); //Version
        serializer.endElement(); //ProductIdentification
        // Clears the map even when no release was written, because the Version "value" attribute
        // would otherwise still be in it.
        attributes.clear();
    }
    
    /**
     * Loads the license and opens a procured-license element with its capacity type, reference
     * code, name, displayed quantity and license-type name as attributes. EE_ID is added only for
     * licenses created from EE.
     */
    public void visit(ProcuredLicenseData data) throws SlmException {
        data.load();
        
        attributes.put("capacity-type",CapacityType.asString(data.getCapacityType()));
        attributes.put("license-id", data.getRefCode());
        attributes.put("name", data.getSoftwareName());
        attributes.put("quantity",
        		String.valueOf(data.getQuantityToShow()));
        attributes.put("type", LicenseType.getLicenseType(data.getLicenseType()).getName());
        
        if (data.isCreatedFromEE()) {
        	attributes.put("EE_ID", data.getEeid());
        }
            
        serializer.startElement("procured-license", attributes); 

        serializer.startElement("peaks");
        // Clears the license attributes before the peak loop; without this they would be repeated
        // on every peak element.
        attributes.clear();
        Peak peak;
        for (Iterator iter = data.getPeaks().iterator(); iter.hasNext();) {
            peak = (Peak) iter.next();
            attributes.put("date",DATE_FORMATTER.format(peak.getDate()));
            // Each peak is converted by CapacityType.getQuantityToShow for the license's capacity
            // type and then rounded with Math.round, so a shown value of 2.5 is written as "3".
            serializer.writeLeafElement("peak", attributes, 
            		String.valueOf(Math.round(
            				CapacityType.getQuantityToShow(
            						data.getCapacityType(), peak.getPeak()))));
            attributes.clear();
        }
        attributes.clear();
        
        serializer.endElement();//peaks
        
        // in the 2.2 format the platform-VU section is not exported
        if(!this.is22_FORMAT){
        	// The VU-table-date attribute comes from the VUT_VERSION control value, parsed as a
        	// day by SqlUtility and formatted with DATE_FORMATTER.
        	ControlHandler controlHdl = new ControlHandler();

            attributes.put("VU-table-date",
                    DATE_FORMATTER.format(
                            SqlUtility.parseDay(controlHdl.getValue("VUT_VERSION"))));
            
            serializer.startElement("platform-VU-list", attributes);
            attributes.clear();

            String procVal; 
            Integer newVal;
            for (Iterator iterProc = data.getIPLAProc().iterator();
                 iterProc.hasNext();) {

                IPLAProcessorData iplaProc = (IPLAProcessorData)iterProc.next();

                // Processor values that isUnavailSTR flags are written as "UNAVAILABLE"; all
                // others are written as their display value.
                procVal =
                    (IPLAPropertyHandler.isUnavailSTR(iplaProc.getDISPLAY_VAL())) ? 
                            UNAVAIL_PROCESSOR : iplaProc.getDISPLAY_VAL();

                attributes.put("Processor-description", procVal);

                // Only the integer part of VALUE_UNITS, taken through intValue, is written as the
                // VU attribute.
                newVal = 
                    new Integer(iplaProc.getVALUE_UNITS().intValue());

                attributes.put("VU",newVal.toString());
                serializer.startElement("platform-VU-entry", attributes);
                attributes.clear();

                // Each entry gets the agent number as a detected-value child; the map was already
                // cleared, so this child carries no attributes.
                serializer.writeLeafElement("detected-value", 
                        iplaProc.getAGENT_NUM().toString());

                serializer.endElement();//platform-VU-entry
            }
            
            serializer.endElement();//platform-VU-list
        }
    }

    /**
     * Writes one customer-comment leaf at the serializer's current position, so the caller chooses
     * where it lands by when it calls this.
     */
    public void addCustomerComment(String comment) throws SlmException {
        serializer.writeLeafElement("customer-comment", comment);
    }
    
    /**
     * Throws for any depth other than 0 or 1, because the tag array has only two entries.
     */
    protected String getTag(Result result) {
        return QUERY_IPLA_USAGE_TAGS[result.getDepth()];
    }
    
}
