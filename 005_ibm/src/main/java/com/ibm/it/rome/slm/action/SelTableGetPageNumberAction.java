package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModel;

import java.util.Iterator;

/**
 * Supports selection table get page selected by user through the select-page widget.
 */
public class SelTableGetPageNumberAction extends DialogAction {
	
	/** Copyright notice */
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor Ltd 2001-2002. All rights reserved.";
	/** Action unique identifier for this action. */
	private static final String ACTION_ID = "cmn_g_t_p_n";

	/** The number of the page to retrieve. */
	private static final String PAGE_NUMBER_REQUEST_KEY = "PAGE";
	/**
	 * Construct an <code>SelTableGetPageNumberAction</code>
	 */
	public SelTableGetPageNumberAction() {
		// No validation, so a non-numeric PAGE reaches getPage unchecked.
		super(ACTION_ID,
			new String[] {
				"SelectionTable",
				"TARGET_ID",
				"MANAGER_ID",
				PAGE_NUMBER_REQUEST_KEY},
			null);
	}

	/**
	 * Builds the dialog to return from the widgets of the stored
	 * dialog, except its selection table.<br>
	 * Then gets the desired page from the selection table manager and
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
		// The copied widgets are the same objects as in the stored dialog, shared with it.
		Iterator iterator = previousDialog.getWidgetKeysIterator();
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			// The old table is left out because the requested page is added in its place under
			// that key.
			if (!key.equals("SelectionTable")) {
				newDialog.addWidget(previousDialog.getWidget(key));
			}
		}

		// get the page requested
		String pageNumberString = getArgumentValues(getIndexOfArgumentName(PAGE_NUMBER_REQUEST_KEY))[0];
		// gets the correct model manager
		String managerId = getArgumentValues(getIndexOfArgumentName("MANAGER_ID"))[0];
		// The model must be selected before getPage, since the page comes from the selected model.
		AbstractModelManager theManager = AbstractModelManager.getManager(userSession, managerId);
		theManager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]);
		// gets the page
		DataModel selectedPage = theManager.getPage(pageNumberString);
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
	 * <code>SelTableGetPageNumberAction</code> does not need to be registered to be finalized.
	 * @see com.ibm.it.rome.common.action.Action#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
	 */
	public void registerToFinalize(UserSessionMemento memento) {
		
	}

}
