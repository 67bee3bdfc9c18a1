/*
 * Builds a read-only tab showing the business data of the license held in the user session.
 * createDialog reads the TechnicalLicenseModelObject once and copies its software name, license
 * type, total quantity, total cost, purchase type, start date and expiration date into widgets.
 * Every widget is disabled and marked not required, so the tab displays values without offering
 * any field for input. The tab name and the extra constructor values go to TabbedDialogAction,
 * which owns how the tab is placed.
 */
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
 * Action class showing the read-only business details tab of a procured license.
 */
public class DistributeLicenseBusinessDetailAction extends TabbedDialogAction
{
	// Copyright notice.
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	//Action ID
	static final String ACTION_ID = "ad_d_l_prc_det_1";
	
	public DistributeLicenseBusinessDetailAction()
	{
		// Passes the action ID, a null widget-name array, the tab key "businessInfo" and the value
		// 1 up to the tabbed base class.
		super(ACTION_ID, null, "businessInfo", 1);
	}
	
	/**
	 * Creates the content of the dialog.
	 */
	protected Dialog createDialog(Locale locale)
	{
		// The license comes from the user session and no load call is made here, so every field
		// shows the model exactly as it is already held there.
		TechnicalLicenseModelObject model = TechnicalLicenseModelObject.getLicense(userSession);
		// The dialog is named after the tab rather than after the action ID.
		Dialog dialog = new Dialog(this.getTabbedDialogName());


		// License name field
		TextField tokenField = new TextField("licenseName");
		tokenField.setValue(model.getSoftwareName());
		tokenField.setEnabled(false);
		tokenField.setRequired(false);
		dialog.addWidget(tokenField);

		
		// Selection list for license type
		AdminSelectionListFactory factory = new AdminSelectionListFactory(userSession);
		SelectionList list = factory.createLicenseTypeList("licenseType");
		// setSelectedValues takes an array, so the single license type is wrapped in a one-element
		// array and only that entry is marked.
		list.setSelectedValues(new Object[]{model.getLicenseType()});
		list.setRequired(false);
		list.setEnabled(false);
		dialog.addWidget(list);

		
		// Total quantity field
		TextField.IntegerField intField = new TextField.IntegerField("totalQuantity");
		intField.setInteger(model.getTotalQuantity());
		intField.setEnabled(false);
		intField.setRequired(false);
		dialog.addWidget(intField);

		// Master cost field
		Money cost = model.getTotalCost();
		// The money group is built for the session locale; the cost is applied only after both the
		// amount and currency widgets have been added to it.
		MoneyField moneyField = new MoneyField("contractCostGroup", false, this.userSession.getLocale());
		moneyField.addAmountWidget("contractCost", false, false, 12);
		moneyField.addCurrencyWidget("currencyList", false, false);

		moneyField.setMoney(cost);
		// A group is added with addWidgetGroup rather than addWidget, unlike the single widgets
		// above.
		dialog.addWidgetGroup(moneyField);
		

		// Purchase type list
		list = factory.createPurchaseTypeList("purchaseType");
		list.setSelectedValues(new Object[]{model.getPurchaseType()});
		list.setRequired(false);
		list.setEnabled(false);
		dialog.addWidget(list);
		
		
		// start date field
		TextFieldGroup.DateFieldGroup dateFieldGroup = new TextFieldGroup.DateFieldGroup("startDate");
		dateFieldGroup.setDate(model.getStartDate());
		dateFieldGroup.setEnabled(false);
		dateFieldGroup.setRequired(false);
	    // updateFields is called after the date and both flags are set, so it runs on the final
	    // values before the group is added.
	    dateFieldGroup.updateFields();
		dialog.addWidget(dateFieldGroup);

		// end date field
		dateFieldGroup = new TextFieldGroup.DateFieldGroup("expirationDate");
		dateFieldGroup.setDate(model.getExpirationDate());
		dateFieldGroup.setEnabled(false);
		dateFieldGroup.setRequired(false);
	    dateFieldGroup.updateFields();
		dialog.addWidget(dateFieldGroup);		

		
		// Build and return the dialog object.
		return dialog;
	}
}
