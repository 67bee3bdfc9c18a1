package com.ibm.it.rome.slm.scp.util.old;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.ProcessLocker;

import java.io.File;
import java.io.FileInputStream;
import java.security.Security;
import java.util.Properties;

/**
 *  a sort of library to package any steps
 *  aimed at correctly setting up a server-only environment and configurations
 *  possibly needed to be already running to correctly instantiate any services
 *  and clients to run in the same VM.
 *
 *
 */
public class ProtocolHandler {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private static TraceHandler.TraceFeeder  tracer               = new TraceHandler.TraceFeeder (ProtocolHandler.class);


    // constants for trust store initialization -----------------------

    /** Name of the truststore used by default in the server.  */
    private final static String  TRUSTSTORE_FILENAME = "key.jks";

    /** Name of the (sub)directory containing the truststore used by default in the server.  */
    private final static String  TRUSTSTORE_DIR      = "keystore";

    private static final String  JAVA_PROTOCOL_HANDLER_KEY        = "java.protocol.handler.pkgs";
    private static final String  JAVA_PROTOCOL_HANDLER_JSSE       = "com.ibm.net.ssl.internal.www.protocol";
    private static final String  JAVA_PROTOCOL_HANDLER_JSSE_2     = "com.ibm.net.ssl.www2.protocol";


    // private constructor (not constructible!)
    private ProtocolHandler()  {
    } // ProtocolHandler



    /**
     *  This method installs the default IBM HTTPS protocol handler,
     *  prepending it to other defined handlers.
     */
    public static final void installIbmHttpsProtocolHanlder()  {
		tracer.entry ("installIbmHttpsProtocolHanlder");
		boolean       jsse2Mode = false;
		String    currentVers = System.getProperty("java.version");
		tracer.jtrace("installIbmHttpsProtocolHanlder", "The java version is " + currentVers);
		// Versions at 1.5.0 or later use the JSSE2 handler package and socket factory.
		if (Version.compareVersion(currentVers, "1.5.0") >= 0)
			jsse2Mode = true;

		String        newPkg = null;
		if (jsse2Mode) {
			// jsse2
			tracer.jtrace("installIbmHttpsProtocolHanlder", "Installing JSSE 2 provider...");
			newPkg = JAVA_PROTOCOL_HANDLER_JSSE_2;
		} else {
			// standard jsse
			tracer.jtrace("installIbmHttpsProtocolHanlder", "Installing JSSE provider...");
			newPkg = JAVA_PROTOCOL_HANDLER_JSSE;
		}

		Properties p = System.getProperties();
		String     s = System.getProperty (JAVA_PROTOCOL_HANDLER_KEY);
		if (s == null) {
	    	p.put (JAVA_PROTOCOL_HANDLER_KEY, newPkg);

		} else {
			// add the new package BEFORE any others...
	    	s = newPkg.concat("|").concat(s);
	    	p.put (JAVA_PROTOCOL_HANDLER_KEY, s);
		}

		// Writes back the same global properties object; every change here is process-wide.
		System.setProperties (p);

		if (jsse2Mode) {
			// jsse2
			tracer.jtrace("installIbmHttpsProtocolHanlder", "Updating ssl socket factory provider...");
			// A security property, separate from the system properties, that selects the default
			// SSL socket factory class.
			Security.setProperty("ssl.SocketFactory.provider", "com.ibm.jsse2.SSLSocketFactoryImpl");
		}

    	tracer.exit ("installIbmHttpsProtocolHanlder");
	} // installIbmHttpsProtocolHanlder



    /**
     *  This method installs the proxy of the same name to be used by the
     *  default IBM HTTPS protocol handler.
     */
    public static final void installHttpsProxy (String host, String port)  {
		Properties p = System.getProperties();
		p.put ("https.proxyHost", host);
		p.put ("https.proxyPort", port);
		System.setProperties (p);

	} // installHttpsProxy



    /**
     *  This method installs the proxy of the same name to be used by the
     *  default IBM HTTP protocol handler.
     */
    public static final void installHttpProxy (String host, String port)  {
		Properties p = System.getProperties();
		p.put ("http.proxyHost", host);
		p.put ("http.proxyPort", port);
		System.setProperties (p);

	} // installHttpProxy


    // code for trust store initialization -------------------------------------

    /**
     *  This method sets up the IBM HTTPS protocol handler (via system properties)
     *  to use the given store as trust store holder.
     */
    public static final void installTruststore (String certPathName)  {
		Properties p = System.getProperties();

		String confFileLocation = SlmRoot.getInstance().getConfFileLocation();
		String keystore = null;
		// Avoids a doubled separator. The store is resolved as a sibling keystore directory of the
		// conf directory, for example conf/../keystore/key.jks.
		if(confFileLocation.endsWith(File.separator))
			keystore = confFileLocation+".."+File.separator+TRUSTSTORE_DIR+File.separator+TRUSTSTORE_FILENAME;
		else
			keystore = confFileLocation+File.separator+".."+File.separator+TRUSTSTORE_DIR+File.separator+TRUSTSTORE_FILENAME;

		p.put ("javax.net.ssl.trustStore", keystore);

		// read the obfuscated password from the given properties file

		Properties   keyOptionalProps = new Properties ();    // allocate never null regardless successful load of file
		String pathNameProperties = null;
		String trustStorePasswd = null;

		try {
			// getParent returns null for a bare file name, and that null is what gets passed to
			// the lock.
			pathNameProperties = new File (certPathName).getParent();
			tracer.jtrace("installTruststore", "engaging inter-process lock");
			// The lock covers the properties file read, so it must be released in the finally
			// block even when the load fails.
			ProcessLocker.LockId            lockId = ProcessLocker.engage (pathNameProperties);
			try {
				FileInputStream  inStream = new FileInputStream(certPathName);
				keyOptionalProps.load(inStream);
				inStream.close();

			} finally {
				tracer.jtrace("installTruststore", "dismissing inter-process lock");
				ProcessLocker.dismiss (lockId);
			}

			String       trustStorePasswdRaw = keyOptionalProps.getProperty ("trustStorePassword");
			if (trustStorePasswdRaw != null) {
		    	// The stored value is encrypted and must be decrypted before it is published as a
		    	// system property.
		    	trustStorePasswd = EncryptionAlgorithm.symmDecryptTrustStorePasswd(trustStorePasswdRaw);
		    	p.put ("javax.net.ssl.trustStorePassword", trustStorePasswd);
			}
			else {
		    	tracer.log("WARNING: Cannot load key.jks password. The TrustStorePassword is null. But SSL will work the same.");
			}
		} catch (Exception e) {
			tracer.log("Cannot load key.jks password: "+e.getMessage());
			tracer.error(e);
		} finally {
			// Runs even after a failure, so the truststore path is always set, with or without a
			// password.
			System.setProperties (p);
		}

	} // installTruststore


} // ProtocolHandler...
