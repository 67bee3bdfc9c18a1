package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.ControllerSelectionList;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.LicenseTypeEnumeration;
import com.ibm.it.rome.common.model.MoneyField;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

import java.util.Date;
import java.util.Locale;

/**
 * This class represents the request to display the business details panel of
 * the procurement dialog.
 * 
 */

public class ProcureLicensesBusinessDetailsAction extends TabbedDialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

	/**
	 * Dialog name.
	 */
	protected static String TABBED_DIALOG_NAME = "BusinessDetailPanel";

	/**
	 * Constant actionID, used as identifier of this action.
	 */
	protected static final String ACTION_ID = "ad_p_l_b_d";

	/**
	 * ProcureLicensesBusinessDetailsAction contructor.
	 * 
	 */
	public ProcureLicensesBusinessDetailsAction() {
		// The wildcard role list means this action is open to any role.
		super(ACTION_ID, Action.WILD_CARD);
	}

	/**
	 * ProcureLicensesBusinessDetailsAction constructor for subclasses.
	 */
	protected ProcureLicensesBusinessDetailsAction(String actionID, String[] permittedRoles) {
		super(actionID, permittedRoles);
	}

	/**
	 * <p>
	 * Create an empty dialog, retrieve the ProcuredLicense object from the
	 * Session and fill the dialog with its data.
	 * </p>
	 * <p>
	 * <code>TABBED_INDEX</code> is set to 1 so that this panel is the tab
	 * shown on top.
	 * </p>
	 * 
	 * @param locale Locale object
	 * @return tabbedPanel dialogs
	 * @exception com.ibm.it.rome.common.CmnException
	 */
	protected Dialog createDialog(Locale locale) throws CmnException {
		// TABBED_INDEX is shared state, so this panel wins whichever tab the parent pane puts on
		// top.
		tracer.entry("createDialog");

		//placing this panel at tab index 1
		TABBED_INDEX = 1;

		//creating Dialog
		Dialog dialog = new Dialog(TABBED_DIALOG_NAME);

		//retrieving procured licens from the session
		ProcuredLicense procuredLicense = ProcuredLicense.getProcuredLicense(userSession);

		tracer.trace("Procured license retrieved from session.");
		fillDialog(dialog, procuredLicense);

		tracer.exit("createDialog");
		return dialog;
	}

	/**
	 * This method handle the necessary procedures to fill the dialog with the
	 * appropriate widgets.
	 * 
	 */
	protected final void fillDialog(Dialog dialog, ProcuredLicense procuredLicense) {
		tracer.entry("fillDialog");

		//creating License Name TextField
		TextField licenseName = new TextField("licenseName");
		licenseName.setValue(procuredLicense.getProductName());
		licenseName.setMaxLength(80);
		licenseName.setRequired(true);
		//adding widget to the Dialog
		dialog.addWidget(licenseName);

		//Creating license type group (usage or install)
		ControllerRadioGroup licenseType = new ControllerRadioGroup("licenseType");
		//setting up disable constraints
		licenseType.setDisablementPosition(0);
		// The radio buttons are added in order, so position 0 is usage and position 1 is
		// installation. The disablement positions set around this refer to that order.
		licenseType.addRadioButton("usageLicenseType");
		licenseType.addRadioButton("installationLicenseType");
		String defaultLicenseType = (procuredLicense.hasUsageLicenseType()) ? "usageLicenseType" : "installationLicenseType";
		licenseType.select(defaultLicenseType);
		licenseType.setRequired(true);
		// The license type can only be chosen on a new license and is locked when an existing one
		// is changed.
		licenseType.setEnabled(procuredLicense.isNew());
		dialog.addWidget(licenseType);

		//creating UsageList list
		AdminSelectionListFactory selListFactory = new AdminSelectionListFactory(userSession);
		SelectionList usageList = null;
		if (procuredLicense.isNew()) {
			// A new license only offers the two IPLA usage types, while an existing one gets the
			// full usage list so that its stored type can still be shown.
			usageList = selListFactory.createUsageTypeList("usageType", new Object[] {LicenseTypeEnumeration.LICENSE_TYPE_IPLA_FULL_CAPACITY, LicenseTypeEnumeration.LICENSE_TYPE_IPLA_SUB_CAPACITY });
		}
		else {
			usageList = selListFactory.createUsageTypeList("usageType");
		}
		// The usage list is editable only on a new license that is of usage type. Installation
		// licenses do not use it.
		usageList.setEnabled(procuredLicense.isNew() && procuredLicense.hasUsageLicenseType());
		usageList.setRequired(true);
		//setting default selection corresponding to
		//the procured license type, if any
		if (procuredLicense.hasUsageLicenseType()) {
			// The stored license type is shown only for usage licenses. Installation licenses fall
			// back to the list default, which finalizeService ignores anyway.
			usageList.setSelectedValues(new Object[] {new Integer(procuredLicense.getLicenseType())});
		}
		else
			usageList.setDefaultSelection();
		//adding list to the dialog
		dialog.addWidget(usageList);
		//registering widget to controller, this way appropriate events are
		//defined when its state depends on the state of "licenseType" group.
		licenseType.addControlledWidget(usageList);
		//unsetting attributes
		licenseType.setDisablementPosition(1);

		//creating unitType list
		SelectionList unitTypeList = selListFactory.createUnitTypeList("unitType");
		unitTypeList.setSelectedValues(new Object[] {new Integer(procuredLicense.getCapacityType())});
		unitTypeList.setEnabled(procuredLicense.isNew());
		//adding list to the dialog
		dialog.addWidget(unitTypeList);

		// The cast is valid only if the factory returns a ControllerSelectionList. This lets the
		// usage choice drive whether the unit type list is enabled.
		if (procuredLicense.isNew()) {
			((ControllerSelectionList) usageList).addControlledWidget(unitTypeList);
		}

		//adding list to the dialog
		dialog.addWidget(usageList);

		//creating quantity TextField.
		TextField.IntegerField totalQuantity = new TextField.IntegerField("totalQuantity", 0, Integer.MAX_VALUE);
		// The range 0 to Integer.MAX_VALUE rejects negative quantities.
		totalQuantity.setInteger(procuredLicense.getQuantity());
		//setting attributes
		totalQuantity.setRequired(true);
		//adding field to the dialog
		dialog.addWidget(totalQuantity);

		//creating total Cost MoneyField
		MoneyField moneyField = new MoneyField("Money", userSession.getLocale());
		//adding amount text field to MoneyField
		moneyField.addAmountWidget("totalCost", false, true, 12);
		//adding currency selection list to MoneyField
		moneyField.addCurrencyWidget("currencyList", false);
		//defining MoneyField properties
		moneyField.setRequired(false);
		//setting moneyfield value
		moneyField.setMoney(procuredLicense.getTotalCost());
		//adding widget to the dialog
		dialog.addWidgetGroup(moneyField);

		//creating purchaseType combo
		SelectionList purchaseType = selListFactory.createPurchaseTypeList("purchaseType");
		//setting PurchaseType current value to the combo
		purchaseType.setSelectedValues(new Object[] {new Integer(procuredLicense.getPurchaseType())});
		//setting attributes
		purchaseType.setRequired(false);
		//adding widget to the dialog
		dialog.addWidget(purchaseType);

		// creating valid from date field group
		TextFieldGroup.DateFieldGroup startDate = new TextFieldGroup.DateFieldGroup("startDate", "startYear", "startMonth", "startDay");
		// With no expiration date, the stop date defaults to today.
		startDate.setEnabled(true);
		//retrieving default dates (if any)
		Date stopDateDefault = procuredLicense.getExpirationDate();
		//if there isn't a default stop date, using current date
		if (stopDateDefault == null)
			stopDateDefault = new Date();
		//retrieving start date
		Date startDateDefault = procuredLicense.getStartDate();
		//if there isn't a valid start date, using date 30 days before stop date
		if (startDateDefault == null)
			startDateDefault = new Date(stopDateDefault.getTime() - (1000L * 60 * 60 * 24 * 30));
		//defining start date as... start date
		startDate.setDate(startDateDefault);
		//updating start date fields values
		startDate.updateFields();
		//adding widget to the dialog
		dialog.addWidgetGroup(startDate);

		//creating valid to date field group
		TextFieldGroup.DateFieldGroup stopDate = new TextFieldGroup.DateFieldGroup("stopDate", "stopYear", "stopMonth", "stopDay");
		// The start group is linked to the stop group after both are built, so the two dates can
		// be checked against each other.
		stopDate.setEnabled(true);
		//defining stop date as... stop date
		stopDate.setDate(stopDateDefault);
		//updating stop date fields values
		stopDate.updateFields();
		//adding widget to the dialog
		dialog.addWidgetGroup(stopDate);

		//linking start date group to stop date group
		startDate.setStopDate(stopDate);

		tracer.exit("fillDialog");
	}

	/**
	 * <p>
	 * This method copy the data gathered from the web into the
	 * ProcuredLicense object stored in the session.
	 * </p>
	 * <p>
	 * Notice that the ProcuredLicense is not stored into the database.
	 * </p>
	 */
	public final void finalizeService() {
		tracer.entry("finalizeService");
		//retrieving data from the dialog
		Dialog dialog = (Dialog) modelObject;

		//retrieving currently procured license
		ProcuredLicense procuredLicense = ProcuredLicense.getProcuredLicense(userSession);

		TextField licenceNameField = (TextField) dialog.getWidget("licenseName");
		String licenseName = licenceNameField.getValue();
		procuredLicense.setProductName(licenseName);
		tracer.trace("Set LICENSE NAME to [{0}].", licenseName);

		RadioGroup licenseType = (RadioGroup) dialog.getWidget("licenseType");
		//if this radio button is selected then installation license is requested,
		//else usage type selection list has the requested license type
		if (licenseType.getSelectedId().equals("installationLicenseType")) {
			// The value 101 is the installation license type code. The usage list is not read in
			// this case.
			procuredLicense.setLicenseType(101);
			tracer.trace("Set LICENSE TYPE to install.");
		}
		else {
			// Only the first selected value is used, and the cast assumes the list holds Integer
			// values.
			int licenseTypeSelected = ((Integer) ((SelectionList) dialog.getWidget("usageType")).getSelectedValues()[0]).intValue();
			procuredLicense.setLicenseType(licenseTypeSelected);
			tracer.trace("Set LICENSE TYPE to [{0}].", licenseTypeSelected);
		}

		//capacityType is set only if license type is not IPLA
		if (!procuredLicense.hasIPLALicenseType()) {
			// Capacity type is only taken from the form for non-IPLA licenses. An IPLA license
			// keeps whatever capacity type it already had.
			procuredLicense.setCapacityType(((Integer) ((SelectionList) dialog.getWidget("unitType")).getSelectedValues()[0]).intValue());
			tracer.trace("Set CAPACITY TYPE to [{0}].", procuredLicense.getCapacityType());
		}
		else {
			tracer.trace("CAPACITY TYPE not set as LICENSE TYPE is IPLA.");
		}

		TextField.IntegerField totalQuantity = (TextField.IntegerField) dialog.getWidget("totalQuantity");
		procuredLicense.setQuantity(totalQuantity.getInteger());

		MoneyField moneyField = (MoneyField) dialog.getWidget("Money");
		Money totalCost = moneyField.getMoney();
		procuredLicense.setCost(totalCost == null ? null : totalCost);

		Integer purchaseType = (Integer) ((SelectionList) dialog.getWidget("purchaseType")).getSelectedValues()[0];
		// A missing purchase type is stored as 0.
		procuredLicense.setPurchaseType(purchaseType == null ? 0 : purchaseType.intValue());

		// setting procured license start date
		Date startDate = ((TextFieldGroup.DateFieldGroup) dialog.getWidget("startDate")).getDate();
		// A missing start date becomes the current time.
		procuredLicense.setStartDate(startDate == null ? new Date() : startDate);

		// setting procured license expiration date
		Date stopDate = ((TextFieldGroup.DateFieldGroup) dialog.getWidget("stopDate")).getDate();
		// A missing stop date becomes the largest possible Date, which works as "never expires".
		procuredLicense.setExpirationDate(stopDate == null ? new Date(Long.MAX_VALUE) : stopDate);

		tracer.exit("finalizeService");
	}

}
