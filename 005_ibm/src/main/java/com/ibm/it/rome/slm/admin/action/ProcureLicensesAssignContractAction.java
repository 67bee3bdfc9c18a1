package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

/**
 * This class represents the request to assign a contract to the selected
 * procured license.
 * 
 */

public class ProcureLicensesAssignContractAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

	/**
	 * Constant used as identifier of this action.
	 * */
	protected static final String ACTION_ID = "ad_p_l_a_c";

	/**
	 * ProcureLicensesAssignContractAction constructor.
	 * */
	public ProcureLicensesAssignContractAction() {
		super(ACTION_ID, new String[] {"SelectionTable"});
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		//retrieving dialog factory
		AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();

		//creating empty dialog
		Dialog dialog = dialogFactory.createDefaultReportDialog("CONTRACTS", userSession.getLocale());

		//retrieving model manager
		AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);

		//selecting model
		modelManager.selectModel("ProcuredLicense");

		//retrieving currently procured license number
		long procuredLicenseNumber = modelManager.getSelectedEntities()[0].getId();
		// Only the first selected entity is used; with several selected, the rest are ignored, and
		// with none the array access fails before anything is stored.
		tracer.trace("Storing procured license with id [{0}].", Long.toString(procuredLicenseNumber));
		//instantiating ProcuredLicense and setting key
		ProcuredLicense procuredLicense = new ProcuredLicense();
		// Only the id is set and nothing is loaded, so the license stored in the session carries
		// just its key for the contract search that follows.
		procuredLicense.setId(procuredLicenseNumber);
		//storing selected license
		ProcuredLicense.storeProcuredLicense(userSession, procuredLicense);

		//creating selection list containing contract types
		AdminSelectionListFactory selListFactory = new AdminSelectionListFactory(userSession);
		// The contract type list is marked required and given an "all" entry, so the user can
		// search across every contract type without picking one.
		SelectionList contractTypeList = selListFactory.createContractTypeList("contractType");
		contractTypeList.setEnabled(true);
		contractTypeList.setRequired(true);
		contractTypeList.setAllEntry(DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "allContractTypes"));
		//setting default selection
		contractTypeList.setDefaultSelection();
		//adding contract type list to the dialog
		dialog.addWidget(contractTypeList);

		//Creating Contract Supplier Text Field
		TextField contractSupplier = new TextField("contractSupplier");
		// The supplier field is optional; leaving it blank does not block the search.
		contractSupplier.setEnabled(true);
		contractSupplier.setRequired(false);
		//Defining Text Field length
		contractSupplier.setMaxLength(40);
		//adding Contract Supplier TextField to the dialog
		dialog.addWidget(contractSupplier);

		//Creating search button
		Button searchButton = new Button("search", "HtmlProcureLicensesSearchContract");
		searchButton.setEnabled(true);
		//adding search button to the dialog
		dialog.addWidget(searchButton);

		//creating empty selection table model
		modelManager.setTarget("ProcuredLicenseSearchContract");
		// The table starts empty because the rows are only filled when the search button runs the
		// contract search.
		SelectionTable contractsTable = (SelectionTable) modelManager.createEmptyModel();
		//adding empty Selection Table to existing dialog
		dialog.addWidget(contractsTable);
		contractsTable.setTitle("manageContractsContracts", null);

		//defining dialog buttons
		dialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false);
		// Cancel leads to the home page, whereas close only goes back to the previous page.
		dialogFactory.setButtonReply(dialog, "cancel", "HtmlHome", true, false);

		//removing report button from the dialog
		dialog.removeWidget("generateReport");

		// Whatever is left in modelObject is what gets rendered, so this must be the last step.
		modelObject = dialog;
	}
}
