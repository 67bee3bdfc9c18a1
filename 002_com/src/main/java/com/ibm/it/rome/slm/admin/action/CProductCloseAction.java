package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;

/**
 * <b> CProductCloseAction restores the stored complex product dialog,
 * re-enabling its widgets. </b>
 */

public class CProductCloseAction extends DialogAction {

	/**
	 * Brings the stored complex product dialog back into use after a detail step.
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Identifier of the action
	 */
	public static final String ACTION_ID = "ad_m_c_p_d_c";

	/**
	 * Constructor
	 */
	public CProductCloseAction() {
		// The action is registered with a different identifier than ACTION_ID and accepts any
		// argument.
		super("ProcuredLicensesForwardChangeAction", WILD_CARD, null);
	}

	/**
	 * Clears the messages of the stored dialog and unlocks its widgets
	 */
	protected void execute() throws CmnException {

		
		// Retrieve the dialog
		Dialog dialog = UserSessionMemento.getMemento(userSession).getDialog("ad_m_c_p_d_02");
		
		// Only these message codes are cleared; any other messages stay on the dialog.
		dialog.clearMessages(new String[] {
				"CODWI8700E", "CODWI9952I", "CODWI8959W",
				"CODWI9013W" });
		
		((SelectableTree) dialog.getWidget("complexProduct")).setFreezed(false);
		((SelectionList) dialog.getWidget("division")).setEnabled(true);
		((SelectionList) dialog.getWidget("agentPlatform")).setEnabled(true);
		((TextField) dialog.getWidget("agentName")).setEnabled(true);
					
		// The tree is unfrozen and the filters enabled again before the dialog is shown.
		modelObject = dialog;
	}

	protected void setTaskAssistantReference(Dialog dialog) {
	}

	public final void registerToFinalize(UserSessionMemento memento) {

	}

}
