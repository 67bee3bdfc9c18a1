package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

abstract public class Persistent extends com.ibm.it.rome.slm.admin.db.DbAccess {
    static final String COPYRIGHT = com.ibm.it.rome.itam.copyright.Copyright.COPYRIGHT_2001;

    protected long oid;
    protected Timestamp lastModified;
    protected String tableName;

    /** checks if the object is persistent
    *   @return true if is persistent; else false
    */
    public boolean isPersistent() {
        // Oid 0 marks an object that has not been saved; insert sets the oid and a failed insert
        // resets it to 0.
        return oid != 0;
    }

    /** returns the primary key of the object
    *   @return oid the Object IDentifier
    */
    public long getOid() {
        return oid;
    }

    public Date getLastModified() {
        return lastModified;
    }


    /** loads the object (this should override the present state of the loaded object
    *   @param oid the object identifier to load
    *   @throws SlmException if any error occurs
    */
    public abstract void load(long oid) throws SlmException;

    /** refreshes the object with the same oid
    *   @throws SlmException if any error occurs
    */
    public void refresh() throws SlmException {
        if (!isPersistent()) {
            throw objectNotPersistentSlmException();
        }
        load(oid);
    }

    /** saves the object in the database
    *   @throws SlmException if any error occurs
    */
    public void save() throws SlmException {
        // Persistent objects are updated and new ones inserted. The insert reset returns the
        // object to the non-persistent state, although the oid already drawn is used up.
        if (isPersistent()) {
            update();
        } else {
            try {
                insert();
            } catch (SlmException e) {
                trace.trace("Error when inserting: resetting oid");
                oid = 0;
                throw e;
            }
        }
    }

    /** saves the object in the database, using a valid transaction
        *   @param trans It is a valid transaction
        *   @throws SlmException if any error occurs
        */
        public void save(Transaction trans) throws SlmException {
           if (isPersistent()) {
               update(trans);
           } else {
             try {
               insert(trans);
             } catch (SlmException e) {
               trace.trace("Error when inserting: resetting oid");
               oid = 0;
               throw e;
             }
           }
        }


    /** deletes the object from the relative database table
    *   @throws SlmException if any error occurs
    */
    public void delete() throws SlmException {
        trace.entry("delete");
        if (!isPersistent()) {
            throw objectNotPersistentSlmException();
        }
        sqlBegin();
        try {
            // Optimistic lock: the delete goes ahead only when last_modified in the database still
            // equals the loaded value. On a mismatch the open read is committed before the lock
            // exception is thrown.
            if (checkLastModified()) {
                sqlExecuteStatement(
                    "DELETE FROM " + tableName + " WHERE id=" + oid);
                sqlCommit();
            } else {
                sqlCommit();
                throw optimisticLockingSlmException();
            }
        } catch (SQLException e) {
            sqlRollback(e, "delete");
            throw com.ibm.license.mgmt.system.SqlUtilityForExceptions.sqlToSlmException(e);
        } finally {
            sqlEnd();
        }
        // no oid = post delete
        oid = 0;
        trace.exit("delete");
    }


    /** gets the value of tableName of the actual instanced class
    *   @return the tableName
    */
    public String getTableName() {
        return tableName;
    }


    /** gets the value of tableName of the actual instanced class
    *   @param p_class the class to be checked for value tableName
    *   @return table name of the class
    */
    public static String getPersistentTableName(Class p_class) throws SlmException {
        try {
            // Requires a public no-argument constructor that sets tableName; any failure,
            // including the wrong type, becomes CODDB2001E.
            return ((Persistent) p_class.newInstance()).getTableName();
        } catch (Exception e) {
            Object[] inserts = new Object[2];
            inserts[0] = e.getMessage();
            inserts[1] = "" + p_class + " not of type Persistent";
            throw new SlmException("CODDB2001E", inserts);
        }

    }


    // methods which need to be overrited

    /** effectively inserts a database entry in the data storage
        *   needs be overrided.
    * @throws SlmException if any error occurs
    */
    abstract void insert() throws SlmException;

    /** effectively updates the database entry in the data storage
    * needs be overrided.
        *   @throws SlmException if any error occurs
        */
        abstract void update() throws SlmException;

    /**
     * These defaults do nothing, so save(Transaction) writes nothing unless the subclass overrides
     * them.
     */
    void insert(Transaction trans) throws SlmException
    {}
    void update(Transaction trans) throws SlmException
    {}


    // in-Db management methods


    /** method uses for getting actual oid from the oid table*/
    protected long getNextOid() throws SQLException {
        return com.ibm.it.rome.slm.admin.bl.OidGenerator.getInstance().getNextId(tableName);
    }


    /** method uses for getting last_modified in the database for the object
    *   @return the last_modified field from database for the given object.
    */
    protected Timestamp getDbLastModified() throws SQLException {
        String sqlLastModified =
            "SELECT last_modified FROM " + tableName + " " +
            "WHERE id = ? ";
        trace.jdata("getDbLastModified", "oldLastModified= " + com.ibm.it.rome.slm.system.SqlUtility.formatDate(lastModified));
        return sqlExecuteQueryGmtTimestamp(
            sqlLastModified,
            oid);
    }

    protected Timestamp getDbLastModified(Transaction trans) throws SQLException {
        String sqlLastModified =
            "SELECT last_modified FROM " + tableName + " " +
            "WHERE id = ? ";
        trace.jdata("getDbLastModified", "oldLastModified= " + com.ibm.it.rome.slm.system.SqlUtility.formatDate(lastModified));
        return sqlExecuteQueryGmtTimestamp(
            sqlLastModified,
            oid,trans);
    }

    /** checks if last_modified of the object is the same as it was retrieved.
    * It is invoked before every update or delete to check optimistic locking
    */
    protected boolean checkLastModified() throws SQLException {
        Timestamp _lastModified = getDbLastModified();
        trace.jdata("checkLastModified", "_lastModified= " + _lastModified);
        trace.jdata("checkLastModified", "lastModified= " + lastModified);
        // Compares milliseconds, because the Timestamp read from SQL and a Date may differ in
        // equals(). A missing row returns null and throws a NullPointerException, as does a null
        // lastModified.
        return (_lastModified.getTime() == lastModified.getTime());// the sql format isn't exactly the same as where a Date() is used. so we get the times in long and compare
    }

    protected boolean checkLastModified(Transaction trans) throws SQLException {
        Timestamp _lastModified = getDbLastModified(trans);
        trace.jdata("checkLastModified", "_lastModified= " + _lastModified);
        trace.jdata("checkLastModified", "lastModified= " + lastModified);
        return (_lastModified.getTime() == lastModified.getTime());// the sql format isn't exactly the same as where a Date() is used. so we get the times in long and compare
    }

    /** Common method for the loading of the object
    */
    protected void sqlLoadObject(String p_sql, long p_oid) throws SQLException {
        stmt = conn.prepareStatement(p_sql);
        stmt.setLong(1, p_oid);
        rs = stmt.executeQuery();
        // The row is expected to exist; the caller reads the columns from rs afterwards.
        SqlUtility.forceNextResultSet(rs);
    }

    protected void sqlLoadObject(String p_sql, long p_oid,Transaction trans) throws SQLException {

       stmt = trans.getConnection().prepareStatement(p_sql);

        stmt.setLong(1, p_oid);
        rs = stmt.executeQuery();
        SqlUtility.forceNextResultSet(rs);
    }


    /** Common method for the insertion of the object */
    protected void sqlInsertObject(String p_sql) throws SQLException {
        // The oid is taken before the insert and is not returned if the insert fails.
        oid = getNextOid();
        trace.jdata("sqlInsertObject", "Inserting object " + this);
        stmt = conn.prepareStatement(p_sql);
        //lastModified is already set, no need of update
    }

    /**
    * Common method for the insertion of the object . It uses the transactional connection (see Transaction class)*/
    protected void sqlInsertObject(String p_sql,Transaction trans) throws SQLException {
        oid = getNextOid();
        trace.jdata("sqlInsertObject", "Inserting object " + this);
        stmt = trans.getConnection().prepareStatement(p_sql);
    }

    /** Common method for the update of the object */
    protected void sqlUpdateObject(String p_sql) throws SQLException, SlmException {
        if (checkLastModified()) {
            trace.data("Updating object " + this);
            stmt = conn.prepareStatement(p_sql);
            //lastModified is already set, no need of update
        } else {
            // The transaction is committed before throwing, so the begin and end pairing stays
            // balanced; the transactional overload below leaves that to the caller.
            sqlCommit();
            throw optimisticLockingSlmException();
        }
    }


    /** Common method for the update of the object . It uses the transactional connection (see Transaction class) */
    protected void sqlUpdateObject(String p_sql,Transaction trans)
        throws SQLException, SlmException
    {
        if (checkLastModified(trans)) {
            trace.data("Updating object " + this);
            stmt = trans.getConnection().prepareStatement(p_sql);
            //lastModified is already set, no need of update
        } else {
            throw optimisticLockingSlmException();
        }
    }


    protected SlmException objectNotPersistentSlmException() {
        return new SlmException("CODDB2101E");
    }


    protected SlmException optimisticLockingSlmException() {
        return new SlmException("CODDB2004E");
    }
}
