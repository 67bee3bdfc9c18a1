/*
 * Builds the second page of a scan-scheduling wizard and saves the user's choices into a schedule.
 * execute takes the first division selected under the DivisionsForScheduling model and loads that
 * division's schedule. It then calls buildDialog, which fills a form with the start date and time,
 * AM/PM and repeat settings. When the loaded schedule has no message, the schedule is kept in the
 * session. finalizeService later reads the posted widgets, checks the date, and writes the start
 * time and frequency into the schedule fetched back from the session.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.DateTimeGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.ScheduleModelObject;
import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ScheduleInstallsSecondAction extends DialogAction implements StorableAction
{
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

    public static final String ACTION_ID = "ad_s_i_s_02";
    /**
     * Schedule loaded by execute and read by buildDialog; it is replaced on every execute call.
     */
    private ScheduleModelObject schedule = null;


/**
 *  ScheduleInstallsSecondAction constructor.
 */
public ScheduleInstallsSecondAction()
{
	super(ACTION_ID, new String[] {"SelectionTable"});
}


protected void execute() throws CmnException
{
	AdminDialogFactory adf = AdminDialogFactory.getInstance();

	Dialog d = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

	adf.setButtonReply(d, "back", "HtmlBack");
	adf.setButtonReply(d, "finish", "HtmlScheduleInstallLast");
	d.addWidget(new Button("reset", null, true, userSession.getLocale()));
	
	AdminModelManager amm = (AdminModelManager) AdminModelManager.getManager(userSession);
	amm.selectModel("DivisionsForScheduling");
	// Only the first selected entity is used, and the cast requires the DivisionsForScheduling
	// model to yield DivisionData.
	DivisionData ed = (DivisionData) amm.getSelectedEntities()[0];
	schedule = new ScheduleModelObject();
	// load fills the start date, the frequency fields and possibly a message from the division id,
	// and buildDialog branches on that message.
	schedule.load(ed.getId());
	buildDialog(d, ed.getName());

    // Only a schedule without a message is stored for finalizeService to fetch with getModel; when
    // there is a message, buildDialog disables finish.
    if (schedule.getMessage() == null)
        ScheduleModelObject.storeModel(userSession, schedule);
	modelObject = d;
}


/**
 * With a message, shows it, disables reset and finish and renames close; otherwise adds a
 * read-only division name plus date, time, AM/PM and periodicity widgets, all preset from the
 * schedule.
 */
private void buildDialog(Dialog d, String divisionName) {
	Locale loc = userSession.getLocale();
    if (schedule.getMessage() != null) {
		d.addMessage(schedule.getMessage());
        ((Button)d.getWidget("reset")).setEnabled(false);
        ((Button)d.getWidget("finish")).setEnabled(false);
        ((Button)d.getWidget("close")).setName("HtmlScheduleSoftwareScansFirst");
    } else {
	    // Every start value falls back to the current time when the schedule has no start date,
	    // and each date widget and the AM/PM calendar use GMT.
	    Date defaultDate = new Date();
	    TimeZone timeZone = TimeZone.getTimeZone("GMT");

        TextField divisionField = new TextField("divisionName", false);
        divisionField.setValue(divisionName);
        divisionField.setEnabled(false);

        TextFieldGroup.DateFieldGroup datefg = new TextFieldGroup.DateFieldGroup("scanDate","startDay","startMonth","startYear");
        datefg.setLocale(loc);
        datefg.setRequired(true);
        datefg.setTimeZone(timeZone);

        datefg.setDate(schedule.getStartScanDate() == null ? defaultDate : schedule.getStartScanDate());
        datefg.updateFields();

        TextFieldGroup.TimeFieldGroup time = new TextFieldGroup.TimeFieldGroup("scanTime","startHour","startMinute");
        time.setLocale(loc);
        time.setRequired(true);
        time.setDate(schedule.getStartScanDate() == null ? defaultDate : schedule.getStartScanDate());
        time.setTimeZone(timeZone);

        time.updateFields();

        // AM/PM selection list
        SelectionList ampmList = new AdminSelectionListFactory(userSession).createAmPmList("amPm");

        // The AM/PM choice comes from a GMT calendar on the same date: Calendar.AM_PM is 0 before
        // noon and 1 from noon, so 14:30 GMT selects value 1.
        Calendar cal = Calendar.getInstance(timeZone, java.util.Locale.US);
        cal.setTime(schedule.getStartScanDate() == null ? defaultDate : schedule.getStartScanDate());

        ampmList.setSelectedValues(new Integer[]{ new Integer(cal.get(Calendar.AM_PM))});
        ampmList.setEnabled(true);
        ampmList.setRequired(false);
        ampmList.setMultiple(false);
        ampmList.setDisplaySize(1);

        // combined date and time
        DateTimeGroup dateTimeGroup = new DateTimeGroup("dateTimeGroup",datefg,time,ampmList);
        dateTimeGroup.setLocale(loc);
        dateTimeGroup.setTimeZone(timeZone);
        dateTimeGroup.setDate(schedule.getStartScanDate() == null ? defaultDate : schedule.getStartScanDate());
        dateTimeGroup.update();

        d.addWidgetGroup(dateTimeGroup);

        RadioGroup rg = new RadioGroup("scanPeriodicity");
        rg.addRadioButton("scanOnce");
        rg.addRadioButton("scanMultiple");
        rg.setRequired(true);
        // Frequency type 0 means a one-time scan; any other value selects repeated scanning.
        rg.select(schedule.getScheduleFrequencyType() == 0 ? "scanOnce" : "scanMultiple");

        // The repeat count accepts 1 to 9999, matching the four-character display size, and the
        // schedule's stored value is shown as is.
        TextField.IntegerField scanPeriodicityValueField = new TextField.IntegerField("scanPeriodicityValue", 1, 9999);
        scanPeriodicityValueField.setRequired(false);
        scanPeriodicityValueField.setValue(String.valueOf(schedule.getScheduleFrequencyValue()));
        scanPeriodicityValueField.setSize(4);

        SelectionList periodicityTypeSl = new SelectionList.DefaultSelectionList("scanPeriodicityType");
		// Entry values 1, 2 and 3 are the frequency types for days, weeks and months; the chosen
		// Short is what finalizeService stores as the frequency type.
		periodicityTypeSl.addEntry(new Short((short) 3), DisplayNamesBundle.getStringFromBundle(loc, "months"));
        periodicityTypeSl.addEntry(new Short((short) 2), DisplayNamesBundle.getStringFromBundle(loc, "weeks"));
        periodicityTypeSl.addEntry(new Short((short) 1), DisplayNamesBundle.getStringFromBundle(loc, "days"));
        // A one-time schedule (type 0) has no matching entry, so the list falls back to its
        // default selection.
        if (schedule.getScheduleFrequencyType() != 0)
            periodicityTypeSl.setSelectedValues(new Short[] {new Short(schedule.getScheduleFrequencyType())});
        else
            periodicityTypeSl.setDefaultSelection();
        periodicityTypeSl.setEnabled(true);
        periodicityTypeSl.setMultiple(false);
        periodicityTypeSl.setRequired(false);
        periodicityTypeSl.setDisplaySize(1);

        d.addWidget(divisionField);
        d.addWidgetGroup(datefg);
        d.addWidgetGroup(time);
        d.addWidget(ampmList);
        d.addWidget(rg);
        d.addWidget(scanPeriodicityValueField);
        d.addWidget(periodicityTypeSl);
	}
}


/**
 *  Give a possibility outside this class to execute final functionality of this Action.
 */

public void finalizeService() throws CmnException {
    // Errors are signalled by flagging widgets and the dialog rather than by throwing, so callers
    // must check the dialog's error state.
    tracer.entry("finalizeService");
    Dialog d = (Dialog) modelObject;

    Date requiredDate = ((DateTimeGroup)d.getWidget("dateTimeGroup")).getDate();

    // The lower bound is the current instant shifted by the default zone's raw offset, minus 24
    // hours; with a zone at UTC+1 and the current time at 12:00 UTC, the bound is 13:00 UTC the
    // previous day, and any earlier date flags all five date and time fields.
    if (requiredDate.before(new java.util.Date((System.currentTimeMillis()+TimeZone.getDefault().getRawOffset()) - (1000*60*60*24)))) {
        tracer.log("Entered date is greater than current date lower bound.");
        ((TextFieldGroup.DateFieldGroup)d.getWidget("scanDate")).getTextField("startYear").setError(true);
        ((TextFieldGroup.DateFieldGroup)d.getWidget("scanDate")).getTextField("startMonth").setError(true);
        ((TextFieldGroup.DateFieldGroup)d.getWidget("scanDate")).getTextField("startDay").setError(true);
        ((TextFieldGroup.TimeFieldGroup)d.getWidget("scanTime")).getTextField("startHour").setError(true);
        ((TextFieldGroup.TimeFieldGroup)d.getWidget("scanTime")).getTextField("startMinute").setError(true);
        d.setError(true);
    } else {
        // The start date is written before the periodicity check, so an empty repeat value still
        // leaves the new start on the stored schedule.
        ScheduleModelObject storedSchedule = (ScheduleModelObject) ScheduleModelObject.getModel(userSession);
    
        Locale loc = userSession.getLocale();
		Calendar gmtCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	
		// Formats in UTC with six fraction digits; SimpleDateFormat zero-pads the milliseconds, so
		// 45 ms becomes 000045.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS", loc);
        sdf.setCalendar(gmtCal);
	    storedSchedule.setStartSchedule(sdf.format(requiredDate));
    
        if (((RadioGroup)d.getWidget("scanPeriodicity")).getSelectedId().equals("scanOnce"))
        {
        	storedSchedule.setScheduleFrequencyType((short) 0);
        }
        else
        {
            // Repeated scans need a repeat value; when it is empty, the field and the dialog are
            // flagged and the method returns before the frequency type is set.
            if (((TextField)d.getWidget("scanPeriodicityValue")).getValue().equals("")) {
                ((TextField)d.getWidget("scanPeriodicityValue")).setError(true);
                d.setError(true);
                tracer.exit("finalizeService");
                return;
            }
        	storedSchedule.setScheduleFrequencyType(((Short)((SelectionList)d.getWidget("scanPeriodicityType")).getSelectedValues()[0]).shortValue());
        	// When getInteger yields null, the schedule keeps its previous frequency value.
        	if (((TextField.IntegerField)d.getWidget("scanPeriodicityValue")).getInteger() != null)
        		storedSchedule.setScheduleFrequencyValue(((TextField.IntegerField)d.getWidget("scanPeriodicityValue")).getInteger().intValue());
        }
    }
    tracer.exit("finalizeService");
}

}
