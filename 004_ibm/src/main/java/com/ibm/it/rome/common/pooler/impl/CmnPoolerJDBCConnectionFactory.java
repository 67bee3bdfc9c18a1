/*
 * Loads the named JDBC driver class once when built, then opens each new connection through
 * DriverManager with the stored host, port and database, and switches it to manual commit.
 */
package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

class CmnPoolerJDBCConnectionFactory {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    private TraceHandler.TraceFeeder trace = null;

	/**
	 * Parametri di connessione al DB
	 */
	private String jdbcDriver;
	private String jdbcDbUrlPrefix;
	private String dbHostname;
	private String dbPort;
	private String dbName;

	/**
	 * Costruttore
	 *
	 * @param jdbcDriver
	 * @param jdbcDbUrlPrefix
	 * @param dbHostname
	 * @param dbPort
	 * @param dbName
	 * @throws CmnException
	 */
	public CmnPoolerJDBCConnectionFactory(String jdbcDriver, String jdbcDbUrlPrefix,
			String dbHostname, String dbPort, String dbName) throws CmnException {
		super();

		trace = new TraceHandler.TraceFeeder(this);
		
		this.jdbcDriver = jdbcDriver;
		this.jdbcDbUrlPrefix = jdbcDbUrlPrefix;
		this.dbHostname = dbHostname;
		this.dbPort = dbPort;
		this.dbName = dbName;
		try {
			// Loading the class by name lets the driver register with DriverManager. A missing
			// class becomes CmnException CODIF1503E, so building CmnPooler fails.
			Class.forName(jdbcDriver);
		} catch (ClassNotFoundException e) {
		    trace.log("Cannot find JDBC driver:" + jdbcDriver);
			throw new CmnException("CODIF1503E");
		}
	}

	/**
	 * Creo una nuova connessione
	 * @param username
	 * @param password
	 * @return {@link java.sql.Connection}
	 * @throws SQLException
	 */
	public Connection createConnection(String username, String password) throws SQLException {
		Connection con = null;
		trace.trace("Creating DB connection - url={0}, username={1}", new Object[] {jdbcDbUrlPrefix.concat(dbName), username});
		con = DriverManager.getConnection(jdbcDbUrlPrefix + "//" + dbHostname + ":" + dbPort + "/" + dbName,
				 username,
                 password
		);
		// Callers must commit or roll back themselves, as CmnPooler's probe query and
		// CmnPoolerEntry.close do.
		con.setAutoCommit(false);
	    return con;
	}

}
