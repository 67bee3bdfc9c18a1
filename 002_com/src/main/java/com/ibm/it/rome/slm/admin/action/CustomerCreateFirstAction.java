/*
 * Builds the customer-creation form: a required name of at most 40 characters, an optional account
 * id of at most 21, and a two-choice radio group that controls a single-choice country list. The
 * list starts disabled because the "doNotSelectCountry" choice is selected first. Finish replies
 * to "HtmlCustomerCreateSecond" and close replies to "HtmlBack". When no customer exists yet, the
 * portfolio is hidden and a cancel reply to "HtmlHome" is added; otherwise the portfolio is shown.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.RootAllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.DialogProperties;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;

/**
 * It produces the dialog that let the user insert or modify the values to create
 * a new customer
 * 
 */
public class CustomerCreateFirstAction extends DialogAction
	implements
		RootAllowedAction,
		StorableAction,
		DialogProperties
	{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private final static String ACTION_ID = "ad_m_c_c_01";
	
	/**
	 * It builds a new action and initializes the permitted execution into the parent constructor.
	 * The execution is permitted without either selection and parameterization.
	 */
	public CustomerCreateFirstAction() {
		// A null mandatory list lets the action run with no selection or parameters.
		super(ACTION_ID, null);
	}
	
	/**
	 * It produces a dialog.
	 * @throws CmnException If any exception occour.
	 */
	public void execute()
		throws CmnException
		{
		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog mdlObj = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		TextField nameField = new TextField("Name");
		nameField.setRequired(true);
		nameField.setMaxLength(40);
		
		TextField accountIdField = new TextField("AccountId");
		accountIdField.setMaxLength(21);
		accountIdField.setRequired(false);

		ControllerRadioGroup countrySelectionToggle = new ControllerRadioGroup("customerCountryOption");
		// Position 0 is the "doNotSelectCountry" radio, which is selected below; this matches the
		// country list starting disabled.
		countrySelectionToggle.setDisablementPosition(0);
		countrySelectionToggle.addRadioButton( "doNotSelectCountry" );
		countrySelectionToggle.addRadioButton( "selectCountry" );
		countrySelectionToggle.select( 0 );

		AdminSelectionListFactory selectionFactory = new AdminSelectionListFactory(userSession);
		SelectionList countryList = selectionFactory.createCountryList("Country");
		// The list is required but single-choice and one row high, so it shows as a drop-down with
		// a default value already picked.
		countryList.setDefaultSelection();
		countryList.setRequired(true);
		countryList.setMultiple(false);
		countryList.setEnabled(false);
		countryList.setDisplaySize( 1 );
		// Tying the list to the toggle lets the radio choice enable or disable it.
		countrySelectionToggle.addControlledWidget( countryList );
		
		mdlObj.addWidget(nameField);
		
		mdlObj.addWidget(accountIdField);
		
		mdlObj.addWidget( countrySelectionToggle );
		mdlObj.addWidget( countryList );
		
		dialogFactory.setButtonReply(mdlObj, "finish", "HtmlCustomerCreateSecond", true, false);
		dialogFactory.setButtonReply(mdlObj, "close", "HtmlBack",true, false);
		// The clear button carries no reply.
		mdlObj.addWidget(new Button("clear", null, true));

		// With no customer yet, the portfolio is hidden and only this branch adds a cancel reply
		// to "HtmlHome".
		if (CustomerModelObject.isAny() == false) {
			mdlObj.setDialogProperty("ShowPortfolio",String.valueOf(Boolean.FALSE));
			dialogFactory.setButtonReply(mdlObj, "cancel", "HtmlHome",false, false);
		} else {
			mdlObj.setDialogProperty("ShowPortfolio", String.valueOf(Boolean.TRUE));
		}
		
		this.modelObject = mdlObj;
		}
}
