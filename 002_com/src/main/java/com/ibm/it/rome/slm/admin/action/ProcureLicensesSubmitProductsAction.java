/*
 * Saves the product links of the procured license held in the session. It selects the
 * "ComponentByPLicense" model, copies all of that model's entity ids into the license, sets the
 * session locale and saves. It then shows dialog ad_p_l_01 with the save's message in place of
 * earlier ones.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

/**
 * Store the new list of linked products (and then call next dialog)
 */
public class ProcureLicensesSubmitProductsAction extends DialogAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	protected static final String ACTION_ID = "ad_p_l_su_p";
	
  public ProcureLicensesSubmitProductsAction() {
		super(ACTION_ID, new String[]{"SelectionTable"});
	}
	
  /* (non-Javadoc)
   * @see com.ibm.it.rome.slm.action.DialogAction#execute()
   */
  protected void execute() throws CmnException {

    //new products list selection
    AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
    modelManager.selectModel("ComponentByPLicense");

    ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
     
    // The links and locale must be set before save() so that the new product list is stored.
    license.setLinkedComponents(modelManager.getTotalEntitiesIds());
    license.setLocale(userSession.getLocale());
    license.save();

    Dialog dialog = getDialog("ad_p_l_01");
    // Clearing first leaves only the message produced by this save.
    dialog.clearMessages();
    dialog.addMessage(license.getMessage());
    tracer.trace("Dialog with Id {0} refreshed.", "ad_p_l_02");

    modelObject = dialog;
    
  }
}
