/*
 * Builds the first dialog of the IBM usage export and then unlocks it once the request is done.
 * execute assembles the dialog and stores it as the model object. The dialog has a month and year
 * picker, an incomplete-report check box, a month-range list, the customer's report table with
 * edit, download and delete buttons, and a disabled close button. finalizeService runs afterwards
 * and reads that same dialog back through getModelObject. It rebuilds the session query map with
 * the confidence-level flag set, and only then enables close.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExportIbmUsageFirstAction extends DialogAction implements StorableAction 
{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Identifier handed to the DialogAction constructor and used again as the dialog id in
	 * execute.
	 */
	public static final String ACTION_ID			= "ad_e_i_u_1";
	/**
	 * Action costructor
	 *
	 */
	public ExportIbmUsageFirstAction() 
	{
		super(ACTION_ID, null);
	}

	@Override
	protected void execute() throws CmnException
	{	
		AbstractDialogFactory admDialogfactory = AdminDialogFactory.getInstance();			
		Dialog dialog = admDialogfactory.createDefaultReportDialog(ACTION_ID,userSession.getLocale());
		AdminSelectionListFactory admSelectionListFactory = new AdminSelectionListFactory(userSession);
		SelectionList months = admSelectionListFactory.createMonthsList("months");
		// The default month and year below are derived from this last aggregated instant, not from
		// the current date.
		Date lastDate = UsageDwhHandler.getLastDayWithAggregationData();
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(lastDate);
		
		// If the last aggregated instant is the final second of a month, the extra second rolls it
		// into the next month. Subtracting one month then lands back on that same month; without
		// the second, the default would fall one month earlier.
		calendar.add(Calendar.SECOND,1);
		calendar.add(Calendar.MONTH,-1);
		// Set the selected value in the form returned to the user
		Object[] list = {new Integer(calendar.get(Calendar.MONTH))};
		months.setSelectedValues(list);
		dialog.addWidget(months);
		
		TextField.YearField years = new TextField.YearField("endYear",true);
		years.setRequired(true);
		// The year is read from the same adjusted calendar. Stepping back from January with
		// Calendar.add also lowers the year, so the default becomes December of the previous year.
		years.setValue(String.valueOf(calendar.get(Calendar.YEAR)));
		// Runs the field's own check on the preset value before the dialog is shown.
		years.validate();
		dialog.addWidget(years);
		
		CheckGroup ccGroup = new CheckGroup("incompleteIBMreport");
		// When this check box is selected the report is considered incomplete
		ccGroup.addCheckBox("generateIncompleteTestReport");
		dialog.addWidget(ccGroup);
		
		// months time range selection, three months selected by default
		SelectionList months2lastday = admSelectionListFactory.createMonthsTimeRange("monthsTimeRange");
		Object[] defaultListEntry = {new Integer(3)};
		months2lastday.setSelectedValues(defaultListEntry);
		dialog.addWidget(months2lastday);
		
		// The createFile button replies to the IPLA export action, which produces the downloadable
		// file.
		admDialogfactory.setButtonReply(dialog,"createFile" , "HtmlIPLAReportExport");
		admDialogfactory.addWaitMessage(dialog);
		
		Locale locale = userSession.getLocale();
		Button editReport= new Button("editComment", "IE_EDIT", true,locale);
		Button exportReport= new Button("exportReport", "IE_DOWNLOAD", true,locale);
		Button deleteReport= new Button("delete", "IE_DELETE", true,locale);			
		dialog.addWidget(editReport);	
		dialog.addWidget(exportReport);
		dialog.addWidget(deleteReport);
		
		AdminModelManager adminModelManager = AdminModelManager.createManager(userSession);
		adminModelManager.setTarget("IbmReport");
		Long customerId = new Long(UserProfile.getInstance(userSession).getCustomerId());
		QueryParameterMap parameterMap = new QueryParameterMap();
		parameterMap.put(QueryParameterType.CUSTOMER_ID,customerId);
		// Loads the stored IBM reports for the customer of the current user profile into the
		// table.
		SelectionTable selectionTable = (SelectionTable)adminModelManager.createModel(parameterMap);
		selectionTable.setTitle("ibmReportTable",null);

		// With no stored reports there is nothing to edit, download or delete. The three buttons
		// are therefore disabled and a warning message is shown in their place.
		if(selectionTable.isEmpty())
		{
			dialog.addMessage(new SlmMessage("CODWI9200W",null));
			editReport.setEnabled(false);
			exportReport.setEnabled(false);		
			deleteReport.setEnabled(false);
		}
		
		dialog.addWidget(selectionTable);
		// removing
		dialog.removeWidget("next");
		dialog.removeWidget("back");
		dialog.removeWidget("generateReport");
		dialog.removeWidget("exportData");
		dialog.removeWidget("browseReport");	
		// adding close button reference to the close action
		admDialogfactory.setButtonReply(dialog,"close", "HtmlExportIbmUsage");
		// disabling close button because this could be done only in finalize service method		
		dialog.getWidget("close").setEnabled(false);
		// finalizeService later reads this dialog back, so it must be stored before that method
		// runs.
		this.modelObject = dialog;		
	}
	
	//prima che rischiesta completata
	@Override
	public void finalizeService() throws CmnException
	{
		tracer.entry("finalizeService");
		Dialog dialog = (Dialog)getModelObject();
		// Reinitializing the query parameter map stored in the session
		boolean contextualLoad = false;
		// Passing false rebuilds the session query map from scratch instead of loading it from the
		// context.
		initQueryParameterMap(userSession, contextualLoad);
		QueryParameterMap map = getQueryParameterMap(userSession);
		map.put(QueryParameterType.CONFIDENCE_LEVEL_ENABLED,Boolean.TRUE);
		// Close becomes usable only after the query map has been reinitialized.
		dialog.getWidget("close").setEnabled(true);
		tracer.exit("finalizeService");
	}
}
