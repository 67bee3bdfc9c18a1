package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ComponentLevelEnumeration;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Loads the selected procured license and shows its assigned products with add and remove buttons.
 */
public class DistributeLicenseProductShowAction extends DialogAction implements StorableAction {
    static final String ACTION_ID = "ad_d_l_prd_v";

    public DistributeLicenseProductShowAction() {
        super(ACTION_ID, new String[]{"SelectionTable"});
    }

    @Override
    protected void execute()
        throws CmnException {
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        //
        // Get ready to reload the procured license.
        manager.selectModel("ProcuredLicenseWithEEInfo");
        // Uses the first selected license only; at least one selection is assumed.
        long key = manager.getSelectedEntities()[0].getId();
        //
        // Create a new model where we load previously stored license data.
        TechnicalLicenseModelObject model = TechnicalLicenseModelObject.newInstance(userSession, new Long(key));
        tracer.trace("attempting to load procured license.");
        model.load();
        // On a load error, for example a license deleted meanwhile, the previous dialog is shown
        // again with the error and nothing else runs.
        if (model.hasError()) {
            //
            // An error occurred meanwhile loading the model; for example, the license
            // could have been deleted.
            Dialog dialog = this.getPreviousDialog();
            dialog.setError(true);
            dialog.addMessage(model.getMessage());
            this.modelObject = dialog;
            tracer.log("Error during procured license loading. License may have been deleted.");
            tracer.exit("execute");
            return;
        } else
            tracer.log("Procured license successfully loaded.");
        //
        // Load the model of the components already assigned to the procured license.
        Long[] cmps = model.getLinkedComponents();
        //
        // Create parameters to pass to the manager and make the query
        // to obtain assigned components.
        QueryParameterMap parameters = new QueryParameterMap();
        // The query is limited to the ids linked to this license and to the customer of the user.
        parameters.put(QueryParameterType.GENERIC_ID_LIST, cmps);
        parameters.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
        manager.setTarget("ComponentByPLicense");
        SelectionTable table = (SelectionTable)manager.createModel(parameters);
        table.setTitle("procuredLicensesAssignedProducts", new String[]{new ComponentLevelEnumeration(userSession.getLocale()).getName(new Integer(model.getComponentLevel()))});
        this.modelObject = buildNextDialog(table);
    }

    private Dialog buildNextDialog(SelectionTable selectionTable) {
        //
        // AbstractDialogFactory init.
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        // The license is read from the session rather than from the model just loaded.
        TechnicalLicenseModelObject license = TechnicalLicenseModelObject.getLicense(userSession);
        //
        // Add the "Assigned Products" selection table.
        dialog.addWidget(selectionTable);
        //
        // For IPLA license we provide either "Add IBM products" or "Add Non-IBM products"
        // depending on whether the current license has at least a product linked to it.
        if (license.isIPLAType()) {
            tracer.trace("License is of the IPLA type.");
            if (license.hasLinkedComponents()) {
                tracer.trace("License has linked components.");
                boolean ibmOnly = license.hasIBMProductsOnly();
                dialog.addWidget(new Button("addIBMProducts", "DL_ADD_IBM", ibmOnly));
                dialog.addWidget(new Button("addNonIBMProducts", "DL_ADD_NON_IBM", !ibmOnly));
            } else {
                dialog.addWidget(new Button("addIBMProducts", "DL_ADD_IBM", true));
                dialog.addWidget(new Button("addNonIBMProducts", "DL_ADD_NON_IBM", true));
            }
        } else
            dialog.addWidget(new Button("add", "DL_41", true));
        // Remove starts enabled only when there are assigned products to remove.
        boolean active = !selectionTable.isEmpty();
        dialog.addWidget(new Button("remove", "DL_42", active));
        //
        // Set buttons reply.
        dialogFactory.setButtonReply(dialog, "finish", "DL_45", true, false);
        dialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false);
        return dialog;
    }
}
