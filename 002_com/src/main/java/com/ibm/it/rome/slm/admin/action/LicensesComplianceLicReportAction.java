/*
 * Shows the license compliance table built from the query parameters that the filter dialog's
 * finalizeService stored for the session. The export button and the product usage link become
 * usable only when the table has rows.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;

import java.util.Locale;

/**
 *
 * Display a preliminary license compliance report.
 */
public class LicensesComplianceLicReportAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	public final static String ACTION_ID = "ad_l_c_r";

	/**
	 * Class constructor
	 */
	public LicensesComplianceLicReportAction() {
		// Lists the filter dialog's widget ids, including the day, month and year subfields of
		// each date group.
		super(ACTION_ID, new String[] {	"licenseReference", "licenseName",
			"startDate", "startYear", "startMonth", "startDay",
			"stopDate", "stopYear", "stopMonth", "stopDay",
			"endDate", "dateDay", "dateMonth", "dateYear",
			"licenseType",
			"licenseOrderBy",
			"licenseSelection",
			"hWM"
		});
	} //LicensesComplianceLicReportAction

	/**
	 * Builds the dialog model
	 */
	protected void execute() throws CmnException {
		final AdminDialogFactory adf = AdminDialogFactory.getInstance();

		Dialog dialog = adf.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
		adf.setButtonReply(dialog, "close", "HtmlBack");
		final QueryParameterMap parameters = getQueryParameterMap(userSession);

		final AdminModelManager adminModelMgr = AdminModelManager.createManager(userSession);
		// The target name chooses which model createModel builds.
		// LicensesComplianceProdUsageAction later selects this same model by name to read the
		// chosen row.
		adminModelMgr.setTarget("LicensesComplianceReport");

		final Locale locale = userSession.getLocale();
		final SelectionTable table = (SelectionTable) adminModelMgr.createModel(parameters);
		table.setTitle("licensesComplianceReport", null);
		dialog.addWidget(table);

		final boolean isEmpty = table.isEmpty();
		// An empty result adds warning CODWI8703W and leaves out both the export button and the
		// ReportingTask property.
		if (isEmpty) {
			dialog.addMessage(new SlmMessage("CODWI8703W", null));
		}
		else {
			adf.setButtonReply(dialog, "exportData", "E_B_R_R");
			dialog.setDialogProperty("ReportingTask",  "license_compliance");
		} //if

		// The viewProductsUse button, bound to LC_pu, is enabled only when the table has rows.
		dialog.addWidget(new Button("viewProductsUse", "LC_pu", !isEmpty, locale));

		modelObject = dialog;
	} //execute
} //LicensesComplianceLicReportAction
