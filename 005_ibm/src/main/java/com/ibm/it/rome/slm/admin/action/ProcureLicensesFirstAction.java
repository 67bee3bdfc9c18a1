/*
 * Builds the opening dialog where the user chooses to create or to search procured licenses. It
 * sets a back button and a next button that replies to ForwardByRadioGroup, plus a radio group
 * with the two choices, search selected by default. It then adds the search criteria: a required
 * license-type list, four optional text fields, and required start and stop date groups. All
 * criteria are attached to the radio group as controlled widgets after they are added to the
 * dialog.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MultipleControllerRadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This action lets the user choose between creating and searching procured licenses
 */
public final class ProcureLicensesFirstAction extends DialogAction implements StorableAction {

	protected static final String ACTION_ID = "ad_p_l_01";

	public ProcureLicensesFirstAction() {
		super(ACTION_ID, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected final void execute() throws CmnException {

		AbstractDialogFactory mDialogFactory =
			AdminDialogFactory.getInstance();

		Dialog modelObject = mDialogFactory.createDefaultAdministrationDialog(
			ACTION_ID, userSession.getLocale());

		mDialogFactory.setButtonReply(modelObject, "back", "HtmlBack", false, false);

		mDialogFactory.setButtonReply(modelObject, "next", "ForwardByRadioGroup");

		MultipleControllerRadioGroup radioButtons = new MultipleControllerRadioGroup("forwardRadioGroup");
		radioButtons.addRadioButton("createLicense", "HtmlProcureLicensesCreate");
		radioButtons.addRadioButton("searchLicense", "HtmlProcureLicensesSearch");
		// Search is preselected, so the dialog first opens on the search choice.
		radioButtons.select("searchLicense");
		modelObject.addWidgetGroup(radioButtons);

		AdminSelectionListFactory sListFactory = new AdminSelectionListFactory(userSession);
		SelectionList list = sListFactory.createLicenseTypeList("licenseType");
		// The "all" entry label is read from the display-name bundle for the session locale.
		list.setAllEntry(DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "allLicenseTypes"));
		list.setRequired(true);
		list.setEnabled(true);
		list.setControlled(true);
		modelObject.addWidget(list);

		TextField f5 = new TextField("licenseReference");
		// These limits (22 for reference, 80 for name and owner, 40 for contract) match the
		// lengths used by ProcureLicensesLegalDetailsAction for the same fields.
		f5.setMaxLength(22);
		f5.setRequired(false);
		f5.setEnabled(true);
		f5.setControlled(true);
		modelObject.addWidget(f5);

		TextField f6 = new TextField("licenseName");
		f6.setMaxLength(80);
		f6.setRequired(false);
		f6.setEnabled(true);
		f6.setControlled(true);
		modelObject.addWidget(f6);

		TextField f2 = new TextField("licenseOwner");
		f2.setMaxLength(80);
		f2.setRequired(false);
		f2.setEnabled(true);
		f2.setControlled(true);
		modelObject.addWidget(f2);

		TextField f3 = new TextField("contractReference");
		f3.setMaxLength(40);
		f3.setRequired(false);
		f3.setEnabled(true);
		f3.setControlled(true);
		modelObject.addWidget(f3);

		// The calendar uses GMT and is not lenient, so an out-of-range field makes getTime throw
		// instead of rolling over.
		Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone("GMT"), userSession.getLocale());
		calStart.setLenient(false);

		// Start date defaults to 1970/01/01
		calStart.set(1970, 0, 1);

		Date date = calStart.getTime();
		TextFieldGroup.DateFieldGroup startDate = new TextFieldGroup.DateFieldGroup("startDate", "startYear", "startMonth", "startDay");
		startDate.setRequired(true);
		startDate.setControlled(true);
		startDate.setEnabled(true);
		startDate.setDate(date);
		startDate.updateFields();
		modelObject.addWidgetGroup(startDate);


		TextFieldGroup.DateFieldGroup stopDate = new TextFieldGroup.DateFieldGroup("stopDate", "stopYear", "stopMonth", "stopDay");
		stopDate.setRequired(true);
		stopDate.setControlled(true);
		stopDate.setEnabled(true);
		// The stop date defaults to now, so the default range runs from 1970 to today.
		stopDate.setDate(new Date());
		stopDate.updateFields();
		modelObject.addWidgetGroup(stopDate);

		// Link the start date to its stop date field
		startDate.setStopDate(stopDate);

		// Each criterion widget is attached to the radio group, including both date groups.
		radioButtons.addControlledWidget(f5);
		radioButtons.addControlledWidget(f6);
		radioButtons.addControlledWidget(list);
		radioButtons.addControlledWidget(f2);
		radioButtons.addControlledWidget(f3);
		radioButtons.addControlledWidget(startDate);
		radioButtons.addControlledWidget(stopDate);

		this.modelObject = modelObject;
	}
}
