/*
 * Shows and saves the legal-details tab of the procured-license tabbed dialog. createDialog builds
 * a dialog named LegalDetails and fillDialog fills it from the procured license kept in the
 * session. finalizeService later reads the edited widgets back into that same session license. The
 * protected constructor lets a subclass reuse this with another action id and arguments.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

import java.util.Date;
import java.util.Locale;

public class ProcureLicensesLegalDetailsAction extends TabbedDialogAction implements StorableAction {

	protected static String TABBED_DIALOG_NAME= "LegalDetails";
	protected static final String ACTION_ID = "ad_p_l_l_d";

	public ProcureLicensesLegalDetailsAction() {
		super(ACTION_ID, Action.WILD_CARD);
	}

	protected ProcureLicensesLegalDetailsAction(String id, String[] args) {
		super(id, args);
	}

	protected Dialog createDialog(Locale locale) throws CmnException {
		tracer.entry("createDialog");
		// TABBED_INDEX is set to 2 here in createDialog, while the custom-fields tab sets 3 in
		// execute.
		TABBED_INDEX = 2;

		Dialog retVal = new Dialog(TABBED_DIALOG_NAME);

		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);

		tracer.trace("Procured license retrieved.");
		fillDialog(retVal, license);


		tracer.exit("createDialog");
		return retVal;
	}

	/**
	 * The widget names used here must match those read in finalizeService, or its casts and
	 * lookups fail.
	 */
	protected final void fillDialog (Dialog modelObject, ProcuredLicense license) {
		tracer.entry("fillDialog");

		TextField tf;
		tf = new TextField("licenseReference");
		tf.setMaxLength(22);
		tf.setValue(license.getRefCode());
		// The license reference is shown read-only, and finalizeService never writes it back.
		tf.setEnabled(false);
		tf.setRequired(false);
		modelObject.addWidget(tf);

		tf = new TextField("licenseKey");
		tf.setMaxLength(20);
		tf.setValue(license.getLicenseKey());
		tf.setEnabled(true);
		tf.setRequired(false);
		modelObject.addWidget(tf);

		tf = new TextField("licenseOwner");
		tf.setMaxLength(80);
		tf.setValue (license.getOwner());
		tf.setEnabled(true);
		tf.setRequired(false);
		modelObject.addWidget(tf);

		tf = new TextField("contractReference");
		tf.setMaxLength(40);
		tf.setValue(license.getContractRef());
		tf.setEnabled(true);
		tf.setRequired(false);
		modelObject.addWidget(tf);

		tf = new TextField("orderReference");
		tf.setMaxLength(40);
		tf.setValue(license.getOrderRef());
		tf.setEnabled(true);
		tf.setRequired(false);
		modelObject.addWidget(tf);

		Date date = license.getDeliveryDate();
		TextFieldGroup.DateFieldGroup deliveryDate = new TextFieldGroup.DateFieldGroup("deliveryDate","dateYear","dateMonth","dateDay");
		deliveryDate.setRequired(false);
		deliveryDate.setEnabled(true);
		// With no delivery date on the license, today's date fills the group, and finalizeService
		// then saves that date back to the license.
		deliveryDate.setDate(date == null ? new Date(): date);
		deliveryDate.updateFields();
		modelObject.addWidgetGroup(deliveryDate);

		TextArea ta = new TextArea("termsAndCondition");
		// Both text areas allow up to 1000 characters and are shown as 5 rows by 40 columns.
		ta.setContentMaxLength(1000);
		ta.setContent(license.getTsAndCs());
		ta.setSize(5, 40);
		ta.setRequired(false);
		modelObject.addWidget(ta);

		ta = new TextArea("notes");
		ta.setContentMaxLength(1000);
		ta.setContent (license.getNotes());
		ta.setSize(5, 40);
		ta.setRequired(false);
		modelObject.addWidget(ta);

		tracer.exit("fillDialog");
	}

	public void finalizeService () {
		tracer.entry("finalizeService");

		// modelObject must be the dialog built by createDialog, holding every widget read below
		// with the types cast here.
		Dialog dialog = (Dialog)modelObject;

		// This is the same session license that fillDialog read, so the edits go into that object.
		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);

		TextField tf;
		tf = (TextField)dialog.getWidget("licenseKey");
		license.setLicenseKey(tf.getValue());

		tf = (TextField)dialog.getWidget("licenseOwner");
		license.setOwner (tf.getValue());

		tf = (TextField)dialog.getWidget("contractReference");
		license.setContractRef(tf.getValue());

		tf = (TextField)dialog.getWidget("orderReference");
		license.setOrderRef (tf.getValue());

		TextFieldGroup.DateFieldGroup dfg = (TextFieldGroup.DateFieldGroup)dialog.getWidget("deliveryDate");
		license.setDeliveryDate (dfg.getDate());

		TextArea ta = (TextArea)dialog.getWidget("termsAndCondition");
		license.setTsAndCs (ta.getContent());

		ta = (TextArea)dialog.getWidget("notes");
		license.setNotes (ta.getContent());

		tracer.exit("finalizeService");
	}
}
