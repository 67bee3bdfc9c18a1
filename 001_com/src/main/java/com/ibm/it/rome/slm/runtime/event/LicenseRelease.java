/*
 * Defines the usage event raised when the licenses of a transaction are given back. It mirrors
 * LicenseGrant's fields but has no per-license map, and it keeps a release time instead of a grant
 * time. toString(int) prints the transaction, product, user, group, agent and node after the
 * common Event header.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * Licenses are release event
 */
public class LicenseRelease extends Event {

	/**
	 * Capacity type, IDs and release time are stored for the getters only; toString prints none of
	 * them.
	 */
	private int capacityType;
	private long transactionID;
	private long componentID;
	private long agentID;
	private long nodeID;
	private long divisionID;
	/**
	 * A raw long kept apart from the header date string, which holds the time the object was
	 * built.
	 */
	private long releaseDate;
	private String agentHostname;
	private String componentName;
	private String groupName;
	private String logonName;
	private String nodeTag;

	/**
	 * Action flags match LicenseGrant: slots 0 and 1 on, slot 2 off.
	 */
	public LicenseRelease() {
		name = LogHandler.getResource(EventNames.LICENSE_RELEASE);
		category = LogHandler.getResource("category.usage");
		message = LogHandler.getResource(EventMessages.LICENSE_RELEASE);
		actions[0] = true;
		actions[1] = true;
		actions[2] = false;
	}
	public String getAgentHostname() {
		return agentHostname;
	}
	public long getAgentID() {
		return agentID;
	}
	public int getCapacityType() {
		return capacityType;
	}
	public long getComponentID() {
		return componentID;
	}
	public String getComponentName() {
		return componentName;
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
	public long getReleaseDate() {
		return releaseDate;
	}
	public long getTransactionID() {
		return transactionID;
	}
	public void setAgentHostname(String agentHostname) {
		this.agentHostname = agentHostname;
	}
	public void setAgentID(long agentID) {
		this.agentID = agentID;
	}
	public void setCapacityType(int capacityType) {
		this.capacityType = capacityType;
	}
	public void setComponentID(long componentID) {
		this.componentID = componentID;
	}
	public void setComponentName(String componentName) {
		this.componentName = componentName;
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
	public void setReleaseDate(long releaseDate) {
		this.releaseDate = releaseDate;
	}
	public void setTransactionID(long transactionID) {
		this.transactionID = transactionID;
	}
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.runtime.event.Event#toString(int)
	 */
	public String toString(int flag) {
		// Flag 0 appends one comma-separated line; flag 2 appends one line per field, in the same
		// order as flag 0.
		switch (flag) {
			case 0: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.transaction") + COL + transactionID + SEP + LogHandler.getResource("field.product") + COL + componentName + SEP + LogHandler.getResource("field.user") + COL + logonName + SEP + LogHandler.getResource("field.group") + COL + groupName + SEP + LogHandler.getResource("field.agent") + COL + agentHostname + SEP + LogHandler.getResource("field.node") + COL + nodeTag;
			}
			case 2: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.transaction") + COL + transactionID + CRLF + LogHandler.getResource("field.product") + COL + componentName + CRLF + LogHandler.getResource("field.user") + COL + logonName + CRLF + LogHandler.getResource("field.group") + COL + groupName + CRLF + LogHandler.getResource("field.agent") + COL + agentHostname + CRLF + LogHandler.getResource("field.node") + COL + nodeTag;
			}
		}
		// Unknown flags give only the base rendering, without the release details.
		return super.toString(flag);
	}
}
