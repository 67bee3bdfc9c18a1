package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.Iterator;

/**
 * Rebuilds the selection table with a new page size taken from the rows-per-page list in the
 * current dialog. Other widgets and messages are kept.
 */
public class SelTableRowsPerPageAction extends DialogAction {

	/**
	 * Constant value <b> {@value #COPYRIGHT}</b>
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

	/**
	 * Internal constant storing the action identifier value.
	 */
	private static final String ACTION_ID = "cmn_r_p_p";

	/**
	 * Dflt cst.
	 */
	public SelTableRowsPerPageAction() {
		// TABLE_ROWS_PER_PAGE_ID is also passed as a target argument, so the page size the user
		// picked reaches this action.
		super(ACTION_ID, new String[] { "SelectionTable", "TARGET_ID",
				"MANAGER_ID", "TABLE_ROWS_PER_PAGE_ID" },
				new String[] { "TABLE_ROWS_PER_PAGE_ID" });
	}

	protected void execute() throws CmnException {
		// Retrieve the related SelectionTableDialog Model Object from the session.
		Dialog selectionDialog = (Dialog) (UserSessionMemento.getMemento(userSession)).getModelObject();

		// Create the new Dialog which will contains the SelectionTable Dialog Model Object.
		Dialog dialog = new Dialog(selectionDialog.getId());
		// The title of the old table is captured in the loop, but it stays empty if no
		// SelectionTable widget is present.
		String title = "";

		// Adds all widgets from the old Dialog to the new one
		// The SelectionTable widget is then replaced with a new Selection Table with the selected rows per page
		for (Iterator i = selectionDialog.getWidgetKeysIterator(); i.hasNext();) {
			String key = (String) i.next();
			if ("SelectionTable".equals(key)) {
				// The old table is not copied across, so only the rebuilt table is held under this
				// key. Here the widget must be a SelectionTable, or the cast fails.
				title = ((SelectionTable) selectionDialog.getWidget(key)).getTitle();
			} else {
				dialog.addWidget(selectionDialog.getWidget(key));
			}
		}

		for (Iterator i = selectionDialog.getMessagesIterator(); i.hasNext();) {
			SlmMessage slmMsg = (SlmMessage) i.next();
			dialog.addMessage(slmMsg);
		}

		// Retrieve the DataModel manager from the user session by using the
		// Manager identifier arguments value
		String managerId = getArgumentValues(getIndexOfArgumentName("MANAGER_ID"))[0];
		AbstractModelManager modelManager = AbstractModelManager.getManager(userSession, managerId);

		// retrieve the target (sub) Model identifier
		modelManager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]);

		// Only the first selected value is used. If nothing is selected, values[0] fails with an
		// out-of-bounds error.
		Object values[] = ((SelectionList) selectionDialog
				.getWidget("TABLE_ROWS_PER_PAGE_ID"))
				.getSelectedValues();

		String rowPerPage = values[0].toString();

		tracer.trace("changing page size..");

		// Change the page size of the selected model and retrieve the resulting page
		DataModel dataModel = modelManager.changePageSize(Integer.parseInt(rowPerPage));

		// The selected value must be a whole number, or parseInt throws NumberFormatException. For
		// example, "25" gives pages of 25 rows.
		dataModel.updateSelections(Integer.parseInt(rowPerPage));

		// Adds the retrieved model (substitution of old SelectionTable widget) to the new Dialog
		dialog.addWidget((Widget) dataModel);
		// The task assistant reference is kept from the old dialog.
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
