/*
 * Defines the event raised when an agent stops reporting, carrying the agent's host name, node
 * tag, platform name and the time it was last seen. The caller fills the fields through the
 * setters and then renders the event with toString(int), which appends these fields to the common
 * header built by Event.
 */
package com.ibm.it.rome.slm.runtime.event;

import java.util.Date;

/**
 * Agent lost contact event
 */
public class AgentInactive extends Event {

	private String agentHostname;
	private String lastDate;
	private String nodeTag;
	private String osName;

	/**
	 * Inizialize a new AgentInactive and its actions
	 */
	public AgentInactive() {
		// Each lookup returns null when the resource bundle did not load or lacks the key, so
		// name, category and message may be null.
		name = LogHandler.getResource(EventNames.AGENT_INACTIVE);
		category = LogHandler.getResource("category.system");
		message = LogHandler.getResource(EventMessages.AGENT_INACTIVE);
		// Action slots 0 and 2 start enabled and slot 1 disabled; a caller can still turn any slot
		// off through disableAction.
		actions[0] = true;
		actions[1] = false;
		actions[2] = true;
	}
	public String getAgentHostname() {
		return agentHostname;
	}
	public String getLastDate() {
		return lastDate;
	}
	public String getNodeTag() {
		return nodeTag;
	}
	public String getOsName() {
		return osName;
	}
	public void setAgentHostname(String agentHostname) {
		this.agentHostname = agentHostname;
	}
	/**
	 * The millisecond timestamp is formatted at once with the shared long-date, medium-time format
	 * in the default locale, so only the text is kept.
	 */
	public void setLastDate(long lastDate) {
		this.lastDate = LogHandler.getDateFormat().format(new Date(lastDate));
	}
	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}
	public void setOsName(String osName) {
		this.osName = osName;
	}
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.runtime.event.Event#toString(int)
	 */
	public String toString(int flag) {
		// Flag 0 puts the agent fields on one extra line separated by ", ", flag 2 puts one field
		// per line, and any other flag falls back to Event's rendering.
		switch (flag) {
			case 0: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.agent") + COL + agentHostname + SEP + LogHandler.getResource("field.node") + COL + nodeTag + SEP + LogHandler.getResource("field.platform") + COL + osName + SEP + LogHandler.getResource("field.inactivity") + COL + lastDate;
			}
			case 2: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.agent") + COL + agentHostname + CRLF + LogHandler.getResource("field.node") + COL + nodeTag + CRLF + LogHandler.getResource("field.platform") + COL + osName + CRLF + LogHandler.getResource("field.inactivity") + COL + lastDate;
			}
		}
		return super.toString(flag);
	}
}
