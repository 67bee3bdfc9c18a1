/*
 * Builds the search page for adding linked products to the procured license held in the session.
 * execute() stacks a component level radio group, vendor and platform multi-choice lists, a
 * product name field and a search button. Below them sits an empty ComponentByPLicenseSearch table
 * whose title carries the license's software name. The ok button replies DL_44 and close replies
 * HtmlBack. Two subclasses set the license's products-only flag before calling this execute(),
 * which reads it back for IPLA-type licenses.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

/**
 * DistributeLicenseProductAddFirstAction<br/>
 * <br/>
 * This class builds the first page of the wizard where it is possible to add a linked product 
 * to the current procured license.
 */
public class DistributeLicenseProductAddFirstAction extends DialogAction implements StorableAction {
	
	static final String ACTION_ID = "ad_d_l_prd_add_1";
	
	
	public DistributeLicenseProductAddFirstAction() {
		super(ACTION_ID, null);
	}

	
	protected void execute() throws CmnException {

		TechnicalLicenseModelObject license = TechnicalLicenseModelObject.getLicense(this.userSession);

		AdminDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog addProductsDlg = factory.createDefaultAdministrationDialog(ACTION_ID, this.userSession.getLocale());
		
		// the component level radio group
        addProductsDlg.addWidget(license.buildComponentLevelRadioGroup("componentTreeLevel"));

		AdminSelectionListFactory selectionFactory = new AdminSelectionListFactory(this.userSession);
		// Set once on the factory, before both the vendor list and the platform list are created
		// from it.
		selectionFactory.setAllEntry();
		
		// the vendors list and the platforms list
		Boolean ibmOnly = null;
		// stays null when the license is not of IPLA type
        if (license.isIPLAType()){
            // For example, an IPLA license with hasIBMProductsOnly() true passes Boolean.TRUE to
            // the vendor list.
            ibmOnly = new Boolean(license.hasIBMProductsOnly());
        }
		SelectionList vendors = selectionFactory.createVendorList("vendors",new Integer(25), ibmOnly);
		// Both lists show four rows and allow several choices.
		vendors.setDisplaySize(4);
		vendors.setMultiple(true);
		vendors.setDefaultSelection();
		addProductsDlg.addWidget(vendors);
		
		SelectionList platforms = selectionFactory.createProductPlatformList("productPlatform");
		platforms.setDisplaySize(4);
		platforms.setMultiple(true);
		platforms.setDefaultSelection();
		addProductsDlg.addWidget(platforms);
		
		// the remaining
		TextField textField = new TextField("productName");
		textField.setRequired(false);
		textField.setMaxLength(80);
		addProductsDlg.addWidget(textField);
		
		Button checkoutButton = new Button("search","DL_43", true);
		addProductsDlg.addWidget(checkoutButton);
				
		AbstractModelManager sresultSetDataModelManager = DataModelManager.getManager(this.userSession);
		sresultSetDataModelManager.setTarget("ComponentByPLicenseSearch"); 
		// Starts with no rows; a search fills the table.
		SelectionTable selTab = (SelectionTable) sresultSetDataModelManager.createEmptyModel();
		// The software name fills the title's single parameter.
		selTab.setTitle("procuredLicenseNotAssignedProducts", new Object[] {license.getSoftwareName()});
		addProductsDlg.addWidget(selTab);
		
        factory.setButtonReply(addProductsDlg, "ok", "DL_44", true, false);
		factory.setButtonReply(addProductsDlg, "close", "HtmlBack", true, false);
		this.modelObject = addProductsDlg;
	}		
}
