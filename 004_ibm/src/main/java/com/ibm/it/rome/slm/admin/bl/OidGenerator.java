package com.ibm.it.rome.slm.admin.bl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

/**
 * Process-wide cache of oid blocks per table, loaded from adm.oid. Each table reserves blockSize
 * ids at a time in the database, so ids left unused when the process ends are lost, leaving gaps.
 */
public class OidGenerator {

    private static OidGenerator instance = null;
    private HashMap cache = new HashMap();
    static final com.ibm.license.mgmt.common.trace.TraceHandler.TraceFeeder trace = new com.ibm.license.mgmt.common.trace.TraceHandler.TraceFeeder(OidGenerator.class);


    /** This method returns the (only) instance of the class.
     *  @return OidGenerator singleton instance
     */
    public static OidGenerator getInstance() throws java.sql.SQLException {
        // Double-checked initialisation; the field is not volatile.
        if (instance == null) {
            synchronized (OidGenerator.class) {
                if (instance == null) {
                    trace.log("Instancing OidGenerator");
                    instance = new OidGenerator();
                }
            }
        }
        return instance;
    }

    /** This method must be invoked to have the next oid for a specific table
     *  @param p_tableName table owning the next id
     *  @return long the new id desired
     */
    public long getNextId(String p_tableName) throws java.sql.SQLException {
        // Lookup lowercases the name, so the cache keys must be lowercase for a lookup to succeed.
        String tableName = p_tableName.toLowerCase();
        CacheEntry entry = (CacheEntry) cache.get(tableName);
        if (entry == null) {
            trace.log("not valid entityName " + p_tableName + " in input");
            // Only tables that had a row in adm.oid when the singleton was built are known; rows
            // added later are never seen.
            throw new IllegalArgumentException("not valid entityName " + p_tableName + " in input");
        }
        return entry.getNextOid();
    }


    /** This method must be invoked to have a given number of oids blocked for an unknown
     *  amount of time. The bunch of oid won't get back in the database. So be careful
     *  in using it.
     *  Please note that this method can be invoked by any connection, without interfering itself with the
     *  filter.
     *  To start operation in the correct way, the getInstance() method MUST be called before.
     *  @return the lowest oid in the bunch.
     */
    public long getBunchOfOids(String p_tableName, int p_numOfOids) throws java.sql.SQLException {
        trace.trace("getBunchOfOids(" + p_tableName + ", " + p_numOfOids + ")" );
        java.sql.Connection conn = null;
        java.sql.Statement stat = null;
        java.sql.ResultSet rs = null;
        String tableName = p_tableName.toLowerCase();
        try {
            conn = com.ibm.it.rome.slm.system.SqlUtility.getDirectConnection("getBunchOfOids");
            stat = conn.createStatement();
            // Reserves p_numOfOids ids straight in the database, without going through the cache.
            // The UPDATE's row lock holds until commit, so concurrent callers get separate ranges.
            stat.execute("UPDATE adm.oid SET last_id = last_id + " + p_numOfOids + " WHERE table_name = '" + tableName + "'");
            rs = stat.executeQuery("SELECT last_id FROM adm.oid WHERE table_name = '" + tableName + "'");
            rs.next(); // no need of opt. locking as an oid must be used by an unique connection/user.
            long dbId = rs.getLong(1);
            conn.commit();
            trace.data("new oid in database=" + dbId);
            // The range is [dbId - n + 1, dbId]; for example last_id 100 with n = 5 updates to 105
            // and returns 101. An unknown table leaves no row, so rs.next() is false and getLong
            // throws.
            return dbId - p_numOfOids + 1;
        } catch (java.sql.SQLException e) {
            trace.log("An error occurred in getBunchOfOids");
            com.ibm.it.rome.slm.system.SqlUtility.rollback(conn);
            throw e;
        } finally {
            com.ibm.it.rome.slm.system.SqlUtility.closeResultSet(rs);
            com.ibm.it.rome.slm.system.SqlUtility.closeStatement(stat);
            com.ibm.it.rome.slm.system.SqlUtility.releaseConnection(conn);
        }
    }




    private OidGenerator() throws java.sql.SQLException {
        // we get the initial data from the database
        Connection conn = null;
        Statement s = null;
        ResultSet rs = null;
        try {
            conn = com.ibm.it.rome.slm.system.SqlUtility.getDirectConnection(getClass().getName());
            String query = "SELECT last_id, table_name, block_size FROM adm.oid";
            s = conn.createStatement();
            rs = s.executeQuery(query);
            while (rs.next()) {
                String tableName = rs.getString("table_name").toLowerCase();
                CacheEntry c = new CacheEntry(tableName, rs.getLong("last_id"), rs.getInt("block_size"));
                // The key is lowercased like the entry's name, as getNextId looks up lowercase.
                cache.put(tableName, c);
            }
            conn.commit();
            trace.data("intial Cache=" + cache);
        } catch (java.sql.SQLException e) {
            trace.log("Error when instancing OidGenerator");
            throw e;
        } finally {
            com.ibm.it.rome.slm.system.SqlUtility.closeResultSet(rs);
            com.ibm.it.rome.slm.system.SqlUtility.closeStatement(s);
            com.ibm.it.rome.slm.system.SqlUtility.releaseConnection(conn);
        }
    }


    /** cached entry for oid entity
     */
    private class CacheEntry {
        private String tableName;
        private long currentOid;// the current Oid to be used
        private long lastOid;   // the id available in the db
        private int blockSize;   // the dimension of the blocks to be retrieved from the db


        CacheEntry(String tabName, long start, int size) {
            tableName = tabName;
            // currentOid > lastOid means the cached block is empty, so the first call always
            // reserves a fresh block; the stored last_id itself is never handed out.
            currentOid = start + 1;
            lastOid = start;
            blockSize = size;
        }

        /** gets the next oid from the cache
         */
        synchronized long getNextOid() throws java.sql.SQLException {
            if (currentOid > lastOid) {
                lastOid = getNextDbId(tableName, blockSize);
                // For example, blockSize 10 with a new last_id of 50 hands out 41 through 50.
                currentOid = lastOid - blockSize + 1;
            }
            return currentOid++;
        }

        public String toString() {
            return "{tableName=" + tableName + ", currentOid=" + currentOid + ", lastOid=" + lastOid + ", blockSize=" + blockSize + "}";
        }


        // this method reserves a new block of oids for the input table and returns the last one
        long getNextDbId(String tableName, long blockSize) throws java.sql.SQLException {
            Connection conn = null;
            Statement stat = null;
            ResultSet rs = null;
            trace.data("Accessing the database to get new ids for table "+tableName);
            try {
                conn = com.ibm.it.rome.slm.system.SqlUtility.getDirectConnection(getClass().getName());
                String stmt = "UPDATE adm.oid SET last_id = last_id + " + blockSize + " WHERE table_name = '" + tableName + "'";
                stat = conn.createStatement();
                stat.executeUpdate(stmt);
                rs = stat.executeQuery("SELECT last_id FROM adm.oid where table_name = '" + tableName + "'");
                com.ibm.it.rome.slm.system.SqlUtility.forceNextResultSet(rs);
                // no need of opt. locking as an oid must be used by an unique connection/user.
                long dbId = rs.getLong(1);
                conn.commit();
                trace.data("new oid in database=" + dbId);
                return dbId;
            } catch (java.sql.SQLException e) {
                com.ibm.it.rome.slm.system.SqlUtility.rollback(conn);
                throw e;
            } finally {
                com.ibm.it.rome.slm.system.SqlUtility.closeResultSet(rs);
                com.ibm.it.rome.slm.system.SqlUtility.closeStatement(stat);
                com.ibm.it.rome.slm.system.SqlUtility.releaseConnection(conn);
            }
        }
    }
}
