/*
 * Maps one row of the adm.node table to an object whose fields hold a machine's tag, type, serial
 * number, platform, capacity counts, location, description and owning customer oid, with
 * persistence plumbing inherited from Persistent. Setters change fields in memory and raise
 * isChanged, while insert, update, load and delete each run one database unit of work between
 * sqlBegin and sqlCommitEnd, rolling back on SQLException. Each method reaches its SQL through
 * prepared statements chosen by index from one profile key. insert and update both reread the
 * stored lastModified timestamp afterwards, and update compares it before writing, so concurrent
 * edits are caught by optimistic locking.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.PositionedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * The oid, lastModified, isChanged, connCtx and trace fields used below are inherited, and every
 * column value here travels through the same statement-binding pattern.
 */
public class Node extends Persistent {
    private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
    /**
     * The tag is upper-cased by both the two-argument constructor and setTag, so stored tags are
     * always in upper case when set through them.
     */
    String   tag;
    /**
     * The Integer columns may hold null because they are bound with setIntWrapper and read with
     * getIntWrapper rather than as primitives.
     */
    Integer  type;
    String   serialNumber;
    String   platform;
    Integer  memory;
    Integer  disks;
    Integer  storage;
    Integer  configProcs;
    Integer  onlineProcs;
    String   description;
    String   location;
    /**
     * Held as a primitive long, so a new Node built with the empty constructor has customer oid 0
     * until set or loaded.
     */
    long     customerOid;


    /**
     * Used before load: all columns stay null and isChanged is left at its inherited value until
     * load or a setter fills them.
     */
    public Node()
    { 
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * Builds a not-yet-stored node; a null name throws NullPointerException from toUpperCase.
     */
    public Node(String name,long custOid)
    {
        // For example the name "srv01" is stored as "SRV01".
        tag           = name.toUpperCase();
        customerOid   = custOid;
        // Marked changed so the new object counts as needing to be written.
        isChanged     = true;
        
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * Needs a node that already has a row; it fails before opening a unit of work otherwise.
     */
    public void delete() throws SlmException
    {
        if(!isPersistent())
            throw objectNotPersistentSlmException();
        // Every path after this point ends in sqlCommitEnd or in sqlRollbackEnd, so the begin is
        // always matched.
        sqlBegin();    

        try {
        {
        ConnectionContext context = connCtx;
        // Either raise call aborts the statement when the inherited connection or its execution
        // context is missing.
        if (context == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
        ExecutionContext execContext = context.getExecutionContext();
        if (execContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

        // The oid is copied to a local before binding, the same pattern used by the other methods.
        long oidtodel = oid;
        // Holding the execution context's lock keeps register, bind, execute and release of one
        // statement from interleaving with another thread on the same context.
        synchronized (execContext) {
            // Statement index 1 of the profile takes only the oid as parameter 1.
            RTStatement stmt = execContext.registerStatement(context, Node_SJProfileKeys.getKey(0), 1);
            try {
                stmt.setLong(1, oidtodel);

                execContext.executeUpdate();
            }
            finally {
                // Released in finally so the registered statement is freed even when executeUpdate
                // throws.
                execContext.releaseStatement();
            }
         }
        }
            
        // Clearing the oid marks the object as no longer tied to a row; it is skipped when the
        // statement throws, leaving the oid intact.
        oid = 0;
        }
        catch(SQLException e) 
        {
            // The SQLException is passed with the method name before being rethrown wrapped as an
            // SlmException.
            sqlRollbackEnd(e,"Node.delete");
            throw sqlToSlmException(e);
        }
        // Reached only when no SQLException occurred, so the delete and the oid reset are
        // committed together.
        sqlCommitEnd();    
    }

    public Integer getConfigProcs()
    {
        return configProcs;
    }

    public long getCustomerOid()
    {
        return customerOid;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public Integer getDisks()
    {
        return disks;
    }

    public String getLocation()
    {
        return location;
    }

    public Integer getMemory()
    {
        return memory;
    }

    public Integer getOnlineProcs()
    {
        return onlineProcs;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public Integer getStorage()
    {
        return storage;
    }

    public String getTag()
    {
        return tag;
    }

    public Integer getType()
    {
        return type;
    }

    /**
     * Package-private, so writes are driven from within this package; it draws a fresh oid from
     * getTableOid("adm.node") before writing.
     */
    void insert() throws SlmException
    {
        sqlBegin();

        try {
            
            {
                // here the oid is assigned
                oid = getTableOid("adm.node");

                {
                // Same null checks on connection and execution context as in delete, repeated for
                // each statement block.
                ConnectionContext context = connCtx;
                if (context == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                ExecutionContext execContext = context.getExecutionContext();
                if (execContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                // Every field is snapshotted into locals before the insert so the bound values do
                // not change while the statement runs.
                long oidtoins = oid;
                Integer typeToIns = type;
                String tagToIns   = tag;
                String serialNumberToIns = serialNumber;
                String platformToIns = platform;
                Integer memoryToIns = memory;
                Integer disksToIns = disks;
                Integer storageToIns = storage;
                Integer configProcsToIns = configProcs;
                Integer onlineProcsToIns = onlineProcs;
                String lcoationToIns = location;
                String descriptionToIns = description;
                long customerOidToIns = customerOid;                                                

                // now make the insert
                synchronized (execContext) {
                    // Statement index 2 takes thirteen parameters in table order: oid, type, tag,
                    // serial, platform, memory, disks, storage, config procs, online procs,
                    // location, description, customer oid.
                    RTStatement stmt = execContext.registerStatement(context, Node_SJProfileKeys.getKey(0), 2);
                        try {                    
                            stmt.setLong(1, oidtoins);
                            stmt.setIntWrapper(2, typeToIns);
                            stmt.setString(3, tagToIns);
                            stmt.setString(4, serialNumberToIns);
                            stmt.setString(5, platformToIns);
                            stmt.setIntWrapper(6, memoryToIns);
                            stmt.setIntWrapper(7, disksToIns);
                            stmt.setIntWrapper(8, storageToIns);
                            stmt.setIntWrapper(9, configProcsToIns);
                            stmt.setIntWrapper(10, onlineProcsToIns);
                            stmt.setString(11, lcoationToIns);
                            stmt.setString(12, descriptionToIns);
                            stmt.setLong(13, customerOidToIns);
                            
                            execContext.executeUpdate();
                        }
                        finally {
                            // Released in finally so a failed insert does not leave the statement
                            // registered.
                            execContext.releaseStatement();
                        }
                    }
                }
                {
                // to get last modified to be synchronized
                ConnectionContext context = connCtx;
                // This second block reads the row back so that lastModified matches whatever
                // timestamp the database stored, which update later compares against.
                if (context == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                ExecutionContext execContext = context.getExecutionContext();
                if (execContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                // Uses the oid just assigned, so the read finds the row the insert created.
                long oidtoload = oid;
                RTResultSet resultSet;
                synchronized (execContext) {
                    // Statement index 3 is a one-column query keyed by oid.
                    RTStatement stmt = execContext.registerStatement(context, Node_SJProfileKeys.getKey(0), 3);
                
                    try {
                        stmt.setLong(1, oidtoload);

                        resultSet = execContext.executeQuery();
                    }
                    finally {
                        execContext.releaseStatement();
                    }
                }
                
                try {
                // Checks that the result set has exactly the one expected column before reading.
                ResultSetIterImpl.checkColumns(resultSet, 1);
                // No row raises an error, which ends the unit of work through the rollback path.
                if (!resultSet.next()) {
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
                
                // A second row after this one also raises, so lastModified comes from exactly one
                // row.
                lastModified = resultSet.getTimestamp(1);
                
                if (resultSet.next()) {
                    RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                }
                } finally {
                    // Closed in finally whether or not the row checks pass.
                    resultSet.close();
                }
                }
            }  
        }
        catch(SQLException e) 
        {
            // Any SQLException from either statement rolls both back, so an insert without its
            // timestamp read is not committed.
            sqlRollbackEnd(e,"Node.insert");
            throw sqlToSlmException(e);
        }
        // On success the object has both its new oid and the stored lastModified value.
        sqlCommitEnd();    
    }

    /**
     * Fills every field from the row with the given oid; the object's own oid is set only after
     * the row is read.
     */
    public void load(long oidToLoad) throws SlmException
    {
        sqlBegin();

        try {
            {
            ConnectionContext context = connCtx;
            if (context == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext execContext = context.getExecutionContext();
            if (execContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            // Bound to the argument, not the current oid, so loading a different row into an
            // existing object works.
            long oidtoload = oidToLoad;

            RTResultSet resultSet;
            synchronized (execContext) 
            {
                // Statement index 0 is the full select, expected to return thirteen columns.
                RTStatement stmt = execContext.registerStatement(context, Node_SJProfileKeys.getKey(0), 0);
            
                try {
                    stmt.setLong(1, oidtoload);
                    resultSet = execContext.executeQuery();
                
                }
                finally {
                    execContext.releaseStatement();
                }
            }
            
            try {
            // The column count must be thirteen, matching the twelve data columns read below plus
            // lastModified.
            ResultSetIterImpl.checkColumns(resultSet, 13);
            
            if (!resultSet.next()) {
                
                RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            
            }
            
            // Column order here differs from the insert: tag is column 1 and type column 2, while
            // insert binds type at 2 and tag at 3.
            tag = resultSet.getString(1);
            type = resultSet.getIntWrapper(2);
            serialNumber = resultSet.getString(3);
            platform = resultSet.getString(4);
            memory = resultSet.getIntWrapper(5);
            disks = resultSet.getIntWrapper(6);
            storage = resultSet.getIntWrapper(7);
            configProcs = resultSet.getIntWrapper(8);
            onlineProcs = resultSet.getIntWrapper(9);
            location = resultSet.getString(10);
            description = resultSet.getString(11);
            // The customer oid is read as a primitive long, unlike the nullable Integer columns.
            customerOid = resultSet.getLongNoNull(12);
            lastModified = resultSet.getTimestamp(13);

            // More than one row for the oid raises an error instead of keeping the first.
            if (resultSet.next()) 
            {
                
                RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            
            }
            }
            finally {
                resultSet.close();
            }
            }
            
            // Set after the read succeeds, so a failed load leaves the previous oid in place.
            oid      = oidToLoad;
            }  
        catch(SQLException e) {
            
            // Rolls back and wraps the error; the fields may already hold values from the partial
            // read.
            sqlRollbackEnd(e,"Node.load");
            throw sqlToSlmException(e);
        
        }
        sqlCommitEnd();    
    }

    public void setConfigProcs(Integer processors)
    {
        configProcs = processors;
        isChanged = true;
    }
    
    public void setCustomerOid(long customerOid)
    {
        this.customerOid = customerOid;
        this.isChanged   = true;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
        this.isChanged   = true;
    }
    
    public void setDisks(Integer disks)
    {
        this.disks     = disks;
        this.isChanged = true;
    }
    
    public void setLocation(String location)
    {
        this.location = location;
        this.isChanged   = true;
    }
    public void setMemory(Integer memory)
    {
        this.memory    = memory;
        this.isChanged = true;
    }
    
    public void setOnlineProcs(Integer onlineProcs)
    {
        this.onlineProcs = onlineProcs;
        this.isChanged   = true;
    }
    
    public void setPlatform(String platform)
    {
        this.platform   = platform;
        this.isChanged = true;
    }
    
    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
        this.isChanged   = true;
    }
    
    public void setStorage(Integer storage)
    {
        this.storage = storage;
        this.isChanged   = true;
    }
    
    /**
     * Like the constructor, a null tag throws NullPointerException and any other value is stored
     * upper-cased.
     */
    public void setTag(String tag)
    {
        this.tag      = tag.toUpperCase();
        this.isChanged = true;
    }
    
    public void setType(Integer type)
    {
        this.type      = type;
        this.isChanged = true;
    }

    
    /**
     * Shows only oid and tag, for example "Node (42)\n tag : SRV01".
     */
    public String toString()
    {
        String node = "Node (" + oid +")";
              node += "\n tag : " + tag;
        return node;
    }

    /**
     * Package-private optimistic-lock update in three steps: read the stored timestamp, write only
     * if it equals lastModified, then reread the new timestamp.
     */
    void update() throws SlmException
    {
        sqlBegin();

        try {
            // control last modified before update
            Timestamp           lastmodhld = null;
    
            {
            ConnectionContext context = connCtx;
            if (context == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext execContext = context.getExecutionContext();
            if (execContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            // The row to check is the one this object is bound to.
            long oidtoupd = oid;

            RTResultSet resultSet;
            synchronized (execContext) {
                // Statement index 4 is a one-column query keyed by oid returning the stored
                // timestamp.
                RTStatement stmt = execContext.registerStatement(context, Node_SJProfileKeys.getKey(0), 4);
            
                try {
                    stmt.setLong(1, oidtoupd);
                    resultSet = execContext.executeQuery();
                
                }
                finally {
                    execContext.releaseStatement();
                }
            }
            
            try {
            ResultSetIterImpl.checkColumns(resultSet, 1);
            
            if (!resultSet.next()) {
                
                RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            
            }
            
            // Kept in a local so the stored value can be compared with the in-memory one before
            // any write.
            lastmodhld = resultSet.getTimestamp(1);
            if (resultSet.next()) {
                
                RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            
            }
            }
            finally {
                resultSet.close();
            }
            
            }

            // Timestamp.equals returns false when lastModified is null, so a node whose timestamp
            // was never loaded also fails this check.
            if( !lastmodhld.equals( lastModified ) ) {
                
                // The unit of work is ended with a commit before the throw because the catch below
                // handles only SQLException and would not close it.
                sqlCommitEnd();
                throw optimisticLockingSlmException();
            
            }
     

            // performs the update
            {
            ConnectionContext context = connCtx;
            if (context == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext execContext = context.getExecutionContext();
            if (execContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            synchronized (execContext) {
                // Statement index 5 binds twelve column values with type first and the oid last at
                // position 13 as the row key.
                RTStatement stmt = execContext.registerStatement(context, Node_SJProfileKeys.getKey(0), 5);
            
                try {                
                    stmt.setIntWrapper(1, type);
                    stmt.setString(2, tag);
                    stmt.setString(3, serialNumber);
                    stmt.setString(4, platform);
                    stmt.setIntWrapper(5, memory);
                    stmt.setIntWrapper(6, disks);
                    stmt.setIntWrapper(7, storage);
                    stmt.setIntWrapper(8, configProcs);
                    stmt.setIntWrapper(9, onlineProcs);
                    stmt.setString(10, location);
                    stmt.setString(11, description);
                    stmt.setLong(12, customerOid);
                    // The oid goes last because it selects the row rather than being one of the
                    // values written.
                    stmt.setLong(13, oid);
                    
                    execContext.executeUpdate();
                }
                finally {
                execContext.releaseStatement();
                
                }
            }
            }

            // reload the last modified timestamp
            {
            ConnectionContext context = connCtx;
            if (context == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext execContext = context.getExecutionContext();
            if (execContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            long oidtoload = oid;
            RTResultSet resultSet;
        
            synchronized (execContext) {
            
                // Statement index 6 rereads the timestamp after the write so the next update
                // compares against the new value.
                RTStatement stmt = execContext.registerStatement(context, Node_SJProfileKeys.getKey(0), 6);
                try {
                    stmt.setLong(1, oidtoload);
                    resultSet = execContext.executeQuery();
            
                }
                finally {
                    execContext.releaseStatement();
                }
            
            }
        
            try {
            ResultSetIterImpl.checkColumns(resultSet, 1);
            
            if (!resultSet.next()) {
                
                RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();

            }
        
            // Without this refresh, a second update on the same object would fail the lock check
            // against its own earlier write.
            lastModified = resultSet.getTimestamp(1);
            if (resultSet.next()) {
                
                RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            
            }
            }
            finally {
                resultSet.close();
            }
            }  
        }
        catch(SQLException e) {
            
            sqlRollbackEnd(e,"Node.update");
            throw sqlToSlmException(e);
        }
        
        // Commits the write and the timestamp reread together.
        sqlCommitEnd();    
    }


    // class used for cursor
    private static class OidCursor extends ResultSetIterImpl implements PositionedIterator {
        /**
         * Set from the constructor argument and not read by any shown code.
         */
        private final Node node;
        
        /**
         * The 1 passed to the superclass is the expected column count for this cursor.
         */
        public OidCursor(Node p, RTResultSet rs) throws SQLException {
            
            super(rs, 1);
        
            node = p;
        
        }
        
        /**
         * Reads column 1 of the current row as a primitive long.
         */
        public long getCol1() throws SQLException {
            
            return super.resultSet.getLongNoNull(1);
        
        }
    
    }
}
