/*
 * On each run, makes two independent database updates, each in its own Transaction. The first
 * marks agents inactive when their status row has not been modified within the configured
 * inactivity window. The second clears admin_recovery on every server that has no agent with
 * status 4. Each step commits on success or logs and rolls back on any exception, and it always
 * closes its statement and ends its transaction, so a failure in the first step does not stop the
 * second.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.util.TimeManager;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

public class AgentCheckStatusTask extends PeriodicTask {

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentCheckStatusTask.catalogBuilderTaskClass != null ? AgentCheckStatusTask.catalogBuilderTaskClass : (AgentCheckStatusTask.catalogBuilderTaskClass = classForName("com.ibm.it.rome.slm.admin.core.CatalogBuilderTask")));

    private static final String SQL_SET_INACTIVE_AGENTS = "UPDATE adm.agent SET active = 0 WHERE id IN (SELECT agent_id FROM adm.agent_status WHERE last_modified < ?)";
    /**
     * The update touches every server outside the subquery, including servers that already have
     * admin_recovery = 0 and servers with no agents at all.
     */
    private static final String SQL_CHECK_END_AGENT_RESET_STATE = "UPDATE adm.server SET admin_recovery = 0 WHERE id NOT IN (SELECT s.id from adm.server s, adm.agent_status as, adm.agent a  WHERE s.id = a.server_id AND as.agent_id = a.id and status = 4)";
    
    /**
     * Inactivity window in milliseconds, read once when the task is constructed; for example, a
     * maxAgentInactivity of 60 gives 60 × 60 × 1000 = 3600000.
     */
    private long maxAgentInactivity = Long.parseLong(SlmSystem.getInstance().getProperty("maxAgentInactivity")) * 60 * 1000;
    
    public void run() {
        checkAgentInactiveWarning();
        checkAgentResetState();
    }
    
    private void checkAgentInactiveWarning() {
        Transaction transaction = null;
        PreparedStatement preparedStatement = null;
        try {
            // Set all agents with last modified < (now - inactivity timeout) as inactive
            transaction = new Transaction();
            preparedStatement = transaction.getConnection().prepareStatement(SQL_SET_INACTIVE_AGENTS);
            // The cutoff is now minus the window. With the 3600000 example, an agent whose status
            // was last modified more than an hour ago gets active = 0.
            Timestamp nowMinusInactivityPeriod = new Timestamp(TimeManager.getTime() - maxAgentInactivity);
            // The cutoff is bound through SqlUtility.setGmtTimestamp, and the trace below prints
            // it with the matching printGmtDate.
            SqlUtility.setGmtTimestamp(preparedStatement, 1, nowMinusInactivityPeriod);
            preparedStatement.executeUpdate();
            transaction.commit();
            trace.jtrace("AgentCheckStatusTask()", "Set inactive agents with last_modified < " + SqlUtility.printGmtDate(new Date(nowMinusInactivityPeriod.getTime())));
        }
        catch (Exception e) {
            trace.jlog("AgentCheckStatusTask()", "Error during agent check status task");
            Transaction.rollbackTransaction(transaction);
        }
        finally {
            SqlUtility.closeStatement(preparedStatement);
            Transaction.endTransaction(transaction);
        }
    }
    
    private void checkAgentResetState() {
        Transaction transaction = null;
        PreparedStatement preparedStatement = null;
        try {
            // End the admin recovery of all servers that have no agent in RESET state
            transaction = new Transaction();
            preparedStatement = transaction.getConnection().prepareStatement(SQL_CHECK_END_AGENT_RESET_STATE);
            preparedStatement.executeUpdate();
            transaction.commit();
            trace.jtrace("checkAgentResetState()", "Set end of Admin Recovery for Server without Agent in RESET state");
        }
        catch (Exception e) {
            trace.jlog("checkAgentResetState()", "Error during agent check status task");
            Transaction.rollbackTransaction(transaction);
        }
        finally {
            SqlUtility.closeStatement(preparedStatement);
            Transaction.endTransaction(transaction);
        }
    }
    
	/**
	 * Used by the static trace initializer; a missing class becomes NoClassDefFoundError.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	static Class catalogBuilderTaskClass;
}
