/*
 * Parses one service entry of four delimited tokens into class name, stream policy, enabled flag
 * and SSL flag. init must run first; before that the getters return null and false.
 */
package com.ibm.it.rome.slm.scp.util;

import java.util.StringTokenizer;

public class FetchServiceProperties
{
    private String serviceClassName;
    private String streamPolicy;
    private boolean enabled;
    private boolean ssl;
    
    private void clearFields()
    {
        streamPolicy = null;
        serviceClassName = null;
        ssl = false;
        enabled = false;
    }
    
    public final String getServiceClassName() { return serviceClassName; }
    public final String getStreamPolicy() { return streamPolicy; }

    public final void init( String s, String delimiter)
    {
        clearFields();
        StringTokenizer stok = new StringTokenizer( s, delimiter);
        serviceClassName = stok.nextToken().trim();
        streamPolicy = stok.nextToken().trim();
        // The last two tokens are not trimmed, so " enabled" reads as false unless the delimiter
        // includes spaces. Fewer than four tokens throw NoSuchElementException after clearFields
        // has reset the fields.
        enabled = stok.nextToken().equalsIgnoreCase("enabled");
        ssl = stok.nextToken().equalsIgnoreCase("https");
    } 

    public final boolean isEnabled()
    { return enabled; }
    public final boolean isSSL()
    { return ssl; }
}
