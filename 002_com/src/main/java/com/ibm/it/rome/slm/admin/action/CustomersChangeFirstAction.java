/*
 * Loads the customer picked in the "Customer" table and builds an edit form filled with its stored
 * values. The name is shown but disabled, while the account id and the country choice can be
 * edited. When the load transaction does not run, the customer is treated as removed: the dialog
 * shows only the message and a close reply to "HtmlManageOrganizationFirst". Otherwise finish
 * replies to "HtmlCustomersChangeLast", close replies to "HtmlBack", and a reset button is added.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.admin.report.CustomerData;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * It produces the dialog to modify an existing customer
 * 
 */
public class CustomersChangeFirstAction extends DialogAction
	implements
		StorableAction
	{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * This is the same id as the customer-creation form uses.
	 */
	private final static String ACTION_ID = "ad_m_c_c_01"; 

	/**
	 * It builds a new action and initializes the execution into the parent constructor
	 */
	public CustomersChangeFirstAction() {
		// A selection in the customer table is required to run.
		super(ACTION_ID, new String[] {"SelectionTable"});
	}
	
	/**
	 * It produces the dialog for the user.
	 * @throws CmnException If any error occours.
	 */
	public void execute()
		throws CmnException
		{
		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		
		Dialog mdlObj = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		AdminModelManager manager = (AdminModelManager)AdminModelManager.getManager(userSession);
		
		manager.selectModel("Customer");
		
		EntityData[] ent = manager.getSelectedEntities();
		
		// Only the first selected customer is edited.
		EntityData customerEntity = ent[0];
		
		String selectedCustomerName = ((CustomerData) customerEntity).getName();
		
		tracer.trace("Selected customer Id {0} retrieved.", customerEntity.getId());

		CustomerModelObject mdlObject = CustomerModelObject.newInstance( userSession, new Long(customerEntity.getId()), selectedCustomerName);
	    mdlObject.load();
		
	    // A load transaction that did not run is taken to mean the customer was removed, and the
	    // method returns early with only a message and close.
	    if (mdlObject.isTransactionExecuted()==false) {
			tracer.trace("Customer with ID {0} has been removed.", mdlObject.getId());
			mdlObj.addMessage(mdlObject.getMessage());
			dialogFactory.setButtonReply(mdlObj, "close", "HtmlManageOrganizationFirst", true, false);
			this.modelObject = mdlObj;
			return;
	    }
		
		TextField nameField = new TextField("Name");
		// The name is read-only; the change-last action lists only AccountId,
		// customerCountryOption and Country as mandatory.
		nameField.setEnabled( false );
		nameField.setMaxLength(40);
		nameField.setValue( mdlObject.getName() );
		mdlObj.addWidget(nameField);		
		
		TextField accountIdField = new TextField("AccountId");
		accountIdField.setMaxLength(21);
		accountIdField.setValue( mdlObject.getAccountID() );	 
		accountIdField.setRequired(false);
		mdlObj.addWidget(accountIdField);
		
		ControllerRadioGroup countrySelectionToggle = new ControllerRadioGroup("customerCountryOption");
		countrySelectionToggle.setDisablementPosition(0);
		countrySelectionToggle.addRadioButton( "doNotSelectCountry" );
		countrySelectionToggle.addRadioButton( "selectCountry" );
		// A customer with a country gets index 1 ("selectCountry") and an enabled list; without
		// one it gets index 0 and the list disabled.
		countrySelectionToggle.select( ( mdlObject.hasCountry() ) ? 1 : 0 );
		mdlObj.addWidget( countrySelectionToggle );
		
		AdminSelectionListFactory selectionFactory = new AdminSelectionListFactory(userSession);
		SelectionList countryList = selectionFactory.createCountryList("Country");
		// The stored country code is preselected so that finish keeps it unless the user changes
		// it.
		countryList.setSelectedValues( new Object[] { mdlObject.getCountryCode() } );
		countryList.setRequired(true);
		countryList.setMultiple(false);
		countryList.setEnabled( mdlObject.hasCountry() );
		countryList.setDisplaySize( 1 );
		mdlObj.addWidget(countryList);
		countrySelectionToggle.addControlledWidget( countryList );
		dialogFactory.setButtonReply(mdlObj, "close", "HtmlBack", true, false);
		dialogFactory.setButtonReply(mdlObj, "finish", "HtmlCustomersChangeLast", true, false);
		mdlObj.addWidget(new Button("reset", null, true));
		
		this.modelObject = mdlObj;
		}

}
