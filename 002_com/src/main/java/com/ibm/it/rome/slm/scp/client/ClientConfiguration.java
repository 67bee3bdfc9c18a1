/*
 * Builds, once per process, the settings a runtime server uses to reach the administration server.
 * It reads communication.properties from the configuration directory, derives one HTTP or HTTPS
 * URL and an optional proxy from it, syncs the server and organization names through
 * ControlManager, and decrypts the runtime password read from passwd.properties under an
 * inter-process lock. getInstance creates the single instance, whose constructor runs init. init
 * calls loadScpProperties before createURLs because the URL and proxy steps read the fields it
 * fills. On an admin server init only traces, so every field keeps its initial value.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.scp.util.ProtocolHandler;
import com.ibm.it.rome.slm.system.ProcessLocker;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class ClientConfiguration
{
    static final String COPYRIGHT = "(C) Copyright Example Software 2001-2005. All rights reserved.";
	
	/**
	 * Set only inside getInstance; null until its first call.
	 */
	private static ClientConfiguration uniqueInstance;
	
	private String adminAddress;
	private String adminPort;
	private String adminUri;
	/**
	 * loadScpProperties overwrites this with the trimmed SSLPort value, which is null when the key
	 * is absent, so this default only lasts when init skips loading.
	 */
	private String sslPort = "443";
	
	private boolean useProxy = false;
	private String proxyAddress;
	/**
	 * Replaced by the proxyPort property only when useProxy is true.
	 */
	private String proxyPort = "8080";
	
	/**
	 * True when the runtimeToAdminSecurityLevel system property equals max, ignoring case; it
	 * makes createURLs build only the HTTPS URL and install the https proxy.
	 */
	private boolean isMaxSecurityLevel;
	
	private String adminHttpPath;
	private String adminHttpsPath;
	
	/**
	 * After createURLs both URL fields refer to the same object, so callers get one protocol
	 * whichever getter they use.
	 */
	private URL adminHttpURL = null;
	private URL adminHttpsURL = null;

	/**
	Properties to manage the communication with the Admin server.
	 */
	private Properties scpProperties = new Properties();

	/**
	 * Runtime passwd areas
	 */
	private Properties pwdProperties = new Properties();
	
	/**
	 * The Server name.
	 */
	private String serverName = null;

	/**
	 * The customer name.
	 */
	private String customerName = "none";

	/**
	 * The Server password.
	 */
	private String runtimePassword = null;

	/**
	 * The server ID.
	 */
	private long runtimeID = 0l;

	/**
	 * Runtime Control manager.
	 */
	private ControlManager controlManager = null;

    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);


    private ClientConfiguration()
	{
		init();
	}
	
	private void init() {
		if (SlmSystem.getInstance().isRuntime()) {
		    try {
                String  confDirName=SlmRoot.getInstance().getConfFileLocation();
                // The separator is added only when missing: a configuration directory ending in a
                // separator gets the file name appended directly, otherwise a separator goes in
                // between. The same rule builds the communication file path below.
                String passwordFileName=(confDirName.endsWith(File.separator))
                          ? confDirName+"passwd.properties"
                          : confDirName+File.separator+"passwd.properties";

		        trace.jtrace("init()", "Runtime server scp client configuration...");
                String communicationFileName=(confDirName.endsWith(File.separator))
                          ? confDirName+"communication.properties"
                          : confDirName+File.separator+"communication.properties";
                trace.jdata("init()", "Loading communication properties from file = {0}", communicationFileName);
            
		        /* Communication Properties  */
                try
                {
                   // The encoding detected by EncodedInputStream is traced, and the loaded
                   // scpProperties are the only source that loadProperty reads from.
                   EncodedInputStream is=new EncodedInputStream(new FileInputStream(communicationFileName));
                   trace.jdebug("init()", "Using encoding = {0}", is.getEncoding());
                   scpProperties.load(is);
                } catch(IOException e)
                {
                   trace.jerror("init()",e);
                   trace.jlog("init()", "Error loading the " + communicationFileName +
                               " file");
                   // Rethrown so the outer catch ends initialization before any URL or runtime
                   // data is set.
                   throw e;
                }

                // Must run before the security check and createURLs, which read the admin and
                // proxy fields it sets.
                loadScpProperties();

                //Trust storage configuration
                isMaxSecurityLevel = SlmSystem.getInstance().getProperty("runtimeToAdminSecurityLevel").equalsIgnoreCase("max");
                // The https handler and truststore are installed before createURLs builds the
                // HTTPS URL.
                if (isMaxSecurityLevel) {
                	trace.jtrace("init()", "SSL is enabled - Install https protocol handler..");
                	String truststorePath = passwordFileName;
                    installHttpsProtocol(truststorePath);
                }
                else
                	trace.jtrace("init()", "SSL is not enabled - Do not install https protocol handler..");
                
                // URLs construction.
                try {
                    // createURLs also throws a plain Exception for a blank server address; that
                    // one passes this catch and reaches the outer one.
                    createURLs();
                }
                catch (MalformedURLException e) {
                	trace.jlog("init()", "Warning: MalformedURLException occurred");
                	trace.error(e);
                	throw e;
                }

                 //Runtime data configuration
                 trace.jtrace("init()", "Loading runtime data...");
                 controlManager = ControlManager.getInstance();
                 // A missing or non-numeric serverID makes parseLong throw, which the outer catch
                 // handles.
                 runtimeID = Long.parseLong(controlManager.getControl("serverID"));
                 trace.jdebug("init()", "Runtime Server ID = {0}", runtimeID);

                 serverName = loadProperty("runtimeName");
                 trace.jdata("init()", "Runtime Server Name = {0}", serverName);
                 trace.jdata("init()", "Runtime Server Name (unicode) = {0}", Convert.string2native(serverName));
                 customerName = loadProperty("organizationName");
                 trace.jdata("init()", "Runtime Organization Name = {0}", customerName);
                 trace.jdata("init()", "Runtime Organization Name (unicode) = {0}", Convert.string2native(customerName));

                 // Stores the Runtime server name and the customer name in the
                 // runtime control area and reads them back from there.
                 ControlManager.getInstance().updateRuntimeData(serverName,customerName);
                 // The values read back from the control area replace the ones taken from
                 // communication.properties, so the getters return the stored names.
                 serverName = ControlManager.getInstance().getControl("serverName");
                 customerName = ControlManager.getInstance().getControl("organizationName");
                 trace.jdata("init()", "After runtime DB synch: Runtime Server Name = {0}", serverName);
                 trace.jdata("init()", "After runtime DB synch: Runtime Organization Name = {0}", customerName);

                 /* Runtime password data  */
                 pwdProperties = new Properties(); 
                 try
                 {
                     String areaDirectory = (new File(passwordFileName)).getParent();
                     trace.jtrace("init", "engaging inter-process lock");
                     // The lock is taken on the directory holding passwd.properties and released
                     // in the finally block even when reading fails.
                     ProcessLocker.LockId lockId = ProcessLocker.engage(areaDirectory);
                     try
                     {       
                        FileInputStream pwdProps=new FileInputStream(passwordFileName);
                        pwdProperties.load(pwdProps);
                        pwdProps.close(); 
                     }
                     finally
                     {
                         trace.jtrace("init", "dismissing inter-process lock");
                         ProcessLocker.dismiss(lockId);
                     }
                      // If passwd.properties has no runtimePassword key, getProperty yields null
                      // and that null is what gets passed to the decryption.
                      runtimePassword = EncryptionAlgorithm.symmDecryptRuntimePasswd(pwdProperties.getProperty("runtimePassword"));

                  } catch(IOException e) {
                    trace.error(e);
                    trace.jlog("init()", "Error loading the " + passwordFileName +
                               " file");
                    throw e;
                  }
		        }
                catch (Exception e)
                {
                   // Any failure is logged and not rethrown, so the constructor still completes
                   // and fields set after the failing step keep their initial values.
                   trace.error(e);
                   trace.jlog("init()",  "Exception during client configuration initialization");
		        }
        }
        else {
        	trace.jtrace("init()", "It is and admin server, no scp client");
        }
	}

	/**
	 * Double-checked creation, locked on this Class object. The first null check is made without
	 * holding the lock.
	 */
	public final static ClientConfiguration getInstance(){
		// An instance is stored even when init failed, so later calls never run init again.
		if(uniqueInstance == null) {
			synchronized (ClientConfiguration.class){
				if (uniqueInstance == null){
					uniqueInstance = new ClientConfiguration();
				}
			}
		}
		return uniqueInstance;
	}
	
	public boolean useProxy(){
		return this.useProxy;
	}
		
	public URL getAdminHttpsURL(){
		return adminHttpsURL;
	}
	
	public URL getAdminHttpURL(){
		return adminHttpURL;
	}
	
	public String getProxyHostname(){
		return this.proxyAddress;
	}
	
	public String getProxyPort(){
		return this.proxyPort;
	}
	
	public long getRuntimeID(){
		// Reads serverID from ControlManager on every call instead of returning the runtimeID
		// field.
		return Long.parseLong(controlManager.getControl("serverID"));
	}

	/**
	 * Get the server name.
	 * @return The server name.
	 */
	public final String getRuntimeName()
	{
		return serverName;
	}

	/**
	 * Get the customer name.
	 * @return The customer name.
	 */
	public final String getRuntimeCustomerName()
	{
		return customerName;
	}

	/**
	 * Get the server password.
	 * @return The server password.
	 */	
	public final String getRuntimePassword()
	{
		return runtimePassword;
	}


	/**
	 * Proxy address and port are read only when useProxy is true; otherwise proxyAddress stays
	 * null and proxyPort keeps its default.
	 */
	private void loadScpProperties(){
		adminAddress = loadProperty("server");
		adminPort = loadProperty("port");
		adminUri = loadProperty("URI");
		sslPort = loadProperty("SSLPort");
		
		//proxy
		useProxy=loadAndvalidate("useProxy", false);
		if (useProxy ) {
			proxyAddress = loadProperty("proxy");
			proxyPort = loadProperty("proxyPort");
		}
	}
		
	/**
	 * Only true or false, in any case, are accepted: TRUE gives true, while yes, an empty value or
	 * a missing key gives defaultValue and logs the reason.
	 */
	private boolean loadAndvalidate(String key, boolean defaultValue){
		boolean returnValue=false;

		String strValue=loadProperty(key);			
		//Value is null or empty: set the default
		if ((strValue==null)||(strValue.equals(""))) {
			returnValue=defaultValue;
			trace.jlog("loadAndvalidate", "Error loading property: key=("+key+") is missing - Setting default value to:("+defaultValue+")" );			
		}
		else {
			//Checks if this is a boolean
			if((!(strValue.toLowerCase().equals("true")))&&
			   (!(strValue.toLowerCase().equals("false")))) {
				returnValue=defaultValue;
				trace.jlog("loadAndvalidate", "Error loading property: key=("+key+") is not a boolean - Setting default value to:("+ defaultValue+")"); 
			}					
			else{
				returnValue=Boolean.valueOf(strValue).booleanValue();
			}
		}
		return returnValue;
	}
	
	/**
	 * Returns the value with surrounding whitespace trimmed, or null when the key is absent.
	 */
	private String loadProperty(String key){
		String prop;
	
		prop = scpProperties.getProperty(key);
		if (prop != null) {
			prop = prop.trim();			
		}
		return prop;
	}
	
	
    private void createURLs() throws java.net.MalformedURLException, Exception {
		
		// An address made only of spaces counts as empty and leads to the exception below.
		if ((adminAddress != null) && (adminAddress.trim().compareTo("") != 0)){
			
			//Two url are created http and https
			adminHttpPath = "http" +"://"
			                + adminAddress+":"
			                + adminPort
			                +	adminUri;
			adminHttpsPath = "https" +"://"
                +   adminAddress+":"
                +   sslPort
                +   adminUri;

			//According to secuirity level URL is created
            if (!isMaxSecurityLevel) {
            	trace.jlog("createURLs()","All services will use HTTP protocol");
            	trace.jtrace("createURLs()","Creating HTTP url with path={0}",adminHttpPath);
                adminHttpURL = new URL(adminHttpPath);
                adminHttpsURL = adminHttpURL;
            }
            else {
            	trace.jlog("createURLs()","All services are forced to use HTTPS protocol ");
            	trace.jtrace("createURLs()","Creating HTTPS url with path={0}",adminHttpsPath);
                adminHttpsURL = new URL(adminHttpsPath);
                adminHttpURL = adminHttpsURL;
            }
            
            //Proxy configuration
            if (useProxy) {
            	trace.jlog("createURLs()","Services will use a proxy server");
            	trace.jtrace("createURLs()","Proxy server configuration - Hostname={0}, Port={1}",new Object[]{proxyAddress,proxyPort});
            	// The proxy is installed for the same protocol the URLs use.
            	if (!isMaxSecurityLevel) {
            		trace.jtrace("createURLs()","Installing http proxy...");      		
            		ProtocolHandler.installHttpProxy(proxyAddress, proxyPort);
            	}
            	else {
            		trace.jtrace("createURLs()","Installing https proxy...");
            		ProtocolHandler.installHttpsProxy(proxyAddress, proxyPort);
            	}
            }
            else {
            	trace.jlog("createURLs()","Services will NOT use a proxy server");
            }
		}
		else{
			throw new Exception("The Administration Server address seems invalid, it could be null or empty");
		}
	}
	
	/**
	 * This method will install the IBM https protocol handler
	 */
    private void installHttpsProtocol(String truststorePath) {
		// Installs the https protocol handler first, then the truststore at the given path.
		trace.jtrace("installHttpsProtocol", "Installing IBM https protocol handler..");
        ProtocolHandler.installIbmHttpsProtocolHanlder();
        ProtocolHandler.installTruststore(truststorePath);	        			
	}
}
