/*
 * Builds the XML for the full installs-by-agent report. createHeader writes the header, and the
 * visit methods open an agent element, then product, then installed-component elements, and end
 * with scope leaves for each data object handed in. The agent, product and installed-component
 * methods start elements without ending them, so entries visited after them nest inside; none of
 * these methods closes them. Attributes go through one shared map that is cleared after every
 * element. getTag names the lists for the first two result depths only.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.admin.report.ScopeData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.ProductType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Map;

public class InstallsSnapshotByAgentFullXmlEntityStreamer extends XmlEntityStreamer {
    static final String COPYRIGHT =
            "(C) Copyright Sample Vendor 2005. All rights reserved.";
    
    /**
     * A null schema URI is passed to the base constructor, so this report names no schema.
     */
    private static final String XML_SCHEMA_URI = null;
    private static final String XSL_STYLE_SHEET = 
            DataTransformResourceProvider.getXSLHref("installs_by_agent_full");
    private static final String[] QUERY_INSTALLS_SNAPSHOT_BY_AGENT_TAGS = 
        { "agent-list", "product-list"};
    
    private Map attributes = new HashMap();
    
    public InstallsSnapshotByAgentFullXmlEntityStreamer() {
        super("itlm-report-data", XML_SCHEMA_URI, XSL_STYLE_SHEET);
    }
    
    /**
     * Creates the report specific part of the header
     * 
     * @see XmlEntityStreamer#createHeader()
     */
    public void createHeader() throws SlmException {
        tracer.entry("createHeader");
       
        // Report type, time, hierarchy level, customer and user go straight under header. The
        // version and timing fields go into a nested itlm-as-data element.
        serializer.startElement("header");
        serializer.writeLeafElement("tool-report-type", "installs_by_agent_full");
        
        serializer.writeLeafElement(
                "tool-report-time",
                DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_TIME_KEY)));
        
        serializer.writeLeafElement(
                "tool-product-hierarchy-level",
                ((Integer)xmlExportMap.get(XmlExportMap.COMPONENT_TREE_LEVEL_KEY)).toString());
        
        serializer.writeLeafElement(
                "itlm-customer-name",
                (String)xmlExportMap.get(XmlExportMap.CUSTOMER_NAME_KEY));

        serializer.writeLeafElement(
                "itlm-user",
                (String)xmlExportMap.get(XmlExportMap.USER_NAME_KEY));
        
        serializer.startElement("itlm-as-data");        
        
        serializer.writeLeafElement(
                "tool-version",
                (String)xmlExportMap.get(XmlExportMap.TOOL_VERSION_KEY));
        
        serializer.writeLeafElement(
                "catalog-version", 
                (String)xmlExportMap.get(XmlExportMap.CATALOG_VERSION_KEY));
        
        serializer.writeLeafElement(
                        "tool-report-request-time",
                        DATE_TIME_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_REQUEST_TIME_KEY))); 
               
        serializer.writeLeafElement(
                "tool-report-generation-time",
                DATE_TIME_FORMATTER.format(xmlExportMap.get(XmlExportMap.REPORT_GENERATION_TIME_KEY))); 
       
        // The first end call closes itlm-as-data and the second closes header.
        serializer.endElement();
        serializer.endElement();
        
        tracer.exit("createHeader");
    }
    
    public void visit(AgentData data) throws SlmException {
        data.load();       
        
        attributes.put("name",  data.getHostname());
        attributes.put("node-tag",  data.getNodeTag());
        attributes.put("division", data.getDivisionName());
        // A missing last scan date is written as "-" instead of a formatted time.
        attributes.put("utc-scan-time", data.getLastScanDate() != null ? DATE_TIME_FORMATTER.format(data.getLastScanDate()) : "-");
        // installs is the number of direct children in the agent's container result; an agent with
        // 3 child results gets installs="3".
        attributes.put("installs", INTEGER_NUMBER_FORMATTER.format(data.getContainerResult().getChildListSize()));  
        
        // The agent element is left open so that the product entries visited next nest inside it.
        serializer.startElement("agent", attributes);
        
        attributes.clear();
    }
    
    public void visit(ComponentData data) throws SlmException {        
        data.load();
             
        attributes.put("name", data.getNameAndVersion());
        attributes.put("vendor", data.getVendor());
        // The numeric product type is written as the name that ProductType gives for it, not as
        // the raw code.
        attributes.put("type", ProductType.getType(data.getType()).getName());
                
        serializer.startElement("product", attributes);
        
        attributes.clear();
    }
    
    public void visit(SWComponentData data) throws SlmException {    
        data.load();  
        
        attributes.put("name", data.getNameAndVersion());
        attributes.put("operating-system", data.getOs());
        
        serializer.startElement("installed-component", attributes);
        
        attributes.clear();
    }
    
    public void visit(ScopeData data) throws SlmException {    
        data.load();
        
        // A null scope and the literal string "null" both become "-"; any other path is written
        // unchanged.
        attributes.put("install-path", data.getScope() != null && !data.getScope().equals("null")? data.getScope() : "-");
            
        // Scope has no children, so it is written as a leaf that carries only its install-path
        // attribute.
        serializer.writeLeafElement("scope",attributes, null);

        attributes.clear();
    }

    /**
     * Depth 0 maps to "agent-list" and depth 1 to "product-list". Depth 2 and deeper return null,
     * which gives no list tag.
     */
    protected String getTag(Result result) { 
        if (result.getDepth() < 2) {
            return QUERY_INSTALLS_SNAPSHOT_BY_AGENT_TAGS[result.getDepth()];
        } else { 
            return null;
        }
    }
}
