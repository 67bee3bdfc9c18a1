package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class generates oid used to insert elements 
 * into the database. 
 */
public class OidGenerator {
	private TraceHandler.TraceFeeder trace = null;

	private static final String OID_TABLE = "swcat.oid";
  public static final String SWCAT_COMPONENT = "swcat.component";
  public static final String SWCAT_MODULE = "swcat.module";
	// Values used to manage block of id's
  private static final int BLOCK_SIZE_COMPONENT_DEFAULT = 3;
  private static final int BLOCK_SIZE_MODULE_DEFAULT = 1;
  private static final int BLOCK_SIZE_COMPONENT_LARGE = BLOCK_SIZE_COMPONENT_DEFAULT * 10;
  private static final int BLOCK_SIZE_MODULE_LARGE = BLOCK_SIZE_MODULE_DEFAULT * 10;
  /**
   * Keyed by table name, holding the entries loaded from the oid table when the generator is
   * created.
   */
  private HashMap cache = new HashMap();
	private DBConnectionHandler db;

  /**
   * Load the cached values from the oid table
   *
   */

  public OidGenerator(DBConnectionHandler db) throws CatalogException {
		this.db = db;
		trace = new TraceHandler.TraceFeeder(this);
    ResultSet rs = null;
    Statement st = null;
    try {
      String query = "SELECT last_id, table_name, block_size FROM " + OID_TABLE;
      st = db.createStatement();
      rs = st.executeQuery(query);

      while(rs.next()){
        CacheEntry entry = new CacheEntry(rs.getString("table_name"),
          rs.getLong("last_id"),
          rs.getInt("block_size"));
        cache.put(rs.getString("table_name"),entry);
        trace.log(rs.getString("table_name") + " " + rs.getLong("last_id") + " " +
          rs.getLong("block_size"));
      }
      rs.close();
      st.close();
    }catch(SQLException ex){
			// A failed load leaves the cache empty or partial, so later getNextId calls for those
			// tables throw CODCT3008E.
			db.logAndRollback(ex) ;
    }
  }
  /**
   * This method returns the next oid of the table found as a parameter <code>table</code>.
   * If there are some unused oid, no reload is done from db; otherwise a new oid is reload
   * from db.				
	 * Access to the cache entry must be synchronized.
   * @param table the name of the table to check
   */
  public long getNextId(String table) throws CatalogException {
    // Locks on the interned table name, so all callers asking for the same table share one lock
    // while the cache entry changes.
    synchronized(table.intern()) {
      CacheEntry entry = (CacheEntry)cache.get(table);
      if(entry == null){
				trace.log("Entry not found in cache: " + table);
				throw new CatalogException("CODCT3008E");
      }
      long next = entry.getNextOid();
      return next;
    }
  }
  /**
   * Increase the id block size to manage large database operations
   * (e.g. insert many components and files for a product).
   *
   */
  public void increaseIdBlockSize() throws CatalogException {
    setIdBlockSize(SWCAT_MODULE,BLOCK_SIZE_MODULE_LARGE);
    setIdBlockSize(SWCAT_COMPONENT,BLOCK_SIZE_COMPONENT_LARGE);
  }
  /**
   * Reset id block size to it's default value
   *
   */
  public void resetIdBlockSize() throws CatalogException{
    setIdBlockSize(SWCAT_MODULE, BLOCK_SIZE_MODULE_DEFAULT);
    setIdBlockSize(SWCAT_COMPONENT,
			BLOCK_SIZE_COMPONENT_DEFAULT);
	}
  /**
   * Set block size for the specified table name
   */
  private void setIdBlockSize(String tableName, int size) throws CatalogException {
		synchronized(tableName.intern()) {	// synchronize on access to custom table name
      CacheEntry entry = (CacheEntry)cache.get(tableName);
      if(entry == null){
				trace.log("Entry not found in cache: " + tableName);
        throw new CatalogException("CODCT3008E");
      }
      entry.setBlockSize(size);
    }
  }

  /**
   * Drops the ids left in each reserved block: a rollback gives the block back to the database,
   * so the next getNextId reserves a new one instead of handing out ids another session may get.
   */
  void dropReservedIds() {
    Iterator it = cache.values().iterator();
    while(it.hasNext()){
      CacheEntry entry = (CacheEntry)it.next();
      entry.currentOid = entry.lastOid + 1;
    }
  }

  class CacheEntry {
    private long currentOid;
    private long lastOid;
    private String tableName;
    private int blockSize;

    CacheEntry(String tableName, long lastOid, int blockSize) {
      this.tableName = tableName;
      this.currentOid = lastOid + 1;
      this.lastOid = lastOid;
      this.blockSize = blockSize;
    }
		
    void setBlockSize(int n) {
      blockSize = n;
    }
		
    /**
     * Hands out ids from the reserved block and reserves a new block only when the block is used
     * up. Example: with last_id 100 and blockSize 3, the update sets it to 103 and ids 101, 102
     * and 103 are returned in turn.
     */
    long getNextOid() throws CatalogException {
      if(currentOid > lastOid){
        lastOid = createNextIdAndSave(blockSize);
        // a new block of blockSize ids is assigned:
        // the next id is the first id of the new block (last id - blockSize + 1)
        currentOid = lastOid - blockSize + 1;
      }
      return currentOid++;
    }
		
    private long createNextIdAndSave(long counter) throws CatalogException {
      ResultSet rs = null;
      Statement st = null;
      long nextId = 0;
      try {
        // The increment is done in the database, so every session reserves a separate range of
        // ids.
        String query = "UPDATE " + OID_TABLE + " SET last_id = last_id + " + counter
						+ " WHERE table_name = '" + tableName + "'";
        st = db.createStatement();
        st.executeUpdate(query);

        rs = st.executeQuery("SELECT last_id FROM  " + OID_TABLE
							+ " where table_name = '" + tableName +"'");
        if(rs.next()) {
          nextId = rs.getLong(1);
        }else{
					trace.log("Last id not found in database");
          throw new CatalogException("CODCT3008E");
        }
        rs.close();
        st.close();
      }catch(SQLException ex){
				db.logAndRollback(ex) ;
				throw new CatalogException("CODCT3008E");
      }
      // nextId is the last id of the newly reserved block.
      return nextId;
    }
  }
}
