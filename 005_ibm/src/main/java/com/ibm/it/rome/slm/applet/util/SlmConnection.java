package com.ibm.it.rome.slm.applet.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The SlmConnection class is used during the download operation to download the files.
 * <br>All the methods of this classes, return errors directly to the invoker.
 */
class SlmConnection {
    /**
     * The instance of the SLM logger, used to get traces.
     */
    private SlmLogger logger = new SlmLoggerImpl((slmConnectionClass == null ? (slmConnectionClass = loadClass("com.ibm.it.rome.slm.applet.util.SlmConnection")) : slmConnectionClass).getName());
    
    /**
     * The protocol used by the connection
     */
    private String protocol = null;
    
    /**
     * The host used for the connection
     */
    private String host = null;
    
    /**
     * The port used for the connection. If the port is not set, the default port used is 80 for http and 
     * 443 for https
     */
    private int port = -1;
    
    /**
     * The uri used for the connection
     */
    private String uri = null;
    
    /**
     * The URL connection
     */
    private URLConnection connection = null;
    
    /**
     * The constant used for the default port to be used for the http connection.
     */
    private static final int DEFAULT_HTTP_PORT = 80;
    
    /**
     * The constant used for the default port to be used for the https connection.
     */
    private static final int DEFAULT_HTTPS_PORT = 443;
    
    /**
     * The constant used to identifying the https protocol
     */
    private static final String HTTPS_PROTOCOL = "https";
    
    /**
     * The constructor. Build a new instance of the SlmConnection class.
     * @param protocol The protocol to be used for the connection
     * @param host The host to be used for the connection
     * @param port The port to be used for the connection
     * @param uri The uri to be used for the connection (without host and port)
     */
    SlmConnection(String protocol, String host, int port, String uri) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.uri = uri;
    }
    
    /**
     * The constructor. Build a new instance of the SlmConnection class.
     * The port is the default one for the protocol.
     * @param protocol The protocol to be used for the connection
     * @param host The host to be used for the connection
     * @param uri The uri to be used for the connection (without host and port)
     */
    SlmConnection(String protocol, String host, String uri) {
        this.protocol = protocol;
        this.host = host;
        this.uri = uri;
        // Only "https", in any letter case and after trimming, maps to 443; every other protocol
        // gets 80. This constructor never leaves port at -1, and a null protocol throws
        // NullPointerException here.
        this.port = HTTPS_PROTOCOL.equalsIgnoreCase(protocol.trim()) ? DEFAULT_HTTPS_PORT : DEFAULT_HTTP_PORT;
    }
    
    /**
     * Make the connection
     * @throws IOException any i/o error during the creation of the connection
     */
    void connect() throws IOException {
        logger.debug("[ENTRY]: connect method");
        try {
            logger.debug("Opening URL: { Protocol: " + protocol + "; host: " + host + "; port: " + port + "; uri: "  + uri + "}");
            URL url = null;
            if (port != -1) {
                String apacheUri = protocol.trim() + 
                    "://" +
                    host.trim() +
                    ":" +
                    Integer.toString(port).trim() +
                    uri.trim();
                url = new URL(apacheUri);
            } else {
                // With no port given, the URL uses the protocol's own default port.
                url = new URL(protocol, host, uri);
            }
            // openConnection does not send the request. The request goes out when getInputStream
            // or getContentLength is called, so network errors surface there rather than in this
            // try.
            connection = url.openConnection();
        } catch (IOException ioe) {
            logger.debug("I/O exception while connecting to " + host, ioe);
            // Clearing the field makes a later getInputStream fail with IOException instead of
            // reusing an older connection.
            connection = null;
            throw ioe;
        }
        logger.debug("[EXIT]: connect method");
    }

    /**
     * Gets the input stream to be used for reading the content
     * @return the input stream to be used for reading the content
     * @throws IOException any exception returned from accessing the URL connection
     */
    InputStream getInputStream() throws IOException {
        if (connection != null) {
            return connection.getInputStream();
        }
        throw new IOException("The connection is not available. Method getInputStream()");
    }
    
    /**
     * Gets the content length
     * @return -1 if the content length is not specified
     */
    int getContentLength() {
        // Requires a successful connect(). Before that, or after a failed one, connection is null
        // and this throws NullPointerException.
        return connection.getContentLength();
    }
    
    /**
     * Returns the Class for the specified class name
     * @param className The class to be loaded
     * @return the Class of the specified class name
     */
    static Class loadClass(String className) {
        try {
            // A missing class becomes NoClassDefFoundError, an unchecked error, so it can be
            // thrown from the field initializer that calls this.
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * The class used by the side effect
     */
    static Class slmConnectionClass;
}
