/*
 * On each run, marks as inactive (active = 0) every agent whose adm.agent_status row was last
 * modified before now minus the maxAgentInactivity window, in one committed transaction. Any
 * exception is logged and the transaction rolled back, and the statement is closed and the
 * transaction ended in every case.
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

public class AgentInactiveWarningTask extends PeriodicTask {

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentInactiveWarningTask.catalogBuilderTaskClass != null ? AgentInactiveWarningTask.catalogBuilderTaskClass : (AgentInactiveWarningTask.catalogBuilderTaskClass = classForName("com.ibm.it.rome.slm.admin.core.CatalogBuilderTask")));

    private static final String SQL_SET_INACTIVE_AGENTS = "UPDATE adm.agent SET active = 0 WHERE id IN (SELECT agent_id FROM adm.agent_status WHERE last_modified < ?)";

    /**
     * Window in milliseconds, read once at construction. For example, 30 minutes gives 30 × 60 ×
     * 1000 = 1800000, so a run at 12:00 uses a cutoff of 11:30.
     */
    private long maxAgentInactivity = Long.parseLong(SlmSystem.getInstance().getProperty("maxAgentInactivity")) * 60 * 1000;

    public void run() {
        Transaction transaction = null;
        PreparedStatement preparedStatement = null;
        try {
            // Set all agents with last modified < (now - inactivity timeout) as inactive
            transaction = new Transaction();
            preparedStatement = transaction.getConnection().prepareStatement(SQL_SET_INACTIVE_AGENTS);
            Timestamp nowMinusInactivityPeriod = new Timestamp(TimeManager.getTime() - maxAgentInactivity);
            // The cutoff is the UPDATE's only parameter and is bound through
            // SqlUtility.setGmtTimestamp; the trace prints it with the matching printGmtDate.
            SqlUtility.setGmtTimestamp(preparedStatement, 1, nowMinusInactivityPeriod);
            preparedStatement.executeUpdate();
            transaction.commit();
            trace.jtrace("AgentInactiveWarningTask()", "Set inactive agents with last_modified < " + SqlUtility.printGmtDate(new Date(nowMinusInactivityPeriod.getTime())));
        }
        catch (Exception e) {
            trace.jlog("AgentInactiveWarningTask()", "Error during inactive warning task");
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
