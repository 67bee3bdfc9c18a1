package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This class wraps up JDBC calls for creating DB connections.
 *
 */
class CmnPoolerJDBCConnectionFactory {
	//=========================================================================
	// PRIVATE CONSTANTS

	private static final String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

	//=========================================================================
	// INSTANCE VARS

	// Trace feeder component.
	private TraceHandler.TraceFeeder trace = null;

	// The configurable data base settings
	private String jdbcDriver;
	private String jdbcDbUrlPrefix;
	private String dbName;

	//=========================================================================
	// METHODS

	/** 
	 * Instantiates a new CmnPoolerJDBCConnectionFactory object.
	 * This constructor sets up the base data values, and checks
	 * JDBC driver name.
	 *
	 */
	public CmnPoolerJDBCConnectionFactory(String jdbcDriver,
										  String jdbcDbUrlPrefix,
										  String dbName) throws CmnException {
		this.trace = new TraceHandler.TraceFeeder(this);

		this.jdbcDriver = jdbcDriver;
		this.jdbcDbUrlPrefix = jdbcDbUrlPrefix;
		this.dbName = dbName;

		try {
			// Loading the class registers the driver with DriverManager. An unknown driver name
			// fails here, when the pooler is built.
			Class.forName(jdbcDriver);		
		}
		catch (ClassNotFoundException e) {
			this.trace.log("Cannot find JDBC driver:" + jdbcDriver);
			throw new CmnException("CODIF1503E", null, null);
		}
	}

/**
 * Utility routine to create a db connection.
 *
 * @param String username the owner of the connection's credentials used to open the connection.
 * @param String password the password of the connection's owner.
 * @return the new dabatbase connection.
 *
 * @exception java.sql.SQLException Exception.
 */
public Connection createConnection(String username, String password) throws SQLException {
	Connection con = null;

	this.trace.trace("Creating DB connection - url={0}, username={1}", new Object[] { this.jdbcDbUrlPrefix.concat(this.dbName), username });

	// The URL is the prefix followed directly by the database name, with no separator added, so
	// the prefix must end with whatever the driver expects.
	con = DriverManager.getConnection(this.jdbcDbUrlPrefix + this.dbName, username, password);
	// Auto-commit is off, so every pooled connection needs an explicit commit or rollback.
	con.setAutoCommit(false);
	return con;
}

}
