/*
 * Splits URLs, with or without a scheme prefix, into host, port, scheme and path using plain index
 * searches, with no validation.
 */
package com.ibm.it.rome.slm.scp.util;

public class URLParser
{
    private URLParser()
    {
    }
    /**
     * The url may or may not contain a protocol prefix such as "http://".
     * There are two sorts of forms of url as follow:
     * (1) http://hostname:port/path
     * 
     * (2) hostname:port/path
     */
    static final String protocol = "http://";
    public final static String getHostnameFromURL( String url )
    {
        String res = url;
        int indexOfColon = -1;
        int indexOfSlash = -1;
        int indexOfProtocol = -1;
        int length = url.length();
        indexOfProtocol = url.indexOf("://");
        
        if (indexOfProtocol != -1)
            res = url.substring(indexOfProtocol + 3, length);
        
        indexOfColon = res.indexOf(":");
        if (indexOfColon != -1)
            res = res.substring(0, indexOfColon);
        else
            if ((indexOfSlash = res.indexOf("/")) != -1)
                res = res.substring(0, indexOfSlash);
        return res;
    }

    public final static int getPortFromURL( String url )
    {   
        int indexOfColon = url.lastIndexOf( ":" );

        String to_parse = url.substring( indexOfColon + 1 );
        int indexOfSlash = to_parse.indexOf( "/" );
        String port = indexOfSlash != -1 ? to_parse.substring(0, indexOfSlash ) : to_parse;
        
        int portInt;

        try
        {   portInt = Integer.parseInt(port);
        }
        catch( NumberFormatException nfe )
        {   portInt = -1;   // Error
        }
        return portInt;
    }

    public final static String getProtocolFromURL(String url)
    {
        int indexOfProtocol = url.indexOf("://");
        String res = "";
        if (indexOfProtocol != -1)
            res = url.substring(0, indexOfProtocol);
        else
            res = protocol;
        return res;
    }

    public final static String getResourcePathFromURL(String url)
    {
        int indexOfSlash = -1;
        String res = url;
        int indexOfProtocol = url.indexOf("://");
        if (indexOfProtocol != -1)
        	res = url.substring(indexOfProtocol + 3, url.length());
        		indexOfSlash = res.indexOf("/");
        	if (indexOfSlash != -1)
        		res = res.substring(indexOfSlash, res.length());
        	else
        		res = "";
        	return res;
        	}
}
