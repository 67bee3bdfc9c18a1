/*
 * Builds a URL from protocol, host, port and path, opens a URLConnection to it, and exposes that
 * connection's content length and input stream. connect() must run before getContentLength() or
 * getInputStream(), because both read the connection field that connect() sets. When opening
 * fails, connect() resets that field to null, so getInputStream() then throws an IOException.
 */
package com.ibm.it.rome.slm.applet.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class provides some piece of code in order to deal with a URLConnection.
 */
class SlmConnection {

	private boolean DEBUG = false;
	private String protocol = null;
	private String host = null;
	private int port = -1;
	private String uri = null;
	private URLConnection connection = null;

	SlmConnection(String protocol, String host, String uri) {
		// Defaults the port to 80, so connect() takes the explicit-port branch for instances built
		// this way.
		this(protocol, host, 80, uri);
	}

	SlmConnection(String protocol, String host, int port, String uri) {

		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.uri = uri;

	}

	void connect() throws IOException {

		if (DEBUG)
			System.err.println("Entering in connect() method");

		try {

			if (DEBUG)
				System.err.println("Opening URL:\n\tProtocol: " + protocol
						+ " host: " + host + " port: " + port + " uri: " + uri);
			URL tempUrl = null;
			// A port of -1 lets URL(protocol, host, file) choose the protocol's default port.
			if (port != -1) {
				StringBuffer tmpUrlStr = new StringBuffer();
				tmpUrlStr.append(protocol.trim());
				tmpUrlStr.append("://");
				tmpUrlStr.append(host.trim());
				tmpUrlStr.append(":");
				tmpUrlStr.append(Integer.toString(port).trim());
				tmpUrlStr.append(uri.trim());
				tempUrl = new URL(tmpUrlStr.toString());
			} else {
				tempUrl = new URL(protocol, host, uri);
			}
			connection = tempUrl.openConnection();
		} catch (IOException ioe) {

			System.err.println("I/O exception while connecting to " + host);
			System.err.println(ioe.getMessage());
			ioe.printStackTrace(System.err);
			// Clearing the connection makes a later getInputStream() fail with its own
			// IOException; the original exception is still rethrown to the caller.
			connection = null;
			throw ioe;
		}

		if (DEBUG)
			System.err.println("Exiting from connect()");

	}

	int getContentLength() {
		return connection.getContentLength();
	}

	InputStream getInputStream() throws IOException {

		if (connection != null)
			return connection.getInputStream();
		else
			throw new IOException(
					"The connection is not available. Method getInputStream()");
	}

	void setDebug(boolean enabled) {

		this.DEBUG = enabled;
	}

}
