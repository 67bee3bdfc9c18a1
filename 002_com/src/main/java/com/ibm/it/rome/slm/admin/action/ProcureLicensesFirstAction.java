/*
 * Builds the procured-license search page and fills the session's query criteria from its default
 * widget values. execute assembles the dialog widgets, then calls storeParams, which reads those
 * widgets back and writes customer, license type, delivery start date, name and contract reference
 * into the query map kept in the session memento. The model manager then builds the
 * procured-license table from the session query map, and the row-dependent buttons are enabled
 * only when that table has rows. finalizeService runs storeParams again on the dialog held in
 * modelObject, so the stored criteria follow whatever the widgets hold at that point.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This Action handles queries on the procured license table, to allow licenses
 * management.
 */
public final class ProcureLicensesFirstAction extends DialogAction  implements StorableAction { 
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_01";
	 
	public ProcureLicensesFirstAction() {
		super(ACTION_ID, null);
	}

	/**
	 * The widgets must all be added before storeParams runs, because storeParams looks each one up
	 * by name and casts it; a missing widget or a list with no selection would fail there.
	 */
	protected final void execute() throws CmnException {

		//Instantiate the model object.
		Dialog dialog = AdminDialogFactory.getInstance().
		                                   createDefaultAdministrationDialog(ACTION_ID, 
		                                                                     userSession.getLocale());
		// Called before storeParams, which reads the map back from the session memento under
		// "_QUERY_PARAMS_" and fills it in place.
		initQueryParameterMap(userSession);

		// Remove the navigation buttons
		dialog.removeWidget("back");
		dialog.removeWidget("next");
		dialog.removeWidget("finish");
		
		//Generate the license type list. 
		SelectionList selectionList = new AdminSelectionListFactory(userSession)
			.createLicenseTypeList("licenseType");
		selectionList.setAllEntry(DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),
		                                                                 "allLicenseTypes"));
		selectionList.setRequired(true);
		selectionList.setEnabled(true);
		// Preselects the value "0" and validates it, so the license-type list already has a
		// selection when storeParams checks isAllSelected.
		selectionList.setValues(new String[]{"0"});
		selectionList.validate();
		dialog.addWidget(selectionList);
		
		TextField contractRef = new TextField("contractReference");
		contractRef.setMaxLength(40);
		contractRef.setRequired(false);
		contractRef.setEnabled(true);
		dialog.addWidget(contractRef);

		Button search = new Button("search", "HtmlProcureLicensesSearch");
		dialog.addWidget(search);
		
		TextField licenseName = new TextField("licenseName");
		licenseName.setMaxLength(80);
		licenseName.setRequired(false);
		licenseName.setEnabled(true);
		dialog.addWidget(licenseName);
		
		//Generate the Month list.
		SelectionList selectionListMonth = new AdminSelectionListFactory(userSession)
												.createMonthsList("licenseDeliveryMonth");
		// Month 0 with year "1970" is the default filter; storeParams turns it into 1 January 1970
		// 00:00:01 GMT.
		Integer month = new Integer(0); 
		selectionListMonth.setSelectedValues(new Object[]{month});
		dialog.addWidget(selectionListMonth);
		
		//Generate the Year Field
		TextField.YearField selectedYear = new TextField.YearField("licenseDeliveryYear",true); 
		selectedYear.setRequired(true);
		selectedYear.setEnabled(true);
		selectedYear.setSize(4);
		
		selectedYear.setValue("1970");
		selectedYear.validate();
		dialog.addWidget(selectedYear);
				
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), userSession.getLocale());
		calendar.setLenient(false);
		calendar.set(1970, 0, 1);
		
		// Writes the default criteria into the session query map before the table model is
		// requested below.
		storeParams(dialog);
		
		// Reuses the manager already tied to this session and creates one only when none exists.
		AbstractModelManager manager = AbstractModelManager.getManager(userSession); 
		
		if(manager == null){
			manager = AdminModelManager.createManager(userSession);
		}
			
		// The target must be set before createModel, because it decides which model the manager
		// builds.
		manager.setTarget("ProcuredLicense");
		
		SelectionTable selectionTable = (SelectionTable) manager.
			createModel(getQueryParameterMap(userSession));
		
		selectionTable.setTitle("procuredLicenses", null);
				
		dialog.addWidget(selectionTable);
		
		Button createProcLic = new Button("create","HtmlProcureLicensesCreate");
		createProcLic.setEnabled(true);
		dialog.addWidget(createProcLic);
		
        Button createProcLicFile = new Button("createFromFile","HtmlProcureLicenseBrowseFile");
        createProcLicFile.setEnabled(true);
        dialog.addWidget(createProcLicFile);
        
        
		Button modButton = new Button("change","HtmlProcureLicensesForwardChange");
		// Change, delete and assign depend on an existing row, so each is enabled only when the
		// table is not empty.
		modButton.setEnabled(!selectionTable.isEmpty());
		dialog.addWidget(modButton);

		Button removeProcLic = new Button("delete","HtmlProcureLicensesDelete");
		removeProcLic.setEnabled(!selectionTable.isEmpty());
		dialog.addWidget(removeProcLic);

		Button assignProducts =new Button("assignProducts", "HtmlProcureLicensesAssignProducts");
		assignProducts.setEnabled(!selectionTable.isEmpty());
		dialog.addWidget(assignProducts);

		boolean isAdmin = false;
		long[] roleIds = UserProfile.getInstance(userSession).getRoleIds();
		// Arrays.binarySearch gives a defined answer only on a sorted array, so the role ids are
		// sorted first.
		Arrays.sort(roleIds);

		// The user counts as admin when any one of role ids 1, 2 or 7 is present; only then is the
		// distribute button added.
		if(Arrays.binarySearch(roleIds, 1L) >= 0 ||
		   Arrays.binarySearch(roleIds, 2L) >= 0 ||
		   Arrays.binarySearch(roleIds, 7L) >= 0){
			isAdmin = true;
		}

		if(isAdmin) {

			Button distributeLicense = new Button("distributeLicense","DL_53");
			distributeLicense.setEnabled(!selectionTable.isEmpty());
			dialog.addWidget(distributeLicense);
		}
		
		modelObject = dialog;
		tracer.trace("Query executed.");
	}

	/**
	 * Copies the current widget values into the session query map; optional criteria that are
	 * blank or set to "all" are stored as null, so a value left over from an earlier search is
	 * overwritten rather than kept.
	 */
	private void storeParams(Dialog dialog){
		
		SelectionList selectionList  = (SelectionList) dialog.getWidget("licenseType");
		String licensesName = ((TextField) dialog.getWidget("licenseName")).getValue();
		String contractRef = ((TextField) dialog.getWidget("contractReference")).getValue();

		Integer month = (Integer) (((SelectionList) dialog.getWidget
			("licenseDeliveryMonth")).getSelectedValues())[0];
		Integer year = ((TextField.YearField) dialog.getWidget
			("licenseDeliveryYear")).getYear();

		// The date is built in GMT from the selected month (zero-based, as java.util.Calendar
		// expects) and year, on day 1 at 00:00:01; for example, month 0 and year 1970 give 1
		// January 1970 00:00:01 GMT.
		GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		calendar.set(year.intValue(),month.intValue(), 1, 0, 0, 1);
		Date date = calendar.getTime();
		
		Long customerId = new Long(UserProfile.getInstance(userSession).getCustomerId());
		QueryParameterMap map = null;
		tracer.trace("Start inserting values into query map ...");
		
		// retrieve extracted parameters for query  
		map = (QueryParameterMap) UserSessionMemento.getMemento
			(userSession).getObjectParameter("_QUERY_PARAMS_");
		map.put(QueryParameterType.CUSTOMER_ID, customerId);
		tracer.trace("Inserted CUSTOMER ID [{0}]", customerId.toString());

		// When the "all" entry is chosen, null is stored instead of a type id, which clears any
		// type filter from an earlier search.
		if(!selectionList.isAllSelected()){
			Integer licenseType = (Integer) selectionList.getSelectedValues()[0];
			map.put(QueryParameterType.LICENSE_TYPE, licenseType);
			tracer.trace("Inserted LICENSE TYPE [{0}]", licenseType.toString());
		}
		else{
			map.put(QueryParameterType.LICENSE_TYPE, null);
			tracer.trace("ALL LICENSE TYPE");
		}
		map.put(QueryParameterType.DELIVERY_START_TIME, date);
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
		tracer.trace("Inserted DELIVERY START TIME [{0}]", formatter.format(date));

		// A name that is only spaces counts as empty, so it stores null instead of filtering on
		// whitespace.
		if(licensesName != null && licensesName.trim().length() != 0) {
			map.put(QueryParameterType.COMPONENT_NAME, licensesName);
			tracer.trace("Inserted LICENSE NAME [{0}]", licensesName);
		} else {
			tracer.trace("No LICENSE NAME");
			map.put(QueryParameterType.COMPONENT_NAME, null);
		}

		if(contractRef != null && contractRef.trim().length() != 0) {
			map.put(QueryParameterType.CONTRACT_REF, contractRef);
			tracer.trace("Inserted CONTRACT REFERENCE [{0}]", contractRef);
		} else {
			tracer.trace("No CONTRACT REFERENCE");
			map.put(QueryParameterType.CONTRACT_REF, null);
		}

		tracer.trace("Data retrieved. Executing query.");
	}
    
    /**
     * Re-reads the dialog held in modelObject so that the session criteria match its current
     * widget values.
     */
    public void finalizeService() throws CmnException
    { 
        storeParams( (Dialog)modelObject);
    }
    
}
