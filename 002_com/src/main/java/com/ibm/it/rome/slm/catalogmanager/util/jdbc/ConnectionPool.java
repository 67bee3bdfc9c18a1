package com.ibm.it.rome.slm.catalogmanager.util.jdbc;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class implements a simple JDBC connection pool.
 * The {@link PooledConnection} class wraps the dbms real connection and returns
 * to this pool instead of closing it.
 * If the pool is empty the real connection is retrieved from the 
 * {@link java.sql.DriverManager} class.
 */
public class ConnectionPool {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	private TraceHandler.TraceFeeder trace;
	private Map connections = new HashMap();

	// Constructor
	public ConnectionPool() {
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Creates or retrieves the relative Connection using the given parameters.
	 * @param url the JDBC connection's url.
	 * @param user the JDBC connection's user name.
	 * @param password the JDBC connection's password.
	 * @return the Connection corresponding to the given parameters.
	 */
	public Connection getConnection(String url, String user, String password) throws SQLException {
		return getConnection(url, user, password, "");
	}

	/**
	 * Creates or retrieves the relative Connection using the given parameters.
	 * @param url the JDBC connection's url.
	 * @param user the JDBC connection's user name.
	 * @param password the JDBC connection's password.
	 * @param clientID the client ID used as part of the pool key.
	 * @return the Connection corresponding to the given parameters.
	 */
	public Connection getConnection(String url, String user, String password, String clientID) throws SQLException {
		ConnectionKey key = new ConnectionKey(url, user, password, clientID);
		List l;

		// retrieve the pool
		synchronized(connections) {
			l = (List) connections.get(key);
			if (l == null) {
				l = new LinkedList();
				connections.put(key, l);
			}
		}

		Connection c;
		// get the connection
		synchronized (l) {
			if (l.size() > 0) {
				// reuse
				trace.jdata("getConnection", "Reusing pooled connection with key {0}", key);
				// Connections are reused first-in first-out. The list stores the
				// StatementCachingConnection that an earlier PooledConnection wrapped.
				c = (Connection) l.remove(0);
			} else {
				// create
				trace.jdata("getConnection", "Creating new connection with key {0}", key);
				// Opening a new connection happens while the list for this key is locked, so other
				// callers with the same key wait until it finishes.
				Connection reference = DriverManager.getConnection(url, user, password);
				// wrap the real connection
				c = new StatementCachingConnection(reference);
			}
		}

		// Every call, even a reuse, returns a fresh PooledConnection. Closing it returns the inner
		// connection to the list for this key instead of closing it.
		return new PooledConnection(this, key, c);
	}

	/**
	 * Returns to the pool the <code>reference</code> db connection,
	 * and associates the <code>connectionKey</code> to it.
	 * @param connectionKey the key associated with the pooled connection.
	 * @param reference the connection to be put in the pool.
	 */
	void putConnection(Object connectionKey, Connection reference) {
		List l;
		synchronized(connections) {
			// The list is expected to exist because getConnection created it for this key. An
			// unknown key gives null, and the synchronized block below then throws
			// NullPointerException.
			l = (List) connections.get(connectionKey);
		}

		synchronized (l) {
			trace.jdata("putConnection", "Returning Connection to the pool");
			l.add(reference);
		}
	}

	/**
	 * Releases all the connections of all connection pools.
	 */
	void releaseAll() throws SQLException {
		trace.jdata("releaseAll", "Releasing all the connections available in the pool");
		// The map and the lists are walked here without the locks that getConnection and
		// putConnection take. Only connections that are idle in the pool are closed; connections
		// that callers hold are not touched.
		for(Iterator i=connections.values().iterator(); i.hasNext(); ) {
			List l = (List) i.next();
			for(Iterator i2=l.iterator(); i2.hasNext(); ) {
				Connection c = (Connection) i2.next();
				if (c != null) {
					c.close();
				}
				i2.remove();
			}
		}
	}
}
