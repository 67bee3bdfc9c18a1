/*
 * Applies enforcement settings in one step. execute reads the enforcement level, run-offline state
 * and product-monitoring state from the radio groups of the previous dialog and packs them into an
 * EntitlementActionData. It then runs a DefineEnforcementAction for the current customer through
 * the session's model manager, with the Product model selected. The returned ErrorReportTable
 * decides the result dialog: a success message when the table is empty, otherwise a warning plus
 * the table itself. The close button replies through HtmlExtendedBackReloaded.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.EntitlementActionData;
import com.ibm.it.rome.slm.admin.bulkactions.DefineEnforcementAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ErrorReportTable;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Applies the defined enforcement settings to the selected products.
 */
public class DefineEnforcementApplyAction extends DialogAction implements StorableAction {

	private static final String ACTION_ID = "ad_d_e_a";

	public DefineEnforcementApplyAction() {
		// Names the three radio groups that execute reads from the previous dialog.
		super(ACTION_ID, new String[]{
			"enforcementLevel",
			"runOffline",
			"productMonitoring"
		});
	}
	
	protected final void execute() throws CmnException {
        Dialog previousDialog = getPreviousDialog();
        
        // Get data from input dialog
        
        // - Enforcement level
        // - run offline
        // - product monitoring
        DefineEnforcementThirdAction.EnforcementLevelRadioGroup enforcementLevelRadioGroup = (DefineEnforcementThirdAction.EnforcementLevelRadioGroup)previousDialog.getWidget("enforcementLevel");
        // These casts assume the previous dialog was built by DefineEnforcementThirdAction with
        // these widget ids; any other dialog throws ClassCastException.
        DefineEnforcementThirdAction.RunOfflineRadioGroup runOfflineRadioGroup = (DefineEnforcementThirdAction.RunOfflineRadioGroup)previousDialog.getWidget("runOffline");
        DefineEnforcementThirdAction.ProductMonitoringRadioGroup productMonitoringRadioGroup = (DefineEnforcementThirdAction.ProductMonitoringRadioGroup)previousDialog.getWidget("productMonitoring");
        
        // The selections come back boxed, as an Integer and two Booleans, and are passed to the
        // action data unchanged.
        Integer enforcementLevel = enforcementLevelRadioGroup.getSelectedLevel();
        Boolean runOffline = runOfflineRadioGroup.getSelectedState();
        Boolean productMonitoring = productMonitoringRadioGroup.getSelectedState();
        
        EntitlementActionData actionData = new EntitlementActionData();
        actionData.setEnforcementLevel(enforcementLevel);
        actionData.setProductMonitorEnabled(productMonitoring);
        actionData.setRunOffline(runOffline);
        
        OperationContext operationContext = (OperationContext)userSession.getAttribute("operationContext");
        // The customer id is parsed from the operation context value; a non-numeric value throws
        // NumberFormatException before any action runs.
        long customerId = Long.parseLong(operationContext.getValue());
        
        DefineEnforcementAction enforcementAction = new DefineEnforcementAction(customerId, actionData);
        AdminModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
        // The Product model is selected before executeAction so the bulk action runs against it;
        // the result is cast to ErrorReportTable.
        manager.selectModel("Product");
        ErrorReportTable reportTable = (ErrorReportTable)manager.executeAction(enforcementAction);

        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        // An empty report means no product failed. Any entry makes the table part of the dialog so
        // the failures are listed under the warning.
        if (reportTable.isEmpty()) {
        	tracer.trace("Enforcement settings saved for all selected products.");
        	dialog.addMessage(new SlmMessage("CODWI9930I", null));
        }
        else {
        	tracer.trace("Some errors occurred while saving enforcement settings for selected products.");
        	dialog.addMessage(new SlmMessage("CODDB3005W", null));
        	dialog.addWidget(reportTable);
        }
        // The close button is then fetched by its id and given BackwardSteps 2, so this
        // setButtonReply call must come first.
        factory.setButtonReply(dialog, "close", "HtmlExtendedBackReloaded", true, false);
        ((Button)dialog.getWidget("close")).setProperty("BackwardSteps", "2");

        // As in every step here, the built dialog is stored as modelObject at the end of execute.
        modelObject = dialog;
    }
	
}
