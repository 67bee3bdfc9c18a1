/*
 * Builds the filter dialog that opens the license distribution wizard. execute() takes a default
 * administration dialog from the factory and adds to it a license name field, a start and stop
 * date pair, a single-choice license type list and a group of three filter check boxes. It then
 * wires the next button to reply DL_02 and leaves the dialog in modelObject as the action's
 * result. finalizeService() is empty.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.ControllerCheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class represents the first step corresponding to the license wizard.<br/> 
 */
public final class DistributeLicenseFirstAction extends DialogAction implements StorableAction {
	
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	static final String ACTION_ID = "ad_d_l_01";


    public DistributeLicenseFirstAction() {
        super(ACTION_ID, null);
    }
    
    
    /**
     * Builds the filter dialog of the license wizard.
     * @throws CmnException 
	 */
	final protected void execute() throws CmnException {
		AdminDialogFactory factory = AdminDialogFactory.getInstance();
		 
		Dialog entitlementCheckDlg = factory.createDefaultAdministrationDialog(ACTION_ID, this.userSession.getLocale());
		
    	TextField licenseName = new TextField("licenseName");
    	// Optional free-text filter, capped at 80 characters like the name field of the change
    	// dialog.
    	licenseName.setMaxLength(80);
    	licenseName.setEnabled(true);
    	licenseName.setRequired(false);
    	entitlementCheckDlg.addWidget(licenseName);

    	// defaultDate
    	Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), this.userSession.getLocale());
		// GMT with the user's locale; non-lenient, so an out-of-range field would make getTime
		// throw rather than roll over.
		calendar.setLenient(false);
		// Month is zero-based, so this is 1 January 1970; only year, month and day are set, so the
		// hour and minute keep their current values.
		calendar.set(1970, 0, 1);
		java.util.Date d1 = calendar.getTime();
		
    	// Each date group names the whole date and then its day, month and year sub-fields.
    	TextFieldGroup.DateFieldGroup start = new TextFieldGroup.DateFieldGroup("startDate", "startDay", "startMonth", "startYear");
    	TextFieldGroup.DateFieldGroup expire = new TextFieldGroup.DateFieldGroup("stopDate", "stopDay", "stopMonth", "stopYear");
    	
    	start.setEnabled(true);
    	start.setRequired(true);
    	start.setDate(d1);
		start.updateFields();
    	
    	expire.setEnabled(true);
    	expire.setRequired(true);
    	start.setDate(d1);
		start.updateFields();
		
    	// The stop date defaults to the current moment, so the default range runs from 1970 up to
    	// now.
    	java.util.Date d2 = new java.util.Date();
		expire.setDate(d2);
		expire.updateFields();
		
		// Ties the start group to the stop group so the two are handled as a range.
		start.setStopDate(expire);
    	
    	entitlementCheckDlg.addWidgetGroup(start);
		entitlementCheckDlg.addWidgetGroup(expire);
		
		// licenseType list
		SelectionListFactory factory1 = new AdminSelectionListFactory(this.userSession);
		// Configured on the factory before the list is created, so it applies to the list built
		// next.
		factory1.setAllEntry();
		SelectionList selectionList = factory1.createLicenseTypeList("licenseType");
		selectionList.setEnabled(true);
		selectionList.setRequired(true);
		// Single choice with one visible row.
		selectionList.setMultiple(false);
		selectionList.setDisplaySize(1);
		selectionList.setDefaultSelection();
		entitlementCheckDlg.addWidget(selectionList);
		
		// filter group
		ControllerCheckGroup licenseFilterGroup = new ControllerCheckGroup("licenseFilter");
		licenseFilterGroup.addCheckBox("licenseEECreated");
		licenseFilterGroup.addCheckBox("licenseProductUnassigned");
		licenseFilterGroup.addCheckBox("licenseUnchecked");
		entitlementCheckDlg.addWidget(licenseFilterGroup);
		
		// Registers the product-unassigned box as a controlled widget of its own group. It also
		// passes the position of the EE-created box as a disablement position, along with two true
		// flags.
		licenseFilterGroup.addControlledWidget(licenseFilterGroup.getCheckBox("licenseProductUnassigned"));
		licenseFilterGroup.setDisablementPositions(new int[]{licenseFilterGroup.getCheckBoxPosition("licenseEECreated")}, true, true);
		
		// The next button replies DL_02, which moves the wizard to its next step.
		factory.setButtonReply(entitlementCheckDlg, "next", "DL_02", true, false);
    	
		this.modelObject = entitlementCheckDlg;
		
	}


	/**
	 * Empty: the action holds nothing beyond modelObject that would need releasing.
	 */
	public void finalizeService() throws CmnException {
	}
    
}
