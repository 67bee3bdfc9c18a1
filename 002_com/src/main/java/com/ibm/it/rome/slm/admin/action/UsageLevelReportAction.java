package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This action builds the Usage Level Report content.
 *
 * @see com.ibm.it.rome.common.action.AbstractAction
 */
public class UsageLevelReportAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_u_l_r";

	/**
	 * UsageLevelReportAction constructor.
	 */
	public UsageLevelReportAction() {

		// Lists the parameter names this action accepts from the request, including both date
		// field forms.
		super(
			ACTION_ID,
			new String[] {
				"productsSortBy",
				"thresholdType",
				"thresholdCriterion",
				"threshold",
				"includeNeverUsedProducts",
				"startDate",
				"endDate", 
				"startDay", "startYear", "startMonth", 
				"endDateDay", "endDateMonth", "endDateYear"
			 });
	}

	/**
	 * Builds the report dialog with the usage level table.
	 */
	protected void execute() throws CmnException {

		AdminDialogFactory factory = AdminDialogFactory.getInstance();
		
		Dialog dialog =
			factory.createDefaultReportDialog(
				UsageLevelReportAction.ACTION_ID, userSession.getLocale());

		// Reuses the session manager instead of creating one, unlike the unlicensed report.
		AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);
		manager.setTarget("ProductsUsage");
		QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);

		/*
		 * Query too complex and timeout errors are shown as a warning message
		 */
		Table table = null;
		// Only these two error codes become warnings, because the code doubles as the SlmMessage
		// id. Any other SlmException is rethrown.
		try{
			table = (Table)manager.createModel(queryParameterMap);
		}catch (SlmException e) {
			String errorCode = e.getErrorCode();
			if(errorCode.equals("CODDB2006E") || errorCode.equals("CODDB2009E")){
				// Query is too complex or timeout
				tracer.debug("Query too complex or timeout exception received from Business Logic.");
				// Show warning message (errorCode is valid SlmMessage code)
				dialog.addMessage(new SlmMessage(errorCode, null));
				// Both early exits turn "close" into a back button and disable "next".
				factory.setButtonReply(dialog, "close", "HtmlBack",true,false);
				factory.setButtonReply(dialog, "next", null,false,false);
				modelObject = dialog;
				tracer.exit("execute");
				return;
			}
			
			//didn't catch exception: let it bubble up
			throw e;
		}
		
		// Empty table: show warning message
		if (table.isEmpty()) {
			dialog.addMessage(new SlmMessage("CODWI8703W", null));
			factory.setButtonReply(dialog, "close", "HtmlBack",true,false);
			factory.setButtonReply(dialog, "next", null,false,false);
			modelObject = dialog;
			tracer.exit("execute");
			return;
		}
		// Add export button and associate task
		factory.setButtonReply(dialog, "exportData", "E_B_R_R");
		// Export is offered only when rows exist.
		dialog.setDialogProperty("ReportingTask", "use_level");

		table.setTitle("usageLevel", null);

		// if Average Usage display Average usage level column
		if ( ( (Short) queryParameterMap.get(QueryParameterType.THRESHOLD_TYPE)).equals(
			ReportConstants.AVERAGE)) {
			// The average threshold hides the high-water-mark columns; otherwise only "averageUse"
			// is hidden. THRESHOLD_TYPE must be a Short, or the cast fails or the call throws on
			// null.
			table.setColumnHidden("hwmDate", true);
			table.setColumnHidden("highWaterMark", true);
		} else
			table.setColumnHidden("averageUse", true);
		dialog.addWidget(table);	
		factory.setButtonReply(dialog, "close", "HtmlBack");
		modelObject = dialog;
	}

}
