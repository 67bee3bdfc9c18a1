package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.blservices.InventoryInfo;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.admin.event.MultiInstanceDisable;
import com.ibm.it.rome.slm.admin.event.MultiInstanceEnable;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * InventoryHandler handles the agent inventory event.
 * <p>
 */
public class InventoryHandler{

    /**
     * Constant string containing the copyright statement.
     */
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Trace feeder for this class.
     */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
        InventoryHandler.class);
        
    /**
     * Component which manages the log file for users
     */
    private LogHandler.LogFeeder log = new LogHandler.LogFeeder();
    
    /**
     * A map containing Long objects indicating the agent id as first parameter and a List of Long 
     * component ids as second parameter. This map is used to manage the generation of MI enable event
     */
    private Map agentAndComponentWithMIEnabled;
    
    /**
     * A map containing Long objects indicating the agent id as first parameter and a List of InventoryComponent 
     * objects as second parameter. This map is used to manage the generation of MI disable event. 
     */
    private Map agentAndComponentWithMIDisabled;

    /**
     * SQL command for getting the scan time and host name of an agent.
     */
    private static final String 	SQL_GET_LAST_INVENTORY
    					= "SELECT adm.agent.scan_time,adm.agent.hostname FROM adm.agent WHERE id = ?";

    /**
     * SQL command for getting the inventory for a given agent.
     */
    private static final String SQL_GET_INSTALLED_COMPONENT =
        "SELECT id, component_id, scope_id, mi_reason FROM adm.agent_inv "+
        "WHERE agent_id = ? ORDER BY component_id,scope_id";

    /**
     * SQL command for deleting a component from the agent inventory.
     */
    private static final String SQL_DELETE_COMPONENT =
        "DELETE FROM adm.agent_inv WHERE id = ? ";

    /**
     * SQL command for inserting a component into the agent inventory.
     */
    private static final String SQL_INSERT_COMPONENT =
        "INSERT INTO adm.agent_inv " +
        "(id, agent_id, customer_id, component_id, scope, scope_id, mi_reason, scan_time) " +
        "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * SQL command for logging agent software inventory information.
     */
    private static final String SQL_LOG_EVENT =
        "INSERT INTO adm.agent_event (agent_id, event_id, time) " +
        "VALUES (?, 1, ?)";

    /**
     * SQL command for updating an agent scan time.
     */
    private static final String SQL_UPDATE_SCAN_TIME =
        "UPDATE adm.agent SET scan_time = ? WHERE id = ?";
        
    
    /**
     *  SQL command for updating agent inventory info.
     */
    private static final String SQL_UPDATE_AGENT_INV =
    	"UPDATE adm.agent_inv SET mi_reason = ? WHERE id = ?";        
        
    /**
     * SQL command for getting the latest inventory event time of an agent up to a given time.
     */
    private static final String SQL_GET_AGENT_SCAN_TIME =
    	"SELECT MAX(time) FROM adm.agent_event " +
    	"WHERE agent_id = ? AND event_id = 1 AND time <= ?";

    /**
     * Updates the end time of product session when an inventory component
     * is removed.
     */
    private final String SQL_UPDATE_PROD_INV = new StringBuffer()
        .append("UPDATE adm.prod_inv SET end_time = ? ")
	    .append("WHERE agent_inv_id = ? ")
	    .append("AND end_time = ").append(SqlUtility.printMaxTimestamp())
	    .toString();


    /**
     * Number of records to update between two batch executions.
     */
    private final int BATCH_RATE = 100;

    
    /**
     * Transaction object
     */
    private final Transaction transaction;
    
    /**
     * Customer id
     */
    private final long customer_id;
    
    /**
     * Customer name
     */
    private String customerName;
    
    /**
     * Last date with aggregation data
     */
    private Timestamp aggregationDate;
   
    /**
     * Constructor for inventory handler
     * @param transaction transaction object
     * @param customer_id customer id
     */
    public InventoryHandler(Transaction transaction, long customer_id) {
        this.transaction = transaction;
        this.customer_id = customer_id;
        this.agentAndComponentWithMIEnabled = new HashMap();
        this.agentAndComponentWithMIDisabled = new HashMap();
    }
    
    /**
     * Process the inventory receiving an inventory info list to process
     * @param inventoryInfos
     * @throws SlmException
     */
    public void process(List inventoryInfos) throws SlmException {
        try {
            // scanTimes is filled by position, so index i must stay aligned with the iteration
            // order of inventoryInfos in the loop below.
            Timestamp[] scanTimes = new Timestamp[inventoryInfos.size()];
            Map agentNames = new HashMap(); // <Long agentId, String hostname>
            if (!checkExistenceAndGetAgentScanTime(inventoryInfos,scanTimes, agentNames)) {
                trace.jlog("process", "At least an agent not found in agent table");
                throw new SlmException("CODDB2002E");
            }
            Customer customer = new Customer();
            customer.load(this.customer_id);
            this.customerName = customer.getName();
            // The aggregation date is read once per batch. Removed components whose scan time is
            // earlier than it are closed at this date instead, so already-aggregated periods are
            // not reopened.
            this.aggregationDate = new Timestamp(AggregationHandler.getLastDateWithAggregationData().getTime());
            int i = 0;
            for (Iterator it = inventoryInfos.iterator(); it.hasNext();) {
                InventoryInfo element = (InventoryInfo) it.next();
                updateAgentInventory(element, scanTimes[i]);
                ++i;
            }
            // MI events are raised only after every inventory in the batch has been applied, so
            // one event per kind covers all agents. Both maps are cleared afterwards so a reused
            // handler does not report the same entries again.
            if (agentAndComponentWithMIEnabled.size() > 0) {
                generateEventMIEnabled(agentNames);
            }
            if (agentAndComponentWithMIDisabled.size() > 0) {
                generateEventMIDisabled(agentNames);
            }
            
            // The maps are not cleared when an exception is thrown, so a failed batch leaves
            // entries behind.
            agentAndComponentWithMIEnabled.clear();
            agentAndComponentWithMIDisabled.clear();
    	}catch (SQLException e) {
            trace.jlog("process", "error updating inventory ");
            throw SqlUtility.sqlToSlmException(e);
        }
    }
    
    /**
     * Processes a single inventory
     * @param inventoryInfo
     * @throws SlmException
     */
    public void process21(InventoryInfo inventoryInfo) throws SlmException {
        try {
            Timestamp[] scanTimes = new Timestamp[1];
            List inventoryInfos = new ArrayList(1);
            inventoryInfos.add(inventoryInfo);
            // The agent-name map is discarded here, and no MI events are generated on this path.
            // Entries collected by updateAgentInventory stay in the instance maps until the next
            // process() call.
            if (!checkExistenceAndGetAgentScanTime(inventoryInfos,scanTimes,new HashMap())) {
                trace.jlog("process", "At least an agent not found in agent table");
                throw new SlmException("CODDB2002E");
            }
            this.aggregationDate = new Timestamp(AggregationHandler.getLastDateWithAggregationData().getTime());
            updateAgentInventory(inventoryInfo, scanTimes[0]);
        }catch (SQLException e) {
            trace.jlog("process21", "error updating inventory");
            throw SqlUtility.sqlToSlmException(e);
        }
    }
    
    
    /**
     * Check existence of the inbound agent ids in the agent block and retrieve
     * their scan time.
     * If an agent ID doesn't exist, set the corresponding scan time to -1.
     * The method returns false if at least one agent doesn't exist.
     * @param inventoryInfos the array list with inventory data
     * @param scanTimes gets the returned scan times.
     * @return true if all the inbound agent ids exist within the agent block.
     * @throws SQLException in case of db error.
     */
    private boolean checkExistenceAndGetAgentScanTime(List inventoryInfos, 
            Timestamp[] scanTimes,Map agentNames) throws SQLException {
        boolean ret = true;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = transaction.getConnection().prepareStatement(
            		SQL_GET_LAST_INVENTORY);
            for(int i=0;i<inventoryInfos.size();i++) {
                long agentId = ((InventoryInfo) inventoryInfos.get(i)).getAgentId();
                stmt.setLong(1, agentId);
                rs = stmt.executeQuery();
                if (rs.next()) {
                    scanTimes[i] = SqlUtility.getGmtTimestamp(rs, 1);
                    agentNames.put(new Long(agentId),SqlUtility.getString(rs, 2));
                } else {
                    ret = false;
                    // A Timestamp of -1 ms is a marker for a missing agent. The caller throws on a
                    // false return before it reads this slot.
                    scanTimes[i] = new Timestamp(-1);
                }
            	// The result set is closed on each pass because the same statement is re-executed
            	// per agent. The finally block closes only the last one, and closing it twice is
            	// left to SqlUtility.
            	SqlUtility.closeResultSet(rs);
            }
        } finally {
        	SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
        return ret;
    }

    
    
    
    /**
     * Updates the agent with the new inventory.
     * If the current inventory is more recent, update is discharged with no error.
     * @param inventoryInfo inventory information
     * @param scanTime scan time
     * @throws SQLException if an exception occurs.
     */ 
    private void updateAgentInventory(InventoryInfo inventoryInfo, Date scanTime)
    throws SQLException
    {
        long agentOid = inventoryInfo.getAgentId();
        InventoryComponent[] components = buildInventoryComponents(inventoryInfo);
        Date thisScanTime = inventoryInfo.getScanTime();
        trace.jlog("updateAgentInventory", 
        		new StringBuffer().append("Updating software inventory for agent:").append(agentOid)
            .append("; scanTime=").append(SqlUtility.formatDate(scanTime)).toString());

        //
        // Check the current inventory is more recent.
        //
        if (scanTime != null && ! scanTime.before(thisScanTime)) {
            //
            // A more recent scan already exists, do nothing.
            //
            trace.jlog("updateAgentInventory", "a more recent scan already exists for agent: " + agentOid);
            trace.jdata("updateAgentInventory", inventoryInfo.toString());
            return;
        }

        
        
        InventoryComponent[] installedComponentList = getInstalledComponentList(agentOid);
        // installedMatched[k] marks stored rows still present in the new scan; unmarked rows are
        // deleted. newComponentFlags[i] marks incoming components that have no stored row and must
        // be inserted.
        boolean[] installedMatched = new boolean[installedComponentList.length];
        boolean[] newComponentFlags = new boolean[components.length];
        InventoryComponent[] matchedComponents = new InventoryComponent[installedComponentList.length];
        InventoryComponent searchKey;
        // These are used as flags (0 or 1) so that only the statements actually needed are
        // prepared and batched.
        int k,insertNeeded=0,deleteNeeded=0,updateNeeded=0;
        for(int i = 0; i < components.length; i++) {
	        searchKey = components[i];
	        // Binary search is valid only because getInstalledComponentList returns rows ordered
	        // by component_id and scope_id, and it relies on InventoryComponent ordering matching
	        // that SQL order. If either ordering changes, matches are missed, and those rows get
	        // deleted and reinserted.
	        k = Arrays.binarySearch(installedComponentList, searchKey);
	        if (k >= 0) {
	            installedMatched[k] = true;
	            matchedComponents[k] = components[i];
	            if (components[i].getMiReason() != installedComponentList[k].getMiReason()) {
	            	updateNeeded = 1;
	            }
	        } else {
	            newComponentFlags[i] = true;
	            insertNeeded = 1;
	        }
        }
       	for(int i=0; i<installedMatched.length; i++) {
        	if (!installedMatched[i]) {
        		deleteNeeded = 1;
        		break;
        	}
        }
        PreparedStatement insertStmt = null;
        PreparedStatement updateStmt = null;
        PreparedStatement deleteStmt = null;
        PreparedStatement updStmt = null;
        ArrayList deletedComponents = null;
        Timestamp scanTimeTs = new Timestamp(thisScanTime.getTime());
        long component_id;
        try {
        	if (insertNeeded != 0) {
            insertStmt = transaction.getConnection().prepareStatement(SQL_INSERT_COMPONENT);
        	}
        	if (updateNeeded != 0) {
        	   updateStmt = transaction.getConnection().prepareStatement(SQL_UPDATE_AGENT_INV);
        	}
        	if (deleteNeeded != 0) {
            deleteStmt = transaction.getConnection().prepareStatement(SQL_DELETE_COMPONENT);
            deletedComponents  = new ArrayList();
        	}
            InventoryComponent registeredInventory;
            for(int i=0; i<installedMatched.length; i++) {
	            String inventoryInstalledScopeId = installedComponentList[i].getScopeID();
	            // These helpers look up by component id only and take the first incoming entry.
	            // With several scopes for one component, only the first entry's scope id is
	            // compared. A row still reported uses its own matched entry for the MI reason.
	            Boolean hadNullScopeId = newlyHasANullScopdId(installedComponentList[i].getComponentID(),components);
	            registeredInventory = installedMatched[i] ? matchedComponents[i]
	                    : newlyInventory(installedComponentList[i].getComponentID(), components);
	            // This is true when the component is still reported but with a different MI
	            // reason. It drives both the MI-disable event and the mi_reason update.
	            boolean signalAggregation = (null != registeredInventory 
	    				&& registeredInventory.getMiReason() != installedComponentList[i].getMiReason());
	            // The stored row had no scope id but the new scan reports one, which is recorded
	            // as multi-instance enabled. Only component ids are kept for the enable event.
	            if (inventoryInstalledScopeId == null && hadNullScopeId != null && !hadNullScopeId.booleanValue()){
	                trace.jtrace("updateAgentInventory", 
	                        			new StringBuffer().append("For agent: ").append(agentOid)
	                        			.append(" for component: ").append(installedComponentList[i].getComponentID())
	                        			.append(" the multi instance has been enabled").toString());
	                List temp = (ArrayList)agentAndComponentWithMIEnabled.get(new Long(agentOid));
	                if (temp == null) {
	                    temp = new ArrayList();
	                    temp.add(new Long(installedComponentList[i].getComponentID()));
	                    agentAndComponentWithMIEnabled.put(new Long(agentOid), temp);
	                } else {
	                    temp.add(new Long(installedComponentList[i].getComponentID()));
	                    agentAndComponentWithMIEnabled.put(new Long(agentOid), temp);
	                }
	            }else if ((inventoryInstalledScopeId != null && hadNullScopeId != null && hadNullScopeId.booleanValue())
	                    || (signalAggregation)){
	                trace.jtrace("updateAgentInventory", 
	                        new StringBuffer().append("For agent: ").append(agentOid)
	                        			.append(" for component: ").append(installedComponentList[i].getComponentID())
	                        			.append(" the multi instance has been disabled").toString());
	                List temp = (ArrayList)agentAndComponentWithMIDisabled.get(new Long(agentOid));
	                if (temp == null) {
	                    temp = new ArrayList();
	                    // registeredInventory is null here if the component is absent from the new
	                    // scan, so null can be added to the disable list for this agent.
	                    temp.add(registeredInventory);
	                    agentAndComponentWithMIDisabled.put(new Long(agentOid), temp);
	                } else {
	                    if (!containInventoryEvent(temp, registeredInventory))
	                        temp.add(registeredInventory);
	                    agentAndComponentWithMIDisabled.put(new Long(agentOid), temp);
	                }
	            }
	                
                // deleteStmt and deletedComponents exist only when deleteNeeded is set, which
                // holds exactly when some installedMatched entry is false.
                if (!installedMatched[i]) {
                    deleteComponentSessions(deleteStmt, installedComponentList[i].getId());
                    deletedComponents.add(new Long(installedComponentList[i].getId()));
	            } else if (signalAggregation) {
	                updateComponentSessions(updateStmt, registeredInventory.getMiReason(),installedComponentList[i].getId());
                }
            }
            for(int i = 0; i < newComponentFlags.length; i++) {
                if (newComponentFlags[i]) {
                		// A new id is drawn per inserted row from the adm.agent_inv sequence of
                		// OidGenerator.
                		component_id = OidGenerator.getInstance().getNextId("adm.agent_inv"); 
                    insertComponentSessions(insertStmt, component_id, agentOid,
                                            customer_id, components[i].getComponentID(),
                                            components[i].getScope(), components[i].getScopeID(),
                                            components[i].getMiReason(), scanTimeTs);
                    // New components that arrive with a nonzero MI reason are also reported in the
                    // disable event.
                    if (components[i].getMiReason()!=0) {
	                        List temp = (ArrayList)agentAndComponentWithMIDisabled.get(new Long(agentOid));
		                    if (temp == null) {
		                        temp = new ArrayList();
		                        temp.add(components[i]);
		                        agentAndComponentWithMIDisabled.put(new Long(agentOid), temp);
		                    } else {
		                        if (!containInventoryEvent(temp, components[i]))
		                            temp.add(components[i]);
		                        agentAndComponentWithMIDisabled.put(new Long(agentOid), temp);
		                    }
                    }
                }
            }
    		if (insertNeeded != 0) {
            	SqlUtility.sendBatchUpdate(insertStmt);
            }
    		if (updateNeeded != 0) {
    			SqlUtility.sendBatchUpdate(updateStmt);
            }        	
            // Open prod_inv sessions, those with the maximum end_time, are closed for each deleted
            // inventory row after the deletes are sent.
            if (deleteNeeded != 0) {
               SqlUtility.sendBatchUpdate(deleteStmt);
	            //prod_inv 
	            updStmt = transaction.getConnection().prepareStatement(SQL_UPDATE_PROD_INV);
	            // If the scan date is before the aggregation date,
	            // the aggregation date is used as end time instead.
	            Timestamp componentEndTime = scanTimeTs;
	    		if (componentEndTime.before(aggregationDate)) {
	    			trace.jtrace("updateAgentInventory",
	    			        new StringBuffer().append("scan date ")
	    			        		.append(SqlUtility.formatDate(scanTimeTs))
	    			        		.append(" is obsolete for agent ").append(agentOid).toString());
	    			componentEndTime = aggregationDate;
	    		}    
	            for(int i = 0; i < deletedComponents.size(); i++) {
		            long deleteComponentId = ((Long)deletedComponents.get(i)).longValue();
		            SqlUtility.setGmtTimestamp(updStmt,1, componentEndTime);
		            SqlUtility.setLong(updStmt,2, deleteComponentId);
		            updStmt.addBatch();
		            // The batch is flushed every BATCH_RATE rows, so with 250 rows it executes at
		            // 100 and 200. The final executeBatch sends the remaining 50.
		            if (0 == (i + 1) % BATCH_RATE) {
		                updStmt.executeBatch();
		            }
	            }
	            updStmt.executeBatch();
            }
            //
            // Update scan time in agent table.
            //
            updateAgentScanTime(agentOid, scanTimeTs);
            //
            // Add inventory log event.
            //
            updateAgentEvent(agentOid, scanTimeTs);
        } finally {
        	SqlUtility.closeStatement(insertStmt);
        	SqlUtility.closeStatement(updateStmt);
        	SqlUtility.closeStatement(deleteStmt);
        	SqlUtility.closeStatement(updStmt);
       }        
    }


 
    /**
     * Builds an array of InventoryComponent from inventory data
     * @param inventoryInfo inventory information
     * @return the array of the components in the inventory info
     */
    private InventoryComponent[] buildInventoryComponents(InventoryInfo inventoryInfo)
    {
        long[] components = inventoryInfo.getComponents();
        String[] scopes = inventoryInfo.getScopes();
        String[] scopeIds = inventoryInfo.getScopeIDs();
        int[] miReasons = inventoryInfo.getMIReasons();
        InventoryComponent[] inventoryComponents = new InventoryComponent[components.length];
        for(int i=0; i<components.length; i++){
            // Id -1 marks a component not yet stored. All four arrays are assumed to have the same
            // length as components.
            inventoryComponents[i] = new InventoryComponent(-1L, components[i], scopes[i], scopeIds[i], miReasons[i]); 
        }
        return inventoryComponents;
    }

    
    


////////////////////////////////////////////////////////////////////////
//
//  STATIC
//

    public static Date getAgentLastScanTimeH(long agentOid, Date gui_time) throws SlmException{
        // Returns the latest inventory event for the agent at or before the earlier of gui_time
        // and the last inventory execution time. For example, gui_time 5000 and exec time 3000
        // query up to 3000.
        Date inv_exec_time = new ControlHandler().getDateTime("LAST_INVENTORY_EXEC_TIME");
        
        long ot = gui_time.getTime();
        long it = inv_exec_time.getTime();
        
        trace.jdebug("getAgentLastScanTimeH", "agent id: {0}, gui_time: {1}, last exec inv time: {2}", 
        		new Object[]{Long.toString(agentOid), Long.toString(ot), Long.toString(it)});
        Timestamp ts;
        // use the earlier of the two times as upper bound
        if(ot<=it) ts = new Timestamp(ot);
        else ts = new Timestamp(it);
        
        trace.jdebug("getAgentLastScanTimeH", "choosing: {0}", Long.toString(ts.getTime()));
        
        Timestamp result = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = SqlUtility.getDirectConnection("getAgentLastScanTimeH");
            stmt = conn.prepareStatement(SQL_GET_AGENT_SCAN_TIME);
            stmt.setLong(1, agentOid);
            
            SqlUtility.setGmtTimestamp(stmt,2, ts);
            
            rs = stmt.executeQuery();  // throws SQLException
            // MAX always returns one row; the value is null if no event matches.
            SqlUtility.forceNextResultSet(rs);
            result = SqlUtility.getGmtTimestamp(rs, 1);
            // Each static lookup uses its own direct connection and commits or rolls it back,
            // independent of the handler's transaction.
            conn.commit();
        } 
        catch (SQLException se) {
            SqlUtility.rollback(conn);
            throw SqlUtility.sqlToSlmException(se);
        }
        finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
            SqlUtility.releaseConnection(conn);
        }
        
        return result;
    }

	// ------------------------------------------------------------------------
    
	public static Date getAgentLastScanTime(long agentOid) throws SlmException {
		trace.trace("getAgentLastScanTime(agentOid)");
        
		Timestamp result = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = SqlUtility.getDirectConnection("getAgentLastScanTime");
			stmt = conn.prepareStatement(SQL_GET_LAST_INVENTORY);
			stmt.setLong(1, agentOid);
			rs = stmt.executeQuery();  // throws SQLException
			SqlUtility.forceNextResultSet(rs);
			result = SqlUtility.getGmtTimestamp(rs, 1);
			conn.commit();
		} 
		catch (SQLException se) {
			SqlUtility.rollback(conn);
			throw SqlUtility.sqlToSlmException(se);
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(conn);
		}
		
		return result;
	}

    /**
     * Updates agent scan time.
     * @param agentOid agent id
     * @param timestamp the inventory timestamp.
     * @throws SQLException in case of db error.
     */
    private void updateAgentScanTime(long agentOid, Timestamp timestamp)
    throws SQLException
    {
        trace.jdebug("UpdatingAgentScanTime", "agentId, ts");
        
        PreparedStatement stmt = null;
        try {
            stmt = transaction.getConnection().prepareStatement(SQL_UPDATE_SCAN_TIME);
            SqlUtility.setGmtTimestamp(stmt,1, timestamp);
            SqlUtility.setLong(stmt,2, agentOid);
            stmt.executeUpdate();
        } finally {
        	SqlUtility.closeStatement(stmt);
        }
    }



    /**
     * Logs a new inventory event.
     * @param agentId agent id
     * @param timestamp the inventory timestamp.
     * @throws SQLException in case of db error.
     */
    private void updateAgentEvent(long agentId, Timestamp timestamp)
    throws SQLException
    {
        trace.jdebug("updateAgentEvent", "agentOid, ts");
        PreparedStatement stmt = null;
        try {
            stmt = transaction.getConnection().prepareStatement(SQL_LOG_EVENT);
            SqlUtility.setLong(stmt, 1, agentId);
            SqlUtility.setGmtTimestamp(stmt, 2, timestamp);
            stmt.executeUpdate();
        } finally {
        	SqlUtility.closeStatement(stmt);
        }
    }

    
    
    
    /**
     * Retrieves installed components of an agent ordered by component id.
     * @param agentOid the agent id
     * @return the array list of installed components.
     * @throws SQLException in case of db error.
     */
    private InventoryComponent[] getInstalledComponentList(long agentOid)
    throws SQLException
    {
        trace.jdata("getInstalledComponentList", String.valueOf(agentOid));
        ArrayList list = new ArrayList();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = transaction.getConnection()
            	.prepareStatement(SQL_GET_INSTALLED_COMPONENT);
            SqlUtility.setLong(stmt, 1, agentOid);
            rs = stmt.executeQuery();
            // Component and scope ids come in the SQL order that the binary search in
            // updateAgentInventory depends on. Scope is not selected and is left null.
            for(; rs.next();) {
                InventoryComponent component = new InventoryComponent(
                        rs.getLong(1), rs.getLong(2), null, 
                        rs.getString(3), rs.getInt(4));
                trace.jdata("getInstalledComponentList", 
                	new StringBuffer().append("Installed component: ")
                		.append(component.toString()).toString());
                list.add(component);
            }
        } finally {
        	SqlUtility.closeResultSet(rs);
        	SqlUtility.closeStatement(stmt);
        }
        trace.jtrace("getInstalledComponentList", 
        		new StringBuffer().append("There are ")
        			.append(list.size()).append(" installed components").toString());
        return (InventoryComponent[])list.
        	toArray(new InventoryComponent[0]);
    }
    
    /**
     * Deletes sessions for a deleted component
     * @param componentId the deleted component id
     * @throws SQLException in case of db error.
     */
    private void deleteComponentSessions(
    		PreparedStatement stmt,long componentId)
    throws SQLException
    {
        SqlUtility.setLong(stmt,1, componentId);
        SqlUtility.addBatchUpdate(stmt);
    }

    
    /**
     * Update mi reason for component's session
     * @param stmt statement to use
     * @param miReason mi reason to set
     * @param componentId component id
     * @throws SQLException in case of db error.
     */
    private void updateComponentSessions(
    		PreparedStatement stmt,int miReason,long componentId)
    throws SQLException
    {
        SqlUtility.setInt(stmt,1, miReason);
        SqlUtility.setLong(stmt,2, componentId);
        SqlUtility.addBatchUpdate(stmt);
    }


    
    /**
     * Insert sessions for a new component
     * @param stmt statement to use
     * @param id new inventory record id
     * @param agentOid agent id
     * @param customerId customer id
     * @param componentId component id
     * @param scope scope
     * @param scopeId scope id
     * @param miReason mi reason
     * @param scanTime scan time 
     * @throws SQLException in case of db error.
     */
    private void insertComponentSessions(
    	PreparedStatement stmt,long id,long agentOid, long customerId,long componentId, 
    	String scope, String scopeId, int miReason, Timestamp scanTime) throws SQLException {
        SqlUtility.setLong(stmt,1, id);
        SqlUtility.setLong(stmt,2, agentOid);
        SqlUtility.setLong(stmt,3, customerId);
        SqlUtility.setLong(stmt,4, componentId);
        SqlUtility.setOptString(stmt,5, scope);
        SqlUtility.setOptString(stmt,6, scopeId);
        SqlUtility.setInt(stmt,7, miReason);
        SqlUtility.setGmtTimestamp(stmt,8, scanTime);
        SqlUtility.addBatchUpdate(stmt);
    }
    
    
    
    /**
     * Return if within a specific component inventory is found or not a null scop id
     * for each component of the installed agent
     * @param componentId component id
     * @param components array of components
     * @return null if never found, true if the component had a null scope id,
     * false if the component does not have a null scope id.
     */
    private Boolean newlyHasANullScopdId(long componentId, InventoryComponent[] components) {
	    Boolean newlyHasANullScopdId = null;
	    // The loop stops at the first matching component id. It returns null when the component is
	    // absent, which callers treat as no MI transition.
	    for(int i = 0; i < components.length && newlyHasANullScopdId==null; i++) {
	        if (components[i].getComponentID() == componentId) {
	            if (components[i].getScopeID()==null) {
	            	newlyHasANullScopdId = Boolean.TRUE;
	            } else {
	            	newlyHasANullScopdId =  Boolean.FALSE;
	            }
	        }
	    }
	    return newlyHasANullScopdId;
    }
    
    
    /**
     * Return if within a specific component inventory is found
     * will be null if component was not in inventory
     * @param componentId component id
     * @param components array if components
     * @return component if found, null if the the component was not in inventory.
     */
    private InventoryComponent newlyInventory(long componentId, InventoryComponent[] components) {
        for(int i = 0; i < components.length; i++) {
        	if (components[i].getComponentID() == componentId) {
        		return components[i];
            }
        }
        return null;
    }
    
    
    /**
     * Return if a list of InventoryComponent contains a component with a specific component id
     * @param list list to look at
     * @param component inventory component
     * @return true if found, false otherwise.
     */
    private boolean containInventoryEvent(List list, InventoryComponent component) {
        boolean found = false;
        // Equality is by component id only, regardless of scope. The argument must not be null
        // because its component id is read.
        for (Iterator iter = list.iterator(); iter.hasNext() && !found;) {
            InventoryComponent element = (InventoryComponent) iter.next();
            if(element.getComponentID()==component.getComponentID())
                found = true; 
        }
        return found;
    }    

    /**
     * Generate the MI enable event for Administrator
     * @param agentNames the agent list indexed by id
     * @throws SlmException
     */
    private void generateEventMIEnabled(Map agentNames) throws SlmException {
        // The event receives the live map, which process() clears right after, so it must use the
        // data before it returns.
        MultiInstanceEnable miEnable = new MultiInstanceEnable(customerName,agentNames);
        miEnable.setAgentAndComponentWithMIEnabled(agentAndComponentWithMIEnabled);
        log.log(miEnable);
        log.flush();
    }
    
    /**
     * Generate the MI disable event for Administrator
     * @param agentNames the agent list indexed by id
     * @throws SlmException
     */
    private void generateEventMIDisabled(Map agentNames) throws SlmException {
        MultiInstanceDisable miDisable = new MultiInstanceDisable(customerName,agentNames);
        miDisable.setAgentAndComponentWithMIDisabled(agentAndComponentWithMIDisabled);
        log.log(miDisable);
        log.flush();
    }        
}
