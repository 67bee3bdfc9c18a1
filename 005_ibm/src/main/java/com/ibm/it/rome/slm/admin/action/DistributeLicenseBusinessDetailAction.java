package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MoneyField;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

import java.util.Locale;

/**
 * Distribute License Business Information Action.
 * This action is a part of the Distribute Technical License process.
 * It displays the Business Information about the technical license that is set to be distributed. 
 *
 */
public class DistributeLicenseBusinessDetailAction extends TabbedDialogAction {

	/**
	 * Package-private id for the business-information tab of the distribute-license process.
	 */
	static final String ACTION_ID = "ad_d_l_prc_det_1";
	
	/**
	 * Default Contructor
	 */
	public DistributeLicenseBusinessDetailAction() {
		super(ACTION_ID, null);
		// Index 1 and the dialog name pick which tab of the tabbed dialog this action fills.
		TABBED_INDEX = 1;
		TABBED_DIALOG_NAME = "businessInfo";
	}
	
	/**
	 * Create the dialog that represent the tabbed dialog for view distributing technical license business detail
	 * @param locale current locale
	 * @return A dialog with all business details about the actual Technical License.
	 */
	protected Dialog createDialog(Locale locale) {
		// retrieves the intance of the object defining the actual technical license "under configuration"
		TechnicalLicenseModelObject model = TechnicalLicenseModelObject.getLicense(userSession);		
		Dialog d = new Dialog(TABBED_DIALOG_NAME);
		
		// read only: Software
		TextField software = new TextField("licenseName");
		software.setValue(model.getSoftwareName());
		software.setEnabled(false);
		software.setRequired(false);
		d.addWidget(software);

		// read only: Technical License Type
		AdminSelectionListFactory selectionListFactory = 
            new AdminSelectionListFactory(userSession);
		SelectionList licensetype = 
            selectionListFactory.createLicenseTypeList(
                "licenseType");
		// The list shows the license's type by selecting it; the value must be one of the list's
		// entries to appear selected.
		licensetype.setSelectedValues(new Object[] {model.getLicenseType()});
		licensetype.setRequired(false);
		licensetype.setEnabled(false);
		d.addWidget(licensetype);

		// read only: Total Quantity
		TextField.IntegerField iTotalQuantity = 
            new TextField.IntegerField("totalQuantity");
		iTotalQuantity.setInteger(model.getTotalQuantity());
		iTotalQuantity.setEnabled(false);
		iTotalQuantity.setRequired(false);
		d.addWidget(iTotalQuantity);

		// read only: Unit type
        SelectionList unit = selectionListFactory.createUnitTypeList("unitType");
        unit.setSelectedValues(new Object[] { model.getUnitType() });
        unit.setRequired(false);
        unit.setEnabled(false);
        d.addWidget(unit);
    
        // read only: Contract Cost
        Money totalCost = model.getTotalCost();
        MoneyField cost = new MoneyField("contractCostGroup", false, userSession.getLocale());
        // Amount field holds up to 12 characters; amount and currency are both read-only.
        cost.addAmountWidget("contractCost", false, false, 12);
        cost.addCurrencyWidget("currencyList", false, false);
        cost.setMoney(totalCost);
        d.addWidgetGroup(cost);

        //read only: Purchase type
        SelectionList purchaseType = 
            selectionListFactory.createPurchaseTypeList("purchaseType");
        purchaseType.setSelectedValues(new Object[] { model.getPurchaseType() });
        purchaseType.setRequired(false);
        purchaseType.setEnabled(false);
        d.addWidget(purchaseType);

		//read only: StartDate
        TextFieldGroup.DateFieldGroup startDate = new TextFieldGroup.DateFieldGroup("startDate");
        startDate.setDate(model.getStartDate());
		startDate.setEnabled(false);
		startDate.setRequired(false);
		// updateFields is called after setDate and the enable flags so the date's sub-fields show
		// the model date.
		startDate.updateFields();
		d.addWidget(startDate);

		//read only: ExpirationDate
        TextFieldGroup.DateFieldGroup expirationDate = new TextFieldGroup.DateFieldGroup("expirationDate");
        expirationDate.setDate(model.getExpirationDate());
		expirationDate.setEnabled(false);
		expirationDate.setRequired(false);
		expirationDate.updateFields();
		d.addWidget(expirationDate);

        return d;
	}
}
