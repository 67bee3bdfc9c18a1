package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

/**
 * Action class for the creation of a new distributed license.
 */
public class DistributeLicenseDistributionCreateAction extends DistributeLicenseDistributionAbstractAction implements StorableAction
{
	// Action ID
	static final String ACTION_ID = "ad_d_l_dst_c";
	
	public DistributeLicenseDistributionCreateAction()
	{
		super(ACTION_ID, null);
	}
	
	/**
	 * Actually performs the needed action
	 *
	 * @throws CmnException in case of errors
	 */
	protected void execute() throws com.ibm.it.rome.common.CmnException
	{
		tracer.entry("execute");
		
		Dialog dialog = null;
		TechnicalLicenseModelObject model = TechnicalLicenseModelObject.getLicense(userSession);
		

		// Reload procured license to update available quantity info.
		tracer.trace("Reloading procured license to refresh quantity info");
		// Reloads so the quantity still free for distribution reflects other changes.
		model.load();
		
		if (model.hasError())
		{
			//error reloading the procured license
			tracer.trace("Procured license loading error.");
			dialog = getPreviousDialog();
			dialog.clearMessages();
			dialog.setError(true);
			dialog.addMessage(model.getMessage());
		}
		else
		{
			tracer.trace("Creating a new distributed license.");
			// A new, empty distributed license becomes the one the shared dialog edits.
			model.setCurrent(model.createDistributedLicense());
			dialog = buildNextDialog(model);
			dialog.addWidget(new Button("clear", null, true));
			tracer.debug("DIALOG: ButtonIDs.CLEAR_ID added");
		}
		
		modelObject = dialog;
		tracer.exit("execute");
	}
}
