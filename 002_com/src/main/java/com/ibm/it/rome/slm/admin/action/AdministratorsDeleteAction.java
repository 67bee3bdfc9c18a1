/*
 * Deletes the administrator account picked in the session's selection table and returns a dialog
 * reporting the result. The action reads the selected entity through the session's
 * AdminModelManager, builds an AdministratorModelObject holding only that id and the session
 * locale, and calls delete on it. Whatever the outcome, the model's message is shown and the close
 * button leads to HtmlAccountsFirst; the transaction flag only decides which trace line is
 * written.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.report.EntityData;

public class AdministratorsDeleteAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_m_a_d";

	public AdministratorsDeleteAction() {
		super(ACTION_ID, new String[] { "SelectionTable" });
	}

	public void execute() throws CmnException {
		AdminDialogFactory adminDialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = adminDialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		adminDialogFactory.setButtonReply(dialog, "close", "HtmlAccountsFirst", true, false);
		
		AdminModelManager adminModelManager = (AdminModelManager) AdminModelManager.getManager(userSession);
		adminModelManager.selectModel("Administrator");
		// Only the first selected entity is used, so this expects at least one row to be selected
		// in the "Administrator" model chosen just above.
		EntityData[] selectedAdministrators = adminModelManager.getSelectedEntities();
		tracer.trace("Selected administrator Id {0} retrieved.", selectedAdministrators[0].getId());
		
		AdministratorModelObject administratorModelObject = new AdministratorModelObject();
		administratorModelObject.setId(new Long(selectedAdministrators[0].getId()));
		administratorModelObject.setLocale(userSession.getLocale());
		administratorModelObject.delete();
		
		dialog.addMessage(administratorModelObject.getMessage());
		if (administratorModelObject.isTransactionExecuted()) {
			tracer.trace("Transaction with database succesfully executed.");
		} else {
			tracer.trace("Transaction with database failed.");
		}
		
		modelObject = dialog;
	}

}
