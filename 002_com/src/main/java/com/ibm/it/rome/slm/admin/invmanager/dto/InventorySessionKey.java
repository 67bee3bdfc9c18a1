package com.ibm.it.rome.slm.admin.invmanager.dto;

/**
 * Uniquely identifies a couple agent/product that is under use.<p> 
 */
public class InventorySessionKey {
	
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2007. All rights reserved.";
	
	
/**
* The agent id.
*/   
protected long agentId;

/**
* The productId.
*/
protected long productId;

/**
 * Reads the agent id.<p>.
 * @return the agent id.
 */
public long getAgentId() {
	return agentId;
}

/**
 * Sets the agent id.<p>.
 * @param aAgentId the agent id to be set.
 */
public void setAgentId(long aAgentId) {
	agentId = aAgentId;
}


/**
 * Reads the catalog product id.<p>.
 * @return the catalog product id.
 */
public long getProductId() {
	return productId;
}

/**
 * Sets the catalog product id.<p>.
 * @param aProductId the catalog product id to be set.
 */
public void setProductId(long aProductId) {
	productId = aProductId;
}

/**
 * Hash code.
 * @return the hash.
 */
public int hashCode() {
	// Only the agent id feeds the hash, so keys with the same agent but different products share a
	// bucket; equals still tells them apart by product id. The cast keeps the low 32 bits of the
	// id.
	return ((int) agentId);
}

/**
 * Checks the equality of the key.
 * Agent id and product id have to match.<p>
 * @param anObject the object to check with.
 * @return <code>true</code> if the object is equal to this.
 */
public boolean equals(Object anObject) {
	if (anObject == null) return false;
	if (!(anObject instanceof InventorySessionKey)) return false;
	if (anObject == this) return true;
	InventorySessionKey key = (InventorySessionKey) anObject;
	// Two keys are equal only when both agent id and product id match, which is what lets a
	// HashMap of keys hold one entry per agent/product couple.
	if (this.agentId == key.agentId
	 && this.productId == key.productId) {
		return true;
	}
	return false;
}




}
