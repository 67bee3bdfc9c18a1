package com.ibm.it.rome.slm.catalogmanager.util.jdbc;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlProperty;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlTableHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class KeyGenerator
{

    static final String           COPYRIGHT         = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /** Trace manager. */
    private static TraceHandler.TraceFeeder    trace;

    /** The singleton instance of this class */
    private static KeyGenerator   soleInstance      = new KeyGenerator();

    /** <code>Map</code> storing ID frames for each PO */
    private Map                   idCache           = new HashMap();

    private final static String   EXTERNAL_OID_PREFIX = "CUS_";

    /**
     * Private constructor: nobody is allowed to instantiate this class.
     */
    private KeyGenerator()
    {
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * Clear-out each frame stored by this class, thus resetting the
     * KeyGenerator to its prestine state.
     */
    public static synchronized void reset()
    {
        soleInstance = new KeyGenerator();
    }

    /**
     * Returns an increasing value id to be used as the PK for the current
     * object storage.
     * 
     */
    public static synchronized Long nextKey(String tableName)
    {
        // try to assign if the frame is not present
        IdFrame frame = (IdFrame) soleInstance.idCache.get(tableName);
        if (frame == null)
        {
            frame = soleInstance.new IdFrame();
            soleInstance.idCache.put(tableName, frame);
        }

        // A new frame starts with nextId == maxId == 0, so the first request for a table always
        // reserves a block from the database.
        if (frame.nextId == frame.maxId)
            reserveIds(tableName, frame);
        if (frame.nextId == frame.maxId)
            throw new IllegalStateException("No ids reserved for table " + tableName);

        // Post-increment hands out the current id; after a reservation of block size 10 with
        // LAST_ID 50, keys 51 through 60 are returned before the next reservation.
        Long result = new Long(frame.nextId++);

        return result;
    }

    /*
     * Reads the next value from the OID table and updates it.
     */
    private static void reserveIds(String tableName, IdFrame frame)
    {

        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        long lastid = 0;

        Connection con = null;

        // perform the SELECT part, locking the row for update
        try
        {
            con = DatabaseManager.getConnection(KeyGenerator.class.getName());
            con.setAutoCommit(false);

            stmt = con
                    .prepareStatement("SELECT LAST_ID, BLOCK_SIZE FROM SWCAT.OID WHERE TABLE_NAME = ? FOR UPDATE");
            // Table names are stored lower case, so lookups use the lower-cased name whatever case
            // the caller passes.
            stmt.setString(1, tableName.toLowerCase());
            resultSet = stmt.executeQuery();

            // The row is locked by FOR UPDATE until the commit below, so two processes cannot
            // reserve the same block.
            if (!resultSet.next())
                throw new SQLException("No sequence row for table " + tableName);

            lastid = resultSet.getLong(1);
            // Block size comes from the row on every reservation, so a changed BLOCK_SIZE takes
            // effect at the next refill.
            frame.incrementBy = resultSet.getInt(2);

        } catch (SQLException ex)
        {
            trace.jerror("reserveIds", ex);
            DatabaseManager.cleanUp(con);
            return;
        } finally
        {
            DatabaseManager.cleanUp(stmt);
        }

        // now we got what we need: increment the sequence to new value
        long newlastid = lastid + frame.incrementBy;

        try
        {
            // perform the UPDATE part
            stmt = con
                    .prepareStatement("UPDATE SWCAT.OID SET LAST_ID = ? WHERE TABLE_NAME = ?");
            stmt.setLong(1, newlastid);
            stmt.setString(2, tableName.toLowerCase());

            stmt.executeUpdate();

            // sequence is incremented: commit this action
            con.commit();

            // keep the range assigned from the sequence for fast increment
            frame.nextId = lastid + 1;
            // maxId is one past the last reserved id, so the refill test in nextKey fires only
            // once the whole block is used.
            frame.maxId = newlastid + 1;

            soleInstance.idCache.put(tableName, frame);

        } catch (SQLException ex)
        {
            trace.jerror("reserveIds", ex);
        } finally
        {
            DatabaseManager.cleanUp(stmt);
            DatabaseManager.cleanUp(con);
        }
    }

    /*
     * Inner class which holds the IDs' frame for each PO in use on this
     * session.
     */
    private class IdFrame
    {
        /**
         * All fields are read and written only inside the synchronized methods of the outer class.
         */
        public long nextId      = 0;

        public long maxId       = 0;

        public long incrementBy = 1;
    }

    /**
     * Returns a string representing the external identifier of the Component specified
     * by the given local identifier.
     */
    public static String getComponentExternalOID(long localOID)
    {

        String oid = null;

        try
        {
            // The component identifier differs from the product one only by the extra "C" after
            // the prefix; on a control table failure null is returned.
            oid = (new StringBuffer()).append(EXTERNAL_OID_PREFIX).append("C")
            		.append(ControlTableHandler.getValue(ControlProperty.ADMIN_ID)).append("_")
                    .append(Long.toString(localOID)).toString();

        } catch (PersistenceException e)
        {
            trace.jerror("getExternalOID", e);
        }

        return oid;
    }

    /**
     * Returns a string representing the external identifier of the Product specified
     * by the given local identifier.
     */
    public static String getProductExternalOID(long localOID)
    {

        String oid = null;

        try
        {
            // On a control table failure this returns null rather than throwing.
            oid = (new StringBuffer()).append(EXTERNAL_OID_PREFIX)
            		.append(ControlTableHandler.getValue(ControlProperty.ADMIN_ID)).append("_")
                    .append(Long.toString(localOID)).toString();

        } catch (PersistenceException e)
        {
            trace.jerror("getExternalOID", e);
        }

        return oid;
    }
}
