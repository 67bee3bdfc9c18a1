package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ComponentLevelEnumeration;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * This class represents the request to associate products to a procured
 * license.
 * 
 */
public final class ProcureLicensesAssignProductsAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

	/**
	 * Constant used as identifier of this action.
	 * */
	static final String ACTION_ID = "ad_p_l_a_p";

	// --------------------------------------------------------------------------
	// PUBLIC INTERFACE
	// --------------------------------------------------------------------------
	/**
	 * ProcureLicensesAssignProductsAction constructor.
	 * */
	public ProcureLicensesAssignProductsAction() {
		super(ACTION_ID, new String[] {"SelectionTable"});
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		//retrieving Model Manager
		AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);

		//selecting model
		modelManager.selectModel("ProcuredLicense");

		//retrieving currently procured license number
		long procuredLicenseNumber = modelManager.getSelectedEntities()[0].getId();

		//instantiating Procured License and loading it
		ProcuredLicense procuredLicense = new ProcuredLicense();
		// The license is loaded from storage here because the buttons below depend on its type and
		// on the products already linked to it.
		procuredLicense.setId(procuredLicenseNumber);
		procuredLicense.load();
		
		//if an error occurred while loading, the
		//previous dialog is returned and instructed to show an error. 
		if(procuredLicense.hasError()) {
			// On a load error the user stays on the previous dialog, with its old messages
			// replaced by the load error, and no session state is changed.
			Dialog dialog = getPreviousDialog();
			dialog.setError(true);
			dialog.clearMessages();
			dialog.addMessage(procuredLicense.getMessage());
			modelObject = dialog;
			return;			
		}

		//storing procured license into session
		ProcuredLicense.storeProcuredLicense(userSession, procuredLicense);

		//creating query parameters
		QueryParameterMap queryParameters = new QueryParameterMap();
		//putting linked component ids list into parameters table
		queryParameters.put(QueryParameterType.GENERIC_ID_LIST, procuredLicense.getLinkedComponents());
		// The linked component ids are paired with the customer id, so the table only lists that
		// customer's components.
		queryParameters.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));

		//creating linked components selection table model
		modelManager.setTarget("ComponentByPLicense");
		SelectionTable linkedComponentTable = (SelectionTable) modelManager.createModel(queryParameters);
		//setting table title
		linkedComponentTable.setTitle("procuredLicensesAssignedProducts", new String[] {(new ComponentLevelEnumeration(userSession.getLocale())).getName(new Integer(procuredLicense.getTreeLevel()))});

		//retrieving dialog factory
		AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();

		//creating an empty dialog
		Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		//checking if IPLA bundle
		if (procuredLicense.isIPLAType()) {
			// An IPLA license gets separate add buttons for IBM and non-IBM products, so the two
			// kinds can be kept apart.
			tracer.trace("Selected license is of IPLA type.");
			//creating add products buttons for IPLA bundle
			Button addIBMProductsButton = new Button("addIBMProducts", "HtmlProcureLicensesAddIBMProductsFirst");
			Button addNonIBMProductsButton = new Button("addNonIBMProducts", "HtmlProcureLicensesAddNonIBMProductsFirst");
			//disabling one add button if there are products already
			//linked to this license
			if (procuredLicense.hasLinkedComponents()) {
				//only products of the same kind as the linked ones can be added
				if (procuredLicense.hasIBMProductsOnly()) {
					// Once products are linked, only the matching kind stays addable, so one
					// license never mixes IBM and non-IBM products.
					addNonIBMProductsButton.setEnabled(false);
				}
				else {
					addIBMProductsButton.setEnabled(false);
				}
			}
			//adding button to the dialog
			dialog.addWidget(addIBMProductsButton);
			dialog.addWidget(addNonIBMProductsButton);
		}
		else {
			tracer.trace("Selected license is not of IPLA type.");
			//creating generic add button
			Button addButton = new Button("add", "HtmlProcureLicensesAddProductsFirst");
			//adding button to the dialog
			dialog.addWidget(addButton);
		}
		//creating remove button
		Button removeButton = new Button("remove", "HtmlProcureLicensesRemoveProducts", (!linkedComponentTable.isEmpty()));
		//adding button to the dialog
		dialog.addWidget(removeButton);

		//defining actions buttons
		dialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false);
		// Finish submits the product list; close just goes back without submitting.
		dialogFactory.setButtonReply(dialog, "finish", "HtmlProcureLicensesSubmitProducts", true, false);

		//adding component table to the existing dialog
		dialog.addWidget(linkedComponentTable);

		modelObject = dialog;
	}
}
