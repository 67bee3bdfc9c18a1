package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * Supports selection table deselect-all request.<br>
 * <P>All selections of the selection table of the stored dialog are cleared.</P>
 */
public class SelTableDeselectAllAction extends DialogAction {
	
	/** Copyright notice */
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor Ltd 2001-2002. All rights reserved.";
	/** Action unique identifier for this action. */
	public static final String ACTION_ID = "cmn_s_t_d_a";
	/**
	 * Construct an <code>SelTableDeselectAllAction</code>
	 */
	public SelTableDeselectAllAction() {
		// A null validation array means the table values are copied but nothing is validated.
		super(ACTION_ID, new String[] {"SelectionTable"}, null);
	}

	/**
	 * Gets the stored dialog from the memento, deselects all the rows
	 * of its selection table, if any, and returns it as model object.
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		// The stored dialog holds the table values just copied by initService.
		Dialog previousDialog = (Dialog)UserSessionMemento.getMemento(userSession).getModelObject();
		
		SelectionTable selectionTable = (SelectionTable)previousDialog.getWidget("SelectionTable");
		// A dialog without a table is returned unchanged.
		if (selectionTable != null) {
            selectionTable.setAllSelected(false);
		}
		// The same dialog object is returned, so the task assistant reference set earlier is kept.
		modelObject = previousDialog;
	}
	
	/* (non-Javadoc)
	 * Selection table deselect-all actions do not set any task assistant reference.  
	 * @see com.ibm.it.rome.slm.action.DialogAction#setTaskAssistantReference(com.ibm.it.rome.common.model.Dialog)
	 */
	protected void setTaskAssistantReference(Dialog currentDialog) {
	}
	
	/* (non-Javadoc)
	 * <code>SelTableDeselectAllAction</code> does not need to be registered to be finalized.
	 * @see com.ibm.it.rome.common.action.Action#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
	 */
	public void registerToFinalize(UserSessionMemento memento) {
		
	}

}
