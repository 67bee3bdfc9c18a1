/*
 * Shows the products that use the license picked in the compliance report table. execute takes the
 * first selected row of the LicensesComplianceReport model and adds its id to the query parameters
 * as LICENSE_ID. It then builds a LicensesComplianceProdUsage table from those parameters, so the
 * report must be built and a row selected beforehand.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Display a detailed list of products using a license.
 *
 */
public class LicensesComplianceProdUsageAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	public final static String ACTION_ID = "ad_l_c_pu";

	/**
	 * Class constructor.
	 */
	public LicensesComplianceProdUsageAction() {
		super(ACTION_ID, new String[] {"SelectionTable"});
	}

	/**
	 * Builds the dialog model
	 *
	 * The dialog will be:
	 * <ul>
	 * <li><code>ad_l_c_pu</code> (product usage dialog).</li>
	 * </ul>
	 */
	protected void execute() throws CmnException {
		final AdminDialogFactory adf = AdminDialogFactory.getInstance();

		Dialog dialog = adf.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
		adf.setButtonReply(dialog, "close", "HtmlBack");

		Table table;
		final AbstractModelManager adminModelMgr = AbstractModelManager.getManager(userSession);
		adminModelMgr.selectModel("LicensesComplianceReport");
		final Object[] entities = adminModelMgr.getSelectedEntities();
		// Only the first selected entity is used, so at least one row must be selected. The cast
		// requires the report rows to be AvailableLicenseData.
		final AvailableLicenseData data = (AvailableLicenseData) entities[0];
		final Long licenseId = new Long(data.getId());

		// The target is switched only after the selection has been read, so createModel now builds
		// the product usage model rather than the report.
		adminModelMgr.setTarget("LicensesComplianceProdUsage");
		final QueryParameterMap parameters = getQueryParameterMap(userSession);
		parameters.put(QueryParameterType.LICENSE_ID, licenseId);

		table = (Table) adminModelMgr.createModel(parameters);
		final boolean isEmpty = table.isEmpty();
		if (isEmpty) {
			dialog.addMessage(new SlmMessage("CODWI8703W", null));
		}
		else {
			// The title includes the license's software name. The task history, with the report as
			// its prerequisite, is recorded only when rows exist.
			table.setTitle("licensesComplianceProdUsage", new Object[] {data.getSoftwareName()});
			final String[] prerequisite = new String[]{ "LicensesComplianceReport" };
            adminModelMgr.createTaskHistory(prerequisite, userSession);
			dialog.addWidget(table);
		} //if

		// Unlike the report dialog, export and ReportingTask are set here even when the table is
		// empty.
		adf.setButtonReply(dialog, "exportData", "E_B_R_R");
		dialog.setDialogProperty("ReportingTask",  "license_compliance");
		modelObject = dialog;
	} //execute
}
