package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;

/**
 * Action used in Licenses detail wizard from the button "Load from electronic entitlement".
 */
public class ProcureLicensesEEChangeAction extends ProcureLicensesCreateFromFileAction
{	
	static final String COPYRIGHT = "(C) Copyright Example Software Company 2005. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_ee_ch";

	public ProcureLicensesEEChangeAction()
	{
		super(ACTION_ID, WILD_CARD);
	}
	
	// Management of the execution of the action
	protected void execute() throws CmnException {
			
		// Perform job of superclass first
		super.execute();
		
		// Get the OK button in order to change action name
		Dialog dialog = (Dialog) modelObject;
		// The ok button is renamed so it submits changes to an existing license instead of running
		// the create-last step; on the parent's early-error path the model is the previous dialog,
		// which may have no ok button.
		Button submitWidget = (Button)dialog.getWidget("ok");
		submitWidget.setName("HtmlProcureLicensesSubmit");
	}
	
	// Specific service retrieves existing license information
	public void doHelperService (ProcureLicensesActionsHelper helper) throws CmnException
	{
		// Overrides the parent so the license is loaded from the session rather than from uploaded
		// entitlement content.
		helper.retrieveLicense(userSession);
	}
}
