package com.ibm.it.rome.slm.bundles;

/**
 * information related to agent/product association
 */
class AgentProductAssociation {
	/** Agent id */
	private long agent_id = 0;

	/** Agent inventory id */
	private long agent_inv_id = 0;

	/** Agent component id */
	private long component_id = 0;

	/** Branch id */
	private long branch_id = 0;

	/** Product id */
	private long product_id = 0;

	/**
	 * Null when the ADM.AGENT_CPRODUCT_MAP row has a null in this column; only kept here, no link
	 * column is filled from it.
	 */
	private String product_name;

	private String product_version;

	private String hostname;

	/**
	 * Class constructor
	 * 
	 * @param _agent_id
	 * @param _agent_inv_id
	 * @param _hostname
	 * @param _component_id
	 * @param _branch_id
	 * @param _product_id
	 * @param _product_name
	 * @param _product_version
	 */
	public AgentProductAssociation(long _agent_id, long _agent_inv_id,
			String _hostname, long _component_id, long _branch_id,
			long _product_id, String _product_name, String _product_version) {
		// Values arrive in the column order of the association query's result set (columns 1 to
		// 8), not in the order of the fields above.
		super();
		this.agent_id = _agent_id;
		this.agent_inv_id = _agent_inv_id;
		this.hostname = _hostname;
		this.component_id = _component_id;
		this.branch_id = _branch_id;
		this.product_id = _product_id;
		this.product_name = _product_name;
		this.product_version = _product_version;
	}

	/**
	 * @return Returns the agent_id.
	 */
	public long getAgentId() {
		return agent_id;
	}

	/**
	 * @return Returns the agent_inv_id.
	 */
	public long getAgentInvId() {
		return agent_inv_id;
	}

	/**
	 * @return Returns the component_id.
	 */
	public long getComponentId() {
		return component_id;
	}

	/**
	 * @return Returns the branch_id.
	 */
	public long getBranchId() {
		return branch_id;
	}

	/**
	 * @return Returns the product_id.
	 */
	public long getProductId() {
		return product_id;
	}

	/**
	 * @return Returns the hostname.
	 */
	public String getHostname() {
		return this.hostname;
	}

	/**
	 * @return Returns the product_name.
	 */
	public String getProductName() {
		return product_name;
	}

	/**
	 * @return Returns the product_version.
	 */
	public String getProductVersion() {
		return product_version;
	}

	/**
	 * scope is always empty (null)
	 * 
	 * @return
	 */
	public String getScope() {
		// Bound as parameter 8 of the link insert, so every new link gets a null scope.
		return null;
	}

	/**
	 * always null(scope null)
	 * 
	 * @return
	 */
	public String getScopeId() {
		// Bound as parameter 7 of the link insert, so every new link gets a null scope id.
		return null;
	}

	/**
	 * type always 11
	 * 
	 * @return
	 */
	public short getBranchType() {
		// Fixed type written to adm.link.type for every link this tool creates.
		return 11;
	}

	/**
	 * default customer 1
	 * 
	 * @return
	 */
	public long getCustomerId() {
		// Every link created here is assigned customer 1, whatever the association row holds.
		return 1;
	}
}
