package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.scp.util.old.ProtocolHandler;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.util.EncodedInputStream;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.ProcessLocker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Singleton holding the client ( Runtime server ) Scp configuration.
 */
public class ClientConfiguration {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	// ****** Private fields **********************************************************************

	private static ClientConfiguration uniqueInstance;

	private static final String IPV6_START_DELIMITER = "[";

	private static final String IPV6_END_DELIMITER = "]";

	// It indicates the address of the administration server.
	private String adminAddress;

	// used in case of No security - It indicates the HTTP port of the administration server.
	private String adminPort;

	// It indicates the URI of the administration service, appended to address and port.
	private String adminUri;

	// used in case of max security - It indicates the HTTPS port of the administration server.
	private String sslPort = "443";

	// It indicates whether the proxy is used to establish the connection.
	private boolean useProxy;

	// used in case of Proxy - It indicates the address of the proxy server
	private String proxyAddress;

	// used in case of Proxy - It indicates the port of the proxy server
	private String proxyPort = "8080";

	// used to indicate whether the security level is max
	private boolean isMaxSecurityLevel;

	// It contains the http path of the administration service
	private String adminHttpPath;

	// It contains the https path of the administration service
	private String adminHttpsPath;

	// It contains the url constructed from the 'adminHttpPath'
	private URL adminHttpURL = null;

	// It contains the url constructed from the 'adminHttpsPath'
	private URL adminHttpsURL = null;

	// contains the values loaded from communication.properties file
	private Properties scpProperties = new Properties();

	// contains the values loaded from passwd.properties file
	private Properties pwdProperties = new Properties();

	// runtime server name
	private String serverName = null;

	private String customerName = "none";

	private String runtimePassword = null;

	private long runtimeID = 0L;

	private ControlManager controlManager = null;

	// Trace feeder
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	private ClientConfiguration() {
		init();
	}

	/**
	 * init.
	 */
	private void init() {
		if (SlmSystem.getInstance().isMsgHandler()) {
			try {
				String confFileLocation = SlmRoot.getInstance().getConfFileLocation();
				String passwdPath = null;
				// Handles a configuration location given with or without a trailing separator.
				if (confFileLocation.endsWith(File.separator)) {
					passwdPath = confFileLocation + "passwd.properties";
				} else {
					passwdPath = confFileLocation + File.separator + "passwd.properties";
				}
				trace.jtrace("init()", "Runtime server scp client configuration...");
				String communicationPath = null;
				if (confFileLocation.endsWith(File.separator)) {
					communicationPath = confFileLocation + "communication.properties";
				} else {
					communicationPath = confFileLocation + File.separator + "communication.properties";
				}
				trace.jdata("init()", "Loading communication properties from file = {0}", communicationPath);
				try {
					EncodedInputStream stream = new EncodedInputStream(new FileInputStream(communicationPath));
					trace.jdebug("init()", "Using encoding = {0}", stream.getEncoding());
					scpProperties.load(stream);
				} catch (IOException e) {
					trace.jerror("init()", e);
					trace.jlog("init()", "Error loading the " + communicationPath + " file");
					throw e;
				}

				// Must run before createURLs(), which reads the address, ports, URI and proxy
				// settings loaded here.
				loadScpProperties();

				// Throws if the system property is missing, which is caught below and reported as a
				// failed initialization.
				isMaxSecurityLevel = SlmSystem.getInstance().getProperty("tmrToServerSecurityLevel").equalsIgnoreCase("max");

				// The https handler and truststore must be installed before createURLs(), since
				// building an https URL needs a registered handler.
				if (isMaxSecurityLevel) {
					trace.jtrace("init()", "SSL is enabled - Install https protocol handler..");
					installHttpsProtocol(passwdPath);
				} else {
					trace.jtrace("init()", "SSL is not enabled - Do not install https protocol handler..");
				}

				try {
					createURLs();
				} catch (MalformedURLException e) {
					trace.jlog("init()", "Warning: MalformedURLException occurred");
					trace.error(e);
					throw e;
				}

				trace.jtrace("init()", "Loading runtime data...");
				controlManager = ControlManager.getInstance();
				runtimeID = Long.parseLong(controlManager.getControl("serverID"));
				trace.jdebug("init()", "Runtime Server ID = {0}", runtimeID);
				serverName = loadProperty("runtimeName");
				trace.jdata("init()", "Runtime Server Name = {0}", serverName);
				trace.jdata("init()", "Runtime Server Name (unicode) = {0}", Convert.string2native(serverName));
				customerName = loadProperty("organizationName");
				trace.jdata("init()", "Runtime Organization Name = {0}", customerName);
				trace.jdata("init()", "Runtime Organization Name (unicode) = {0}", Convert.string2native(customerName));

				// Update ControlManager
				ControlManager.getInstance().updateRuntimeData(serverName, customerName);
				// The values read back from ControlManager replace the file values, so the getters
				// return the synchronized data.
				serverName = ControlManager.getInstance().getControl("serverName");
				customerName = ControlManager.getInstance().getControl("organizationName");
				trace.jdata("init()", "After runtime DB synch: Runtime Server Name = {0}", serverName);
				trace.jdata("init()", "After runtime DB synch: Runtime Organization Name = {0}", customerName);

				pwdProperties = new Properties();
				try {
					String parent = (new File(passwdPath)).getParent();
					trace.jtrace("init", "engaging inter-process lock");
					// The lock is taken on the directory holding passwd.properties so other
					// processes do not read it while it is being rewritten; it is always released
					// in the finally block.
					ProcessLocker.LockId id = ProcessLocker.engage(parent);
					try {
						FileInputStream stream = new FileInputStream(passwdPath);
						pwdProperties.load(stream);
						stream.close();
					} finally {
						trace.jtrace("init", "dismissing inter-process lock");
						ProcessLocker.dismiss(id);
					}
					// The stored password is encrypted and is decrypted only after the lock has
					// been dismissed.
					runtimePassword = EncryptionAlgorithm.symmDecryptRuntimePasswd(pwdProperties.getProperty("runtimePassword"));
				} catch (IOException e) {
					trace.error(e);
					trace.jlog("init()", "Error loading the " + passwdPath + " file");
					throw e;
				}
			} catch (Exception e) {
				trace.error(e);
				trace.jlog("init()", "Exception during client configuration initialization");
				throw new RuntimeException("Exception during client configuration initialization", e);
			}
		} else {
			// Admin servers skip all loading, so every URL, name and password getter returns its
			// initial value.
			trace.jtrace("init()", "It is and admin server, no scp client");
		}
	}

	/**
	 * getInstance.
	 * 
	 * @return instance of ClientConfiguration
	 */
	public static final ClientConfiguration getInstance() {
		// Double-checked lazy creation; the field is not volatile, so safe publication is not
		// guaranteed by the shown code.
		if (uniqueInstance == null) {
			synchronized (ClientConfiguration.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new ClientConfiguration();
				}
			}
		}
		return uniqueInstance;
	}

	/**
	 * Returns true if the HTTP client has to use a proxy
	 * 
	 * @return boolean
	 */
	public boolean useProxy() {
		return useProxy;
	}

	/**
	 * getAdminHttpsURL.
	 * 
	 * @return url corresponds to HTTPS url path
	 */
	public URL getAdminHttpsURL() {
		return adminHttpsURL;
	}

	/**
	 * getAdminHttpURL.
	 * 
	 * @return url corresponds to HTTP url path
	 */
	public URL getAdminHttpURL() {
		return adminHttpURL;
	}

	/**
	 * getProxyHostname.
	 * 
	 * @return proxy address
	 */
	public String getProxyHostname() {
		return proxyAddress;
	}

	/**
	 * getProxyPort.
	 * 
	 * @return proxy port
	 */
	public String getProxyPort() {
		return proxyPort;
	}

	/**
	 * getRuntimeID.
	 * 
	 * @return runtimeID
	 */
	public long getRuntimeID() {
		// Reads the ID again from ControlManager on each call instead of returning the cached
		// runtimeID, and throws if init() failed before controlManager was set.
		return Long.parseLong(controlManager.getControl("serverID"));
	}

	/**
	 * getRuntimeName.
	 * 
	 * @return Returns the runtimeName.
	 */
	public final String getRuntimeName() {
		return serverName;
	}

	/**
	 * getRuntimeCustomerName.
	 * 
	 * @return Returns the runtimeCustomerName.
	 */
	public final String getRuntimeCustomerName() {
		return customerName;
	}

	/**
	 * @return Returns the RuntimePassword.
	 */
	public final String getRuntimePassword() {
		return runtimePassword;
	}

	/**
	 * loadScpProperties.
	 */
	private void loadScpProperties() {
		adminAddress = loadProperty("server");
		adminPort = loadProperty("port");
		adminUri = loadProperty("URI");
		// Overwrites the "443" default with null when SSLPort is absent.
		sslPort = loadProperty("SSLPort");
		useProxy = loadAndvalidate("useProxy", false);
		// Proxy settings are read only when useProxy is true; otherwise proxyAddress stays null
		// and proxyPort keeps "8080".
		if (useProxy) {
			proxyAddress = loadProperty("proxy");
			proxyPort = loadProperty("proxyPort");
		}
	}

	/**
	 * loadAndvalidate.
	 * 
	 * @param key
	 * @param defaultVal
	 * @return false or true
	 */
	private boolean loadAndvalidate(String key, boolean defaultVal) {
		boolean ret = defaultVal;
		String stringval = loadProperty(key);
		// A missing or empty value falls back to the default with a log entry.
		if ((stringval == null) || stringval.equals("")) {
			trace.jlog("loadAndvalidate", "Error loading property: key=(" + key + ") is missing - Setting default value to:(" + defaultVal + ")");
		} else {
			// Only "true" or "false" in any case are accepted; anything else keeps the default.
			if ((stringval.toLowerCase().equals("true")) || (stringval.toLowerCase().equals("false"))) {
				ret = Boolean.valueOf(stringval).booleanValue();
			} else {
				trace.jlog("loadAndvalidate", "Error loading property: key=(" + key + ") is not a boolean - Setting default value to:(" + defaultVal + ")");
			}
		}

		return ret;
	}

	/**
	 * loadProperty.
	 * 
	 * @param key
	 * @return String
	 */
	private String loadProperty(String key) {
		// Values are trimmed; a missing key returns null, which callers must handle.
		String ret = scpProperties.getProperty(key);
		if (ret != null)
			ret = ret.trim();
		return ret;
	}

	/**
	 * createURLs.
	 * 
	 * @throws MalformedURLException
	 * @throws Exception
	 */
	private void createURLs() throws MalformedURLException, Exception {
		// A null, empty or blank address aborts URL creation; init() logs the exception and fails
		// the initialization.
		if ((adminAddress == null) || (adminAddress.trim().compareTo("") == 0)) {
			throw new Exception("The Administration Server address seems invalid, it could be null or empty");
		} else {
			// Literal IPv6 hosts must be bracketed to be valid in a URL, e.g. "fe80::1" becomes
			// "[fe80::1]". The address field itself is overwritten, so this method must run only
			// once.
			if (isIpv6Address(adminAddress)) {
				adminAddress = IPV6_START_DELIMITER + adminAddress.trim() + IPV6_END_DELIMITER;
			}

			// Both paths are built even though only one becomes a URL; a null port or URI is
			// concatenated as the text "null".
			adminHttpPath = "http://" + adminAddress + ":" + adminPort + adminUri;
			adminHttpsPath = "https://" + adminAddress + ":" + sslPort + adminUri;

			// Only one URL object is created and both getters return it, so callers asking for
			// HTTP get HTTPS under max security and vice versa.
			if (!isMaxSecurityLevel) {
				trace.jlog("createURLs()", "All services will use HTTP protocol");
				trace.jtrace("createURLs()", "Creating HTTP url with path={0}", adminHttpPath);
				adminHttpURL = new URL(adminHttpPath);
				adminHttpsURL = adminHttpURL;
			} else {
				trace.jlog("createURLs()", "All services are forced to use HTTPS protocol ");
				trace.jtrace("createURLs()", "Creating HTTPS url with path={0}", adminHttpsPath);
				adminHttpsURL = new URL(adminHttpsPath);
				adminHttpURL = adminHttpsURL;
			}

			if (useProxy) {
				trace.jlog("createURLs()", "Services will use a proxy server");
				trace.jtrace("createURLs()", "Proxy server configuration - Hostname={0}, Port={1}", new Object[] { proxyAddress, proxyPort });
				// The proxy is installed only for the protocol actually in use, matching the
				// single URL chosen above.
				if (!isMaxSecurityLevel) {
					trace.jtrace("createURLs()", "Installing http proxy...");
					ProtocolHandler.installHttpProxy(proxyAddress, proxyPort);
				} else {
					trace.jtrace("createURLs()", "Installing https proxy...");
					ProtocolHandler.installHttpsProxy(proxyAddress, proxyPort);
				}
			} else {
				trace.jlog("createURLs()", "Services will NOT use a proxy server");
			}
		}
	}

	/**
	 * Returns true if the address contains at least two colons.
	 */
	private boolean isIpv6Address(String address) {
		// Any address with two or more colons counts as IPv6; a host:port pair has only one colon
		// and is not matched.
		return address.trim().matches(".*:.*:.*");
	}

	/**
	 * installHttpsProtocol.
	 * 
	 * @param truststorePath
	 */
	private void installHttpsProtocol(String truststorePath) {
		trace.jtrace("installHttpsProtocol", "Installing IBM https protocol handler..");
		// The handler is installed before the truststore path is set; the truststore used is
		// passwd.properties.
		ProtocolHandler.installIbmHttpsProtocolHanlder();
		ProtocolHandler.installTruststore(truststorePath);
	}

}
