package com.ibm.it.rome.slm.bundles;

/**
 * link information
 */
class ExistingLinkInfo {
	/** link id */
	long link_id;

	/** agent inv id */
	long agent_inv_id;

	/**
	 * class constructor
	 * 
	 * @param _agent_inv_id
	 * @param _link_id
	 */
	public ExistingLinkInfo(long _agent_inv_id, long _link_id) {
		// Argument order is inventory id first, link id second, matching columns 1 and 2 of the
		// existing-links query.
		this.agent_inv_id = _agent_inv_id;
		this.link_id = _link_id;
	}

	/**
	 * @return Returns the link id
	 */
	public long getLinkId() {
		return this.link_id;
	}

	/**
	 * @return Returns the agent inv id
	 */
	public long getAgentInvId() {
		return this.agent_inv_id;
	}

}
