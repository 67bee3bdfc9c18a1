package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.util.TimeManager;

import java.util.Date;

/**
 * This handler implements the management of the Agent Timestamp
 * and the procedure of the calculation of the delta used to correct
 * it.
 */

public class AgentTimestampControl
{

	/* Administration Service Local Timestamp */
	private long adminLocalTimestamp;

	/* TMR Timestamp */
	private long tmrTimestamp;

	/* Timestamp of the agent data reception by TMR */
	private long agentDataReceivedByTmrTimestamp;

	/* Agent Timestamp */
	private long agentRemoteTimestamp;

	/**
	 * TraceFeeder instance used to log activity in this class.
	 */
	private static final TraceHandler.TraceFeeder trace;


	/**
	 * Sets the time on TMR
	 * @param tmrT
	 */
	public void setTmrTimestamp(long tmrT)
	{
		tmrTimestamp = tmrT;

		return;
	}

	/**
	 * Sets the time on which TMR receives agent data
	 * @param agentDataReceivedByTmrT
	 */
	public void setAgentDataReceivedByTmrTimestamp(long agentDataReceivedByTmrT)
	{
		agentDataReceivedByTmrTimestamp = agentDataReceivedByTmrT;

		return;
	}

	/**
	 * Sets the agent timestamp
	 * @param agentT
	 */
	public void setAgentRemoteTimestamp(long agentT)
	{
		agentRemoteTimestamp = agentT;
		return;
	}


	/**
	 * Return the corrected agent timestamp
	 * @return long
	 */
	public  long getAgentCorrectTimestamp()
	{
		return  agentRemoteTimestamp + getDelta();
	}

	/**
	 * Retrive all timestamps and calculate the delta
	 * @return long
	 */
	public long getDelta()
	{
		long delta = 0;

		// retrive the admin local timestamp
		adminLocalTimestamp = TimeManager.getTime();

		trace.jdebug("getDelta()","retrive all timestamps");

		trace.jdebug("getDelta()","Admin Local Timestamp: " + new Date(adminLocalTimestamp));
		trace.jdebug("getDelta()","TMR Timestamp: " + new Date(tmrTimestamp));
		trace.jdebug("getDelta()","Timestamp of the agent data reception by TMR: " + new Date(agentDataReceivedByTmrTimestamp));
		trace.jdebug("getDelta()","Agent timestamp: " + new Date(agentRemoteTimestamp));


		delta = (adminLocalTimestamp - tmrTimestamp) + (agentDataReceivedByTmrTimestamp - agentRemoteTimestamp);

		return delta;

	}

	// initialize tracer
	static {
		trace = new TraceHandler.TraceFeeder(AgentTimestampControl.class.getName());
	}
}
