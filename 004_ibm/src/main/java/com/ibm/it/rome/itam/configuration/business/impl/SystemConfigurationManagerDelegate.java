package com.ibm.it.rome.itam.configuration.business.impl;

import com.ibm.it.rome.itam.configuration.business.IConfigurationManager;
import com.ibm.it.rome.itam.configuration.dto.ConfigurationKeyProperties;
import com.ibm.it.rome.itam.configuration.exceptions.ConfigurationException;
import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.Collection;

/**
 * Forwards each call to a fresh service obtained from the locator, so no state is carried between
 * calls.
 */
public class SystemConfigurationManagerDelegate implements IConfigurationManager {

    public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private SystemConfigurationManagerServiceLocator serviceLocator = null;

    /**
     * The locator is created once; each call still gets a new service from it.
     */
    public SystemConfigurationManagerDelegate() {
        // Create the service locator
        this.serviceLocator = new SystemConfigurationManagerServiceLocator();
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.itam.configuration.business.IConfigurationManager#setParameterValue(java.lang.String, java.lang.String)
     */
    public void setParameterValue( String keyName, String keyValue ) throws ConfigurationException {
        // Get the service from the locator and call the corresponding service method
        serviceLocator.getService( ).setParameterValue( keyName, keyValue );
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.itam.configuration.business.IConfigurationManager#getParameterProperties(java.lang.String)
     */
    public ConfigurationKeyProperties getParameterProperties( String keyName ) throws ConfigurationException {
        // Get the service from the locator and call the corresponding service method
        return serviceLocator.getService( ).getParameterProperties( keyName );
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.itam.configuration.business.IConfigurationManager#getAllKeys(boolean)
     */
    public Collection getAllKeys( boolean onlyNoHidden ) throws ConfigurationException {
        // Get the service from the locator and call the corresponding service method
        return serviceLocator.getService( ).getAllKeys( onlyNoHidden );
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.itam.configuration.business.IConfigurationManager#getAllKeysForComponent(int, boolean)
     */
    public Collection getAllKeysForComponent( int componentId, boolean onlyNoHidden )
            throws ConfigurationException {
        // Get the service from the locator and call the corresponding service method
        return serviceLocator.getService( ).getAllKeysForComponent( componentId, onlyNoHidden );
    }

}
