/*
 * Hands out the configuration service object that the delegate forwards each of its calls to.
 */
package com.ibm.it.rome.itam.configuration.business.impl;

import com.ibm.it.rome.itam.copyright.Copyright;

public class SystemConfigurationManagerServiceLocator
{
    public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
  /**
    * Gets a new service instance.
    * @return service object
    */
    public SystemConfigurationManagerService getService()
    {
        // Nothing is cached: every call builds a fresh instance.
        return new SystemConfigurationManagerService();
    }

}
