package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.jsse.JSSEProvider;

import java.io.File;
import java.io.FileInputStream;
import java.security.Security;
import java.util.Properties;

/**
 *	Static class used to install a protocol handler and other
 *  settings used to deal with secure connections.
 */
public class ProtocolHandler {
	
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ProtocolHandler.class);

	private static final String TRUSTSTORE_FILENAME = "key.jks";                //$NON_NLS_1$
	private static final String TRUSTSTORE_DIR = "keystore";                    //$NON_NLS_1$
		
	/** Private constructor to avoid instantiation: this must be a static class. */
	private ProtocolHandler() {

	}


	/**
	 *	Method to install the protocol handlers for secure connection.
	 */
	static public final void installIbmHttpsProtocolHanlder() {
		
		// Install the IBM Provider
		try {
			// Add JSSE as default security provider if needed
			if (Security.getProvider("com.ibm.jsse.JSSEProvider") == null) { //$NON_NLS_1$
				// The provider is added only when the lookup by that name finds nothing, so
				// repeated calls do not register it twice.
				Security.addProvider(new JSSEProvider());
			}
		} catch (Exception e) {
			tracer.debug("Cannot install com.ibm.jsse.JSSEProvider provider: {0}", e.getMessage()); //$NON_NLS_1$
			tracer.error(e);
		}
		

		// Get the standard java properties
		Properties props = System.getProperties();
		
		// Install the IBM general purpose url handler
		String currentHandler = System.getProperty("java.protocol.handler.pkgs"); //$NON_NLS_1$
		if (currentHandler == null) {
			// The new package is put before any existing handler packages, joined with '|', so it
			// takes precedence over them.
			props.put("java.protocol.handler.pkgs", "com.ibm.net.ssl.internal.www.protocol"); //$NON_NLS_1$; //$NON_NLS_2$
		} else {
			props.put("java.protocol.handler.pkgs", "com.ibm.net.ssl.internal.www.protocol|" + currentHandler); //$NON_NLS_1$; //$NON_NLS_2$
		}
		
		// Set properties
		System.setProperties(props);
		
	}

	
	
	/**
	 * Method to install the proxy settings for https connection.
	 */
	static public final void installHttpsProxy(String host, String port) {
		
		// Get the standard java properties
		Properties props = System.getProperties();
		
		// Set properties
		props.put ("https.proxyHost", host); //$NON_NLS_1$
		props.put ("https.proxyPort", port); //$NON_NLS_1$
		
		// Set properties
		System.setProperties(props);

	}
	
	
	/**
	 * Method to install the proxy settings for http connection.
	 */
	static public final void installHttpProxy(String host, String port) {
	
		// Get the standard java properties
		Properties props = System.getProperties();
		
		// Set properties
		props.put ("http.proxyHost", host); //$NON_NLS_1$
		props.put ("http.proxyPort", port); //$NON_NLS_1$
		
		// Set properties
		System.setProperties(props);
		
	}
	

	
	
	/**
	 *	Method used to install a trustStore for secure connections.
	 */
	public static final void installTruststore(String passwordfileFullPathName) {

		String fileSeparator = File.separator;
		// Get the standard java properties
		Properties props = System.getProperties();
		String runtime = SlmRoot.getInstance().getConfFileLocation();

		String truststorefullname = null;
		// Both branches build <conf>/../keystore/key.jks; only the separator before ".." differs.
		if (runtime.endsWith(fileSeparator))
			truststorefullname = runtime + ".." + fileSeparator + TRUSTSTORE_DIR + fileSeparator + TRUSTSTORE_FILENAME;
		else
			truststorefullname = runtime + fileSeparator + ".." + fileSeparator + TRUSTSTORE_DIR + fileSeparator + TRUSTSTORE_FILENAME;

		props.put("javax.net.ssl.trustStore", truststorefullname); //$NON_NLS_1$

		// Read the encrypted truststore password from the given file
		Properties pwdIn = new Properties();

		try {
			// The password file stream is never closed here.
			pwdIn.load(new FileInputStream(passwordfileFullPathName));
			String key = pwdIn.getProperty("trustStorePassword");
			if (null != key) {
				props.put("javax.net.ssl.trustStorePassword", EncryptionAlgorithm.decrypt(key, "Base64"));
			} else {
				tracer.log("WARNING: Cannot load key.jks password. The TrustStorePassword is null. But SSL will work the same.");
			}
		} catch (Exception e) {
			tracer.log("Cannot load key.jks password: " + e.getMessage());
			tracer.error(e);
			return;
		} finally {

			// Store properties
			System.setProperties(props);
		}
	}
}
