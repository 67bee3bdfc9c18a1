package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminTargetReplySet;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * The class ProcureLicensesCloseAction closes the procured license pages and
 * paints again the dialog ad_p_l_01 with the list of procured licenses.
 */
public class ProcureLicensesCloseAction extends DialogAction {

	protected static final String ACTION_ID = "ad_p_l_c";

	public ProcureLicensesCloseAction() {
		super(ACTION_ID, null);
	}

	protected final void execute() throws CmnException {
		AbstractModelManager modelManager = AbstractModelManager.getManager(this.userSession);
		// With no manager in the session yet, one is created for the admin targets.
		if (modelManager == null) {
			modelManager = DataModelManager.createManager(this.userSession, new AdminTargetReplySet());
		}
		modelManager.setTarget("ProcuredLicense");
		// The list is built again from the session's current query parameters.
		SelectionTable selTab = (SelectionTable) modelManager.createModel(getQueryParameterMap(userSession));
		// Read before the table is placed; every button that acts on a license is disabled when
		// the list is empty.
		boolean isEmpty = selTab.isEmpty();
		selTab.setTitle("procuredLicenses", null);
		Dialog dialog = this.getDialog("ad_p_l_01", true);
		// The table painted before, with the same id, is removed so that the fresh one replaces
		// it.
		dialog.removeWidget(selTab.getId());
		dialog.addWidget(selTab);
		// Messages of the page just closed are not carried onto the list.
		dialog.clearMessages();
		((Button) dialog.getWidget("change")).setEnabled(!isEmpty);
		((Button) dialog.getWidget("delete")).setEnabled(!isEmpty);
		((Button) dialog.getWidget("assignProducts")).setEnabled(!isEmpty);
		// distributeLicense is on the dialog only for the administrators.
		Button button = (Button) dialog.getWidget("distributeLicense");
		if (button != null) {
			button.setEnabled(!isEmpty);
		}
		// The dialog is the model painted back to the user.
		this.modelObject = dialog;
	}
}
