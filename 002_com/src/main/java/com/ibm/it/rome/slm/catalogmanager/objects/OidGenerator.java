package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Class used to generate OIDs. 
 * The class keeps an internal cache of values. 
 * It takes care to get a new block of OIDs when the cached one is exhausted
 */
public class OidGenerator {
	private TraceHandler.TraceFeeder trace = null;
	private static final String OID_TABLE = "swcat.oid";
	public static final String SWCAT_COMPONENT = "swcat.component";
	public static final String SWCAT_MODULE = "swcat.module";
	private static final int BLOCK_SIZE_COMPONENT_DEFAULT = 3;
	private static final int BLOCK_SIZE_MODULE_DEFAULT = 1;
	private static final int BLOCK_SIZE_COMPONENT_LARGE = 30;
	private static final int BLOCK_SIZE_MODULE_LARGE = 10;
	/**
	 * Keyed by table_name as read from the database, so lookups must use exactly that spelling.
	 */
	private HashMap cache = new HashMap();
	private DBConnectionHandler db;

	public OidGenerator(DBConnectionHandler dbConnection) throws CatalogException {
		db = dbConnection;
		trace = new TraceHandler.TraceFeeder(this);
		ResultSet rs = null;
		String sqlCmd;
		try {
			sqlCmd = "SELECT last_id, table_name, block_size FROM " + OID_TABLE;
			Statement stmt = db.createStatement();
			// Loads every row once at construction; tables added afterwards are unknown until a
			// new generator is built.
			rs = stmt.executeQuery(sqlCmd);
			while (rs.next()) {
				CacheEntry ce = new CacheEntry(rs.getString("table_name"), rs.getLong("last_id"),rs.getInt("block_size"));
				cache.put(rs.getString("table_name"), ce);
				trace.log(rs.getString("table_name") +" " + rs.getLong("last_id") + " "+ rs.getLong("block_size"));
			}
			// Close all resources
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			// On SQL failure the cache may be empty or partial, and later lookups for missing
			// tables throw CatalogException.
			db.logAndRollback(e);
		}
	}

	/**
	 * @param tableName
	 * @return the nextId
	 */
	public long getNextId(String tableName) throws CatalogException {
		// Get next value
		long newId = 0;
		// Locks on the interned name so callers for the same table serialize even with different
		// String instances, while other tables proceed. The lock is JVM-wide and shared with any
		// other code that synchronizes on the same literal.
		synchronized (tableName.intern()) {
			CacheEntry ce = (CacheEntry) cache.get(tableName);
			if (ce == null) {
				trace.log("Entry not found in cache: " + tableName);
				throw new CatalogException("CODCT3008E");
			}
			newId = ce.getNextOid();
		}
		return newId;
	}

	/**
	 * Tells the Oid generator that a lot of new Module / Component is to be created
	 * So ask for a larger block of Component / Module OIDs.
	 * this method must be invoked between the creation of the factory and the first createNextOid.
	 * Otherwise, value in cache may be inconsistent and may be different from the one in the database!
	 */
	public void increaseIdBlockSize() throws CatalogException {
		// The new sizes only take effect at the next block refill, so ids already reserved in the
		// current block are used first.
		setIdBlockSize(SWCAT_MODULE, BLOCK_SIZE_MODULE_LARGE);
		setIdBlockSize(SWCAT_COMPONENT, BLOCK_SIZE_COMPONENT_LARGE);
	}

	/**
	 * Sets Component / Module blocks size to default
	 */
	public void resetIdBlockSize() throws CatalogException {
		setIdBlockSize(SWCAT_MODULE, BLOCK_SIZE_MODULE_DEFAULT);
		setIdBlockSize(SWCAT_COMPONENT, BLOCK_SIZE_COMPONENT_DEFAULT);
	}

	/**
	 * Sets next block size
	 * @param tableName
	 * @param size the new size
	 */
	private void setIdBlockSize(String tableName, int size) throws CatalogException {
		synchronized (tableName.intern()) {
			CacheEntry ce = (CacheEntry) cache.get(tableName);
			if (ce == null) {
				trace.log("Entry not found in cache: " + tableName);
				throw new CatalogException("CODCT3008E");
			}
			ce.setBlockSize(size);
		}
	}

	/**
	 * Drops the ids left in each reserved block: a rollback gives the block back to the database,
	 * so the next getNextId reserves a new one instead of handing out ids another session may get.
	 */
	void dropReservedIds() {
		Iterator it = cache.values().iterator();
		while (it.hasNext()) {
			CacheEntry ce = (CacheEntry) it.next();
			ce.currentOid = ce.lastOid + 1;
		}
	}

	/**
	 * Handles the state of a single cache entry
	 *
	 */
	class CacheEntry {
		// Contains temporarily read values
		private String tableName;
		private long currentOid;
		private long lastOid; // last id allocated in database
		private int blockSize;

		/**
		 * Constructor 
		 * @param lastId The last used id
		 * @param blockSize The block size to use
		 */
		CacheEntry(String tableName, long lastId, int blockSize) {
			this.tableName = tableName;
			// Setting currentOid past lastOid forces the first getNextOid to reserve a fresh block
			// instead of reusing lastId + 1, which the database already counts as used.
			this.currentOid = lastId + 1;
			this.lastOid = lastId;
			this.blockSize = blockSize;
		}
		/**
		 * Sets next block size
		 * @param size the new size
		 */
		void setBlockSize(int size) {
			blockSize = size;
		}
		/**
		 * Updates last used id after reserving a block of new ID. Than, increases currId.
		 * @return long containing the new / next id
		 */
		long getNextOid() throws CatalogException {
			// Check if I haveOID available
			if (currentOid > lastOid) {
				// Update ID on table
				lastOid = createNextIdAndSave(blockSize);
				// Example: lastOid 100 and block 3 give a new lastOid 103, so ids run 101, 102 and
				// 103. This assumes no other writer moved last_id between the UPDATE and the
				// SELECT.
				currentOid = lastOid - blockSize + 1;
			}
			return currentOid++;
		}

		/**
		 * Returns the new bound of id and updates the table
		 * @param blockSize the size of the different OIDs to get
		 * @return long representing the new block end
		 */
		private long createNextIdAndSave(long blockSize) throws CatalogException {
			ResultSet rs = null;
			String sqlCmd;
			long newLastId = 0;
			// Just to execute to allocate block of id.
			try {
				// Increments in the database first so concurrent generators get disjoint blocks.
				// Only the row-update side of the transaction is held by this statement.
				sqlCmd = "UPDATE " + OID_TABLE + " SET last_id = last_id + " + blockSize + " WHERE table_name = '"+tableName+"'";
				Statement stmt = db.createStatement();
				stmt.executeUpdate(sqlCmd);
				
				// Now read it	
				sqlCmd = "SELECT last_id FROM  "+OID_TABLE +" where table_name = '"+tableName+"'";
				rs = stmt.executeQuery(sqlCmd);
				if (!rs.next()) {
					// Exception. Probably misconfiguration issue
					trace.log("Last id not found in database");
					throw new CatalogException("CODCT3008E");
				}
				newLastId = rs.getLong(1);
				rs.close();
				stmt.close();
			} catch (SQLException e) {
				db.logAndRollback(e);
				throw new CatalogException("CODCT3008E");
			}
			return newLastId;
		} // end createNextIdAndSave
	} // end class CacheEntry
}
