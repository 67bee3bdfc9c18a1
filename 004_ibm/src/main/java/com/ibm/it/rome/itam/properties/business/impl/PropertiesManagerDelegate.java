/*
 * Implements the properties manager interface by forwarding every call unchanged to the service
 * that a locator returns. The locator is created once in the constructor, but each method asks it
 * for the service anew. With the locator shown, every call therefore runs on a freshly built
 * PropertiesManagerService, and the delegate keeps no state between calls. Arguments, return
 * values and PropertiesManagerException pass through untouched.
 */
package com.ibm.it.rome.itam.properties.business.impl;

import com.ibm.it.rome.itam.properties.business.IPropertiesManager;
import com.ibm.it.rome.itam.properties.dto.PropertyParameters;
import com.ibm.it.rome.itam.properties.exceptions.PropertiesManagerException;
import com.ibm.it.rome.itam.utils.dto.ArchivePolicy;
import com.ibm.it.rome.itam.utils.dto.SelectionPolicy;

import java.util.Collection;
import java.util.HashMap;

/**
 * 
 * <p>Title: PropertiesManagerDelegate</p>
 * <p>Description: delegate class for properties manager</p>
 */
public class PropertiesManagerDelegate implements IPropertiesManager {

	public final static String COPYRIGHT = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";

 	/**
 	 * service locator field
 	 */
	private PropertiesManagerServiceLocator serviceLocator;

	public HashMap getPropertiesTrees(short entityType, SelectionPolicy selectionPolicy) throws PropertiesManagerException {	
		return this.serviceLocator.getService().getPropertiesTrees(entityType, selectionPolicy);
	}

	/**
	 * Same forwarding as the two-argument overload, with entityId passed through as well.
	 */
	public HashMap getPropertiesTrees(short entityType, long entityId, SelectionPolicy selectionPolicy) throws PropertiesManagerException {
		return this.serviceLocator.getService().getPropertiesTrees(entityType, entityId, selectionPolicy);
	}

	public void archiveOldProperties(ArchivePolicy selectionPolicy) throws PropertiesManagerException {
		this.serviceLocator.getService().archiveOldProperties(selectionPolicy);
	}

    public Collection loadProperties(short entityType, long entityId, SelectionPolicy policy) throws PropertiesManagerException {
        return this.serviceLocator.getService().loadProperties(entityType, entityId, policy);
    }

    public void persistProperties(Collection properties) throws PropertiesManagerException {
        this.serviceLocator.getService().persistProperties(properties);
    }

    public void persistPropertyParameters(Collection propertyParameters) throws PropertiesManagerException {
        this.serviceLocator.getService().persistPropertyParameters(propertyParameters);
    }
    
    /**
     * The method name is spelled as the interface declares it, and this class implements that
     * interface. Renaming it here alone would stop the class from compiling.
     */
    public void updatetPropertyParametersIntValue(PropertyParameters propertyParameters) throws PropertiesManagerException {
        this.serviceLocator.getService().updatetPropertyParametersIntValue(propertyParameters);
    }

    /**
     * default constructor
     */
    public PropertiesManagerDelegate() {
        super();
		// Every forwarding method dereferences this field. It is assigned only here, so any new
		// constructor must set it too.
		this.serviceLocator =  new PropertiesManagerServiceLocator();
	}

}
