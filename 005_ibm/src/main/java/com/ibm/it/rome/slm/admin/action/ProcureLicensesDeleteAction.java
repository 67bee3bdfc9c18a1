/*
 * Deletes the procured license selected in the ProcuredLicense table and refreshes the previous
 * dialog. The selected id goes into a new ProcuredLicense, which is stored in the session and then
 * deleted. The table is then rebuilt and the row buttons are disabled if it is empty. The license
 * message is shown either way, and on failure the dialog is also flagged as an error.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * This action deletes the selected procured license
 */
public final class ProcureLicensesDeleteAction extends DialogAction {

	protected static final String ACTION_ID = "ad_p_l_de";

	public ProcureLicensesDeleteAction() {
		super(ACTION_ID, new String[] {"SelectionTable"});
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected final void execute() throws CmnException {
		tracer.entry("execute");		
				
		AbstractModelManager mManager = AbstractModelManager.getManager(userSession);		
		
		mManager.selectModel("ProcuredLicense");
		// Only the first selected entity is deleted; with no selection, indexing [0] fails.
		long licId = mManager.getSelectedEntities()[0].getId();		
		
		Dialog modelObject = getPreviousDialog();
		
		ProcuredLicense license = new ProcuredLicense();
		license.setId(licId);
		// Storing before delete makes this license the session's current one for any later step
		// that reads it.
		ProcuredLicense.storeProcuredLicense(userSession, license);
		license.delete();
		
		SelectionTable target;
		Dialog dial = findDialog("ad_p_l_c_l");
		// If the create-last dialog ("ad_p_l_c_l") is found, its table showed only the license
		// just created, so an empty table with "noDataAvailable" replaces it. Otherwise the full
		// list is created again.
		boolean after = (dial == null);
		if(after) {
			target = (SelectionTable)mManager.createModel();
		} else {
			mManager.setTarget ("ProcuredLicense");
			target = (SelectionTable)mManager.createEmptyModel ("noDataAvailable");			
		}
		
		target.setTitle("procuredLicenses", null);
		
		// The old table is removed by id first, so the dialog never holds two tables with the same
		// id.
		modelObject.removeWidget(target.getId());
		modelObject.addWidget(target);
		
		if(target.isEmpty()) {
			((Button)modelObject.getWidget("change")).setEnabled(false);
			((Button)modelObject.getWidget("delete")).setEnabled(false);
			((Button)modelObject.getWidget("assignContract")).setEnabled(false);
			((Button)modelObject.getWidget("assignProducts")).setEnabled(false);			
            // distributeLicense exists only for some roles, as built by
            // ProcureLicensesCreateLastAction, hence the null check.
            Button btn = (Button)modelObject.getWidget("distributeLicense");
            if (btn != null) {
                btn.setEnabled(false);
            }
		}
		
		modelObject.clearMessages();
		// The license message is added on success and on failure alike.
		modelObject.addMessage(license.getMessage());
		
		if (license.hasError()) {			
			tracer.trace("An error occurred during license deletion.");
			modelObject.setError(true);
		} else {
			tracer.trace("License with id [{0}] has been succesfully deleted.", Long.toString(licId));
		}
		
		this.modelObject = modelObject;
	}
}
