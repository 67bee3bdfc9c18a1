/*
 * A mutable holder for a server's name, address, port and SSL port. The constructor sets only the
 * inherited entity id, so the strings stay null and the ports stay 0 until set.
 */
package com.ibm.it.rome.slm.runtime.data;

/**
 * A server of the topology as the runtime keeps it: a row of RTM.SERVER.
 */
public class Server extends Entity {

	private String name;
	private String address;
	private int port;
	private int SSLPort;

	public Server(final long entityId) {
		super(entityId);
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(final int port) {
		this.port = port;
	}

	public int getSSLPort() {
		return SSLPort;
	}

	/**
	 * Stores into SSLPort, even though the parameter is named port.
	 */
	public void setSSLPort(final int port) {
		this.SSLPort = port;
	}

	public String toString() {
		return "SERVER { ID=" + ID + SEP + "NAME=" + name + SEP + "ADDRESS=" + address + SEP
				+ "PORT=" + port + SEP + "SSL_PORT=" + SSLPort + " }";
	}
}
