/*
 * Gathers the IDs given to selectable trees as interface constants, each implicitly public, static
 * and final; the four values are distinct.
 */
package com.ibm.it.rome.common.model;

/**
 * tree IDs.
 * 
 * unambiguous IDs for SelectableTree.
 */
public interface SelectableTreeIDs {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	String COMPLEX_PRODUCT_ID = "complexProduct";
	String INVENTORY_DETAILS_BY_AGENTS_ID = "inventoryDetailsByAgents";
	String INVENTORY_DETAILS_BY_PRODUCT_ID = "inventoryDetailsByProduct";
	String NODES_AGENTS_DETAILS = "nodesAgentsDetails";
}
