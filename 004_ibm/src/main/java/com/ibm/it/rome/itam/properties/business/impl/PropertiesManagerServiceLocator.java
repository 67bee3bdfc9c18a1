/*
 * Supplies the properties manager service, building a new PropertiesManagerService on each
 * getService call with nothing cached.
 */
package com.ibm.it.rome.itam.properties.business.impl;

import com.ibm.it.rome.itam.properties.business.IPropertiesManager;

public class PropertiesManagerServiceLocator {
	
	public final static String COPYRIGHT = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";

	public IPropertiesManager getService() {
		return new PropertiesManagerService();
	}

}
