package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class can be used to manage the creation of statements requireing 
 * additional time.
 * It works keeping a list of statements from which it provides you the 
 * statement you're asking for.
 */

public final class StatementFactory {
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 2001-2002.  All rights reserved.";
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	private HashMap map;
	private Connection connection;
	
	public StatementFactory(Connection conn) {
		super();
		trace.entry("StatementFactory - constrictor. Connection=" + conn);
		map = new HashMap();
		this.connection = conn;
		trace.exit("StatementFactory - constructor");
	}
	/**
	 * Returns asked statement
	 */
	public PreparedStatement prepareStatement(String query) throws SQLException {
		// Statements are cached by exact SQL text, so queries differing only in whitespace get
		// separate entries.
		PreparedStatement stmt = (PreparedStatement) map.get(query);
		if (stmt == null) {
			stmt = connection.prepareStatement(query);
			map.put(query, stmt);
		} else {
			// A reused statement keeps no earlier bound values, so each caller must bind all
			// parameters again.
			stmt.clearParameters();
			stmt.clearWarnings();
		}
		return stmt;
	}
	/**
	 * Returns standard statement
	 */
	public Statement createStatement() throws SQLException {
		// Plain statements are not cached, and the caller must close them.
		return connection.createStatement();
	}
	/**
	 * To be invoked before discarding this instance.
	 */
	public void resetFactory() throws SQLException {
		trace.entry("crateFactory-resetFactory");
		Iterator iterator = map.values().iterator();
		while (iterator.hasNext()) {
			PreparedStatement stmt = (PreparedStatement) iterator.next();
			// If one close throws, the remaining statements stay open and the map is not cleared.
			stmt.close();
		}
		map.clear();
		trace.exit("crateFactory-resetFactory");	
	}
	public void setConnection(Connection connection) throws SQLException {
		trace.entry("crateFactory-resetFactory");
		// Cached statements belong to the old connection and must be closed and dropped before
		// switching.
		resetFactory();
		this.connection = connection;
		trace.exit("crateFactory-resetFactory");	
	}

}
