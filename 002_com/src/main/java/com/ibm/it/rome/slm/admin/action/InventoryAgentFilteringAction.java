/*
 * Provides the inventory agent multiple-selection filter under its own action id, passing
 * InventoryAgentMultipleSelection to the parent, which does all the work.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;

public class InventoryAgentFilteringAction extends DefaultAgentFilteringAction.MultipleSelection
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	public static final String ACTION_ID = "ad_v_i_IAF";

	public InventoryAgentFilteringAction()
	{
		super(ACTION_ID,"InventoryAgentMultipleSelection");
	}

	@Override
	protected void execute() throws CmnException
	{
		super.execute();
	}

}
