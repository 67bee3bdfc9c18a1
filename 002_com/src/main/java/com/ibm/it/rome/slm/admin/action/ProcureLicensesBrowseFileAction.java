package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.FileUpload;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * Dialog where the user can browse a file to import.
 */
public class ProcureLicensesBrowseFileAction extends DialogAction implements StorableAction
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	/**
	 * The action ID
	 */
	protected static final String ACTION_ID = "ad_p_l_ee_b_f";

	/**
	 * Constructor
	 */
	public ProcureLicensesBrowseFileAction()
	{
		super(ACTION_ID,null);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.common.action.ControlAction#execute()
	 */
	final protected void execute() throws CmnException
	{
		AdminDialogFactory adf = AdminDialogFactory.getInstance();
		// Create the dialog
		Dialog dialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		// The dialog reply and "next" both lead to the import step.
		dialog.setDialogProperty("Reply","HtmlProcureLicenseImportFile");
		// Set the reply for each button.
		adf.setButtonReply(dialog, "back", "HtmlBack", false, false);
		adf.setButtonReply(dialog, "close", "HtmlBack", true, false);
		adf.setButtonReply(dialog, "next", "HtmlProcureLicenseImportFile");
		
		FileUpload file = new FileUpload("IMPORT_EE");
		// The upload is marked required, so the import step cannot be reached without choosing a
		// file.
		file.setRequired(true);
		
		// Add the FileUpload.
		dialog.addWidget(file);
		modelObject = dialog;
	}
}
