package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

/**
 * Confirms the target selection, linking the chosen targets to the license being distributed.
 */
public class DistributeLicenseTargetsConfirmAction extends DialogAction
{
	/**
	 * Final step: saves the linked targets into the model and returns to the page that opened the
	 * target wizard.
	 */
	static final String ACTION_ID = "ad_d_l_trg_end";

	public DistributeLicenseTargetsConfirmAction()
	{
	    super(ACTION_ID, null);
	}

	protected void execute() throws CmnException {

	    TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model;
	    model = TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject.getInstance(userSession);
	    
	    // store the checked targets, unless the target type is enterprise
	    if (model.getTargetType() != 1) {
		    AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
	        model.setLinkedTargets(modelManager.getTotalEntitiesIds());
	    }
	    
	    // set the dialog model's link to this new one
	    TechnicalLicenseModelObject.getLicense(userSession).getCurrent().setLinkedTargetsModel(model);

	    // get back to the previous action (it may have been the second one or the last one)
	    UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
	    // Only the call is made here; the value it returns is not used.
	    memento.getBackAction();
	        
	    Dialog dialog = getPreviousDialog();
	    modelObject = dialog;
	}
}
