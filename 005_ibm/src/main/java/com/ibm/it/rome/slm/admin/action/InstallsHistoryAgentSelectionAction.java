/*
 * Shows the agent selection step of the installation history report. It resets the parameters,
 * builds a multiple-selection agent dialog for the current target, and wires up the next, back and
 * search buttons. It disables next when there are no agents to choose from.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractAgentSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/* ------------------------------------------------------------------ */
public class InstallsHistoryAgentSelectionAction extends  AbstractAgentSelectionAction implements StorableAction {

	/**
	 * Copyright notice.
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * Action identifier.
	 */
	public static final String ACTION_ID = "ad_i_h_a_s";

/* ------------------------------------------------------------------ */
	/**
	 * Class constructor.
	 */
	public InstallsHistoryAgentSelectionAction()
	{
		super(ACTION_ID, "AgentMultipleSelection",
		 	new String[] {
			"SelectionTable" });
	}

	/**
	 * @see com.ibm.it.rome.slm.action.Action#execute()
	 */
	protected void execute() throws CmnException {

		// Parameters left over from an earlier run are cleared before the dialog is built.
		resetParameters();

		AdminDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createAgentSelectionDialog(userSession, targetId);

		// The next button replies with "IH_d_r", back goes to the previous page, and search opens
		// the agent filter.
		factory.setButtonReply(dialog,
			"next",
			"IH_d_r");

		factory.setButtonReply(dialog,
			"back",
			"HtmlBack");

		factory.setButtonReply(dialog,
			"search",
			"HtmlAgentFilter");

		// With an empty agent table there is nothing to select, so next is disabled to stop the
		// user from going forward without a selection.
		if (factory.isAgentTableEmpty(userSession)) {
			Button next = (Button) dialog.getWidget("next");
			next.setEnabled(false);
		}

		modelObject = dialog;
	}
    
}
