package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

public class UnlicensedUsageReportAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_u_u_r";

	public UnlicensedUsageReportAction() {

		super(ACTION_ID, WILD_CARD);
	}

	protected void execute() throws CmnException {

		// Dialog creation
		AdminDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
		modelObject = dialog;

		// The previous dialog must be the filter page, because its inventoryDetailLevel radio
		// group is read below.
		Dialog prevDialog = getPreviousDialog();
		// Button "back" creation (by default enabled)
		factory.setButtonReply(dialog, "back", "HtmlBack");

		// Create model manager and selection table
		AbstractModelManager manager = AdminModelManager.createManager(userSession);
		manager.setTarget("UnlicensedUsage");
		// The query map was filled by the filter page's finalizeService.
		SelectionTable table = (SelectionTable) manager.createModel(getQueryParameterMap(userSession));

		// Table display properties
		table.setTitle("UnlicensedUsage", null);
		dialog.addWidget(table);

		// Disable table if inventory is never full (low details); enable table
		// otherwise
		RadioGroup detailGroup = (RadioGroup) prevDialog.getWidget("inventoryDetailLevel");
		String detailLevelString = detailGroup.getSelectedId();
		// Rows are selectable only with full details. Low-detail data has no per-use rows for the
		// detail report to open.
		table.setEnabled(detailLevelString.equals("fullDetails"));

		// "View Details" needs both a selectable table and at least one row, because the detail
		// action reads the first selected row.
		boolean detailsEnabled = detailLevelString.equals("fullDetails") && !table.isEmpty();
		// Button "View Details"
		dialog.addWidget(new Button("viewDetails", "HtmlUnlicensedUsageDetailReport", detailsEnabled));

		// Remove Download and Close button (if any)
		// viewDetails and back are sufficient
		dialog.removeWidget("close");
		dialog.removeWidget("browseReport");

		// If empty result don't show export button
		// incidently add Warning message
		if (table.isEmpty()) {
			// Add message
			dialog.addMessage(new SlmMessage("CODWI8703W", null));
		} else {
			// Add export button
			factory.setButtonReply(dialog, "exportData", "E_B_R_R");
			// and DB task
			dialog.setDialogProperty("ReportingTask", "unlicensed_use");
		}

		return;
	}

}
