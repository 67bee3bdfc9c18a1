/*
 * Builds the current-usage license table for the product the user picked in the product usage
 * table, and wraps it in a dialog. execute reads the first selected entity of the session's
 * product usage model, adds its id as the component id to a copy of the manager's query
 * parameters, switches the manager target to license usage and lets it create the table.
 * buildDialog then shows either the table with its row and export controls or an empty-results
 * message, followed by the window buttons shared through CurrentUsageProductReportAction.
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
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.model.RuntimeSelectionListFactory;

public class CurrentUsageLicenseReportAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$
	public static final String ACTION_ID = "rt_c_u_lic"; // $NON-NLS-1$

	/** Creates an instance of <code>CurrentUsageLicenseReportAction</code> */
	public CurrentUsageLicenseReportAction() {
		super(ACTION_ID, new String[] {"SelectionTable"}); // $NON-NLS-1$
	}

	protected void execute() throws CmnException {
		// Get the usg model manager
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);

		// Get the component from the selected entity of the product usg model
		manager.selectModel("ProductUsg"); // $NON-NLS-1$
		// Only the first selected entity is used; the ProductUsg model needs at least one
		// selection or indexing [0] throws.
		Long componentId = new Long(manager.getSelectedEntities()[0].getId());

		// Create a clone of the parameters
		QueryParameterMap parameters = (QueryParameterMap)manager.getParameters().clone();
		// Writing into the clone keeps the component id out of the manager's own parameter map.
		parameters.put(QueryParameterType.COMPONENT_ID, componentId);

		// Set before createModel, so the model created is the license usage one.
		manager.setTarget("LicenseUsg"); // $NON-NLS-1$

		SelectionTable licenseTable = (SelectionTable)manager.createModel(parameters);
		licenseTable.setTitle("currentUsageLicenseTable", null); // $NON-NLS-1$
		licenseTable.setXmlTagElement("xmlTagLicense"); // $NON-NLS-1$

		manager.createTaskHistory(new String[] {"ProductUsg"}, userSession); // $NON-NLS-1$

		modelObject = buildDialog(licenseTable);
	}

	protected Dialog buildDialog(SelectionTable licenseTable) {
		Dialog dialog = new Dialog(ACTION_ID);

		// An empty table yields only the warning message; no table, export list or row buttons are
		// added, but the window-level buttons below still are.
		if (licenseTable.isEmpty()) {
			// The results are empty
			dialog.addMessage(new SlmMessage("CODWI8703W", null, null, null)); // $NON-NLS-1$
		}
		else {
			dialog.addWidget(licenseTable);
			dialog.addWidget(new Button("licenseSession", "CU_07", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new Button("resetAllHWM", "CU_09", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new Button("resetSelectedHWM", "CU_08", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new Button("exportData", "HtmlReportExport", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new RuntimeSelectionListFactory(userSession).createExportList("exportType")); // $NON-NLS-1$
		}

		// Appended after the content widgets in both the empty and the non-empty case.
		CurrentUsageProductReportAction.addWindowLevelButtons(dialog);

		return dialog;
	}
}
