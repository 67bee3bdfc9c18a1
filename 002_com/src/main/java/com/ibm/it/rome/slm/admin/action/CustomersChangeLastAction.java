/*
 * Applies the edits from the customer change form to the customer model held in the session and
 * saves them. Its result dialog shows the save message and offers only close to
 * "HtmlManageOrganizationFirst".
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;

/**
 * It produces the dialog that indicates that a customer has been modified
 * 
 */
public class CustomersChangeLastAction extends DialogAction
	implements
		StorableAction
	{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private final static String ACTION_ID = "ad_m_c_u_02";
	
	/**
	 * It builds a new object and initializes the parent constructor.
	 */
	public CustomersChangeLastAction() {
		super(ACTION_ID, new String[] { "AccountId", "customerCountryOption", "Country" }  );
	}

	/**
	 * It produces a dialog, starting from the previous one.
	 * @throws CmnException Given if any exception occourse.
	 */
	public void execute()
		throws CmnException
		{
		// The submitted change-form dialog is read through getModelObject.
		Dialog previousDialog = (Dialog)getModelObject();

		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog mdlObj = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		dialogFactory.setButtonReply(mdlObj,"close", "HtmlManageOrganizationFirst", true, false);
		
		TextField accountIdField = (TextField) previousDialog.getWidget("AccountId");
		ControllerRadioGroup countrySelectionToggle = (ControllerRadioGroup) previousDialog.getWidget("customerCountryOption");
		SelectionList countryList = (SelectionList) previousDialog.getWidget("Country");

		// The session's model object must be the CustomerModelObject that the change form loaded.
		CustomerModelObject mdlObject = (CustomerModelObject)ModelObject.getModel(userSession);

		// The status is reset before the new values are applied and saved.
		mdlObject.resetStatus();
		mdlObject.setAccountID(accountIdField.getValue());
		
		// Choosing "doNotSelectCountry" sets the code to null, so an edit can remove a customer's
		// country.
		if ( countrySelectionToggle.getSelectedId().equals( "selectCountry" ) ) {
		    mdlObject.setCountryCode( (String) countryList.getSelectedValues()[0] );
		} else {
		    mdlObject.setCountryCode(null);
		}
		
		mdlObject.save();
	    // The outcome is only traced; the model's message is added to the dialog in both cases.
	    if (mdlObject.isTransactionExecuted()) {
			tracer.trace("Transaction with database succesfully executed.");
	    } else {
			tracer.trace("Transaction with database failed.");
	    }
	    
	    mdlObj.addMessage(mdlObject.getMessage());
		
		this.modelObject = mdlObj;
		}	
}
