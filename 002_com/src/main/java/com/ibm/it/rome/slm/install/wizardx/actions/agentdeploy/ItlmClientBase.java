/*
 * Base for clients that deploy a license agent to a remote host. It turns a remote platform string
 * into agent properties by running an XSL transform over a per-platform XML file. It merges caller
 * values and install properties into those properties and writes them as a UTF-8 "key = value"
 * file. Subclasses supply exec, waitFor and getInstallPath. getAuxiliaryFileNames must run first,
 * then parsePlatformReturnCode (fills transformedProp and env), then
 * prepareAgentConfigurationFile. os and localDir are read but never assigned in this class. Exit
 * codes cross threads through returnCode under the object's monitor.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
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

public abstract class ItlmClientBase implements CommonParametersInterface {
	public static final String COPYRIGHT = "(C) Copyright Acme Ltd 2002-2005. All rights reserved.";
	protected File localRep = null;
	protected String gskitName = null;
	protected String scannerName = null;
	/**
	 * Fixed remote directory used as package dir, temp dir and location of the slmrc file polled
	 * by completeProcess.
	 */
	protected static final String remoteDir = "/tmp/itlm_agent_install";
	protected static final String EMPTY_STRING = "";
	
	/**
	 * Static, so it is shared by all instances; every getAuxiliaryFileNames call replaces it with
	 * the repository's platform list.
	 */
	public static Map supportedOS = null;	
	/**
	 * Both sets are filled once in the static block; the getters return these live sets, not
	 * copies.
	 */
	public final static Set supportedSecLevel = new TreeSet();
	public final static Set supportedProcessorType = new TreeSet();
	public final static int SECLEVEL_MIN = 0;
	public final static int SECLEVEL_MED = 1;
	public final static int SECLEVEL_MAX = 2;
	public final static String SECLEVEL_MIN_STRING = "MIN";
	public final static String SECLEVEL_MED_STRING = "MED";
	public final static String SECLEVEL_MAX_STRING = "MAX";
	public static final String CP_STRING = "CP";
	public static final String IFL_STRING = "IFL";

	static {
	    supportedSecLevel.add(SECLEVEL_MIN_STRING);
	    supportedSecLevel.add(SECLEVEL_MED_STRING);
	    supportedSecLevel.add(SECLEVEL_MAX_STRING);
	    
	    supportedProcessorType.add(CP_STRING);
	    supportedProcessorType.add(IFL_STRING);
    }
    public static Set getSupportedSecurLevel(){
        return supportedSecLevel;
    } 

    public static Set getSupportedProcessorType() {
        return supportedProcessorType;
    }
public static final String UNIX_SEPARATOR = "/";

	protected static final String UTF_8_ENCODING = "UTF8";

	private static final String BATCH_FILE = "tryRsh_";

	private static final String BATCH_FILE_Extension = ".bat";

	private static final String SHELL_FILE_Extension = ".sh";

	private static final String CONFIG_FILE = "agent_";

	private static final String CONFIG_FILE_EXTENSION = ".txt";
	
	private static String certPath = null;

	protected String os;

	protected static final String NOT_AVAILABLE_STRING = "NOTAVAILABLE";

	protected static final String KEY_VALUE_SEPARATOR = " = ";

	/**
	 * Sentinel meaning "no exit code yet"; getExitValue keeps blocking while returnCode holds it.
	 */
	protected static final int NOT_AVAILABLE = 2000;

	protected int returnCode = NOT_AVAILABLE;

	/**
	 * A count of one-second polls made by the timer task, not a timeout in seconds.
	 */
	protected static final int maxTimeout = 1800;

	protected static final int DELAY_SECONDS = 6;

	protected SlmEnvironment env = null;

	protected String localDir = null;

	protected String confFileName = null;

	protected String batchFileName = null;

	protected String confFileNameAbsolutePath = null;

	/**
	 * Set by parsePlatformReturnCode from the XSL result, extended by
	 * prepareAgentConfigurationFile and dumped by writeOnFile.
	 */
	protected Properties transformedProp = null;

	/**
	 * Derived from the local file.separator; selects .sh or .bat and the quoting used in
	 * completeProcess.
	 */
	protected boolean isUnix = false;

	protected boolean isSecure = false;
    
	/**
	 * Text containing the marker or only blanks gives NOT_AVAILABLE; otherwise the untrimmed text
	 * is parsed, so "3" gives 3 but " 3" throws NumberFormatException.
	 */
	protected int parseReturnCode(final String returnText) throws IOException {
		if (returnText.indexOf(NOT_AVAILABLE_STRING) != -1) {
			return NOT_AVAILABLE;
		}

		if (returnText.trim().equals(EMPTY_STRING)) {
			return NOT_AVAILABLE;
		}
		return Integer.parseInt(returnText);
	}

	public static final String unix2Dos(final String unixFileName) {
		return unixFileName.replace('/', '\\');
	}

	public static final String dos2Unix(final String dosFileName) {
		return dosFileName.replace('\\', '/');
	}

	/**
	 * Converting to backslashes first lets either separator work: "C:/certs/a.kdb" gives "a.kdb";
	 * with no separator lastIndexOf is -1, so the whole string is returned.
	 */
	protected String getRelativeFileName(final String absoluteFileName) {
		final String nomeFileDos = unix2Dos(absoluteFileName);
		return nomeFileDos.substring(nomeFileDos.lastIndexOf("\\") + 1);
	}

	protected final void getAuxiliaryFileNames() {
		// One id feeds both names, e.g. id 7 on Unix gives <tmpdir>/tryRsh_7.sh and agent_7.txt;
		// confFileName stays a bare name until prepareAgentConfigurationFile joins it with
		// localDir.
		final int suffixCofFile = ItlmClient.getNextFileId();
		isUnix = System.getProperty("file.separator").equals("/");
		batchFileName = System.getProperty("java.io.tmpdir") + File.separator + BATCH_FILE + String.valueOf(suffixCofFile) + (isUnix ? SHELL_FILE_Extension : BATCH_FILE_Extension);
		confFileName = CONFIG_FILE.concat(String.valueOf(suffixCofFile)).concat(CONFIG_FILE_EXTENSION);

		supportedOS = ItlmAgentPropertiesRepository.getInstance().getPlatformList();
	}

	/**
	 * Reads only the first line (null on an empty stream); closing the reader also closes the
	 * stream.
	 */
	protected String parseReturnCodeAsString(final InputStream is) throws IOException {
		final BufferedReader r = new BufferedReader(new InputStreamReader(is));

		final String reader = r.readLine();
		r.close();

		return reader;
	}

	public static String getCertPath() {
		return certPath;
	}

	public static void setCertPath(final String certPath) {
		ItlmClientBase.certPath = certPath;
	}

	public abstract int exec(String cmd) throws IOException, UnableToExecuteException;

	protected void prepareAgentConfigurationFile(final String organization, final String divisionName, final String runtimeAddress, final int port, final int secPort, final int security_level, final String processorType, final int sharedPoolCapacity, final int youActive, final String privateCertificate, final String installPath) throws UnableToParseException {
		
		final boolean isOS390 = os.equalsIgnoreCase("linux390");		
		
		// For linux390 (any case) keys holds the six general keys followed by the three 390 keys,
		// so values[6..8] line up with processorType, systemActiveProcessors (given youActive) and
		// sharedPoolCapacity.
		if (isOS390){
		    	keys = new String[keys390.length + generalKeys.length];
			System.arraycopy(generalKeys, 0, keys, 0, generalKeys.length);
			System.arraycopy(keys390, 0, keys, generalKeys.length, keys390.length);
		}else{
		    	keys = generalKeys;
		}
		    	    
		final int keysLength = keys.length;
		final String[] values = new String[keysLength];		
		
		try {
			String encodeKey = divisionName;
			// Indexes 0 to 5 must follow the order of generalKeys; text values pass through
			// SlmEncoder with UTF-8, numbers are written as decimal strings.
			values[0] = SlmEncoder.encode(encodeKey, UTF_8_ENCODING);
			encodeKey = runtimeAddress;
			values[1] = SlmEncoder.encode(encodeKey, UTF_8_ENCODING);
			values[2] = String.valueOf(port);
			values[3] = String.valueOf(secPort);
			encodeKey = organization;
			values[4] = SlmEncoder.encode(encodeKey, UTF_8_ENCODING);
			values[5] = String.valueOf(security_level);			
		} catch (UnsupportedEncodingException e) {
			throw new UnableToParseException(e.getMessage());
		}
								
		if (isOS390){
		    values[6] = processorType;
		    values[7] = String.valueOf(youActive);
		    values[8] = String.valueOf(sharedPoolCapacity);
		}
	
		// Caller values overwrite any same-named properties from the XSL result.
		for (int i = 0; i < keysLength; i++) {
			transformedProp.setProperty(keys[i], values[i]);
		}
		final ItlmAgentPropertiesRepository props = ItlmAgentPropertiesRepository.getInstance();
		Properties installProperties = null;
		installProperties = props.loadAgentConfigurationProperties("agent_install.properties", null);
		installProperties = props.modifyInstallProperties(installProperties);
		// The transform result must contain "parameters", a comma list of names that must end up
		// set; tokens are checked after the agt_* values below are added, so listing them is
		// satisfied.
		final String params = transformedProp.getProperty("parameters");
		transformedProp.setProperty("agt_pkg_dir", remoteDir);
		transformedProp.setProperty("agt_temp_dir", remoteDir);
		transformedProp.setProperty("agt_install_path", installPath);
		// An empty string means no certificate; only its bare file name is stored.
		if (! privateCertificate.equals(EMPTY_STRING)) {
			transformedProp.setProperty("privateCertificate", getRelativeFileName(privateCertificate));
		}

		final StringTokenizer st = new StringTokenizer(params, ",");

		// For each listed name the install property wins; otherwise an existing value is kept;
		// absent from both, e.g. "port,foo" with foo nowhere, throws for foo.
		while (st.hasMoreTokens()) {
			final String token = st.nextToken();
			final String newValue = installProperties.getProperty(token);
			if (newValue != null) {
				transformedProp.put(token, newValue);
			} else {
				if (transformedProp.getProperty(token) == null) {
					throw new UnableToParseException("The parameter ".concat(token).concat(" has not been inizialized "));
				}
			}
		}

		confFileNameAbsolutePath = localDir.concat(File.separator).concat(confFileName);

		// Any failure while writing surfaces as UnableToParseException carrying the original
		// message.
		try {
			writeOnFile(confFileNameAbsolutePath);
		} catch (Exception e) {
			throw new UnableToParseException(e.getMessage());
		}
	}

	/**
	 * Values are written raw, without Properties escaping, and line order follows the Hashtable's
	 * enumeration, which is unspecified.
	 */
	protected void writeOnFile(final String inputFileName) throws UnsupportedEncodingException, FileNotFoundException, UnableToParseException {
		PrintWriter pw = null;
		final FileOutputStream fos = new FileOutputStream(inputFileName);
		pw = new PrintWriter(new OutputStreamWriter(fos, UTF_8_ENCODING));

		final Enumeration enume = transformedProp.keys();

		while (enume.hasMoreElements()) {
			final String key = (String)enume.nextElement();
			final String value = transformedProp.getProperty(key);
			pw.println(key.concat(KEY_VALUE_SEPARATOR).concat(value));
		}

		FileUtils.closeStream(pw);
	}

	/**
	 * platformString is "name, version, arch", each trimmed; missing trailing parts stay null, and
	 * an empty string makes the first nextToken throw NoSuchElementException.
	 */
	protected void parsePlatformReturnCode(final String osName, final String platformString) throws TransformerException, IOException, UnsupportedPlatformException {
		final StringTokenizer st = new StringTokenizer(platformString, ",");
		
		String osversion = null;
		String arch = null;

		final String firstToken = st.nextToken().trim();

		if (st.hasMoreTokens()) {
			osversion = st.nextToken().trim();
		}

		if (st.hasMoreTokens()) {
			arch = st.nextToken().trim();
		}

		final String installPath = getInstallPath();

		env = new SlmEnvironment(firstToken, osversion, arch, UNIX_SEPARATOR);
		env.setUserHome(installPath);
		
		final String platformPath, xmlPath;
		// The XML directory comes from the osName argument, while env and the transform map use
		// the first token of platformString.
		platformPath = getXmlPathDir(osName, osversion, arch);		
		xmlPath = ItlmAgentPropertiesRepository.getAgentInstallXmlFileName(null, localDir, platformPath);
		
		final String xslPath = ItlmAgentPropertiesRepository.getAgentInstallXslFileName(null, localDir);
		final Map map = new HashMap(4);
		map.put("osname", firstToken);
		map.put("osversion", osversion);
		map.put("osarch", arch);
		map.put("base_dir", DetectPlatformInfo.dos2Unix(installPath).trim());

		final ItlmXmlTransformer transformer = new ItlmXmlTransformer(xslPath, map);
		
		transformer.setAuxiliaryDir(localDir);
		final StreamSource source = new StreamSource(xmlPath);
			
		transformer.transform(source);

		transformedProp = transformer.getXslResult();
		// A null or empty transform result is treated as an unsupported platform.
		if (transformedProp == null || transformedProp.size() == 0){

			throw new UnsupportedPlatformException(osName);
		}
	}

	public abstract int waitFor() throws UnableToExecuteException, InterruptedException;

	public abstract String getInstallPath();

	/**
	 * Wakes every thread blocked in getExitValue; storing NOT_AVAILABLE releases none of them.
	 */
	public synchronized void setExitValue(final int e) {
		returnCode = e;
		this.notifyAll();
	}

	/**
	 * Interrupts are swallowed and the wait continues, so this returns only once a real code has
	 * been stored.
	 */
	public synchronized int getExitValue() {
		while (returnCode == NOT_AVAILABLE) {
			try {
				wait();
			} catch (final InterruptedException e) {
			}
		}

		return returnCode;
	}

	/**
	 * The exit value is read from this object, not from process. If it is still missing after
	 * timeout seconds, a timer task polls the remote slmrc and publishes the result.
	 */
	public int completeProcess(final ItlmClientBase process, final int timeout) {
		if (null == process)
			throw new IllegalArgumentException("null process");

		if (Integer.MAX_VALUE < timeout) {
			throw new IllegalArgumentException("invalid time: " + String.valueOf(timeout));
		}

		TimerTask timerTask = null;
		int exitValue = -1;
		// Daemon timer, so a pending task does not keep the JVM alive.
		final Timer timer = new Timer(true);
		final StringBuffer delim = new StringBuffer();
		// delim wraps only the non-secure command: a single quote on Unix, nothing elsewhere.
		if (isUnix) {
			delim.append("'");
		} else {
			delim.append("");
		}

		// After the timeout, poll the remote slmrc file until it reports a return code
		timerTask = new TimerTask() {
			public void run() {
				int counter = 0;
				final StringBuffer itlmCommand = new StringBuffer();
				// The secure form changes into remoteDir and reads slmrc relatively; the other
				// uses the absolute path.
				if (isSecure) {
					itlmCommand.append("cd ").append(remoteDir).append(" ; ");
					itlmCommand.append("if [ -f slmrc ] ; then cat slmrc ; else echo ").append(NOT_AVAILABLE_STRING).append(" ; fi");
				} else {
					itlmCommand.append(delim);
					itlmCommand.append("if [ -f ").append(remoteDir).append("/slmrc ] ; then cat ").append(remoteDir).append("/slmrc  ; else ").append("echo ").append(NOT_AVAILABLE_STRING).append(" ; fi");
					itlmCommand.append(delim);
				}

				int returnCode = NOT_AVAILABLE;
				// Polls once a second, at most maxTimeout times (1800 tries, about 30 minutes),
				// and then publishes what it got, or -1 if still NOT_AVAILABLE.
				do {
					try {
						// An exception leaves returnCode at NOT_AVAILABLE, so a failed exec counts
						// as one more try.
						returnCode = exec(itlmCommand.toString());
					} catch (final Exception e1) {
						e1.printStackTrace();
					}

					if (returnCode == NOT_AVAILABLE) {
						try {
							Thread.sleep(1000L);
						} catch (final InterruptedException e) {
						}
					}
				} while (returnCode == NOT_AVAILABLE && ++counter != maxTimeout);

				setExitValue(returnCode == NOT_AVAILABLE ? -1 : returnCode);
			}
		};
		// Seconds become milliseconds, e.g. 60 gives a first poll after 60000 ms; values above
		// 2147483 overflow int, and a negative delay makes schedule throw
		// IllegalArgumentException.
		timer.schedule(timerTask, timeout * 1000);

		try {
			process.waitFor();
			return getExitValue();
		} catch (final Exception e) {
			// Even if waitFor fails the caller still blocks until a code arrives from setExitValue
			// or the poller.
			return getExitValue();
		} finally {
			if (null != timerTask) {
				// cancel stops a task that has not started; a task already polling runs on to
				// completion.
				timerTask.cancel();
			}
		}
	}

	/**
	 * Rebuilt on each prepareAgentConfigurationFile call, from generalKeys alone or generalKeys
	 * plus keys390.
	 */
	protected String[] keys = null;	
	protected final String[] keys390 = {"processorType", "systemActiveProcessors", "sharedPoolCapacity"};
	protected String[] generalKeys = {"divisionName", "runtimeAddress", "port", "secure_port", "organization", "security_level"};

/**
 * Case-insensitive: sun with sparc gives "sun32", other sun arches "sun64"; linux with "Red Hat
 * release 2.1" gives "linux21", other linux "linux"; any other name is returned unchanged.
 */
public String getXmlPathDir(final String osname, final String osversion, final String arch){
	if (osname.equalsIgnoreCase("sun"))
		return arch.equalsIgnoreCase("sparc") ? "sun32" : "sun64";
	else if (osname.equalsIgnoreCase("linux")) 
		return osversion.equalsIgnoreCase("Red Hat release 2.1") ? "linux21" : "linux";
	return osname;
}

}
