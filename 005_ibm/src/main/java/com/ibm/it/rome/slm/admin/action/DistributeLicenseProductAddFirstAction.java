package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

/**
 * First step of adding products: builds the search dialog with filters and an empty result table.
 */
public class DistributeLicenseProductAddFirstAction extends DialogAction implements StorableAction {
    static final String ACTION_ID = "ad_d_l_prd_add_1";

    public DistributeLicenseProductAddFirstAction() {
        super(ACTION_ID, null);
    }

    @Override
    protected void execute()
        throws CmnException {
        TechnicalLicenseModelObject license = TechnicalLicenseModelObject.getLicense(userSession);
        //
        // AbstractDialogFactory init.
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        //
        // Create the Radio group for selecting desired component level.
        dialog.addWidget(license.buildComponentLevelRadioGroup("componentTreeLevel"));
        //
        // Add first selection list: Vendors.
        AdminSelectionListFactory factory = new AdminSelectionListFactory(userSession);
        // Adds an "all" entry to the lists built by this factory, which the search step reads
        // through isAllSelected.
        factory.setAllEntry();
        //
        // Check if the selected license is of the type IPLA. In that case the vendor
        // selection list is restricted to IBM or non-IBM vendors.
        Boolean isIbm = null;
        // For non-IPLA licenses isIbm stays null, so the vendor list is not restricted.
        if (license.isIPLAType())
            isIbm = new Boolean(license.hasIBMProductsOnly());
        SelectionList subSelectionList = factory.createVendorList("vendors", new Integer(25), isIbm);
        subSelectionList.setDisplaySize(4);
        subSelectionList.setMultiple(true);
        subSelectionList.setDefaultSelection();
        dialog.addWidget(subSelectionList);
        //
        // Add second selection list: Product Platform.
        subSelectionList = factory.createProductPlatformList("productPlatform");
        subSelectionList.setDisplaySize(4);
        subSelectionList.setMultiple(true);
        subSelectionList.setDefaultSelection();
        dialog.addWidget(subSelectionList);
        //
        // Add product name field.
        TextField fieldName = new TextField("productName");
        fieldName.setRequired(false);
        // Longer names are refused by the field, which keeps the search term within 80 characters.
        fieldName.setMaxLength(80);
        dialog.addWidget(fieldName);
        //
        // Add Search button.
        dialog.addWidget(new Button("search", "DL_43", true));
        //
        // Create and add the table of the products not assigned yet to the license.
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        // The search step fills this target; the last step adds its selected rows by this same
        // name.
        manager.setTarget("ComponentByPLicenseSearch");
        //
        // Only an empty table is created here.
        SelectionTable table = (SelectionTable)manager.createEmptyModel();
        table.setTitle("procuredLicenseNotAssignedProducts", new Object[]{license.getSoftwareName()});
        dialog.addWidget(table);
        //
        // Set buttons reply.
        dialogFactory.setButtonReply(dialog, "ok", "DL_44", true, false);
        dialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false);
        this.modelObject = dialog;
    }
}
