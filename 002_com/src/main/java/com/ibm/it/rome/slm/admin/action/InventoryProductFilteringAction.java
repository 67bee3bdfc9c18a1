package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.AbstractProductFilteringAction;

/**
 * Product filtering for the inventory report, which runs on the
 * InventoryProductMultipleSelection model.
 */
public class InventoryProductFilteringAction extends AbstractProductFilteringAction
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_v_i_IPF";

	public InventoryProductFilteringAction()
	{
		super(ACTION_ID, "InventoryProductMultipleSelection");
	}
}
