package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;

/**
 * Class to show the division list with a division name filter in Schedule Software Inventory flow.
 */
public class ScheduleInstallsFirstAction extends DialogAction implements StorableAction {

	/**
	 * Shares ACTION_ID with ScheduleInstallsDivisionFilteringAction, which reuses this dialog.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Action ID
	 */
	public static final String ACTION_ID = "ad_s_i_s_01";

	public ScheduleInstallsFirstAction() {
		super(ACTION_ID, null);
	}
	/**
	 * Executes the action
	 */
	protected void execute() throws CmnException {
		final String METHOD_NAME = "execute";
		tracer.entry(METHOD_NAME);

		// Get the AdminDialogFactory instance and create the dialog that will be displayed
		AdminDialogFactory adf = AdminDialogFactory.getInstance();
		Dialog dialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		// Sets up the query parameter map before this action reads it; the false argument is
		// passed as in the other first steps.
		initQueryParameterMap(userSession, false);
		QueryParameterMap parameters = getQueryParameterMap(userSession);

		// Creates a new model manager for the session, which the filtering step later gets back
		// with getManager.
		AdminModelManager mm = AdminModelManager.createManager(userSession);
		mm.setTarget("DivisionsForScheduling");

		SelectionTable table = (SelectionTable) mm.createModel(parameters);
		table.setTitle("scheduleInstallsDivisions", null);
		// If no divisions have been found show a message on page
		if (table.isEmpty()) {
			tracer.debug("There are no divisions");
			dialog.addMessage(new SlmMessage("CODWI8942W", null));
		} else {
			// Create a TextField
			TextField tf = new com.ibm.it.rome.common.model.TextField("divisionName");
			tf.setMaxLength(40);
			tf.setRequired(false);

			dialog.addWidget(table);
			dialog.addWidget(tf);

			adf.setButtonReply(dialog, "next", "HtmlSoftwareInventorySchedulingSecond");
			adf.setButtonReply(dialog, "search", "HtmlScheduleSoftwareScansDivisionFiltering");
		}

		modelObject = dialog;

		tracer.exit(METHOD_NAME);
	}
}
