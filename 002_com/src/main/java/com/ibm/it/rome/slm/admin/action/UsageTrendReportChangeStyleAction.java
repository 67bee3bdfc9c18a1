/*
 * Redraws the current usage trend chart in a newly chosen style without building the model again.
 * It takes the previous dialog, records the current ChartTable's page number and reads the
 * selected style. It selects the model named by the dialog's ReportTargetId on the chart manager
 * stored under "model.chartManager", applies the style, fetches the same page and swaps the
 * "ChartTable" widget. The same dialog object is changed and returned. ACTION_ID has the same
 * value as UsageTrendReportAction's.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.ChartModelManager;
import com.ibm.it.rome.slm.admin.model.ChartTable;

public class UsageTrendReportChangeStyleAction
extends DialogAction
{
	static final String COPYRIGHT
	= "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	public final static String ACTION_ID = "ad_u_t_r";

	public UsageTrendReportChangeStyleAction()
	{
		super(ACTION_ID, new String[] { "chartStyle" });
	}

	/**
	 * - Changing the Chart Style
	 * - Displaying the new seSelectedTable
	 */
	protected void execute()
	throws CmnException
	{
	  tracer.debug("findDialog(UsageTrendReportAction.ACTION_ID) ");

	  Dialog theDialog = getPreviousDialog();

	  ChartTable oldTable = (ChartTable) theDialog.getWidget("ChartTable");
	  // The page number must be read before the old table is removed from the dialog.
	  int oldtablePageNo = oldTable.getPageNumber();
	  
	  SelectionList previousStyle =
	      (SelectionList)theDialog.getWidget("chartStyle");
	    
	    // Only the first selected style is used, and it must be a String.
	    String chartStyle = (String)previousStyle.getSelectedValues()[0];
	    
	  tracer.debug("ChartModelManager.getChartManager(userSession)");
	  ChartModelManager mgr
	  = (ChartModelManager)ChartModelManager.getManager(userSession, "model.chartManager");

	  // get generic model
	  mgr.selectModel(theDialog.getDialogProperty("ReportTargetId"));

	  mgr.setStyle(chartStyle);

	  // Same page with the new style
	  ChartTable seSelectedTable
	  = (ChartTable)mgr.getPage(String.valueOf(oldtablePageNo));

	  // Update modified table
	  theDialog.removeWidget("ChartTable");
	  theDialog.addWidget(seSelectedTable);

	  modelObject = theDialog;
	}


}
