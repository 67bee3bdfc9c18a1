/*
 * Collects the grouping choice and time range for the installation history report. execute builds
 * a dialog with a group-by radio group, a time zone list, and start and stop date-time groups that
 * default to one week ago and now. finalizeService later reads the dates back from the same dialog
 * and stores them in the session query parameter map as the report's start and end times. The
 * report actions then read the range from that map, so finalizeService must run after the user
 * submits this dialog.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.DateTimeGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InstallsHistoryDefineReportAction
        extends DialogAction
        implements StorableAction{
    /**
     * COPYRIGHT.
     */
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * ACTION_ID.
     */
    public static final String ACTION_ID = "ad_i_h_d_r";

    /**
     * Class constructor.
     */
    public InstallsHistoryDefineReportAction(){
    	super(ACTION_ID, 
			new String[] {
            	"SelectionTable"});
    }

   /**
     * @see com.ibm.it.rome.slm.action.Action#execute()
     */
    protected void execute() throws CmnException{
    	AbstractDialogFactory factory = AdminDialogFactory.getInstance();
    	Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());

		// The back and generate report buttons
		factory.setButtonReply(dialog, "back", "HtmlBack");
   		// Generating the report replies with "IH_r". The default next button is removed and
   		// replaced by a disabled placeholder button.
   		factory.setButtonReply(dialog, "generateReport", "IH_r");

		dialog.removeWidget("next");
   		dialog.addWidget(new Button("nextPrivacyPolicyDisabled", null, false));
   		factory.addWaitMessage(dialog);

    	//Add radiobuttons
    	RadioGroup radioGroup = new RadioGroup("groupBy");
    	radioGroup.addRadioButton("groupByProduct");
    	radioGroup.addRadioButton("groupByAgent");
    	// Grouping by product (index 0) is selected by default, and grouping by agent is the other
    	// option.
    	radioGroup.select(0);
    	dialog.addWidget(radioGroup);

    	// The default range is one week ending now in the server's default time zone. For example,
    	// if now is day 10 at noon, the start date is day 3 at noon.
    	Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		Date now = cal.getTime();
		cal.add(Calendar.WEEK_OF_MONTH, -1);
		Date weekBefore = cal.getTime();

   		//Add time zone list
		AdminSelectionListFactory slFactory = new AdminSelectionListFactory(userSession);

   		SelectionList timeZone =
						slFactory.createTimeZoneList("timeZone");

   		// The time zone list is required and allows a single choice shown one row high. Both
   		// date-time groups are linked to it, so their dates are read in the chosen zone.
   		timeZone.setEnabled(true);
   		timeZone.setRequired(true);
   		timeZone.setMultiple(false);
   		timeZone.setDisplaySize(1);
		dialog.addWidget(timeZone);
   
   		//Add start date time
   		TextFieldGroup.DateFieldGroup startDateGroup = new TextFieldGroup.DateFieldGroup("startDate", "startDay", "startMonth", "startYear");

   		TextFieldGroup.TimeFieldGroup startTimeGroup = new TextFieldGroup.TimeFieldGroup("startTime", "startHour", "startMinute");

   		SelectionList amPmListStart = slFactory.createAmPmList("amPmStart");
   		amPmListStart.setDefaultSelection();
   
   		DateTimeGroup startDateTimeGroup =
	  			new DateTimeGroup(
		      		"startDateTime",
		      		startDateGroup,
		      		startTimeGroup,
		      		amPmListStart);

		startDateTimeGroup.setLocale(userSession.getLocale());
   		startDateTimeGroup.setRequired(true);
   		// update is called after the date, locale and time zone list are set, so the field values
   		// shown reflect all of them.
   		startDateTimeGroup.setDate(weekBefore);
   		startDateTimeGroup.setTimeZoneList(timeZone);
   		startDateTimeGroup.update();
   		dialog.addWidgetGroup(startDateTimeGroup);

   		//Add stop date time
   		TextFieldGroup.DateFieldGroup stopDateGroup = new TextFieldGroup.DateFieldGroup("stopDate", "stopDay", "stopMonth", "stopYear");
   		// The stop date cannot be later than the current time. The upper bound is set on the date
   		// field group here and again on the whole date-time group after it is added.
   		stopDateGroup.setUpperBoundToNow(true);

   		TextFieldGroup.TimeFieldGroup stopTimeGroup = new TextFieldGroup.TimeFieldGroup("stopTime", "stopHour", "stopMinute");

   		SelectionList amPmListStop = slFactory.createAmPmList("amPmStop");
   		amPmListStop.setDefaultSelection();

   		DateTimeGroup stopDateTimeGroup =
	  			new DateTimeGroup(
		      		"stopDateTime",
		      		stopDateGroup,
		      		stopTimeGroup,
		      		amPmListStop);

   		stopDateTimeGroup.setLocale(userSession.getLocale());
   		stopDateTimeGroup.setRequired(true);
   		stopDateTimeGroup.setDate(now);
   		stopDateTimeGroup.setTimeZoneList(timeZone);
   		stopDateTimeGroup.update();
   		dialog.addWidgetGroup(stopDateTimeGroup);
   		stopDateTimeGroup.setUpperBoundToNow(true);
   
   		//Link the start date time to the stop date time
   		startDateTimeGroup.setStopDateTime(stopDateTimeGroup);

    	// Once the start group has been linked to the stop group, the start-before-stop relation
    	// can be checked.
    	modelObject = dialog;
    }
    
    /**
     * Converts the submitted start and stop date-time widgets of this action's dialog into Date
     * values and stores them in the session query parameter map. Later steps, such as the details
     * actions, read them from there. If a date is null, the debug call throws NullPointerException
     * when it calls toString.
     */
    public void finalizeService() throws CmnException {
    	tracer.entry("finalizeService");
       
       	QueryParameterMap parameters = getQueryParameterMap(userSession);

   		Dialog dialog = (Dialog) getModelObject();
		DateTimeGroup dateTime = 
			(DateTimeGroup) dialog.getWidget("startDateTime");
		Date startTime = dateTime.getDate();
		tracer.debug("Selected start date is {0}.", startTime.toString());
		
		dateTime = (DateTimeGroup) dialog.getWidget("stopDateTime");
		Date stopTime = dateTime.getDate();
		tracer.debug("Selected end date is {0}.", stopTime.toString());
		
		parameters.put(QueryParameterType.START_TIME, startTime);
		parameters.put(QueryParameterType.END_TIME, stopTime);
	
		tracer.exit("finalizeService");
	}
}
