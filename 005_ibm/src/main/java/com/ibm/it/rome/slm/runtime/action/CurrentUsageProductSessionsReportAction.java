/*
 * Lists the sessions of the product selected in the product usage table. execute takes the first
 * selected entity as ComponentData and puts its id as the component id on a clone of the manager's
 * query parameters. It then retargets the manager to product session usage and builds the table,
 * titled with the component's name. buildDialog shows the table with export controls, or the
 * empty-results message, followed by the shared window buttons.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.model.RuntimeSelectionListFactory;
import com.ibm.it.rome.slm.runtime.report.ComponentData;

public class CurrentUsageProductSessionsReportAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$
	public static final String ACTION_ID = "rt_c_u_prd_ssn"; // $NON-NLS-1$

	/** Creates an instance of <code>CurrentUsageProductSessionsReportAction</code> */
	public CurrentUsageProductSessionsReportAction() {
		super(ACTION_ID, new String[] {"SelectionTable"}); // $NON-NLS-1$
	}

	protected void execute() throws CmnException {
		// Get the usg model manager
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);

		// Get the component from the selected entity of the product usg model
		manager.selectModel("ProductUsg"); // $NON-NLS-1$
		// The source is the ProductUsg model, as in the license report, but the entity is cast to
		// ComponentData to reach its name for the title; another entity type makes the cast fail.
		ComponentData component = (ComponentData)manager.getSelectedEntities()[0];
		Long componentId = new Long(component.getId());

		// Create a clone of the parameters
		QueryParameterMap parameters = (QueryParameterMap)manager.getParameters().clone();
		// The clone keeps the component id out of the manager's own parameter map.
		parameters.put(QueryParameterType.COMPONENT_ID, componentId);

		manager.setTarget("ProductSessionUsg"); // $NON-NLS-1$

		Table sessionTable = (Table)manager.createModel(parameters);
		sessionTable.setTitle("currentUsageProductSessionTable", new String[] {component.getName()}); // $NON-NLS-1$
		sessionTable.setXmlTagElement("xmlTagProductSession"); // $NON-NLS-1$
		// Only the product usage step goes into the history, matching the license report, which
		// drills down from the same table.
		manager.createTaskHistory(new String[] {"ProductUsg"}, userSession); // $NON-NLS-1$
		modelObject = buildDialog(sessionTable);
	}

	protected Dialog buildDialog(Table sessionTable) {
		Dialog dialog = new Dialog(ACTION_ID);

		// Empty results give the warning instead of the table and export widgets; the window
		// buttons are still added.
		if (sessionTable.isEmpty()) {
			// The results are empty
			dialog.addMessage(new SlmMessage("CODWI8703W", null, null, null)); // $NON-NLS-1$
		}
		else {
			dialog.addWidget(sessionTable);

			dialog.addWidget(new Button("exportData", "HtmlReportExport", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new RuntimeSelectionListFactory(userSession).createExportList("exportType")); // $NON-NLS-1$
		}

		CurrentUsageProductReportAction.addWindowLevelButtons(dialog);
		return dialog;
	}
}
