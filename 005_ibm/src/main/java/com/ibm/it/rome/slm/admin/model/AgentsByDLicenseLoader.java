/*
 * Fills one page of agent rows in a DataModel, one per Result child from fromEntry to toEntry
 * inclusive. Each child's AgentTopologyData is loaded first. If the load throws SlmException, a
 * failed entry is added instead; otherwise the row gets the host name, a node tag and the division
 * name.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * AgentsByDLicenseLoader Class is the PageLoader for AgentsByDLicense View
 * 
 * @see DataModel
 */
public class AgentsByDLicenseLoader extends AbstractPageLoader {
    
    
    /**
     * 
     * @param result Result for loading data for this View
     * @param dataModel Table that displays Agent Topology Data
     */
    protected void loadImpl(DataModel dataModel, Result result, int fromEntry, int toEntry, Locale locale) {
                
        
        for (int i=fromEntry; i<=toEntry; i++) {
            AgentTopologyData agentEntityData = (AgentTopologyData) result.getChildAt(i).getEntityData();
            
            try {
                agentEntityData.load();
            } catch (SlmException e) {
                // Adding a failed entry before continue keeps one model row per child index, so
                // later rows stay aligned with the Result.
                dataModel.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            dataModel.newEntry();
            
            
            dataModel.addValue("hostname", getValue(agentEntityData.getHostname()));
            String nodeTagValue = null;
            // When the node tag is unassigned, the localized "unassigned" display name for the
            // request locale is shown instead of the raw tag.
            if (agentEntityData.isNodeTagUnassigned()) {
                nodeTagValue = DisplayNamesBundle.getStringFromBundle(locale, "unassigned");
            } else {
                nodeTagValue = agentEntityData.getNodeTag();
            }
            dataModel.addValue("nodeTag", getValue(nodeTagValue));
            dataModel.addValue("agentDivisionName", getValue(agentEntityData.getDivisionName()));
        }
        
    }
}
