/*
 * Represents a component with id -1 and an empty name and label, set once in the constructor. load
 * does nothing, so these values stay, and accept sends visitors to the overload for this type.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * 
 * Data for the fake managed component
 */

public class ManagedComponentData extends ComponentData {

	static final String COPYRIGHT = "(C) Copyright Example Co 2010. All rights reserved.";
	
	private static final String MANAGED_COMPONENT_LABEL = "";
	
    public ManagedComponentData() {
    	super(-1);
    	setNameAndVersion(MANAGED_COMPONENT_LABEL);
        
    	setName(MANAGED_COMPONENT_LABEL);
    }

    /**
     * Override from parent to do nothing
     */
    public void load() throws SlmException {
    }

    
    
    public void accept(EntityVisitor visitor) throws SlmException {
		visitor.visit(this);		
	}      
}
