package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

/**
 * Supports generation of a xml export report.<br>
 * According to the export type chosen in the stored dialog, the output dialog holds
 * either the complete export model or the export model of the selected model manager.
 */
public class ReportExportAction extends DialogAction implements StorableAction {
	
	/** Copyright notice */
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor Ltd 2001-2002. All rights reserved.";
		
	/** Action unique identifier for this action. */
	public static final String ACTION_ID = "cmn_r_e";

	/**
	 * Constructor.
	 */
	public ReportExportAction() {
		// Each argument is also a validation name, through the two-argument constructor.
		super(ACTION_ID, new String[] {
			"exportType",
			"TARGET_ID",
			"MANAGER_ID"});
	}

	/**
	 * The <code>ReportExportAction</code> registers the xml export
	 * file container to the user session and builds the output dialog
	 * holding the export model chosen by the user.
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		FileContainer aFileContainer =
			new FileContainer("XmlExport",
				DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "xmlExportFile"));
		// The short cast sets the file size dimension to 1.
		aFileContainer.setFileSizeDimension((short) 1);
		// registers the file container to the user session
		FileContainer.setFileContainer(aFileContainer.getFileContainerName(), aFileContainer, userSession);

		// builds the output dialog named after this action
		Dialog dialog = UserSessionMemento.getMemento(userSession).getDialog();
		Dialog outputDialog = new Dialog(ACTION_ID);
		String managerId = getArgumentValues(getIndexOfArgumentName("MANAGER_ID"))[0];
		// The manager is chosen by the MANAGER_ID argument, and the model by TARGET_ID, before
		// either export model is read.
		AbstractModelManager theManager = AbstractModelManager.getManager(userSession, managerId);
		theManager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]);
		SelectionList selOutput = (SelectionList) dialog.getWidget("exportType");
		// Only the first selected value is read, so the selection must not be empty.
		Object[] selectedValues = selOutput.getSelectedValues() ; 
		// Only the value "Document" picks the complete model; any other value picks the selected
		// model.
		if(((String) selectedValues[0]).equals("Document")) {
			outputDialog.addWidget((Widget) theManager.getExportCompleteModel());
		} else {
			outputDialog.addWidget((Widget) theManager.getExportModel());
		}
		modelObject = outputDialog;
	}
}
