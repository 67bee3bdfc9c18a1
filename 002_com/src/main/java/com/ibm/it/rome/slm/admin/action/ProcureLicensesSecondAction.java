/*
 * Builds the procured-license list dialog. It takes the previous dialog and asks the data model
 * manager for a "ProcuredLicense" selection table built from the session's query parameter map,
 * then adds that table to the dialog. The change, delete and assign-products buttons are enabled
 * only when the table has rows, and the distribute button is updated only for users holding role
 * id 1, 2 or 7. An empty table adds error CODWI8700E and leaves modelObject unset; otherwise the
 * dialog becomes the action's result.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;

import java.util.Arrays;

/**
 * Procure license action.
 * 
 */
public final class ProcureLicensesSecondAction extends DialogAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	/**
	 * ActionBean identifier.
	 */
	static final String ACTION_ID = "ad_p_l_02";

	/**
	 * ProcureLicensesSecondAction constructor.
	 * 
	 */

	public ProcureLicensesSecondAction() {
		super(ACTION_ID, new String[] { "licenseType", "licenseName", "contractReference", "licenseDeliveryMonth", "licenseDeliveryYear" },
				new String[] { "licenseType", "licenseName", "contractReference", "licenseDeliveryMonth", "licenseDeliveryYear" });
	}

	/**
	 * Return the WebBean to be displayed.
	 * 
	 */
	protected final void execute() throws CmnException {
		tracer.trace("Start data retrieval from previous dialog.");

		Dialog dialog = getPreviousDialog();

		// DIALOG: ad_p_l_02
		QueryParameterMap parMap = getQueryParameterMap(userSession);
		AbstractModelManager modelMgr = (DataModelManager.getManager(userSession));
		modelMgr.setTarget("ProcuredLicense");
		// The manager's target must be set before createModel so that the table is built for
		// procured licenses.
		SelectionTable model = (SelectionTable) modelMgr.createModel(parMap);
		model.setTitle("procuredLicenses", null);
		dialog.addWidget(model);
		((Button) dialog.getWidget("change")).setEnabled(model.isEmpty() == false);
		((Button) dialog.getWidget("delete")).setEnabled(model.isEmpty() == false);
		((Button) dialog.getWidget("assignProducts")).setEnabled(model.isEmpty() == false);

		// if user is entitled to distribute licenses enable buttons
		long[] roleIds = UserProfile.getInstance(userSession).getRoleIds();
		// binarySearch needs a sorted array, so without this sort the role checks could miss ids
		// that are present. For example, roles {7, 3} sort to {3, 7}, and the search for 7 then
		// finds index 1.
		Arrays.sort(roleIds);
		boolean distributeLicenseFlag = (Arrays.binarySearch(roleIds, 1) >= 0)
				|| (Arrays.binarySearch(roleIds, 2) >= 0) || (Arrays.binarySearch(roleIds, 7) >= 0);

		// When the user holds none of the three roles, the distributeLicense button keeps whatever
		// enabled state it had in the previous dialog.
		if (distributeLicenseFlag) {
			((Button) dialog.getWidget("distributeLicense")).setEnabled(model.isEmpty() == false);
		}


		dialog.addWidget(model);
		// Clearing first means only the empty-table error, if any, is shown after this query.
		dialog.clearMessages();
		if (model.isEmpty()) {
			tracer.trace("Data model is empty.");
			dialog.addMessage(new SlmMessage("CODWI8700E", null));
		} else {
			// modelObject is assigned only here, so an empty result leaves it unchanged.
			modelObject = dialog;
			tracer.trace("Query executed.");
		}
	}

	/** @see com.ibm.it.rome.slm.action.DialogAction#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento) */

	public void registerToFinalize(UserSessionMemento session) {
	}
}
