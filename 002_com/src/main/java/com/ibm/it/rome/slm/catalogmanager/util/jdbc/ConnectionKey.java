package com.ibm.it.rome.slm.catalogmanager.util.jdbc;

import java.util.Arrays;

/**
 * The key for the {@link ConnectionPool} class.
 * An instance of this class identifies a pool of JDBC connection.
 * All connections opened with a ConnectionKey with the same url, user, password 
 * and client ID values belong to the same pool.
 */
public final class ConnectionKey {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	private String url = null;
	private String user = null;
	private String password = null;
	private String clientID = null;

	/**
	 * Constructor.
	 * @param url the <code>String</code> value of the JDBC connection's url.
	 * @param user the <code>String</code> value of the JDBC connection's user name.
	 * @param password the <code>String</code> value of the JDBC connection's password.
	 */
	public ConnectionKey(String url, String user, String password) {
		// A key built without a client ID uses the empty string, so it matches a key built with
		// client ID "" but never one built with null.
		this(url, user, password, "");
	}
	
	/**
	 * Constructor.
	 * @param url the <code>String</code> value of the JDBC connection's url.
	 * @param user the <code>String</code> value of the JDBC connection's user name.
	 * @param password the <code>String</code> value of the JDBC connection's password.
	 * @param clientID the <code>String</code> value of the JDBC connection's client ID.
	 */
	public ConnectionKey(String url, String user, String password, String clientID) {
		this.url = url;
		this.user = user;
		this.password = password;
		this.clientID = clientID;
	}

	/**
	 * Compares 2 ConnectionKeys.
	 * @return <code>true</code> when the 2 keys' url, user, password and client ID
	 * are equal to each other's.
	 */
	public boolean equals(Object o) {
		if (o == null) return false;
		if (o == this) return true;
		if (!(o instanceof ConnectionKey)) return false;

		ConnectionKey c = (ConnectionKey) o;
		
		// Every field is dereferenced without a null check, so a key with any null field throws
		// NullPointerException in equals, hashCode or toString.
		if (!c.url.equals(url)) return false;
		if (!c.user.equals(user)) return false;
		if (!c.password.equals(password)) return false;
		if (!c.clientID.equals(clientID)) return false;

		return true;
	}

	public int hashCode() {
		// Equal keys give equal hash codes, as HashMap lookup in ConnectionPool needs. Combining
		// with bitwise AND clears bits, so many different keys share a hash code.
		return (url.hashCode() & user.hashCode() & password.hashCode() & clientID.hashCode());
	}

	/**
	 * Returns a String reppresenting the ConnectionKey object, with the password masked.
	 */ 
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("ConnectionKey[")
			  .append(" url=\"")
			  .append(url)
			  .append("\"")
			  .append(" user=\"")
			  .append(user)
			  .append("\"");
		
		// The password is written as one asterisk per character, so "secret" appears as "******".
		// This keeps the text out of the trace output but shows its length.
		char[] c = new char[password.length()];
		Arrays.fill(c, '*');
			
		result.append(" password=\"")
			  .append(String.valueOf(c))
			  .append("\"")
		      .append(" clientID=\"")
			  .append(clientID)
			  .append("\"").
			  append(" ]");

		return result.toString();
	}
}
