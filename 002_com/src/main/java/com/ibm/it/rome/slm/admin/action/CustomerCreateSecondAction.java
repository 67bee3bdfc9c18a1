/*
 * Reads the name, account id and country choice from the previous customer form and saves them as
 * a new customer. After a successful save it reassigns entitlements to the session user. If no
 * customer existed before, it also makes the new customer the operation context. The result dialog
 * shows the save message, hides the portfolio for that first customer, and offers only close to
 * "HtmlManageOrganizationFirst".
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.RootAllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;

/**
 * It produces the dialog that records a customer. Moreover it shows success or problems.
 * 
 */
public class CustomerCreateSecondAction extends DialogAction
	implements
		RootAllowedAction,
		StorableAction
	{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private final static String ACTION_ID = "ad_m_c_c_02";
	
	/**
	 * It builds a new object and initializes the parent constructor.
	 */
	public CustomerCreateSecondAction() {
	    // All four widget names are mandatory, so the previous dialog must contain each of them.
	    super(ACTION_ID, new String[] {"Name", "AccountId", "customerCountryOption", "Country" });
	}
	
	/**
	 * It produces a dialog, starting from the previous one.
	 * @throws CmnException It is given if any exception occours.
	 */
	public void execute()
		throws CmnException
		{
		Dialog previousDialog = getPreviousDialog();

		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog mdlObj = dialogFactory.createDefaultAdministrationDialog(ACTION_ID,  userSession.getLocale());
		dialogFactory.setButtonReply(mdlObj,"close", "HtmlManageOrganizationFirst", true, false);

		TextField nameField = (TextField) previousDialog.getWidget("Name");
		TextField accountIdField = (TextField) previousDialog.getWidget("AccountId");
		ControllerRadioGroup countrySelectionToggle = (ControllerRadioGroup) previousDialog.getWidget("customerCountryOption");
		SelectionList countryList = (SelectionList) previousDialog.getWidget("Country");
		
		// The name goes both to newInstance and to setName.
		CustomerModelObject mdlObject = CustomerModelObject.newInstance( userSession, nameField.getValue() );
		mdlObject.setName(nameField.getValue());
		mdlObject.setAccountID(accountIdField.getValue());
		
		// The country is set only for the "selectCountry" choice, and only the first selected
		// value is used because the list is single-choice.
		if ( countrySelectionToggle.getSelectedId().equals( "selectCountry" ) ) {
		    mdlObject.setCountryCode( (String) countryList.getSelectedValues()[0] );
		}
		
		// This is checked before save, so it reflects whether any customer existed before this
		// one.
		boolean isSingleCustomer = !CustomerModelObject.isAny();
		
		SlmAccessManager accessManager = SlmAccessManager.getInstance();
		
		mdlObject.save();
		
		// Entitlements are reassigned only when the save transaction ran.
		if (mdlObject.isTransactionExecuted()) {	
			accessManager.assignEntitlements(userSession);
		}

		if (isSingleCustomer) {
			accessManager.assignOperationContext(userSession, String.valueOf(mdlObject.getId()));
		}
		
		mdlObj.addMessage( mdlObject.getMessage() );
		// ShowPortfolio is "false" for a first customer and "true" otherwise.
		mdlObj.setDialogProperty("ShowPortfolio", (isSingleCustomer?String.valueOf(Boolean.FALSE):String.valueOf(Boolean.TRUE)));
		
		this.modelObject = mdlObj;
		}

}
