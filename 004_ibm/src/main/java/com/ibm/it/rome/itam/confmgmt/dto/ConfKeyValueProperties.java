package com.ibm.it.rome.itam.confmgmt.dto;


/**
 * The value of a configuration key at a topology node. State 0 is active, 1 is hold. The
 * visibility height tells where an effective value is set: 0 at the node, 1 and 2 at the levels
 * above, -1 the predefined value.
 */
public class ConfKeyValueProperties {

	private String keyName;
	private String keyValue;
	/**
	 * An unset state reads as 0, active, and no other code is rejected.
	 */
	private short keyValueState;
	/**
	 * An unset height reads as 0, as if set at the node itself. A value of -1 marks the predefined
	 * value.
	 */
	private int visibilityHeight;
	private TopologyNodeProperties topologyNodeIdentifier;

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public short getKeyValueState() {
		return keyValueState;
	}

	public void setKeyValueState(short keyValueState) {
		this.keyValueState = keyValueState;
	}

	public int getVisibilityHeight() {
		return visibilityHeight;
	}

	public void setVisibilityHeight(int visibilityHeight) {
		this.visibilityHeight = visibilityHeight;
	}

	public TopologyNodeProperties getTopologyNodeIdentifier() {
		return topologyNodeIdentifier;
	}

	public void setTopologyNodeIdentifier(TopologyNodeProperties topologyNodeIdentifier) {
		this.topologyNodeIdentifier = topologyNodeIdentifier;
	}

	/**
	 * Meant for logs. It leaves out the node, and a null name or value prints as "null".
	 */
	public String toString() {
		return keyName + "=" + keyValue + " (state: " + keyValueState + ", height: " + visibilityHeight + ")";
	}
}
