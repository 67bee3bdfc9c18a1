/*
 * Builds the last step of the usage trend flow, where the user picks a date range and a chart
 * style. It then either browses the report or exports the data. execute defaults the stop date to
 * the last day with aggregated data and the start date to DEFAULT_RANGE days earlier. Both date
 * groups are capped at that last day, and the start group is bound to the stop group.
 * finalizeService later reads both groups back from the stored dialog and puts them into the
 * session's query parameter map as START_TIME and END_TIME. The report action then builds its
 * chart from that map.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UsageTrendOtherSelectionAction
extends DialogAction
implements StorableAction
{
  public final static String ACTION_ID = "ad_u_t_o_s";

  static final String COPYRIGHT
  = "(C) Copyright IBM Corporation 2010. All rights reserved.";

  /**
   * The number of days the default start date lies before the default stop date.
   */
  final int DEFAULT_RANGE = 7;

  public UsageTrendOtherSelectionAction()
  {
    super(ACTION_ID,new String[]{"SelectionTable",
        "reportAllDivisions"});
  }


  /**
   * Assumes modelObject is the dialog built by execute. Widgets "startDate" and "stopDate" must be
   * DateFieldGroup instances, or the casts throw ClassCastException. The values the user entered
   * replace the defaults set in execute.
   */
  public void finalizeService() throws CmnException
  {
    tracer.entry("finalizeService");
    QueryParameterMap queryParamMap = getQueryParameterMap(userSession);

    Dialog mModel = (Dialog)getModelObject();

    java.util.Date startDate = ((TextFieldGroup.DateFieldGroup)mModel.getWidget("startDate")).getDate();
    java.util.Date stopDate = ((TextFieldGroup.DateFieldGroup)mModel.getWidget("stopDate")).getDate();

    queryParamMap.put(QueryParameterType.START_TIME, startDate);
    queryParamMap.put(QueryParameterType.END_TIME, stopDate);

    tracer.exit("finalizeService");
  }

  protected void execute()
  throws CmnException
  {
    Locale locale = userSession.getLocale();

    AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();

    Dialog aDialog = dialogFactory.createDefaultReportDialog
    (ACTION_ID,locale);

    dialogFactory.setButtonReply(aDialog,
        "browseReport",
    "HtmlSoftwareUsageTrendReport");

    dialogFactory.setButtonReply(aDialog,
        "exportData",
    "E_B_R_R");

    dialogFactory.addWaitMessage(aDialog);

    // Enable the Back button
    ((Button)aDialog.getWidget("back")).setEnabled(true);

    // creates a selection list
    AdminSelectionListFactory selListFactory
    = new AdminSelectionListFactory(userSession);

    // Called on the factory before any list is created from it.
    selListFactory.setAllEntry();

    // Determine last "day" with data.
    java.util.Date lastDate = AggregationHandler.getLastGUIDateWithAggregationData();

    // Build stop and start time ...
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    // Example: if the last day with data is the 15th, stop is the 15th and start is the 8th. From
    // the 3rd, add rolls back into the previous month, so a 31-day month gives the 27th.
    cal.setTime(lastDate);
    // The stop date is read before cal.add changes the calendar, so it keeps the unshifted last
    // day.
    java.util.Date stopTime = cal.getTime();

    cal.add(Calendar.DAY_OF_MONTH, -DEFAULT_RANGE);
    java.util.Date startTime = cal.getTime();

    TextFieldGroup.DateFieldGroup stopGroup;
    stopGroup = new TextFieldGroup.DateFieldGroup (
        "stopDate",
        "stopDay",
        "stopMonth",
    "stopYear");
    stopGroup.setEnabled(true);
    stopGroup.setRequired(true);
    // set initial date to lastDate

    stopGroup.setDate(stopTime);
    stopGroup.updateFields();
    // Set maximum for datepicker as well
    stopGroup.setBoundDate(lastDate);
    aDialog.addWidgetGroup(stopGroup);

    TextFieldGroup.DateFieldGroup startGroup;

    startGroup = new TextFieldGroup.DateFieldGroup(
        "startDate",
        "startDay",
        "startMonth",
    "startYear");
    startGroup.setEnabled(true);
    startGroup.setRequired(true);
    // set initial date to DEFAULT_RANGE days before stopTime
    startGroup.setDate(startTime);
    startGroup.updateFields();
    // bind start to stop and set maximum for datepicker as well
    startGroup.setStopDate(stopGroup);
    startGroup.setBoundDate(lastDate);
    aDialog.addWidgetGroup(startGroup);

    SelectionList chartList = selListFactory.createChartStyleList("chartStyle");
    // LINE is preselected, so the report action can always read a first selected chart style.
    chartList.setSelectedValues(new Object[]{"LINE"});
    aDialog.addWidget(chartList);

    // The report action sets the same "product_use_trend" value on its dialog.
    aDialog.setDialogProperty("ReportingTask",
    "product_use_trend");

    modelObject=aDialog;
  }

}
