/*
 * Turns a range of a Result's children, each cast to AgentBranchData, into DataModel rows that
 * give agent host, platform, division, component label and scope. Children that fail to load
 * become failed rows.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentBranchData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * The class is applied to create a report
 * of the deployment of unknown components on Agents
 */

public class ResUnknCompsDeploymentLoader extends AbstractPageLoader {
	
    /**
	 * Constructor for ResUnknCompsDeploymentLoader.
	 */
	public ResUnknCompsDeploymentLoader() {
	}

	public void loadImpl(DataModel model, Result result, int fromIndex, int toIndex, Locale locale) {
        tracer.entry("loadImpl");
        
		// fromIndex and toIndex are both inclusive; a child that is not an AgentBranchData stops
		// the loop with a ClassCastException, which is not caught here.
		for (int i = fromIndex; i <= toIndex; i++) {
        	
        	AgentBranchData entityData = (AgentBranchData) result.getChildAt(i).getEntityData();
            try {
                entityData.load();
            } catch (SlmException e) {
                model.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            
            model.newEntry();
        	
        	model.addValue("hostname", getValue(entityData.getAgentName()));
        	model.addValue("hwPlatform", getValue(entityData.getAgentOsName())); 
        	model.addValue("division", getValue(entityData.getDivisionName()));
        	model.addValue("componentNameAndVersion", getValue(entityData.getComponentLabel()));
        	model.addValue("instanceDiscriminating", getValue(entityData.getScope()));
        	// Every row is marked as installed: the constant Boolean.TRUE goes through the
        	// getValue overload that takes the caller's locale, while the other values use the one
        	// without it.
        	model.addValue("isProductInstalled", getValue(Boolean.TRUE , locale));
        	
		}
        
		tracer.exit("loadImpl");
    }
    
    /**
     * Returns a new loader rather than a copy, so nothing set on this instance carries over.
     */
    public Object clone() {
        return new ResUnknCompsDeploymentLoader();
    }
}
