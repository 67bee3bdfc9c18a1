/*
 * Builds the drill-down report for one product chosen in the unlicensed-usage table. It reads the
 * first selected entity from the session's model manager and stores its id as COMPONENT_ID in the
 * session query parameter map. It then builds the detail table from that map and adds a one-row
 * product summary table. The dialog ends with a warning when the detail table is empty, and
 * otherwise with the export button and the reporting-task property. It depends on an earlier step
 * having left a selection in the "UnlicensedUsage" model of the same session manager.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.ProductType;
import com.ibm.it.rome.slm.system.SlmException;

public class UnlicensedUsageDetailReportAction extends DialogAction implements StorableAction  {

	static final String COPYRIGHT =
	"(C) Copyright IBM Corporation 2007. All rights reserved.";
   	public static final String ACTION_ID = "ad_u_u_d_r";

	public UnlicensedUsageDetailReportAction() {
		super(ACTION_ID, DialogAction.WILD_CARD);
	}

	protected void execute() throws CmnException {
		AdminDialogFactory factory = AdminDialogFactory.getInstance();

		Dialog dialog = factory.createDefaultReportDialog(ACTION_ID,userSession.getLocale());
		modelObject = dialog;

		//Button "back" creation (by default enabled)
		factory.setButtonReply(dialog, "back", "HtmlBack");

		//Get model manager and selected component
		AbstractModelManager manager = AdminModelManager.getManager(userSession);
		// Selecting the model first makes getSelectedEntities return the rows picked in the
		// unlicensed-usage table, not those of another model the manager holds.
		manager.selectModel("UnlicensedUsage");
		// Only the first selected entity is used; an empty selection array would throw
		// ArrayIndexOutOfBoundsException here.
		EntityData selectedComponent = manager.getSelectedEntities()[0];
		// The id goes into the same session map that createModel reads below, so the detail query
		// covers only this component.
		getQueryParameterMap(userSession).put(QueryParameterType.COMPONENT_ID, new Long(selectedComponent.getId()));

		//Table creation and addition (with unlicensedDetailUsage entity)
		manager.setTarget("UnlicensedDetailUsage");
		// createModel builds the model for the target set just above, so the table holds detail
		// rows, not the summary rows selected earlier.
		Table table = (Table)manager.createModel(getQueryParameterMap(userSession));
		table.setTitle("UnlicensedDetailUsage",null);
		table.setId("UnlicensedDetailUsage");
		dialog.addWidget(table);

		//Add selected product summary table
		fillProductSummaryTable(dialog, selectedComponent);

		//Remove download and close buttons
		dialog.removeWidget("close");
		dialog.removeWidget("browseReport");

		//Add warning message instead of export button in case of empty result
		if (table.isEmpty()){
			// The export button and the ReportingTask property are added only in the else branch,
			// so an empty detail report offers no export.
			dialog.addMessage(new SlmMessage("CODWI8703W", null));
		} else{
			//Add the export button and DB task
			factory.setButtonReply(dialog, "exportData", "E_B_R_R");
			dialog.setDialogProperty("ReportingTask", "unlicensed_use");
		}

		return;
	}

	/**
	 * Adds a one-row table summarizing name, vendor and type of the selected product.
	 */
	private void fillProductSummaryTable(Dialog dialog,
			EntityData selectedComponent) throws SlmException {
		String[] columnIds = {"productName", "productVendor", "productType"};
		Table table = new Table(columnIds);
		table.setTitle("UnlicensedProductSummary", new Object []{});
		table.setId("UnlicensedProductSummary");
		Component component = new Component();
		component.load(selectedComponent.getId());
		// Name and version are joined with a single space; for example, name "Foo" and version
		// "2.1" give "Foo 2.1".
		String productName = component.getName() + " " + component.getVersion();
		Vendor supplier = new Vendor();
		// The vendor is looked up through the oid stored on the loaded component, not through the
		// selected entity data.
		supplier.load(component.getVendorOid());
		String productVendor = supplier.getName();
		// The numeric component type is mapped through ProductType to its display name.
		String productType = ProductType.getType(component.getType()).getName();
		table.newEntry();
		table.addValue("productName", productName);
		table.addValue("productVendor", productVendor);
		table.addValue("productType", productType);
		table.setManagerId("model.manager");
		table.setTargetId("UnlicensedDetailUsage");
		// The rows-per-page list is built from the "voidList" boolean list, since this table
		// always has exactly one row.
		table.setRowsPerPageList(new AdminSelectionListFactory(userSession).
									createBooleanList("voidList"));
		dialog.addWidget(table);
	}

}
