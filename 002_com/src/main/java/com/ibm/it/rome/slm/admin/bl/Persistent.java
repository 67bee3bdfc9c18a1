package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Base class for all objects that need persistency on SQL Db. <br>
 */
public abstract class Persistent extends DbAccess {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


	/**
	 * id of the object
	 */
	protected long oid;

	/**
	 * timestamp when the last change to this object was executed
	 */
	protected Timestamp lastModified;

	/**
	 * name of the table supporting the persistent class
	 */
	protected String tableName;


	/**
	 * Returns true if the class is persistent,<br>
	 * that is it is stored on DB
	 */
	public boolean isPersistent() {
		// An oid of 0 marks an object that is not stored yet. save, delete and refresh all depend
		// on this rule.
		return oid != 0;
	}


	/**
	 * Returns the object id
	 */
	public long getOid() {
		return oid;
	}


	/**
	 * Returns the lastModified timestamp of this persistent object
	 */
	public Date getLastModified() {
		return lastModified;
	}


	/**
	 * Loads the object specified by oid from DB into this object.<br>
	 * Previous data of this object is lost.<br>
	 * @throws SlmException
	 */
	public abstract void load(long oid) throws SlmException;


	/**
	 * Reloads this object from DB.<br>
	 * If you make any change to object on DB, you need to refresh
	 * the object in memory.<br>
	 * Local changes will be forgotten.
	 * @throws SlmException 
	 */
	public void refresh() throws SlmException {
		if (!isPersistent())
			throw objectNotPersistentSlmException();

		this.load(oid);
	}


	/**
	 * Saves the object on DB.<br>
	 * If the object is not persistent (oid == 0) then inserts
	 * it into DB (and sets the oid).<br>
	 * Otherwise updates it.
	 * 
	 * @throws SlmException 
	 */
	public void save() throws SlmException {		
		if (isPersistent()) {// update
			this.update();
		}

		else { // insert
			try {
				this.insert();
			}
			catch (SlmException e) {
				trace.trace("Error when inserting: resetting oid");
				// getNextOid may already have set oid before the insert failed. It is reset to 0
				// so that a later save inserts again instead of updating a row that does not
				// exist.
				oid = 0;
				throw e;
			}
		}
	}


	/**
	 * Saves the object on DB.<br>
	 * If the object is not persistent (oid == 0) then inserts
	 * it into DB (and sets the oid).<br>
	 * Otherwise updates it.
	 * 
	 * @throws SlmException 
	 */
	public void save(Transaction tx) throws SlmException {		
		if (isPersistent()) {// update
			this.update(tx);
		}
		else { // insert
			try {
				this.insert(tx);
			}
			catch (SlmException e) {
				trace.trace("Error when inserting: resetting oid");
				// The same reset as in save(), so that a failed insert inside a transaction can be
				// retried as an insert.
				oid = 0;
				throw e;
			}
		}
	}


	/**
	 * Remove this object from DB
	 * 
	 * @throws SlmException
	 */
	public void delete() throws SlmException {
		trace.entry("delete");
		
		if (!isPersistent())
			throw objectNotPersistentSlmException();

		sqlBegin();

		try {
			
			if ( !checkLastModified()) {
				// The check only reads, so a commit ends the unit of work before the optimistic
				// locking error is thrown.
				sqlCommit();
				throw optimisticLockingSlmException();
			}

			// oid is a long, so joining it into the text only adds a number. tableName comes from
			// the subclass.
			sqlExecuteStatement("DELETE FROM " + tableName + " WHERE id=" + oid);

			sqlCommit();
		}
		catch (SQLException e) {
			sqlRollback(e, "delete");
			throw SqlUtility.sqlToSlmException(e);
		}
		finally {
			sqlEnd();
		}

		// After a delete the object counts as not persistent, so a later save inserts a new row
		// with a new oid.
		oid = 0;
		trace.exit("delete");
	}


	/**
	 * Returns the table name for the persistent class 
	 */
	public String getTableName() {
		return tableName;
	}


	/**
	 * Returns the table name for the persistent class represented by the argument.<br>
	 * @throws SlmException
	 */
	public static String getPersistentTableName(Class c) throws SlmException {
		try {
			// This needs a public no-argument constructor. Any failure, including a class that is
			// not a Persistent, becomes CODDB2001E.
			return ((Persistent)c.newInstance()).getTableName();
		}
		catch (Exception e) {
			// internal error
			Object [] args = { e.getMessage(), c + " not of type Persistent" };			
			throw new SlmException("CODDB2001E", args);
		}
	}


	// Abstract methods


	/**
	 * Called when the current object is new (oid == 0).<br>
	 * After insertion object oid is set to the newly generated id. 
	 */
	abstract void insert() throws SlmException;


	/**
	 * Called when the current object is persistent (oid != 0).
	 */
	abstract void update() throws SlmException;


	/**
	 * Called when the current object is new (oid == 0).<br>
	 * After insertion object oid is set to the newly generated id. 
	 */
	void insert(Transaction tx) throws SlmException {
	}


	/**
	 * Called when the current object is persistent (oid != 0).
	 */
	void update(Transaction tx) throws SlmException {
	}

	
	/**
	 * Generates a new id for the current table
	 * @throws SQLException
	 */
	protected long getNextOid() throws SQLException {
		// The id comes from the generator's cached block for tableName, not from a sequence in the
		// database.
		return OidGenerator.getInstance().getNextId(tableName);
	}


	/**
	 * Gets the lastModified timestamp of this object as it is in the DB.<br>
	 */
	protected Timestamp getDbLastModified() throws SQLException {
			
			// Has been modified by another transaction this object?
			String sql = "SELECT last_modified FROM " + tableName + " " + "WHERE id = ? ";
			trace.jdata("getDbLastModified", "oldLastModified= " + SqlUtility.formatDate(lastModified));

			return sqlExecuteQueryGmtTimestamp(sql, oid);
	}

	protected Timestamp getDbLastModified(Transaction tx) throws SQLException {
			
			// Has been modified by another transaction this object?
			String sql = "SELECT last_modified FROM " + tableName + " " + "WHERE id = ? ";
			trace.jdata("getDbLastModified", "oldLastModified= " + SqlUtility.formatDate(lastModified));

			return sqlExecuteQueryGmtTimestamp(sql, oid, tx);
	}

	/**
	 * Returns whether this object has not been modified by another transaction.
	 */
	protected boolean checkLastModified() throws SQLException {
		
			Timestamp _lastModified = getDbLastModified();

			trace.jdata("checkLastModified", "_lastModified= " + _lastModified);
			trace.jdata("checkLastModified", "lastModified= " + lastModified);

			// A null last_modified, either in the database or in memory, throws
			// NullPointerException here. The times must match exactly.
			return (_lastModified.getTime() == lastModified.getTime());
	}

	/**
	 * Returns whether this object has not been modified by another transaction.
	 */
	protected boolean checkLastModified(Transaction tx) throws SQLException {
		
			Timestamp _lastModified = getDbLastModified(tx);

			trace.jdata("checkLastModified", "_lastModified= " + _lastModified);
			trace.jdata("checkLastModified", "lastModified= " + lastModified);

			return (_lastModified.getTime() == lastModified.getTime());
	}

	// Methods for sub-classes

	/**
	 * Sends to DB a query statement and retrieves record identified by the
	 * id.<br>
	 * Put the first record in ResultSet rs, ready for use by child class.
	 */
	protected void sqlLoadObject(String sql, long oid) throws SQLException {
		// This sets the inherited stmt and rs fields. The subclass reads the current row from rs.
		stmt = conn.prepareStatement(sql);
		stmt.setLong(1, oid);
		rs = stmt.executeQuery();

		// Load first record
		SqlUtility.forceNextResultSet(rs);
	}

	/**
	 * Sends to DB a query statement and retrieves record identified by the
	 * id.<br>
	 * Put the first record in ResultSet rs, ready for use by child class.
	 */
	protected void sqlLoadObject(String sql, long oid, Transaction tx) throws SQLException {

        stmt = tx.getConnection().prepareStatement(sql);
        stmt.setLong(1, oid);
        rs = stmt.executeQuery();
        // Load first record
        SqlUtility.forceNextResultSet(rs);

	}
	

	/**
	 * Generates a new oid for the current object and prepares the
	 * statement to insert it into DB.<br>
	 */
	protected void sqlInsertObject(String sql) throws SQLException {

		// The oid is given before the insert runs. The caller's save() resets it to 0 if the
		// insert fails.
		oid = getNextOid();
		trace.jdata("sqlInsertObject", "Inserting object " + this);

		stmt = conn.prepareStatement(sql);

	}

	/**
	 * Generates a new oid for the current object and prepares the
	 * statement to insert it into DB.<br>
	 */
	protected void sqlInsertObject(String sql, Transaction tx) throws SQLException {

		oid = getNextOid();
		trace.jdata("sqlInsertObject", "Inserting object " + this);

		stmt = tx.getConnection().prepareStatement(sql);

	}

	/**
	 * Sends to DB a query statement to update the current object in DB.<br>
	 * Checks if the object has been modified by another transaction.
	 */
	protected void sqlUpdateObject(String sql) throws SQLException, SlmException {
		
		// The check runs before the statement is prepared, so a stale object never reaches the
		// UPDATE.
		if ( !checkLastModified()) {
			sqlCommit();
			throw optimisticLockingSlmException();
		}

		trace.data("Updating object " + this);

		stmt = conn.prepareStatement(sql);
		
	}

	/**
	 * Sends to DB a query statement to update the current object in DB.<br>
	 * Checks if the object has been modified by another transaction.
	 */
	protected void sqlUpdateObject(String sql, Transaction tx) throws SQLException, SlmException {
		
		// Unlike the form without a transaction, this does not commit, because the transaction
		// belongs to the caller.
		if ( !checkLastModified(tx)) {
			throw optimisticLockingSlmException();
		}

		trace.data("Updating object " + this);

		stmt = tx.getConnection().prepareStatement(sql);
		
	}


	// Exception handling for sub-classes

	/**
	 * Return the SLM exception to be thrown in the case User tries to call a
	 * method that requires object to be persistent, and object is not (e.g.
	 * oid == 0)
	 */
	protected SlmException objectNotPersistentSlmException() {
		return new SlmException("CODDB2101E");
	}

	/**
	 * Return the SLM exception to be thrown in the case of a OptimisticLocking
	 * error
	 */
	protected SlmException optimisticLockingSlmException() {
		return new SlmException("CODDB2004E");
	}
}
