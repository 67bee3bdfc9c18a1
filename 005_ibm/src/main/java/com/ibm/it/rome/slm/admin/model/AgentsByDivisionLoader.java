package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * AgentsByDivisionLoader Class is the PageLoader for Agent Topology by Division Name View
 * The Agent Topology by Division Name View is a by - scope
 * 
 * @see DataModel
 */
public class AgentsByDivisionLoader extends AbstractPageLoader {

    /**
     * 
     * @param result Result for loading data for this View
     * @param dataModel Table that displays Agent Topology Data
     */
    protected void loadImpl(DataModel dataModel, Result result, int fromEntry, int toEntry, Locale locale) {
        
        // Both bounds are inclusive; toEntry must be a valid child index of result.
        for ( int i=fromEntry; i<=toEntry; i++) {
            AgentTopologyData agentEntityData = (AgentTopologyData) result.getChildAt(i).getEntityData();
            try {
                agentEntityData.load();
            } catch (SlmException e) {
                // A failed load adds a failed row and skips the remaining columns, keeping later
                // rows aligned with their children.
                dataModel.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            
            dataModel.newEntry();
            dataModel.addValue("hostname", getValue(agentEntityData.getHostname()));
            dataModel.addValue("agentVersion", getValue(agentEntityData.getVersion()));
            dataModel.addValue("hwPlatform", getValue(agentEntityData.getHwPlatform()));
            String nodeTagValue = null;
            // The unassigned check comes first so the raw tag is never displayed for an unassigned
            // node; the label follows the request locale.
            if (agentEntityData.isNodeTagUnassigned()) {
                nodeTagValue = DisplayNamesBundle.getStringFromBundle(locale, "unassigned");
            } else {
                nodeTagValue = agentEntityData.getNodeTag();
            }
            dataModel.addValue("nodeTag", getValue(nodeTagValue));
            dataModel.addValue("agentServerName", getValue(agentEntityData.getServerName()));
            
        }
        
    } 
}
