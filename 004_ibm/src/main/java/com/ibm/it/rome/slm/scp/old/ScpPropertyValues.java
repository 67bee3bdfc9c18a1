/*
 * Holds subject type names, default ports and fixed property values. NOPROXY and NOSOCKS are both
 * "none", so comparing a value cannot tell the two apart.
 */
package com.ibm.it.rome.slm.scp.old;

public interface ScpPropertyValues {
    public static final String RUNTIMETYPE = "SLMRuntime";
    public static final String ADMINTYPE   = "SLMAdmin";
    public static final String AGENTTYPE   = "SLMAgent";
    public static final String TMRTYPE     = "TMR";
    
    public static final String NOPROXY     = "none";
    public static final String NOSOCKS     = "none";
    /**
     * 1080 is the well-known SOCKS port.
     */
    public static final int DEFAULTSOCKSPORT = 1080;
    public static final int DEFAULTADMINPORT = 80;
    
    public static final String SERVICEENABLED = "enabled";
    public static final String SERVICESSL     = "https";
    
    public static final int DEFAULTPRIMARYPROXYPORT = 80;
    /**
     * 80 and 443 are the standard HTTP and HTTPS ports.
     */
    public static final int DEFAULTSSLPROXYPORT     = 443;   
}
