package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.CustomField;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.XmlCustomFieldsFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class represents the request to procure a new license.
 * 
 */
public class ProcureLicensesCreateAction extends ProcureLicensesBusinessDetailsAction implements StorableAction {

	/**
	 * Constant actionID, used as identifier of this action.
	 */
	protected static String ACTION_ID = "ad_p_l_cr";

	/**
	 * Handle to the ProcuredLicense.
	 */
	private ProcuredLicense license = null;

	/**
	 * ProcureLicensesCreateAction constructor.
	 */
	public ProcureLicensesCreateAction() {
		// The role list is null here, unlike the wildcard lists used by the sibling actions.
		super(ACTION_ID, null);
	}

	/**
	 * ProcureLicensesCreateAction constructor.
	 */
	protected ProcureLicensesCreateAction(String actionID, String[] permittedRoles) {
		super(actionID, permittedRoles);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		Dialog dialog = new Dialog("TAB_PARENT");
		// createDialog sets the license field, so it must run before any hasError call below. If
		// the load fails, it returns the previous dialog with its navigation buttons removed.
		Dialog businessDetailPanel = createDialog(userSession.getLocale());
		dialog.addWidget(businessDetailPanel);

		//creating tabbed pane
		TabbedPane tabbedPane = new TabbedPane("TabbedPane", true);
		dialog.addWidget(tabbedPane);

		HyperLink linkToBussinesDetails = new HyperLink("businessInfo", "HtmlProcureLicensesBusinessDetails", true);
		// Every tab link and the ok and apply buttons are disabled when the license failed to
		// load, so nothing can be submitted. Close and reset stay active.
		linkToBussinesDetails.setEnabled(!license.hasError());
		tabbedPane.addHyperLink(linkToBussinesDetails);

		HyperLink linkToLegalDetails = new HyperLink("legalInfo", "HtmlProcureLicensesLegalDetails", true);
		linkToLegalDetails.setEnabled(!license.hasError());
		tabbedPane.addHyperLink(linkToLegalDetails);

		//creating custom fields
		String[] customFieldsIDs = addCustomFieldsDialogs(dialog);
		// A null result from addCustomFieldsDialogs is treated as zero custom field tabs.
		int numberOfCustomFieldsTab = (customFieldsIDs == null) ? 0 : customFieldsIDs.length;
		for (int i = 0; i < numberOfCustomFieldsTab; i++) {
			HyperLink linkToCustomFields = new HyperLink("customFields", "HtmlProcureLicensesCustomFields", true, customFieldsIDs[i]);
			linkToCustomFields.setEnabled(!license.hasError());
			tabbedPane.addHyperLink(linkToCustomFields);
		}

		//locate selected tab
		tabbedPane.setOnTop(TABBED_INDEX);
		//buttons
		Button okButton = new Button("ok", "HtmlProcureLicensesCreateLast", !license.hasError());
		dialog.addWidget(okButton);

		Button applyButton = new Button("apply", "HtmlProcureLicensesApply", !license.hasError());
		dialog.addWidget(applyButton);

		Button closeButton = new Button("close", "HtmlLicensesFirst");
		dialog.addWidget(closeButton);

		Button resetButton = new Button("reset", null);
		dialog.addWidget(resetButton);

		modelObject = dialog;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.action.ProcureLicensesBusinessDetailsAction#createDialog(java.util.Locale)
	 */
	protected Dialog createDialog(Locale locale) throws CmnException {
		tracer.entry("createDialog");
		Dialog dialog = new Dialog(TABBED_DIALOG_NAME);

		// This is overridden: create returns a new license for the customer, while change loads
		// the selected one.
		license = retrieveLicense();

		if (license.hasError()) {
			tracer.trace("An error occurred during license loading.");
			Dialog prevDialog = getPreviousDialog();
			prevDialog.clearMessages();
			prevDialog.addMessage(license.getMessage());
			prevDialog.setError(true);
			prevDialog.removeWidget("back");
			prevDialog.removeWidget("next");
			prevDialog.removeWidget("finish");
			prevDialog.removeWidget("close");
			prevDialog.removeWidget("cancel");
			tracer.exit("createDialog");
			return prevDialog;
		}

		fillDialog(dialog, license);

		//storing license into the session
		ProcuredLicense.storeProcuredLicense(userSession, license);
		tracer.trace("License stored into session.");

		tracer.exit("createDialog");
		return dialog;
	}

	/**
	 * Internal service method used to retrieve an empty ProcuredLicense object
	 * before the actual filling of it with data.
	 * 
	 * @return the procured license
	 * @exception com.ibm.it.rome.common.CmnException
	 */
	protected ProcuredLicense retrieveLicense() throws CmnException {
		return new ProcuredLicense(UserProfile.getInstance(userSession).getCustomerId());
	}

	/**
	 * Add custom fields for the customer.
	 * 
	 * @param dialog the dialog the custom field dialogs are added to
	 * @return custom fields id array
	 * @exception com.ibm.it.rome.common.CmnException
	 */
	protected String[] addCustomFieldsDialogs(Dialog dialog) throws CmnException {
		tracer.entry("addCustomFieldsDialogs");
		//retrieving custom field values for specified customer id
		//and object type
		XmlCustomFieldsFactory customFactory = XmlCustomFieldsFactory.getInstance();
		String persistentCustomClass = license.getPersistentCustomClass();

		List customFields = customFactory.getCustomFieldsSel(UserProfile.getInstance(userSession).getCustomerId(), persistentCustomClass);
		int numberOfCustomFields = customFields.size();
		tracer.trace("Retrieved [{0}] custom fields.", Integer.toString(numberOfCustomFields));
		//storing custom fields values retrieved on the licenses.
		for (int i = 0; i < numberOfCustomFields; i++) {
			CustomField customField = (CustomField) customFields.get(i);
			// The license's values are copied into each field before the dialogs are built, so the
			// tabs show the current values.
			customField.update(license);
		}

		//instantiating custom detail dialogs factory.
		AbstractWidget customDetailDialog = null;
		String dialogFactoryParamName = "CUSTOM_FIELDS_DIALOG_FACTORY_ID";
		CustomFieldDialogFactory factory = new CustomFieldDialogFactory(customFields);

		//generating dialogs and storing its IDs
		ArrayList customFieldTabsIds = new ArrayList();
		String nextCustomFieldTabId = null;
		while (factory.hasNextDialog()) {
			//retrieving nex dialog
			customDetailDialog = factory.nextDialog();
			//adding custom fields tab to original dialog
			dialog.addWidget(customDetailDialog);
			//storing the id of the aded widget
			nextCustomFieldTabId = customDetailDialog.getId();
			//storing this id
			customFieldTabsIds.add(nextCustomFieldTabId);
		}

		tracer.trace("Created [{0}] custom field tabbed dialogs.", Integer.toString(customFieldTabsIds.size()));

		// The factory is kept in the session memento so that later requests for custom field tabs
		// can reuse it.
		UserSessionMemento.getMemento(userSession).putObjectParameter(dialogFactoryParamName, factory);

		tracer.exit("createCustomFieldsTabbedPanes");

		//converting our Id list into array of Strings.
		String[] customFieldTabsIdsArray = new String[customFieldTabsIds.size()];
		customFieldTabsIds.toArray(customFieldTabsIdsArray);

		tracer.exit("addCustomFieldsDialogs");
		return customFieldTabsIdsArray;
	}
}
