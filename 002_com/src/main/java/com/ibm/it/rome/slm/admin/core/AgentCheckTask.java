/*
 * Checks agents for four conditions and logs one notification event per affected customer for each
 * condition: an unsupported version, inactivity, an out-of-synch inventory scan and a pending
 * state. run calls the checks in a fixed order inside a single try. Three of the checks walk agent
 * oids from AgentHome, load each Agent and gather the agents into a map keyed by customer oid,
 * then log every gathered event. The inactive check instead reads per-division counts with one SQL
 * query and groups consecutive rows by customer name.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.event.AgentInactive;
import com.ibm.it.rome.slm.admin.event.AgentInventoryOutOfSynch;
import com.ibm.it.rome.slm.admin.event.AgentPending;
import com.ibm.it.rome.slm.admin.event.AgentUnsupported;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
* Check if some agent needs user attention.<p>
* For instance this task notifies an administrator about:
* <ul>
* <li>Inactive agents
* </ul>
*/
public class AgentCheckTask extends PeriodicTask
{
	// Agent info
	private AgentHome myAgentHome = new AgentHome();

	// SQL Statements
	private static final String SQL_GET_ALL_DIVISIONS_WITH_INACTIVE_AGENTS =
		"WITH division_with_inactive(division_id, division_name, customer_name) AS (" +
		"     SELECT d.id,d.name,c.name" +
		"         FROM adm.division AS d, adm.customer AS c" +
		"         WHERE d.id IN (SELECT division_id FROM adm.agent" +
		"                                           WHERE (active = 0))" +
		" AND (d.customer_id = c.id)" +
		")" +
		"SELECT d.division_name, d.customer_name, COUNT(a.id) AS num_of_inactive_agents" +
		"    FROM adm.agent AS a, division_with_inactive AS d" +
		"    WHERE (a.division_id = d.division_id)" +
		" AND (a.active = 0)" +
		" GROUP BY d.customer_name, d.division_name";

	public AgentCheckTask()
	{
		super();
	}

	/**
	 * Main method called by the daemon which runs the Agent Job<p>
	 */
	public void run()
	{
		trace.entry( "run()" );
			// All four checks share one try, so if an earlier check throws an SlmException, the
			// later checks are skipped for this run.
			try
			{
				checkUnsupportAgents();
				checkInactiveAgents();
				checkInventoryOutOfSynch();
				checkPendingAgents();
			}
			catch( SlmException se  )
			{
				trace.jlog( "run", "Slm exception occurred during AdminCore operation: server inactivity checking" );
				// The exception is not rethrown, so run still reaches its exit trace and returns
				// normally.
				se.formatMessages(Locale.US);
			}

		trace.exit( "run()" );
	}		

	/**
	 * Notifies, grouped by customer, the agents whose inventory scan is out of synch.
	 * @throws SlmException
	 */
	private void checkInventoryOutOfSynch() throws SlmException {
		// Customer that must be notify
		Map customer=new HashMap();
		// Find all agent in inventory out of synch
		Enumeration agentOid = myAgentHome.findInventoryOutOfSynch();
		
		// for each agent find on the bl operation loadAgent
		while( agentOid.hasMoreElements() ) 
		{
			// Each enumeration element is cast to Long and unboxed, so the enumeration must hold
			// agent oids as Long values.
			long oid = ((Long)agentOid.nextElement()).longValue();
			Agent agent = new Agent();
			agent.load(oid);
			AgentInventoryOutOfSynch event;
			// Agents are grouped by customer oid wrapped in a Long, so agents 7 and 9 of customer
			// 3 both end up in the one event stored under key 3.
			if(customer.containsKey(new Long(agent.getCustomerOid()))){
				event = (AgentInventoryOutOfSynch)customer.get(new Long(agent.getCustomerOid()));
				event.addAgentEvent(agent);
			} else {
				// The Customer is loaded only for the first agent of that customer, to get the
				// name the event is built with.
				Customer cust = new Customer();
				cust.load(agent.getCustomerOid());
				event = new AgentInventoryOutOfSynch(cust.getName());
				event.addAgentEvent(agent);
				customer.put(new Long(cust.getOid()),event);
			}
		}
		// Events are logged only after every agent has been grouped, and HashMap iteration gives
		// the customers no fixed order.
		Iterator iter = customer.values().iterator();
		while (iter.hasNext()) {
			AgentInventoryOutOfSynch element = (AgentInventoryOutOfSynch)iter.next();
			trace.jdebug("checkInventoryOutOfSynch",
				"The agent(s) with customerName: " + element.getCustomerName()+ ", has the inventory scan out of synch");
			log.log(element);
			log.flush();			
		}
	}
	
	/**
	 * Logs one AgentInactive event per customer with the count of inactive agents for each of its
	 * divisions.
	 */
	private void checkInactiveAgents() throws SlmException {
		trace.entry("checkInactiveAgents");
		Connection con=null;
		PreparedStatement stmt=null; 
		ResultSet rSet = null;
		
		try{
			con = com.ibm.it.rome.slm.system.SqlUtility.getDirectConnection(AgentCheckTask.class.getName());
			// isolation level
			com.ibm.it.rome.slm.system.SqlUtility.setTransactionIsolation(con, Connection.TRANSACTION_READ_UNCOMMITTED);
			// Each row holds a division name, its customer name and that division's count of
			// agents with active = 0.
			stmt = con.prepareStatement(SQL_GET_ALL_DIVISIONS_WITH_INACTIVE_AGENTS);
			rSet = stmt.executeQuery();
			AgentInactive aInactive = null;
			String lastCname = null;
			while(rSet.next()){
				String divisionName = rSet.getString(1);
				String customerName = rSet.getString(2);
				int numOfInactiveAgents = rSet.getInt(3);

				// A new event starts whenever the customer name differs from the previous row's,
				// and the finished event is logged first. For rows (D1,A,2), (D2,A,1), (D3,B,4),
				// the event for A collects D1:2 and D2:1 and is logged when the B row arrives.
				if (lastCname == null || !lastCname.equals(customerName)){
					if (aInactive != null){
						trace.jdebug("checkInactiveAgents", "Notify presence of inactive agent(s) for customerName: " + aInactive.getCustomerName());
						log.log(aInactive);
						log.flush();
					}
						
					lastCname = customerName;
					aInactive = new AgentInactive(customerName);
				}
				aInactive.addDivisionInfo(divisionName,numOfInactiveAgents);
			}
			// The commit ends the read transaction before the last customer's event is logged.
			con.commit();
			
			// The last group is never closed by a name change inside the loop, so it is logged
			// here. The check on null skips this when the query returned no rows.
			if (aInactive != null){
				trace.jdebug("checkInactiveAgents", "Notify presence of inactive agent(s) for customerName: " + aInactive.getCustomerName());
				log.log(aInactive);
				log.flush();
			}

		}
		catch(SQLException se){
			// The rollback is done before the SQLException is handed to SqlUtility.
			com.ibm.it.rome.slm.system.SqlUtility.rollback(con);
			SqlUtility.sqlToSlmException(se);
		}
		finally{
			// This runs on success and on failure, releasing the result set, the statement and
			// then the connection.
			com.ibm.it.rome.slm.system.SqlUtility.closeResultSet(rSet);
			com.ibm.it.rome.slm.system.SqlUtility.closeStatement(stmt);
			com.ibm.it.rome.slm.system.SqlUtility.releaseConnection(con);
		}
		trace.exit("checkInactiveAgents");
	}


	/**
	 * Notifies, grouped by customer, the agents running the unsupported version.
	 * @throws SlmException
	 */
	private void checkUnsupportAgents()
		throws SlmException {
			// Find all agents with the unsupported version
		Enumeration agentOid = myAgentHome.findByVersion("1.1.1");
		// event is declared outside the loop and reused for each agent.
		AgentUnsupported event;
		// Customer that must be notify
		Map customer = new HashMap();
		// for each agent find on the bl operation loadAgent
		while( agentOid.hasMoreElements() ) 
		{
			long oid = ((Long)agentOid.nextElement()).longValue();
			Agent agent = new Agent();
			agent.load(oid);
			// Same grouping by customer oid as the other checks: one AgentUnsupported event per
			// customer.
			if(customer.containsKey(new Long(agent.getCustomerOid()))){
				event = (AgentUnsupported)customer.get(new Long(agent.getCustomerOid()));
				event.addAgentEvent(agent);
			} else {
				Customer cust = new Customer();
				cust.load(agent.getCustomerOid());
				// Unlike the other events, this one also receives the customer oid.
				event = new AgentUnsupported(cust.getName(),cust.getOid());
				// The version recorded on the event is the same literal passed to findByVersion.
				event.setUnsupportedVersion("1.1.1");
				event.addAgentEvent(agent);
				customer.put(new Long(cust.getOid()), event);
			}
		}
		Iterator aIter =customer.values().iterator();
		while (aIter.hasNext()) {
			AgentUnsupported element = (AgentUnsupported)aIter.next();
			trace.jdebug("checkUnsupportAgents","The version of the agent(s) (customerName: " + element.getCustomerName() + ") is unsupported");
			log.log(element);
			log.flush();
		}
	}

	/**
	 * Notifies, grouped by customer, the agents in the pending state.
	 * @throws SlmException
	 */
	private void checkPendingAgents()
		throws SlmException 
	{
		trace.entry("checkPendingAgents()");

		// Pending agents are gathered and logged the same way as the out-of-synch ones.
		Enumeration agentOid = myAgentHome.findPendingAgents();
		// customer that must be notify
		Map customer = new HashMap();
		// for each agent find on the bl operation loadAgent
		while( agentOid.hasMoreElements() ) 
		{
			long oid = ((Long)agentOid.nextElement()).longValue();
			Agent agent = new Agent();
			agent.load(oid);
			AgentPending event;
			if(customer.containsKey(new Long(agent.getCustomerOid())))
			{
				event = (AgentPending)customer.get(new Long(agent.getCustomerOid()));
				event.addAgentEvent(agent);
			}
			else 
			{
				Customer cust = new Customer();
				cust.load(agent.getCustomerOid());
				event = new AgentPending(cust.getName());
				event.addAgentEvent(agent);
				customer.put(new Long(cust.getOid()),event);
			}
		}
		
		// One AgentPending event is logged and flushed per customer once the enumeration is
		// exhausted.
		Iterator iter = customer.values().iterator();
		while (iter.hasNext()) 
		{
			AgentPending element = (AgentPending)iter.next();
			trace.jdebug("checkPendingAgents()",
					 "Notify presence of agent(s) with pending topology for customerName: " + element.getCustomerName());
			log.log(element);			
			log.flush();
		}
		

		trace.exit("checkPendingAgents()");
	}
}
