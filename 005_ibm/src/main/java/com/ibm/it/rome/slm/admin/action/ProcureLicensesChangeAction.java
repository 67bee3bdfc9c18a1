package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;

/**
 * This class represents the request to modify a license that has already been
 * stored into the database.
 * 
 */
public final class ProcureLicensesChangeAction extends ProcureLicensesCreateAction {

	/**
	 * Constant actionID, used as identifier of this action.
	 */
	protected static final String ACTION_ID = "ad_p_l_ch";

	// --------------------------------------------------------------------------
	// PUBLIC INTERFACE
	// --------------------------------------------------------------------------
	/**
	 * ProcureLicensesChangeAction constructor.
	 */
	public ProcureLicensesChangeAction() {
		// This goes through the role-taking constructor, so it passes a wildcard role list instead
		// of the create action's null.
		super(ACTION_ID, Action.WILD_CARD);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		// The parent builds the whole tabbed dialog, including the "ok" button. Only the target of
		// that button is changed here, to submit an update instead of a create.
		super.execute();
		//retrieving the "ok" button
		Dialog dialog = (Dialog) modelObject;
		Button button = (Button) dialog.getWidget("ok");
		button.setName("HtmlProcureLicensesSubmit");
	}

	/**
	 * Loads the procured license selected in the list from the database, in place of the new one
	 * of the create action.
	 */
	public void doHelperService(ProcureLicensesActionsHelper helper) throws CmnException {
		helper.retrieveLicense(userSession);
	}
}
