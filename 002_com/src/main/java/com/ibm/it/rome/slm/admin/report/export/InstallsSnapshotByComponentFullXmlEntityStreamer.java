/*
 * Builds the XML for the full installs-by-product report. Each product element gets an installs
 * attribute, counted by walking its whole result subtree and counting each distinct agent that
 * owns a scope leaf once. Installed-component and agent elements are opened as they are visited,
 * with scope leaves below them; none of these methods closes the open elements. getTag names
 * "product-list" at depth 0, and "agent-list" only for results whose entity is exactly an
 * SWComponentData. Attributes go through one shared map that is cleared after every element.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class InstallsSnapshotByComponentFullXmlEntityStreamer extends XmlEntityStreamer {
    
    static final String COPYRIGHT =
            "(C) Copyright Sample Vendor 2005. All rights reserved.";
    
    private static final String XML_SCHEMA_URI = null;
    private static final String XSL_STYLE_SHEET = 
            DataTransformResourceProvider.getXSLHref("installs_by_product_full");
    private static final String[] QUERY_INSTALLS_SNAPSHOT_BY_COMPONENT_TAGS = 
        { "product-list", "agent-list" };
    
    private Map attributes = new HashMap();
    
    public InstallsSnapshotByComponentFullXmlEntityStreamer() {
        super("itlm-report-data", XML_SCHEMA_URI, XSL_STYLE_SHEET);
    }
    
    /**
     * Creates the report specific part of the header
     * 
     * @see XmlEntityStreamer#createHeader()
     */
    public void createHeader() throws SlmException {
        tracer.entry("createHeader");
        
        serializer.startElement("header");        
        serializer.writeLeafElement("tool-report-type", "installs_by_product_full");
        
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
        
        serializer.endElement();
        serializer.endElement();
        
        tracer.exit("createHeader");
    }
    
    public void visit(ComponentData data) throws SlmException {
        data.load(); 
        // Loads the entire subtree below the product before counting, so the installation count
        // below walks every child result.
        data.getContainerResult().loadAll();        
        attributes.put("name", data.getNameAndVersion());
        attributes.put("vendor", data.getVendor());
        attributes.put("type", ProductType.getType(data.getType()).getName());
        // installs counts distinct agents, not scope leaves: one agent with two install paths adds
        // 1.
        attributes.put("installs", INTEGER_NUMBER_FORMATTER.format(getNumberOfInstallations(data.getContainerResult())));
        
        // The product element is left open so the installed components visited next nest inside
        // it.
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
    
    public void visit(AgentData data) throws SlmException {
        data.load();      

        attributes.put("name",  data.getHostname());
        attributes.put("node-tag",  data.getNodeTag());
        attributes.put("division", data.getDivisionName());
        // A missing last scan date is written as "-".
        attributes.put("utc-scan-time", data.getLastScanDate() != null ? DATE_TIME_FORMATTER.format(data.getLastScanDate()) : "-");

        serializer.startElement("agent", attributes);
       
        attributes.clear();
    }
    
    public void visit(ScopeData data) throws SlmException {   
        data.load();
        // A null scope and the literal string "null" both become "-".
        attributes.put("install-path", data.getScope()  != null && !data.getScope().equals("null")? data.getScope() : "-");
            
        serializer.writeLeafElement("scope",attributes, null);

        attributes.clear();
    }
    
    protected String getTag(Result result) {
        // Every depth-0 result is tagged "product-list", whatever entity it holds.
        if (result.getDepth() == 0) {
            return QUERY_INSTALLS_SNAPSHOT_BY_COMPONENT_TAGS[0];
        } else {
            // Below depth 0, a result with no entity gets no tag.
            if (result.getEntityData() == null)
                return null;
            // The check uses exact class equality, so a subclass of SWComponentData gets no
            // "agent-list" tag.
            if (result.getEntityData().getClass().equals(SWComponentData.class)) {
                return QUERY_INSTALLS_SNAPSHOT_BY_COMPONENT_TAGS[1];
            } else {
                return null;
            }
        }
    }
    
    /**
     * A new set is used for each product, so an agent is counted once per product even if it
     * appears under several of that product's components.
     */
    private int getNumberOfInstallations(Result result) {
        return getNumberOfAgents(result, new HashSet());
    }
    
    // Counts the distinct agents owning the scope leaves below the given result.
    private int getNumberOfAgents(Result result, Set agentIds) {
        int ret = 0;

        // Internal nodes add up their children's counts. The set is shared across the whole walk,
        // so an agent already counted under one child adds 0 under another.
        if (result.hasChild()) {
            for (Iterator iter = result.getChildIterator(); iter.hasNext();) {
                ret += getNumberOfAgents((Result)iter.next(), agentIds);
            }
        } else {
            // Only ScopeData leaves count, and each one's parent result must hold an AgentData,
            // because the cast below assumes it. Other leaves add 0.
            if (result.getEntityData() instanceof ScopeData) {
                AgentData agentData = (AgentData)result.getParent().getEntityData();
                // Agent ids are boxed as Long for the set. For scopes owned by agents 7, 7 and 9,
                // the walk returns 1 + 0 + 1 = 2.
                Long agentId = new Long(agentData.getId());
                if (!agentIds.contains(agentId)) {
                    ret += 1;
                    agentIds.add(agentId);       
                }
            }
        }        
        return ret;
    }
}
