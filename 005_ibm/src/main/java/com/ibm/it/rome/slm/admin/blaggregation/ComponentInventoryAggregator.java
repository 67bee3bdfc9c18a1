/*
 * Computes, for one day, how many inventory entries each customer has per component, and stores
 * the counts as daily history records. aggregate first asks the base class whether its step still
 * needs doing. It then reads one grouped query per customer and adds each row's count to the
 * product, version and release ids of that row. Each read is committed before the next customer is
 * read. Afterwards all customers' records are inserted in one batch, stamped with the day's last
 * midnight, and the step is closed before the final commit.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * Aggregates inventory data related to every component contained in the DbComponentHierarchy.
 * Inventory data are aggregated by customer and by component.
 */
class ComponentInventoryAggregator extends AbstractAggregator {
	
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ComponentInventoryAggregator.class);

	/**
	 * Counts inventory rows per product/version/release triple for one customer. An inventory row
	 * counts only if its own validity interval and its agent's history interval both contain the
	 * bound instant. Both timestamp placeholders receive the same value.
	 */
	private final static String SQL_GET_INVENTORY_QUANTITY_BY_CUSTOMER = "SELECT adm.comp_hier.product_id, adm.comp_hier.version_id, adm.comp_hier.release_id, COUNT(adm.agent_inv.id) AS quantity" +
																		" FROM adm.agent_inv" +
																		" INNER JOIN adm.comp_hier ON adm.agent_inv.component_id = adm.comp_hier.release_id" +
																		" INNER JOIN adm.agent_h ON adm.agent_inv.agent_id = adm.agent_h.id" +
																		" WHERE adm.agent_h.customer_id = ?" +
																		" AND ? BETWEEN adm.agent_inv.start_time AND adm.agent_inv.end_time" + 
																		" AND ? BETWEEN adm.agent_h.start_time AND adm.agent_h.end_time" +
																		" GROUP BY adm.comp_hier.product_id, adm.comp_hier.version_id, adm.comp_hier.release_id";
	
	
	ComponentInventoryAggregator(int step, DateValue dateToAggregate) {
		super(step, dateToAggregate);
	}

	/**
	 *Aggregates inventory data related to every component contained in the DbComponentHierarchy at a specific day.
	 *For every component stored into the database a new InventoryComponentRecord object is created and then stored into a list.
	 *Finally InventoryComponentRecords stored in the list are inserted into ADM.INV_H_COMP table.
	 * <p>
	 * (Encapsulated into a single transaction)
	 */
     void aggregate() throws SlmException {
    	trace.entry("aggregate");
    	
    	// Returns before any connection is opened when the base class reports this step as not
    	// due.
    	if (!isStepToAggregate())
            return;

        Connection conn = null;
        PreparedStatement pstat = null;
        ResultSet recSet = null;
        
        try {
            trace.trace("Aggregate inventory data by component for day: " + dateToAggregate.getLastMidNightSqlDate());
            
            // Customer ids are loaded once, before the connection is taken, and are read back as
            // Long objects in the loop.
            List customers = DbUtility.getOidsList(new CustomerHome().findAll());
            List invComponentRecords = new ArrayList();
            Map customerValues;
            Integer componentValue;
            
            conn = SqlUtility.getDirectConnection(getClass().getName());
            // Uncommitted reads apply only to the read phase; the default isolation is restored
            // before any insert is made.
            SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);
            pstat = conn.prepareStatement(SQL_GET_INVENTORY_QUANTITY_BY_CUSTOMER);
            
            for (Iterator iter = customers.iterator(); iter.hasNext();) {
				long customerId = ((Long)iter.next()).longValue();
				
				// The next midnight is used as the reference instant, so only entries still valid
				// at the end of the aggregated day are counted.
				pstat.setLong(1, customerId);
	            pstat.setTimestamp(2, dateToAggregate.getNextMidNightTimestamp());
	            pstat.setTimestamp(3, dateToAggregate.getNextMidNightTimestamp());
				recSet = pstat.executeQuery();
				
				// A new map for each customer keeps quantities from carrying over between
				// customers. The componentIds array is reused and fully overwritten by every row.
				customerValues = new HashMap();
				long[] componentIds = new long[3];
	            while (recSet.next()) {
	            	componentIds[0] = recSet.getLong(1);
	            	componentIds[1] = recSet.getLong(2);
	            	componentIds[2] = recSet.getLong(3);
	            	int value = recSet.getInt(4);
	            	
	            	trace.data("inventory row: (releaseId=" + componentIds[2] + ", quantity=" + value + ")");
	            	
	            	Integer intValue = new Integer(value);
	            	// Each row feeds all three hierarchy levels. For example, rows (10, 20, 30,
	            	// qty 4) and (10, 21, 31, qty 2) give 10→6, 20→4, 21→2, 30→4 and 31→2. A level
	            	// whose id is 0 is skipped.
	            	for (int i = 0; i < componentIds.length; i++) {
						if (componentIds[i] != 0) {
							Long productId = new Long(componentIds[i]);
							componentValue = (Integer) customerValues.get(productId);
							if (componentValue != null) {
								int componentQuantity = componentValue.intValue();
								componentQuantity += value;
								componentValue = new Integer(componentQuantity);
							} else {
								// The first hit for an id stores the row's boxed quantity; later
								// hits replace it with a new Integer holding the running sum.
								componentValue = intValue;
							}
							customerValues.put(productId, componentValue);
						}
					}
	            }
	            SqlUtility.closeResultSet(recSet);
	            // Ends the read transaction for this customer; nothing has been written yet, so
	            // the commit only releases the read.
	            conn.commit();
	            
	            // Converts this customer's map into records, one per distinct component id; map
	            // order decides insertion order.
	            for (Iterator iterValues = customerValues.entrySet().iterator(); iterValues.hasNext();) {
	            	Map.Entry entry = (Map.Entry)iterValues.next();
	            	Long productId = (Long)entry.getKey();
	            	Integer quantity = (Integer)entry.getValue();
					invComponentRecords.add(new InventoryComponentRecord(customerId, productId.longValue(), quantity.intValue()));
	            }
			}
            SqlUtility.setDefaultTransactionIsolation(conn);
            
            trace.trace("Starting to insert component inventory aggregation records into database");
            // All customers' records go in together, each dated with the local last-midnight SQL
            // date.
            CommonAggregatorUtility.insertAggregationRecordList(conn, invComponentRecords, dateToAggregate.getLastMidNightSqlDate());
            
            // closeStep uses the same connection, so the inserted rows and the step closing are
            // committed together by the next commit.
            closeStep(conn);
            conn.commit();
            
            trace.trace("Finishing aggregating inventory components");
        } catch (SQLException e) {
        	// Rolls back any uncommitted inserts and step closing, then rethrows the error as an
        	// SlmException.
        	SqlUtility.rollback(conn);
            SqlUtility.traceSQLException(e, "Error when aggregating inventory component");
            throw SqlUtility.sqlToSlmException(e);
        } finally {
        	// Runs on every path, including the early error, so the isolation level is reset
        	// before the connection is released.
        	SqlUtility.closeResultSet(recSet);
        	SqlUtility.closeStatement(pstat);
        	SqlUtility.setDefaultTransactionIsolation(conn);
        	SqlUtility.releaseConnection(conn);
        }
        
        trace.exit("aggregate");
     }

     /**
 	 * Contains aggregated data related to every component stored at a specific day for a single customer.
 	 * <p>
 	 * An AggregationRecord is associated to every component related to a specific customer.
 	 */
    private static class InventoryComponentRecord implements AggregationRecord {
    	final long customerId;
    	final long componentId;
    	final int value;

    	/**
    	 * Placeholder order must match the setters in insertIntoStatement: id, customer,
    	 * component, date, then three quantity columns.
    	 */
    	private final static String SQL_INSERT_INV_H_COMP = 
    		"INSERT INTO adm.inv_h_comp" + 
    		" (id,customer_id, component_id, date_usage, hwm, unlicensed_hwm, rif_hwm ) " +
    		"VALUES (?,?,?,?,?,?,?)";

    	InventoryComponentRecord(long customerId, long componentId, int value) {
    		this.customerId = customerId;
    		this.componentId = componentId;
    		this.value = value;
    	}
    	
        public String getTableName() {
    		return "adm.inv_h_comp";
    	}

    	public String getSqlInsertStatement() {
    		return SQL_INSERT_INV_H_COMP;
    	}
    	
    	public String toString() {
    		StringBuffer sbuf = new StringBuffer();
    		sbuf.append("[customerId=").append(customerId);
    		sbuf.append(", componentId=").append(componentId);
    		sbuf.append(", value=").append(value);
    		sbuf.append("]");
    		return sbuf.toString();
    	}
    	
    	/**
    	 * The caller supplies the row id and the date. The single count is written to hwm,
    	 * unlicensed_hwm and rif_hwm alike.
    	 */
    	public void insertIntoStatement(PreparedStatement statement, Date lastMidNightDate, long id) throws SQLException {
    		int i = 1;
            statement.setLong(i++, id);
    		statement.setLong(i++, customerId);
    		statement.setLong(i++, componentId);
    		statement.setDate(i++, lastMidNightDate);
    		statement.setInt(i++, this.value);
    		statement.setInt(i++, this.value);
    		statement.setInt(i++, this.value);
    	}
    }
}
