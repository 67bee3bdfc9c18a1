package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;

/**
 * Action to support the selection of ibm nodes to export.
 */
public class ExportIbmNodeFilteringAction extends AbstractExportIbmNodesSelectionAction {
	
	/** Copyright notice */
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor Ltd 2001-2002. All rights reserved.";

	/** Action unique identifier for this action. */
	protected static final String ACTION_ID = "ad_e_i_n_f";

	/**
	 * The selection table is copied into the dialog but not validated; only the four filter fields
	 * are checked.
	 */
	public ExportIbmNodeFilteringAction() {
		super(ACTION_ID,
			new String[] {
				"months",
				"monthsTimeRange",
				"endYear",
				"exportIbmReportCriterion",
				"SelectionTable"},
			new String[] {
				"months",
				"monthsTimeRange",
				"endYear",
				"exportIbmReportCriterion"});
	}

	/**
	 * The action logic builds the selection table of the filtered nodes
	 * from the query parameters of the user session and adds it to the
	 * dialog, together with a wait message and, when the table is empty,
	 * a warning message.
	 * 
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute
	 */
	protected void execute() throws CmnException {
		// The validated previous dialog is reused and extended, so it must exist; a null model
		// object would fail at addWidget.
		Dialog currentDialog = (Dialog)getModelObject();

		// This throws when initQueryParameterMap has not run for the session.
		QueryParameterMap queryParameterMap = DialogAction.getQueryParameterMap(userSession);

		AbstractModelManager manager = AbstractModelManager.getManager(userSession);

		// create the selection table of the filtered nodes and set its title
		SelectionTable selectionTable = (SelectionTable) manager.createModel(queryParameterMap);
		// The title is set before the table is added to the dialog.
		selectionTable.setTitle("filteredNodes", null);

		// Messages are cleared after the table is added, so only the wait message and the optional
		// warning remain.
		currentDialog.addWidget(selectionTable);

		// replace the dialog messages with the wait message
		currentDialog.clearMessages();
		AdminDialogFactory.getInstance().addWaitMessage(currentDialog);
		
		// sets a warning message in case of an empty selection table
		if (selectionTable.isEmpty()) {
			// The warning is added after the wait message, so both are shown when no node matches.
			currentDialog.addMessage(new SlmMessage("CODWI8708W", null));
		}
		
		modelObject = currentDialog;		
	}
}
