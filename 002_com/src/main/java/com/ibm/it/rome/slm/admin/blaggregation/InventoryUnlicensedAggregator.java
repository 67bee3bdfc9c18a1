/*
 * Keeps adm.unlicensed_event_situations up to date for one aggregated day. Each row is an
 * open-ended (agent, product) situation. aggregate loads the pairs active on the previous day and
 * the pairs seen today in the temporary inventory and usage tables. It keeps only the pairs whose
 * customer or division has the unlicensed feature enabled. It inserts the pairs that are new, then
 * closes the previous day's pairs that were not seen today. The step is closed and committed in
 * the same transaction. cleanStepResults deletes the rows started on the aggregated day, so the
 * day can be processed again.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class performs the not licensed event table generation.
 */
public class InventoryUnlicensedAggregator extends AbstractAggregator {
    static final String COPYRIGHT = "(C) Copyright Example Software 2010. All rights reserved.";
	
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (InventoryUnlicensedAggregator.class);

    /**
     * The same date is bound to both placeholders, which selects rows active on that day: started
     * on or before it and ending after it.
     */
    private static final String SQL_FIND_BY_DATE = "SELECT agent_id, product_id " +
    		"FROM adm.unlicensed_event_situations " + 
    		"WHERE start_date <= ? AND ? < end_date"; 
    private static final String SQL_FIND_BY_TODAY = "SELECT agent_id, product_id " +
    		"FROM adm.temp_inv_unlicensed_agg";
    /**
     * Uses DISTINCT, while SQL_FIND_BY_TODAY does not, so duplicates can still come from the
     * inventory query or from a pair found in both tables.
     */
    private static final String SQL_FIND_USAGE_BY_TODAY = "SELECT distinct agent_id, product_id FROM adm.temp_usage_unlicensed_agg";
    private static final String SQL_CREATE = "INSERT INTO adm.unlicensed_event_situations(agent_id, product_id, customer_id, start_date) VALUES(?, ?, ?, ?)";
    /**
     * Touches only rows whose end_date is still '9999-12-31', that is, situations still open. Rows
     * already closed keep their end date.
     */
    private static final String SQL_UPDATE = "UPDATE adm.unlicensed_event_situations SET end_date=? " +
    			"WHERE product_id=? AND agent_id=? AND end_date = '9999-12-31'"; 
    /**
     * Matches exactly the start date that aggregate writes on insert, so only the rows opened for
     * this day are removed.
     */
    private static final String SQL_DELETE_BY_DATE = "DELETE FROM ADM.UNLICENSED_EVENT_SITUATIONS WHERE START_DATE = ?";
    
    /**
     * Constructor
     * @param step
     * @param dateToAggregate
     */
    public InventoryUnlicensedAggregator(final int step, final DateValue dateToAggregate) {
        super(step, dateToAggregate);
    }

    /**
	 * Opens and closes the unlicensed event situations for the aggregated day.
	 */
	public void aggregate() throws SlmException {
		final String METHOD_NAME = "aggregate";
		trace.entry(METHOD_NAME);
		Customer[] cust = Cache.getInstance().getAllCustomers();
		boolean isEnabled = false;
		// The feature counts as enabled when any customer leaves the policy to division level, or
		// sets it on at customer level. Division flags are checked later for each agent, in the
		// loop over today's pairs.
		if(cust != null){
			for(int i=0; i < cust.length; i++){
				// If the policy is set on division level:
				if(!cust[i].isUnlicensedFeatureOnCutsomerLevel()){
					isEnabled = true;
					break;
				}else{
					// If the policy is set on customer level:
					if(cust[i].isUnlicensedFeature()){
						isEnabled = true;
						break;
					}
				}							
			}
		}

		// With the feature off for every customer, no rows are read or written, but the step is
		// still closed and committed.
		if(!isEnabled){
			trace.jlog(METHOD_NAME, "Unlicensed sessions feature is disabled. Skipping step.");
			Connection conn = null;
			try{
				conn = SqlUtility.getDirectConnection (this.getClass().getName ());

				this.closeStep(conn);

	            conn.commit();	            

			} catch (SQLException sqle) {
				
	        	SqlUtility.rollback(conn);
	            SqlUtility.traceSQLException(sqle, "Error when aggregating unlicensed sessions.");
	            throw SqlUtility.sqlToSlmException(sqle);
	            
	        } finally {
	        	
	            SqlUtility.releaseConnection(conn);
	        }			
			
			return;
		}
		
		
		Connection conn = null;
		PreparedStatement insertStatement = null;
		PreparedStatement updateStatement = null;

		try {
			
	        final Date aggregationDate = dateToAggregate.getGmtSqlDate();

	        trace.jtrace(METHOD_NAME, "Aggregating unlicensed sessions for: " + aggregationDate);
			
			List list = null;
			// List of already processed keys
			HashMap mapOfProcessedKeys = new HashMap();
			
			// Records to create
			ArrayList recordsToCreate = new ArrayList();
			
			// Records to update (close)
			ArrayList recordsToUpdate = new ArrayList();
			
			// Day before the aggregated one
			final Calendar c = GregorianCalendar.getInstance();
			// The previous day's active pairs are the baseline. A pair still active on D-1 and
			// seen on D stays open, and one not seen on D is closed with end date D.
			c.setTime(aggregationDate);
			c.add(Calendar.DATE, -1);
			
			conn = SqlUtility.getDirectConnection (this.getClass().getName ());

            // Load old unlicensed event sessions
			HashMap oldEventHM = findByDate(conn, new Date(c.getTimeInMillis()));
			// oldEventHM stays complete for the "already open?" test, while the clone is emptied
			// of every pair seen today. What is left in the clone are the pairs to close.
			HashMap oldEventHMClone = (HashMap) oldEventHM.clone();
			
            // Get all new unlicensed event sessions
            trace.jtrace(METHOD_NAME, "Process all unlicensed events");
            
            list = this.findByToday(conn);
            for (ListIterator iter = list.listIterator(); iter.hasNext();) {
            	
            	InventorySessionKey evS = (InventorySessionKey) iter.next();
            	
            	// A skipped agent is never removed from the clone, so any open situation it had is
            	// closed. The same happens to pairs skipped because the feature is off.
            	Agent ag = Cache.getInstance().getAgent(new Long(evS.getAgentId()));
        		if(ag == null){
        			trace.debug("[L3] aggregateUnlicensed", "agent with id '" + evS.getAgentId() + "' not found in cache.");
        			continue;
        		}else{
        			// Getting division
        			Division div = ag.getDivision();
        			Customer cus = Cache.getInstance().getCustomer(div.getCustomerId());
        			
        			// The customer-level flag decides when the policy is set for the customer;
        			// otherwise the agent's division flag decides. A false flag means the pair is
        			// skipped.
        			boolean isLicenceServerMonitoring = false;
        			
        			// If the policy is set on customer level:
        			if(cus.isUnlicensedFeatureOnCutsomerLevel()){
        				isLicenceServerMonitoring = !cus.isUnlicensedFeature();
        			}else{
        				isLicenceServerMonitoring = !div.isUnlicensedFeature();
        			}
        			
        			if(isLicenceServerMonitoring){
            			continue;
            		}
        			
        			// findByToday can return the same pair twice, from each temporary table or
        			// from duplicate inventory rows. The first occurrence is processed and later
        			// ones are skipped.
        			if(mapOfProcessedKeys.containsKey(evS)){
        				continue;
        			}
        			
        			// If this record isn't present in the unlicensed event situation 
        			if(!oldEventHM.containsKey(evS)){
        				// Create new record
        				InventorySessionProperties prop = new InventorySessionProperties();
        				prop.setKey(evS);
        				prop.setCustomerId(ag.getCustomer().getId());
        				prop.setStartDate(aggregationDate);

        				// A pair already open since before the aggregated day gets no new row;
        				// only its removal from the clone happens, which keeps it open.
        				recordsToCreate.add(prop);
        			}
        		
        			// Mark the key as processed
        			mapOfProcessedKeys.put(evS, evS);
        			
        			// Removing from list of old events that are still active.
        			oldEventHMClone.remove(evS);
        			
        		}
            }
            trace.jtrace(METHOD_NAME, "Going to create " + recordsToCreate.size() + " unlicensed records.");

            final int recordsToCreateSize = recordsToCreate.size();
            
            insertStatement = conn.prepareStatement(SQL_CREATE);

            for(int i=0; i < recordsToCreateSize; i++){
            	InventorySessionProperties ev = (InventorySessionProperties) recordsToCreate.get(i);
            	insertStatement.setLong(1, ev.getKey().getAgentId());
            	insertStatement.setLong(2, ev.getKey().getProductId());
            	insertStatement.setLong(3, ev.getCustomerId());
            	SqlUtility.setGmtSqlDate(insertStatement, 4, ev.getStartDate());
            	SqlUtility.addBatchUpdate(insertStatement);
            	
            	// The mask test is true when i is 1023, 2047 and so on, so a batch is sent after
            	// every 1024 records. The call after the loop sends the remainder.
            	if((i & 0x03FF) == 1023){
            		SqlUtility.sendBatchUpdate(insertStatement);
            	}
            }
            SqlUtility.sendBatchUpdate(insertStatement);
            recordsToCreate.clear();

            trace.jtrace(METHOD_NAME, "Going to update (close) " + oldEventHMClone.size() + " unlicensed records.");
            
            Iterator iter = oldEventHMClone.values().iterator();
            while(iter.hasNext()){
            	recordsToUpdate.add(iter.next());
            }
            final int recordsToUpdateSize = recordsToUpdate.size();
            
            updateStatement = conn.prepareStatement(SQL_UPDATE);
            
            for(int i=0; i < recordsToUpdateSize; i++){
            	InventorySessionKey k = (InventorySessionKey) recordsToUpdate.get(i);
            	// The aggregation date becomes the end date of each situation not seen today.
            	SqlUtility.setGmtSqlDate(updateStatement, 1, aggregationDate);
            	updateStatement.setLong(2, k.getProductId());
            	updateStatement.setLong(3, k.getAgentId());
            	SqlUtility.addBatchUpdate(updateStatement);
            	
            	if((i & 0x03FF) == 1023){
            		SqlUtility.sendBatchUpdate(updateStatement);
            	}
            }
            SqlUtility.sendBatchUpdate(updateStatement);
            recordsToUpdate.clear();
        
            // The step is closed on the same connection before the commit, so the step status and
            // the row changes are committed or rolled back together.
            this.closeStep(conn);
            
            conn.commit();	            
	        
        } catch (SQLException sqle) {
        	
        	SqlUtility.rollback(conn);
            SqlUtility.traceSQLException(sqle, "Error when aggregating unlicensed sessions.");
            throw SqlUtility.sqlToSlmException(sqle);
            
        } finally {

        	SqlUtility.closeStatement(insertStatement);
        	SqlUtility.closeStatement(updateStatement);
            SqlUtility.releaseConnection(conn);
        }
		
        trace.exit(METHOD_NAME);
	}    
    

	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.blaggregation.AbstractAggregator#cleanStepResults()
	 */
	protected void cleanStepResults() throws SlmException {
		
		// Opens and commits its own connection, independently of aggregate.
		final String METHOD_NAME = "cleanStepResults";
        
		trace.entry(METHOD_NAME);
		
        Connection conn = null;
        PreparedStatement ps = null;
        try {
        	
            conn = SqlUtility.getDirectConnection (this.getClass().getName ());
            ps = conn.prepareStatement(SQL_DELETE_BY_DATE);
            SqlUtility.setGmtSqlDate(ps, 1, dateToAggregate.getGmtSqlDate());
            ps.executeUpdate();
            conn.commit();

        } catch (SQLException sqle) {
        	
            SqlUtility.rollback(conn);            
            SqlUtility.traceSQLException(sqle, "Error when deleting aggregation records");
            throw SqlUtility.sqlToSlmException(sqle);
            
        } finally {
            // Release database connection
            SqlUtility.closeStatement(ps);
            SqlUtility.releaseConnection(conn);
            
        }

		trace.exit(METHOD_NAME);
	}

	/**
	 * Returns a map whose keys map to themselves, so it works as a set for containsKey and remove.
	 * A pair with several active rows appears once.
	 */
	private HashMap findByDate(final Connection connection, final java.sql.Date date) throws SQLException { 

		final String METHOD_NAME = "findByDate";
        
		trace.entry(METHOD_NAME);
		
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try {
            preparedStatement = connection.prepareStatement(SQL_FIND_BY_DATE);
            
            final java.sql.Date gmtSqlDate = date; 
            SqlUtility.setGmtSqlDate(preparedStatement, 1, gmtSqlDate);
            SqlUtility.setGmtSqlDate(preparedStatement, 2, gmtSqlDate);
                       
            resultSet = preparedStatement.executeQuery();

            HashMap oldEventHM = new HashMap();
            InventorySessionKey inSk = null;
            while(resultSet.next()){
            	inSk = new InventorySessionKey(resultSet.getLong(1), resultSet.getLong(2));
            	if(!oldEventHM.containsKey(inSk)){
            		oldEventHM.put(inSk, inSk);
            	}
            }
            
            trace.exit(METHOD_NAME);
            
            return oldEventHM;
            
        } finally {

        	SqlUtility.closeResultSet(resultSet);
        	SqlUtility.closeStatement(preparedStatement);
            
        }

	}
	
	/**
	 * Returns today's inventory pairs followed by today's usage pairs in one list, with duplicates
	 * kept; aggregate removes them.
	 */
	private List findByToday(final Connection connection) throws SQLException { 

		final String METHOD_NAME = "findByToday";
        
		trace.entry(METHOD_NAME);
		
        PreparedStatement preparedStatement = null;
        PreparedStatement usagesStatement = null;
        ResultSet resultSet = null;
        ResultSet usagesResultSet = null;
        
        try {
        
            preparedStatement = connection.prepareStatement(SQL_FIND_BY_TODAY);
            resultSet = preparedStatement.executeQuery();
       
            LinkedList list = new LinkedList();
            InventorySessionKey key = null;
            while(resultSet.next()){
            	key = new InventorySessionKey(resultSet.getLong(1), resultSet.getLong(2));
            	list.add(key);
            }

            usagesStatement = connection.prepareStatement(SQL_FIND_USAGE_BY_TODAY);
            usagesResultSet = usagesStatement.executeQuery();
            
            while(usagesResultSet.next()){
            	key = new InventorySessionKey(usagesResultSet.getLong(1), usagesResultSet.getLong(2));
            	list.add(key);
            }
            
            trace.exit(METHOD_NAME);
            
            return list;
            
        } finally {

            SqlUtility.closeResultSet(resultSet);
            SqlUtility.closeResultSet(usagesResultSet);
            SqlUtility.closeStatement(usagesStatement);
            SqlUtility.closeStatement(preparedStatement);

        }

	}
    
    /**
     * Holds one situation to insert: the key, the customer id and the start date that aggregate
     * binds to SQL_CREATE.
     */
    private static class InventorySessionProperties{
    	private InventorySessionKey key;
    	private long customerId;
		private Date startDate;
		private Date endDate;
		public Date getStartDate() {
			return startDate;
		}
		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}
		public Date getEndDate() {
			return endDate;
		}
		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}
		public InventorySessionKey getKey() {
			return key;
		}
		public void setKey(InventorySessionKey key) {
			this.key = key;
		}
		public long getCustomerId() {
			return customerId;
		}
		public void setCustomerId(long customerId) {
			this.customerId = customerId;
		}
    }
    
    /**
     * Identifies a situation by agent and product. Changing either id while the key is held in a
     * HashMap would keep later lookups from finding it.
     */
    private static class InventorySessionKey{
    	private long agentId;
    	private long productId;
		public InventorySessionKey(long agentId, long productId) {
			this.agentId = agentId;
			this.productId = productId;
		}
		public long getAgentId() {
			return agentId;
		}
		public void setAgentId(long agentId) {
			this.agentId = agentId;
		}
		public long getProductId() {
			return productId;
		}
		public void setProductId(long productId) {
			this.productId = productId;
		}
		
		/**
		 * Hashes only the agent id, truncated to int. This agrees with equals, because equal keys
		 * share an agent id; keys differing only by product fall into the same bucket.
		 */
		public int hashCode() {
			return (int) agentId;
		}
		
		/**
		 * Two keys are equal only when both agent id and product id match; null and objects of
		 * other types are never equal.
		 */
		public boolean equals(final Object o) {
			if(o == null) {
				return false;
			}
			
			if (!(o instanceof InventorySessionKey)) {
				return false;
			}
			
			if(o == this) {
				return true;
			}
			
			final InventorySessionKey other = (InventorySessionKey) o;

			if(this.agentId == other.agentId && this.productId == other.productId) {
				return true;
			}
			
			return false;
		}    	
    }

}
