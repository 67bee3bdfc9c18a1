/*
 * Shows the division selection step of the installation history report. It resets the parameters,
 * builds a multiple-selection division dialog for the current target, and wires up the next,
 * search and back buttons. It disables next if the dialog factory added any message while building
 * the dialog.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/* ------------------------------------------------------------------ */
public class InstallsHistoryDivisionSelectionAction extends  AbstractDivisionSelectionAction implements StorableAction {

	/**
	 * Copyright notice.
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * Action identifier.
	 */
	public static final String ACTION_ID = "ad_i_h_d_s";

/* ------------------------------------------------------------------ */
	/**
	 * Class constructor.
	 */
	public InstallsHistoryDivisionSelectionAction()
	{
		super(ACTION_ID, "DivisionMultipleSelection",
		 	new String[] {
			"SelectionTable" });
	}

	/**
	 * @see com.ibm.it.rome.slm.action.Action#execute()
	 */
	protected void execute() throws CmnException {

		// Parameters left over from an earlier run are cleared before the dialog is built.
		resetParameters();

		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDivisionSelectionDialog(userSession, targetId);

		// The next button replies with "IH_d_r", the same reply the agent selection step uses.
		factory.setButtonReply(dialog,
			"next",
			"IH_d_r");

		factory.setButtonReply(dialog,
			"search",
			"HtmlDivisionFilter");

		factory.setButtonReply(dialog,
			"back",
			"HtmlBack");

		// Unlike the agent step, which checks the agent table, this step disables next whenever
		// the dialog carries any message, for example when there are no divisions to select.
		if(dialog.getMessagesIterator().hasNext()) {
			Button next = (Button) dialog.getWidget("next");
			next.setEnabled(false);
		}

		modelObject = dialog;
	}
}
