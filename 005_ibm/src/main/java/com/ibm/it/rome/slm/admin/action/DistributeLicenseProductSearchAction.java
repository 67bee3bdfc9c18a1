package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

/**
 * Runs the product search for the license and shows the components not yet assigned to it.
 */
public class DistributeLicenseProductSearchAction extends DialogAction {
    static final String ACTION_ID = "ad_d_l_prd_src";
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    public DistributeLicenseProductSearchAction() {
        super(ACTION_ID, new String[]{"componentTreeLevel", "vendors", "productPlatform", "productName"});
    }

    @Override
    protected void execute()
        throws CmnException {
        //
        // Obtain Dialog of the previous request and its widgets.
        Dialog previousDialog = this.getPreviousDialog();
        RadioGroup componentTreeLevelGroup = (RadioGroup)previousDialog.getWidget("componentTreeLevel");
        SelectionList vendorsList = (SelectionList)previousDialog.getWidget("vendors");
        SelectionList productPlatformList = (SelectionList)previousDialog.getWidget("productPlatform");
        // The name is trimmed, so a blank entry adds no name filter.
        String productName = ((TextField)previousDialog.getWidget("productName")).getValue().trim();
        //
        // Obtain current license.
        TechnicalLicenseModelObject license = TechnicalLicenseModelObject.getLicense(userSession);
        //
        // Create parameters to pass to the manager: building up the map of
        // parameters is all up to us.
        QueryParameterMap parameters = new QueryParameterMap();
        //
        // Check if the license is of type IPLA: in that case the search is restricted
        // to IBM or non-IBM products.
        if (license.isIPLAType())
            parameters.put(QueryParameterType.IS_IBM, new Boolean(license.hasIBMProductsOnly()));
        parameters.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
        // Stored in the parameters so the last add step can read the chosen tree level from the
        // manager.
        parameters.put(QueryParameterType.COMPONENT_TREE_LEVEL, new Integer(this.getSelectedComponentLevel(componentTreeLevelGroup)));
        //
        // Check if a certain vendor / platform was specified.
        if (!vendorsList.isAllSelected()) {
            Object[] temp = vendorsList.getSelectedValues();
            Long[] vendorId = new Long[temp.length];
            for (int i = 0; i < vendorId.length; i++)
                vendorId[i] = new Long(((SelectionData)temp[i]).getId());
            parameters.put(QueryParameterType.VENDOR_ID_LIST, vendorId);
        }
        if (!productPlatformList.isAllSelected()) {
            Object[] temp = productPlatformList.getSelectedValues();
            String[] platform = new String[temp.length];
            for (int i = 0; i < platform.length; i++)
                platform[i] = new String((String)temp[i]);
            parameters.put(QueryParameterType.COMPONENT_OS_NAME_LIST, platform);
        }
        //
        // Check if a given name was specified, then add to the set of parameters.
        if (!productName.equals(""))
            parameters.put(QueryParameterType.COMPONENT_NAME, productName);
        //
        // Now make the query subtracting from the components available for
        // the current customer the components already assigned to the license.
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        // The result is built before subtraction; subtractResult then drops the components already
        // linked to the license.
        manager.createModel(parameters);
        //
        // Now we need first to reduce the result with the components
        // already assigned to the license.
        SelectionTable table = (SelectionTable)manager.subtractResult("ComponentByPLicense");
        table.setTitle("procuredLicenseNotAssignedProducts", new Object[]{license.getSoftwareName()});
        previousDialog.addWidget(table);
        //
        // Also, update OK button accordingly: if the result is empty,
        // disable the button.
        if (table.isEmpty()) {
            // An empty result shows a message and disables OK, so an empty selection cannot be
            // added.
            previousDialog.addMessage(new SlmMessage("CODWI8700E", null));
            Button okButton = (Button)previousDialog.getWidget("ok");
            okButton.setEnabled(false);
        } else {
            // A non-empty result clears earlier messages, including a previous empty-result
            // message.
            previousDialog.clearMessages();
            Button okButton = (Button)previousDialog.getWidget("ok");
            okButton.setEnabled(true);
        }
        this.modelObject = previousDialog;
    }
    /**
     * Obtain the component level selected in the RadioGroup.
     * @return int
     * @param group RadioGroup
     */
    private static int getSelectedComponentLevel(RadioGroup group) {
        if (group.getSelectedId().equals("productComponentLevel"))
            return 1;
        else if (group.getSelectedId().equals("versionComponentLevel"))
            return 2;
        else
            return 3;
    }
}
