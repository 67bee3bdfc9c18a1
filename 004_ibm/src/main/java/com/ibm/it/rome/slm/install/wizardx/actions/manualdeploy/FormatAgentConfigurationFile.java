/*
 * Writes the agent installation file by merging three sources. The first source is a copy of the
 * platform properties published by RetrievePlatformUris. The second is values the wizard resolves,
 * such as home, install and temporary paths and the dsd flag. The third is the collected
 * parameters file, which is read and then deleted. Every name listed in the "parameters" property
 * must get a value, either from the collected file or already present in the platform properties;
 * otherwise the run stops with a WizardException. The merged set is written as "key = value" lines
 * in UTF8 to agent_install.txt under the install location's tmp_dir folder. Failures are logged
 * and recorded through InstallLog, not thrown out of execute.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.log.Level;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.tlcm.msghandler.applet.util.SlmExec;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;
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
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public class FormatAgentConfigurationFile extends WizardAction implements CommonParametersInterface
{
  public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  public static final String UTF_8_ENCODING = "UTF8";
  public static final String AGENT_CONFIGURATION_FILE_NAME = "agent_install.txt";
  
  private String onFailSummaryMessageKey = "";
  
  private static final String DEFAULT_PARAMETER_FILE_NAME = "agt_parameters.properties";
  private String parametersFileName = "";
  private final static String EMPTY_STRING = "";
  
  private static final String AGT_INSTALL_PATH = "agt_install_path";
 
  private static final String AGT_TMP_PATH = "agt_tmp_path";

 
  /**
   * Holds the collected parameters file that prepareAgentConfigurationFile reads and cleanup later
   * deletes.
   */
  private File outputFile = null;
  
  public void execute(WizardBeanEvent evt)
  {
    super.execute(evt);
    
    // The parent execute always runs, but the real work is skipped when an earlier action already
    // logged an error.
    if(InstallLog.getInstance().isError()) {
      logEvent(this,"dbg","The execute action will not be performed since some errors occurred in a previous action");
      return;
    }
    logEvent(this,"msg2","Start execute()");
    
    try {
      prepareAgentConfigurationFile();
     
    } catch(WizardException we) {
      logEvent(this,"err",we);
      InstallLog.getInstance().logMessage(Level.ERROR,this,"execute",getOnFailSummaryMessageKey());
    } 
  }
  
  
  protected void prepareAgentConfigurationFile() throws WizardException
  {
  
    // Cloning keeps the additions and removals below out of the shared static set. That set is
    // only filled by RetrievePlatformUris.execute, so that action has to run before this one.
    Properties agentProp = (Properties)RetrievePlatformUris.getAgentConfigurationProperties().clone();
    
    Properties instParameter = new Properties();
    
    // An empty parametersFileName selects the default <installLocation>/agt_parameters.properties.
    outputFile = new File(parametersFileName.equals(EMPTY_STRING) ? resolveString("$P(agentDeploy.installLocation)").concat(File.separator).concat(DEFAULT_PARAMETER_FILE_NAME) : parametersFileName);
    
    EncodedInputStream eis = null;
    try {
      FileInputStream fileInputStream = new FileInputStream(outputFile);
      eis = new EncodedInputStream(fileInputStream,UTF_8_ENCODING);
      instParameter.load(eis);
    } catch(IOException ioe) {
      throw new WizardException(200,"unable to load the collected parameters file: " + ioe);
    } finally {
      FileUtils.closeStream(eis);
      // cleanup sits in the finally block, so the parameters file is deleted whether or not
      // loading succeeded; a later run then fails at the open with the load error.
      cleanup();
    }
    
    String parameters = agentProp.getProperty("parameters");
    logEvent(this,"dbg","parameters retrieved : " + parameters);
    
    SlmEnvironment slmEnvironment = RetrievePlatformUris.getEnvironment();
    // The environment is the one RetrievePlatformUris built, whose user home it set to
    // <installLocation>/tmp_dir; both package and temp dir keys get the same value.
    String userHome = OSInfo.getInstance().isWindows() ? slmEnvironment.getWinUserHome() : slmEnvironment.getUserHome();
    logEvent(this,"dbg","The home dir is " + userHome);
    agentProp.setProperty("agt_pkg_dir",userHome);
    agentProp.setProperty("agt_temp_dir",userHome);
    
    // On Windows the install and temp paths are wrapped by encloseInQuotes; on other platforms
    // they are stored as resolved.
    agentProp.setProperty(AGT_INSTALL_PATH,OSInfo.getInstance().isWindows() ? SlmExec.encloseInQuotes(resolveString("$W(agentConfig.installLocation)")) : resolveString("$W(agentConfig.installLocation)"));
    agentProp.setProperty(AGT_TMP_PATH,OSInfo.getInstance().isWindows() ? SlmExec.encloseInQuotes(resolveString("$W(agentConfig.agentTmpPath)")) : resolveString("$W(agentConfig.agentTmpPath)"));

    agentProp.setProperty("CIT_DestinationDirectory",resolveString("$W(agentConfig.citDestination)"));
    
    // Example: "TRUE" or "true" gives dsd=y; any other value, including an empty one, gives dsd=n.
    if(resolveString("$W(agentConfig.installOnDD)").equalsIgnoreCase("true")) agentProp.setProperty("dsd","y");
    else agentProp.setProperty("dsd","n");
    
    // Each comma-separated name in "parameters" is looked up in the collected file first. A
    // collected value overwrites any platform default. A name with no collected value must already
    // exist in agentProp, or the whole action fails.
    StringTokenizer stringTokenizer = new StringTokenizer(parameters,",");
    while(stringTokenizer.hasMoreTokens()) {
      String parameterToRetrieve = stringTokenizer.nextToken();
      String param = instParameter.getProperty(parameterToRetrieve);
      if(param != null) {
        try {
          fillWithUrlEncoding(agentProp,parameterToRetrieve,param);
        } catch(UnsupportedEncodingException use) {
          throw new WizardException(200,"The Encoding " + UTF_8_ENCODING + " is not supported by this tool");
        }
      }
      else if(agentProp.getProperty(parameterToRetrieve) == null) throw new WizardException(200,"The parameter " + parameterToRetrieve + " has not been inizialized ");
    }
    
    // The list of names is dropped so it is not written out as an entry of its own.
    agentProp.remove("parameters");
    // Filtering runs after all values are merged and before writing, so the file reflects its
    // result.
    SlmInstallerFilter.cleanupAgentConfigurationFile(agentProp);
    // The target folder is the tmp_dir that RetrievePlatformUris recreated under the same install
    // location.
    String fileName = resolveString("$P(agentDeploy.installLocation)").concat(File.separator).concat(RetrievePlatformUris.TARGET_FOLDER).concat(File.separator).concat(AGENT_CONFIGURATION_FILE_NAME);
    
    try {
      writeOnFile(fileName,agentProp);
    } catch(Exception we) {
      throw new WizardException(200,"unable to write the agent configuration file" + we);
    } 
  }
  
  // Only scan group, organization and server address values are URL-encoded
  private void fillWithUrlEncoding(Properties prop,String key,String value) throws UnsupportedEncodingException
  {
    // Example: organization "A B&C" is stored as "A+B%26C". Other keys keep the value exactly as
    // collected. Key matching ignores case.
    prop.setProperty(key,!key.equalsIgnoreCase("scanGroup") && !key.equalsIgnoreCase("organization") && !key.equalsIgnoreCase("serverAddress") ? value : URLEncoder.encode(value,UTF_8_ENCODING));
  }
  
  private void cleanup() 
  {
    if(outputFile != null && outputFile.exists()) outputFile.delete(); 
  }
  
  private void writeOnFile(String fileName,Properties properties) throws UnsupportedEncodingException, IOException
  {
    FileOutputStream fos = null;
    PrintWriter out = null;
    
    File aFile = new File(fileName);
    // createNewFile does nothing when the file exists; the FileOutputStream then truncates it, so
    // a previous file is fully replaced.
    aFile.createNewFile();
    fos = new FileOutputStream(aFile);
    out = new PrintWriter(new OutputStreamWriter(fos,UTF_8_ENCODING));
    
    // Lines come out in the Hashtable's key order, not in the order the properties were set.
    for(Enumeration enumeration = properties.keys(); enumeration.hasMoreElements(); ) {
      String key = (String)enumeration.nextElement();
      String value = (String)properties.getProperty(key);
      out.println(key + " = " + value);
    }
    // Closing the PrintWriter flushes the buffered text and closes the underlying stream.
    out.close();
  }
  
  
  public String getParametersFileName()
  {
    return parametersFileName;
  }


  public void setParametersFileName(String parametersFileName)
  {
    this.parametersFileName = parametersFileName;
  }


  public String getOnFailSummaryMessageKey()
  {
    return onFailSummaryMessageKey;
  }


  public void setOnFailSummaryMessageKey(String onFailSummaryMessageKey)
  {
    this.onFailSummaryMessageKey = onFailSummaryMessageKey;
  }


}
