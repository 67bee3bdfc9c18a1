package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmExec;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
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

/**
 * This class fills the properties listed under the key "parameters" with the values
 * of the collected parameters file and writes the agent_install.txt file used
 * by the agent installation.
 */
public class FormatAgentConfigurationFile  extends WizardAction implements CommonParametersInterface{
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    public static final String UTF_8_ENCODING = "UTF8";
    //the name of the agent configuration file
    public static final String AGENT_CONFIGURATION_FILE_NAME = "agent_install.txt";
   
    private String onFailSummaryMessageKey  = "";
	 
    private static final String DEFAULT_PARAMETER_FILE_NAME = "agt_parameters.properties" ;
	private String parametersFileName = "";
    
    private static final String EMPTY_STRING = "";
    
    
    private static final String AGT_INSTALL_PATH = "agt_install_path";
    private static final String AGT_TMP_PATH = "agt_tmp_path";
    
    private File outputFile = null;
    
    /**
     * Prepares the agent configuration file; if parametersFileName is empty the default
     * parameters file in the install location is used.
     */
    public void execute(WizardBeanEvent event) {
        super.execute(event);
        if (InstallLog.getInstance().isError() ) {
            logEvent(this, "dbg", "The execute action will not be performed since some errors occurred in a previous action");
            return;
        }
        logEvent(this, "msg2", "Start execute()");
        try{
            prepareAgentConfigurationFile();
        }catch(WizardException ex){
            logEvent(this, "err", ex);
            //writes on the log installation the error and set the error code
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());
        }
    }
    
    /**
     * Initializes the agentConfigurationFile and fills it with all the properties outputs of the collect parameter file:
     * this operation is composed by the following operations :
     *
     * 1. loads all the parameters from the properties file
     * 2. reads under the parameters key the keys that must be included inside the configuration file
     * 3. encodes some of the values in UTF8 encoding
     * 4. places all the settings into the configuration properties
     * 5. cleans up the configuration properties
     * 6. saves the configuration properties on file
     */
    protected void prepareAgentConfigurationFile()throws WizardException{
        // The shared properties are cloned so that the values set below and the removal of
        // "parameters" do not change the static copy kept by RetrievePlatformUris.
        Properties agentProp = (Properties)RetrievePlatformUris.getAgentConfigurationProperties().clone();
        Properties parametersProp = new Properties();

        //loads the collected parameters file
        outputFile = new File(parametersFileName.equals("")? 
                (resolveString("$P(agentDeploy.installLocation)")).concat(File.separator).concat(DEFAULT_PARAMETER_FILE_NAME):
                parametersFileName);
        EncodedInputStream eis = null;
        try{
            FileInputStream propStream = new FileInputStream(outputFile);
            //reads the properties file with UTF8 encoding
            eis = new EncodedInputStream(propStream, UTF_8_ENCODING);
            parametersProp.load(eis);
        }catch(IOException ioe){
            throw new WizardException(200, "unable to load the collected parameters file: "+ioe);
        }finally{
            FileUtils.closeStream(eis);
            // The collected parameters file is deleted whether loading succeeded or failed, so a
            // second run cannot reread it.
            cleanup();
        }

        //retrieves all the parameters from the platform return code
        String parameters = agentProp.getProperty("parameters");
        logEvent(this, "dbg", "parameters retrieved : "+ parameters);

        // On Windows the Windows home of the environment is used; elsewhere it is the working
        // folder set by RetrievePlatformUris.
        String homeDir = OSInfo.getInstance().isWindows() ? RetrievePlatformUris.getEnvironment().getWinUserHome() : RetrievePlatformUris.getEnvironment().getUserHome() ;
        logEvent(this, "dbg", "The home dir is "+ homeDir);
        agentProp.setProperty("agt_pkg_dir", homeDir);
        agentProp.setProperty("agt_temp_dir", homeDir);
        //on windows the paths are enclosed in quotes
        agentProp.setProperty(AGT_INSTALL_PATH, OSInfo.getInstance().isWindows() ? SlmExec.encloseInQuotes(resolveString("$W(agentConfig.installLocation)")): resolveString("$W(agentConfig.installLocation)"));
        agentProp.setProperty(AGT_TMP_PATH, OSInfo.getInstance().isWindows() ? SlmExec.encloseInQuotes(resolveString("$W(agentConfig.agentTmpPath)")): resolveString("$W(agentConfig.agentTmpPath)"));
        // Each listed key must come from the collected parameters or already exist in the agent
        // properties; otherwise the whole preparation fails.
        StringTokenizer st = new StringTokenizer(parameters, ",");
        while(st.hasMoreTokens()){
            String parm = st.nextToken();
            String value = parametersProp.getProperty(parm);
            if(value != null){
                try{
                    fillWithUrlEncoding(agentProp, parm, value);
                }catch(UnsupportedEncodingException ex){
                    throw new WizardException(200, "The Encoding " + UTF_8_ENCODING + " is not supported by this tool");
                }
            }else{
                //the parameter must already be set in the agent configuration
                if (agentProp.getProperty(parm) == null)
                    throw new WizardException(200, "The parameter " + parm + " has not been inizialized ");
            }
        }
        // The list of keys is removed so that it is not written into the output file.
        agentProp.remove("parameters");
        SlmInstallerFilter.cleanupAgentConfigurationFile(agentProp);
        // The file is written into the working folder that RetrievePlatformUris recreated under
        // the install location.
        String confFileName = resolveString("$P(agentDeploy.installLocation)").concat(File.separator).concat(RetrievePlatformUris.TARGET_FOLDER).concat(File.separator).concat(AGENT_CONFIGURATION_FILE_NAME);

        try{
            writeOnFile(confFileName, agentProp);
        }catch(Exception ex){
            throw new WizardException(200, "unable to write the agent configuration file" + ex);
        }
    }
    
    
    
    /**
     * Fills the passed Properties object with the key/value settings, encoding in UTF8 the values
     * of divisionName, organization and runtimeAddress
     * @param agentProperties the properties to fill
     * @param key the key name
     * @param value the value to fill
     * @throws UnsupportedEncodingException
     */
    private void fillWithUrlEncoding(Properties agentProperties, String key, String value) throws UnsupportedEncodingException{
        // Only these three keys are encoded, compared without regard to case; all other values are
        // stored as read.
        String newValue = (key.equalsIgnoreCase("divisionName") || key.equalsIgnoreCase("organization") || key.equalsIgnoreCase("runtimeAddress")) ?
               SlmEncoder.encode(value, UTF_8_ENCODING) : value;
        agentProperties.setProperty(key,newValue);
    }

    /**
     * Removes the collected parameter file
     */
    private void cleanup(){
        if(outputFile != null && outputFile.exists()) outputFile.delete();
    }

    private void writeOnFile(String fileName, Properties props) throws UnsupportedEncodingException, IOException{
        PrintWriter writer = null;
        FileOutputStream out = null;
        File file = new File(fileName);
        // The file is created if it is missing; an existing file is truncated when the output
        // stream opens it.
        file.createNewFile();
        out = new FileOutputStream(file);
        writer = new PrintWriter(new OutputStreamWriter(out, UTF_8_ENCODING));
        Enumeration properties = props.keys();
        // Key order follows the Properties hash order, not the order of the parameters list; each
        // line is written as "key = value".
        while (properties.hasMoreElements()) {
          String key = (String)properties.nextElement();
          String value = props.getProperty(key);
          writer.println(key + " = " + value);
        }
        // The writer is closed only on success; an exception while writing leaves the stream open.
        writer.close();
    }


    public String getParametersFileName() {
        return parametersFileName;
    }
    public void setParametersFileName(String parmFileName) {
        parametersFileName = parmFileName;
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
