package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;

/*
 * DefineEnforcementSecondAction interacts with the user: shows a selection 
 * table with the products that correspond to the criteria introduced
 * in DefineEnforcementFirstAction and allows users to select them.
 *
 */
public class DefineEnforcementSecondAction extends DialogAction
        implements StorableAction {

    /** Manifest constant: Action id. */
	public static final String ACTION_ID = "ad_d_e_02";

    /** Constructor. */
	public DefineEnforcementSecondAction() {
        // These widget ids from the first page must be present before this page runs; they match
        // the names used in DefineEnforcementFirstAction.
        super(ACTION_ID, 
            new String[] {"componentTreeLevel",
                "vendors",
                "productPlatform",
                "productName",
                "enforcementLevel",
                "productMonitoring",
                "runOffline", 
                "enforcementLevelFilter",
                "runOfflineFilter",
                "productMonitoringFilter"}
        );
	}

    /** {@inheritDoc} */
    protected final void execute() throws CmnException {
        // get query parameter map for the report
		QueryParameterMap params = getQueryParameterMap(userSession);
        
        // create a selection table to show product technical objects 
        // on the basis of the search criteria contained in the params
		AbstractModelManager modelManager = 
            AdminModelManager.createManager(userSession);
		// The "Product" target makes the manager build a product selection table from the filters
		// the first page stored in params.
		modelManager.setTarget("Product");
        SelectionTable table = 
            (SelectionTable)modelManager.createModel(params);

		// set table title
		table.setTitle("defineEnforcementProducts", null);
		
        // create a admin modal dialog 
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog d = factory.createDefaultAdministrationDialog(
			ACTION_ID, userSession.getLocale());

		// set back button reply
		factory.setButtonReply(d, "back", "HtmlBack", true, false);

        // add components to the modal dialog
		d.addWidget(table);

        // "no products to show" alert 
       if (table.isEmpty()) {
            d.addMessage(new SlmMessage("CODWI8700E", 
                null, null, null));
            factory.setButtonReply(d, "next", "HtmlDefineEnforcementThird", false, false);
        } else {
            factory.setButtonReply(d, "next", "HtmlDefineEnforcementThird", true, false);
        }

		// set dialog as action model object
		this.modelObject = d;
	}
}
