/*
 * Lazily created singleton that serialises catalog changes through the
 * CATALOG_MODIFICATION_IN_PROGRESS control-table row, written with a timeout taken from a system
 * property. globaklLockCatalog and globalUnlockCatalog form a nestable pair tracked by a counter.
 * Only the outermost lock opens a connection with auto-commit off and writes the row, and only the
 * unlock that brings the count back to zero commits and closes it. transactionLockCatalog writes
 * the same row on a connection the caller supplies, but does nothing while a global lock is held.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;

import java.sql.Connection;
import java.sql.SQLException;

public class SynchHelper  {

	private SynchHelper() {
		trace = new TraceHandler.TraceFeeder(this);		
	}
	
	/**
	 * Creates the instance on the first call, checking again inside a block synchronized on the
	 * class.
	 */
	public static SynchHelper getInstance(){
		if (instance == null){
			Class lockerClass = SynchHelper.class;
			synchronized(lockerClass){
				if (instance == null)
					instance = new SynchHelper();
			}
		}
		return instance;
	}
	
	/**
	 * Reads cataman.timeout.seconds. A missing property gives the default of 5, and a non-numeric
	 * value is logged and also gives 5; "30" gives 30.
	 */
	private int retrieveTimeout() {
		int t = catalogManagerDefaultTimeoutSeconds;
		String at = System.getProperty(catalogManagerTimeoutProperty, Integer.toString(catalogManagerDefaultTimeoutSeconds));
		try {t = Integer.parseInt(at);}
		catch (NumberFormatException nfex) {
			trace.jlog("retrieveTimeout", "Timeout \"" + at + "\" is not a number; using default");
		}
		return t;
	}	
	
	public void transactionLockCatalog(Connection conn) throws PersistenceException {
		if (globalTransactionActive == 0)
			ControlTableHandler.setValueRaw(conn, 
										    ControlProperty.CATALOG_MODIFICATION_IN_PROGRESS, 
										    "'0'", 
										    new Integer(retrieveTimeout()));
	}
	
	/**
	 * The counter goes up on every call, but the control row is written only when the counter is
	 * zero. If the write fails, the connection is rolled back and closed and the counter is left
	 * unchanged.
	 */
	public void globaklLockCatalog() throws PersistenceException {
		if (globalTransactionActive == 0) {
			Connection conn = null;
			try {
				conn = DatabaseManager.getConnection(SynchHelper.class.getName());
			} catch (SQLException e) {
				throw new PersistenceException("Unable to get connection.", e);
			}
			try {
				DatabaseManager.unsetAutoCommit(conn);
				ControlTableHandler.setValueRaw(conn, 
												ControlProperty.CATALOG_MODIFICATION_IN_PROGRESS, 
												"'0'", 
												new Integer(retrieveTimeout()));
			} catch (PersistenceException e) {
				DatabaseManager.rollback(conn);
				DatabaseManager.setAutoCommit(conn);				
				DatabaseManager.cleanUp(conn);
				throw e;
			}
			trace.jtrace("globaklLockCatalog", "Acquired database global lock");
			// The connection is kept open, holding the uncommitted write, until the last matching
			// unlock.
			this.conn = conn;
		}
		globalTransactionActive++;
	}
	
	
	/**
	 * Each call undoes one lock. When the count reaches zero, it commits the write made by the
	 * outermost lock, restores auto-commit and closes the connection.
	 */
	public void globalUnlockCatalog() {
		globalTransactionActive--;
		if (globalTransactionActive == 0) {
			DatabaseManager.commit(conn);
			DatabaseManager.setAutoCommit(conn);
			DatabaseManager.cleanUp(conn);
			conn = null;
		}
		trace.jtrace("globaklLockCatalog", "Released database global lock");
		
	}

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";
	private static final String catalogManagerTimeoutProperty = "cataman.timeout.seconds";
	private static final int catalogManagerDefaultTimeoutSeconds = 5;
	private TraceHandler.TraceFeeder trace;
	private Connection conn = null;
	private int globalTransactionActive;
	private static SynchHelper instance = null;

}
