package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.slm.access.UserSessionMemento;

/**
 * Moves the anchor of a selectable tree and updates its selections. The tree is found by the
 * Tree_ID argument.
 */
public class TreeSelectionAction extends DialogAction {

	/**
	 * Constant value <b> {@value #COPYRIGHT}</b>
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Internal constant storing the action identifier value.
	 */
	private static final String ACTION_ID = "cmn_t_s_a";

	/**
	 * Dflt cst.
	 */
	public TreeSelectionAction() {
		super(ACTION_ID, WILD_CARD,
			null);
	}

	protected void execute() throws CmnException {

		// Retrieve the related Dialog Model Object from the session.
		Dialog dialog = (Dialog) (UserSessionMemento.getMemento(userSession)).getModelObject();

		// Retrieve the Tree from the Dialog using the treeModelID passed
		SelectableTree tree = (SelectableTree) dialog.getWidget(getArgumentValues(getIndexOfArgumentName("Tree_ID"))[0]);
		
		// The anchor is set first, because updateSelections acts on the anchor set here.
		tree.setAnchorID(getArgumentValues(getIndexOfArgumentName("anchorID"))[0]);
		
		tree.updateSelections();
		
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
