package com.ibm.it.rome.slm.applet.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class prepares a connection to a particular resource. 
 */
class SlmConnection{
	
	private static final String COPYRIGHT			= "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	private SlmLogger logger = new SlmLoggerImpl(SlmConnection.class.getName());
	
	private String protocol 	= null;
	private String host 		= null;
	/**
	 * -1 means no explicit port, in which case the URL is built without one.
	 */
	private int port 			= -1;
	private String uri 			= null;
	
	private URLConnection connection = null;
	
	private static final int DEFAULT_HTTP_PORT = 80;
	private static final int DEFAULT_HTTPS_PORT = 443;

	private static final String HTTPS_PROTOCOL = "https";	
	
	/**
	 * The constructor connect to a (protocol, host, post, uri) resource
	 * @param protocol String
	 * @param host String
	 * @param port int
	 * @param uri -String
	 */
	SlmConnection(String protocol, String host, int port, String uri){
		this.protocol = protocol;
		this.host = host;
		this.port = port; 
		this.uri = uri;
	}

	/**
	 * The constructor connect to a (protocol, host, uri) resource
	 * @param protocol String
	 * @param host String - port will set 443 if the protocol is https and 80 if http
	 * @param uri -String
	 */
	SlmConnection(String protocol, String host, String uri){
		this.protocol = protocol;
		this.host = host;
		this.uri = uri;
		// Any protocol other than https, compared after trimming and ignoring case, gets port 80,
		// for example "HTTPS " gives 443 and "ftp" gives 80.
		this.port = protocol.trim().equalsIgnoreCase(HTTPS_PROTOCOL) ? DEFAULT_HTTPS_PORT : DEFAULT_HTTP_PORT;
	}
	
	/**
	 * The method make the connection to the server.
	 * @throws IOException
	 */
	void connect() throws IOException
	{
		logger.debug("[ENTRY]: connect method");
		
		try{	
			logger.debug("Opening URL: { Protocol: " + 
						protocol + "; host: " + host + "; port: " + port + 
						"; uri: " + uri + "}");
					
			URL url = null;
			if (port != -1)			
			{
				String urlString = new StringBuffer()
										.append(protocol.trim())
										.append("://")
										.append(host.trim())
										.append(":")
										.append(Integer.toString(port).trim())
										.append(uri.trim())
										.toString();

				url = new URL(urlString);
			}
			else
				url = new URL(protocol, host, uri);
				
			connection = url.openConnection();
		}
		catch(IOException e){
			logger.debug("I/O exception while connecting to " + host, e);
			// Leaves no half-opened connection behind, so a later getInputStream fails with a
			// clear IOException.
			connection = null;
			throw e;
		}
		
		logger.debug("[EXIT]: connect method");
	}
	
	/**
	 * The method makes the input stream from the connection object.
	 * @throws IOException 
	 * @return InputStream
	 */
	InputStream getInputStream() throws IOException
	{
		if (connection != null)
			return connection.getInputStream();
		else
			throw new IOException("The connection is not available. Method getInputStream()");
	}
	
	int	getContentLength(){
		// Throws a NullPointerException if connect has not succeeded first; returns -1 when the
		// length is unknown.
		int contentLength = connection.getContentLength();
		return contentLength;
	}

	
	/** 
	 * @return Returns the connection as URLConnection
	 */
	public URLConnection getConnection() {
		return connection;
	}
	/** 
	 * @param connection The connection to set.
	 */
	public void setConnection(URLConnection connection) {
		this.connection = connection;
	}
}
