/*
 * Fills one page of the by-node agent topology table from Result children fromEntry to toEntry
 * inclusive. One locale-specific number format is built before the loop and shared by all rows.
 * Children that fail to load become failed entries. Loaded ones supply host, version, OS version,
 * server, processor count, LPAR name and LPAR capacity.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * AgentsByNodeLoader Class is the PageLoader for Agent Topology View
 * The Agent Topology View is a by node view
 * 
 * @see DataModel
 */
public class AgentsByNodeLoader extends AbstractPageLoader {
    
    private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
     
    protected void loadImpl(DataModel dataModel, Result result, int fromEntry, int toEntry, Locale locale) {
        
        tracer.entry("loadImpl");
        // The format is created once per call and reused for every row's numeric columns.
        NumberFormat format = createNumberFormat(locale);
        for (int i=fromEntry; i<=toEntry; i++) {
            AgentTopologyData agentEntityData = (AgentTopologyData) result.getChildAt(i).getEntityData();
            
            try {
                agentEntityData.load();
            } catch (SlmException e) {
                dataModel.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            
            dataModel.newEntry();
            
            dataModel.addValue("hostname", getValue(agentEntityData.getHostname()));
            dataModel.addValue("agentVersion", getValue(agentEntityData.getVersion()));
            dataModel.addValue("osName", getValue(agentEntityData.getOsVersion()));
            dataModel.addValue("agentServerName", getValue(agentEntityData.getServerName()));
            // The processor count goes to a getValue overload taking a format, so positive numbers
            // are locale-formatted.
            dataModel.addValue("agentProcessors", getValue(agentEntityData.getProcessorsToShow(), format));
            dataModel.addValue("lparName", getValue(agentEntityData.getLparName()));
            // This calls the static AbstractPageLoader.getValue explicitly, not the private float
            // overload below.
            dataModel.addValue("lparCapacity", AbstractPageLoader.getValue(agentEntityData.getLparCapacityToShow(),format));
        }
        
        tracer.exit("loadImpl");
    }
    
    /**
     * Zero, negative and NaN values all fail the > 0 test and show as "-". For example, 0 gives
     * "-", while 2.5 is formatted by the given locale format.
     */
    private String getValue(float value, NumberFormat format) {
        return value > 0 ? format.format(value) : "-";
    }   
    
    /**
     * This returns a fresh loader and copies no state.
     */
    public Object clone() {
        AgentsByNodeLoader c = new AgentsByNodeLoader();
        return c;
    }

}
