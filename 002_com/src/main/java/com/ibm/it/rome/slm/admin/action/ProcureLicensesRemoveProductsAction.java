/*
 * Removes the selected products from a procured license and returns to the previous dialog. It
 * selects the "ComponentByPLicense" model in the session data manager, removes the selected rows,
 * retitles the remaining table with the license's tree-level name, and stores the remaining entity
 * ids back on the license. When nothing is left, the remove button is disabled and the add-product
 * buttons that exist in the dialog are enabled.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ComponentLevelEnumeration;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

public class ProcureLicensesRemoveProductsAction extends DialogAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	public static final String ACTION_ID =  "ad_p_l_r_p";

	public ProcureLicensesRemoveProductsAction() {
		// The only event this action accepts is "SelectionTable".
		super(ACTION_ID, new String[]{ "SelectionTable" });
	}

	protected void execute() throws CmnException {
		SelectionTable      selectedComponents = null;

		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
		AbstractModelManager dataModelManager = DataModelManager.getManager(userSession);
		// The model has to be selected before removeSelected, which returns the table that remains
		// after the selected rows are dropped.
		dataModelManager.selectModel("ComponentByPLicense");
		selectedComponents = (SelectionTable)dataModelManager.removeSelected("ComponentByPLicense");
		selectedComponents.setTitle("procuredLicensesAssignedProducts",
		                            new String[]{(new ComponentLevelEnumeration(userSession.
		                                                                        getLocale())).getName(
		                            		                                      new Integer(
		                            		                                    		      license.getTreeLevel()))});

		// The license's linked components are reset to all ids the manager still holds, so removed
		// products are no longer linked.
		license.setLinkedComponents(dataModelManager.getTotalEntitiesIds());
		Dialog dialog = getPreviousDialog();
		dialog.addWidget(selectedComponents);
		// With no rows left there is nothing to remove, so the dialog is switched back to adding
		// products.
		if (selectedComponents.isEmpty()) {

			// The second add button stays disabled when the "IBM_USE_ONLY" control value is the
			// string "true"; the null checks allow for dialogs that lack either button.
			boolean hideUI = (new ControlHandler()).getValue("IBM_USE_ONLY").equals("true");

			dialog.getWidget("remove").setEnabled(false);
			if (dialog.getWidget("addIBMProducts") != null) {
				dialog.getWidget("addIBMProducts").setEnabled(true);
			}
			if (dialog.getWidget("addNonIBMProducts") != null) {
				dialog.getWidget("addNonIBMProducts").setEnabled(!hideUI);
			}
		}
		modelObject = dialog;
	}

}
