/*
 * Copies the agent's communication settings, such as server, ports, proxy, runtime and
 * organization names, from a 2.1 configuration into the 2.2 map. The constructor registers the
 * nine 2.1 names with the inherited list of keys to read. migrateConfiguration then loads the 2.1
 * configuration and puts each value into the 2.2 map. Values pass through as text with no
 * conversion or validation.
 */
package com.ibm.it.rome.slm.install.util.upgrade;

import java.io.IOException;

public class CommunicationConfigurationMigrator extends ConfigurationMigrator
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * These are the names looked up in the loaded 2.1 configuration.
	 */
	private static final String SERVER_21					= "server";
	private static final String PORT_21						= "port";
	private static final String URI_21						= "URI";
	private static final String SSL_PORT_21					= "SSLPort";							
	private static final String USE_PROXY_21				= "useProxy";							
	private static final String PROXY_21					= "proxy";								
	private static final String PROXY_PORT_21				= "proxyPort";							
	private static final String RUNTIME_NAME_21				= "runtimeName";								
	private static final String ORGANIZATION_NAME_21		= "organizationName";
	
	/**
	 * These are the names used as keys in the 2.2 map. At present each equals its 2.1 counterpart,
	 * so every value keeps its key. Changing one of these renames only that 2.2 entry and does not
	 * change what is read.
	 */
	private static final String SERVER_22					= "server";
	private static final String PORT_22						= "port";
	private static final String URI_22						= "URI";
	private static final String SSL_PORT_22					= "SSLPort";							
	private static final String USE_PROXY_22				= "useProxy";							
	private static final String PROXY_22					= "proxy";								
	private static final String PROXY_PORT_22				= "proxyPort";							
	private static final String RUNTIME_NAME_22				= "runtimeName";								
	private static final String ORGANIZATION_NAME_22		= "organizationName";
							
	/**
	 * All nine 2.1 names are registered here, before migrateConfiguration loads the old
	 * configuration and reads these same keys.
	 */
	public CommunicationConfigurationMigrator(String oldFileLocation, String newFileLocation) throws IOException
	{
		super(oldFileLocation, newFileLocation);
		toBeMigratedParameters21.add(SERVER_21);
		toBeMigratedParameters21.add(PORT_21);
		toBeMigratedParameters21.add(URI_21);
		toBeMigratedParameters21.add(SSL_PORT_21);					
		toBeMigratedParameters21.add(USE_PROXY_21);					
		toBeMigratedParameters21.add(PROXY_21);						
		toBeMigratedParameters21.add(PROXY_PORT_21);					
		toBeMigratedParameters21.add(RUNTIME_NAME_21);					
		toBeMigratedParameters21.add(ORGANIZATION_NAME_21);			
	}
		
	/**
	 * In this method the actual migration from version 2.1 to 2.2 takes place.
	 */
	public void migrateConfiguration() 
	{
		// reads all the properties from the configuration file associated
		// to version 2.1.x agent and writes them in the toBeMigratedParametersMap21 object
		load21Configuration();
		
		// read all the needed parameters and set them to the toBeChangedParametersMap22 
		toBeChangedParametersMap22.put(new String(SERVER_22),			(String) toBeMigratedParametersMap21.get(SERVER_21));					
		// Port numbers and the proxy flag are copied as their 2.1 text, unparsed.
		toBeChangedParametersMap22.put(new String(PORT_22),			(String) toBeMigratedParametersMap21.get(PORT_21));					
		toBeChangedParametersMap22.put(new String(URI_22),				(String) toBeMigratedParametersMap21.get(URI_21));	
		toBeChangedParametersMap22.put(new String(SSL_PORT_22),        (String) toBeMigratedParametersMap21.get(SSL_PORT_21));					
		toBeChangedParametersMap22.put(new String(USE_PROXY_22),       (String) toBeMigratedParametersMap21.get(USE_PROXY_21));						
		toBeChangedParametersMap22.put(new String(PROXY_22),				(String) toBeMigratedParametersMap21.get(PROXY_21));	
		toBeChangedParametersMap22.put(new String(PROXY_PORT_22),		 (String) toBeMigratedParametersMap21.get(PROXY_PORT_21));						
		toBeChangedParametersMap22.put(new String(RUNTIME_NAME_22),	        (String) toBeMigratedParametersMap21.get(RUNTIME_NAME_21));						
		// Because this is the last put, all nine settings end up in the 2.2 map.
		toBeChangedParametersMap22.put(new String(ORGANIZATION_NAME_22),	(String) toBeMigratedParametersMap21.get(ORGANIZATION_NAME_21));						
	}
}
