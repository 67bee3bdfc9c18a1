package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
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
 * Action that builds the tabbed Procured Licenses creation page: business details,
 * legal details and custom fields tabs, with the related buttons.
 *
 */
public class ProcureLicensesCreateAction extends ProcureLicensesBusinessDetailsAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Not final, unlike the sibling actions, so the value could be reassigned at runtime.
     */
    protected static String ACTION_ID = "ad_p_l_cr";
        
    /**
     * Set by createDialog; execute reads it afterwards, so createDialog must run first.
     */
    private ProcuredLicense license = null;

	/**
	 * Builds an instance of this class.
	 */
	public ProcureLicensesCreateAction() {	   
		super(ACTION_ID, null);
	}
	
    /**
     * @param actionId
     * @param widgetNames
     */
    protected ProcureLicensesCreateAction(String actionId, String[] widgetNames) {
        super(actionId, widgetNames);
    }

    /**
     * This method delegates the specific behaviour of creating a License
     * to classes which specialize this basic behaviour.<br>
     * 
     * <b>Override this method only in special cases</b>
     * 
     * @param helper: the helper that takes care of License already present in memory.
     * @throws CmnException: if something goes wrong.
     */
    public void doHelperService(ProcureLicensesActionsHelper helper) throws CmnException {

        // Creation replaces the empty base behaviour by having the helper build a new license in
        // the session.
        helper.createLicense(userSession);
    }


	/**
     * Builds the tabbed parent dialog with its tab hyperlinks and buttons;
     * they are disabled when the license could not be loaded.
     * 
     * @throws CmnException: if something goes wrong.
     */
    protected void execute() throws CmnException {

        Dialog result = new Dialog("TAB_PARENT");
        // createDialog runs first because it loads the license that every hasError check below
        // depends on.
        result.addWidget(createDialog(userSession.getLocale()));

        TabbedPane tabbedPane = new TabbedPane("TabbedPane", true);
        result.addWidget(tabbedPane);
        
        HyperLink business = new HyperLink("businessInfo", "HtmlProcureLicensesBusinessDetails", true);
        // On a loading error every tab link and action button except close is disabled.
        business.setEnabled((!license.hasError()));
        tabbedPane.addHyperLink(business);
        
        HyperLink legal = new HyperLink("legalInfo", "HtmlProcureLicensesLegalDetails", true);
        legal.setEnabled((!license.hasError()));
        tabbedPane.addHyperLink(legal);

        String hlReferences[] = addCustomFieldsDialogs(result); //Custom fields dialogs created and added
        // A null array of references is treated as no custom field tabs.
        int count = (hlReferences == null ? 0 : hlReferences.length);

        for (int i = 0; i < count; i++) {
            HyperLink hl = new HyperLink("customFields","HtmlProcureLicensesCustomFields", true, hlReferences[i]);
            hl.setEnabled((!license.hasError()));
            tabbedPane.addHyperLink(hl);
        }

        tabbedPane.setOnTop(getTabbedDialogIndex());
        result.addWidget(new Button("ok","HtmlProcureLicensesCreateLast" , !license.hasError()));
        result.addWidget(new Button("apply","HtmlProcureLicensesApply",!license.hasError())); 
        result.addWidget(new Button("close","HtmlProcureLicensesClose"));
        result.addWidget(new Button("reset",null, !license.hasError()));
       
        modelObject = result;
    }
    

    /**
	 * @param locale Locale for the current session.
     * @return: the tabbed Dialog.
     * @throws CmnException: if something goes wrong.
	 */
	protected Dialog createDialog(Locale locale) throws CmnException {
        
        tracer.entry("createDialog");
        Dialog result = new Dialog(getTabbedDialogName());
        ProcureLicensesActionsHelper helper= new ProcureLicensesActionsHelper();
        
        license = helper.getLicense(this);
        // On error the previous dialog is returned with the error message and its navigation and
        // name widgets removed, and the license is not stored in the session.
        if (license.hasError()) {
            tracer.trace("An error occurred during license loading.");
            Dialog dialog = getPreviousDialog();
            dialog.clearMessages();
            dialog.addMessage(license.getMessage());
            dialog.setError(true);
            dialog.removeWidget("back");
            dialog.removeWidget("next");
            dialog.removeWidget("finish");    
            dialog.removeWidget("close");
            dialog.removeWidget("cancel");
            dialog.removeWidget("licenseName");
            tracer.exit("createDialog");
            return dialog;
        }
        else
            fillDialog(result, license);
        // Stored only after a successful load so later tabs and finalizeService read this license.
        ProcuredLicense.storeProcuredLicense(userSession, license);
        tracer.trace("License stored into session.");
        tracer.exit("createDialog");
        return result;
    }

    
    /**
     * Creates the custom fields dialogs for the license and adds them to the given dialog.
     * 
     * @param tabbedDialog
     * @return: the ids of the created custom fields dialogs.
     * @throws CmnException if an error occurs
     */    
    protected String[] addCustomFieldsDialogs(Dialog tabbedDialog) throws CmnException {
        
        tracer.entry("addCustomFieldsDialogs");
        
        UserProfile up = UserProfile.getInstance(userSession);
        
        XmlCustomFieldsFactory xcff = XmlCustomFieldsFactory.getInstance();
        List lCF = xcff.getCustomFieldsSel(up.getCustomerId(),
                    license.getPersistentCustomClass());
        
        int count = lCF.size();
        tracer.trace("Retrieved [{0}] custom fields.",Integer.toString(count));

        //Updates custom fields
        for (int i = 0; i < count; i++) {
	        CustomField cf = (CustomField) lCF.get(i);
	        // Each custom field takes its value from the license before the dialogs are built.
	        cf.update(license);
	    }
        
        //Creates custom fields dialogs
        CustomFieldDialogFactory cfdf = new CustomFieldDialogFactory(lCF);
	    List values = new ArrayList();
	    Dialog dialog = null;
	    
	    while (cfdf.hasNextDialog()) {
	        dialog = cfdf.nextDialog();
	        tabbedDialog.addWidget(dialog);
	        values.add(dialog.getId());
	    }
	    
	    tracer.trace("Created [{0}] custom field tabbed dialogs.", 
                        Integer.toString(values.size()) );
	    
	    //Stores factory into session
	    UserSessionMemento.getMemento(userSession).putObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID", cfdf);
	    
	    tracer.exit("createCustomFieldsTabbedPanes");

	    //Returns reference names: they're used when creating tab hyperlinks.    
	    int size = values.size();
	    String result[] = new String[size];
	    // The ids are returned in creation order, matching the order of the tab hyperlinks added
	    // in execute.
	    values.toArray(result);
        
        tracer.exit("addCustomFieldsDialogs");
        return result;
    }
    
}
