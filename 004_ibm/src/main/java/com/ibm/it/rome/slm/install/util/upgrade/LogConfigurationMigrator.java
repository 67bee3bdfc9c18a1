/*
 * Moves log and trace settings from a 2.1 configuration into 2.2 names, converting several values.
 * The constructor registers five 2.1 keys, and migrateConfiguration loads the 2.1 configuration
 * before converting them. The trace level gains a DEBUG_ prefix, so MIN becomes DEBUG_MIN, and a
 * missing level becomes DEBUG_null. Size values are multiplied into the new unit, and the CLI file
 * count is copied unchanged.
 */
package com.ibm.it.rome.slm.install.util.upgrade;

import java.io.IOException;

public class LogConfigurationMigrator extends ConfigurationMigrator
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";	
	
	private static final String TRACE_LEVEL_21				= "traceLevel";
	private static final String TRACE_FILE_SIZE_21			= "traceFileSize";
	private static final String LOG_MESSAGE_NUMBER_21		= "logMessageNumber";
	private static final String CLI_FILES_NUMBER_21			= "cli.maxFiles";
	private static final String CLI_FILE_SIZE_21            = "cli.maxFileSize";
	
	/**
	 * Only cli.maxFiles is shared with 2.1; the other four 2.2 names differ from their 2.1 keys.
	 */
	private static final String TRACE_LEVEL_22				= "itlm.tracelogger.level";							
	private static final String TRACE_FILE_SIZE_22			= "itlm.tracefilehandler.maxFileBytes";
	private static final String LOG_MESSAGE_NUMBER_22 		= "itlm.messagefilehandler.maxFileBytes";
	private static final String CLI_FILES_NUMBER_22			= "cli.maxFiles";
	private static final String CLI_FILE_SIZE_22            = "cli.maxFileBytes";
	
	public LogConfigurationMigrator(String oldFileLocation, String newFileLocation) throws IOException
	{
		super(oldFileLocation, newFileLocation);
		toBeMigratedParameters21.add(TRACE_LEVEL_21);
		toBeMigratedParameters21.add(TRACE_FILE_SIZE_21);
		toBeMigratedParameters21.add(LOG_MESSAGE_NUMBER_21);
		toBeMigratedParameters21.add(CLI_FILES_NUMBER_21);
		toBeMigratedParameters21.add(CLI_FILE_SIZE_21);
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
		toBeChangedParametersMap22.put(new String(TRACE_LEVEL_22),
											new String("DEBUG_" + (String)toBeMigratedParametersMap21.get(TRACE_LEVEL_21)));
		
		// The value is multiplied by 1024, so 512 becomes 524288. A missing or non-numeric value
		// throws NumberFormatException out of this method and leaves the later keys unset. Values
		// of 2097152 or more overflow int.
		int tmp = (new Integer((String)toBeMigratedParametersMap21.get(new String(TRACE_FILE_SIZE_21))).intValue())*1024;					
		toBeChangedParametersMap22.put(new String(TRACE_FILE_SIZE_22), String.valueOf(tmp));
		
		// The value is multiplied by 3072, so 1000 becomes 3072000. Values of 699051 or more
		// overflow int.
		tmp = (new Integer((String)toBeMigratedParametersMap21.get(new String(LOG_MESSAGE_NUMBER_21))).intValue())*3*1024;
		toBeChangedParametersMap22.put(new String(LOG_MESSAGE_NUMBER_22), String.valueOf(tmp));
		
		// This value is copied as text, with no numeric check.
		toBeChangedParametersMap22.put(new String(CLI_FILES_NUMBER_22), (String)toBeMigratedParametersMap21.get(new String(CLI_FILES_NUMBER_21)));
		
		// The same 1024 multiplier and limits apply as for the trace file size.
		tmp = (new Integer((String)toBeMigratedParametersMap21.get(new String(CLI_FILE_SIZE_21))).intValue())*1024;					
		toBeChangedParametersMap22.put(new String(CLI_FILE_SIZE_22), String.valueOf(tmp));
	}
	
}
