/*
 * Opens the inventory snapshot flow with the product selection dialog for the session and the
 * inherited targetId. Its buttons route to agent selection, division selection or the product
 * filter.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractProductSelectionAction;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * This class is responsible for the execution of the product selection step
 * of the inventory report.
 */
public class InventoryProductSelectionAction extends AbstractProductSelectionAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
	public  static final String ACTION_ID = "ad_v_i_s_p_s";

	public InventoryProductSelectionAction() {
		// No extra widget names are passed to the superclass, unlike the agent and division
		// selection steps.
		super(ACTION_ID, "ProductMultipleSelection", null);
	}

	public void execute() throws CmnException {
        // The session's query parameter map is initialised here, at the first step, before any
        // later step reads it through getQueryParameterMap.
        DialogAction.initQueryParameterMap(userSession);
        
        AbstractDialogFactory factory = 
			AdminDialogFactory.getInstance();

		Dialog dlg = factory.createProductSelectionDialog(userSession, targetId);

		factory.setButtonReply(dlg, "next",
			"HtmlInstallsSnapshotAgentSel");

		// There are two forward routes. Plain next leads to agent selection, while
		// nextPrivacyPolicyEnabled leads to division selection with both flags set to true.
		factory.setButtonReply(dlg, "nextPrivacyPolicyEnabled",
			"HtmlInstallsSnapshotDivisionSel", true, true);

		factory.setButtonReply(dlg, "search",
			"HtmlProductFilter");

		modelObject = dlg;
	}

}
