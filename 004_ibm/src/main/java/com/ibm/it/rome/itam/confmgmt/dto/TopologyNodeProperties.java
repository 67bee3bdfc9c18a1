package com.ibm.it.rome.itam.confmgmt.dto;


/**
 * A node of the topology that holds configuration values: type 0 is a computer (the agent id),
 * type 1 a group (a division id, or an organization's customer id plus 10^18). The version picks
 * the key metadata; the level tells how far an action reaches below the node.
 */
public class TopologyNodeProperties {

	/**
	 * A group id can be a customer id plus 10^18. For customer 42 that is 1000000000000000042,
	 * still below Long.MAX_VALUE (about 9.22 × 10^18).
	 */
	private long topologyNodeId;
	/**
	 * An unset type reads as 0, a computer.
	 */
	private short topologyNodeType;
	private String version;
	private int level;

	public long getTopologyNodeId() {
		return topologyNodeId;
	}

	public void setTopologyNodeId(long topologyNodeId) {
		this.topologyNodeId = topologyNodeId;
	}

	public short getTopologyNodeType() {
		return topologyNodeType;
	}

	public void setTopologyNodeType(short topologyNodeType) {
		this.topologyNodeType = topologyNodeType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String toString() {
		return "(id: " + topologyNodeId + ", type: " + topologyNodeType + ", version: " + version + ", level: " + level + ")";
	}
}
