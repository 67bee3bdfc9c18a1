/*
 * Builds the report definition dialog of the usage trend wizard and, once it is submitted, copies
 * the chosen values into the session's query parameter map. execute seeds a time zone list, a stop
 * date-time set to the current time and a start date-time one hour earlier. It also adds a
 * required chart type radio group defaulting to by session, a chart style list defaulting to LINE
 * and a confidence level check box. finalizeService reads the start and stop dates, the check box
 * and the radio selection back by the same widget names, so a rename must be made in both methods.
 * The report action later reads the same map.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.DateTimeGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Handles the display of the "Software usage trend report definition"
 * dialog. The parameters that the user specifies here (date/time bounds,
 * chart style, etc) are then used to generate a report via the
 * UsageTrendReportAction.
 */

public class UsageTrendOtherSelectionAction extends DialogAction implements StorableAction {

    public static final String ACTION_ID = "ad_u_t_o_s";
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

    public UsageTrendOtherSelectionAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    protected void execute() throws CmnException {
        Locale locale = userSession.getLocale();

        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog reportDefinitionDlg = dialogFactory.createDefaultReportDialog(ACTION_ID, locale);
        // generateReport is the button that moves on to the chart itself.
        dialogFactory.setButtonReply(reportDefinitionDlg, "generateReport",
                "HtmlSoftwareUsageTrendReport");
        dialogFactory.addWaitMessage(reportDefinitionDlg);
        ((Button) reportDefinitionDlg.getWidget("back")).setEnabled(true);
        AdminSelectionListFactory listFactory = new AdminSelectionListFactory(userSession);
        listFactory.setAllEntry();
        listFactory.resetAllEntry();
        // One list is shared by both date-time groups through setTimeZoneList, and the report
        // action later reads its first selected value as the chart time zone.
        SelectionList timeZoneList = listFactory.createTimeZoneList("timeZone");
        reportDefinitionDlg.addWidget(timeZoneList);

        // Initialize bound DateTimes
        Calendar gc = Calendar.getInstance(TimeZone.getDefault());
        // The current time is taken from the JVM default zone, not the session's. Calendar.HOUR
        // then moves back one hour, so at 10:30 the stop is 10:30 and the start 09:30. At 00:30
        // the start rolls back to 23:30 of the previous day.
        Date todayDate = gc.getTime();
        gc.add(Calendar.HOUR, -1);
        Date oneHourAgo = gc.getTime();

        // Initialize upper bound DateTime
        TextFieldGroup.DateFieldGroup todayTextFieldGroup = new TextFieldGroup.DateFieldGroup("stopDate",
                "stopDay", "stopMonth", "stopYear");
        TextFieldGroup.TimeFieldGroup todayTimeFieldGroup = new TextFieldGroup.TimeFieldGroup("stopTime",
                "stopHour", "stopMinute");
        SelectionList todayAmPmSelectionList = listFactory.createAmPmList("amPmStop");
        DateTimeGroup todayDateTimeGroup = new DateTimeGroup("stopDateTime", todayTextFieldGroup,
                todayTimeFieldGroup, todayAmPmSelectionList);
        todayDateTimeGroup.setLocale(locale);
        // Locale, date and time zone list are all set before update, and the same order is
        // repeated for the start bound below.
        todayDateTimeGroup.setDate(todayDate);
        todayDateTimeGroup.setTimeZoneList(timeZoneList);
        todayDateTimeGroup.update();
        reportDefinitionDlg.addWidgetGroup(todayDateTimeGroup);
        tracer.debug("Chart upper bound date: {0}.", todayDateTimeGroup);

        // Initialize lower bound DateTime
        TextFieldGroup.DateFieldGroup oneHourAgoTextFieldGroup = new TextFieldGroup.DateFieldGroup(
                "startDate", "startDay", "startMonth", "startYear");
        TextFieldGroup.TimeFieldGroup oneHourAgoTimeFieldGroup = new TextFieldGroup.TimeFieldGroup(
                "startTime", "startHour", "startMinute");
        SelectionList oneHourAgoAmPmSelectionList = listFactory.createAmPmList("amPmStart");
        DateTimeGroup oneHourAgoDateTimeGroup = new DateTimeGroup("startDateTime",
                oneHourAgoTextFieldGroup, oneHourAgoTimeFieldGroup, oneHourAgoAmPmSelectionList);
        oneHourAgoDateTimeGroup.setLocale(locale);
        // The start bound gets the time one hour before the stop bound's.
        oneHourAgoDateTimeGroup.setDate(oneHourAgo);
        oneHourAgoDateTimeGroup.setTimeZoneList(timeZoneList);
        oneHourAgoDateTimeGroup.update();
        reportDefinitionDlg.addWidgetGroup(oneHourAgoDateTimeGroup);
        tracer.debug("Chart lower bound date: {0}.", oneHourAgoDateTimeGroup);

        // Now, reconcile bounds so that 'now' applies to upper bound date
        todayDateTimeGroup.setUpperBoundToNow(true);
        // The start bound is linked to the stop bound only after both groups are fully built and
        // the stop bound has been flagged as tracking the current time.
        oneHourAgoDateTimeGroup.setStopDateTime(todayDateTimeGroup);

        RadioGroup rg = new RadioGroup("chartType");
        rg.addRadioButton("chartBySession");
        rg.addRadioButton("chartByLicense");
        // Required, with index 0 preselected, so chartBySession is chosen unless the user picks
        // chartByLicense.
        rg.setRequired(true);
        rg.select(0);

        reportDefinitionDlg.addWidget(rg);

        SelectionList list = listFactory.createChartStyleList("chartStyle");
        // LINE must be one of the list's values; it is the preselected style the report action
        // reads at index 0.
        list.setSelectedValues(new Object[] { "LINE" });
        reportDefinitionDlg.addWidget(list);

        CheckGroup confidenceCheckGroup = new CheckGroup("showConfidenceLevel");
        // Single box at index 0, which finalizeService reads with isCheckBoxChecked(0).
        confidenceCheckGroup.addCheckBox("showConfidenceLevel");
        reportDefinitionDlg.addWidget(confidenceCheckGroup);
        modelObject = reportDefinitionDlg;
    }

    /**
     * Must run after execute, since it reads its widgets from the dialog that execute stored as
     * the model object.
     */
    public void finalizeService() throws CmnException {
        tracer.entry("finalizeService");
        // The map is kept in the session and was initialised by the product selection step at the
        // start of the wizard.
        QueryParameterMap qpm = DialogAction.getQueryParameterMap(userSession);
        Dialog recentDlg = (Dialog) getModelObject();

        Date startTime = ((DateTimeGroup) recentDlg.getWidget("startDateTime")).getDate();
        Date endTime = ((DateTimeGroup) recentDlg.getWidget("stopDateTime")).getDate();
        CheckGroup cg = (CheckGroup) recentDlg.getWidget("showConfidenceLevel");
        // True when the only box, at index 0, is ticked.
        Boolean confidenceLevelEnabled = new Boolean(cg.isCheckBoxChecked(0));
        RadioGroup rg = (RadioGroup) recentDlg.getWidget("chartType");
        // Returns the radio id, chartBySession or chartByLicense, which is translated below into a
        // report constant.
        String plotType = rg.getSelectedId();

        qpm.put(QueryParameterType.START_TIME, startTime);
        qpm.put(QueryParameterType.END_TIME, endTime);
        qpm.put(QueryParameterType.CONFIDENCE_LEVEL_ENABLED, confidenceLevelEnabled);

        // An id matching neither test leaves PLOT_TYPE unset, or at whatever value the map already
        // held.
        if (plotType.equals("chartBySession")) {
            qpm.put(QueryParameterType.PLOT_TYPE, ReportConstants.PLOT_BY_SESSION);
        }

        if (plotType.equals("chartByLicense")) {
            qpm.put(QueryParameterType.PLOT_TYPE, ReportConstants.PLOT_BY_LICENSE);
        }

        tracer.exit("finalizeService");
    }

}
