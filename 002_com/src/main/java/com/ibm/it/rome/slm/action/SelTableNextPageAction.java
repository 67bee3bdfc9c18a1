package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.Iterator;

/**
 * Replaces the selection table of the dialog held in the session with the next page from the model
 * manager named by MANAGER_ID. Every other widget and message is carried over unchanged.
 */
public class SelTableNextPageAction extends DialogAction {

	/**
	 * Constant value <b> {@value #COPYRIGHT}</b>
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Internal constant storing the action identifier value.
	 */
	private static final String ACTION_ID = "cmn_g_t_n_p";

	/**
	 * Dflt cst.
	 */
	public SelTableNextPageAction() {
		super(ACTION_ID, new String[] { "SelectionTable", "TARGET_ID",
				"MANAGER_ID" }, null);
	}

	protected void execute() throws CmnException {
		// Retrieve the related SelectionTableDialog Model Object from the session.
		Dialog selectionDialog = (Dialog) (UserSessionMemento.getMemento(userSession)).getModelObject();

		// Create the new Dialog which will contains the SelectionTable Dialog Model Object.
		Dialog dialog = new Dialog(selectionDialog.getId());

		// Adds all widgets from the old Dialog to the new one
		// The SelectionTable Widget is then replaced with the Selected Page
		for (Iterator i = selectionDialog.getWidgetKeysIterator(); i.hasNext();) {
			String key = (String) i.next();
			// The old table is left out here so the dialog ends up with just one widget under this
			// key, the freshly fetched page.
			if (!key.equals("SelectionTable")) {
				dialog.addWidget(selectionDialog.getWidget(key));
			}
		}
		// Messages go onto the new dialog as well, so anything the previous request raised is
		// still shown on the next page.
		for (Iterator i = selectionDialog.getMessagesIterator(); i.hasNext();) {
			SlmMessage slmMsg = (SlmMessage) i.next();
			dialog.addMessage(slmMsg);
		}

		// Retrieve the DataModel manager from the user session by using the
		// Manager identifier arguments value
		String managerId = getArgumentValues(getIndexOfArgumentName("MANAGER_ID"))[0];
		// The manager is found by the MANAGER_ID argument. Only the first value of that argument
		// is read.
		AbstractModelManager modelManager = AbstractModelManager.getManager(userSession, managerId);

		// retrieve the target (sub) Model identifier
		modelManager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]);

		// Retrieve the next Page from the passed Model Manager
		DataModel dataModel = modelManager.getNextPage();
		// Selection state is rebuilt for the rows of the new page before the page is shown.
		dataModel.updateSelections();

		// Adds the retrieved model (substitution of old SelectionTable widget) to the new Dialog
		dialog.addWidget((Widget) dataModel);
		// The task assistant reference is copied from the old dialog, or the new dialog would lose
		// it.
		dialog.setTaskAssistantReference(selectionDialog.getTaskAssistantReference());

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
