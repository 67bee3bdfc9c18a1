package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.IBMReport;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.XmlExportManager;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Action to handle Export IBM Usage report.
 * This action handler return a full {@link com.ibm.it.rome.common.model.Dialog} 
 * object with the properly configured {@link com.ibm.it.rome.slm.admin.model.SelectionTable}
 * inside.
 * <br>
 * The format created is <b>XML</b>.
 * <br>
 * The action ID is "ad_e_i_u_2".
 *
*/
public class ExportIBMUsageCreateAction extends XmlExportAction
{

    /** copyright string */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * action id
     */
     public static final String ACTION_ID = "ad_e_i_u_2";

     /**
      * Set by execute from the check box and read by createExportMap, so execute must assign it
      * before it calls createExportMap.
      */
     private boolean isTestReport = false;
    /**
     * Default constructor. Pass down to the superclass 
     * the action ID and the names of the arguments.
     */
     public ExportIBMUsageCreateAction() 
     { super( ACTION_ID, new String[] {"months",
                                       "monthsTimeRange",
                                       "endYear",
                                       "SelectionTable",
                                       "incompleteIBMreport"} ); }

	/**
	 *  Create the map containing the report data.
	 *
	 *  @throws SlmException if the server registration code is not available.
	 */
	protected com.ibm.it.rome.slm.report.export.XmlExportMap createExportMap()
	                                                                 throws SlmException {
		
		// Create a new Export map
        XmlExportMap exportMap = new XmlExportMap();
        // START_TIME and END_TIME are read from this map, so execute must have stored them before
        // createExportMap runs.
        QueryParameterMap qpm = this.getQueryParameterMap(userSession);
		// Put the tool version into the map
		exportMap.put(XmlExportMap.TOOL_VERSION_KEY, SlmSystem.getInstance().getProperty("tlmVersion"));

		// Get the version of the catalog
		ControlHandler controlHandler = new ControlHandler();
		// Only the first whitespace-separated token is kept, e.g. "A B" becomes "A". An empty or
		// blank value makes nextToken throw NoSuchElementException.
		String catalogVersion = controlHandler.getValue("CATALOG_UPDATE");
		StringTokenizer st = new StringTokenizer(catalogVersion);
		catalogVersion = st.nextToken();

		// Put the catalog version into the map
		exportMap.put(XmlExportMap.CATALOG_VERSION_KEY, catalogVersion);

		// Put the customer name into the map
		exportMap.put(XmlExportMap.CUSTOMER_NAME_KEY, UserProfile.getInstance(userSession).getCustomerName());

		// Put the report Start date into the map
		exportMap.put(XmlExportMap.REPORT_START_DATE_KEY, qpm.get(QueryParameterType.START_TIME));

		// Put the report End date into the map
		exportMap.put(XmlExportMap.REPORT_END_DATE_KEY, qpm.get(QueryParameterType.END_TIME));

		// Put the report Generation date into the map
		exportMap.put(XmlExportMap.REPORT_GENERATION_TIME_KEY, new Date());

		// Put the user name into the map
		exportMap.put(XmlExportMap.USER_NAME_KEY, userSession.getUserId());

		// Put the admin server id into the map
        String adminServerId = UserProfile.getInstance(userSession).getServerRegistrationCode();
        // check if the server registration code is present. if not, throw an exception.
        if (adminServerId==null || adminServerId.length()==0)
        	throw new SlmException("CODWI7962E");
        // Stored only after the check above, so ADMIN_SERVER_ID_KEY is never null or empty.
        exportMap.put(XmlExportMap.ADMIN_SERVER_ID_KEY, adminServerId);
        
        // The confidence level is 1 for an incomplete test report and 0 for a normal one.
        Double dExList = (isTestReport) ? new Double(1) :  new Double(0);
        exportMap.put(XmlExportMap.CONFIDENCE_LEVEL_KEY, dExList);

        return exportMap;
	}
    
    /**
    * Create the new selection table.
    */
    protected void execute() throws com.ibm.it.rome.common.CmnException {
        XmlExportManager exportManager = XmlExportManager.getXmlExportManager(userSession);

        // The export target must be set before createIPLAXMLModel is called later in this method.
        exportManager.setTarget(this.getExportTarget());
        Dialog dialog = (Dialog) this.getModelObject();
        dialog.clearMessages();
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        dialogFactory.addWaitMessage(dialog);
        QueryParameterMap queryParameterMap = this.getQueryParameterMap(userSession);

        tracer.debug("Retrieving Year field...");
        TextField.YearField endYear = (TextField.YearField) dialog.getWidget("endYear");
        int year = endYear.getYear();

        tracer.debug("Retrieving Month selection list...");
        SelectionList endMonth = (SelectionList) dialog.getWidget("months");
        // The value is used directly as Calendar.MONTH, so it must be zero-based (0 = January).
        int month = ((Integer) endMonth.getSelectedValues()[0]).intValue();

        tracer.debug("Retrieving months time range selection list...");
        SelectionList monthTimeRange = (SelectionList) dialog.getWidget("monthsTimeRange");
        int timeRange = ((Integer) monthTimeRange.getSelectedValues()[0]).intValue();
        
        CheckGroup checkButton = (CheckGroup) dialog.getWidget("incompleteIBMreport");
    
        // Must be set before createExportMap runs, because that method reads this field.
        isTestReport = checkButton.isCheckBoxChecked(checkButton.getCheckBoxPosition("generateIncompleteTestReport"));

        // Get the end date from the passed parameters
        tracer.trace("Creating end and start dates...");
        // GMT keeps month boundaries independent of the server time zone. Only year, month and day
        // are set; the time of day stays at the current time.
        Calendar calendarParam = Calendar.getInstance(TimeZone.getTimeZone("GMT"));            
        calendarParam.set(Calendar.YEAR, year);
        calendarParam.set(Calendar.MONTH, month);
        // Day 1 is set before a month is added, so a current day of 31 cannot roll the date into a
        // later month.
        calendarParam.set(Calendar.DAY_OF_MONTH, 1);
        
        
        
        // Add 1 month and remove 1 day to set End date to the correct value
        calendarParam.add(Calendar.MONTH, 1);
        // Example: year 2005 and month 1 (February) give 1 March, minus one day, which is 28
        // February 2005.
        calendarParam.add(Calendar.DAY_OF_MONTH, -1);
            
        // Set holds the new end date object
        Date endDate = calendarParam.getTime();

        // save the endDate for future use
        Date endDateTest = new Date(endDate.getTime()) ;
        // Check that endDate is not in the future
        Date lastAggregationDate = UsageDwhHandler.getLastDayWithAggregationData();
        
        // A normal report may not end after the last aggregated day. A test report instead ends at
        // the last GUI aggregation date. endDateTest keeps the unclamped end date for the interval
        // check below.
        if (endDate.after(lastAggregationDate)&& !isTestReport) {
            dialog.clearMessages();
            endYear.setError(true);
            endMonth.setError(true);
            dialog.setError(true);
            tracer.trace("Error: end date is in the future with respect to the last aggregation date");
            return;
        } else if (endDate.after(lastAggregationDate)&& isTestReport) {        
            Date currentDate = AggregationHandler.getLastGUIDateWithAggregationData();
            tracer.debug("End Date after aggregation date: set End date to: {0}", currentDate);
            queryParameterMap.put(QueryParameterType.END_TIME, currentDate);
        } else {
            tracer.debug("End Date is: {0}", endDate.toString());
            queryParameterMap.put(QueryParameterType.END_TIME, endDate);
            
        }
            
        // Check that the start date is not in the future
        
        // Go back to the first month of the time range
        calendarParam.add(Calendar.MONTH, -((timeRange) - 1));
        // Set the day to the first one
        calendarParam.set(Calendar.DAY_OF_MONTH, 1);
        // Now do an other check
        Date startDate = calendarParam.getTime();
        
        // The calendar still holds the unclamped end date. Example: an end of 28 February and a
        // timeRange of 3 go back 2 months, giving a start of 1 December of the previous year. This
        // check applies to test reports too.
        if (startDate.after(lastAggregationDate)) {
            dialog.clearMessages();
            endYear.setError(true);
            endMonth.setError(true);
            dialog.setError(true);
            tracer.trace("Error: start date is in the future with respect to the last aggregation date");
            return;
        }
        
        queryParameterMap.put(QueryParameterType.START_TIME, startDate);
        tracer.debug("Start Date is: {0}", startDate.toString());
        
        Boolean isPartialLicensesReport = new Boolean(isTestReport);
        // The same flag goes into the query map here and into the export map as PARTIAL_REPORT_KEY
        // below.
        queryParameterMap.put(QueryParameterType.PARTIAL_IPLA, isPartialLicensesReport);
        tracer.debug("isTestReport: {0}", isPartialLicensesReport.toString());
        
        tracer.trace("End and Start dates and isTestReport flag created and put into parameter map.");
        
        // An invalid interval only adds an error message; report generation still goes ahead.
        if (!new IBMReport().isAValidIPLAInterval(startDate, endDateTest)) {
            //user feedback
            dialog.addMessage( new SlmMessage( "CODDB2010E", null ) );
        }

        SlmMessage msg = null;
        // try to generate the report, then set the return message accordingly
        try {
            // create a map containing report data, like userid, servername etc.
            XmlExportMap reportData = this.createExportMap();
        	reportData.put(XmlExportMap.PARTIAL_REPORT_KEY, isPartialLicensesReport);
            exportManager.createIPLAXMLModel(reportData, queryParameterMap);
            msg = new SlmMessage("CODWI9906I", null);
        }
        catch (SlmException e) {
            // Any SlmException from building the map, including a missing registration code, or
            // from model creation becomes this one message. The report table is still rebuilt.
            msg = new SlmMessage("CODDB2119E", null); 
        }
        dialog.addMessage(msg);

        // The old table is removed first so that the dialog holds a single SelectionTable.
        dialog.removeWidget("SelectionTable");
        // create a new selection table containing reports
        AdminModelManager adminModelManager = AdminModelManager.createManager(userSession);
        adminModelManager.setTarget("IbmReport");
        Long customerId = new Long( UserProfile.getInstance(userSession).getCustomerId() ) ;
        // A fresh map with only the customer id, so the report list is not filtered by the chosen
        // dates.
        queryParameterMap = new QueryParameterMap();            
        queryParameterMap.put(QueryParameterType.CUSTOMER_ID, customerId);
        SelectionTable reportTable = (SelectionTable) adminModelManager.createModel(queryParameterMap);
        reportTable.setTitle("ibmReportTable",null);
        dialog.addWidget(reportTable);

        if ( reportTable.isEmpty() )    {
            dialog.addMessage( new SlmMessage("CODWI8950W",null));
        }
        else {
            // this buttons have just been hidden, we have to enable them again.
            dialog.getWidget("exportReport").setEnabled(true);
            // The delete action disables these three buttons when the list becomes empty; this
            // re-enables them.
            dialog.getWidget("delete").setEnabled(true);
            dialog.getWidget("editComment").setEnabled(true);
        }

        this.modelObject = dialog;
    }
    
	/**
	 *  Return the export target used for the IPLA licenses report.
	 *
	 *  @return the IPLA licenses export target id
	 */
	protected int getExportTarget() throws com.ibm.it.rome.slm.system.SlmException {
		tracer.debug("Using target XmlExportManager.IPLA_EXPORT_LICS_TARGET_ID");
		// A fixed target id, passed to the export manager at the start of execute.
		return 2;
	}

	/**
	 *  @return always null, not used by this action
	 */
	protected com.ibm.it.rome.common.admin.utils.FileContainer getFileContainer() {
		// not used
		return null;
	}

	protected String getRelativeUrlPath() {
		// not used
		return null;
	}
    
}
