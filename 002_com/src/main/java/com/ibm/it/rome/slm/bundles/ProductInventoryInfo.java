package com.ibm.it.rome.slm.bundles;

import java.sql.Timestamp;

/**
 * inventory information related to agent product
 */
class ProductInventoryInfo {
	/** Product inventory id */
	long prodInvId;

	/** component id */
	long componentId;

	/** agent inventory id */
	long agentInvId;

	/** agent identifier */
	long agentId;

	/** branch identifier */
	long branchId;

	/** product identifier */
	long productId;

	/** linkid */
	Long linkId;

	/** branch type */
	short type;

	/** start time */
	Timestamp startTime;

	/** end time */
	Timestamp endTime;

	/** scope */
	String scope;

	/** scope id */
	String scopeId;

	/**
	 * class constructor
	 * 
	 * @param _prodInvId
	 * @param startTime
	 * @param endTime
	 */
	public ProductInventoryInfo(long _prodInvId, Timestamp startTime,
			Timestamp endTime) {
		// Only id, start and end are filled; the other fields keep their defaults (0 or null).
		super();

		this.prodInvId = _prodInvId;
		// Compared against the aggregation date to decide the end time written when the row is
		// closed.
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * @return Returns the prodInvId.
	 */
	public long getProdInvId() {
		return prodInvId;
	}

	/**
	 * @return the startTime
	 */
	public Timestamp getStartTime() {
		return this.startTime;
	}

	/**
	 * @return Returns endTime.
	 */
	public Timestamp getEndTime() {
		return this.endTime;
	}
}
