/*
 * Carries the agent's FIPS settings from a 2.1 configuration file into the values prepared for
 * 2.2. Only the three-argument constructor registers the FIPS property names with the inherited
 * list of keys to read and obtains the logger. migrateConfiguration first loads the 2.1
 * configuration, then puts each registered value into the 2.2 map under the same name. The
 * two-argument constructor registers nothing and leaves the logger null, so migration depends on
 * which constructor built the instance.
 */
package com.ibm.it.rome.slm.install.util.upgrade;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBean;

import java.io.IOException;

public class AgentConfigurationMigrator extends ConfigurationMigrator
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Each of these strings serves both as the key read from the 2.1 map and as the key written to
	 * the 2.2 map.
	 */
	private final String PARM_FIPS_ENABLED	= "parm.fips_enabled";
	private final String PARM_APPLET_FIPS_HPUX		= "parm.applet_fips.hpux";
	private final String PARM_APPLET_FIPS_WIN32		= "parm.applet_fips.win32";
	private final String PARM_APPLET_FIPS_LINUX		= "parm.applet_fips.linux";
	private final String PARM_APPLET_FIPS_LINUXPPC	= "parm.applet_fips.linuxppc";
	private final String PARM_APPLET_FIPS_LINUX390	= "parm.applet_fips.linux390";
	private final String PARM_APPLET_FIPS_AIX		= "parm.applet_fips.aix";
	private final String PARM_APPLET_FIPS_SUN		= "parm.applet_fips.sun";
	
	private String oldConfFileLocation = null;
	private String newConfFileLocation = null;
	
	/**
	 * This is set only by the three-argument constructor, and migrateConfiguration calls logEvent
	 * on it.
	 */
	private WizardBean logger = null;
	
	/**
	 * This constructor only passes the locations to the superclass: no keys are added and logger
	 * stays null.
	 */
	public AgentConfigurationMigrator(String oldFileLocation, String newFileLocation) throws IOException
	{
		super(oldFileLocation, newFileLocation);
	}
	
	/**
	 * The third argument is never read; it only selects this overload. The FIPS names are
	 * registered before any migration runs.
	 */
	public AgentConfigurationMigrator(String oldFileLocation, String newFileLocation, String dummy) throws IOException 
	{
		super(oldFileLocation, newFileLocation);
		this.logger = ServiceProvider.getLogger();

		toBeMigratedParameters21.add(PARM_FIPS_ENABLED);
		toBeMigratedParameters21.add(PARM_APPLET_FIPS_HPUX);
		toBeMigratedParameters21.add(PARM_APPLET_FIPS_WIN32);
		toBeMigratedParameters21.add(PARM_APPLET_FIPS_LINUX);
		toBeMigratedParameters21.add(PARM_APPLET_FIPS_LINUXPPC);
		toBeMigratedParameters21.add(PARM_APPLET_FIPS_LINUX390);
		toBeMigratedParameters21.add(PARM_APPLET_FIPS_AIX);
		toBeMigratedParameters21.add(PARM_APPLET_FIPS_SUN);

	}
		
	/**
	 * In this method the actual migration from version 2.1 to 2.2 takes place.
	 */
	public void  migrateConfiguration() 
	{	
		// reads all the properties from the configuration file associated
		// to version 2.1.x agent and writes them in the toBeMigratedParametersMap21 object
		load21Configuration();
		
		// read all the needed parameters and set them to the toBeChangedParametersMap22 
		logger.logEvent(this, "msg2", "agent_install.properties going to be migrated");
		
		// Keys are copied unchanged: the general enable flag and the per-platform keys.
		toBeChangedParametersMap22.put(new String(PARM_FIPS_ENABLED),	(String)	toBeMigratedParametersMap21.get(PARM_FIPS_ENABLED));
		// Each lookup uses the same constant as its put key, so a platform value moves across
		// under an identical name.
		toBeChangedParametersMap22.put(new String(PARM_APPLET_FIPS_HPUX),	(String)	toBeMigratedParametersMap21.get(PARM_APPLET_FIPS_HPUX));
		toBeChangedParametersMap22.put(new String(PARM_APPLET_FIPS_WIN32),	(String)	toBeMigratedParametersMap21.get(PARM_APPLET_FIPS_WIN32));
		toBeChangedParametersMap22.put(new String(PARM_APPLET_FIPS_LINUX),	(String)	toBeMigratedParametersMap21.get(PARM_APPLET_FIPS_LINUX));
		toBeChangedParametersMap22.put(new String(PARM_APPLET_FIPS_LINUXPPC),	(String)	toBeMigratedParametersMap21.get(PARM_APPLET_FIPS_LINUXPPC));
		toBeChangedParametersMap22.put(new String(PARM_APPLET_FIPS_LINUX390),	(String)	toBeMigratedParametersMap21.get(PARM_APPLET_FIPS_LINUX390));
		toBeChangedParametersMap22.put(new String(PARM_APPLET_FIPS_AIX),		(String)	toBeMigratedParametersMap21.get(PARM_APPLET_FIPS_AIX));
		toBeChangedParametersMap22.put(new String(PARM_APPLET_FIPS_SUN),	(String)	toBeMigratedParametersMap21.get(PARM_APPLET_FIPS_SUN));
	}
}
