/*
 * Builds the empty form for creating a node: a required tag of up to 40 characters, optional
 * location and description of up to 80, a clear button, finish leading to HtmlNodesCreateLast and
 * close replying HtmlBack.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class NodesCreateFirstAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_m_n_cr_01";

	public NodesCreateFirstAction() {
		// Passes null as the wildcard array, while the two change actions name the widgets they
		// accept.
		super(ACTION_ID, null);
	}

	public void execute() throws CmnException {

		AbstractDialogFactory mDialogFactory = AdminDialogFactory.getInstance();

		Dialog mDialog = mDialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		mDialogFactory.setButtonReply(mDialog, "finish", "HtmlNodesCreateLast");
		mDialogFactory.setButtonReply(mDialog, "close", "HtmlBack");
		mDialog.addWidget(new Button("clear", null, true, userSession.getLocale()));

		//TAG
		TextField tag = new TextField("tag", true); //required
		// These are the same limits the edit form in NodesChangeFirstAction applies to the same
		// fields.
		tag.setMaxLength(40);
		mDialog.addWidget(tag);

		//Location
		TextField location = new TextField("location", false); //not required
		location.setMaxLength(80);
		mDialog.addWidget(location);

		//description
		TextArea description = new TextArea("description", false);
		description.setContentMaxLength(80);
		mDialog.addWidget(description);

		// The dialog becomes the action's result only when it is assigned to modelObject.
		modelObject = mDialog;
	}
}
