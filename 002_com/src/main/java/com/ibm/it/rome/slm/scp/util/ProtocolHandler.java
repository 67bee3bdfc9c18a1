/*
 * Sets JVM-wide system properties so that later https and http connections use a chosen protocol
 * handler package, optional proxies and a truststore with its password.
 * installIbmHttpsProtocolHanlder compares java.version with 1.5.0 through Version.compareVersion
 * to pick the JSSE or JSSE2 handler package, and for 1.5 or later also sets the SSL socket factory
 * security property. installTruststore builds the truststore path from the configuration file
 * location. It reads an encrypted password from a properties file while holding an inter-process
 * lock on that file's directory, then decrypts it. Every method writes into the shared System
 * properties, so the handler method should run before the first https URL is created, because the
 * JVM caches a protocol handler once it has been resolved.
 */
package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.Copyright;
import com.ibm.it.rome.slm.system.ProcessLocker;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.Version;

import java.io.File;
import java.io.FileInputStream;
import java.security.Security;
import java.util.Properties;

/**
 * It installs the handler needed to support the specified protocol.
 * Load the environment variables of agent
 */
public class ProtocolHandler {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
	
	/**
	 * The tracer is bound to this class's Class object.
	 */
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ProtocolHandler.class);
 	/**
 	 * The truststore is expected at ../keystore/key.jks, relative to the configuration file
 	 * location.
 	 */
 	private static final String TRUSTSTORE_FILENAME = "key.jks";
 	private static final String TRUSTSTORE_DIR = "keystore";
 	
	/**
	 * Standard JVM property holding a "|"-separated list of package prefixes that are searched for
	 * URL protocol handlers.
	 */
	private static final String JAVA_PROTOCOL_HANDLER_KEY = "java.protocol.handler.pkgs";
	private static final String JAVA_PROTOCOL_HANDLER_JSSE = "com.ibm.net.ssl.internal.www.protocol";
	private static final String JAVA_PROTOCOL_HANDLER_JSSE_2 = "com.ibm.net.ssl.www2.protocol";

	
//-------------------------------------------------------------------------	
	private ProtocolHandler(){}
	
	/**
	 * Installs the JSSE Provider for https protocol handling
	 * if java version is previous to 1.5 installs JSSE Provider
	 * otherwise installs JSSE2 provider
	 */
	public static final void installIbmHttpsProtocolHanlder() {
		tracer.entry("installIbmHttpsProtocolHanlder");

		String packageName;
		String handlerlibrary;
    	Properties properties;
		boolean isJRE15 = false;
		String javaVersion = System.getProperty("java.version");
		tracer.jtrace("installIbmHttpsProtocolHanlder", "The java version is " + javaVersion);

		// A result of zero or more means the running JVM reports version 1.5.0 or later, which
		// selects the JSSE2 package and the socket factory change below.
		int result = Version.compareVersion(javaVersion, "1.5.0");
		if(result >= 0)
			isJRE15 = true;

		if(isJRE15){
			tracer.jtrace("installIbmHttpsProtocolHanlder", "Installing JSSE 2 provider...");
			packageName = JAVA_PROTOCOL_HANDLER_JSSE_2;
		} 
		else {
			tracer.jtrace("installIbmHttpsProtocolHanlder", "Installing JSSE provider...");
			packageName = JAVA_PROTOCOL_HANDLER_JSSE;
		}

		properties = System.getProperties();		
		handlerlibrary = System.getProperty(JAVA_PROTOCOL_HANDLER_KEY);

		if (handlerlibrary== null) {
			properties.put(JAVA_PROTOCOL_HANDLER_KEY, packageName);
		} else {
			// The chosen package is prepended, so it is searched before any handler packages
			// already configured: an existing value "a.b" becomes packageName + "|a.b". Calling
			// this method again prepends the package a second time.
			properties.put(JAVA_PROTOCOL_HANDLER_KEY, packageName.concat("|").concat(handlerlibrary));
		}

		System.setProperties(properties);
		
		if(isJRE15){
			tracer.jtrace("installIbmHttpsProtocolHanlder", "Updating ssl socket factory provider...");
			// Only on 1.5 or later is the default SSL socket factory pointed at the JSSE2
			// implementation class. Older JVMs keep their configured factory.
			Security.setProperty("ssl.SocketFactory.provider","com.ibm.jsse2.SSLSocketFactoryImpl");
		}
		
		tracer.exit("installIbmHttpsProtocolHanlder");
	}

	/**
	 * Installs the https proxy libraries
	 */
	public static final void installHttpsProxy(String httpsProxyHost, String httpsProxyPort) {
    	// Values are stored as given; Properties is a Hashtable, so a null host or port makes put
    	// throw NullPointerException.
    	Properties properties = System.getProperties();
    	
        properties.put("https.proxyHost", httpsProxyHost);    
        properties.put("https.proxyPort", httpsProxyPort);
    
        System.setProperties(properties);
	}

	/**
	 *	Installs the http proxy libraries
	 */
	public static final void installHttpProxy(String httpProxyHost, String httpProxyPort) {
    	// Same as installHttpsProxy but for plain http; null arguments throw NullPointerException
    	// for the same reason.
    	Properties properties = System.getProperties();
    	
        properties.put("http.proxyHost", httpProxyHost);    
        properties.put("http.proxyPort", httpProxyPort);
    
        System.setProperties(properties);
	}

	/**
	 * Installs the trustStore libraries for ssl communicatio
	 *  
 	 * @param keyTrustStoreJks
	 */
	public static final void installTruststore(String keyTrustStoreJks) {
    	Properties properties = System.getProperties();
 		Properties keyProperties = new Properties();
 		FileInputStream fis = null ;
 		String conffilelocation = SlmRoot.getInstance().getConfFileLocation() ;
 		
	    //maps TrustStore key.jks to the agent keystore directory
       	String trustStoreJksLocation = null ;
       	// The check avoids a doubled separator: "x/conf/" and "x/conf" both give
       	// "x/conf/../keystore/key.jks".
       	if (conffilelocation.endsWith(File.separator))
       		trustStoreJksLocation = conffilelocation + ".." + File.separator + TRUSTSTORE_DIR +File.separator + TRUSTSTORE_FILENAME;
       	else
       		trustStoreJksLocation = conffilelocation + File.separator + ".."  + File.separator + TRUSTSTORE_DIR + File.separator + TRUSTSTORE_FILENAME;

		// The truststore location is recorded before the password is read, so it is still applied
		// if reading the password fails.
		properties.put("javax.net.ssl.trustStore", trustStoreJksLocation);

		// recoverig the trustStore Password
		try {
 			File file = new File(keyTrustStoreJks);
			String lockDir = file.getParent();
 			
 			tracer.jtrace("installTruststore", "engaging inter-process lock");
 			// The lock is taken on the directory that contains the password file, and the finally
 			// block releases it even when opening or loading the file throws.
 			ProcessLocker.LockId lockId = ProcessLocker.engage(lockDir);
 			try {
 				fis = new FileInputStream(keyTrustStoreJks);
 				keyProperties.load(fis);
 				fis.close();
 			} finally {
 				tracer.jtrace("installTruststore", "dismissing inter-process lock");
 				ProcessLocker.dismiss(lockId);
 			}
 			
 			// The file keeps the password encrypted under the key "trustStorePassword"; only the
 			// decrypted value goes into javax.net.ssl.trustStorePassword.
 			String pwd = keyProperties.getProperty("trustStorePassword");
 			if (pwd != null){
	// Decrypt the truststore password
 				pwd = EncryptionAlgorithm.symmDecryptTrustStorePasswd(pwd);
 				properties.put("javax.net.ssl.trustStorePassword", pwd);
 			} else {
				tracer.log("WARNING: Cannot load key.jks password. The TrustStorePassword is null. But SSL will work the same.");
 			}
 		}
 		catch (Exception e) {
	    	tracer.log("Cannot load key.jks password: " + e.getMessage());
	        tracer.error(e);
 		}
        finally {
        	// Runs on every path, so the truststore location, and the password when it was
        	// decrypted, are always written back to the system properties.
        	System.setProperties(properties);
        }
	}
}
