/*
 * Each run performs two separate database updates, each in its own Transaction: first it marks
 * agents inactive when their last modification is older than the configured inactivity window and
 * their status is not 3, then it clears admin_recovery on servers having no agent in status 4. A
 * failure in either step is traced and rolled back but not rethrown, so the second step still runs
 * after the first fails.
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
	 		
	/**
	 * The <code>TraceFeeder</code> used in the class
	 */
	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(CatalogBuilderTask.class);
	
	/**
	 * The property is in minutes and is converted to milliseconds once per instance, e.g. 60 gives
	 * 3,600,000.
	 */
	private long maxAgentInactivity = Long.parseLong(
			SlmSystem.getInstance().getProperty("maxAgentInactivity")) * 60 * 1000;
	
	private static final String SQL_SET_INACTIVE_AGENTS = 
		"UPDATE adm.agent SET active = 0 WHERE id IN " +
		"(SELECT agt_st.agent_id FROM adm.agent_status agt_st, adm.agent agt " +
		"WHERE agt_st.agent_id = agt.id and agt.last_modified < ? and agt_st.status <> 3 )";
	
	/**
	 * Servers with no agents at all also fall outside the subquery, so their flag is cleared too.
	 */
	private static final String SQL_CHECK_END_AGENT_RESET_STATE =
		"UPDATE adm.server SET admin_recovery = 0 WHERE id NOT IN " + 
		"(SELECT s.id from adm.server s, adm.agent_status as, adm.agent a  " +
		"WHERE s.id = a.server_id AND as.agent_id = a.id and status = 4)";

	public void run() {
		trace.jstart("run", "entering the AgentCheckStatusTask");
		/* 
		 * Sets inactive the agents that have not been modified
		 * for at least the <b>maxAgentInactivity</b> time
		 * and whose status is not 3.
		 */
		checkAgentInactiveWarning();
		
		/*
		 * Resets the admin_recovery flag of the servers
		 * that have no agent in RESET state (status 4).
		 */
		checkAgentResetState();
		
		trace.jstop("run", "exiting the AgentCheckStatusTask");
	}

	private void checkAgentInactiveWarning() {
		Transaction myTrans = null;
		PreparedStatement ps = null;
		try {
			myTrans = new Transaction();
			ps = myTrans.getConnection().prepareStatement(SQL_SET_INACTIVE_AGENTS);
			// The cutoff is now minus the window, e.g. with 3,600,000 ms any agent last modified
			// over an hour ago matches.
			final Timestamp maxWarningDate = new Timestamp(TimeManager.getTime() - this.maxAgentInactivity);
			SqlUtility.setGmtTimestamp(ps, 1, maxWarningDate);
			ps.executeUpdate();
			myTrans.commit();

			
			trace.jtrace("checkAgentInactiveWarning",
				     "Set inactive agents with last_modified < " +
				     SqlUtility.printGmtDate(new Date(maxWarningDate.getTime())));
			
		}
		catch (Exception e) {
			trace.jlog("checkAgentInactiveWarning", 
				   "Error during agent check status task");
			// Any failure, including one in prepare or commit, discards the update; the finally
			// block then closes the statement and ends the transaction.
			Transaction.rollbackTransaction(myTrans);
		}
		finally {
			SqlUtility.closeStatement(ps);
			Transaction.endTransaction(myTrans);
		}
	}

	private void checkAgentResetState() {
		Transaction myTrans = null;
		PreparedStatement ps = null;
		try {
			myTrans = new Transaction();
			ps = myTrans.getConnection().prepareStatement(SQL_CHECK_END_AGENT_RESET_STATE);
			ps.executeUpdate();
			myTrans.commit();

			trace.jtrace("checkAgentResetState",
				     "Set end of Admin Recovery for Server without Agent in RESET state");
		}
		catch (Exception e) {
			trace.jlog("checkAgentResetState", 
				   "Error during agent check status task");
			Transaction.rollbackTransaction(myTrans);
		}
		finally {
			SqlUtility.closeStatement(ps);
			Transaction.endTransaction(myTrans);
		}
	}

}
