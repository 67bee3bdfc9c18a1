/*
 * Builds the second page of the usage export: createFile and back replies, a search button, a
 * radio group choosing between two report criteria, and a selection table of nodes. The
 * constructor lists the month, range and year widget ids of the first page. execute sets
 * modelObject before calling finalizeService. It then builds the "ExportIbmUsage" table from the
 * session's query parameter map, so the table query sees whatever that call stored.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.AbstractExportIbmNodesSelectionAction;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

public class ExportIbmUsageNodesSelectionAction extends AbstractExportIbmNodesSelectionAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_e_i_n_s";

	/**
	 * ExportIbmUsageNodesSelectionAction constructor.
	 */
	public ExportIbmUsageNodesSelectionAction() {
		super(ACTION_ID, new String[] {
			"months",
			"monthsTimeRange",
			"endYear",
		});
	}

	/**
	 * execute
	 *
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	protected void execute() throws CmnException {

		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());

		factory.setButtonReply(dialog, "createFile", "HtmlIPLAReportExport");

		factory.setButtonReply(dialog, "back", "HtmlBack");
		dialog.removeWidget("generateReport");

		// The third constructor argument is set to true, unlike the plain two-argument buttons on
		// the other pages.
		dialog.addWidget(new Button("search", "HtmlHtmlExportIbmNodeSearch", true));

		factory.addWaitMessage(dialog);

		RadioGroup radioGroup = new RadioGroup("exportIbmReportCriterion");
		// Both criteria are added with true as their second argument.
		radioGroup.addRadioButton("changedCapacity", true);
		radioGroup.addRadioButton("capacityHigherThanMin", true);
		// Index 0 is the first button added, "changedCapacity", which becomes the default
		// criterion.
		radioGroup.select(0); // select first
		dialog.addWidget(radioGroup);

		modelObject = dialog;

		// store the query parameters before building the nodes table
		tracer.trace("forcing finalizeService() to store parameters.");

		// This call comes after modelObject is assigned and before the manager is created, so it
		// works on this dialog and fills the session map that the table query reads next.
		finalizeService();

		AbstractModelManager manager = AdminModelManager.createManager(userSession);
		manager.setTarget("ExportIbmUsage");
		// The table is built from the session's query parameter map as it stands after
		// finalizeService, not from a map built locally here.
		SelectionTable table = (SelectionTable) manager.createModel(DialogAction.getQueryParameterMap(userSession));
		table.setTitle("filteredNodes", null);
		dialog.addWidget(table);
	}

}
