/*
 * Defines the inventory-category event raised when an agent is scanned, holding the agent's host
 * name, node tag and platform name, which toString(int) appends to the common Event header.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * Scans agent for inventory update 
 */
public class AgentScan extends Event {

	private String agentHostname;
	private String nodeTag;
	private String osName;

	/**
	 * Inizialize a new AgentScan and its actions
	 */
	public AgentScan() {
		name = LogHandler.getResource(EventNames.AGENT_SCAN);
		category = LogHandler.getResource("category.inventory");
		message = LogHandler.getResource(EventMessages.AGENT_SCAN);
		// Action slots 0 and 2 start enabled and slot 1 disabled.
		actions[0] = true;
		actions[1] = false;
		actions[2] = true;
	}
	public String getAgentHostname() {
		return agentHostname;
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
		// Flag 0 adds one comma-separated line and flag 2 adds one line per field. Other flags use
		// Event's rendering, which for flags other than 0 and 2 is Object's default string.
		switch (flag) {
			case 0: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.agent") + COL + agentHostname + SEP + LogHandler.getResource("field.node") + COL + nodeTag + SEP + LogHandler.getResource("field.platform") + COL + osName;
			}
			case 2: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.agent") + COL + agentHostname + CRLF + LogHandler.getResource("field.node") + COL + nodeTag + CRLF + LogHandler.getResource("field.platform") + COL + osName;
			}
		}
		return super.toString(flag);
	}
}
