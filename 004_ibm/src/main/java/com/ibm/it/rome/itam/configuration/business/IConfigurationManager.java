package com.ibm.it.rome.itam.configuration.business;

import com.ibm.it.rome.itam.configuration.dto.ConfigurationKeyProperties;
import com.ibm.it.rome.itam.configuration.exceptions.ConfigurationException;
import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.Collection;

/**
 * Contains the methods of the service provided to the administration.
 */
public interface IConfigurationManager
{

    /**
     * Every method reports failures as ConfigurationException, both for invalid input and for
     * problems with the persistent layer.
     */
    public static final String COPYRIGHT        = Copyright.COPYRIGHT_2007;

/**
	 * Modify the value of the parameter.
	 * @param keyName key name.
	 * @param keyValue key value.
	 * @throws ConfigurationException if the value does not satisfy the constraints: wrong type or out of the range of permitted values.
	 * Exception if the key name does not exists: wrong key name.
	 * Exception in communication with persistent layer.
	 */
    public void setParameterValue(String keyName, String keyValue) throws ConfigurationException;

    /**
	 * Get properties of the key.
	 * @param keyName key name.
	 * @return key data.
	 * @throws ConfigurationException if the value does not exists in DB.
	 * Exception in communication with persistent layer.
	 */
    public ConfigurationKeyProperties getParameterProperties(String keyName) throws ConfigurationException;
    
    /**
	 * Get the list of keys.
	 * @param onlyNoHidden
	 * @return all configuration keys.
	 * @throws ConfigurationException Exception in communication with persistent layer.
	 */
    public Collection getAllKeys(boolean onlyNoHidden) throws ConfigurationException;

    /**
	 * Get the list of keys for a certain component.
	 * @param componentId
	 * @param onlyNoHidden
	 * @return configuration keys for a certain component.
	 * @throws ConfigurationException Exception in communication with persistent layer.
	 */
    public Collection getAllKeysForComponent(int componentId, boolean onlyNoHidden) throws ConfigurationException;

}
