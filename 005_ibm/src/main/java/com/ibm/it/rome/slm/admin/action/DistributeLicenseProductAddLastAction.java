package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ComponentLevelEnumeration;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Last step of adding products: merges the selected search rows into the assigned-components table
 * and shows the product view.
 */
public class DistributeLicenseProductAddLastAction extends DialogAction {
    static final String ACTION_ID = "ad_d_l_prd_add_2";

    public DistributeLicenseProductAddLastAction() {
        super(ACTION_ID, new String[]{"SelectionTable"});
    }

    @Override
    protected void execute()
        throws CmnException {
        //
        // Obtain current AbstractModelManager.
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        //
        // Check for a tree level different from the default one.
        Integer componentLevel = null;
        // The parameters come from the last search; without one the license keeps its tree level.
        if (manager.getParameters() != null)
            componentLevel = (Integer)manager.getParameters().get(QueryParameterType.COMPONENT_TREE_LEVEL);
        //
        // Select the "ComponentByPLicense" model, the table of the components
        // assigned to the current license, and add the selected search results to it.
        manager.selectModel("ComponentByPLicense");
        // The merge is done into the selected model, so selectModel must come first.
        SelectionTable table = (SelectionTable)manager.addSelected("ComponentByPLicenseSearch");
        //
        // Update current license.
        TechnicalLicenseModelObject license = TechnicalLicenseModelObject.getLicense(userSession);
        // The ids are taken after the merge so they include the newly added components.
        license.setLinkedComponents(manager.getTotalEntitiesIds());
        if (componentLevel != null)
            license.setTreeLevel(componentLevel);
        // The title names the component level and reads it after setTreeLevel, so it shows the
        // level just set.
        table.setTitle("procuredLicensesAssignedProducts", new String[]{new ComponentLevelEnumeration(userSession.getLocale()).getName(new Integer(license.getComponentLevel()))});
        //
        // Obtain a new "View Procured license / Products" Dialog
        Dialog dialog = this.getDialog("ad_d_l_prd_v");
        //
        // Finally, add the table previously created in prior steps.
        dialog.addWidget(table);
        //
        // Enable the "Remove" button if the table is not empty.
        if (!table.isEmpty()) {
            Button removeButton = (Button)dialog.findWidget("remove");
            removeButton.setEnabled(true);
        }
        if (license.isIPLAType()) {
            //
            // Enable an IPLA button depending on whether the current license has at least a product
            // linked to it. In this case, only button related to that products is enabled.
            if (license.hasLinkedComponents()) {
                boolean ibmOnly = license.hasIBMProductsOnly();
                dialog.addWidget(new Button("addIBMProducts", "DL_ADD_IBM", ibmOnly));
                dialog.addWidget(new Button("addNonIBMProducts", "DL_ADD_NON_IBM", !ibmOnly));
            } else {
                dialog.addWidget(new Button("addIBMProducts", "DL_ADD_IBM", true));
                dialog.addWidget(new Button("addNonIBMProducts", "DL_ADD_NON_IBM", true));
            }
        }
        this.modelObject = dialog;
    }
}
