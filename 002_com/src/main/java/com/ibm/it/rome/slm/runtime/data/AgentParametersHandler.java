/*
 * Persists per-agent key/value parameters in RTM.AGENT_PARAMETERS, one row per key, using two
 * prepared statements that live as long as the handler. Callers queue rows with create, update or
 * addBatchParameters, which sorts each key into insert or update by first loading what is already
 * stored for the agent. Nothing reaches the database until storeParameter executes both batches.
 * loadAgentParameters rebuilds an AgentParameters from all rows of one agent through the inherited
 * loadEntity and the fetchEntity override. closeStatement releases the two statements once the
 * handler is done.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class AgentParametersHandler extends EntityHandler {

	/**
	 * Prepared once per handler and reused for every queued row; rows accumulate in these batches
	 * until storeParameter runs them.
	 */
	PreparedStatement insertStatement = null;
	PreparedStatement updateStatement = null;

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved."; //NLS-CHECK

	private static final TraceHandler.TraceFeeder
	    trace = new TraceHandler.TraceFeeder(AgentParametersHandler.class); //NLS-CHECK

	private static final String SQL_INSERT = "insert into RTM.AGENT_PARAMETERS (AGENT_ID , KEY_NAME, KEY_VALUE)values(?, ?, ?)"; //NLS-CHECK

    private static final String SQL_UPDATE = "update RTM.AGENT_PARAMETERS  set KEY_VALUE = ?  WHERE AGENT_ID = ?  AND KEY_NAME = ? "; //NLS-CHECK

    private static final String SQL_SELECT = "select * from RTM.AGENT_PARAMETERS where AGENT_ID = ?"; //NLS-CHECK

	/**
	 * agentParametersHandler
	 *
	 * @throws SlmException "in case of failure"
	 */
	public AgentParametersHandler() throws SlmException {
		super();
		try {
			// Both statements are prepared on the inherited connection, so their batches run on
			// that connection; a prepare failure is handed to SQLExceptionTracer instead of
			// propagating as an SQLException.
			insertStatement  = connection.prepareStatement(SQL_INSERT);
			updateStatement  = connection.prepareStatement(SQL_UPDATE);
		} catch (SQLException sqlExc) {
			SQLExceptionTracer.notifySQLException(sqlExc, trace);
		}
	}
/**
 * agentParametersHandler Constructor comment.
 * @param tr com.ibm.it.rome.slm.system.transaction.Transaction
 * @exception SlmException "in case of failure"
 */
	public AgentParametersHandler(com.ibm.it.rome.slm.system.transaction.Transaction tr) throws SlmException {
	    super(tr);
		try {
			// Same preparation as the no-argument constructor, done after the superclass has been
			// set up with the given transaction.
			insertStatement  = connection.prepareStatement(SQL_INSERT);
			updateStatement  = connection.prepareStatement(SQL_UPDATE);
		} catch (SQLException sqlExc) {
			SQLExceptionTracer.notifySQLException(sqlExc, trace);
		}

	    }

/**
 * Metodo create
 * @param item AgentParameters
 */
public void create(AgentParameters item) throws SlmException {
    // Each property name becomes one queued row carrying the agent id; rows are only added to the
    // batch here, not executed, so an empty parameter set queues nothing.
    Enumeration keys = item.getParameters().propertyNames();
	try {
		while (keys.hasMoreElements()) {
	        String key = (String) keys.nextElement();
	        insertStatement.setLong(1, item.getID());
	        insertStatement.setString(2, key);
	        insertStatement.setString(3, item.getParameter(key));
	        trace.data("Insert : " + SQL_INSERT); //NLS-CHECK
	        trace.data("1: " + item.getID() + " 2: " + key + " 3 " + item.getParameter(key)); //NLS-CHECK
			insertStatement.addBatch();
		}

	} catch (SQLException sqle) {
		SQLExceptionTracer.notifySQLException(sqle, trace);
	}
}

/**
 * Metodo update
 * @param item AgentParameters
 */
public void update(AgentParameters item) throws SlmException {
    Enumeration keys = item.getParameters().propertyNames();

    try {
		while (keys.hasMoreElements()) {
	        String key = (String) keys.nextElement();
			// Parameter order follows SQL_UPDATE: the new value first, then the agent id and key
			// of the WHERE clause. A key with no stored row matches nothing when the batch runs,
			// which is why addBatchParameters sends only already stored keys here.
			updateStatement.setString(1, item.getParameter(key));
			updateStatement.setLong(2, item.getID());
			updateStatement.setString(3, key);
	        trace.data("Update : " + SQL_UPDATE); //NLS-CHECK
	        trace.data("1: " + item.getParameter(key) + " 2: " + item.getID() + " 3 " + key); //NLS-CHECK

		    updateStatement.addBatch();
		}

	} catch (SQLException sqlExc) {
		SQLExceptionTracer.notifySQLException(sqlExc, trace);
	}

	}

/**
 * Metodo LoadAgentParameters
 * @param item long
 */
public AgentParameters loadAgentParameters(long item) throws SlmException {
        trace.data("loadAgentParameters " + "SQL_SELECT: + divisionID" + SQL_SELECT + ", " + item); //NLS-CHECK
		// One SELECT returns every row of the agent, and fetchEntity folds them into a single
		// object.
		return (AgentParameters) loadEntity(SQL_SELECT, item);
	}

/**
 * Metodo FetchEntity
 * @param rs ResultSet
 * @param isRead boolean
 */
@Override
protected Entity fetchEntity(ResultSet rs, boolean isRead) throws SlmException {
		trace.entry("fetchEntity"); //NLS-CHECK
		AgentParameters ret = null;
		try {
			// When isRead is true the caller has already positioned rs on a row, so that row is
			// read without advancing; otherwise the first next() decides whether the agent has any
			// rows, and ret stays null if not. The agent id comes from the first row only, and
			// each further row adds one key.
			if (isRead || rs.next()) {
			 	ret = new AgentParameters(rs.getLong("AGENT_ID")); //NLS-CHECK
			    ret.addParameter(rs.getString("KEY_NAME"), rs.getString("KEY_VALUE")); //NLS-CHECK
			    while (rs.next()) {
		 			 ret.addParameter(rs.getString("KEY_NAME"), rs.getString("KEY_VALUE")); //NLS-CHECK
				}
			}
		} catch (SQLException sqlExc) {
			trace.data("SQLException: " + sqlExc.getMessage()); //NLS-CHECK
			SQLExceptionTracer.notifySQLException(sqlExc, trace);
		}
		trace.exit("fetchEntity"); //NLS-CHECK
		return ret;

	}
/**
 * Metodo addBatchParameters
 * @param entity AgentParameters
 */
public void addBatchParameters(AgentParameters entity) throws SlmException {

	trace.entry("addBatchParameters"); //NLS-CHECK

	// Chooses insert or update per key: keys already stored for the id go to update, keys new to
	// that agent go to insert.
	try {
	 // Example: stored keys {a, b} and incoming keys {b, c} queue b as an update and c as an
	 // insert. When nothing is stored, the whole entity goes to create.
	 AgentParameters agent = loadAgentParameters(entity.getID());
	 if (agent != null) {
		 AgentParameters existing = new AgentParameters(entity.getID(), new java.util.Properties());
		 AgentParameters added = new AgentParameters(entity.getID(), new java.util.Properties());
		 Enumeration keys = entity.getParameters().propertyNames();
		 while (keys.hasMoreElements()) {
			 String key = (String) keys.nextElement();
			 if (agent.getParameters().containsKey(key)) {
				 existing.addParameter(key, entity.getParameter(key));
			 } else {
				 added.addParameter(key, entity.getParameter(key));
			 }
		 }
		 update(existing);
		 create(added);
		} //end if
	  else {
		create(entity);
      } // end else
	} catch (SlmException se) {
		trace.data("SlmException : " + se.getMessage()); //NLS-CHECK
		// The rethrown exception keeps only the message of the original.
		throw new SlmException(se.getMessage());
	}
	trace.exit("addBatchParameters"); //NLS-CHECK
}
/**
 * Metodo storeParameter
 * Effettua il'insert e l'update in modo Batch
 * @exception  SlmException  "in case of failure"
 */
public void storeParameter() throws SlmException {
	trace.entry("storeParameters"); //NLS-CHECK
		try {
			// Inserts run before updates; until this call create and update have only queued rows.
			insertStatement.executeBatch();
			updateStatement.executeBatch();
		} catch (SQLException sqlExc) {
			SQLExceptionTracer.notifySQLException(sqlExc, trace);
		}
	trace.exit("storeParameters");//NLS-CHECK
}

/**
 * Metodo closeStatement
 */
public void closeStatement() {
	SqlUtility.closeStatement(insertStatement);
	SqlUtility.closeStatement(updateStatement);
}
}
