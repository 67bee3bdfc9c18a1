/*
 * Hands out new numeric ids for each table from blocks reserved in the adm.oid table. The single
 * instance loads one CacheEntry per adm.oid row when it is built. After that, getNextId serves ids
 * from memory and returns to the database only when a block runs out, adding block_size to
 * last_id. getBunchOfOids reserves any number of ids directly in the database, without using the
 * cache. Both paths move the same last_id forward, so their ranges never overlap.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class OidGenerator {
	private static OidGenerator instance = null;
	private HashMap cache = new HashMap(); // key=tableName, value=CacheEntry
	
	private class CacheEntry {
		private String tableName;
		private long currentOid;
		private long lastOid;
		private int blockSize;
		
		CacheEntry(String tableName, long last, int blockSize) {
			this.tableName = tableName;
			// Setting currentOid past lastOid marks the entry as used up, so the first getNextOid
			// call reserves a fresh block instead of reusing the loaded last_id.
			currentOid = last+1;
			lastOid = last;
			this.blockSize = blockSize;
		}
		
		/**
		 * Synchronized per entry, so two callers for the same table never get the same id. For
		 * example, with a block size of 10 and a new last_id of 50, the entry serves 41 through 50
		 * and then reserves again.
		 */
		synchronized long getNextOid() throws SQLException {
			if (currentOid>lastOid) {
				lastOid = getNextDbId(tableName, blockSize);
				currentOid = lastOid-blockSize+1;
			}
			return currentOid++;
		}

		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append("{tableName=").append(tableName);
			buffer.append(", currentOid=").append(currentOid);
			buffer.append(", lastOid=").append(lastOid);
			buffer.append(", blockSize=").append(blockSize);
			buffer.append("}");
			return buffer.toString();
		}

		/**
		 * Returns the last id of the block it has just reserved. It commits the update and the
		 * read together, and rolls back if either of them fails.
		 */
		long getNextDbId(String tableName, long blockSize) throws SQLException {
			Connection con = null;
			Statement stmt = null;
			ResultSet rs = null;
			String query = null;
			try {
				trace.data("Accessing the database to get new ids for table " + tableName);
				con = SqlUtility.getDirectConnection(getClass().getName());
				query = "UPDATE " + "adm" + ".oid SET last_id = last_id + " +
				blockSize + " WHERE table_name = '"+tableName+"'";
				stmt = con.createStatement();
				stmt.executeUpdate(query);
				query = "SELECT last_id FROM adm.oid where table_name = '"+tableName+"'";
				rs = stmt.executeQuery(query);
				SqlUtility.forceNextResultSet(rs);
				long result = rs.getLong(1);				
				con.commit();
				trace.data("new oid in database="+result);
				return result;
			} catch (SQLException sqle) {
				SqlUtility.rollback(con);
				throw sqle;
			} finally {
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);
				SqlUtility.releaseConnection(con);
			}
		}
	}
	
	public static OidGenerator getInstance() throws SQLException {
		// Locks on the Class object, and checks instance again inside the lock so that only one
		// OidGenerator is built. If the constructor throws, instance stays null and the next call
		// tries again.
		if (instance==null)
			synchronized(oidGeneratorClass==null?(oidGeneratorClass=classForName("com.ibm.it.rome.slm.admin.bl.OidGenerator")):oidGeneratorClass) {
				if (instance==null) {
					trace.log("Instancing OidGenerator");
					instance = new OidGenerator();
				}
			}
		return instance;
	}

	public long getNextId(String key) throws SQLException {
		// Keys are lower-cased before lookup, as the cache stores them.
		String lowerKey = key.toLowerCase();
		CacheEntry entry = (CacheEntry)cache.get(lowerKey);
		if (entry!=null) {
			return entry.getNextOid();
		}
		else {
			trace.log("not valid entityName "+key+" in input");
			throw new IllegalArgumentException("not valid entityName "+key+" in input");
		}
	}
 
	/**
	 * Returns the first id of a newly reserved range. For example, if last_id is 100 and
	 * numberOfId is 5, last_id becomes 105 and the method returns 101, so the caller owns 101
	 * through 105.
	 */
	public long getBunchOfOids(String tableName,int numberOfId) throws SQLException{
		trace.trace("getBunchOfOids("+tableName+", "+numberOfId+")");
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			tableName = tableName.toLowerCase();
			long result;
			con = SqlUtility.getDirectConnection("getBunchOfOids");
			// the table name is bound as a parameter, never concatenated
			stmt = con.prepareStatement("UPDATE " + "adm" + ".oid SET last_id = last_id + " +numberOfId+ " WHERE table_name = ?");
			stmt.setString(1, tableName);
			stmt.execute();
			// The first statement is closed here because the variable is reused for the SELECT,
			// and the finally block closes only the last one.
			SqlUtility.closeStatement(stmt);
			stmt = con.prepareStatement("SELECT last_id FROM adm.oid WHERE table_name = ?");
			stmt.setString(1, tableName);
			rs = stmt.executeQuery();
			rs.next();
			result = rs.getLong(1);			
			con.commit();
			trace.data("new oid in database="+result);
			result -= numberOfId;
			result++;
			return result;
		} catch (SQLException sqle) {
			trace.log("An error occurred in getBunchOfOids");
			SqlUtility.rollback(con);
			throw sqle;
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(con);
		}	
	}
	
	private OidGenerator() throws SQLException {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String query = null;
		try {
			con = SqlUtility.getDirectConnection(getClass().getName());
			query = "SELECT last_id, table_name, block_size FROM adm.oid";
			stmt = con.createStatement();
			rs = stmt.executeQuery(query);
			// Builds one cache entry per adm.oid row. Any table without a row is later rejected by
			// getNextId.
			while (rs.next()) {
				String tableName = rs.getString("table_name").toLowerCase();
				CacheEntry entry = new CacheEntry(tableName, rs.getLong("last_id"), rs.getInt("block_size"));
				// The key is lower-cased like the entry's name, as getNextId looks up lower-case keys.
				cache.put(tableName, entry);
			}
			con.commit();
			trace.data("intial Cache="+cache);
		} catch (SQLException sqle) {
			trace.log("Error when instancing OidGenerator");
			throw sqle;
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(con);
		}
	}
        
    /**
     * Turns the checked ClassNotFoundException into an error, so the class can be looked up inside
     * initialisers and synchronized expressions.
     */
    static  Class classForName(String name){
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException error) {
            throw new NoClassDefFoundError(error.getMessage());
        }
    }

    static final com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder trace;
    static Class oidGeneratorClass;
	static {
            trace = new com.ibm.it.rome.common.trace.TraceHandler
                .TraceFeeder((oidGeneratorClass==null
                              ?(oidGeneratorClass=classForName("com.ibm.it.rome.slm.admin.bl.OidGenerator"))
                              :oidGeneratorClass));		
	}
}
