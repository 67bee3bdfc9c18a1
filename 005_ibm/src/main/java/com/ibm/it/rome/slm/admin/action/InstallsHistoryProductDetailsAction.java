/*
 * Shows the installation history for one product that the user picked from the by-product tracking
 * table. It reads the selected component's id, switches the session model manager to the
 * product-details target, and builds a table from the session query parameters plus that component
 * id. It then returns a report dialog holding either a no-data warning or the table with export
 * controls, tracing entry and exit around the work.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class InstallsHistoryProductDetailsAction
        extends DialogAction
        implements StorableAction{

    /**
     * Copyright notice.
     */
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Action identifier.
     */
    public static final String ACTION_ID = "ad_i_h_r_pd";

    /**
     * Class constructor.
     */
    public InstallsHistoryProductDetailsAction(){
    	super(ACTION_ID, 
			new String[] {
            	"SelectionTable"});
    }


   /**
     * @see com.ibm.it.rome.slm.action.Action#execute()
     */
    protected void execute() throws CmnException{

    	tracer.entry("execute");

		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());

		factory.setButtonReply(dialog, "close", "HtmlBack");

		AbstractModelManager amm = AbstractModelManager.getManager(userSession);

		// The model manager must first be switched to the by-product model so the selection holds
		// products. Only the first selected entity is used, so the selection must be non-empty and
		// hold a ComponentData, or the index or the cast fails.
		amm.selectModel("TrackingByProduct");
		EntityData data = (ComponentData) amm.getSelectedEntities()[0];

        Long componentId = new Long(data.getId());

		// The component id is added to the shared session query parameter map, next to the time
		// range stored earlier, before the details model is built from it.
		amm.setTarget("TrackingProductDetails");
		QueryParameterMap parameters = getQueryParameterMap(userSession);
		parameters.put(QueryParameterType.COMPONENT_ID, componentId);
		Table model = (Table) amm.createModel(parameters);

		// If the table is empty, only the warning is added, so the export button and export type
		// list are left out.
		if (model.isEmpty()) {

			// No data
			dialog.addMessage(new SlmMessage("CODWI8703W", null, null, null));

		} else {

			model.setTitle("installsHistoryProductDetails", null);
			model.setXmlTagElement("xmlTagAgent");

			// The by-product model is recorded as task history, so the user can go back from the
			// details to the product list.
			amm.createTaskHistory(
				new String[] {"TrackingByProduct"},
				userSession);
	
			dialog.addWidget(model);
			dialog.addWidget(new Button("exportData", "HtmlReportExport", true, userSession.getLocale()));
			AdminSelectionListFactory alFactory = new AdminSelectionListFactory(userSession);
			dialog.addWidget(alFactory.createExportList("exportType", true));

		}

		// The dialog becomes the model object in both branches, so the user always gets a page,
		// either with data or with the warning.
		modelObject = dialog;

		tracer.exit("execute");

    }

    
}
