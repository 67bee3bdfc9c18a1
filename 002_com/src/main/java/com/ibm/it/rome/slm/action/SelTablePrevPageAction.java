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
 * Like the next-page action, except the selection table is replaced with the previous page from
 * the model manager. Other widgets and messages are carried over.
 */
public class SelTablePrevPageAction extends DialogAction {

	/**
	 * Constant value <b> {@value #COPYRIGHT}</b>
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Internal constant storing the action identifier value.
	 */
	private static final String ACTION_ID = "cmn_g_t_p_p";

	/**
	 * Dflt cst.
	 */
	public SelTablePrevPageAction() {
		super(ACTION_ID, new String[] { "SelectionTable", "TARGET_ID",
				"MANAGER_ID" }, null);
	}

	protected void execute() throws CmnException {
		// Retrieve the related SelectionTableDialog Model Object from the session.
		Dialog selectionDialog = (Dialog) (UserSessionMemento.getMemento(userSession)).getModelObject();

		// Create the new Dialog which will contains the SelectionTable Dialog Model Object.
		Dialog dialog = new Dialog(selectionDialog.getId());

		// Adds all widgets from the old Dialog to the new one
		// The SelectionTable widget is then replaced with the Previous Page
		for (Iterator i = selectionDialog.getWidgetKeysIterator(); i.hasNext();) {
			String key = (String) i.next();
			// The old table is skipped so that only the page fetched below is held under this key.
			if (!key.equals("SelectionTable")) {
				dialog.addWidget(selectionDialog.getWidget(key));
			}
		}
		// Messages are copied across so earlier messages are still shown after paging back.
		for (Iterator i = selectionDialog.getMessagesIterator(); i.hasNext();) {
			SlmMessage slmMsg = (SlmMessage) i.next();
			dialog.addMessage(slmMsg);
		}
		// Retrieve the DataModel manager from the user session by using the
		// Manager identifier arguments value
		String managerId = getArgumentValues(getIndexOfArgumentName("MANAGER_ID"))[0];
		// The manager is looked up by the first value of the MANAGER_ID argument.
		AbstractModelManager modelManager = AbstractModelManager.getManager(userSession, managerId);

		// retrieve the target (sub) Model identifier
		modelManager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]);
		// Retrieve the Prev Page from the passed Model Manager
		DataModel dataModel = modelManager.getPrevPage();
		// Selection state is refreshed to match the rows of the page just fetched.
		dataModel.updateSelections();

		// Adds the retrieved model (substitution of old SelectionTable widget) to the new Dialog
		dialog.addWidget((Widget) dataModel);
		// The task assistant reference is carried over from the dialog being replaced.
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
