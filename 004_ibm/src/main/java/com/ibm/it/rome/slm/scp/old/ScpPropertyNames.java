package com.ibm.it.rome.slm.scp.old;

/**
 * Keys looked up in the communication properties file. The values are the literal keys, so
 * renaming one breaks existing files.
 */
public interface ScpPropertyNames {
    /**
     * The name of the property file
     */
    public static final String SCPPROPERTYFILENAME = "communication.properties";

    public static final String SCPSERVICESPROPERTYFILENAME = "scpServices.xml";

    /**
     * The customer name
     */
    public static final String CUSTOMER = "customerName";

    /**
     * The server address
     */
    public static final String ADMIN_ADDRESS = "server";

    /**
     * The server port
     */
    public static final String ADMIN_PORT = "port";

    /**
     * Key name is upper case, unlike the camel-case keys around it.
     */
    public static final String URI = "URI";

    /**
     * The connection should, if possible, to use SSL
     */
    public static final String USE_SSL = "enableSSL";

    /**
     * The SSL port
     */
    public static final String SSL_PORT = "SSLPort";

    /**
     * <p>Specifies whether the protocol must always use SSL to communicate with
     * the runtime</p>
     */
    public static final String FORCE_SSL = "forceSSL";
    
    /**
     * The connections should (if possible) to use the proxy
     * address/port specified below
     */
    public static final String USE_PROXY = "useProxy";

    /**
     * The address of the proxy
     */
    public static final String PROXY_ADDRESS = "proxy";

    /**
     * The port of the proxy
     */
    public static final String PROXY_PORT = "proxyPort";

    /**
     * The connections should (if possible) use SSL if connecting through
     * the proxy specified with the USE_PROXY property
     */
    public static final String PROXY_USE_SSL = "proxyUseSSL";

}
