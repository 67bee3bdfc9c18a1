package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.util.Date;

public class AgentTimestampControl {

    private long adminLocalTimestamp;
    private long tmrTimestamp;
    private long agentDataReceivedByTmrTimestamp;
	private long agentRemoteTimestamp;
	
    private static final TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(AgentTimestampControl.class.getName());
    
	/**
	 * @param tmrTimestamp The tmrTimestamp to set.
	 */
	public void setTmrTimestamp(long tmrTimestamp) {
		this.tmrTimestamp = tmrTimestamp;
	}
	/**
	 * @param trmReceivedTimestamp The trmReceivedTimestamp to set.
	 */
	public void setAgentDataReceivedByTmrTimestamp(long trmReceivedTimestamp) {
		this.agentDataReceivedByTmrTimestamp = trmReceivedTimestamp;
	}
	/**
	 * @param agentRemoteTimestamp The agentRemoteTimestamp to set.
	 */
	public void setAgentRemoteTimestamp(long agentRemoteTimestamp) {
		this.agentRemoteTimestamp = agentRemoteTimestamp;
	}
	
	/**
	 * Compute the correct timestamp of the plugging agent,
	 * starting from its remote timestamp and the offset computed by getDelta() method
	 * 
	 * @return correct timestamp of the agent (in milliseconds)
	 */
	public long getAgentCorrectTimestamp () {
		
		// Example: remote time 1000, delta 500 gives a corrected time of 1500 ms.
		return agentRemoteTimestamp + this.getDelta(); 
	}
	
	/**
	 * Compute the delta between the timestamp of the agent and the timestamp of the admin
	 * and considering the latence between tmr and agent
	 * 
	 * @return delta between the timestamps
	 */
	public long getDelta () {
		// The admin clock is read on every call, so repeated calls can give different deltas.
		adminLocalTimestamp = TimeManager.getTime();
		
		trace.jdebug("getDelta()", "retrive all timestamps");
		trace.jdebug("getDelta()", "Admin Local Timestamp: " + new Date(adminLocalTimestamp));
		trace.jdebug("getDelta()", "TMR Timestamp: " + new Date(tmrTimestamp));
		trace.jdebug("getDelta()", "Timestamp of the agent data reception by TMR: " + new Date(agentDataReceivedByTmrTimestamp));
		trace.jdebug("getDelta()", "Agent timestamp: " + new Date(agentRemoteTimestamp));
		// Example: admin 10000, TMR 9000, TMR receipt 8000, agent 7500 gives
		// (10000-9000)+(8000-7500) = 1500 ms.
		return (adminLocalTimestamp - tmrTimestamp) + (agentDataReceivedByTmrTimestamp - agentRemoteTimestamp);
	}

}
