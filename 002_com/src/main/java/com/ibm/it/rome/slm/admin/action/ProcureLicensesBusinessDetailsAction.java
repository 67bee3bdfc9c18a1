package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MoneyField;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

import java.util.Locale;

/**
 * <b>Functional description:</b>
 * When clicking on the Business Information Tab, the technician sees the editable panel that allows entering and changing information related to the procured license.
 * The successful execution of such an action causes the first panel of the business details composite to be displayed, based on the actual page.
 */
public class ProcureLicensesBusinessDetailsAction extends TabbedDialogAction implements
		StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_b_d";

	/**
	 * Builds an instance of this class.
	 */
	public ProcureLicensesBusinessDetailsAction() {		
		// The business details panel is tab index 1 of the tabbed dialog; subclasses keep the same
		// panel name and index.
		super(ACTION_ID, WILD_CARD, "BusinessDetailPanel", 1);
	}

	/**
	 * @param actionId
	 * @param widgetNames
	 */
	protected ProcureLicensesBusinessDetailsAction(final String actionId, final String[] widgetNames) {
		super(actionId, widgetNames,"BusinessDetailPanel",1);
	}

	/**
	 * @param actionId
	 * @param widgetNames
	 * @param pTabbedNames
	 */
	protected ProcureLicensesBusinessDetailsAction(final String actionId, final String[] widgetNames, final String pTabbedNames[]) {
		super(actionId, widgetNames, pTabbedNames,"BusinessDetailPanel",1);
	}

	/**
	 * This method delegates the specific behaviour of creating a License to
	 * classes which specialize this basic behaviour.<br>
	 * 
	 * <b>Override this method only in special cases</b>
	 * 
     * @param helper: the helper that takes care of License already present in memory.
     * @throws CmnException : if something goes wrong.
	 */
    public void doHelperService(ProcureLicensesActionsHelper helper) throws CmnException {

    }


	/**
	 * Creates and returns the Procured Licenses dialogue.<br>
	 * 
     * @param locale Locale for the current session.
     * @return: the tabbed Dialog.
     * @throws CmnException if an error occurs
	 */
    protected Dialog createDialog(Locale locale) throws CmnException {

        tracer.entry("createDialog");
        
        // Tabbed dialog
        Dialog tabbedDialog = new Dialog(getTabbedDialogName());
        
        ProcuredLicense proLic = ProcuredLicense.getProcuredLicense(userSession);
        tracer.trace("Procured license retrieved from session.");
        
        fillDialog(tabbedDialog, proLic);
                  
        tracer.exit("createDialog");
        
        return tabbedDialog;
    }
    
    /**
     * Fills the dialog with all business details fields.<br>
     * 
     * @param dialog: the Dialog to fill.
     * @param proLic: the ProcuredLicense
     */
    protected final void fillDialog(Dialog dialog, ProcuredLicense proLic) {

        tracer.entry("fillDialog");
        
        // Licence Name
        TextField txtField = new TextField("licenseName");
        txtField.setValue(proLic.getProductName());
        txtField.setMaxLength(80);
        txtField.setRequired(true);
        txtField.setSize(50);
        dialog.addWidget(txtField);

        // Usage type
        AdminSelectionListFactory factory = new AdminSelectionListFactory(userSession);
        SelectionList usageType = factory.createUsageTypeList("usageType");
        // Usage type can be chosen only for a new license; for an existing one it is shown but
        // locked to the stored type.
        usageType.setEnabled(proLic.isNew());
        usageType.setRequired(true);
        // A new license typed by hand gets the list default, while one imported or already stored
        // keeps its own license type.
        if (proLic.isNew() && !proLic.isFromEE())
            usageType.setDefaultSelection();
        else
            usageType.setSelectedValues(new Object[]{new Integer(proLic.getLicenseType())});
        dialog.addWidget(usageType);

        // Total quantity
        TextField.IntegerField quantity = new TextField.IntegerField("totalQuantity", 0, Integer.MAX_VALUE);
        quantity.setInteger(proLic.getQuantity());
        quantity.setRequired(true);
        dialog.addWidget(quantity);

        // Total cost of license
        MoneyField cost = new MoneyField("Money", userSession.getLocale());
        cost.addAmountWidget(
                "totalCost",
                false, //optional
                true,  //maximum 2 decimal digits
                12     //maximum 12 digits in total (both before and after the 
                       //decimal point)
        );

        //Add the currency widget - ie. the selection list containing 
        //all the currencies.
        //Last boolean parameter means that the widget must not be omitted.
        cost.addCurrencyWidget("currencyList", false);

        //Set the required property of the entire money field.
        cost.setRequired(false);

        //Set the initial value.
        cost.setMoney(proLic.getTotalCost());

        dialog.addWidgetGroup(cost);

        // Purchase type selection list
        SelectionList purchaseType = factory.createPurchaseTypeList("purchaseType");
        purchaseType.setSelectedValues(new Object[]{new Integer(proLic.getPurchaseType())});
        purchaseType.setRequired(false);
        dialog.addWidget(purchaseType);

        // Start date
        TextFieldGroup.DateFieldGroup startDate = new TextFieldGroup.DateFieldGroup(
                "startDate", "startDay", "startMonth", "startYear");
        startDate.setEnabled(true);
        // A missing expiration date falls back to now, and the start date default below is derived
        // from it.
        java.util.Date expDate = proLic.getExpirationDate();
        if (expDate == null) {
            expDate = new java.util.Date();
        } 
        java.util.Date startDateNas  = proLic.getStartDate();
        if (startDateNas == null) {
            // A missing start date is set 30 days before the expiration date; 30 * 24 * 60 * 60 *
            // 1000 = 2,592,000,000 ms, kept in long arithmetic to avoid int overflow.
            startDateNas = new java.util.Date(expDate.getTime() - 30L * 24L * 60L * 60L * 1000L); //30 days before the expiration date
        }
        startDate.setDate(startDateNas);

        /*
            -30L: 30 days 
            * 24L: 24 hours
            * * 60L: 60 minutes
            * * * 60L: 60 seconds
            * * * * 1000L: 1000 mSecs
            */

        startDate.updateFields();
        dialog.addWidgetGroup(startDate);

        // Expiration date
        TextFieldGroup.DateFieldGroup expDateInput = new TextFieldGroup.DateFieldGroup(
                "stopDate", "stopDay", "stopMonth", "stopYear");
        expDateInput.setEnabled(true);
        expDateInput.setDate(expDate);
        expDateInput.updateFields();
        dialog.addWidgetGroup(expDateInput);
        // Linking the start field to the stop field lets the start date be checked against the
        // expiration date.
        startDate.setStopDate(expDateInput);
        
        tracer.exit("fillDialog");
    }
    
    /**
     * Finalizes the service for this action.<br>
     * 
     */
	public final void finalizeService() {
        
        tracer.entry("finalizeService");
        
        Dialog dialog = (Dialog) modelObject;
        ProcuredLicense pl = ProcuredLicense.getProcuredLicense(userSession);
        
        // Product name
        TextField widget = (TextField) dialog.getWidget("licenseName");
        if (null != widget)  {
            String licenseName = widget.getValue();
            pl.setProductName(licenseName);
            tracer.trace("Set LICENSE NAME to [{0}].",licenseName);
        }
        
        // Usage type
        SelectionList sl = (SelectionList) dialog.getWidget("usageType");
        if (null != sl)  {
            // Only the first selected value is used, and the list is expected to hold an Integer
            // selection.
            int usageType = ((Integer) sl.getSelectedValues()[0]).intValue();
            pl.setLicenseType(usageType);
            tracer.trace("Set LICENSE TYPE to [{0}].",usageType);
        }
        
        // Total quantity
        TextField.IntegerField tfi = (TextField.IntegerField) dialog.getWidget("totalQuantity");
        if (null != tfi)
            pl.setQuantity(tfi.getInteger());
        
        // Total cost
        MoneyField mf = (MoneyField) dialog.getWidget("Money");
        if (null != mf) {
            Money m = mf.getMoney();
            // The ternary passes the value unchanged, so a null money from the field clears the
            // cost.
            pl.setCost(m == null ? null : m);
        }
        
        // Purchase type
        sl = (SelectionList) dialog.getWidget("purchaseType");
        if (null != sl) {
            Integer it = (Integer) sl.getSelectedValues()[0];
            // An empty purchase type selection is stored as 0.
            pl.setPurchaseType(it == null ? 0 : it.intValue());
        }
        
        // Start date: defaults to now when missing
        TextFieldGroup.DateFieldGroup dfg = (TextFieldGroup.DateFieldGroup) dialog.getWidget("startDate");
        if (null != dfg)  {
            java.util.Date date = dfg.getDate();
            // An empty start date is stored as the current time.
            pl.setStartDate(date == null ? new  java.util.Date() : date);
        }
        
        // Expiration date: defaults to the maximum date when missing
        dfg = (TextFieldGroup.DateFieldGroup) dialog.getWidget("stopDate");
        if (null != dfg) {
            java.util.Date date = dfg.getDate();
            // An empty expiration date is stored as Long.MAX_VALUE milliseconds, meaning the
            // license never expires.
            pl.setExpirationDate(date == null ? new java.util.Date(Long.MAX_VALUE) : date);
        }
        
        tracer.exit("finalizeService");
	}

}
