/*
 * Contract for configuration entries: update writes a new value for a key, find returns one
 * entry's properties, and the two collection lookups return all entries or one component's
 * entries, optionally leaving hidden ones out.
 */
package com.ibm.it.rome.itam.configuration.integration.dao;

import com.ibm.it.rome.itam.configuration.dto.ConfigurationKeyProperties;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.exceptions.DAOException;

import java.util.Collection;

public interface IConfigurationDAO {
	public final static String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	public void update(String key, String newValue) throws DAOException; 
	
	public ConfigurationKeyProperties find(String key) throws DAOException; 
	
	
	public Collection findAll(boolean noHidden) throws DAOException;
	public Collection findAllForComponent(int component, boolean noHidden) throws DAOException;

}
