/*
 * Removes the selected products from the ComponentByPLicense table and keeps the session license
 * in step with it. The model manager drops the selected rows and returns the updated table. The
 * table is titled with the localized name of the license's tree level. The ids left in the manager
 * become the license's linked components, and the table is added to the previous dialog.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ComponentLevelEnumeration;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

public class ProcureLicensesRemoveProductsAction extends DialogAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; 

	public static final String ACTION_ID = "ad_p_l_r_p";

	public ProcureLicensesRemoveProductsAction() {
		super(ACTION_ID, new String[] {"SelectionTable"});
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		
		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
		
		AbstractModelManager mManager = AbstractModelManager.getManager(userSession);
		mManager.selectModel("ComponentByPLicense");
	
		SelectionTable modelObject = (SelectionTable) mManager.removeSelected("ComponentByPLicense");
		
		modelObject.setTitle("procuredLicensesAssignedProducts", new String[] {
			new ComponentLevelEnumeration(userSession.getLocale()).getName(new Integer(license.getTreeLevel())) });
		
		// The ids left after removal replace the license's whole list of linked components.
		Long[] ids = mManager.getTotalEntitiesIds();		
		license.setLinkedComponents(ids);
		
		Dialog dialog = getPreviousDialog();
		dialog.addWidget(modelObject);
		
		// Once the last product is gone, remove is disabled, and each add button that exists is
		// enabled again.
		if (modelObject.isEmpty ()) {
			dialog.getWidget("remove").setEnabled(false);
			
			if (dialog.getWidget("addIBMProducts") != null) {
				dialog.getWidget("addIBMProducts").setEnabled(true);
			}	
			
			if (dialog.getWidget("addNonIBMProducts") != null) {
				dialog.getWidget("addNonIBMProducts").setEnabled(true);
			}	
		}
		
		this.modelObject = dialog;
	}
}
