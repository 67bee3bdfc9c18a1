/*
 * Turns a range of a Result's children, each cast to InstalledComponentData, into rows of a
 * DataModel that hold host, platform, OS, division and scope values. A child whose data fails to
 * load becomes a failed row instead.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.InstalledComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * The class is applied to create a report
 * of unknown components deployed on an Agent
 */

public class ResUnknCompsAgentLoader extends AbstractPageLoader {
	
    /**
	 * Constructor for ResUnknCompsAgentLoader.
	 */
	public ResUnknCompsAgentLoader() {
	}

	public void loadImpl(DataModel model, Result result, int fromIndex, int toIndex, Locale locale) {
        tracer.entry("loadImpl");
        
		// Both bounds are inclusive, so fromIndex 0 and toIndex 9 give ten rows, and a fromIndex
		// above toIndex gives none.
		for (int i = fromIndex; i <= toIndex; i++) {
        	
        	InstalledComponentData entityData = (InstalledComponentData) result.getChildAt(i).getEntityData();
            try {
                entityData.load();
            } catch (SlmException e) {
                // The failed entry stands in for this child, and continue skips newEntry and the
                // values that could not be loaded.
                model.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            
            model.newEntry();
        	
        	model.addValue("hostname", getValue(entityData.getHostname()));
        	// The keys and getters do not pair by name: hwPlatform takes getOsName and osName
        	// takes getComponentOs.
        	model.addValue("hwPlatform", getValue(entityData.getOsName())); 
        	model.addValue("osName", getValue(entityData.getComponentOs()));
        	model.addValue("division", getValue(entityData.getDivisionName()));
        	model.addValue("instanceDiscriminating", getValue(entityData.getScope()));
        	
		}
        
		tracer.exit("loadImpl");
    }
    
    public Object clone() {
        return new ResUnknCompsAgentLoader();
    }
}
