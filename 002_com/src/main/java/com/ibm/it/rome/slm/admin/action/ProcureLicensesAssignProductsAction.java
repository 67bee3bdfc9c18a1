package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ComponentLevelEnumeration;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Initializes the Dialog.
 */
public final class ProcureLicensesAssignProductsAction extends DialogAction implements StorableAction 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	static final String ACTION_ID="ad_p_l_a_p";

        /**
	 * Constructor
	 */
	public ProcureLicensesAssignProductsAction()
	{
		super(ACTION_ID,new String[]{"SelectionTable"});
	}

	/**
	 * @see ControlAction
	 */
	protected void execute() throws CmnException	
	{
		// Get the Model Manager
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);

		// Create the appropriate ProcuredLicense target.
		manager.selectModel("ProcuredLicense");
		// The license is reloaded from the database by the id of the first selected row, instead
		// of using the row data.
		long id = (manager.getSelectedEntities()[0]).getId();
		ProcuredLicense pl = new ProcuredLicense();
		pl.setId(id);
		pl.load(); // Load it from DB
		
		//if the license is created from an EE we are in read-only mode
		boolean isEEData = ((ProcuredLicenseData)manager.getSelectedEntities()[0]).isCreatedFromEE();
		if (isEEData)
			tracer.jdebug("execute()", "The license is created from an Electronic Entitlement: read-only mode set for the dialog");
		
		// On a load error the previous page stays shown with the message, and nothing is stored in
		// the session.
		if (pl.hasError())
		{
			// The load has encountered some errors need to remain in current page
			Dialog dialog = getPreviousDialog();
			dialog.setError(true);
			dialog.clearMessages();
			dialog.addMessage(pl.getMessage());
      modelObject = dialog;
			return;
		}

		// Store the new pl object
		ProcuredLicense.storeProcuredLicense(userSession, pl);

		// Populate the target
		QueryParameterMap map = new QueryParameterMap();
		map.put(QueryParameterType.GENERIC_ID_LIST, pl.getLinkedComponents());
		// Set the customer Id to use
		map.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
		
		manager.setTarget("ComponentByPLicense");
		SelectionTable table = (SelectionTable)manager.createModel(map);
		// The title names the license's tree level, taken from ComponentLevelEnumeration for the
		// session locale.
		table.setTitle("procuredLicensesAssignedProducts", new String[]{(new ComponentLevelEnumeration(userSession.getLocale())).getName(new Integer(pl.getTreeLevel()))});

		// Create the Dialog.
		AdminDialogFactory adf = AdminDialogFactory.getInstance();
		Dialog dialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		// Add the buttons. Enable them only if not in read-only mode
		if (pl.isIPLAType())
		{
			tracer.trace("Selected license is of IPLA type.");
			Button emwAdd = new Button("addIBMProducts", "HtmlProcureLicensesAddIBMProductsFirst", !isEEData);
			Button nonIbm = new Button("addNonIBMProducts", "HtmlProcureLicensesAddNonIBMProductsFirst", !isEEData);

			// let's check if we must keep this option deactivated
	  	    ControlHandler ctrlHandler = new ControlHandler(); 
			String onlyIBM_prodsFlag = ctrlHandler.getValue("IBM_USE_ONLY");
			// When the IBM_USE_ONLY control value is "true", the non-IBM button is disabled
			// whatever the license holds; a null value would throw a NullPointerException here.
			if (onlyIBM_prodsFlag.equals("true"))
			{
				 nonIbm.setEnabled(false); //consider always false even in EE license
			}else{			
				// With linked components, only the button matching the present product type stays
				// enabled, so products of both kinds cannot be mixed on one license.
				if (pl.hasLinkedComponents())
				{
					if (pl.hasIBMProductsOnly())
					{
						// Disable NonIBM
						nonIbm.setEnabled(false);
					}
					else
					{
						// Disable EMWAdd
						emwAdd.setEnabled(false);
					}
				}
			}
			dialog.addWidget(emwAdd);
			dialog.addWidget(nonIbm);
		}
		else
		{
			tracer.trace("Selected license is not of IPLA type.");
			// Licenses that are not IPLA get a single add button with no IBM or non-IBM split.
			dialog.addWidget(new Button("add", "HtmlProcureLicensesAddProductsFirst", !isEEData));
		}
		// The close must never be disabled
		adf.setButtonReply(dialog, "close", "HtmlBack", true, false);
		// "Remove" needs rows to act on and a license that is not read-only.
		dialog.addWidget(new Button("remove", "HtmlProcureLicensesRemoveProducts", (!table.isEmpty() && !isEEData)));
		// The finish must be disabled in read-only mode (the user can not submit the procuredlicense)
		adf.setButtonReply(dialog, "finish", "HtmlProcureLicensesSubmitProducts", !isEEData, false);
		dialog.addWidget(table);

    modelObject = dialog;
	}
}
