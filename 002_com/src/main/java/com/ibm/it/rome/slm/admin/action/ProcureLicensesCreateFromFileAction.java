/*
 * Drives the wizard step that builds a procured license from an uploaded Electronic Entitlement
 * file and shows it as a tabbed form. execute reads the file text from the previous browse dialog,
 * then calls createDialog. createDialog loads the license through ProcureLicensesActionsHelper,
 * fills the business-details fields and stores the license in the session. Back in execute, the
 * business, legal, processor-table and custom-field tabs and the ok, close and reset buttons are
 * added. The license field is written by createDialog and read afterwards by execute and
 * addCustomFieldsDialogs, so createDialog must run first.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.FileUpload;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.admin.model.CustomField;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.XmlCustomFieldsFactory;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Action used in the Licenses creation wizard from the Electronic Entitlement file. 
 */
public class ProcureLicensesCreateFromFileAction extends ProcureLicensesBusinessDetailsAction implements StorableAction
{	
	static final String COPYRIGHT = "(C) Copyright Example Software Company 2006. All rights reserved.";

	/**
	 * Not final: subclasses such as ProcureLicensesEEChangeAction declare their own id and pass it
	 * through the protected constructor instead.
	 */
	protected static String ACTION_ID = "ad_p_l_ee_crff";

	/**
	 * Set by createDialog and read later in the same request by execute and
	 * addCustomFieldsDialogs; it is null until createDialog has run.
	 */
	private ProcuredLicense license = null;
	/**
	 * Raw file text, filled only when the previous dialog is the file-browse dialog, and handed to
	 * the helper in doHelperService.
	 */
	private String eeContent = null;
	/**
	 * True when the loaded license has no linked component; it locks the editable fields and
	 * disables the ok and reset buttons.
	 */
	private boolean linkedComponentBreak = false;

	public ProcureLicensesCreateFromFileAction()
	{
		// IMPORT_EE is the id of the FileUpload widget that execute reads the file content from.
		super(ACTION_ID, new String[]{"IMPORT_EE"}, new String[]{"IMPORT_EE"});
	}
	
	protected ProcureLicensesCreateFromFileAction(String id, String[] parameters)
	{
		super(id, parameters);
	}
	
	public void doHelperService (ProcureLicensesActionsHelper helper) throws CmnException
	{
		// Builds the license from the uploaded text; ProcureLicensesEEChangeAction overrides this
		// to load an existing license instead.
		helper.createLicenseFromEE(userSession, eeContent);
	}

	// Management of the execution of the action
	protected void execute() throws CmnException {
		
		// retrieve eeContent parameter:
		Dialog eeFileBrowseDialog = this.getPreviousDialog();
		// The file is read only when arriving from the browse dialog; on any other path eeContent
		// keeps its earlier value.
		if (eeFileBrowseDialog.getId().equals("ad_p_l_ee_b_f"))
		{
			FileUpload eeFilebrowseWidget = (FileUpload) eeFileBrowseDialog.getWidget("IMPORT_EE");
			this.eeContent = eeFilebrowseWidget.getFileContent();
			tracer.jdebug(
					"execute()",
					"Electronic Entitlement data: \"" + eeContent + "\"");
		}

		// Prepare the response
		Dialog response = new Dialog("TAB_PARENT");
		// Get the localization for the current user
		Locale locale = userSession.getLocale();
		
		Dialog dialog = null;
		try
		{
			// On a license load error createDialog returns the previous dialog with its navigation
			// buttons removed, and that dialog is what gets added to the response.
			dialog = createDialog(locale);
		}
		catch(SlmException e)
		{
			String errorCode = e.getErrorCode();
			
			if(errorCode == "CODIF0666E" || errorCode == "CODDB2001E")
			{
				throw e;
			}
			else
			{
				// Return the previous dialog showing the error
				Dialog prevDialog = this.getPreviousDialog();
				// For other SlmException codes the previous dialog is shown again with the error
				// message, and the tabs are not built.
				prevDialog.clearMessages();
				prevDialog.setError(true);
				prevDialog.addMessage(new SlmMessage(e.getErrorCode(), e.getTextParameters()));
				modelObject = prevDialog;
				return;
			}
		}

		// Only the first arrival from the browse dialog gets the info message and the check for a
		// license with the same entitlement id for this customer.
		if (this.getPreviousDialog().getId().equals("ad_p_l_ee_b_f"))
		{
			response.addMessage(new SlmMessage("CODWI9999I", null));
			
			Enumeration currentLicense = (new ProcuredLicenseHome()).findByCustomerEeid(UserProfile.getInstance(userSession).getCustomerId(),
					this.license.getEeeid());
			
			if (currentLicense.hasMoreElements())
			{
				// Inform the user that a license with the same Entitlement ID was found 
				response.addMessage(new SlmMessage("CODWI8916W", null));
			}
		}
		
		response.addWidget(dialog);

		TabbedPane tabbedPane = new TabbedPane("TabbedPane", true);
		response.addWidget(tabbedPane);

		HyperLink tab = new HyperLink("businessInfo", "HtmlProcureLicensesBusinessDetails", true);
		// Each tab is disabled while the license carries an error, so the user cannot move between
		// tabs of a failed load.
		tab.setEnabled(!this.license.hasError());
		tabbedPane.addHyperLink(tab);

		tab = new HyperLink("legalInfo", "HtmlProcureLicensesEELegalDetails", true);
		tab.setEnabled(!this.license.hasError());
		tabbedPane.addHyperLink(tab);

		// The processor table tab is hidden unless the license is value units based
		boolean valueUnitsBased = true;
		// Despite its name the variable holds the "hidden" flag: it becomes true when the license
		// is not value-units based, which hides the processor tab.
		if(license != null) {
			valueUnitsBased = !license.isValueUnitsBased();
		}
		
		tab = new HyperLink("processorTable", "HtmlProcureLicensesProcTableDetails", true);
		tab.setEnabled(!this.license.hasError());
		tab.setHidden(valueUnitsBased);
		tabbedPane.addHyperLink(tab);

		// Add Customfieldstabbedpanes, if any.
		String[] customFieldsTabs = addCustomFieldsDialogs(response);
		// The custom-field tab ids come back in the order the factory produced them, and one
		// hyperlink is added per id.
		int count = customFieldsTabs == null ? 0 : customFieldsTabs.length;
		for(int i = 0; i < count; i++)
		{
			tab = new HyperLink("customFields", "HtmlProcureLicensesCustomFields", true, customFieldsTabs[i]);
			tab.setEnabled(!this.license.hasError());
			tabbedPane.addHyperLink(tab);
		}

		tabbedPane.setOnTop(getTabbedDialogIndex());

		// Add OUR submit button 
		Button next = new Button("ok", "HtmlProcureLicensesCreateLast", !this.license.hasError());
		// Even for a valid license the ok button is disabled when no linked component exists.
		next.setEnabled(!linkedComponentBreak);
		response.addWidget(next);
		
		Button close = new Button("close", "HtmlLicensesFirst");
		response.addWidget(close);
		
		Button reset = new Button("reset", null);
		reset.setEnabled(!linkedComponentBreak);
		response.addWidget(reset);
		
		modelObject = response;
	}

	protected Dialog createDialog(Locale locale) throws CmnException {
		tracer.entry("createDialog(Locale)");

		Dialog dialog = new Dialog(getTabbedDialogName());
		
		// Retrieve the license.
		tracer.jdebug("createDialog(Locale)", "Retrieving license from the database...");
		ProcureLicensesActionsHelper helper = new ProcureLicensesActionsHelper();
		// The helper receives this action; the loaded license is kept in the field for the steps
		// that follow.
		this.license = helper.getLicense(this);
		
		// Error path: reuse the previous dialog with its messages replaced and all five navigation
		// buttons removed, so no further wizard step can be taken.
		if (license.hasError()) {
			tracer.jtrace("createDialog(Locale)", "An error occurred during license loading.");
			Dialog prevDialog = this.getPreviousDialog();
			prevDialog.clearMessages();
			prevDialog.addMessage(this.license.getMessage());
			prevDialog.setError(true);
			prevDialog.removeWidget("back");
			prevDialog.removeWidget("next");
			prevDialog.removeWidget("finish");
			prevDialog.removeWidget("close");
			prevDialog.removeWidget("cancel");
			tracer.exit("createDialog");
			return prevDialog;
		}
		
		tracer.jdebug("createDialog(Locale)", "License retrieved. Filling dialog...");
		
		fillDialog(dialog, this.license);
		
		tracer.jdebug("createDialog(Locale)", "Getting linked components");
		
		//Load linked components information
		Long[] lComponent = this.license.getLinkedComponents();
		Component comp = new Component();
		// Only the first linked component is used; for {42, 57} component 42 is loaded.
		if(lComponent.length > 0) {
			comp.load(lComponent[0].intValue());			
		}
		else
		{
			// With no linked component, comp stays unloaded and the product and vendor fields
			// below are shown empty.
			linkedComponentBreak = true;
		}
		
		tracer.jdebug("createDialog(Locale)", "Getting linked component vendor");
		
		Vendor vendor = new Vendor(); 
		vendor.load(comp.getVendorOid());
		
		// EE Id
		TextField textField = new TextField("eePId");
		textField.setRequired(false);
		textField.setValue(this.license.getPid());
		textField.setEnabled(false);
		textField.setSize(8);
		textField.setMaxLength(8);
		dialog.addWidget(textField);
		
		// EE Product/version
		textField = new TextField("eeProdVer");
		textField.setRequired(false);
		
		// With the break flag set, the field value becomes "" + " " + "", a single space.
		String prodName = (linkedComponentBreak)? "": comp.getName();
		String prodVersion = (linkedComponentBreak)? "": comp.getVersion();
		
		textField.setValue(prodName+" "+prodVersion);
		textField.setEnabled(false);
		textField.setSize(30);
		textField.setMaxLength(90);
		dialog.addWidget(textField);
		
		// EE vendor
		textField = new TextField("eeVendor");
		textField.setRequired(false);
		textField.setValue((linkedComponentBreak)? "" :vendor.getName());
		textField.setEnabled(false);
		textField.setSize(30);
		textField.setMaxLength(40);
		dialog.addWidget(textField);
		
		tracer.jdebug("createDialog(Locale)", "Setting widget enablement status according to EE specifications");
		
		// Set the protected fields
		dialog.getWidget("licenseName").setEnabled(!this.license.isProtectedSoftwareName() && !linkedComponentBreak);
		dialog.getWidget("usageType").setEnabled(!this.license.isProtectedLicenseType() && !linkedComponentBreak);
		dialog.getWidget("purchaseType").setEnabled(!this.license.isProtectedPurchaseType() && !linkedComponentBreak);
		dialog.getWidget("totalQuantity").setEnabled(!this.license.isProtectedQuantity() && !linkedComponentBreak);
		dialog.getWidget("startDate").setEnabled(!this.license.isProtectedStartDate() && !linkedComponentBreak);
		dialog.getWidget("stopDate").setEnabled(!this.license.isProtectedExpirationDate() && !linkedComponentBreak);
		dialog.getWidget("totalCost").setEnabled(!linkedComponentBreak);
		dialog.getWidget("currencyList").setEnabled(!linkedComponentBreak);
		
		if(linkedComponentBreak)
		{
			dialog.addMessage(new SlmMessage("CODDB2115E", null));
		}
		
		// Store the license in memento for successive actions.
		ProcuredLicense.storeProcuredLicense(userSession, license);
		tracer.trace("License stored into session.");

		tracer.exit("createDialog");

		return dialog;
		
	}
	
	// Creates custom fields tabbed panes, if any. Returns the id's of these tabs, 1 for each tab. 
	// Adds these tabs into the dialog.
	protected String[] addCustomFieldsDialogs(Dialog dialog) throws CmnException {
		
		// Requires the license field already set by createDialog, since the query below uses its
		// persistent custom class.
		tracer.entry("addCustomFieldsDialogs");
		
		List fields = XmlCustomFieldsFactory.getInstance().getCustomFieldsSel(
				UserProfile.getInstance(userSession).getCustomerId(), license
						.getPersistentCustomClass());
		
		int count = fields.size();
		tracer.trace("Retrieved [{0}] custom fields.", Integer.toString(count));
		
		for(int i = 0; i < count; i++) {
			CustomField cf = (CustomField) fields.get(i);
			// Update custom field with retrieved information
			cf.update(license);
		}
		
		// Add tabbed panes to the dialog
		CustomFieldDialogFactory dialogFactory = new CustomFieldDialogFactory(
				fields);
		Dialog cDialog = null;
		List tabNames = new ArrayList();
		// The factory yields one dialog per tab; each is added to the response and its id is
		// collected for the tab hyperlinks.
		while (dialogFactory.hasNextDialog()) {
			cDialog = dialogFactory.nextDialog();
			dialog.addWidget(cDialog);
			tabNames.add(cDialog.getId());
		}
		
		tracer.trace("Created [{0}] custom field tabbed dialogs.",
				Integer.toString(tabNames.size()));
		
		// Put the dialog factory into the memento for the next actions.
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		// ProcureLicensesCustomFieldsAction.finalizeService reads the factory back under this key
		// and stores each field's value into the license.
		memento.putObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID",
				dialogFactory);

		tracer.exit("createCustomFieldsTabbedPanes");
		
		// The array is sized exactly to the tab count, so it is empty rather than null when no
		// custom tabs were created.
		String[] ret = new String[tabNames.size()];
		tabNames.toArray(ret);
		
		tracer.exit("addCustomFieldsDialogs");
		return ret;
	}

}
