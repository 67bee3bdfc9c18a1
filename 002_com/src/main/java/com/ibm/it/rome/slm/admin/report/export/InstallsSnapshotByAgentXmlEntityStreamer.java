/*
 * Builds the XML for the summary installs-by-agent report. createHeader writes the header, and
 * each agent is then written as one self-contained agent leaf that carries its attributes. Unlike
 * an element that is left open, the leaf needs no closing, so nothing nests below an agent. Only
 * depth 0 has a list tag, "agent-list". The shared attributes map is cleared after each agent so
 * values do not carry over to the next one.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.Map;

public class InstallsSnapshotByAgentXmlEntityStreamer extends XmlEntityStreamer {
    
    static final String COPYRIGHT =
            "(C) Copyright Sample Vendor 2005. All rights reserved.";
    
    /**
     * A null schema URI is passed to the base constructor, so the document references no schema.
     */
    private static final String XML_SCHEMA_URI = null;
    private static final String XSL_STYLE_SHEET =  
            DataTransformResourceProvider.getXSLHref("installs_by_agent");
    private static final String[] QUERY_INSTALLS_SNAPSHOT_BY_AGENT_TAGS = { "agent-list"};
    
    private Map attributes = new HashMap();
    
    public InstallsSnapshotByAgentXmlEntityStreamer() {
        super("itlm-report-data", XML_SCHEMA_URI, XSL_STYLE_SHEET);
    }
    
    /**
     * Creates the report specific part of the header
     * 
     * @see XmlEntityStreamer#createHeader()
     */
    public void createHeader() throws SlmException {
        tracer.entry("createHeader");
        
        // The report type, time, hierarchy level, customer and user sit directly under header,
        // before the nested itlm-as-data block.
        serializer.startElement("header");       
        serializer.writeLeafElement("tool-report-type", "installs_by_agent");
        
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
        
        // Tool and catalog versions and the request and generation times go in this nested
        // element.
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
       
        // Closes itlm-as-data first and then header, the reverse of the order they were opened.
        serializer.endElement();
        serializer.endElement();
        
        tracer.exit("createHeader");
    }
    
    /**
     * Loads the agent and writes hostname, node tag, division, scan time and install count as
     * attributes of a single leaf.
     */
    public void visit(AgentData data) throws SlmException {
        data.load();       
        
        attributes.put("name",  data.getHostname());
        attributes.put("node-tag",  data.getNodeTag());
        attributes.put("division", data.getDivisionName());
        // A missing scan date is written as "-", as the full variant of this report writes it.
        attributes.put("utc-scan-time", data.getLastScanDate() != null ? DATE_TIME_FORMATTER.format(data.getLastScanDate()) : "-");
        // installs comes from the agent's own install count, formatted with
        // INTEGER_NUMBER_FORMATTER; it is not counted from child results.
        attributes.put("installs", INTEGER_NUMBER_FORMATTER.format(data.getInstallCount()));    
        
        // A leaf is used because this report has no per-product rows beneath an agent.
        serializer.writeLeafElement("agent",attributes, null);
        
        // Clearing keeps one agent's attributes off the next agent's element.
        attributes.clear();
    }
    
    /**
     * The tag array has one entry, so only depth-0 results can be looked up; any other depth
     * throws an index exception.
     */
    protected String getTag(Result result) { 
        return QUERY_INSTALLS_SNAPSHOT_BY_AGENT_TAGS[result.getDepth()];
    }
}
