package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class manage the connection with the host 
 */
class SlmConnection {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private SlmLogger logger = new SlmLoggerImpl(SlmConnection.class.getName());

	private String protocol = null;

	private String host = null;

	/**
	 * -1 means no explicit port; connect then builds the URL without one so the protocol's default
	 * applies.
	 */
	private int port = -1;

	private String uri = null;

	private URLConnection connection = null;

	private static final int DEFAULT_HTTP_PORT = 80;
	private static final int DEFAULT_HTTPS_PORT = 443;
	private static final String HTTPS_PROTOCOL = "https";
	

	/**
	 * The SlmConnection constructor.
	 * 
	 * @param protocol the protocol.
	 * @param host the host address.
	 * @param port the port address.
	 * @param uri the url address
	 */
	SlmConnection(String protocol, String host, int port, String uri) {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.uri = uri;
	}
	
	/**
	 * The SlmConnection constructor.
	 * 
	 * @param protocol the protocol.
	 * @param host the host address.
	 * @param uri the url address
	 */
	SlmConnection(String protocol, String host, String uri) {
		this.protocol = protocol;
		this.host = host;
		this.uri = uri;
		
		// Throws NullPointerException on a null protocol. Only "https" in any case, with
		// surrounding spaces ignored, gets 443; every other protocol gets 80.
		if (protocol.trim().equalsIgnoreCase(HTTPS_PROTOCOL))
			this.port = DEFAULT_HTTPS_PORT;
		else
			this.port = DEFAULT_HTTP_PORT;
	}

	/**
	 * Connect.
	 * 
	 * @throws IOException
	 */
	void connect() throws IOException {
		
		logger.debug("[ENTRY]: connect method");

		try {
			logger.debug("Opening URL: { Protocol: " + protocol + "; host: " + host + "; port: " + port + "; uri: "+ uri + "}");
			URL url = null;
			if (port != -1) {
				 String strUrl = protocol.trim() + "://" + host.trim()
												 + ":"+ Integer.toString(port).trim() +  uri.trim();
				 url = new URL(strUrl);
			}
			else
				url = new URL(protocol, host, uri);
			// openConnection does not contact the server yet; errors on reaching it surface later,
			// in getInputStream.
			connection = url.openConnection();
		} catch (IOException e) {
			logger.debug("I/O exception while connecting to " + host, e);
			// Cleared so that getInputStream fails with a clear IOException rather than reusing an
			// earlier connection.
			connection = null;
			throw e;
		}
		logger.debug("[EXIT]: connect method");
	}

	/**
	 * 
	 * @return the InputStream
	 * @throws IOException
	 */
	InputStream getInputStream() throws IOException {
		if (connection != null)
			return connection.getInputStream();
		else
			throw new IOException(
					"The connection is not available. Method getInputStream()");
	}

	/**
	 * 
	 * @return the lenght of the content
	 */
	int getContentLength() {
		// Throws NullPointerException if connect has not succeeded; the value is -1 when the
		// server sends no length.
		return connection.getContentLength();
	}

	public URLConnection getConnection() {
		return connection;
	}

	public void setConnection(URLConnection connection) {
		this.connection = connection;
	}

	
}
