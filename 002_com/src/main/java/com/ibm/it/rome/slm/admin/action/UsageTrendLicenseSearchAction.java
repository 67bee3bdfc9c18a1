/*
 * Searches procured licenses matching the filters of the previous dialog and shows them as a
 * selection table in that same dialog. execute reads license type, license name, contract
 * reference and delivery month and year, builds a delivery start date and a fresh
 * QueryParameterMap with the customer id and each filter that is set, then asks a DataModelManager
 * for the "ProcuredLicense" table. The next button is enabled only when the table has rows.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class UsageTrendLicenseSearchAction extends DialogAction 
{

	static final String COPYRIGHT =
		"(C) Copyright Example Co. 2005. All rights reserved.";

	public static final String ACTION_ID = "ad_u_t_l_s_s";


	public UsageTrendLicenseSearchAction() 
	{
		super(ACTION_ID, new String[] { 
								"licenseType",
								"contractReference",
								"licenseName",
								"licenseDeliveryMonth",
								"licenseDeliveryYear", 
								"stopDate",
								"startDate"
								}
		);
	}


	 
	protected void execute() 
		throws CmnException 
	{
		tracer.trace("Start data retrieval from previous dialog.");
		
		Dialog dlg = getPreviousDialog();
		
		SelectionList listLicenseType        = (SelectionList)dlg.getWidget("licenseType"); 
		String licenseName 					 = ((TextField)dlg.getWidget("licenseName")).getValue();		
		String contractReference             = ((TextField)dlg.getWidget("contractReference")).getValue();
		// The delivery month value is passed straight to Calendar.set, where months count from 0,
		// so 0 means January.
		Integer deliveryMonth                 = (Integer)((SelectionList)dlg.getWidget("licenseDeliveryMonth")).getSelectedValues()[0];		
		Integer deliveryYear                  = ((TextField.YearField)dlg.getWidget("licenseDeliveryYear")).getYear();		
				
		Date date;
		GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("GTM"));
		// The date is the first day of the delivery month at 00:00:01; milliseconds keep the value
		// the calendar had when constructed.
		cal.set(deliveryYear.intValue(), deliveryMonth.intValue(), 1, 0, 0, 1);
		date = cal.getTime();		
		
		
		// The customer id always goes into the query, so results are limited to the current user's
		// customer.
		Long customerId = new Long(UserProfile.getInstance(userSession).getCustomerId());

		tracer.trace("Start inserting values into query map ...");
		// This map is new and local; it is not the session map used by the report actions.
		QueryParameterMap queryParam = new QueryParameterMap();

		queryParam.put(QueryParameterType.CUSTOMER_ID, customerId);
		tracer.trace("Inserted CUSTOMER ID [{0}]", customerId.toString());

		// A license type filter is added only when a specific type is selected; with the all entry
		// selected the key is left out.
		if (!listLicenseType.isAllSelected()) {
			Integer licTypeI = (Integer)listLicenseType.getSelectedValues()[0];
			queryParam.put(QueryParameterType.LICENSE_TYPE, licTypeI);
			tracer.trace("Inserted LICENSE TYPE [{0}]", licTypeI.toString());
		} else {
			tracer.trace("ALL LICENSE TYPE");			
		}

		queryParam.put(QueryParameterType.DELIVERY_START_TIME, date);
		// The US medium date format is used only for the trace message.
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);		
		tracer.trace("Inserted DELIVERY START TIME [{0}]", df.format(date));
		
		// A null, empty or whitespace-only name adds no filter; a non-blank name is stored
		// untrimmed.
		if (licenseName != null && licenseName.trim().length() != 0) {
			queryParam.put(QueryParameterType.COMPONENT_NAME, licenseName);
			tracer.trace("Inserted COMPONENT NAME [{0}]", licenseName);
		} else {
			tracer.trace("No COMPONENT NAME");			
		}

		if (contractReference != null && contractReference.trim().length() != 0) {
			queryParam.put(QueryParameterType.CONTRACT_REF, contractReference);
			tracer.trace("Inserted CONTRACT REFERENCE [{0}]", contractReference);
		} else {
			tracer.trace("No CONTRACT REFERENCE");			
		}
		
		tracer.trace("Data retrieved. Executing query.");

        AbstractModelManager modelManager = DataModelManager.getManager(userSession);
        modelManager.setTarget("ProcuredLicense");

        SelectionTable selectionTable = (SelectionTable)modelManager.createModel(queryParam);
        selectionTable.setTitle("procuredLicenses", null);
        dlg.addWidget(selectionTable);
        dlg.addWidget(selectionTable);


        // Old messages are cleared so that a message from an earlier search does not remain after
        // this one.
        dlg.clearMessages();
        
		// An empty result disables next and returns with the dialog as the model object.
		if (selectionTable.isEmpty()) {
            tracer.trace("Data model is empty.");
            dlg.addMessage(new SlmMessage("CODWI8700E", null));
            dlg.getWidget("next").setEnabled(false);
            modelObject = dlg;
            return;
		}
		
		// A non-empty result re-enables next, which an earlier empty search may have disabled.
		dlg.getWidget("next").setEnabled(true);
		
		modelObject = dlg;		

		tracer.trace("Query executed.");
	}
	
}
