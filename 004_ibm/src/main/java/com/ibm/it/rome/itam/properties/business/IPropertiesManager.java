package com.ibm.it.rome.itam.properties.business;

import com.ibm.it.rome.itam.properties.dto.PropertyParameters;
import com.ibm.it.rome.itam.properties.exceptions.PropertiesManagerException;
import com.ibm.it.rome.itam.utils.dto.ArchivePolicy;
import com.ibm.it.rome.itam.utils.dto.SelectionPolicy;

import java.util.Collection;
import java.util.HashMap;

/**
 * properties manager interface.<BR>
 * This component manages the persistence of properties and their parameters
 * for asset, user sessions, quota, quota statistics, license statistics, 
 * compliance and pricingmodels.
 */

public interface IPropertiesManager {

    public final static String COPYRIGHT = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";
	/**
	 * Entity type codes run from 1 to 11 and are passed as the short entityType argument of the
	 * methods below.
	 */
	public final static short ENTITY_TYPE_COMPLIANCE = 1;
	public final static short ENTITY_TYPE_ENDUSER = 2;
	public final static short ENTITY_TYPE_GROUP = 3;
	public final static short ENTITY_TYPE_LIC_STAT = 4;
	public final static short ENTITY_TYPE_LICENSE = 5;
	public final static short ENTITY_TYPE_PRICMODEL = 6;
	public final static short ENTITY_TYPE_QUOTA = 7;
	public final static short ENTITY_TYPE_QUOTA_STAT = 8;
	public final static short ENTITY_TYPE_RESOURCE = 9;
	public final static short ENTITY_TYPE_ASSET= 10;
	public final static short ENTITY_TYPE_USE_SESSION = 11;
	 
	/**
	 * return the tree of properties (like in database tables)
	 * @param entityType of parameter
	 * @param selectionPolicy policy for selection
	 * @return HashMap with properties like tree structure under PropertyParameters
	 */
	public HashMap getPropertiesTrees(short entityType, SelectionPolicy selectionPolicy)
	throws PropertiesManagerException ;

	/**
	 * return the tree of properties (like in database tables)
	 * @param entityId entity id (es. quota)
	 * @param entityType of parameter
	 * @param selectionPolicy policy for selection
	 * @return HashMap with properties like tree structure under PropertyParameters
	 */

	public HashMap getPropertiesTrees(short entityType, long entityId, SelectionPolicy selectionPolicy)
	throws PropertiesManagerException;
	
	/**
	 * Archives properties chosen by the given policy; the parameter is an ArchivePolicy despite
	 * its name.
	 */
	public void archiveOldProperties(ArchivePolicy selectionPolicy) throws PropertiesManagerException ;

    /**
     * Returns the properties stored for one entity, identified by its type code and id, filtered
     * by the policy.
     */
    public Collection loadProperties(short aEntityType, long aEntityId, SelectionPolicy policy) throws PropertiesManagerException ;

    public void persistProperties(Collection properties) throws PropertiesManagerException ;

    public void persistPropertyParameters(Collection propertyParameters) throws PropertiesManagerException ;

    /**
     * Updates the integer value of an existing parameter entry; the method name is spelled this
     * way in every implementation.
     */
    public void updatetPropertyParametersIntValue(PropertyParameters propertyParameters) throws PropertiesManagerException ;

}
