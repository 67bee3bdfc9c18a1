/*
 * Describes one party on the SCP link: subject type, customer, hostname, protocol version and
 * content type. All are plain mutable strings with final accessors.
 */
package com.ibm.it.rome.slm.scp;

public class SubjectIdentity {

	private String type;

	private String customer;

	private String hostname;

	private String contentType;

	private String protocolVersion;

	public final String getContentType() {
		return contentType;
	}

	public final String getCustomer() {
		return customer;

	}

	public final String getHostname() {
		return hostname;
	}

	public final String getProtocolVersion() {
		return protocolVersion;
	}

	public final String getType() {
		return type;
	}

	/**
	 * True if any of customer, type, hostname or protocol version is missing.
	 */
	public final boolean notFullyDefined() {
		// contentType is not checked, so an identity without it still counts as fully defined.
		return (customer == null || type == null || hostname == null || protocolVersion == null);
	}

	public final void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public final void setCustomer(String customer) {
		this.customer = customer;
	}

	public final void setHostname(String ID) {
		hostname = ID;
	}

	public final void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * Fields are joined by single spaces in the order type, hostname, customer, version. For
	 * example SLMAgent, h1, C, 1.1 gives "SLMAgent h1 C 1.1", and a null field prints as "null".
	 */
	public final String toString() {
		StringBuffer str = new StringBuffer(50);
		str.append(type);
		str.append(" ");
		str.append(hostname);
		str.append(" ");
		str.append(customer);
		str.append(" ");
		str.append(protocolVersion);
		return str.toString();
	}
}
