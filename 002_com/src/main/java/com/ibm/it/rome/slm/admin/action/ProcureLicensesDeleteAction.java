/*
 * Deletes the license selected in the license list table and refreshes that table in place. The
 * selected id goes into a fresh ProcuredLicense, which is stored in the session and deleted. The
 * table is then rebuilt from the manager's saved parameters, or replaced by an empty table when
 * there are none. The license's message is always shown, and the dialog is flagged as an error if
 * deletion failed.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * Action used in the "Delete" button selected into the Procure License page.
 * The referred dialog is updated with the message carried back by the license
 * during the deletion.
 */

public final class ProcureLicensesDeleteAction extends DialogAction {
	
	static final String COPYRIGHT = "(C) Copyright Example Software Company 2001-2005. All rights reserved.";
	
	protected static final String ACTION_ID = "ad_p_l_de";
		
	/**
	 * Create object.  
	 */
	public ProcureLicensesDeleteAction() {
		super(ACTION_ID, new String[]{"SelectionTable"});
	}

	protected final void execute() throws CmnException {

		AbstractModelManager manager = DataModelManager.getManager(userSession);
		manager.selectModel("ProcuredLicense");
		// Only the first selected entity is deleted, even when several rows are selected.
		long oid = manager.getSelectedEntities()[0].getId();
		
		Dialog dialog = this.getPreviousDialog();

		ProcuredLicense license = new ProcuredLicense();
		license.setId(oid);
		// The license is stored in the session before delete runs, so later actions read this same
		// object.
		ProcuredLicense.storeProcuredLicense(userSession, license);
		license.delete();
				
		SelectionTable table;
		// With saved query parameters the list is queried again without the deleted row; otherwise
		// an empty "noDataAvailable" table is shown.
		if (manager.getParameters() != null) {
			table = (SelectionTable) manager.createModel();
		} else {			
			manager.setTarget("ProcuredLicense");
			table = (SelectionTable) manager.createEmptyModel(
					"noDataAvailable");
		}		
		table.setTitle("procuredLicenses", null);
			
		// Removing by id before adding keeps exactly one table widget in the dialog.
		dialog.removeWidget(table.getId());
		dialog.addWidget(table);
		if (table.isEmpty()) {
			((Button) dialog.getWidget("change")).setEnabled(false);
			((Button) dialog.getWidget("delete")).setEnabled(false);		
			((Button) dialog.getWidget("assignProducts")).setEnabled(false);
			Button btn = (Button) dialog.getWidget("distributeLicense");
			if(btn!=null) {
				btn.setEnabled(false);
			}
		}
		
		dialog.clearMessages();
		// The license message is added whether deletion succeeded or failed; only the error flag
		// differs between the two paths.
		dialog.addMessage(license.getMessage());
		if (license.hasError()) {
			tracer.trace("An error occurred during license deletion.");
			dialog.setError(true);
			modelObject = dialog;
			return;	
		}
		tracer.trace("License with id [{0}] has been succesfully deleted.", Long
				.toString(oid));
		
		modelObject = dialog;
		
	}
}
