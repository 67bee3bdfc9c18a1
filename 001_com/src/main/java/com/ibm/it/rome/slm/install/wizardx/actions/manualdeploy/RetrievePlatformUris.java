package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmXmlTransformer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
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

/**
 * This class builds the agent configuration properties from the detected platform info
 * by transforming the platform xml file with the agent install xsl file.
 */
public class RetrievePlatformUris extends WizardAction implements MessagesInterface, CommonParametersInterface {
   
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    //the SlmEnvironment variable contains the home directory used for the agent installation
    private static SlmEnvironment environment = null;
    //the separator passed to the SlmEnvironment
    public static final String UNIX_SEPARATOR = "/";
    
    /**
     * Shared with FormatAgentConfigurationFile, which clones it before changing anything.
     */
    private static Properties agentConfigurationProperties = null;
    
    //the name of the working folder created under the install location
    public static final String TARGET_FOLDER = "tmp_dir";
        
    private String onFailSummaryMessageKey = "";
    
    /**
     * This method parses the platform info detected by DetectPlatformInfo and stores
     * the resulting agent configuration properties.
     */
    public void execute(WizardBeanEvent event) {
        super.execute(event);
        if (InstallLog.getInstance().isError() ) {
            logEvent(this, "dbg", "The execute action will not be performed since some errors occurred in a previous action");
            return;
        }
        logEvent(this, "msg2", "Start execute()");
        // The platform info is expected as "osname,osversion,osarch"; a null or empty value makes
        // the first nextToken call fail.
        String platformInfo = DetectPlatformInfo.getOperationResult();
        try{
            agentConfigurationProperties = parsePlatformReturnCode(platformInfo);
        }catch(WizardException ex){
            logEvent(this, "err", "Unable to detect the platform info : " + ex);
            //writes on the log installation the error for the platform detection and set the error code
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());
        }
    }
    
    /**
     * Prepares the properties that must be added to the agent installer configuration file by
     * transforming the xml file of the platform with the platform informations retrieved.
     * @param platformInfo the platform info in the form osname,osversion,osarch
     * @return the properties resulting from the transformation
     */
    private final Properties parsePlatformReturnCode(String platformInfo)throws WizardException{
        Properties prop = null;
        String os = OSInfo.getInstance().getInterpName();
        //retrieves the os name, the os version and the os architecture
        StringTokenizer tokenizer = new StringTokenizer(platformInfo, ",");
        String osName = null;
        String osVersion = null;
        String osArch = null;
        osName = tokenizer.nextToken();
        // Missing version or architecture tokens become null and are passed on as null to the
        // environment and the transformer map.
        osVersion = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
        osArch = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;

	String tempDir = resolveString("$P(agentDeploy.installLocation)");
	String locDir = tempDir.concat(File.separator).concat(TARGET_FOLDER);
        try{
            FileService fs = (FileService)getService("fileService");
            // Any earlier working folder is removed first so the folder starts empty for the
            // output of this run.
            if(fs.fileExists(locDir)) fs.deleteDirectory(locDir, false, true);
            //recreates an empty working folder
            fs.createDirectoryReturnNew(locDir);
        }catch(ServiceException se){
            throw new WizardException(200, "Unable to create the folder : " + se);
        }

	environment = new SlmEnvironment(osName, osVersion, osArch, UNIX_SEPARATOR);
	//sets the home directory as the location where executing and creating the output file
	environment.setUserHome(locDir);

	// The local interpreter name, not the detected osName, selects the xml folder.
	String xmlFilePath = getXmlPathDir(os, osVersion, osArch);
	
	String xmlFullPathName = ItlmAgentPropertiesRepository.getAgentInstallXmlFileName(null, tempDir, xmlFilePath);
	String xslFileFullPathName = ItlmAgentPropertiesRepository.getAgentInstallXslFileName(null, tempDir);

	
		Map map = new HashMap(4);
		map.put("osname", osName);
		map.put("osversion", osVersion);
		map.put("osarch", osArch);
		DetectPlatformInfo.dos2Unix(tempDir);
		// The base directory is passed with Unix separators; the earlier call on this line's
		// argument discards its result.
		map.put("base_dir", DetectPlatformInfo.dos2Unix(tempDir));
		
		ItlmXmlTransformer  xform = null;
		try{
			xform = new ItlmXmlTransformer(xslFileFullPathName, map);
		}catch(TransformerConfigurationException tce){
			throw new WizardException(200, "Unable to instantiate the xsl transformer : " + tce);
		}
        xform.setAuxiliaryDir(tempDir);
		try{
			xform.transform(new StreamSource(xmlFullPathName));
		}catch(TransformerException tce){
			throw new WizardException(200, "Unable to execute the xml transformation : " + tce);
		}
		
		try{
			prop = xform.getXslResult();
		}catch(IOException ioe){
			throw new WizardException(200, "Unable to store on file the result of the transformation : " + ioe);
		}		
		return prop;
    }
    
    /**
     * Returns the xml directory folder containing the xml layout of the platform
     * @param osName
     * @param osVersion
     * @param osArch
     * @return the folder name of the platform
     */
    public String getXmlPathDir(String osName, String osVersion, String osArch){
    	// For "sun", architecture "sparc" maps to "sun32" and any other to "sun64"; a null
    	// architecture here throws.
    	return osName.equalsIgnoreCase("sun") ?
    			(osArch.equalsIgnoreCase("sparc") ? "sun32" : "sun64") :
    				osName;
    }
    
    
	/**
     * @return Returns the environment.
     */
    public static SlmEnvironment getEnvironment() {
        return environment;
    }
    
    /**
     * @param environment The environment to set.
     */
    public static void setEnvironment(SlmEnvironment environment) {
        RetrievePlatformUris.environment = environment;
    }
    
    /**
     * Returns the agentConfigurationProperties
     * @return Returns the agentConfigurationProperties
     */
    public static Properties getAgentConfigurationProperties() {
        return agentConfigurationProperties;
    }
    
    /**
     * Sets the agentConfigurationProperties object
     * @param properties the agentConfigurationProperties to set
     */
    public static void setAgentConfigurationProperties(Properties properties) {
        agentConfigurationProperties = properties;
    }
    /**
     * Returns the onFailSummaryMessageKey
     * @return the onFailSummaryMessageKey
     */
	public String getOnFailSummaryMessageKey() {
		return onFailSummaryMessageKey;
	}

	/**
	 * @param key the onFailSummaryMessageKey to set. The value must match the key
	 * in one of the MessageResources properties file.
	 */
	public void setOnFailSummaryMessageKey(String key) {
		this.onFailSummaryMessageKey = key;
	}
}
