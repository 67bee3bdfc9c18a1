/*
 * Rebuilds and shows the procured license list dialog ad_d_l_02. execute() reuses the session's
 * model manager, or creates a DataModelManager with a new reply set when none exists. It builds a
 * ProcuredLicenseWithEEInfo table from the session's query parameters and puts it into the reset
 * dialog. The change, assign-products and distribute buttons are enabled only when the table has
 * rows. The two overrides at the end have empty bodies.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminTargetReplySet;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * The class DistributeLicenseProcuredCloseAction builds the dialog ad_d_l_02
 * containing the list of procured licenses and paints it.
 */
public class DistributeLicenseProcuredCloseAction extends DialogAction {
	
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";
	protected static final String ACTION_ID = "ad_d_l_p_c";
	
	public DistributeLicenseProcuredCloseAction() {
		super(ACTION_ID, null);
	}

	
	protected final void execute() throws CmnException {
		AbstractModelManager modelManager = AbstractModelManager.getManager(this.userSession);
		// No manager is yet attached to this session, so one is created and used from here on.
		if (modelManager == null) {
			AdminTargetReplySet targetReplySet = new AdminTargetReplySet();
			modelManager = DataModelManager.createManager(this.userSession, targetReplySet);
		}
		modelManager.setTarget("ProcuredLicenseWithEEInfo");
		SelectionTable selTab = (SelectionTable) modelManager.createModel(getQueryParameterMap(userSession));
		boolean isEmpty = selTab.isEmpty();
		if (isEmpty == false) {
			// Preselects the first row so the row actions have a target; an empty table gets no
			// selection.
			selTab.setSelected(0);
		}
		selTab.setTitle("procuredLicenses", null);
		Dialog dialog = this.getDialog("ad_d_l_02", true);
		dialog.reset();
		dialog.addWidget(selTab);
		// Removes messages left over from earlier actions.
		dialog.clearMessages();
		((Button) dialog.getWidget("change")).setEnabled(!isEmpty);
		((Button) dialog.getWidget("assignProducts")).setEnabled(!isEmpty);
		Button button = (Button) dialog.getWidget("distributeLicense");
		// The distributeLicense button may be absent from the dialog, so it alone is null-checked
		// before use.
		if (button != null) {
		    button.setEnabled(!isEmpty);		    
		}
		this.modelObject = dialog;
	}


	/**
	 * Overrides the base hook with an empty body, so this action sets no task assistant reference.
	 */
	protected void setTaskAssistantReference(Dialog dialog) {

	}

	/**
	 * Empty override: nothing is registered to be finalized.
	 */
	public void registerToFinalize(UserSessionMemento status) {
	}

}
