package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModel;

import java.util.Iterator;

/**
 * Supports selection table retrieve the next page.
 */
public class SelTableNextPageAction extends DialogAction {
	
	/** Copyright notice */
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor Ltd 2001-2002. All rights reserved.";
	/** Action unique identifier for this action. */
	private static final String ACTION_ID = "cmn_g_t_n_p";

	/**
	 * Construct an <code>SelTableNextPageAction</code>
	 */
	public SelTableNextPageAction() {
		// Same arguments as page-number paging, except for the page key.
		super(ACTION_ID, new String[] {"SelectionTable", "TARGET_ID", "MANAGER_ID"}, null);
	}

	/**
	 * Builds the dialog to return from the widgets of the stored
	 * dialog, except its selection table.<br>
	 * Then gets the next page from the selection table manager and
	 * inserts it into the dialog to return.
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		// gets the current dialog
		Dialog previousDialog = (Dialog)UserSessionMemento.getMemento(userSession).getModelObject();
		// Builds the new dialog object to return
		Dialog newDialog = new Dialog(previousDialog.getId());
		// copies all the widgets of the previous dialog but the selection table
		String key = null;
		// The widgets are shared with the stored dialog, not copied.
		Iterator iterator = previousDialog.getWidgetKeysIterator();
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			// The table is left out here and replaced below by the next page.
			if (!key.equals("SelectionTable")) {
				newDialog.addWidget(previousDialog.getWidget(key));
			}
		}

		// gets the correct model manager
		String managerId = getArgumentValues(getIndexOfArgumentName("MANAGER_ID"))[0];
		// A model is selected before getNextPage, so paging advances for the chosen target.
		AbstractModelManager theManager = AbstractModelManager.getManager(userSession, managerId);
		// The TARGET_ID and MANAGER_ID arguments must have values, since only their first element
		// is read.
		theManager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]);
		// gets the page
		DataModel selectedPage = theManager.getNextPage();
		// updates the selection table with the new selections
		selectedPage.updateSelections();
		
		// add the selection table
		newDialog.addWidget((Widget) selectedPage);

		// re-add the dialog task manager reference
		newDialog.setTaskAssistantReference(previousDialog.getTaskAssistantReference());

		// sets the updated dialog
		this.modelObject = newDialog;
	}
	
	/* (non-Javadoc)
	 * Selection table paging actions keep the task assistant reference of the previous dialog.  
	 * @see com.ibm.it.rome.slm.action.DialogAction#setTaskAssistantReference(com.ibm.it.rome.common.model.Dialog)
	 */
	protected void setTaskAssistantReference(Dialog currentDialog) {
	}
	
	/* (non-Javadoc)
	 * <code>SelTableNextPageAction</code> does not need to be registered to be finalized.
	 * @see com.ibm.it.rome.common.action.Action#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
	 */
	public void registerToFinalize(UserSessionMemento memento) {
		
	}

}
