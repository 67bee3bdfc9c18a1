/*
 * Produces the top-level current-usage product table from the query parameter map held in the user
 * session and builds its dialog. execute sets the manager target to product usage and creates the
 * table. buildDialog adds the table with buttons for product sessions, license usage,
 * high-water-mark resets and export, or an empty-results warning. addWindowLevelButtons is public
 * and static, and the license, license-session and product-session report actions call it to
 * append the same back, next, cancel, close and generate-report buttons.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.runtime.model.RuntimeSelectionListFactory;

public class CurrentUsageProductReportAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$
	public static final String ACTION_ID = "rt_c_u_prd"; // $NON-NLS-1$

	/** Creates an instance of <code>CurrentUsageProductReportAction</code> */
	public CurrentUsageProductReportAction() {
		super(ACTION_ID, new String[] {"usersSelection", "userName", "SelectionTable"}); // $NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
	}

	protected void execute() throws CmnException {
		// No component or license id is added here, unlike the drill-down actions; the table is
		// built from the session's map as it is.
		QueryParameterMap parameters = getQueryParameterMap(userSession);
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		manager.setTarget("ProductUsg"); // $NON-NLS-1$

		SelectionTable productTable = (SelectionTable)manager.createModel(parameters);
		productTable.setTitle("currentUsageProductTable", null); // $NON-NLS-1$
		productTable.setXmlTagElement("xmlTagProduct"); // $NON-NLS-1$
		// No task history is written at this level, unlike the drill-down reports.
		modelObject = buildDialog(productTable);
	}

	protected Dialog buildDialog(SelectionTable productTable) {
		Dialog dialog = new Dialog(ACTION_ID);

		// An empty table gets only the warning; the table, its five buttons and the export list
		// are skipped.
		if (productTable.isEmpty()) {
			// The results are empty
			dialog.addMessage(new SlmMessage("CODWI8703W", null, null, null)); // $NON-NLS-1$
		}
		else {
			dialog.addWidget(productTable);
			dialog.addWidget(new Button("productSession", "CU_05", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new Button("licenseUsage", "CU_06", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new Button("resetAllHWM", "CU_09", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new Button("resetSelectedHWM", "CU_08", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new Button("exportData", "HtmlReportExport", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new RuntimeSelectionListFactory(userSession).createExportList("exportType")); // $NON-NLS-1$
		}

		addWindowLevelButtons(dialog);


		return dialog;
	}

	/**
	 * Every report buildDialog shown calls this last, for both empty and non-empty results. Back
	 * and next are added disabled, and generate report is added disabled with no reply.
	 */
	public static void addWindowLevelButtons(Dialog dialog) {
		// Add a disabled back button
		dialog.addWidget(new Button("back", null, false)); // $NON-NLS-1$

		// Force the next to be disabled
		dialog.addWidget(new Button("nextPrivacyPolicyDisabled", null, false)); // $NON-NLS-1$

		// Add the home button
		dialog.addWidget(new Button("cancel", "HtmlHome", true)); // $NON-NLS-1$ $NON-NLS-2$
		// Cancel and close are both enabled, so the user can leave even an empty report.
		dialog.addWidget(new Button("close", "HtmlBack", true)); // $NON-NLS-1$ $NON-NLS-2$

		dialog.addWidget(new Button("generateReport", null, false)); // $NON-NLS-1$
	}
}
