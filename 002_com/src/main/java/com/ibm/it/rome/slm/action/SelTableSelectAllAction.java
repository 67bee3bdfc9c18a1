package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * Marks every row of the selection table in the session dialog as selected. The same dialog is
 * kept, not rebuilt.
 */
public class SelTableSelectAllAction extends DialogAction {

	/**
	 * Constant value <b> {@value #COPYRIGHT}</b>
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Internal constant storing the action identifier value.
	 */
	public static final String ACTION_ID = "cmn_s_t_s_a";

	/**
	 * Dflt cst.
	 */
	public SelTableSelectAllAction() {
		super(ACTION_ID, new String[] { "SelectionTable" }, null);
	}

	protected void execute() throws CmnException {

		// Retrieve the Dialog Model Object from the session
		final Dialog dialog = (Dialog) (UserSessionMemento.getMemento(userSession)).getModelObject();

		// Retrieve just the SelectionTable Model object from the Dialog and select all its rows...
		SelectionTable selectionTable = (SelectionTable) dialog.getWidget("SelectionTable");
		// If the dialog has no SelectionTable, the dialog is returned unchanged.
		if (selectionTable != null) {
			selectionTable.setAllSelected(true);
		}

		// save the Dialog model object
		modelObject = dialog;
	}

	/**
	 * @param startingFrom
	 */
	protected void setTaskAssistantReference(Dialog startingFrom) {

	}

	/**
	 * @param memento
	 */
	public void registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento memento) {

	}

}
