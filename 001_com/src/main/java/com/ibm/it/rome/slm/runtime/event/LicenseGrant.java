/*
 * Defines the usage event raised when licenses are granted for one transaction. Besides the
 * requester, product, agent and node details, it keeps a map from each license ID to the amount
 * granted. Callers add records with addUsageRecord and read them back by listing getLicenseIDs and
 * then calling getAmount for each ID.
 */
package com.ibm.it.rome.slm.runtime.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Licenses are grant event. A map collects grant details for every license
 */
public class LicenseGrant extends Event {

	/**
	 * Held only for the getter and setter; toString does not print it.
	 */
	private int capacityType;
	private long transactionID;
	private long componentID;
	private long agentID;
	private long nodeID;
	private long divisionID;
	private long grantDate;
	private String agentHostname;
	private String componentName;
	private String groupName;
	private String logonName;
	private String nodeTag;
	/**
	 * Raw map whose keys are Long license IDs and whose values are Integer amounts; the casts in
	 * getAmount and getLicenseIDs rely on that.
	 */
	private Map usageRecordTable;	
	
	public LicenseGrant() {
		name = LogHandler.getResource(EventNames.LICENSE_GRANT);
		category = LogHandler.getResource("category.usage");
		message = LogHandler.getResource(EventMessages.LICENSE_GRANT);
		actions[0] = true;
		// Action slots 0 and 1 start enabled and slot 2 disabled.
		actions[1] = true;
		actions[2] = false;
		usageRecordTable = new HashMap();
	}
	/**
	 * A second call with the same license replaces the earlier amount rather than adding to it;
	 * for example, adding (5, 2) and then (5, 3) leaves 5 mapped to 3.
	 */
	public void addUsageRecord(long license, int amount) {
		usageRecordTable.put(new Long(license), new Integer(amount));
	}
	public String getAgentHostname() {
		return agentHostname;
	}
	public long getAgentID() {
		return agentID;
	}
	/**
	 * The license must have been added first; otherwise get returns null and the intValue call
	 * throws NullPointerException.
	 */
	public int getAmount(long license) {
		return ((Integer)usageRecordTable.get(new Long(license))).intValue();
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
	public long getGrantDate() {
		return grantDate;
	}
	public String getGroupName() {
		return groupName;
	}
	/**
	 * The IDs come out in the map's iteration order, which is not the order they were added; after
	 * adding 5 and 7 the array holds both, in either order. An empty map gives an empty array.
	 */
	public long[] getLicenseIDs() {
		Object[] keys = usageRecordTable.keySet().toArray();
		long[] licenseIDs = new long[keys.length];
		for (int i = 0; i < licenseIDs.length; i++) {
			licenseIDs[i] = ((Long)keys[i]).longValue();
		}
		return licenseIDs;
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
	public void setGrantDate(long grantDate) {
		this.grantDate = grantDate;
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
	public void setTransactionID(long transactionID) {
		this.transactionID = transactionID;
	}
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.runtime.event.Event#toString(int)
	 */
	public String toString(int flag) {
		// The usage records are not part of either format; the transaction ID is printed as a
		// decimal number ahead of the product, user, group, agent and node fields.
		switch (flag) {
			case 0: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.transaction") + COL + transactionID + SEP + LogHandler.getResource("field.product") + COL + componentName + SEP + LogHandler.getResource("field.user") + COL + logonName + SEP + LogHandler.getResource("field.group") + COL + groupName + SEP + LogHandler.getResource("field.agent") + COL + agentHostname + SEP + LogHandler.getResource("field.node") + COL + nodeTag;
			}
			case 2: {
				return super.toString(flag) + CRLF + LogHandler.getResource("field.transaction") + COL + transactionID + CRLF + LogHandler.getResource("field.product") + COL + componentName + CRLF + LogHandler.getResource("field.user") + COL + logonName + CRLF + LogHandler.getResource("field.group") + COL + groupName + CRLF + LogHandler.getResource("field.agent") + COL + agentHostname + CRLF + LogHandler.getResource("field.node") + COL + nodeTag;
			}
		}
		// Any flag other than 0 or 2 falls back to Event's rendering.
		return super.toString(flag);
	}
}
