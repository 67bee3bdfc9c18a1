/*
 * Builds one shared set of log-directory paths for a component, under the log directory that
 * TivoliCommonDir reports, and picks that component's message bundle list and trace converter
 * type. getInstance creates the instance on the first call only, so the component passed on later
 * calls is ignored and the first caller fixes the configuration. The constructor sets the
 * component on TivoliCommonDir before reading its log directory, so the paths depend on that
 * order. The getters only return these stored values.
 */
package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.slm.trace.TivoliCommonDir;
import com.ibm.it.rome.slm.util.MessageBundle;

import java.io.File;

/**
 * <p> This class contains the information related to the location of the 
 * <em>log</em> directories.  
 *
 */
public class CliConfig {

	private String logDir;
  private String cliTraceDir;
  private String cliMessageDir;
  private String traceLogDir;
  private String messageLogDir;
  private static final String traceFilterFile = "log.properties";
  private static CliConfig cliConfig;
  private String[] messageBundle = null;
  /**
   * Stays -1, with messageBundle left null, for any component other than admin, runtime or catman;
   * no branch sets the value 2.
   */
  private int traceConverterType = -1;
  
  // Only one CliConfig object is created
  public static CliConfig getInstance(String component) throws Exception {
  	
  	if (cliConfig == null) {
  		// Double-checked creation: the lock is the CliConfig Class object.
  		synchronized (CliConfig.class) {
  			if (cliConfig == null) {
  				cliConfig = new CliConfig(component);	
  			}
  		}
  	}  			
	    	
	  return cliConfig;
  }
  
  private CliConfig(String component) throws Exception  {
  	TivoliCommonDir.getInstance().setComponent(component);
  	logDir = TivoliCommonDir.getInstance().getLogDirectory();	
  	// For a log directory of /logs on a Unix-like system, this gives /logs/cli/trace, and the next
  	// lines give /logs/cli, /logs/trace and /logs/message.
  	cliTraceDir = new StringBuffer().append(logDir).append(File.separator).append("cli").append(File.separator).append("trace").toString();
  	cliMessageDir = new StringBuffer().append(logDir).append(File.separator).append("cli").toString();
		traceLogDir = new StringBuffer().append(logDir).append(File.separator).append("trace").toString();
  	messageLogDir = new StringBuffer().append(logDir).append(File.separator).append("message").toString(); 
  	
	  // Names are matched exactly and case-sensitively, so "Admin" takes none of the branches.
	  if (component.equals("admin")) {
      messageBundle = MessageBundle.SERVER_BUNDLES;
      traceConverterType = 0;
    } else if (component.equals("runtime")) {
      messageBundle = MessageBundle.SERVER_BUNDLES;
      traceConverterType = 1;
    } else if (component.equals("catman")) {
      messageBundle = MessageBundle.CATMAN_BUNDLES;
      traceConverterType = 3;
    }
  }
    
  public String getCliTraceLogDir()   { return cliTraceDir; }
  public String getCliMessageLogDir() { return cliMessageDir; }
  public String getLogDir()           { return logDir; }
  public String getTraceFilterFile()  { return traceFilterFile; }
  public String getTraceLogDir()      { return traceLogDir; }
  public String getMessageLogDir()    { return messageLogDir; }

  public String[] getMessageBundle()  { return messageBundle; }

  public int getTraceConverterType()  { return traceConverterType; }
}
