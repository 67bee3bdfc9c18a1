package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Action producing an empty dialog that only carries the form action stored in the user session.
 */
public class VoidAction extends Action implements AllowedAction {
	/**
	 * Constant value <b> {@value #COPYRIGHT}</b>
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Internal constant storing the action identifier value.
	 */
	private static final String ACTION_ID = "cmn_v";

	/**
	 * Dflt cst.
	 */
	public VoidAction() {
		// The dialog built here is named after this action.
		super(ACTION_ID, null, true);

	}

	/**
	 * Sets the model object to a new empty dialog holding the form action taken from the user session.
	 */
	public final void service() throws SlmException {

		// Creates the new Dialog
		Dialog dialog = new Dialog(name);
		// If the session holds no FormAction attribute, the property is set to null.
		dialog.setDialogProperty("FormAction", (String) userSession.getAttribute("FormAction"));

		// save the Dialog model object
		modelObject = dialog;

	}

	/**
	 * @param memento
	 */
	public void registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento memento) {

	}

}
