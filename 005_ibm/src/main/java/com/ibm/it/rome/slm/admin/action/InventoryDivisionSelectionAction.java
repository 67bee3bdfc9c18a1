/*
 * Builds the division selection step of the inventory snapshot flow. The inherited parameters are
 * reset first, then the factory creates a division multiple-selection dialog for the session.
 * Next, search and back are wired only when the agent table has rows; with an empty agent table
 * the dialog stays exactly as the factory built it.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class InventoryDivisionSelectionAction extends AbstractDivisionSelectionAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
	public  static final String ACTION_ID = "ad_v_i_s_d_s";

	public InventoryDivisionSelectionAction() {
		// Besides SelectionTable, the product filter widget names componentTreeLevel, vendors,
		// productPlatform and productName are passed to the superclass.
		super(ACTION_ID, "DivisionMultipleSelection", 
			new String[] {"componentTreeLevel", "vendors", "productPlatform", "productName", "SelectionTable"});
	}
    
	protected void execute() throws CmnException {
		
		resetParameters();
		
		AdminDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dlg = factory.createDivisionSelectionDialog(userSession, "DivisionMultipleSelection"); 
		
		// Only a non-empty agent table links next to the time range step, search to the division
		// filter, and enables back.
		if (!factory.isAgentTableEmpty(userSession)) {
			
			// link to the subsequent step and to the division filter
			factory.setButtonReply(dlg, "next", "HtmlInstallsSnapshotTimeRangeSel");
			factory.setButtonReply(dlg, "search", "HtmlDivisionFilter");
			
			Button back = (Button) dlg.getWidget("back");
			back.setEnabled(true);
		}

		modelObject = dlg;
	}

}
