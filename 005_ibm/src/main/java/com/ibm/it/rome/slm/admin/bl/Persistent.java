package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
*
* DbAccess subclass.
* Contains default implementation of a persistent object.
*/
public abstract class Persistent extends DbAccess {
	private static final String COPYRIGHT = 
	"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	/**
	* Database oid. If it is 0, the object is not persistent.
	*/
	long oid;

	/**
	* Last modification date.
	*/
	Timestamp lastModified;

	/**
	* The database table where the object is stored.
	*/
	String tableName;

	/**
	* @return true if the object is persistent (i.e. it refers to a database object with a valid oid)
	*/
	public boolean isPersistent() {
		return (oid != 0);
	}
     
	/**
	* @return the database object oid
	*/
	public long getOid() {
		return oid;
	}
     
	/**
	* @return the database last modification time
	*/
	public Date getLastModified() {
		return DbUtility.getDbDate(lastModified);
	}
     
	public abstract String toString();

	/**
	* Loads the object with the given oid from the database.
	* @exception SlmException generic exception
	*/
	public abstract void load(long objOid) throws SlmException;

	/**
	* Reloads the object from the database.
	* @exception SlmException if the object is not persistent or cannot be loaded
	*/
	public void refresh() throws SlmException {
		if (!isPersistent())
			throw objectNotPersistentSlmException();
		load(oid);
	}
     
	/**
	* Save (insert or update) the object in the database. One of the following methods
	* <li>insert
	* <li>update
	* is called.
	* @exception SlmException generic exception
	*/
	public void save() throws SlmException {
		// An oid of 0 means no row yet, so save inserts; any other oid updates the existing row.
		if (isPersistent()) {
			update();			// run the persistent subclass method
		}
		else {
			try {
				insert();		// run the persistent subclass method
			} catch (SlmException e) {
				trace.trace("Error when inserting: resetting oid");
				// insert assigns the oid before writing, so a failed insert must clear it or the
				// object would look persistent and later saves would try an update.
				oid = 0;
				throw e;
			}
		}
	}
     
     
	/**
	* Create the current object into the database persistent storage
	* @exception SlmException generic exception
	*/
	abstract void insert() throws SlmException;
     
    	/**
	* Store the current object into the database persistent storage
    	* @exception SlmException generic exception
	*/
	abstract void update() throws SlmException;
     
	/**
	* Delete the persistent object from the database
	* @exception SlmException generic exception.
	*/
	public void delete() throws SlmException {
		final String method = "delete";
		trace.entry(method);
        if (!isPersistent())
            throw objectNotPersistentSlmException();
		// starting transaction
		sqlBegin();
		try {
			// first of all let's check for external modifications
			if (!checkLastModified()) {
				// The transaction is closed before throwing so the connection is not left open.
				sqlCommitEnd();
				throw optimisticLockingSlmException();
			}
			sqlExecuteStatement("DELETE FROM " + tableName + " WHERE id=" + oid);
		} catch (SQLException sqle) {
			sqlRollbackEnd(sqle, method);
			throw SqlUtility.sqlToSlmException(sqle);
		}
		// committing transaction
		sqlCommitEnd();
		// Clearing the oid after commit makes the object non-persistent, so refresh or delete
		// again fails fast.
		oid = 0;
		trace.exit(method);
	}
	
	/**
    * Return the table name of the current object
    */
    public String getTableName() {
        return tableName;
    }
	
	/**
	* Get the table name associated to the class c
	* @param c the class for which we want the table name
	* @return the table name associated to the class c
	*/
	public static String getPersistentTableName(Class c) throws SlmException {
		try {
			// Needs a public no-argument constructor; any failure, including a class not extending
			// Persistent, becomes CODDB2001E.
			Persistent po = (Persistent)c.newInstance();
			return po.getTableName();
		} catch (Exception e) {
			throw new SlmException("CODDB2001E", null,
			new Object[] {e.getMessage(), "" + c + " not of type Persistent"});
		}
	}
	
	// PROTECTED METHODS	
	/**
	* get next id from sequence oids
	* @return the next valid id
	*/
	protected long getNextOid() throws SQLException {
		return OidGenerator.getInstance().getNextId(tableName);
	}

	/**
	* Execute the query for getting the last modification time
     * @return the last modification time stored in the database
	* @throws SQLException if an error occurs while reading the last modification time
	*/
	protected Timestamp getDbLastModified() throws SQLException {
		// performing a query to get lastModified from database
		String query = "SELECT last_modified FROM " + tableName + " "
		+ "WHERE id = " + oid;
		trace.data("lastModified= " + lastModified);
		return sqlExecuteQueryTimestamp(query);
	}
			
    /**
    * Execute the query for getting the last modification time and compare it to see if someone else 
     * has modified the object
     * @return true if the object has not been changed by others
	* @throws SQLException if an error occurs while reading the last modification time
	* @throws SlmException if the object does not exist in the database
    */
	protected boolean checkLastModified() throws SQLException, SlmException {
		Timestamp _lastModified;
		try {
		_lastModified = getDbLastModified();
		} catch (SQLException sqle) {
			// let's check if the object does not exist
			if (sqle.getSQLState().equals("24000")) {
				sqlCommitEnd();
				throw new SlmException("CODDB2002E", null, null);
			}
			throw sqle;
		}
		// Exact equality is required; any difference, including a null stored value, counts as an
		// external change.
		if (_lastModified.equals(lastModified)) {
			trace.data("_lastModified= " + _lastModified);
			trace.data("lastModified= " + lastModified);
			return true;
	    }
		else
			return false;	    
	}
    
	/**
	* Load a generic Persistent object and position the result set on its row.
	* @exception SQLException generic SQL exception
	* @param oid the object id to be loaded
	*/
	protected void sqlLoadObject(String query, long oid) throws SQLException {
		// The query must have the oid as its only first parameter; the result set is left on the
		// row for the caller to read.
		stmt = conn.prepareStatement(query);
		stmt.setLong(1, oid);
		rs = stmt.executeQuery();
		SqlUtility.forceNextResultSet(rs);
	}
    
	/**
	* Insert a generic Persistent object.
	* @exception SQLException generic SQL exception
	*/
	protected void sqlInsertObject(String query) throws SQLException {
		// The oid is taken before the statement is prepared, so the caller binds it and a failed
		// insert leaves it set until save resets it.
		oid = getNextOid();
		trace.data("Inserting object " + this);
		stmt = conn.prepareStatement(query);
	}
    
	/**
	* Update a generic Persistent object.
	* @exception SQLException generic SQL exception
	* @exception SlmException generic exception
	*/
	protected void sqlUpdateObject(String query) throws SQLException, SlmException {
        // let's check for external updates
        if (!checkLastModified()) {
            sqlCommitEnd();
            throw optimisticLockingSlmException();
        }
		trace.data("Updating object " + this);
		stmt = conn.prepareStatement(query);
	}
	
    protected SlmException objectNotPersistentSlmException() {
        return new SlmException("CODDB2101E", null, null);
    }

    protected SlmException optimisticLockingSlmException() {
        return new SlmException("CODDB2004E", null, null);
    }	
}
