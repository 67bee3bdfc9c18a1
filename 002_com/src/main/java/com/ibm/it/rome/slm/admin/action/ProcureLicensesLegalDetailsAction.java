/*
 * Builds the legal-details tab of a procured license and writes the user's edits back to it.
 * createDialog gets the license from the user session and passes it to fillDialog, which adds one
 * widget per legal field, filled from the license. finalizeService reads the same widgets by name
 * from the dialog in modelObject and sets the values on the session's license. The widget names
 * used in fillDialog and in finalizeService must match, or the lookups fail.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

import java.util.Date;
import java.util.Locale;

/** 
 * This Action realizes a page which allows user to specify 
 * legal information related to a procured license. 
 */
public class ProcureLicensesLegalDetailsAction extends TabbedDialogAction implements StorableAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_l_d";

	/**
	 * Instantiate the action with specific parameters.
	 */
	public ProcureLicensesLegalDetailsAction() {
		// Builds the tab named "LegalDetails" with WILD_CARD events and the fixed value 2 passed
		// to the tabbed base class.
		super(ACTION_ID, WILD_CARD, "LegalDetails", 2);
	}
	
	/**
	 * Instantiate the action with specific parameters.
	 */
	protected ProcureLicensesLegalDetailsAction(String actionId, String[] events) {
		super(actionId, events, "LegalDetails", 2);
	}

	/**
	 * The dialog takes the tab name from getTabbedDialogName, and its content comes from the
	 * license currently held in the user session.
	 */
	protected Dialog createDialog(Locale locale) throws CmnException {
		final String METHOD_NAME = "createDialog";
		tracer.entry(METHOD_NAME);

		Dialog result = new Dialog(getTabbedDialogName());

		// get object model
		ProcuredLicense procLicense =
			ProcuredLicense.getProcuredLicense(userSession);
		tracer.trace("Procured license retrieved.");

		fillDialog(result, procLicense);

		tracer.exit(METHOD_NAME);
		return result;
	}

	/**
	 * Fill this (tabbed) dialog with all needed widgets.
	 * 
	 * @param result The dialog to compile.
	 * @param license The procured license which data have to be shown.
	 */
	protected final void fillDialog(Dialog result, ProcuredLicense license) {
		final String METHOD_NAME = "fillDialog";
		tracer.entry(METHOD_NAME);

		//Create a TextField object.
		TextField txtField = new TextField("licenseReference");
		// The reference code is shown read-only and is never copied back in finalizeService, so it
		// cannot be changed from this tab.
		txtField.setMaxLength(22);
		txtField.setValue(license.getRefCode());
		txtField.setEnabled(false);
		txtField.setRequired(false);
		result.addWidget(txtField);
		
		txtField = new TextField("licenseKey");
		txtField.setMaxLength(20);
		txtField.setValue(license.getLicenseKey());
		txtField.setEnabled(true);
		txtField.setRequired(false);
		result.addWidget(txtField);
		
		txtField = new TextField("licenseOwner");
		txtField.setMaxLength(80);
		txtField.setValue(license.getOwner());
		txtField.setEnabled(true);
		txtField.setRequired(false);
		result.addWidget(txtField);

		txtField = new TextField("contractReference");
		txtField.setMaxLength(40);
		txtField.setValue(license.getContractRef());
		txtField.setEnabled(true);
		txtField.setRequired(false);
		result.addWidget(txtField);

		txtField = new TextField("orderReference");
		txtField.setMaxLength(40);
		txtField.setValue(license.getOrderRef());
		txtField.setEnabled(true);
		txtField.setRequired(false);
		result.addWidget(txtField);

		Date deliveryDate = license.getDeliveryDate();
		TextFieldGroup.DateFieldGroup
		dateField = new TextFieldGroup.DateFieldGroup(
		"deliveryDate", "dateDay", "dateMonth", "dateYear");

		dateField.setRequired(false);
		dateField.setEnabled(true);
		// A license with no delivery date shows today's date; because finalizeService copies the
		// group's date back, saving the tab then stores today as the delivery date.
		dateField.setDate((deliveryDate == null ? new Date() : deliveryDate));
		dateField.updateFields();
		result.addWidgetGroup(dateField);
		
		// Both text areas cap their content at 1000 characters and are shown 5 rows by 40 columns.
		TextArea txtArea = new TextArea("termsAndCondition");
		txtArea.setContentMaxLength(1000);
		txtArea.setContent(license.getTsAndCs());
		txtArea.setSize(5, 40);
		txtArea.setRequired(false);
		result.addWidget(txtArea);

	
		txtArea = new TextArea("notes");
		txtArea.setContentMaxLength(1000);
		txtArea.setContent(license.getNotes());
		txtArea.setSize(5, 40);
		txtArea.setRequired(false);
		result.addWidget(txtArea);

		
		tracer.exit(METHOD_NAME);
	}

	/**
	 * Writes back every editable field; the reference code is left out because its widget is
	 * disabled.
	 */
	public void finalizeService()
	{
		final String METHOD_NAME = "finalizeService";
		tracer.entry(METHOD_NAME);
		
		Dialog dialog = (Dialog)modelObject;
		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
		license.setLicenseKey(((TextField)dialog.getWidget("licenseKey")).getValue());
		license.setOwner(((TextField)dialog.getWidget("licenseOwner")).getValue());
		license.setContractRef(((TextField)dialog.getWidget("contractReference")).getValue());
		license.setOrderRef(((TextField)dialog.getWidget("orderReference")).getValue());
		license.setDeliveryDate(((TextFieldGroup.DateFieldGroup)dialog.getWidget("deliveryDate")).getDate());
		license.setTsAndCs(((TextArea)dialog.getWidget("termsAndCondition")).getContent());
		license.setNotes(((TextArea)dialog.getWidget("notes")).getContent());
		tracer.exit(METHOD_NAME);
	}
}
