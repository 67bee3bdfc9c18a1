package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmXmlTransformer;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy.DetectPlatformInfo;
import com.ibm.tivoli.remoteaccess.RemoteAccess;
import com.ibm.tivoli.remoteaccess.RemoteInputStream;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;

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
import java.net.URLEncoder;
import java.util.Arrays;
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

/**
 * Common logic for deploy clients: remote platform detection, agent configuration file generation
 * and polling for the remote return code.
 */
public abstract class ItlmClientBase implements CommonParametersInterface {

	/**
	 * Copyright statement to be included in the final product.
	 */
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2002-2005. All rights reserved.";
	
	/**
	 * The local repository from which the agent
	 * files are copied from.
	 */
	protected File localRep = null;
	
	protected String gskitName = null;
	
	protected String scannerName = null;
	
	/**
	 * The remote directory in which the installation is to be performed
	 * (ex: /tmp - if target is a Unix platform).
	 */	
	protected String remoteDir = null;
  
    /**
     * String constant.
	 */
	protected static final String EMPTY_STRING = "";

	/** 
	 * Contains a list of all OS supported on Deployment.
	 * It is initialized by {@link #getAuxiliaryFileNames()}.
	 */
	public static Map supportedOS = null;

	/**
	 * Set containing all the supported security levels.
	 */
	public final static Set supportedSecLevel = new TreeSet();

	static {
		// Kept in a TreeSet, so iteration is alphabetical (MAX, MED, MIN), not by level.
		supportedSecLevel.add("MIN");
		supportedSecLevel.add("MED");
		supportedSecLevel.add("MAX");
	}

	public static Set getSupportedSecurLevel() {
		return supportedSecLevel;
	}

	/**
	 * The security levels.
	 */
	public static final int SECLEVEL_MIN = 0;
	public static final int SECLEVEL_MED = 1;
	public static final int SECLEVEL_MAX = 2;

	public static final String SECLEVEL_MIN_STRING = "MIN";
	public static final String SECLEVEL_MED_STRING = "MED";
	public static final String SECLEVEL_MAX_STRING = "MAX";
	
	public static final String UNIX_SEPARATOR = "/";

    /** 
     * Used when dealing with file I/O,
     * to set the right encoding.
     */
    protected static final String UTF_8_ENCODING = "UTF8";
	
	/**
	 * Path to the certificate file.
	 */
	private static String certPath = null;
	
	/**
	 * Stores the target operating system on which deployment is to be run.
	 */
	protected String os;

	/**
	 * The temporary directory used on the target host.
	 */
	protected String tempDir = null;
	
	/**
	 * Prefix used to identify the batch file
	 */
	private final static String BATCH_FILE = "tryRsh_";
	
	/**
	 * Extension used to identify the batch file.
	 */
	private final static String BATCH_FILE_Extension = ".bat";

	/**
	 * Extension used to identify the shell file.
	 */
	private final static String SHELL_FILE_Extension = ".sh";	
	
	/**
	 * Prefix used to identify the agent configuration file
	 */
	private final static String CONFIG_FILE = "agent_";
	
	/**
	 * Extension used to identify the agent configuration file.
	 */
	private final static String CONFIG_FILE_EXTENSION = ".txt";
	
	/**
	 * String used to indicate an invalid or yet-to-be-determined return code.
	 */
	protected final static String NOT_AVAILABLE_STRING= "NOTAVAILABLE";

	/**
	 * String used as a key/value pair separator.
	 */	
	protected final static String KEY_VALUE_SEPARATOR = " = ";
	
	/**
	 * An integer value used to indicate an invalid or yet-to-be-determined return code.
	 */	
	protected final static int NOT_AVAILABLE= 2000;
	
	/**
	 * The remote return code returned by the install.
	 * Defaults to unavailable.
	 */
	protected int returnCode = NOT_AVAILABLE;
	
	/*********************************************************************************************
	 * This is the constant containing the maximum number of seconds of polling on the file
	 *  containing the exit value.<br>
	 * Used in {@link ItlmClientBase#completeProcess}<br> 
	 * It is about 30 (thirty) minutes.<br>  
	 *********************************************************************************************/
	protected final static int maxTimeout = 1800;
	
	/*********************************************************************************************
	 * Delay, in seconds.
	 *********************************************************************************************/	
	protected final static int DELAY_SECONDS = 6;	

	/**
	 * The environment of the target host.
	 */
	protected SlmEnvironment env = null;
	
	/**
	 * Converts a UNIX-based path into a Windows one.
	 * 
	 * @param	unixpath The UNIX-based path.
	 * @return  The windows-based path in which all / are replaced with a \, 
	 *          as per Windows standards.
	 */
	public static final String unix2Dos(String unixpath) {

		// Only separators are swapped; drive letters and other syntax are left as they are.
		return unixpath.replace('/','\\');
		
	}


	/**
	 * Converts a Windows-based path into a UNIX one.
	 * 
	 * @param	dospath The Windows-based path.
	 * @return 	The UNIX-based path in which all \ are replaced with a /, 
	 *          as per Unix standards.
	 */ 
    public static final String dos2Unix(String dospath) {
        
        return dospath.replace('\\', '/');
        
    }            	  
    
    /**
     * Extract the relative name of a file from the whole path.
     * Used when the whole path (local machine specifics) is given.
     * Example: C:\Win32app\TEC\slmbin\w32-ix86\certif.arm -> certif.arm
     * Avoids conflicts between Unix and Windows paths.
     *
     * @param fullPathFileName  The complete path of the file to handle.
     * @return The file name, without the leading path.
     */
	protected String getRelativeFileName(String fullPathFileName) {
		
		String convFileName = unix2Dos(fullPathFileName);
		// When there is no backslash, lastIndexOf gives -1 and the whole string is returned.
		String fileName = convFileName.substring(convFileName.lastIndexOf("\\") + 1);
		return fileName;

	}	
    
	/**
	 * Set the configuration file name for the next agent job and
	 * load the list of supported platforms.
	 */
	protected final void getAuxiliaryFileNames() {
		
		int nextFileId = ItlmClient.getNextFileId();
			
		// isUnix reflects the local machine running the wizard, not the target host.
		isUnix = (System.getProperty("file.separator").equals("/"));
		
		// Uses the same shared counter as ItlmClient, so configuration file names do not clash
		// between concurrent jobs.
		confFileName = CONFIG_FILE.concat(String.valueOf(nextFileId)).concat(CONFIG_FILE_EXTENSION);
		
		supportedOS = ItlmAgentPropertiesRepository.getInstance().getPlatformList();		
		
	}

	/**
	 * Given in input a generic InputStream, it reads its first line,
	 * which represents a return code.
	 *
	 * @param is An InputStream object as result of some remote command performed.
	 * @return The first line read from the input stream. 
	 * 
	 * @throws IOException 
	 */
	protected String parseReturnCodeAsString(InputStream is) throws IOException {
		
		BufferedReader bf = new BufferedReader(new InputStreamReader(is));
		
		// Yields null when the stream is empty.
		String rc = bf.readLine();
						
		//Close the underlying InputStream, returning the resources to
		//the system.
		bf.close();
		
		return rc;
	}


	/**
	 * Parse a given String to extract the numeric value contained in it.
	 *
	 * @param retcodeAsString The string supposed to contain a return code value.
	 * @return The int value associated to the string, or NOT_AVAILABLE 
	 *         (2000) if the string is blank.
	 * @throws IOException 
	 */
	protected int parseReturnCode(String retcodeAsString) throws IOException {
		
		int r = NOT_AVAILABLE;
				
		// A null argument (for example, an empty remote file) is treated as blank; a
		// non-numeric string throws NumberFormatException from parseInt.
		if (retcodeAsString == null || retcodeAsString.trim().equals(EMPTY_STRING)) {
			return NOT_AVAILABLE;			
		}
		
		r = Integer.parseInt(retcodeAsString);
		
		return r;
	}
	
		
	/**
	 * Get the full path of the certificate file.
	 *
	 * @return The path of the certificate file sent with deployment.
	 */
	public static String getCertPath() {
		return certPath;
	}

	/**
	 * Set the path of the certificate file.
	 * 
	 * @param _certPath The path of the certificate file.
	 */
	public static void setCertPath(String _certPath) {
		certPath = _certPath;
	}

	/**
	 * Fill the agent configuration properties with the given parameters
	 * and write them to the agent configuration file in the local directory.
	 *
	 * @param organization        The name of the organization.
	 * @param polScanGroup        The scan group.
	 * @param serverAddress       The server address.
	 * @param port                The server port.
	 * @param securePort          The server secure port.
	 * @param securityLevel       The security level.
	 * @param processorType       The processor brand name, in case of z/Linux platform.
	 * @param sharedPoolCapacity  The shared pool capacity, in case of z/Linux platform.
	 * @param systemActiveProcessors The system active processors, in case of z/Linux platform.
	 * @param privateCertificate  The path of the private certificate file, or an empty string.
	 * @param installPath         The agent installation path.
	 * @param destinationDir      The destination directory.
	 * @param dsd                 "true" to set the dsd flag.
	 * @throws UnableToParseException If a parameter is missing or the file cannot be written.
	 */
	protected void prepareAgentConfigurationFile(String organization,
	                                             String polScanGroup,
	                                             String serverAddress,
	                                             int port,
	                                             int securePort,
	                                             int securityLevel,
	                                             String processorType,
	                                             int sharedPoolCapacity,
	                                             int systemActiveProcessors,
	                                             String privateCertificate,
	                                             String installPath,
	                                             String destinationDir,
	                                             String dsd) throws UnableToParseException {

		// The z/Linux layout appends processorType, systemActiveProcessors and sharedPoolCapacity
		// after the six general keys, so values[6..8] line up with keys390.
		boolean isLinux390 = os.equalsIgnoreCase("linux390");

		if (isLinux390) {
			keys = new String[keys390.length + generalKeys.length];
			System.arraycopy(generalKeys, 0, keys, 0, generalKeys.length);
			System.arraycopy(keys390, 0, keys, generalKeys.length, keys390.length);
		} else {
			keys = generalKeys;
		}

		int length = keys.length;
		String[] values = new String[length];

		try {
			// Free-text values are URL-encoded so that characters such as " = " or line breaks
			// cannot break the key/value file format.
			values[0] = URLEncoder.encode(polScanGroup, UTF_8_ENCODING);
			values[1] = URLEncoder.encode(serverAddress, UTF_8_ENCODING);
			values[2] = String.valueOf(port);
			values[3] = String.valueOf(securePort);
			values[4] = URLEncoder.encode(organization, UTF_8_ENCODING);
			values[5] = String.valueOf(securityLevel);
		} catch (UnsupportedEncodingException e) {
			throw new UnableToParseException(e.getMessage());
		}

		if (isLinux390) {
			// A processorType not in PROCESSORS_BRAND_NAMES yields index -1 and an
			// ArrayIndexOutOfBoundsException.
			int brandIndex = Arrays.asList(PROCESSORS_BRAND_NAMES).indexOf(processorType);
			values[6] = PROCESSORS_BRAND_CODES[brandIndex];
			values[7] = String.valueOf(systemActiveProcessors);
			values[8] = String.valueOf(sharedPoolCapacity);
		}

		for (int i = 0; i < length; i++) {
			// transformedProp has to be filled by parsePlatformReturnCode first, otherwise this
			// throws NullPointerException.
			transformedProp.setProperty(keys[i], values[i]);
		}

		ItlmAgentPropertiesRepository repository = ItlmAgentPropertiesRepository.getInstance();
		Properties installProperties = repository.modifyInstallProperties(
				repository.loadAgentConfigurationProperties("agent_install.properties", null));

		// Comma separated list of the parameters the configuration file must contain
		String parameters = transformedProp.getProperty("parameters");

		transformedProp.setProperty("agt_pkg_dir", remoteDir);
		transformedProp.setProperty("agt_temp_dir", remoteDir);
		transformedProp.setProperty("agt_install_path", installPath);
		transformedProp.setProperty("agt_tmp_path", tempDir);
		transformedProp.setProperty("CIT_DestinationDirectory", destinationDir);

		if (dsd.equalsIgnoreCase("true")) {
			transformedProp.setProperty("dsd", "y");
		} else {
			transformedProp.setProperty("dsd", "n");
		}

		if (!privateCertificate.equals(EMPTY_STRING)) {
			transformedProp.setProperty("privateCertificate", getRelativeFileName(privateCertificate));
		}

		StringTokenizer st = new StringTokenizer(parameters, ",");
		while (st.hasMoreTokens()) {
			String parameter = st.nextToken();
			// Values from agent_install.properties override the ones set above for every listed
			// parameter.
			String installValue = installProperties.getProperty(parameter);
			if (installValue != null) {
				transformedProp.put(parameter, installValue);
				continue;
			}
			// Every name listed in "parameters" must end up with a value, from either source, or
			// the whole configuration is refused.
			if (transformedProp.getProperty(parameter) == null) {
				throw new UnableToParseException("The parameter " + parameter + " has not been inizialized ");
			}
		}

		try {
			confFileNameAbsolutePath = localDir.concat(File.separator).concat(confFileName);
			writeOnFile(confFileNameAbsolutePath);
		} catch (Exception e) {
			throw new UnableToParseException(e.getMessage());
		}
	}

	/**
	 * Write the transformed properties on the given file, one
	 * key/value pair per line.
	 *
	 * @param fileName The path of the file to write.
	 */
	protected void writeOnFile(String fileName) throws UnsupportedEncodingException, FileNotFoundException,
			UnableToParseException {

		// Properties iteration order is not defined, so lines come out in no fixed order.
		FileOutputStream fos = new FileOutputStream(fileName);
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, UTF_8_ENCODING));

		Enumeration e = transformedProp.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			String value = transformedProp.getProperty(key);
			pw.println(key + KEY_VALUE_SEPARATOR + value);
		}

		FileUtils.closeStream(pw);
	}

	/** 
	 * A flag indicating if the local operating system is a UNIX platform.
	 */
	protected boolean isUnix = false;  
   
	/** 
	 * A flag indicating if strong authentication must be used.
	 */
	protected boolean isSecure = false;

	/**
	 * The RemoteAccess instance used to connect to the target host. 
	 */
    protected RemoteAccess ra;

	/**
	 * Contains the path separator platform specific character. 
	 */
    protected String separator = null;
    
    /**
     * A flag used to indicate if the agent is being deployed on a Windows box or not.
     */
	protected boolean isWindows = false;

	/**
	 * The local directory containing the auxiliary files.
	 */
	protected String localDir = null;
	
	/**
	 * The name of the file containing agent parameters.  
	 */
	protected String confFileName = null;
	
	/**
	 * The absolute path pointing to the agent configuration file
	 * (ex: /tmp/myConfiguration.txt)
	 */
	protected String confFileNameAbsolutePath = null;	
	
	/**
	 * From the original source file, set new properties found while
	 * performing a XSL-T transformation.
	 */
	protected Properties transformedProp = null;

	/** 
	 * The names of the agent configuration parameters. 
	 */
    protected String[] keys = null;

    /**
	 * Parameters not common to all platforms.
	 */
	protected final String[] keys390 = { "processorType", "systemActiveProcessors", "sharedPoolCapacity" };

	/**
	 * Parameters common to all platforms.
	 */
	protected String[] generalKeys = { "scanGroup", "serverAddress", "port", "secure_port", 
									   "organization", "security_level" };

	public abstract int exec(String command) throws IOException, UnableToExecuteException;

	/***********************************************************
	 * Check the operating system information of the remote host and
	 * transform the agent installation XML file accordingly.
	 *
	 * @param os The operating system of the remote host.
	 * @param installInfo Comma separated name, version and architecture of the remote host.
	 * @throws TransformerException 
	 * @throws UnsupportedPlatformException If the transformation gives no properties.
	 * @throws IOException 
	 ***********************************************************/
	protected void parsePlatformReturnCode(String os, String installInfo)
		throws TransformerException, IOException, UnsupportedPlatformException {

		String name = null, version = null, arch = null;    
    
		// installInfo must hold at least a name; version and arch stay null when they are missing.
		StringTokenizer st = new StringTokenizer(installInfo, ",");
    
		name = st.nextToken().trim();
    
		if (st.hasMoreTokens()) {
			version = st.nextToken().trim();
		}
    
		if (st.hasMoreTokens()) {
			arch = st.nextToken().trim();
		}    

        String base_dir = getInstallPath();

		env = new SlmEnvironment(name, version, arch, "/");
		env.setUserHome(base_dir);
		String xmlPathDir = getXmlPathDir(os, version, arch);

		String xmlFileName = ItlmAgentPropertiesRepository.getAgentInstallXmlFileName(null, localDir, xmlPathDir);
		String xslFileName = ItlmAgentPropertiesRepository.getAgentInstallXslFileName(null, localDir);

        // These entries are the parameters passed to the XSL stylesheet; base_dir is given with
        // forward slashes.
        Map conversionMap = new HashMap(4);
        conversionMap.put("osname", name);
        conversionMap.put("osversion", version);
        conversionMap.put("osarch", arch);
        conversionMap.put("base_dir", DetectPlatformInfo.dos2Unix(base_dir).trim());
		ItlmXmlTransformer xmlTransformer = new ItlmXmlTransformer(xslFileName, conversionMap);
		xmlTransformer.setAuxiliaryDir(localDir);
		
		xmlTransformer.transform(new StreamSource(xmlFileName));
        transformedProp = xmlTransformer.getXslResult();  
		
		// An empty result means the stylesheet found no match for this platform.
		if (transformedProp == null || transformedProp.size() == 0) { 
			throw new UnsupportedPlatformException(os);
		} 
        
	}

    /**
     * Get the name of the directory containing the XML conversion file as a function of the
     * operating system information of the target host.
     * 
     * @param os      The operating system of the target host.
     * @param version The operating version of the target host.
     * @param arch    The architecture of the target host.
     * @return The name of the XML conversion directory.
     */    
    public String getXmlPathDir(String os, String version, String arch) {
        if (os.equalsIgnoreCase("sun")) {
            // Any arch other than "sparc" on sun is treated as 64-bit.
            return arch.equalsIgnoreCase("sparc") ? "sun32" : "sun64";
        }
        if (os.equalsIgnoreCase("linux")) {
            return version.equalsIgnoreCase("Red Hat release 2.1") ? "linux21" : "linux";
        }
        return os; 
    }
    
    /**
     * Get the path to the installation executable of the remote host.
     *
     * @return The path associated with the installation executable of the remote host.
     */
    public abstract String getInstallPath();

    /**
     * Hook the current thread until the final result of the execution is known.
     */
	public abstract void waitFor() throws UnableToExecuteException, InterruptedException;

	/**
	 * Notify the result of the execution to the {@link #getExitValue} method.
	 *
	 *  @param resultCode 	the code to be returned by the {@link #getExitValue} method.
	 */
	public synchronized void setExitValue(int resultCode){
		
		returnCode = resultCode;
		notifyAll();
		
	}	

	/**
	 * Wait for the return code to be provided by {@link #setExitValue}.
	 *
	 * @return the return code
	 */
	public synchronized int getExitValue(){
		
		// Blocks with no timeout until a code other than 2000 arrives; interrupts are swallowed
		// and the wait resumes.
		while (returnCode == NOT_AVAILABLE){
			
			try {

				wait();
				
			} catch (InterruptedException ex) {
			}
		}
		
		return returnCode; 
	}
	
	/**
	 * Hook the process and setup a protection against hanging processes.
	 */
	public int completeProcess(ItlmClientBase process, int maxSeconds) {
		
		if (null == process)
			throw new IllegalArgumentException("null process");
		
		// An int can never exceed Integer.MAX_VALUE, so this check never fires; large values can
		// still overflow in maxSeconds * 1000 below.
		if (Integer.MAX_VALUE < maxSeconds)
			throw new IllegalArgumentException("invalid time: " + maxSeconds);

		TimerTask checkTask = null;
			
		int exitValue = -1;
		
		//Install the check task that looks for the final return code,
		//after the process has been running for maxSeconds
		Timer timer = new Timer(true);
	   
		checkTask = new TimerTask(){

			public void run() {
		
   		        int exitValue = NOT_AVAILABLE;
	
		        String returnValue = NOT_AVAILABLE_STRING;
		
		        int total = 0;
		        
                RemoteInputStream retcodeStream = null;
        
		        do {

					// in the while loop I need to check wether the agent installation is finished
			        try {

				        // Open the remote file containing the return code
				        retcodeStream = ra.getRemoteInputStream(remoteDir.concat(separator).concat("slmrc"));

				        //now create a Reader instance to read chars from the input stream				
				        BufferedReader bf = new BufferedReader(new InputStreamReader(retcodeStream));

				        //reading the buffer - hoping it's just one int! :)
				        returnValue = bf.readLine();
    		
				        exitValue = parseReturnCode(returnValue);
            		    
			        } 
			        catch (FileNotFoundException e) {
				        // The return code file is not there yet
			        }  
			        catch (Exception e) {
				        // Any error other than the file being absent stops polling and publishes
				        // -1.
				        e.printStackTrace();
				        break;
			        }
			        
			        // Polls once per second for up to maxTimeout (1800) tries, about 30 minutes,
			        // after the initial maxSeconds delay.
			        if (exitValue != NOT_AVAILABLE) 
			        	break; //we're finished!
			        
        	         try {
        	             Thread.sleep(1000);
        	         } catch (InterruptedException e) {
        	             // Ignore errors!
        	         }  
        	                        	            
                    //Increase total time
        	        total++;
        	        
        	        if(total == maxTimeout)
        	            break;
        	        	        	         
            	   	} while (true);
        	   	        	   	
	           // Still not available after the last poll publishes -1.
	           setExitValue(exitValue == NOT_AVAILABLE ? -1 : exitValue);
	           
			}
			
		};
		
		// Polling only begins after maxSeconds, as a guard in case waitFor never delivers a
		// result.
		timer.schedule(checkTask, maxSeconds * 1000);

		int installResultCode;
		try {
			process.waitFor();
			installResultCode = getExitValue();
		}
		catch (Exception ex) {
			// Even when waitFor fails, this blocks until either setExitValue or the timer task
			// provides a code.
			installResultCode = getExitValue();
		}
		finally {
			// Stops a check that has not started yet once the result is known.
			if (null != checkTask)
				checkTask.cancel();
		}
		
		return installResultCode;
	}

}
