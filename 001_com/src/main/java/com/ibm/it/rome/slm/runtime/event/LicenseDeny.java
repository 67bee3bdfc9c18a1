/*
 * Defines the usage event raised when a license request is refused. It records who asked (logon
 * and group), for which product, and from which agent and node, along with numeric IDs and a
 * refusal time. Only the names and tags appear in toString(int); the IDs and the time are kept for
 * callers to read through the getters.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * License is deny grant event
 */
public class LicenseDeny extends Event {

	/**
	 * The numeric IDs are never printed by toString, so they reach other code only through their
	 * getters.
	 */
	private long componentID;
	private long agentID;
	private long nodeID;
	private long divisionID;
	/**
	 * Stored as a raw long and never formatted, unlike the header date, which Event sets as text
	 * when the object is built.
	 */
	private long denyDate;
	private String agentHostname;
	private String componentName;
	private String groupName;
	private String logonName;
	private String nodeTag;
	
	/**
	 * Only action slot 0 starts enabled; slots 1 and 2 are off, which sets this event apart from
	 * grant and release.
	 */
	public LicenseDeny() {
		name = LogHandler.getResource(EventNames.LICENSE_DENY);
		category = LogHandler.getResource("category.usage");
		message = LogHandler.getResource(EventMessages.LICENSE_DENY);
		actions[0] = true;
		actions[1] = false;
		actions[2] = false;
	}
	public String getAgentHostname() {
		return agentHostname;
	}
	public long getAgentID() {
		return agentID;
	}
	public long getComponentID() {
		return componentID;
	}
	public String getComponentName() {
		return componentName;
	}
	public long getDenyDate() {
		return denyDate;
	}
	public long getDivisionID() {
		return divisionID;
	}
	public String getGroupName() {
		return groupName;
	}
	public String getLogonName() {
		return logonName;
	}
	public long getNodeID() {
		return nodeID;
	}
	public String getNodeTag() {
		return nodeTag;
	}
	public void setAgentHostname(String agentHostname) {
		this.agentHostname = agentHostname;
	}
	public void setAgentID(long agentID) {
		this.agentID = agentID;
	}
	public void setComponentID(long componentID) {
		this.componentID = componentID;
	}
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	public void setDenyDate(long denyDate) {
		this.denyDate = denyDate;
	}
	public void setDivisionID(long divisionID) {
		this.divisionID = divisionID;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}
	public void setNodeID(long nodeID) {
		this.nodeID = nodeID;
	}
	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.runtime.event.Event#toString(int)
	 */
	public String toString(int flag) {
		// Both formats list product, user, group, agent and node in that order; flag 0 joins them
		// with ", " on one line, and flag 2 gives each its own line.
		switch (flag) {
			case 0: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.product") + COL + componentName + SEP + LogHandler.getResource("field.user") + COL + logonName + SEP + LogHandler.getResource("field.group") + COL + groupName + SEP + LogHandler.getResource("field.agent") + COL + agentHostname + SEP + LogHandler.getResource("field.node") + COL + nodeTag;
			}
			case 2: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.product") + COL + componentName + CRLF + LogHandler.getResource("field.user") + COL + logonName + CRLF + LogHandler.getResource("field.group") + COL + groupName + CRLF + LogHandler.getResource("field.agent") + COL + agentHostname + CRLF + LogHandler.getResource("field.node") + COL + nodeTag;
			}
		}
		// Flags other than 0 and 2 drop the deny fields completely.
		return super.toString(flag);
	}
}
