package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class represents the temporary map which keeps track of the alive agents with the time.
 * It's used to update the agent's last synch time in a minimum lock time.
 */
public class AgentSynchronizationMap {
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	// Shared instance of the tracer.
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentSynchronizationMap.class);

	private static final String SQL_AGENT_SYNC_UPDATE = "UPDATE adm.agent SET last_sync_time = ? " +
													"WHERE id = ? AND (last_sync_time < ? OR last_sync_time is null)";

	/**
	 * Created lazily in getInstance under the class lock, so only one instance ever exists.
	 */
	private static AgentSynchronizationMap agentSynchMap = null;

	private HashMap agentOfflineDateMap = null;

	/**
	 * AgentSynchronizationMap constructor. Private! Singleton pattern!
	 */
	private AgentSynchronizationMap() {
		super();
		this.agentOfflineDateMap = new HashMap();
	}

	/**
	 * We have a single instance of this class
	 */
	public static synchronized AgentSynchronizationMap getInstance() {

		if (agentSynchMap == null)
			agentSynchMap = new AgentSynchronizationMap();

		return agentSynchMap;
	}

	/**
	 * This method adds a pair [Agent id, synch date] in the SynchronizationMap,
	 * keeping the latest date for each agent.
	 * @param agentId
	 * @param offlineDate
	 */
	public synchronized void put(Long agentId, Date offlineDate) {
		Date currentDate = (Date) this.agentOfflineDateMap.get(agentId);
		// Keeps only the latest date per agent. A date equal to the stored one, or earlier, is
		// ignored.
		if ( (currentDate == null) || currentDate.before(offlineDate) )
			this.agentOfflineDateMap.put(agentId, offlineDate);
	}

	/**
	 * This method returns the size of the map
	 */
	public int size() {
		// Not synchronized, so the value may be stale while put or flush runs on another thread.
		return this.agentOfflineDateMap.size();
	}

	/**
	 * This method forces the synchronization of the information in the SynchronizationMap with
	 * the persistentSystem.
	 */
	public void flush() throws SlmException {
		// Swapping the map out under the lock keeps that lock brief. The slow database work then
		// runs without blocking put. If the flush fails, the entries taken out are lost.
		this.flushSyncMapIntoDb(this.cloneAndClear());
	}

	/**
	 * This method provide to clone and reset the map smoothly
	 */
	private synchronized HashMap cloneAndClear(){
		
		// A shallow copy is enough, because the Long keys and Date values are only read
		// afterwards.
		HashMap tempMap = (HashMap) this.agentOfflineDateMap.clone();
		this.agentOfflineDateMap.clear();
		
		return tempMap;
	}
	/**
	 * This method provide to flush cloned  map smoothly
	 */

	private void flushSyncMapIntoDb(HashMap agentMap) throws SlmException {
		trace.entry("flushSyncMapIntoDb");

		if ((agentMap == null) || (agentMap.isEmpty())) {
			trace.log("No agents to sync");
			trace.exit("flushSyncMapIntoDb");
			return;
		}

		Iterator iter = agentMap.entrySet().iterator();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		long agentOid;
		Date synchDate;
		int agentCount = 0;
		
		Map.Entry entry = null;

		try {
			connection = SqlUtility.getConnection(this.getClass().getName());

			// The WHERE guard stops an older date from overwriting a newer last_sync_time already
			// in the table.
			preparedStatement = connection.prepareStatement(SQL_AGENT_SYNC_UPDATE);
			// Lock the table to disallow other updates during the bulk update
			SqlUtility.lockTable(connection, "adm.agent");

			while (iter.hasNext()) {
				agentCount = agentCount + 1;
				entry = (Map.Entry) iter.next();
				agentOid = ((Long) entry.getKey()).longValue();
				synchDate = (Date) entry.getValue();
				SqlUtility.setDateTime(preparedStatement, 1, synchDate);
				SqlUtility.setLong(preparedStatement, 2, agentOid);
				SqlUtility.setDateTime(preparedStatement, 3, synchDate);
				SqlUtility.addBatchUpdate(preparedStatement);
				//for each 4K item do a commit
				if ((agentCount & 0xfff) == 0) {
					trace.trace("Committing " + agentCount + " agents");
					SqlUtility.sendBatchUpdate(preparedStatement);
					connection.commit();
					// Use a new lock
					SqlUtility.lockTable(connection, "adm.agent");
				}
			} // end while
			// When the count is an exact multiple of 4096, the last batch was already sent inside
			// the loop.
			if ((agentCount & 0xfff) != 0) 
				SqlUtility.sendBatchUpdate(preparedStatement);
			connection.commit();
		}
		catch (SQLException sqle) {
			SqlUtility.rollback(connection);
			throw SqlUtility.sqlToSlmException(sqle);
		}
		finally {
			SqlUtility.closeStatement(preparedStatement);
			SqlUtility.releaseConnection(connection);
		}

		trace.log("Number of synchronized agents: " + agentCount);


		trace.exit("flushSyncMapIntoDb");
	}

	
	/**
	 * Helper method for String representation of map
	 */
	public String toString() {
		return this.agentOfflineDateMap.toString();
	}
}
