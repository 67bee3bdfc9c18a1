/*
 * Renders the usage trend chart from the criteria in the session's query parameter map. It reads
 * the chart style the previous dialog selected and sets up a chart model manager with target
 * "TrendGraph", that style and a page size of 1. It then builds a ChartTable. There are three
 * outcomes: a java.lang.Error during chart creation yields a separate dialog with message
 * CODWI7964E; an empty table yields the report dialog with CODWI8921E only; otherwise the dialog
 * gets the chart, the style list, a change-style button, an export reply and the ReportTargetId
 * that UsageTrendReportChangeStyleAction uses later.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminTargetReplySet;
import com.ibm.it.rome.slm.admin.model.ChartModelManager;
import com.ibm.it.rome.slm.admin.model.ChartTable;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.Locale;

public class UsageTrendReportAction
  extends DialogAction
  implements StorableAction
{
  /** Our action id */
  public static final String ACTION_ID = "ad_u_t_r";

  static final String COPYRIGHT
    = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  public UsageTrendReportAction()
  {
    // Names of the date and chart fields handed to the base dialog action.
    super(ACTION_ID,new String[] {"startDate",
				  "startYear",
				  "startMonth",
				  "startDay",
				  "stopDate",
				  "stopYear",
				  "stopMonth",
				  "stopDay",
				  "chartType",
				  "chartStyle"});
  }

  protected void execute()
    throws CmnException
  {
    Locale locale = userSession.getLocale();

    Dialog previousDialog = getPreviousDialog();

   // recuperiamo lo stile del grafico precedentemente impostato dall'utente
    SelectionList previousStyle =
      (SelectionList)previousDialog.getWidget("chartStyle");
    // Only the first selected value is used. The list must have at least one selection and hold
    // String values; the selection step preselects "LINE".
    String chartStyle = (String)previousStyle.getSelectedValues()[0];

    AdminDialogFactory factory = AdminDialogFactory.getInstance();
    // Created with the literal "ad_u_t_r", the same value as ACTION_ID.
    Dialog aDialog =
      factory.createDefaultReportDialog("ad_u_t_r",locale);

    // Back is disabled, and the close button is renamed to HtmlBack and enabled, so close is the
    // way out of the chart.
    Button backButton = (Button)aDialog.getWidget("back");
    backButton.setEnabled(false);

    ((Button)aDialog.getWidget("close")).setName("HtmlBack");
    ((Button)aDialog.getWidget("close")).setEnabled(true);

    ChartModelManager mgr
      = ChartModelManager.createManager(userSession,new AdminTargetReplySet());
    mgr.setTarget("TrendGraph");
    mgr.setStyle(chartStyle);

    // One chart per page. The change-style action later reloads the page whose number the current
    // table reports.
    mgr.setPageSize(1);

    ChartTable chartTable = null;
    try
    {
		tracer.trace("Creating model..");
		 // build model
		 chartTable
				= (ChartTable)mgr.createModel(getQueryParameterMap(userSession));
    }
    catch (java.lang.Error e)
    {
      tracer.trace("Graphic environment not properly configured.");
      tracer.trace(e.getClass()+" "+e.getMessage());
      Dialog messageDialog = null;
      messageDialog
	= AdminDialogFactory.getInstance().createDefaultReportDialog(ACTION_ID,locale);
      messageDialog.addMessage(new SlmMessage("CODWI7964E",null));
      modelObject=messageDialog;
      return;
    }

    // The title is set before the empty check, so it is set in both the empty and the non-empty
    // case.
    chartTable.setTitle("usageTrendChartBySession",null);
    if (chartTable.isEmpty())
      {
	tracer.debug("chartTable is empty");
	// If so, we place into the dialog a message saying that no data have been found for the requested timeframe.
	aDialog.addMessage(new SlmMessage("CODWI8921E",null));

	modelObject=aDialog;
	return;
      }

    aDialog.setDialogProperty("ReportingTask","product_use_trend");

    factory.setButtonReply(aDialog,
                                 "exportData",
                                 "E_B_R_R");

	// finally adds the table to the dialog
    tracer.trace("Adding chartTable to dialog..");
    aDialog.addWidget(chartTable);
    // The previous dialog's style list object is added to this dialog. The change-style action can
    // then read "chartStyle" from the dialog it gets back.
    aDialog.addWidget(previousStyle);    
    
    Button b = new Button("changeChartStyle","HtmlSoftwareUsageTrendReportChangeStyle",
		    true);
    aDialog.addWidget(b);
    // The change-style action reads this property to select the "TrendGraph" model again.
    aDialog.setDialogProperty("ReportTargetId",
            "TrendGraph");
	modelObject=aDialog;
  }
}
