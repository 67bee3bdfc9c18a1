package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.AbstractProductFilteringAction;

/**
 * Product filtering for the inventory report, which runs on the
 * InventoryProductMultipleSelection model.
 */
public class InventoryProductFilteringAction extends AbstractProductFilteringAction
{

	public static final String ACTION_ID = "ad_v_i_IPF";

	public InventoryProductFilteringAction()
	{
		// The second argument names the multiple-selection model that the filter works on.
		super(ACTION_ID, "InventoryProductMultipleSelection");
	}
}
