/*
 * Turns the platform string published by DetectPlatformInfo into the agent configuration
 * properties. execute reads that string and parseOutput is not involved here; instead
 * parsePlatformReturnCode splits it into name, version and architecture. It then recreates
 * <installLocation>/tmp_dir and builds the shared SlmEnvironment with that folder as user home.
 * Next it runs an XSL transformation over a platform-specific agent XML, passing the OS values and
 * base directory as parameters. The resulting Properties go into a static field that
 * FormatAgentConfigurationFile clones, so this action must run after DetectPlatformInfo and before
 * that one.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmXmlTransformer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamSource;

public  class RetrievePlatformUris extends WizardAction  implements MessagesInterface,CommonParametersInterface
{
  public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
 
  /**
   * Shared between actions through the static accessors. It is set during parsing, before the
   * transformation, so it is assigned even when the transformation later fails.
   */
  private static SlmEnvironment environment = null;
 
  public static final String UNIX_SEPARATOR = "/";
 
  /**
   * Null until a parse completes. On failure execute does not assign it, so it keeps any earlier
   * value.
   */
  private static Properties agentConfigurationProperties = null;
  public static final String TARGET_FOLDER = "tmp_dir";
 
  private String onFailSummaryMessageKey = "";
 
  public void execute(WizardBeanEvent evt)
  {
    super.execute(evt);
    if(InstallLog.getInstance().isError()) {
      logEvent(this,"dbg","The execute action will not be performed since some errors occurred in a previous action");
      return;
    }
    logEvent(this,"msg2","Start execute()");
    
    String osKeyword = DetectPlatformInfo.getOperationResult();
    
    try {
     
      // Only a successful parse replaces the shared properties. A WizardException is logged and
      // recorded as the failure summary instead.
      agentConfigurationProperties = parsePlatformReturnCode(osKeyword);
    } 
    catch(WizardException we) {
      logEvent(this,"err","Unable to detect the platform info : " + we);
      InstallLog.getInstance().logMessage(Level.ERROR,this,"execute",getOnFailSummaryMessageKey());
    }
  }
 
  /**
   * Parses the platform string (os name, version, architecture) and builds
   * the agent configuration properties through the xsl transformation
   * @param returnString the comma separated platform info
   * @throws WizardException
   */
  private final Properties parsePlatformReturnCode(String returnString) throws WizardException
  {
    Properties agentProperties = null;

    String interpretName = OSInfo.getInstance().getInterpName();
    // Example: "Linux,2.6,x86" gives name Linux, version 2.6, architecture x86. A string with only
    // "AIX" leaves version and architecture null.
    StringTokenizer stringTokenizer = new StringTokenizer(returnString,",");
   
    String osArch = null,osVer = null;
    String osName = stringTokenizer.nextToken();
    if(stringTokenizer.hasMoreTokens())osVer = stringTokenizer.nextToken();
    if(stringTokenizer.hasMoreTokens())osArch = stringTokenizer.nextToken();
    
   
    String agentInstallLocation = resolveString("$P(agentDeploy.installLocation)"); 
    // Despite the variable name, this is the tmp_dir folder under the install location; it later
    // serves as the environment's user home and as the output folder for the agent file.
    String userHome = agentInstallLocation.concat(File.separator).concat(TARGET_FOLDER);
   
    try {
      FileService fileService = (FileService)getService("fileService");
      // An existing folder is passed to deleteDirectory before being created anew, and any service
      // failure aborts the parse.
      if(fileService.fileExists(userHome)) fileService.deleteDirectory(userHome,false,true);
      fileService.createDirectoryReturnNew(userHome);
    } catch(ServiceException se) {
      throw new WizardException(200,"Unable to create the folder : " + se);
    } 
       
    // The environment always uses "/" as its separator, whatever the local platform.
    environment = new SlmEnvironment(osName,osVer,osArch,UNIX_SEPARATOR);
    environment.setUserHome(userHome);

    // getXmlPathDir chooses the platform subfolder used to locate the XML; the XSL file depends
    // only on the install location.
    String xmlToParse = ItlmAgentPropertiesRepository.getAgentInstallXmlFileName(null,agentInstallLocation ,getXmlPathDir(interpretName,osVer,osArch));
    String xslFile = ItlmAgentPropertiesRepository.getAgentInstallXslFileName(null,agentInstallLocation);
    
    Map map = new HashMap(4);
    map.put("osname",osName);
    map.put("osversion",osVer);
    map.put("osarch",osArch);
    DetectPlatformInfo.dos2Unix(agentInstallLocation);
    // base_dir is passed in the form returned by dos2Unix; the four map entries are handed to the
    // transformer together with the XSL file.
    map.put("base_dir",DetectPlatformInfo.dos2Unix(agentInstallLocation));
    
    ItlmXmlTransformer tr = null;
    try {
      tr = new ItlmXmlTransformer(xslFile,map);
    } catch (TransformerConfigurationException te) {
      throw new WizardException(200,"Unable to instantiate the xsl transformer : "  + te);
    }
    
    // The auxiliary directory is set before transform runs.
    tr.setAuxiliaryDir(agentInstallLocation);
    
    try{
      tr.transform(new StreamSource(xmlToParse));
    } 
    catch(TransformerException te) {
      throw new WizardException(200,"Unable to execute the xml transformation : " + te);
    }
    
    try {
      // Reading the result can fail with an IOException, which is reported as a storage failure of
      // the transformation output.
      agentProperties = tr.getXslResult();
    } 
    catch(IOException ioe) {
      throw new WizardException(200,"Unable to store on file the result of the transformation : " + ioe); 
    }
  
    return agentProperties;
  }
  
  public String getXmlPathDir(String interpretName,String version,String arch)
  {
    // Examples: sun with sparc gives sun32, with sparcv9 gives sun64, with any other architecture
    // sun_x86. hpux with ia64 gives hpux_ia64, otherwise hpux. Any other interpreter name, such as
    // linux, is returned unchanged. For sun and hpux, arch must be non-null, since
    // equalsIgnoreCase is called on it.
    if(interpretName.equalsIgnoreCase("sun")) return arch.equalsIgnoreCase("sparc") ? "sun32": arch.equalsIgnoreCase("sparcv9") ? "sun64": "sun_x86";
    if(interpretName.equalsIgnoreCase("hpux")) return arch.equalsIgnoreCase("ia64") ? "hpux_ia64" : "hpux";
    else return interpretName;
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // ---------------------------------------------------------------------
  // Getter and setter methods
  // ---------------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////////////
    
  public static SlmEnvironment getEnvironment() {return environment;}
  
  public static void setEnvironment(SlmEnvironment environment) { RetrievePlatformUris.environment = environment; }
 
  

  
  /**
   * @return the agentConfigurationProperties
   */
  public static Properties getAgentConfigurationProperties() {
    // Returns the shared instance itself, or null before a successful execute; callers that modify
    // it should work on a clone, as FormatAgentConfigurationFile does.
    return agentConfigurationProperties;
  }

  /**
   * @param agentConfigurationProperties the agentConfigurationProperties to set
   */
  public static void setAgentConfigurationProperties(
      Properties agentConfigurationProperties) {
    RetrievePlatformUris.agentConfigurationProperties = agentConfigurationProperties;
  }

  /**
   * @return the onFailSummaryMessageKey
   */
  public String getOnFailSummaryMessageKey() {
    return onFailSummaryMessageKey;
  }

  /**
   * @param onFailSummaryMessageKey the onFailSummaryMessageKey to set
   */
  public void setOnFailSummaryMessageKey(String onFailSummaryMessageKey) {
    this.onFailSummaryMessageKey = onFailSummaryMessageKey;
  }

 
}
