package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.common.util.EncodedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Properties;

/**
 * The StructureMigrator class is responsible for providing API's to
 * check. convert and migrate configuration files that have changed 
 * over time.
 */
public class StructureMigrator {
	
	public static final String ADMINPATH    = "adminpath";
	public static final String PROXYPATH    = "proxy";
	
	public static final String SERVER       = "server";
	public static final String PORT         = "port";
	public static final String URI          = "URI";
	public static final String ENABLE_SSL   = "enableSSL";
	public static final String SSL_PORT     = "SSLPort";
	public static final String FORCE_SSL    = "forceSSL";
	public static final String USE_PROXY    = "useProxy";
	public static final String PROXY        = "proxy";
	public static final String PROXY_PORT   = "proxyPort";
	public static final String RUNTIME_NAME = "runtimeName";
    public static final String CUSTOMER_NAME = "customerName";
	
	/**
	 * Private constructor to prevent object creation.
	 */
	private StructureMigrator() {
		super();
	} // end StructureMigrator()

	/**
	 * Migrate a SCP parameter file up to the latest version.
	 * 
	 * @param file The properties file to migrate.
	 * @param curVersion The current version of the file as String.
	 * @param curUuid The current UUID value as String.
	 */
	public static final Properties migrateScp(File file, String curVersion,
			String curUuid) throws MalformedURLException, 
				FileNotFoundException, IOException {
		Properties newFile = new Properties();
		Properties oldFile = new Properties();
		FileInputStream fis = new FileInputStream(file);
		
		/* If the version is lower than 1.1.1 the file is read as a 
		 * plain properties file, otherwise through an EncodedInputStream.
		 */
		VersionTokenizer curVer = new VersionTokenizer(curVersion);
		// Files from versions below 1.1.1 are plain text; newer ones must go through
		// EncodedInputStream or the keys will not parse.
		if (curVer.isLowerThan(new VersionTokenizer("1.1.1"))) {
			oldFile.load(fis);
		} else {
			oldFile.load(new EncodedInputStream(fis));
		}
		
		// Only files below 1.2.0 are rebuilt; any keys other than the ones migrated here are
		// dropped from the result.
		if (curVer.isLowerThan(new VersionTokenizer("1.2.0"))) {
			/* The adminpath and proxy parameters have been changed. Need
			 * to convert them to the new format.
			 */
			
			// Migrate the adminpath
			migrateAdminpath(oldFile.getProperty(ADMINPATH), newFile);
			
			// Migrate the proxy
			migrateProxy(oldFile.getProperty(PROXYPATH), newFile);
			
			// Copy the runtimeName
			if (oldFile.getProperty(RUNTIME_NAME) != null)
				newFile.setProperty(RUNTIME_NAME, 
					(String) oldFile.getProperty(RUNTIME_NAME));
            // Copy the customerName
            if (oldFile.getProperty(CUSTOMER_NAME) != null)
                newFile.setProperty(CUSTOMER_NAME, 
                    (String) oldFile.getProperty(CUSTOMER_NAME));
		} else {
			// Already the latest version
			newFile = oldFile;
		}
			
		// Return the version 1.2.0 file
		return newFile;
	}

	/**
	 * Migrate the old adminpath parameter into the new parameter sections:
	 * <ul>
	 * <li>server</li>
	 * <li>port</li>
	 * <li>URI</li>
	 * <li>enableSSL</li>
	 * <li>SSLPort</li>
	 * <li>forceSSL</li>
	 * </ul>
	 * 
	 * @param prop The property to parse.
	 * @param newFile The map with new properties.
	 */
	private static void migrateAdminpath(String prop, 
			Properties newFile) throws MalformedURLException {
		// A missing adminpath writes none of the server, port, URI and SSL keys.
		if (prop != null) {
			// No adminpath is OK...
			
			// Parse the adminpath
			int i, limit, start = 0;
			String protocol = null, host = null;
			int port = -1, file = -1;

			// strip leading and trailing whitespace
			limit = prop.length();
			// Characters up to and including space count as whitespace, so control characters are
			// trimmed too.
			while ((limit > 0) && (prop.charAt(limit - 1) <= ' ')) 
				limit--;
			while ((start < limit) && (prop.charAt(start) <= ' ')) 
				start++;

			// do we have a protocol name?
			for (i = start; i < limit; i++) {
				char c = prop.charAt(i);
				if (c == '/') break;
				if (c == ':') {
					protocol = prop.substring(start, i).toLowerCase();
					start = i + 1;
					break;
				} // end if
			} // end for

			if (protocol == null) {
				// No protocol found.
				throw new MalformedURLException(
						"No protocol: " + prop);
			} // end if

			// Check the protocol
			isValidProtocol(protocol);

			// get the port and host
			if ((start <= limit - 2) && (prop.charAt(start) == '/')
					 && (prop.charAt(start + 1) == '/')) {
				start += 2;
				i = prop.indexOf('/', start);
				if (i < 0)
					i = limit;
                // host points to the string from start to limit that 
				// represent the host and port to be validated.
				String host_port = prop.substring(start, i);
				int end = host_port.length();
				// The first ':' splits host from port, so an IPv6 literal would be split wrongly;
				// a non-numeric port throws NumberFormatException.
				int lastSep = host_port.indexOf(':');
				// A leading ':' (empty host) is not treated as a separator, so the whole text
				// becomes the host.
				if (lastSep > 0) {
					// We have a host and port.
					host = host_port.substring(0, lastSep);
					port = Integer.parseInt(host_port.substring(
							lastSep + 1, end));
				} else {
					// No port. Set only the hostname ...
					host = host_port.substring(0, end);
				} // end if
			}  // end if for :
			
			// Process protocol
			boolean ssl;
			if (protocol.equals("https")) {
				ssl = true;
			} else {
				ssl = false;
			} // end if 
			
			// Process port / SSL port
			int basePort, sslPort;
			if (port == -1) {
				// Default values
				sslPort = 443;
				basePort = 80;
			} else {
				if (ssl) {
					sslPort = port;
					basePort = 80;
				} else {
					basePort = port;
					sslPort = 443;
				} // end if
			} // end if

			// Set the parameters
			newFile.setProperty(SERVER, host);
			newFile.setProperty(PORT, Integer.toString(basePort));
			// The URI is always fixed; any path in the old adminpath is discarded.
			newFile.setProperty(URI, "/slmadmin/service");
			newFile.setProperty(ENABLE_SSL, (new Boolean(ssl)).toString());
			newFile.setProperty(SSL_PORT, Integer.toString(sslPort));
			// forceSSL is written as true whatever the old scheme was.
			newFile.setProperty(FORCE_SSL,"true");
		} // end if
	} // end migrateAdminpath()
	
	/**
	 * Migrate the old proxy parameter into the new parameter sections:
	 * <ul>
	 * <li>useProxy</li>
	 * <li>proxy</li>
	 * <li>proxyPort</li>
	 * </ul>
	 * 
	 * @param prop The property to parse.
	 * @param newFile The map with new properties.
	 */
	private static void migrateProxy(String prop, 
			Properties newFile) throws MalformedURLException {
		String protocol, host;
		int port;
        boolean useProxy;

		// The proxy parsing repeats the adminpath rules: same whitespace trim, scheme check and
		// host:port split.
		if (prop != null) {
			useProxy = true;
			int i, limit, start = 0;
			protocol = null;
			host = null;
			port = -1;

			// strip leading and trailing whitespace
			limit = prop.length();
			while ((limit > 0) && (prop.charAt(limit - 1) <= ' ')) 
				limit--;
			while ((start < limit) && (prop.charAt(start) <= ' ')) 
				start++;

			// do we have a protocol name?
			for (i = start; i < limit; i++) {
				char c = prop.charAt(i);
				if (c == '/') break;
				if (c == ':') {
					protocol = prop.substring(start, i).toLowerCase();
					start = i + 1;
					break;
				} // end if
			} // end for

			if (protocol == null) {
				// No protocol found.
				throw new MalformedURLException(
						"no protocol: " + prop);
			} // end if

			// Check the protocol
			isValidProtocol(protocol);

			// get the port and host
			if ((start <= limit - 2) && (prop.charAt(start) == '/')
					 && (prop.charAt(start + 1) == '/')) {
				start += 2;
				i = prop.indexOf('/', start);
				if (i < 0)
					i = limit;
                // host points to the string from start to limit that 
				// represent the host and port to be validated.
				String host_port = prop.substring(start, i);
				int end = host_port.length();
				int lastSep = host_port.indexOf(':');
				if (lastSep > 0) {
					// We have a host and port.
					host = host_port.substring(0, lastSep);
					port = Integer.parseInt(host_port.substring(
							lastSep + 1, end));
				} else {
					// No port. Set only the hostname ...
					host = host_port.substring(0, end);
				} // end if
			} // end if
		} else {
			// Use default values.
			useProxy = false;
			// With no old proxy the defaults are useProxy=false, proxy "none" and proxyPort 8080.
			host = "none";
			port = 8080;
		} // end if

        // Set the values.
		newFile.setProperty(USE_PROXY, (new Boolean(useProxy)).toString());
		newFile.setProperty(PROXY, host);
		newFile.setProperty(PROXY_PORT, Integer.toString(port));
	} // end migrateProxy()
	
	/**
	 * Check to see if the protocol type is a valid type.
	 * 
	 * @param protocol The protocol type.
	 */
	private static void isValidProtocol(String protocol) 
			throws MalformedURLException {
		// The match is on the scheme already lowercased, so "HTTP:" passes.
		if (!protocol.equals("http") && !protocol.equals("https")) {
			throw new MalformedURLException(
					"Unknown protocol: " + protocol);
		} // end if
	} // end isValidProtocol()

} // end StructureMigrator
