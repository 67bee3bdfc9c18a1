/*
 * Opens the multiple-product selection dialog that starts the usage-level report flow. execute
 * builds the dialog through AdminDialogFactory, points the next button at "U_L_TP_S" and the
 * search button at the product filter page, and initializes the session query parameter map before
 * setting the dialog as the model object.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractProductSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class UsageLevelProductSelectionAction extends AbstractProductSelectionAction implements
		StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_u_l_p_s";
	
	public UsageLevelProductSelectionAction() {
		// The dialog name and the "SelectionTable" widget id are handed to
		// AbstractProductSelectionAction; the dialog created in execute uses the same name.
		super(ACTION_ID, "ProductMultipleSelection", new String[]{"SelectionTable"});
	}

	protected void execute() throws CmnException {
		// Create the Dialog object - using ProductMultipleSelection dialog
		AdminDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createProductSelectionDialog(userSession, "ProductMultipleSelection");
		// set next action
		factory.setButtonReply(dialog, "next", "U_L_TP_S");
		
		// set search action
        factory.setButtonReply( dialog, "search", "HtmlProductFilter" );
		
        //initialize query parameters map
        initQueryParameterMap(userSession);
        
        // The map is initialized before the dialog is published, so later steps in the flow start
        // from a map set up here.
        modelObject = dialog;
	}
	

}
