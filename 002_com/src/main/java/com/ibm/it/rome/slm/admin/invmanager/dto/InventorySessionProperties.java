package com.ibm.it.rome.slm.admin.invmanager.dto;

import java.util.Date;

/**
 * An inventory session to open: the couple agent/product under use, the customer of
 * the agent and the start date of the session.<p>
 */
public class InventorySessionProperties {


	/**
	 * The couple agent/product.
	 */
	protected InventorySessionKey key;

	/**
	 * The customer id of the agent.
	 */
	protected long customerId;

	/**
	 * The start date of the session.
	 */
	protected Date startDate;

	public InventorySessionKey getKey() {
		return key;
	}

	/**
	 * The agent/product pair of the session. It is stored as given, including null.
	 */
	public void setKey(InventorySessionKey aKey) {
		key = aKey;
	}

	public long getCustomerId() {
		return customerId;
	}

	/**
	 * Stays 0 until it is set.
	 */
	public void setCustomerId(long aCustomerId) {
		customerId = aCustomerId;
	}

	public void setStartDate(Date aStartDate) {
		startDate = aStartDate;
	}
}
