package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Persists VM topology samples to RTM.AGENT_VMTOPOLOGY; removal and send-state updates are driven
 * by the SQL strings set in InitSQL.
 */
public class VMTopologyHandler extends EntityNoDatalossHandler {
	
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved."; 
	private static final String SQL_INSERT = "insert into RTM.AGENT_VMTOPOLOGY (ID, AGENT_ID, NODE_NAME, TOPOLOGY, COMPLETE_TOPOLOGY, SAMPLE_TIME, SEND_STATE) values(?, ?, ?, ?, ?, ?, ?) ";	
	
	public VMTopologyHandler(Transaction transaction) {
		super(transaction);
	}

	public VMTopologyHandler() {
		super(); 
	}

	protected void InitSQL() {
		SQL_REMOVE = "delete from RTM.AGENT_VMTOPOLOGY where SEND_STATE = ?";
		SQL_UPDATE_SENDSTATE= "update RTM.AGENT_VMTOPOLOGY set SEND_STATE= ? where ID= ?";
		// Left open-ended so the caller appends the send-state value; the column list must stay in
		// the same order as SQL_INSERT and the columns read by fetchEntity.
		SQL_LOAD_ROWS_BY_SENDSTATE = "select ID, AGENT_ID, NODE_NAME, TOPOLOGY, COMPLETE_TOPOLOGY, SAMPLE_TIME, SEND_STATE from RTM.AGENT_VMTOPOLOGY where SEND_STATE=";
	}

	/**
	 * Load the VM topology collection by agentID and sampleTime 
	 * 
	 * @param agentId - VM agent ID
	 * @param sampleTime - time of the topology collection was created
	 * @throws SlmException
	 */
	public VMTopology load(long agentId, long sampleTime) throws SlmException
	{
		String query = "select ID, AGENT_ID, NODE_NAME, TOPOLOGY, COMPLETE_TOPOLOGY, SAMPLE_TIME, SEND_STATE" +
						" from RTM.AGENT_VMTOPOLOGY where AGENT_ID = ? AND SAMPLE_TIME = ?";
		// Both values are bound as parameters, so one row is expected per agent and sample time.
		return (VMTopology) loadEntity(query, agentId, sampleTime);
	}
	
	/**
	 * Retrieve an iterator on all the VM collection in the data repository.
	 * 
	 * @return EntityIterator the data iterator
	 * @throws SlmException
	 */
	public ResultIterator loadAll() throws SlmException {
        String sql = "select ID, AGENT_ID, NODE_NAME, TOPOLOGY, COMPLETE_TOPOLOGY, SAMPLE_TIME, SEND_STATE from RTM.AGENT_VMTOPOLOGY";
        // The iterator builds each row through fetchEntity, so this column list must match the
        // names read there.
        return new EntityIterator(sql);
 	}	 

	/**
	 * Store the VM entity to the data repository.
	 * 
	 * @param entity the VM entity
	 * @throws SlmException
	 */
	public void create(VMTopology entity) throws SlmException 
	{
		PreparedStatement statement = null;
		// get ID from idmanager 
		if (entity.getID() == 0) {
			// An ID of zero means "not yet assigned"; any non-zero ID is kept, so a caller can
			// store a row under a chosen ID.
			entity.setID(idManager.getNextID(8));
		}
		try {
			statement = connection.prepareStatement(SQL_INSERT);			
			statement.setLong(1, entity.getID());
			statement.setLong(2, entity.getAgentId());
			statement.setString(3, entity.getNodeName());
			statement.setString(4, entity.getTopology());
			// The boolean goes through SqlUtility rather than setBoolean, and fetchEntity reads it
			// back the same way.
			SqlUtility.setBoolean(statement, 5, entity.getCompleteTopology());
			statement.setLong(6, entity.getSampleTime());
			statement.setLong(7, entity.getSendState());
			statement.executeUpdate();
		} catch (SQLException e) {
			// SQL errors are handed to the tracer instead of being thrown here; the statement is
			// still closed in the finally block.
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		finally
		{
			SqlUtility.closeStatement(statement);
		}
	}

	/**
	 * Internal method used by EntityIterator class to build 
	 * the entity starting from the current resultset element.
	 * 
	 * @param set the result set
	 * @param next true if next
	 * @return Entity the entity
	 * @throws SlmException
	 */
	protected Entity fetchEntity(ResultSet set, boolean next)
		throws SlmException {
		VMTopology entity = null;
		try {
			// When next is true the cursor is already on a row and is not advanced; otherwise one
			// row is read, and an exhausted set yields null.
			if (next || set.next()) {				
				entity = new VMTopology(set.getLong("ID"));
				entity.setAgentId(set.getLong("AGENT_ID"));
				entity.setNodeName(set.getString("NODE_NAME"));
				entity.setTopology(set.getString("TOPOLOGY"));
				entity.setCompleteTopology(SqlUtility.getBoolean(set,"COMPLETE_TOPOLOGY"));
				entity.setSampleTime(set.getLong("SAMPLE_TIME"));
				// The column is read as a short and the setter is given that short value.
				entity.setSendState(set.getShort("SEND_STATE"));
			}
		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		return entity;
	}
	
	
}
