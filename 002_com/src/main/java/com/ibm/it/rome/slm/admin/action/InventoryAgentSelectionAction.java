package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractAgentSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * This action implements the agent selection for the inventory report.
 */
public class InventoryAgentSelectionAction extends AbstractAgentSelectionAction implements StorableAction 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/** The action id relative to this operation */
	public final static String ACTION_ID = "ad_v_i_s_a_s";

	/**
	 * This action implements the agent selection for the inventory report.
	 */
	public InventoryAgentSelectionAction() 
	{
		super(ACTION_ID, "AgentMultipleSelection", new String[] {"SelectionTable"});
	}
	/**
	 * Execute the service: create and assign the model object to send to presentation layer.
	 */
	protected void execute() throws CmnException {
		// Parameters are reset before the dialog is built, so the agent table reflects a fresh
		// selection.
		resetParameters();
		AdminDialogFactory adminDialogfactory = AdminDialogFactory.getInstance();
		Dialog dialog = adminDialogfactory.createAgentSelectionDialog(userSession, targetId);
		adminDialogfactory.setButtonReply(dialog,"next", "HtmlInstallsSnapshotTimeRangeSel");
		adminDialogfactory.setButtonReply(dialog,"back", "HtmlBack");
		adminDialogfactory.setButtonReply(dialog,"search", "HtmlAgentFilter");
		
		//disabling next button if the result is not set to perform the installs snapshot
		if(adminDialogfactory.isAgentTableEmpty(userSession))
		{
			// se non ci sono agenti disabilito il bottone next
			Button nextButton = (Button)dialog.getWidget("next");
			nextButton.setEnabled(false);	
		}		
		this.modelObject = dialog;		
	}
}
