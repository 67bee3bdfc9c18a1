/*
 * Builds agent_install.txt for a manual agent deploy. It starts from a copy of the agent
 * properties held by RetrievePlatformUris and the parameter values the installer collected in a
 * UTF-8 properties file. execute() skips the work when an earlier action has already logged an
 * error; otherwise it logs any WizardException with the summary message key.
 * prepareAgentConfigurationFile() loads and deletes the collected file, sets the home directory
 * and the resolved install and temp paths, and copies every collected value named in the
 * comma-separated "parameters" entry. It then drops that entry, filters the result and writes it
 * as key = value lines under tmp_dir in the deploy install location.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.tlcm.msghandler.applet.util.SlmExec;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public class FormatAgentConfigurationFile extends WizardAction implements CommonParametersInterface
{
   public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
   public static final String UTF_8_ENCODING = "UTF8";
   public static final String AGENT_CONFIGURATION_FILE_NAME = "agent_install.txt";
      
   /**
    * Message key logged at ERROR level when preparing the file fails.
    */
   private String onFailSummaryMessageKey = ""; 
    
   private static final String DEFAULT_PARAMETER_FILE_NAME = "agt_parameters.properties";
   /**
    * When this is the empty string, agt_parameters.properties under the deploy install location is
    * read; any other value, even blanks, is used as the path as it stands.
    */
   private String parametersFileName = EMPTY_STRING; 
  
   private static final String EMPTY_STRING = "";
   
   private static final String AGT_INSTALL_PATH = "agt_install_path";
   private static final String AGT_TMP_PATH = "agt_tmp_path";
   

   /**
    * Kept as a field so cleanup() can delete the collected parameters file once it has been read.
    */
   private File outputFile = null;

public void execute(WizardBeanEvent evt) {
	
	super.execute(evt);
	
	if (InstallLog.getInstance().isError()) {
		logEvent( this,
			      "dbg",
			      "The execute action will not be performed since some errors occurred in a previous action");
	    return;	
	}
	
	logEvent(this, "msg2", "Start execute()");
	try {
        prepareAgentConfigurationFile();
	} 
	catch(WizardException e) {
        logEvent( this,
    	          "err",
                  e);
        InstallLog.getInstance().logMessage( Level.ERROR,
      		 					             this,
		                              	     "execute",
		                              	     getOnFailSummaryMessageKey());		
	}
}

/**
 * Merges the collected parameters into the agent configuration properties
 * and writes them to agent_install.txt.
 *
 * @throws WizardException
 */
protected void prepareAgentConfigurationFile() throws WizardException { 
	
    // The copy keeps the edits below out of the properties that RetrievePlatformUris shares.
    Properties rawAgentSpecificParameters = (Properties) RetrievePlatformUris.getAgentConfigurationProperties().clone();
    
    /*
     * Load the agent configuration parameters collected by the installer
     */
    
    Properties collectedParameters = new Properties();
    
    //Retrieve the name of the file containing the agent depoy parameters
    outputFile = new File( parametersFileName.equals( EMPTY_STRING )  ? 
    					   	resolveString("$P(agentDeploy.installLocation)").concat(File.separator).concat(DEFAULT_PARAMETER_FILE_NAME) :
    					    parametersFileName);
    
    //Define an EncodedInputStream to load the collect parameters
	FileInputStream fin = null;
	EncodedInputStream eis = null;
    try{
    	fin = new FileInputStream( outputFile );
    	// load(InputStream) decodes bytes as ISO-8859-1, so any handling of the file's UTF-8 text
    	// rests on EncodedInputStream.
    	eis = new EncodedInputStream(fin, UTF_8_ENCODING);
    	collectedParameters.load(eis);
    } catch (IOException e) {
        throw new WizardException(200,
                                 "unable to load the collected parameters file: " + e );
    }
    finally
    {
    	// The stream is closed before cleanup() deletes the file, because an open file cannot be
    	// deleted on Windows. The delete also happens after a failed load, so a rerun finds no
    	// collected file.
    	FileUtils.closeStream(eis);
    	cleanup(); 
    }
    
	// Comma-separated list of the keys to take from the collected file; if it is absent, the
	// StringTokenizer below throws NullPointerException.
	String parameters = rawAgentSpecificParameters.getProperty("parameters");
	logEvent(this, "dbg", "parameters retrieved : " + parameters);

    
	// Retrieve the user home dir
	SlmEnvironment slmEnv = RetrievePlatformUris.getEnvironment();
	String homeDir;
	
	// Windows and other systems read the home directory from different SlmEnvironment getters.
	if ( OSInfo.getInstance().isWindows() ) {
		homeDir = slmEnv.getWinUserHome();
	} else {
		homeDir = slmEnv.getUserHome();
	}
	
	logEvent(this, "dbg", "The home dir is " + homeDir);
	
	// Use the home dir as package dir and temp dir, then add
	// an entry for agt_install_path and one for agt_tmp_path
	rawAgentSpecificParameters.setProperty("agt_pkg_dir", homeDir);
	rawAgentSpecificParameters.setProperty("agt_temp_dir", homeDir);


	String agentInstallPathResolvedString = resolveString( "$W(agentConfig.installLocation)" );
	String slmTmpDirResolvedString        = resolveString( "$W(agentConfig.agentTmpPath)" );

	// Only on Windows are the resolved install and temp paths quoted, through
	// SlmExec.encloseInQuotes, before they are stored.
	if ( OSInfo.getInstance().isWindows() ) {
		agentInstallPathResolvedString = SlmExec.encloseInQuotes( agentInstallPathResolvedString );
		slmTmpDirResolvedString = SlmExec.encloseInQuotes( slmTmpDirResolvedString );
	}
	
	rawAgentSpecificParameters.setProperty( AGT_INSTALL_PATH, agentInstallPathResolvedString);
	rawAgentSpecificParameters.setProperty( AGT_TMP_PATH, slmTmpDirResolvedString );
    
	// Loop over the parameter list, replacing the rawAgentSpecificParameters 
	// values with the ones recovered from the collectedParameters.
    StringTokenizer tok = new StringTokenizer(parameters, ",");
    // Tokens are not trimmed, so "a, b" looks up " b". For each key, a collected value replaces
    // the raw one. A missing value is allowed for CIT_DestinationDirectory and check_path, or when
    // the raw properties already hold one; any other missing key throws. For example, with
    // parameters "a,b", collected a=1 and raw b=2, the result is a=1 and b=2; without raw b it
    // fails for b.
    while (tok.hasMoreTokens())
    {
        String key = tok.nextToken(); 
        
        String value = collectedParameters.getProperty( key );
        if ( value != null )
        {
            try
            {
                fillWithUrlEncoding(rawAgentSpecificParameters, key, value);
            } catch (UnsupportedEncodingException uenc)
            {
                throw new WizardException(200,
                                         "The Encoding " + UTF_8_ENCODING + " is not supported by this tool");
            }
        } 
        else
		if ( key.equals("CIT_DestinationDirectory") && value == null )
		{
			// -- Defect 19270 (workaround)
			// CIT destination directory parameter may be omitted
			logEvent(this, "msg2", "CIT_DestinationDirectory parameter intentionally omitted -- defect 19270 workaround.");
		} 
		else
		if ( key.equals("check_path" ) && value == null )
		{
			// -- Defect 19826 (workaround)
			// check_path parameter may be omitted
			logEvent(this, "msg2", "check_path parameter intentionally omitted -- defect 19826 workaround.");
		} 
        else if (rawAgentSpecificParameters.getProperty(key) == null) {
            throw new WizardException(200,
                                     "The parameter " + key + " has not been inizialized ");
        }
     }

    // Removing the parameters list
    rawAgentSpecificParameters.remove( "parameters" );
    
    // Changes the same Properties object in place before it is written.
    SlmInstallerFilter.cleanupAgentConfigurationFile( rawAgentSpecificParameters );
    
    // Store the parameters in agent_install.txt
    String osTempDir = resolveString("$P(agentDeploy.installLocation)").concat( File.separator ).concat( "tmp_dir" ).concat( File.separator );
    
    
    try
    {
        // Any exception from writing, including a missing directory, becomes WizardException with
        // code 200.
        writeOnFile(osTempDir + AGENT_CONFIGURATION_FILE_NAME, rawAgentSpecificParameters);
    } catch(Exception ue)
    {
        throw new WizardException(200,
   		 								   "unable to write the agent configuration file" + ue);
    }
}


/**
 * Stores value under name. Only divisionName, organization and runtimeAddress, matched regardless
 * of case, are URL-encoded with SlmEncoder in UTF-8; for example, organization "A&B" is stored
 * encoded, while any other key keeps "A&B" as collected.
 */
private void fillWithUrlEncoding(Properties prop, String name, String valueToEncode) throws UnsupportedEncodingException
{
	String encodedValue = valueToEncode;
	
	if (name.equalsIgnoreCase( "divisionName" ) ||
          name.equalsIgnoreCase( "organization" )  || 
          name.equalsIgnoreCase( "runtimeAddress" ))
		
		encodedValue = SlmEncoder.encode(valueToEncode, UTF_8_ENCODING) ;
	prop.setProperty(name, encodedValue);
}

private void cleanup()
{
	// The result of delete() is not checked.
	if ( outputFile != null && outputFile.exists() ) {
		outputFile.delete();
	}
}

/**
   * Writes in the given file the table containing all the 
   * needed properties.
   */
  private void writeOnFile(String filename, Properties table) throws UnsupportedEncodingException, IOException{
      PrintWriter w = null;
      OutputStreamWriter ofw = null;
      String key = null, value = null;
      
          // Writes one "key = value" line per entry in hash-table order, UTF-8 encoded, ending
          // each line with line.separator. Only the table's own entries are written, not its
          // defaults, and values are written raw without properties escaping. createNewFile()
          // leaves an existing file in place and FileOutputStream then truncates it.
          File fileToCreate = new File(filename);
          fileToCreate.createNewFile();
          FileOutputStream baos = new FileOutputStream(fileToCreate);
          ofw = new OutputStreamWriter(baos, UTF_8_ENCODING);
          w = new PrintWriter(ofw);
          Enumeration keys = table.keys();
          for (int i = 0; i < table.size(); i++){
              key = (String)keys.nextElement();
              value = table.getProperty(key);
              w.println(key + " = " + value);
          }
          w.close();
  }


   public String getParametersFileName() {
   	return parametersFileName;
   }

   /**
    * Only the exact empty string selects the default parameters file.
    */
   public void setParametersFileName(String parametersFileName) {
   	this.parametersFileName = parametersFileName;
   }

   
   /**
    * Getter Method for this property. 
    * <br>
    *
    * @see #setOnFailSummaryMessageKey
    * @return String
    */
   public String getOnFailSummaryMessageKey() {
   	return onFailSummaryMessageKey;
   }

   /**
    * Setter Method for this property. 
    * <br>
    *
    * @see #getOnFailSummaryMessageKey
    * @param s String
    */
   public void setOnFailSummaryMessageKey(String s) {
   	onFailSummaryMessageKey = s;
   }

}
