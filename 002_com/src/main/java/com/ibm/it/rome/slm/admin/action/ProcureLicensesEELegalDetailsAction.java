package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

import java.util.Locale;

/**
 * Legal details tab of a license loaded from an electronic entitlement.
 */
public class ProcureLicensesEELegalDetailsAction extends
		ProcureLicensesLegalDetailsAction {

	static final String COPYRIGHT = "(C) Copyright Example Software Company 2005. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_ee_l_d";
	
	/**
	 * Construct an action
	 */
	public ProcureLicensesEELegalDetailsAction() {
		super(ACTION_ID, WILD_CARD);
	}

	/**
	 * Construct an action
	 */
	protected ProcureLicensesEELegalDetailsAction(String actionID, String[] parameterNames) {
		super(actionID, parameterNames);
	}
	
	/**
	 * Constructs and initializes the dialog to be shown
	 */
	protected Dialog createDialog(Locale locale) throws CmnException
	{
		// Make sure to obtain the object superclass would have created
		Dialog dialog = super.createDialog(locale);
		
		// Retrieve access to the license
		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
		
		//Add the ee_id field which is not yet present into superclass dialog
		TextField textField = null;
				
		// EE Id
		textField = new TextField("eeId");
		textField.setRequired(false);
		textField.setValue(license.getEeeid());
		textField.setSize(56);		
		// The field is 56 characters wide but accepts at most 32, and it is read-only.
		textField.setMaxLength(32);
		textField.setEnabled(false);
		dialog.addWidget(textField);
		
		// Fields the entitlement marks as protected stay read-only; the others remain editable.
		dialog.getWidget("notes").setEnabled(!license.isProtectedNotes());
		dialog.getWidget("orderReference").setEnabled(!license.isProtectedOrderRef());
		dialog.getWidget("licenseOwner").setEnabled(!license.isProtectedOwner());
		dialog.getWidget("contractReference").setEnabled(!license.isProtectedContractRef());
		
		return dialog;
	}
}
