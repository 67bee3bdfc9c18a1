package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Dialog to ask for Division name in order to get list of filtered Divisions.
 */
public class ScheduleInstallsDivisionFilteringAction extends DialogAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Action ID
	 */
	public static final String ACTION_ID = "ad_s_i_s_01";

	public ScheduleInstallsDivisionFilteringAction() {
		// "divisionName" is the only widget listed for this action, the filter typed on the first
		// page.
		super(ACTION_ID, new String[] { "divisionName" });
	}
	/**
	 * Executes the action
	 */
	protected void execute() throws CmnException {

		// Reuses the dialog already built by the first scheduling step instead of making a new
		// one.
		Dialog d = (Dialog)getModelObject();
		Button next = (Button)d.getWidget("next");
		// "next" is enabled again on every search, since an earlier empty result may have disabled
		// it.
		next.setEnabled(true); // Set the button enabled

		// Retrieve the actual typed division name, if any
		TextField divisionNameTextField = (TextField)d.getWidget("divisionName");
		String autoDivisionName = divisionNameTextField.getValue();

		// Get model manager and select the target model
		AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
		tracer.debug("Selecting model to create new table...");
		modelManager.selectModel("DivisionsForScheduling");

		// Get the query parameter map
		QueryParameterMap parameters = getQueryParameterMap(userSession);
		// Set the division name
		parameters.put(QueryParameterType.DIVISION_NAME, ((autoDivisionName.trim().equals(""))? null : autoDivisionName.trim()));
		// Create the model table
		SelectionTable divisions = (SelectionTable) modelManager.createModel(parameters);
		divisions.setTitle("scheduleInstallsDivisions", null);
		// The division table from the new search is added to the reused dialog.
		d.addWidget(divisions);

		// Messages are cleared so that an earlier "not found" message does not stay after a search
		// that finds rows.
		d.clearMessages();
		// If no divisions have been found show a message on page
		if (divisions.isEmpty()) {
			d.addMessage(new SlmMessage("CODWI8700E", null));
			next.setEnabled(false);
		}

		modelObject = d;
	}
}
