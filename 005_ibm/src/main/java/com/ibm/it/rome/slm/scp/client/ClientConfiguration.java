package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.scp.util.ProtocolHandler;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/*
 * This class provides storage and utilities for the Slm client communication
 * process. It's designed as a singleton.
 */
public class ClientConfiguration {

    /**
     * Created lazily by getInstance; construction reads files and the database, so it may not be
     * ready when the class loads.
     */
    private static ClientConfiguration uniqueInstance;

    private String adminAddress;
    private String adminPort;
    private String adminUri;
    private boolean enableSSL;
    /**
     * Defaults apply only when the matching feature is disabled; otherwise loadScpProperties
     * overwrites them, possibly with null.
     */
    private String sslPort = "443";
    private boolean forceSSL;
    
    private boolean useProxy;
    private String proxyAddress;
    private String proxyPort = "8080";
    
    /** The http path, it is usually set but can be null. */
    private String adminHttpPath;
    /** The http secure path, it is usually set but can be null. */
    private String adminHttpsPath;
    /** The http url, it is set only if used. */
    private URL adminHttpURL = null;
    /** The https url, it is set only if used. */
    private URL adminHttpsURL = null;
    
    /** The properties hosting admin communication settings */
    private Properties scpProperties = new Properties();
    /** The properties hosting the encrypted runtime password */
    private Properties pwdProperties = new Properties();
    
    private String serverName = null;
    private String customerName = "none";
    private String runtimePassword = null;
    private long runtimeID = 0;
    private ControlManager controlManager = null;
    
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

    

    
    /* COSTRUTTORE */
    
    /**
     * Singleton style constructor with initialization.
     */  
    private ClientConfiguration(){ init();  }
    
    
    /**
     * Performs initialization.
     * This is something like a constructor. Only in a different
     * design it will be possible to make this a constructor.
     * This is only a matter of separation of concerns. 
     * Here we mean to say that client initialization may be a matter 
     * of knowledge of the server deployment.
     */
    private void init() {
        // Any failure is logged and swallowed, so the singleton may still be created with null
        // URLs, names and password; callers must cope with that.
        try {
            // Get the conf root dir.
            String confLocation = SlmRoot.getInstance().getConfFileLocation();
            
            String truststorePath = null;
            // Avoids doubling the separator when the configured directory already ends with one.
            if (confLocation.endsWith(File.separator)) {
                truststorePath = confLocation + "passwd.properties";
            } else {
                truststorePath = confLocation + File.separator + "passwd.properties";
            }
            
            if (SlmSystem.getInstance().isRuntime()) {
                trace.trace("Runtime server scp client configuration...");
                
                // Get the communication path
                String propFile = null;
                if (confLocation.endsWith(File.separator)) {
                    propFile = confLocation + "communication.properties";
                } else {
                    propFile = confLocation + File.separator + "communication.properties";
                }
                trace.data("Loading communication properties from file = {0}", propFile);
                
                // Load the communication properties.
                try {
					EncodedInputStream fis = new EncodedInputStream(new FileInputStream(propFile));
					trace.debug("Using encoding = {0}", fis.getEncoding());
					
					// The file is read through an encoding-aware stream so non-ASCII server and
					// organization names load correctly.
					scpProperties.load(fis);                    
                } catch (IOException e) {
                    trace.error(e);
                    trace.log("Error loading the "+propFile+" file");
                    throw e;
                }
                // Must run before installHttpsProtocol and createURLs, which depend on enableSSL,
                // ports and proxy settings.
                loadScpProperties();
                
                if (enableSSL) {
                    // Install the https protocol
                    installHttpsProtocol(truststorePath);
                    
                } else {
                    trace.trace("SSL is not enabled - Do not install https protocol handler..");
                }
                
                try {
                    createURLs();
                } catch (MalformedURLException e) {
                    trace.log("Warning: MalformedURLException occurred");
                    trace.error(e);
                    throw e;
                }

                // Load runtime server id from db
                trace.trace("Loading runtime data...");
                controlManager = ControlManager.getInstance();
                // Throws NumberFormatException if "serverID" is missing or not numeric, which ends
                // initialization through the outer catch.
                runtimeID = Long.parseLong( controlManager.getControl("serverID"));
                trace.debug("Runtime Server ID = {0}", runtimeID);
                
                // The data of the runtime stored in db must be
                // synchronized with those in the communication.properties file.
                // Thus we use the values from the file first,
                // then we re-read them from the db
                
                // Load serverName
                serverName = loadProperty("runtimeName");                
                trace.data("Runtime Server Name = {0}", serverName);
				trace.data("Runtime Server Name (unicode) = {0}", Convert.string2native(serverName));
            		   
                // Load organizationName
                customerName = loadProperty("organizationName");
                trace.data("Runtime Organization Name = {0}", customerName);
				trace.data("Runtime Organization Name (unicode) = {0}", Convert.string2native(customerName));
                           
                // Synchronize the serverName and organization names with those stored in db
                RuntimeCore.getInstance().updateRuntimeData(serverName, customerName);                
                // The database values win: after pushing the file values, the names are read back
                // so the client uses exactly what the database holds.
                serverName = ControlManager.getInstance().getControl("serverName");
                customerName = ControlManager.getInstance().getControl("organizationName");
                trace.data("After runtime DB synch: Runtime Server Name = {0}", serverName);
                trace.data("After runtime DB synch: Runtime Organization Name = {0}", customerName);
                
                // Load runtime password from the (single) truststore file
                pwdProperties = new Properties();
                try {
					pwdProperties.load(new FileInputStream(truststorePath));
					
					// The stored password is Base64-encoded ciphertext; a missing key passes null
					// to the decrypt call.
					runtimePassword = EncryptionAlgorithm.decrypt(pwdProperties.getProperty("runtimePassword"), "Base64");
                } catch (IOException e) {
                    trace.error(e);
                    trace.log("Error loading the "+truststorePath+" file");
                    throw e;
                }
                
            } else {
                trace.trace("Admin server scp client configuration...");
                
                // Admin servers installs the https protocol
                installHttpsProtocol(truststorePath);
                
            }
        } catch (Exception e) {
            trace.error(e);
            trace.log("Exception during client configuration initialization");
        }
    }

	public final static ClientConfiguration getInstance() {
		// Double-checked locking: the second null test stops two threads that both passed the
		// first from creating two instances.
		if (uniqueInstance == null) {
			synchronized(ClientConfiguration.class)	{
				if(uniqueInstance == null)	{
					uniqueInstance = new ClientConfiguration();
				}
			}
		}
		return uniqueInstance; 
	}
    
	public boolean useProxy() {
	    return useProxy;
	}
	
    /**
     * Use this method in all the cases when a neutral (http or https)
     * connection is fine.
     * 
     */
	public URL getAdminHttpsURL() {
	    // When SSL is disabled this is the same object as the http URL, so it is usable in every
	    // configuration.
	    return adminHttpsURL;
	}
	
    /**
     * An http only connection must be used only in rare cases,
     * that is when a service does not transmit any sensitive data whatsoever.
     * In the other cases use https.
     * 
     */
	public URL getAdminHttpURL() {
	    // When SSL is forced this returns the https URL, so a caller asking for http still gets
	    // https.
	    return adminHttpURL;
	}
	
    public String getProxyHostname() {
	    return proxyAddress; 
	}
	
	public String getProxyPort() {
	    return proxyPort; 
	}
	
	/**
     * @return the runtime server id, read from the db on every call
     */
    public long getRuntimeID() {
		// Reads the database on every call instead of returning the runtimeID cached in init; it
		// fails if init never set controlManager.
		return Long.parseLong(controlManager.getControl("serverID"));
    }
    
    public final String getRuntimeName() {
        return serverName;
    }
       
    public final String getRuntimeCustomerName() {
        return customerName;
    }
    
    public final String getRuntimePassword() {
	
        return runtimePassword;
    }
    
    
    /* PRIVATE UTILITIES */
    
    /**
     * Read the scp properties from file into local data members.
     * The use of http, host, port, forced or not, and other aspects
     * of admin server access may be related to server deployment
     * or to other administration/client aspects.
     * The client cannot create the components needed for communication
     * until this aspects have been determined and bound to some constants.
     * Here we simply load what has been detected by configuration.
     */
	private void loadScpProperties()	{
	
		adminAddress = loadProperty("server");
        adminPort = loadProperty("port");
        adminUri = loadProperty("URI");
        // A missing or non-"true" value (case-insensitive) yields false, so SSL and the proxy are
        // off by default.
        enableSSL = (new Boolean(loadProperty("enableSSL"))).booleanValue();
        if (enableSSL) {
        	sslPort = loadProperty("SSLPort");
        	forceSSL = (new Boolean(loadProperty("forceSSL"))).booleanValue();
        }
        useProxy = (new Boolean(loadProperty("useProxy"))).booleanValue();
        if (useProxy) {
            proxyAddress = loadProperty("proxy");
            proxyPort = loadProperty("proxyPort");
        }
	}
    
	/**
     * Read a property and performs local normalization of it.
     * @param key the property name
     * @return the requested property from the scp properties file.
     */
	private String loadProperty(String key) {
	    String s;
	    // Returns null when the key is absent; present values are trimmed, since trailing spaces
	    // in properties files are kept.
	    s = scpProperties.getProperty(key);
	    if (s != null)	{
	    	s = s.trim();
	    }
	    return s;
	}
	
	/**
     * Performs url creation for administration server
     * utilizing host, ports and name details loaded
     * from configuration.
     */
    private void createURLs() throws MalformedURLException, Exception {
        
        // We silently assume that the admin address
        // is a syntactically valid host name
        if ( adminAddress==null || adminAddress.trim().compareTo("") == 0 ) {
            throw new Exception("The Administration Server address seems invalid, it could be null or empty");
        } else {
            // adminUri is appended directly, so it must begin with "/"; a null port or URI becomes
            // the text "null" in the path.
            adminHttpPath = "http://" + adminAddress + ":" + adminPort + adminUri;
            adminHttpsPath = "https://" + adminAddress + ":" + sslPort + adminUri;
            
            // Serves according to data from setup options
            boolean httpOnly = (!enableSSL);
            boolean httpsOnly = (enableSSL && forceSSL);
            boolean httpAndHttps = (enableSSL && !forceSSL);
            
            // Creates here only the URLs that will be needed for server communication
            if (httpOnly) {
                trace.log("All services will use HTTP protocol");
                trace.trace("Creating HTTP url with path={0}", adminHttpPath);
                adminHttpURL = new URL(adminHttpPath);
                adminHttpsURL = adminHttpURL;
            } else if (httpsOnly) {
                trace.log("All services are forced to use HTTPS protocol ");
                trace.trace("Creating HTTPS url with path={0}", adminHttpsPath);
                adminHttpsURL = new URL(adminHttpsPath);
                adminHttpURL = adminHttpsURL;
            } else if (httpAndHttps) {
                trace.log("Services will use both HTTP and HTTPS protocols ");
                trace.trace("Creating HTTP url with path={0}", adminHttpPath);
                adminHttpURL = new URL(adminHttpPath);
                trace.trace("Creating HTTPS url with path={0}", adminHttpsPath);
                adminHttpsURL = new URL(adminHttpsPath);
            }
            
            if (useProxy) {
                trace.log("Services will use a proxy server");
                trace.trace("Proxy server configuration - Hostname={0}, Port={1}", 
                        new Object[] {proxyAddress, proxyPort});
                
                // Installs the http proxy unless HTTPS is forced
                if (!httpsOnly) {
                    trace.trace("Installing http proxy...");
                    ProtocolHandler.installHttpProxy(proxyAddress, proxyPort);
                }
                
                // Installs the https proxy
                if (enableSSL) {
                    trace.trace("Installing https proxy...");
                    ProtocolHandler.installHttpsProxy(proxyAddress, proxyPort);
                }
                
            } else {
                trace.log("Services will NOT use a proxy server");
            }
        }
    }
    
    /**
     * Installs the required https protocol and truststore.
     * @param truststorePath the path of the truststore file.
     */
    private void installHttpsProtocol(String truststorePath) {
        trace.trace("Installing IBM https protocol handler..");
        ProtocolHandler.installIbmHttpsProtocolHanlder();
        ProtocolHandler.installTruststore(truststorePath);
    }

}
