package com.ibm.it.rome.itam.hwinfo.dto;


/**
 * The agent that sent a hardware inventory: its id, node, virtualization layer hash and the
 * return code of its scan (0 when it succeeded).
 */
public class AgentStateProperties {

	/**
	 * This id goes into the parameters of invalidinventory.E.
	 */
	private long id;
	private long nodeId;
	private String layerHash;
	/**
	 * Only 0 counts as a successful scan in processInventory, and an unset code also reads as 0.
	 */
	private short statusCode;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public String getLayerHash() {
		return layerHash;
	}

	public void setLayerHash(String layerHash) {
		this.layerHash = layerHash;
	}

	public short getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(short statusCode) {
		this.statusCode = statusCode;
	}
}
