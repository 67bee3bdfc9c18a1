/*
 * Reads and writes the table of periods in which an agent/product pair was in use without a
 * license, using the DB2 connection of the caller's current transaction. findByDate gathers the
 * pairs open on a given day into a map, and findByToday streams the pairs held in the aggregation
 * table. create inserts new periods and update closes open ones, both in JDBC batches. None of the
 * methods commits, so the caller's transaction decides when changes take effect.
 */
package com.ibm.it.rome.slm.admin.invmanager.integration.dao.db2;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Transaction;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.slm.admin.invmanager.dto.InventorySessionKey;
import com.ibm.it.rome.slm.admin.invmanager.dto.InventorySessionProperties;
import com.ibm.it.rome.slm.admin.invmanager.integration.dao.IUnlicensedEventDAO;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of the interface working on DB2.<p>
 */
public class DB2UnlicensedEventDAO implements IUnlicensedEventDAO {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2007. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DB2UnlicensedEventDAO.class);
	
	/**
	 * Pending rows are sent every 8000 additions; for example, 20000 keys run as batches of 8000,
	 * 8000 and a final 4000.
	 */
	private static final int BATCH_NUM_ROWS = 8000;
	
	/**
	 * The date is bound twice: a period matches when it started on or before the date and ends
	 * after it, so a period ending on that very day is excluded.
	 */
	private static final String SQL_FIND_BY_DATE="SELECT agent_id, product_id FROM adm.unlicensed_event_situations WHERE start_date <= ? AND ? < end_date";
	private static final String SQL_FIND_BY_TODAY="SELECT agent_id, product_id FROM adm.temp_inv_unlicensed_agg";
	private static final String SQL_CREATE="INSERT INTO adm.unlicensed_event_situations(agent_id, product_id, customer_id, start_date) VALUES(?, ?, ?, ?)";
	/**
	 * Only rows still carrying the far-future end date are closed, so earlier closed periods of
	 * the same pair stay untouched; parameters bind as end date, product id, agent id.
	 */
	private static final String SQL_UPDATE="UPDATE adm.unlicensed_event_situations SET end_date=? WHERE product_id=? AND agent_id=? AND end_date = '9999-12-31'";
	
    public HashMap findByDate(Date aDate) throws DAOException {
	  trace.jdebug("findByDate", "entry");
      DB2Transaction tranIu = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
	  PreparedStatement pstsIu = null;
	  ResultSet rsIu = null;
	  try {
	    pstsIu = tranIu.getConnection().prepareStatement(SQL_FIND_BY_DATE);
	    pstsIu.setDate(1, aDate);
	    pstsIu.setDate(2, aDate);
	    
	    rsIu = pstsIu.executeQuery();
	    HashMap iuMap = new HashMap();
	    InventorySessionKey key = null;
	    while(rsIu.next()) {
	      key = new InventorySessionKey();
	      key.setAgentId(rsIu.getLong(1));
	      key.setProductId(rsIu.getLong(2));
	      // The key is stored as both key and value; duplicate rows collapse because key equality
	      // compares both ids, and the first instance found is kept.
	      if (!iuMap.containsKey(key)){
	        iuMap.put(key, key);
	      }
	    }
	    trace.jdebug("findByDate", "exit");
        return iuMap;
	  } catch(SQLException sqlExc) {
	    trace.error(sqlExc);
	    throw new DB2DAOException(sqlExc);
	  } finally {
	    DB2Utility.close(rsIu);
	    DB2Utility.close(pstsIu);
	  }
    }
  
    public IResultIterator findByToday() throws DAOException {
	  trace.jdebug("findByToday", "entry");
      DB2Transaction tranIu = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
	  PreparedStatement pstsIu = null;
	  ResultSet rsIu = null;
	  try {
	    pstsIu = tranIu.getConnection().prepareStatement(SQL_FIND_BY_TODAY);
	    rsIu = pstsIu.executeQuery();
	    trace.jdebug("findByToday", "exit");
        // The statement and result set are left open because the returned iterator reads rows from
        // them after this method returns.
        return new UnlicensedSessionIterator(pstsIu, rsIu);
	  } catch(SQLException sqlExc) {
	    trace.error(sqlExc);
	    throw new DB2DAOException(sqlExc);
	  }
    }

    public void create(Date aStartDate, List someInvKeys) throws DAOException {
	  trace.jdebug("create", "entry");
	  PreparedStatement pstsIu = null;
	  DB2Transaction tranIu = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
      // The counter starts at 1, so the modulo test fires right after the 8000th row is added, not
      // before the first.
      int nRow = 1;
	  try {
	    pstsIu = tranIu.getConnection().prepareStatement(SQL_CREATE);
	    InventorySessionProperties prop = null;
	    for (Iterator iter = someInvKeys.iterator(); iter.hasNext(); ) {
	      // Elements here must be InventorySessionProperties, which carry the customer id, whereas
	      // update expects bare InventorySessionKey elements.
	      prop = (InventorySessionProperties) iter.next();
	  	  pstsIu.setLong(1, prop.getKey().getAgentId());
	   	  pstsIu.setLong(2, prop.getKey().getProductId());
		  pstsIu.setLong(3, prop.getCustomerId());
		  pstsIu.setDate(4, aStartDate);
		  pstsIu.addBatch();
		  if(nRow % BATCH_NUM_ROWS == 0) {
			pstsIu.executeBatch();
		  }
		  nRow++;
	    }
	   // Sends the rows left after the last full batch; when the list size is an exact multiple of
	   // 8000 this batch holds nothing.
	   pstsIu.executeBatch();
	   trace.jdebug("create", "exit");
	  } catch(SQLException sqlExc) {
	    trace.error(sqlExc);
	    throw new DB2DAOException(sqlExc);
	  } finally {
	   	DB2Utility.close(pstsIu);
	  }
    }
    
    public void update(Date anEndDate, List someInvKeys) throws DAOException {
	  trace.jdebug("update", "entry");
	  PreparedStatement pstsIu = null;
	  DB2Transaction tranIu = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
      int nRow = 1;
	  try {
	    pstsIu = tranIu.getConnection().prepareStatement(SQL_UPDATE);
	    InventorySessionKey key = null;
	    for (Iterator iter = someInvKeys.iterator(); iter.hasNext(); ) {
          key = (InventorySessionKey) iter.next();
          pstsIu.setDate(1, anEndDate);
	      pstsIu.setLong(2, key.getProductId());
	      pstsIu.setLong(3, key.getAgentId());
	  	  pstsIu.addBatch();
		  if(nRow % BATCH_NUM_ROWS == 0) {
			pstsIu.executeBatch();
		  }
          nRow++;
	    }
	    pstsIu.executeBatch();
	    trace.jdebug("update", "exit");
	  } catch(SQLException sqlExc) {
      	trace.error(sqlExc);
	    throw new DB2DAOException(sqlExc);
	  } finally {
	    DB2Utility.close(pstsIu);
	  }	
    }
    
	/**
	 * Inner iterator.<p>
	 */
	private static class UnlicensedSessionIterator extends DB2ResultIterator {
	    /**
	     * Wraps the open statement and result set so that rows are turned into keys one at a time.
	     */
	    public UnlicensedSessionIterator(Statement aStatement, ResultSet aRs) {
	   	  super(aStatement, aRs);
	    }


	    /**
	     * @see com.ibm.it.rome.itam.utils.integration.dao.IResultIterator#nextObject()
	     */
	    public Object nextObject() throws SQLException {
	   	  // Each call builds a new key from the current row, reading agent id then product id to
	   	  // match the column order of the SELECT.
	   	  InventorySessionKey key= new InventorySessionKey();
   		  key.setAgentId(rs.getLong(1));
   		  key.setProductId(rs.getLong(2));
	      return key;
	    }
	}
}
