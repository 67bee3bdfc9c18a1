/*
 * Shared base for the remote install clients, holding the state the install steps pass between
 * them. getAuxiliaryFileNames assigns a numbered script name and config name and reloads the
 * platform list. parsePlatformReturnCode turns a "name,version,arch" string into the properties
 * produced by an XSL transform. prepareAgentConfigurationFile adds the GUI values and configured
 * parameters to those properties and writes them as UTF-8 "key = value" lines. Because of this, os
 * and localDir must be set and parsePlatformReturnCode must run first. completeProcess polls the
 * remote slmrc file through the subclass's exec on a timer thread and hands the code to the
 * waiting caller through the setExitValue/getExitValue monitor.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmXmlTransformer;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy.DetectPlatformInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamSource;

public abstract class ItlmClientBase implements CommonParametersInterface
{

   public static final String COPYRIGHT = 
      "(C) Copyright IBM Corporation 2002-2005. All rights reserved.";

   protected File   localRep   = null;
   protected String gskitName  = null;
   protected String scannerName= null;
   
   /**
    * Used to build the non-secure poll command. The secure command and the config values spell out
    * the same path literally.
    */
   protected static final String remoteDir   = "/tmp/itlm_agent_install";
   protected static final String EMPTY_STRING = "";

   /**
    * Static and shared by all instances. It is null until getAuxiliaryFileNames first runs, and
    * each call replaces it.
    */
   public static Map supportedOS=null;
		
    /**
     * Filled once by the static block below. TreeSet keeps the names sorted.
     */
    public static final Set supportedSecLevel      = new TreeSet();
    public static final Set supportedProcessorType = new TreeSet();

    /**
     * The numeric levels are separate from the MIN/MED/MAX strings. The configuration file
     * receives secureLevel as a decimal string.
     */
    public static final int SECLEVEL_MIN = 0;
    public static final int SECLEVEL_MED = 1;
    public static final int SECLEVEL_MAX = 2;

    public static final String SECLEVEL_MIN_STRING = "MIN";
    public static final String SECLEVEL_MED_STRING = "MED";
    public static final String SECLEVEL_MAX_STRING = "MAX";

    public static final String CP_STRING  = "CP";
    public static final String IFL_STRING = "IFL"; 
    public static final String UNIX_SEPARATOR = "/";
    protected static final String UTF_8_ENCODING = "UTF8";

    /**
     * Static, so setCertPath affects every instance.
     */
    private static String certPath = null;
    
    static{
        supportedSecLevel.add(SECLEVEL_MIN_STRING);
        supportedSecLevel.add(SECLEVEL_MED_STRING);
        supportedSecLevel.add(SECLEVEL_MAX_STRING);

        supportedProcessorType.add(CP_STRING);
        supportedProcessorType.add(IFL_STRING);
    }   

    /**
     * Returns the shared set itself, so a change made through the result is seen by all callers.
     */
    public static Set getSupportedSecurLevel()
    {
        return supportedSecLevel;
    }

    public static Set getSupportedProcessorType()
    {

        return supportedProcessorType;
    }
    protected String os;
	private static final String BATCH_FILE           = "tryRsh_";
	private static final String BATCH_FILE_Extension = ".bat";
    private static final String SHELL_FILE_Extension = ".sh";
	private static final String CONFIG_FILE          = "agent_";
	private static final String CONFIG_FILE_EXTENSION= ".txt";
   
    /**
     * The poll commands echo this marker when the remote slmrc file does not exist yet.
     */
    protected static final String NOT_AVAILABLE_STRING = "NOTAVAILABLE";
    protected static final String KEY_VALUE_SEPARATOR  = " = ";

    /**
     * Marks "no code yet". returnCode starts here, so getExitValue blocks until setExitValue
     * stores another value.
     */
    protected static final int NOT_AVAILABLE = 2000;
    protected int returnCode = NOT_AVAILABLE;

    /**
     * Counts poll attempts about one second apart, so polling lasts about 30 minutes at most, plus
     * exec time.
     */
    protected static final int maxTimeout = 1800;
	protected static final int DELAY_SECONDS = 6;

    /**
     * A line that contains NOTAVAILABLE, or is blank after trimming, gives 2000. Any other line
     * goes to Integer.parseInt untrimmed, so "0" gives 0, while " 3" throws NumberFormatException.
     */
    protected int parseReturnCode(String retLine) throws IOException {

		if(retLine.indexOf(NOT_AVAILABLE_STRING) != -1)
			return NOT_AVAILABLE;
		else 
			if(retLine.trim().equals(EMPTY_STRING))
				return NOT_AVAILABLE;

        return Integer.parseInt(retLine);
    }


    /**
     * Replaces every forward slash; for example, "a/b/c" becomes "a\b\c".
     */
    public static final String unix2Dos(String command){

        return command.replace('/', '\\');
    }


    public static final String dos2Unix(String command){

        return command.replace('\\', '/');
    }

    /**
     * Normalizes the path to backslashes and keeps the text after the last one. For example,
     * "/home/u/key.kdb" gives "key.kdb"; a path with no separator gives lastIndexOf -1, so the
     * whole string is returned.
     */
    protected String getRelativeFileName(String path){

        String windowsPath=unix2Dos(path);

        int index=windowsPath.lastIndexOf("\\");

        return windowsPath.substring(index+1);
    }

    /**
     * Draws its id from ItlmClient's shared counter, so these names never collide with the ones
     * ItlmClient hands out. On Unix with id 2, this gives <tmpdir>/tryRsh_2.sh and the bare name
     * agent_2.txt; the config name is joined to localDir later.
     */
    protected final void getAuxiliaryFileNames() {

		int fileId = ItlmClient.getNextFileId();
        isUnix = System.getProperty("file.separator").equals("/");
		batchFileName =  
					new StringBuffer(System.getProperty("java.io.tmpdir")).append(File.separator).append(BATCH_FILE).
                        append(String.valueOf(fileId)).append(isUnix ? SHELL_FILE_Extension: BATCH_FILE_Extension).toString(); 
		confFileName = CONFIG_FILE.concat(String.valueOf(fileId)).concat(CONFIG_FILE_EXTENSION);
        // Reloads the static supportedOS from the repository each time this runs.
        supportedOS = ItlmAgentPropertiesRepository.getInstance().getPlatformList();
	} 

    /**
     * Reads only the first line and closes the stream. The result is null if the stream is empty.
     */
    protected String parseReturnCodeAsString(InputStream in) throws IOException{

        BufferedReader reader = new  BufferedReader(new InputStreamReader(in));
        String retLine = reader.readLine();

        reader.close();

        return retLine;
    }
    
    
    public static String getCertPath()
    {
        return certPath;
    }
   
    public static void setCertPath(String certPathName)
    {
        certPath = certPathName;
    }

	protected void prepareAgentConfigurationFile(String customer,
												String division, 
												String runtime,
												int port,
												int securePort, 
												int secureLevel,
                                                String processorType, 
                                                int sharedPoolCapacity,
                                                int systemActiveProcessors,
                                                String privateCertificatePath,
                                                String agtInstallPath)
												 throws UnableToParseException
	{
        // os must be set before this call; a null os throws NullPointerException here.
        boolean isLinux390 = os.equalsIgnoreCase("linux390");
        if(isLinux390){

            // Builds generalKeys followed by keys390, giving 6 + 3 = 9 keys. Indices 6 to 8 line
            // up with the processor values filled in below.
            keys =new String[keys390.length+generalKeys.length];
            System.arraycopy(generalKeys,0,keys,0,generalKeys.length);
            System.arraycopy(keys390,0,keys,generalKeys.length,keys390.length);
        }
        else{

            // keys shares the generalKeys array itself; nothing is copied.
            keys=generalKeys;
        }

        int guiParametersLength=keys.length;
        String guiParameters[] = new String[guiParametersLength];

        try
        {
            // The text values are encoded as UTF-8, and the numeric values are written as plain
            // decimal strings.
            guiParameters[0] = SlmEncoder.encode(division,"UTF8");
            guiParameters[1] = SlmEncoder.encode(runtime,"UTF8");
            guiParameters[2] = String.valueOf(port);
            guiParameters[3] = String.valueOf(securePort);
            guiParameters[4] = SlmEncoder.encode(customer,"UTF8");
            guiParameters[5] = String.valueOf(secureLevel);           
        }
        catch(UnsupportedEncodingException uee)
        {
            throw new UnableToParseException(uee.getMessage());
        }
        if(isLinux390)
        {
            guiParameters[6]=processorType;
            guiParameters[7]=String.valueOf(systemActiveProcessors);
            guiParameters[8]=String.valueOf(sharedPoolCapacity);
        }
                
        // transformedProp must already hold parsePlatformReturnCode's result. Any key of the same
        // name from the transform is overwritten by the GUI value.
        for(int i=0; i<guiParametersLength;i++){

			transformedProp.setProperty(keys[i], guiParameters[i]);
        }


        ItlmAgentPropertiesRepository propertiesRepository = 
							                               ItlmAgentPropertiesRepository.getInstance();
						
        // Loads agent_install.properties and lets the repository adjust it. These configured
        // values take precedence in the loop below.
        Properties agentProperties = 
                                            propertiesRepository.loadAgentConfigurationProperties("agent_install.properties",null);
        Properties configProperties = 
            propertiesRepository.modifyInstallProperties(agentProperties);

        // Reads the comma-separated list of parameter names that the transform supplied.
        String parameters = transformedProp.getProperty("parameters");
                            
        transformedProp.setProperty("agt_pkg_dir","/tmp/itlm_agent_install");
        transformedProp.setProperty("agt_temp_dir", "/tmp/itlm_agent_install");
		transformedProp.setProperty("agt_install_path", agtInstallPath);
        
		// privateCertificatePath must be non-null. An empty string means no certificate, and then
		// no privateCertificate key is written.
		if(!privateCertificatePath.equals("")) 
        {            
            transformedProp.setProperty("privateCertificate", getRelativeFileName(privateCertificatePath));
        }
        // For each name, a configured value replaces any existing one; a name found in neither
        // place aborts. For example, with "port,foo", port keeps its GUI value unless the config
        // has one, while foo must come from the config.
        StringTokenizer st = new StringTokenizer(parameters,",");
                                                 
        while(st.hasMoreTokens())
		{
			String parm=st.nextToken();
					                    
			String value=configProperties.getProperty(parm);            
			if(value!= null)
			{
				transformedProp.put(parm,value);
			}
			else if(transformedProp.getProperty(parm)==null) 
				throw new UnableToParseException("The parameter " + parm + " has not been inizialized ");
        }

		// localDir must be set by the subclass first, because concat on null throws. confFileName
		// comes from getAuxiliaryFileNames.
		confFileNameAbsolutePath=localDir.concat(File.separator).concat(confFileName);
        
		try
		{	
			// Any failure while writing, including a missing directory, is rewrapped as
			// UnableToParseException and only its message is kept.
			writeOnFile(confFileNameAbsolutePath);
		}
		catch (Exception ex)
		{
		  throw new UnableToParseException(ex.getMessage());  
		}
    }
	/**
	 * Writes one "key = value" line per entry in UTF-8, in the enumeration order of the Properties
	 * table, which is not sorted.
	 */
	protected void writeOnFile(String fileName) throws UnsupportedEncodingException, FileNotFoundException, UnableToParseException
	{
       PrintWriter  writer=null;	
	   FileOutputStream out = new FileOutputStream(fileName);
				    	   
	   writer = new PrintWriter(new OutputStreamWriter(out,"UTF8"));		
		
       
		Enumeration keys = transformedProp.keys();

		while(keys.hasMoreElements())
		{     
            String key = (String)keys.nextElement();
            String value = transformedProp.getProperty(key);
            String newLine = key+KEY_VALUE_SEPARATOR+value;		
            writer.println(newLine);
        }

        FileUtils.closeStream(writer);
	}
    /**
     * Parses "name,version,arch", where version and arch may be missing and are then null. For
     * example, "sun, 5.10, sparc" gives "sun", "5.10" and "sparc"; an empty string throws
     * NoSuchElementException.
     */
    protected void parsePlatformReturnCode(String os,String platformInfo) throws TransformerException,
                                                                                    IOException,
                                                                                    UnsupportedPlatformException{

		StringTokenizer tokenizer = new StringTokenizer(platformInfo,",");
		String osName = null;
		String osVersion = null;
		String osArch = null;
		osName = tokenizer.nextToken().trim();
		if (tokenizer.hasMoreTokens())
			osVersion = tokenizer.nextToken().trim();
		if (tokenizer.hasMoreTokens())
			osArch = tokenizer.nextToken().trim();

		// The subclass's local install path serves as the base for the XML and XSL files and as
		// the environment's user home.
		String locDir = getInstallPath();
        env = new SlmEnvironment(osName, osVersion, osArch, "/");
        env.setUserHome(locDir);

       	// The directory is chosen from the caller's os argument combined with the detected version
       	// and architecture.
       	String xmlFilePath = getXmlPathDir(os, osVersion, osArch);

    	String xmlFullPathName = ItlmAgentPropertiesRepository.getAgentInstallXmlFileName(null,locDir,xmlFilePath);
       	String xslFileFullPathName = ItlmAgentPropertiesRepository.getAgentInstallXslFileName(null,locDir);

        // These values are passed to the XSL transform as its parameters.
        Map map = new HashMap(4);
		map.put("osname",osName);
		map.put("osversion",osVersion);
		map.put("osarch",osArch);

		map.put("base_dir", DetectPlatformInfo.dos2Unix(locDir).trim());

 		ItlmXmlTransformer xform = new ItlmXmlTransformer(xslFileFullPathName,map);

		xform.setAuxiliaryDir(locDir);

		xform.transform(new StreamSource(xmlFullPathName));
       	transformedProp = xform.getXslResult();
       	// A null or empty result means the platform is unsupported. transformedProp keeps that
       	// result even when this throws.
       	if((transformedProp==null)||(transformedProp.size()==0)){

           	throw new UnsupportedPlatformException(os);
       	}
    }

    /**
     * For sun, the arch decides: sparc gives sun32, any other arch gives sun64. For linux, "Red
     * Hat release 2.1" gives linux21, any other version gives linux. Every other name is returned
     * unchanged.
     */
    public String getXmlPathDir(String osName, String osVersion, String osArch) {
        if (osName.equalsIgnoreCase("sun")) {
            return osArch.equalsIgnoreCase("sparc") ? "sun32" : "sun64";
        } else {
            if (osName.equalsIgnoreCase("linux")) {
                return osVersion.equalsIgnoreCase("Red Hat release 2.1") ? "linux21" : "linux";
            } else {
                return osName;
            }
        }
    }

    /**
     * completeProcess treats a result of 2000 as "code not available yet" and polls again.
     */
    public abstract int exec(String command) throws IOException,
															UnableToExecuteException;
    /**
     * completeProcess calls this on its process argument before reading the exit value.
     */
    public  abstract int waitFor() throws UnableToExecuteException, InterruptedException;

	public abstract String getInstallPath();
    
    protected String localDir                            = null;
	protected String confFileName										= null;
	protected String batchFileName									= null;

	protected String  confFileNameAbsolutePath       = null;
	
	protected Properties transformedProp           = null;	
    protected boolean isUnix                    = false;
    protected boolean isSecure                  = false;
    /**
     * Chosen again on every call to prepareAgentConfigurationFile, depending on whether os is
     * linux390.
     */
    protected String [] keys                    = null;
    /**
     * Order matches guiParameters indices 6 to 8.
     */
    protected final String []  keys390 = new String []{"processorType","systemActiveProcessors","sharedPoolCapacity"};
    /**
     * Order matches guiParameters indices 0 to 5.
     */
    protected String [] generalKeys = new String [] {"divisionName","runtimeAddress","port","secure_port","organization","security_level"};
    protected SlmEnvironment env=null;

    /**
     * Stores the code and wakes every thread blocked in getExitValue. The poll task calls this
     * once it is done.
     */
    public synchronized void setExitValue(int returnCode){
        this.returnCode = returnCode;
	this.notifyAll();
    }
	/**
	 * Waits while the code is 2000, swallowing interrupts and waiting again. returnCode is never
	 * reset, so once it is set, later calls return the same value at once.
	 */
	public synchronized int getExitValue(){
        while(returnCode==NOT_AVAILABLE){
            try{
                this.wait();
            }
            catch(InterruptedException ie){
            }        
        }
        return returnCode;
    }
	//-----------------------------------------------------------------
	// retrieve return code from a check operation
	//-----------------------------------------------------------------
    public int completeProcess(final ItlmClientBase process, int secsToWait) {
        // The result comes from the polling task on this instance, not from waitFor. process may
        // be a different object from this one.
        if (process == null) throw new IllegalArgumentException("null process");
        // this should never happen
        if (Integer.MAX_VALUE < secsToWait)
          throw new IllegalArgumentException("invalid time: " + secsToWait);
		Timer t = null;
        TimerTask task = null;
        int status = -1;
		
        // A daemon timer, so it does not keep the JVM alive.
        t = new Timer(true);
        task = new TimerTask() {
            public void run() {
                int numberOfAttempts = 0;
                // In non-secure mode on a Unix local host, the remote command is wrapped in single
                // quotes. The secure command changes into the install directory instead.
                String UNIX_INTERP_COMMAND = isUnix ? "'" : "";
                String command;
                if(isSecure)
                    //No interpreter command is added in secure mode.
                    command = "cd /tmp/itlm_agent_install ; if [ -f slmrc ] ; then cat slmrc ; else echo NOTAVAILABLE ; fi";
                else
                    command = new StringBuffer(UNIX_INTERP_COMMAND).append("if [ -f ").append(remoteDir).append("/slmrc ] ; then cat ").
                    append(remoteDir).append("/slmrc  ; else echo NOTAVAILABLE ; fi").append(UNIX_INTERP_COMMAND).toString();
                int returnCode = NOT_AVAILABLE;
                // poll the remote return code once a second until it is available
                do {
                    try {
                        // An exception is printed, and the attempt then counts as "not available",
                        // because returnCode is still 2000 at this point.
                        returnCode = ItlmClientBase.this.exec(command);
                    } catch(Exception ex) {ex.printStackTrace();}
                    // Stops at the first code that differs from 2000.
                    if (returnCode != NOT_AVAILABLE) break;
                    try {
                        Thread.sleep(1000);
                    } catch(InterruptedException ie) {}
                } while (++numberOfAttempts != maxTimeout);
                // -1 means no code arrived within the maximum number of attempts.
                setExitValue(returnCode == NOT_AVAILABLE ? -1 : returnCode);
            }
        };
        // The first poll starts after secsToWait seconds; for example, 5 gives a delay of 5000 ms.
        t.schedule(task, (secsToWait * 1000));
        // all wrapped up....wait for it....
        try {
            // Even if waitFor throws, the code still comes from getExitValue, which blocks until
            // the task reports.
            process.waitFor();
            status = getExitValue();
        } catch(Exception ie) {
            status = getExitValue();
        } finally {
            // Cancels the task if it has not started yet. By this point getExitValue has already
            // returned.
            if (task != null)
              task.cancel();
        }
        return status;
    }

}
