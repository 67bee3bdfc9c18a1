/*
 * Shows the sessions of the license selected in the license usage table. execute casts the first
 * selected entity to LicenseData, puts its id as the license id on a clone of the manager's query
 * parameters, retargets the manager to license session usage and builds the table. The table title
 * carries the license's reference code and software name. buildDialog adds the table and export
 * controls, or an empty-results message, then the common window buttons.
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
import com.ibm.it.rome.slm.runtime.report.LicenseData;

public class CurrentUsageLicenseSessionsReportAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$
	public static final String ACTION_ID = "rt_c_u_lic_ssn"; // $NON-NLS-1$

	/** Creates an instance of <code>CurrentUsageLicenseSessionsReportAction</code> */
	public CurrentUsageLicenseSessionsReportAction() {
		super(ACTION_ID, new String[] {"SelectionTable"}); // $NON-NLS-1$
	}

	protected void execute() throws CmnException {
		// Get the usg model manager
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);

		// Get the license from the selected entity of the license usg model
		manager.selectModel("LicenseUsg"); // $NON-NLS-1$
		// The first selected LicenseUsg entity must be a LicenseData or the cast fails, and an
		// empty selection makes [0] throw.
		LicenseData license = (LicenseData)manager.getSelectedEntities()[0];
		Long licenseId = new Long(license.getId());

		// Create a clone of the parameters
		QueryParameterMap parameters = (QueryParameterMap)manager.getParameters().clone();
		// Put into the clone only, so the manager's own parameter map stays without a license id.
		parameters.put(QueryParameterType.LICENSE_ID, licenseId);

		manager.setTarget("LicenseSessionUsg"); // $NON-NLS-1$

		Table licenseSessionTable = (Table)manager.createModel(parameters);
		// The two strings fill the title's parameters in this order: reference code, then software
		// name.
		licenseSessionTable.setTitle(
			"currentUsageLicenseSessionTable", // $NON-NLS-1$
			new String[] {license.getRefCode(), license.getSoftwareName()}
		);

		licenseSessionTable.setXmlTagElement("xmlTagLicenseSession"); // $NON-NLS-1$
		// The history lists both earlier steps, product usage then license usage, one level deeper
		// than the license report's history.
		manager.createTaskHistory(new String[] {"ProductUsg", "LicenseUsg"}, userSession); // $NON-NLS-1$ $NON-NLS-2$
		modelObject = buildDialog(licenseSessionTable);
	}

	protected Dialog buildDialog(Table licenseSessionTable) {
		Dialog dialog = new Dialog(ACTION_ID);

		// Unlike the license table, the session table gets no reset or drill-down buttons, only
		// the export controls.
		if (licenseSessionTable.isEmpty()) {
			// The results are empty
			dialog.addMessage(new SlmMessage("CODWI8703W", null, null, null)); // $NON-NLS-1$
		}
		else {
			dialog.addWidget(licenseSessionTable);

			dialog.addWidget(new Button("exportData", "HtmlReportExport", true)); // $NON-NLS-1$ $NON-NLS-2$
			dialog.addWidget(new RuntimeSelectionListFactory(userSession).createExportList("exportType")); // $NON-NLS-1$
		}

		CurrentUsageProductReportAction.addWindowLevelButtons(dialog);

		return dialog;
	}
}
