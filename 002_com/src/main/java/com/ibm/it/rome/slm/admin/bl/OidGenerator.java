package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

/**
 * Generates unique identifiers (Oid).
 */
public class OidGenerator {

	private static OidGenerator instance = null;
	
	/**
	 * 	- key: tableName
	 *  - value: a OidGenerator.CacheEntry
	 */
	private HashMap cache = new HashMap();

	static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(OidGenerator.class);
	

	public static OidGenerator getInstance() throws SQLException {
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


	/**
	 * Updates the oid for the given table, and returns the first generated oid
	 * of a bunch of 'size' new ones.
	 * 
	 * @param tableName
	 * @param size
	 * @return
	 * @throws SQLException
	 */
	public long getBunchOfOids(String tableName, int size) throws SQLException {
		trace.trace("getBunchOfOids(" + tableName + ", " + size + ")");

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Lower-casing here matches the keys built by the constructor, so the cache entry is found
		// and moved past this range.
		tableName = tableName.toLowerCase();
		
		long ret;

		try {

			conn = SqlUtility.getDirectConnection("getBunchOfOids");
			// The size is joined into the SQL text and not bound as a parameter. The UPDATE runs
			// before the SELECT, so the value read back already includes this bunch.
			stmt = conn.prepareStatement("UPDATE adm.oid" + " SET last_id = last_id + " + size + " WHERE table_name = ?");
			stmt.setString(1, tableName);
			stmt.execute();
			SqlUtility.closeStatement(stmt);

			stmt = conn.prepareStatement("SELECT last_id" + " FROM adm.oid" + " WHERE table_name = ?");
			stmt.setString(1, tableName);
			rs = stmt.executeQuery();

			// The result of next() is not checked, so a table name with no adm.oid row fails at
			// getLong rather than returning a range.
			rs.next();
			ret = rs.getLong(1);

			conn.commit();
			CacheEntry cacheEntry = (CacheEntry) cache.get(tableName);
			if (cacheEntry != null) {
				// The cached entry is set as used up (currentOid > lastOid), so its next
				// getNextOid call reads a fresh block and never hands out ids from this bunch.
				synchronized (cacheEntry) {
					cacheEntry.lastOid = ret;
					cacheEntry.currentOid = ret + 1;
				}
			}
			trace.data("new oid in database=" + ret);

		} catch (SQLException e) {
			trace.log("An error occurred in getBunchOfOids");
			SqlUtility.rollback(conn);
			throw e;
		} finally {
			/* close ResultSet */
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(conn);
		}

		// The database holds the last id of the bunch. For example, a new last_id of 150 with size
		// 50 returns 101, and the caller owns 101 to 150.
		ret = ret - size + 1;

		return ret;
	}


	/**
	 * returns the next id for the given tableName.
	 * If for this tableName a block of ids was already generated and cached, the next one
	 * is returned.
	 * When all the cached blocks are exausted, the database is again accessed and
	 * another block is generated.
	 * @param tableName
	 * @return
	 * @throws SQLException
	 */
	public long getNextId(String tableName) throws SQLException {
		// convert tableName to lower case for map searches
		String key=tableName.toLowerCase();
		// Only tables that had a row in adm.oid when the singleton was built are present. Rows
		// added later throw IllegalArgumentException until restart.
		CacheEntry cacheEntry=(OidGenerator.CacheEntry) cache.get(key);
		if(cacheEntry==null){
			trace.log((new StringBuffer("not valid entityName ").append(tableName).append(" in input")).toString());
			throw new IllegalArgumentException((new StringBuffer("not valid entityName ").append(tableName)
					.append(" in input")).toString());
		}
		return cacheEntry.getNextOid();
	}
	



	/**
	 * Reads every adm.oid row once. Each entry starts as used up, so the first id for a table
	 * always reserves a new block in the database.
	 */
	private OidGenerator() throws SQLException {
		Connection conn = null;
		String query = null;
		Statement stmt = null;
		ResultSet rs = null;
		CacheEntry cacheEntry;
		
		try{
			conn = SqlUtility.getDirectConnection(this.getClass().getName());
			
			query = "SELECT last_id, table_name, block_size FROM adm.oid";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			while (rs.next()) {
				// The entry keeps the lower-cased name for its own database calls, and it is
				// stored under the same lower-cased key that getNextId uses for lookups.
				String tableName = rs.getString("table_name").toLowerCase();
				cacheEntry = new CacheEntry(tableName, rs.getLong("last_id"),
						rs.getInt("block_size"));
				// an entityName can not present more than one time. If it happens, last value is cached.
				cache.put(tableName, cacheEntry);
			}
			conn.commit();
			trace.data("intial Cache=" + cache);
		}catch (SQLException e) {
			trace.log("Error when instancing OidGenerator");
			throw e;
		}finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(conn);
		}
	}

	
	
	/**
	 * Hands out ids from the reserved range currentOid..lastOid. The range is used up when
	 * currentOid > lastOid.
	 */
	private class CacheEntry {

		private String tableName;

		private long currentOid;

		private long lastOid;

		private int blockSize;

		CacheEntry(String tableName, long dbLastOid, int blockSize) {
			this.tableName = tableName;
			
			// Starting one past the stored last_id marks the entry as used up, so ids already
			// given out by the database are never reused.
			this.currentOid = dbLastOid+1;
			this.lastOid = dbLastOid;
			
			this.blockSize = blockSize;
		}


		/**
		 * It is synchronized per entry, so two callers never get the same id from one block.
		 * Different tables are served independently.
		 */
		synchronized long getNextOid() throws SQLException{
			if(currentOid>lastOid){
				// no more oids to return in this cache entry. We must access the database
				lastOid = getNextDbId(tableName, blockSize);
				// For example, a new last_id of 200 with block size 100 gives 101..200. Ids left
				// from an older block are dropped, not reused.
				currentOid=lastOid-blockSize+1;
			}
			
			return currentOid++;
		}


		public String toString() {
			StringBuffer buf=new StringBuffer("{tableName=");
			buf.append(tableName);
			buf.append(", currentOid=");
			buf.append(currentOid);
			buf.append(", lastOid=");
			buf.append(lastOid);
			buf.append(", blockSize=");
			buf.append(blockSize);
			buf.append("}");
			
			return buf.toString();
		}


		/**
		 * returns a new oid, last oid found into the database, updated
		 * @param tableName1
		 * @param blockSize2
		 * @return
		 * @throws SQLException 
		 */
		long getNextDbId(String tableName1, long blockSize2) throws SQLException {
			
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			long newDbId;
			String query=null;
			String query1=null;

			OidGenerator.trace.data((new StringBuffer("Accessing the database to get new ids for table "))
					.append(tableName1).toString());
			try {

				conn = SqlUtility.getDirectConnection(this.getClass().getName());
				
				// Updating before selecting means the database row has already moved past the
				// block returned here.
				query = "UPDATE adm.oid SET last_id = last_id + "+blockSize2
					+" WHERE table_name = ?";
				stmt = conn.prepareStatement(query);
				stmt.setString(1, tableName1);
				stmt.executeUpdate();
				SqlUtility.closeStatement(stmt);

				query1="SELECT last_id FROM adm.oid where table_name = ?";
				stmt = conn.prepareStatement(query1);
				stmt.setString(1, tableName1);
				rs = stmt.executeQuery();
				// The result is moved onto its first row before getLong reads from it.
				SqlUtility.forceNextResultSet(rs);
				
				newDbId = rs.getLong(1);
				conn.commit();
				OidGenerator.trace.data((new StringBuffer("new oid in database=")).append(newDbId).toString());
				return newDbId;
				
			}
			catch (SQLException e) {
				SqlUtility.rollback(conn);
				throw e;
			}
			finally {
				/* close ResultSet */
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);
				SqlUtility.releaseConnection(conn);
			}	
		
		}

	}
	

}
