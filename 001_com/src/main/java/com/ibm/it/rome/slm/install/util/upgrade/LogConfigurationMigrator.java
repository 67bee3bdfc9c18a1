/*
 * Migrates five logging settings from old key names to new ones. The trace level is prefixed, one
 * value is copied unchanged, and three numeric values are scaled.
 */
package com.ibm.it.rome.slm.install.util.upgrade;

import java.io.IOException;

/**
 * CM Logging Configuration Migrator
 */

public class LogConfigurationMigrator extends ConfigurationMigrator  {
  
  public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
  private static final String TRACE_LEVEL_21 = "traceLevel";
  private static final String TRACE_FILE_SIZE_21 = "traceFileSize";
  private static final String LOG_MESSAGE_NUMBER_21 = "logMessageNumber";
  private static final String CLI_FILES_NUMBER_21 = "cli.maxFiles";
  private static final String CLI_FILE_SIZE_21 = "cli.maxFileSize";
  
  /**
   * New-format keys; only cli.maxFiles keeps its old name.
   */
  private static final String TRACE_LEVEL_22 = "itlm.tracelogger.level";
  private static final String TRACE_FILE_SIZE_22 = "itlm.tracefilehandler.maxFileBytes";
  private static final String LOG_MESSAGE_NUMBER_22 = "itlm.messagefilehandler.maxFileBytes";
  private static final String CLI_FILES_NUMBER_22 = "cli.maxFiles";
  private static final String CLI_FILE_SIZE_22 = "cli.maxFileBytes";
  
  public LogConfigurationMigrator( String oldConfFileLocation, String newConfFileLocation ) throws IOException {
    super( oldConfFileLocation, newConfFileLocation );
    toBeMigratedParameters21.add( TRACE_LEVEL_21 );
    toBeMigratedParameters21.add( TRACE_FILE_SIZE_21 );
    toBeMigratedParameters21.add( LOG_MESSAGE_NUMBER_21 );
    toBeMigratedParameters21.add( CLI_FILES_NUMBER_21 );
    toBeMigratedParameters21.add( CLI_FILE_SIZE_21 );
  }
  
  /**
   * The trace level gets a "DEBUG_" prefix, e.g. "3" becomes "DEBUG_3". Trace and CLI file sizes
   * are multiplied by 1024, e.g. 512 becomes 524288. logMessageNumber is multiplied by 3072, e.g.
   * 1000 becomes 3072000. A numeric key missing from the old file arrives as "", and parseInt then
   * throws NumberFormatException out of this method.
   */
  public void migrateConfiguration() {
    load21Configuration();
    toBeChangedParametersMap22.put(new String(TRACE_LEVEL_22), new String( "DEBUG_" + (String)toBeMigratedParametersMap21.get(TRACE_LEVEL_21) ) );  
    int traceFileSizeInt21 = 1024 * Integer.parseInt( (String)toBeMigratedParametersMap21.get(new String( TRACE_FILE_SIZE_21 ) ) );
    toBeChangedParametersMap22.put( new String(TRACE_FILE_SIZE_22), String.valueOf(traceFileSizeInt21));
    int messagesNumberInt21 = 3072 * Integer.parseInt( (String)toBeMigratedParametersMap21.get(new String( LOG_MESSAGE_NUMBER_21 ) ) ); 
    toBeChangedParametersMap22.put( new String(LOG_MESSAGE_NUMBER_22), String.valueOf(messagesNumberInt21));
    toBeChangedParametersMap22.put( new String(CLI_FILES_NUMBER_22), (String)toBeMigratedParametersMap21.get(new String(CLI_FILES_NUMBER_21)) );  
    int cliFileSizeInt21 = 1024 * Integer.parseInt( (String)toBeMigratedParametersMap21.get(new String( CLI_FILE_SIZE_21 ) ) ); 
    toBeChangedParametersMap22.put( new String(CLI_FILE_SIZE_22), String.valueOf(cliFileSizeInt21));
  }

}
