/*
 * Reads a saved properties file and rewrites its settings into the key layout the current code
 * expects, choosing its steps by comparing the source version string against fixed thresholds with
 * VersionTokenizer. migrateScp loads the file either as plain text or through EncodedInputStream.
 * For older sources it hands the admin and proxy URL strings to two parsers, and each parser
 * writes its derived keys into one shared output Properties. Both parsers split a URL the same
 * way: trim it, take the scheme before the first colon, check it with isValidProtocol, then read
 * the host and optional port after "//".
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.common.util.EncodedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Properties;

/**
 * The utility class <CODE>StructureMigrator</CODE> is used to migrate the
 * properties of an SCP file written by an older version to the current structure.
 */
public class StructureMigrator {

    public static final String ADMINPATH = "adminpath";

    public static final String PROXYPATH = "proxy";

    public static final String SERVER = "server";

    public static final String PORT = "port";

    public static final String URI = "URI";

    public static final String ENABLE_SSL = "enableSSL";

    public static final String SSL_PORT = "SSLPort";

    public static final String FORCE_SSL = "forceSSL";

    public static final String USE_PROXY = "useProxy";

    public static final String PROXY = "proxy";

    public static final String PROXY_PORT = "proxyPort";

    public static final String RUNTIME_NAME = "runtimeName";

    public static final String CUSTOMER_NAME = "customerName";

    /**
     * For sources below 1.2.0 this returns a new Properties holding only the server, proxy,
     * runtime and customer keys; any other input key is not copied.
     */
    public static final Properties migrateScp(File scp, String fromVersion, String toVersion)
            throws MalformedURLException, FileNotFoundException, IOException {
    	
        Properties output = new Properties();
        
        Properties input = new Properties();
        FileInputStream fis = new FileInputStream(scp);
        
        VersionTokenizer fromVersionTokenized = new VersionTokenizer(fromVersion);
        // Versions below 1.1.1 are loaded as plain properties text, while 1.1.1 and later are read
        // through EncodedInputStream, so this threshold decides how the file bytes are
        // interpreted.
        if (fromVersionTokenized.isLowerThan(new VersionTokenizer("1.1.1"))) {
            /* Files from versions before 1.1.1 are not encoded */
            input.load(fis);
        } else {
            EncodedInputStream eis = new EncodedInputStream(fis);
            input.load(eis);
        }

        // The comparison is numeric per part, so "1.10.0" counts as above "1.2.0" and takes the
        // pass-through branch.
        if (fromVersionTokenized.isLowerThan(new VersionTokenizer("1.2.0"))) {

            migrateAdminpath(input.getProperty(ADMINPATH), output);
            migrateProxy(input.getProperty(PROXYPATH), output);
            if (input.getProperty(RUNTIME_NAME) != null)
                output.setProperty(RUNTIME_NAME, input.getProperty(RUNTIME_NAME));
            if (input.getProperty(CUSTOMER_NAME) != null)
                output.setProperty(CUSTOMER_NAME, input.getProperty(CUSTOMER_NAME));
        
        } else {
            
            // The loaded Properties object itself is returned, and the empty one created earlier
            // is dropped.
            output = input;
            
        }

        return output;
        
    }

    // Cannot instantiate this class
    private StructureMigrator() {
    }

    /**
     * Does nothing when adminpath is null, so no server, port or SSL keys appear in the result.
     */
    private static void migrateAdminpath(String adminpath, Properties result) throws MalformedURLException {

        String server = null;
        String protocol = null;
        int port = -1;
        int sslPort = -1;
        
        if (adminpath != null) {

            int start = 0;
            
            int limit = adminpath.length();
    
            // Any character at or below a space counts as whitespace and is trimmed from both ends
            // before parsing.
            while ((limit > 0) && (adminpath.charAt(limit - 1) <= ' ')) {
                limit--;
            }
            
            while ((start < limit) && (adminpath.charAt(start) <= ' ')) {
                start++;
            }
            
            int c;
            
            // The scan stops at the first '/', so a colon after a slash is not taken as the scheme
            // separator; "host/a:b" has no protocol and throws.
            for (int i = start; i < limit && (c = adminpath.charAt(i)) != '/'; i++) {
                if (c == ':') {
                    protocol = adminpath.substring(start, i).toLowerCase();
                    start = i + 1;
                    break;
                }
            }
           
            if (protocol == null)
                throw new MalformedURLException("No protocol: " + adminpath);

            isValidProtocol(protocol);

            // Host and port are read only when "//" follows the scheme; because semiColon must be
            // above 0, a leading ':' keeps the whole text as the host.
            if ((start <= limit - 2) && (adminpath.charAt(start) == '/') && (adminpath.charAt(start + 1) == '/')) {
                start += 2;
                int endHostPort = adminpath.indexOf('/', start);

                if (endHostPort < 0) {
                    endHostPort = limit;
                }

                String hostPort = adminpath.substring(start, endHostPort);
                int limitHostPort = hostPort.length();
                
                int semiColon = hostPort.indexOf(':');
                if (semiColon > 0) {
                    server = hostPort.substring(0, semiColon);
                    // A non-numeric port makes parseInt throw NumberFormatException.
                    port = Integer.parseInt(hostPort.substring(semiColon + 1, limitHostPort));
                } else {
                    server = hostPort.substring(0, limitHostPort);
                }
            }

            boolean enableSSL;
            if (protocol.equals("https")) {
                enableSSL = true;
            } else {
                enableSSL = false;
            }

            if (port == -1) {
                sslPort = 443;
                port = 80;
            } else if (enableSSL) {
                sslPort = port;
                port = 80;
            } else {
                sslPort = 443;
            }

            result.setProperty(SERVER, server);
            result.setProperty(PORT, Integer.toString(port));
            // The URI and forceSSL values are fixed and not taken from the old path.
            result.setProperty(URI, "/slmadmin/service");
            result.setProperty(ENABLE_SSL, new Boolean(enableSSL).toString());
            result.setProperty(SSL_PORT, Integer.toString(sslPort));
            result.setProperty(FORCE_SSL, "true");
        }
        
    }
    
    private static void migrateProxy(String proxy, Properties result) throws MalformedURLException {

        String proxyHost = null;
        String proxyProtocol;
        boolean useProxy=false;
        int start=0;
        int limit=0;
        int proxyPort=-1;

        // Unlike the admin path, a proxy URL without a port leaves proxyPort at -1, which is
        // written as "-1".
        if (proxy != null) {

        	useProxy = true;
            proxyProtocol = null;

             limit = proxy.length();
            start = 0;

            while ((limit > 0) && (proxy.charAt(limit - 1) <= ' ')) {
                limit--;
            }
            
            while ((start < limit) && (proxy.charAt(start) <= ' ')) {
                start++;
            }

            int c;
            
            for (int i = start; i < limit && (c = proxy.charAt(i)) != '/'; i++) {
                if (c == ':') {
                    proxyProtocol = proxy.substring(start, i).toLowerCase();
                    start = i + 1;
                    break;
                }
            }

            if (proxyProtocol == null)
                throw new MalformedURLException("no protocol: " + proxy);

            isValidProtocol(proxyProtocol);

            if ((start <= limit - 2) && (proxy.charAt(start) == '/' && proxy.charAt(start + 1) == '/')) {

                start += 2;
                int endHostPort = proxy.indexOf('/', start);
                if (endHostPort < 0) {
                    endHostPort = limit;
                }
                String hostPort = proxy.substring(start, endHostPort);
                int limitHostPort = hostPort.length();
                
                int semiColon = hostPort.indexOf(':');
                if (semiColon > 0) {
                    proxyHost = hostPort.substring(0, semiColon);
                    proxyPort = Integer.parseInt(hostPort.substring(semiColon + 1, limitHostPort));
                } else {
                    proxyHost = hostPort.substring(0, limitHostPort);
                }
            }

        } else { 

            // With no proxy entry, the defaults "none" and 8080 are written with useProxy false.
            useProxy = false;
            proxyHost = "none";
            proxyPort = 8080;

        }

        result.setProperty(USE_PROXY, new Boolean(useProxy).toString());
        result.setProperty(PROXY, proxyHost);
        // The PROXY output key equals the PROXYPATH input key "proxy", so the output holds the
        // parsed host under the same name the input used for the whole URL.
        result.setProperty(PROXY_PORT, Integer.toString(proxyPort));

    }

    /**
     * Callers lowercase the protocol first, so "HTTPS" passes; anything other than http or https
     * throws MalformedURLException.
     */
    private static void isValidProtocol(String protocol) throws MalformedURLException {
        if (!(protocol.equals("http")) && !(protocol.equals("https")))
            throw new MalformedURLException("Unknown protocol: " + protocol);
    }
    
}
