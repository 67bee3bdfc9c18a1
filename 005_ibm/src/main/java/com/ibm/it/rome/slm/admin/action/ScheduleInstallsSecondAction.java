package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.DateTimeGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.ScheduleModelObject;
import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Action to set the second page of schedule data for
 * setting software inventory scan.
 *
 * Here are contextualized data about next execution start time and
 * periodicity interval and type.
 *
 */
public class ScheduleInstallsSecondAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_s_i_s_02";
	
	//Ref to schedule model.
	private ScheduleModelObject schedule = null;

	public ScheduleInstallsSecondAction() {
		super(ACTION_ID, new String[] {
			"SelectionTable"
		});
	}

	/**
	 * Prepare next execution and periodicity schedule data.
	 */
	protected void execute() throws CmnException {
		
		//Initialize dialog with default back button
		AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog scheduleDataDialog =
			dialogFactory.createDefaultAdministrationDialog(
				ACTION_ID,
				userSession.getLocale());
				
		//Replace back button with contextualized schedule action
		dialogFactory.setButtonReply(scheduleDataDialog, "back", "HtmlBack");
		
		//Replace finish button with contextualized schedule action
		dialogFactory.setButtonReply(scheduleDataDialog, "finish", "HtmlScheduleInstallLast");
		
		//Add reset button
		scheduleDataDialog.addWidget(new Button("reset", null, true, userSession.getLocale()));
		
		//Get model manager reference
		AbstractModelManager modelManager = (AdminModelManager) AbstractModelManager.getManager(userSession);
		
		//Retrieve division data from previously one-selected division selection table.
		modelManager.selectModel("DivisionsForScheduling");
		// Only index 0 is read, so the division table must hold at least one selected entity; an
		// empty selection throws here before any widget is built.
		DivisionData selectedDivisionData = (DivisionData)modelManager.getSelectedEntities()[0];
		
		//Retrieve contextual execution schedule from session model
		schedule = new ScheduleModelObject();
		// The schedule is loaded fresh for the selected division on every call, so any earlier
		// unsaved edits in the session are replaced by the stored values.
		schedule.load(selectedDivisionData.getId());
		
		//Prepare dialog according to partner execution result.
		this.buildDialog(scheduleDataDialog, selectedDivisionData.getName());
		
		//Store the status of schedule only if no message has been produced.
		if(schedule.getMessage() == null) {
			
			//Store the model with schedule in user session.
			ModelObject.storeModel(userSession, schedule);
		}

		// The dialog is published even when a load message exists, so the user sees the error with
		// reset and finish disabled.
		modelObject = scheduleDataDialog;
	}
	
	//Build all dialog widgets
	private void buildDialog(Dialog scheduleDataDialog, String divisionName) {
		
		//Statement variables
		Date todaysDate;
		TimeZone userTimeZone;
		Locale locale = userSession.getLocale();
		
		//A message is setted, so dissable reset, finish and redirect close button to last action
		if(schedule.getMessage() != null) {
			
			//Add error message to dialog.
			scheduleDataDialog.addMessage(schedule.getMessage());
			
			//Disable reset and finish button
			((Button)scheduleDataDialog.getWidget("reset")).setEnabled(false);
			((Button)scheduleDataDialog.getWidget("finish")).setEnabled(false);
			
			//Modify close button to launch above action
			((Button)scheduleDataDialog.getWidget("close")).setName("HtmlScheduleSoftwareScansFirst");
		}
		
		//No messages errors: all was done ok, so prepare dialog
		else {
			
			//Today's date.
			todaysDate = new Date();
			
			//User time zone parameter
			userTimeZone = TimeZone.getTimeZone("GMT");
			
			//Uneditable previously selected division
			TextField divisionTF = new TextField("divisionName", false);
			divisionTF.setValue(divisionName);
			divisionTF.setEnabled(false);
			
			//Prepare start date group fields for user into
			TextFieldGroup.DateFieldGroup startScanDateFieldsGroup =
				new TextFieldGroup.DateFieldGroup("scanDate", "startDay", "startMonth", "startYear");
			startScanDateFieldsGroup.setLocale(locale);
			
			//This is the first start date, so it's a required field
			startScanDateFieldsGroup.setRequired(true);
			
			//Must always set the local time zone
			startScanDateFieldsGroup.setTimeZone(userTimeZone);
			
			//Set user date of scaning time or today's date(default)
			startScanDateFieldsGroup.setDate(
				(schedule.getStartScanDate() == null) ? todaysDate : schedule.getStartScanDate());
			startScanDateFieldsGroup.updateFields();

			
			//Prepare start time group fields for user into
			TextFieldGroup.TimeFieldGroup startScanHourFieldGroup =
				new TextFieldGroup.TimeFieldGroup("scanTime", "startHour", "startMinute");
			startScanHourFieldGroup.setLocale(locale);
			
			//This is the first start date, so it's a required field
			startScanHourFieldGroup.setRequired(true);
			
			//Set user time of scan previously or actual day date
			startScanHourFieldGroup.setDate(
				(schedule.getStartScanDate() == null) ? todaysDate: schedule.getStartScanDate());
				
			//Must always set the local time zone
			startScanHourFieldGroup.setTimeZone(userTimeZone);
			startScanHourFieldGroup.updateFields();
			
			//Prepare SelectionList.
			SelectionList amPmList = new AdminSelectionListFactory(userSession).createAmPmList("amPm");
			
			//Set time zone to compute: user's preferred or previous time of scan
			Calendar calendar = Calendar.getInstance(userTimeZone, Locale.US);
			// The calendar uses the same GMT zone as the field groups so the AM/PM flag agrees
			// with the hour shown; Locale.US only fixes calendar rules, not display.
			calendar.setTime(
				(schedule.getStartScanDate() == null) ? todaysDate: schedule.getStartScanDate());
			
			//Get user time of scan 12 hours time type.
			amPmList.setSelectedValues(new Integer[] {new Integer(calendar.get(Calendar.AM_PM)) });
			
			//Set time of scan time type.
			amPmList.setEnabled(true);
			amPmList.setRequired(false);
			amPmList.setMultiple(false);
			amPmList.setDisplaySize(1);
			
			//Group all date and hour fields
			DateTimeGroup scanGroup = new DateTimeGroup(
				"dateTimeGroup",
				startScanDateFieldsGroup,
				startScanHourFieldGroup,
				amPmList);
			
			//Initialize date picker data.
			scanGroup.setLocale(locale);
			scanGroup.setTimeZone(userTimeZone);
			// The same fallback to today's date is repeated for each group so all date and time
			// widgets start from one instant.
			scanGroup.setDate((schedule.getStartScanDate() == null) ? todaysDate : schedule.getStartScanDate());
			scanGroup.update();
			
			//Add scan date to dialog for client enter
			scheduleDataDialog.addWidgetGroup(scanGroup);
			
			//Create radio button for periodicity schedule
			RadioGroup periodicityGroup = new RadioGroup("scanPeriodicity");
			
			//Create a radio button for a one-shot scan.
			periodicityGroup.addRadioButton("scanOnce");

			//Periodical scan, wait for following fields.
			periodicityGroup.addRadioButton("scanMultiple");
			periodicityGroup.setRequired(true);
			// Frequency type 0 means a one-shot scan; any other value selects the periodic option
			// and is reused below as the interval code.
			periodicityGroup.select(
				(schedule.getScheduleFrequencyType() == 0) ? "scanOnce" : "scanMultiple");
				
			//Number of periodical scans
			TextField periodicityValue =
				new TextField.IntegerField("scanPeriodicityValue", 1, 9999);
			periodicityValue.setRequired(false);
			// The stored frequency value is shown as is, so a value outside 1 to 9999 appears
			// until the user edits it.
			periodicityValue.setValue(String.valueOf(schedule.getScheduleFrequencyValue()));
			periodicityValue.setSize(4);
			
			//Periodicity interval scan type. Default: day
			SelectionList.DefaultSelectionList periodicityType =
				new SelectionList.DefaultSelectionList("scanPeriodicityType");
			// Codes 3, 2 and 1 stand for months, weeks and days and are written back unchanged as
			// the schedule frequency type in finalizeService.
			periodicityType.addEntry(
				new Short((short)3),
				DisplayNamesBundle.getStringFromBundle(locale, "months"));
			periodicityType.addEntry(
				new Short((short)2),
				DisplayNamesBundle.getStringFromBundle(locale, "weeks"));
			periodicityType.addEntry(
				new Short((short)1),
				DisplayNamesBundle.getStringFromBundle(locale, "days"));
			
			//Contextual setting of combo cecked value
			if(schedule.getScheduleFrequencyType() != 0) {
				periodicityType.setSelectedValues(new Short[] {
					new Short(schedule.getScheduleFrequencyType()), });
			}
			else {
				// With no stored periodic type, the list falls back to its default entry.
				periodicityType.setDefaultSelection();
			}
			
			//Publish user's choises
			periodicityType.setEnabled(true);
			periodicityType.setMultiple(false);
			periodicityType.setRequired(false);
			periodicityType.setDisplaySize(1);
			
			//Add to dialog the uneditable division name
			scheduleDataDialog.addWidget(divisionTF);
			
			//Add to dialog the scan date grouped widgets
			scheduleDataDialog.addWidgetGroup(startScanDateFieldsGroup);
			// The date and time groups are added both inside the DateTimeGroup and on their own,
			// because finalizeService looks up "scanDate" and "scanTime" by name to flag errors.
			scheduleDataDialog.addWidgetGroup(startScanHourFieldGroup);
			scheduleDataDialog.addWidget(amPmList);
			
			//Add periodicity widgets to dialog.
			scheduleDataDialog.addWidget(periodicityGroup);
			scheduleDataDialog.addWidget(periodicityValue);
			scheduleDataDialog.addWidget(periodicityType);
		}
	}
	
	public void finalizeService() throws CmnException {
		
		tracer.entry("finalizeService");
		
		//Get dialog reference.
		Dialog scheduleDataDialog = (Dialog)modelObject;
		
		//Set execution start time.
		DateTimeGroup scanTimeGroup = (DateTimeGroup)scheduleDataDialog.getWidget("dateTimeGroup");
		// The date combines the date fields, the time fields and the AM/PM choice, all in GMT.
		Date scanStartDate = scanTimeGroup.getDate();
		
		//Check that selected date is not before the current date lower bound, if so show error
		Date todaysDate = new Date();
		// The lower bound is now, shifted by the server's raw zone offset, minus 24 hours. For
		// example, with a +1h offset the bound is 23 hours before now, so a start date earlier
		// today is still accepted.
		if(scanStartDate.before(
			new Date(
				todaysDate.getTime() + TimeZone.getDefault().getRawOffset() - (1000*60*60*24)))) {
				
			tracer.log("Entered date is greater than current date lower bound.");
			((TextFieldGroup.DateFieldGroup)scheduleDataDialog.getWidget("scanDate"))
				.getTextField("startYear").setError(true);
			((TextFieldGroup.DateFieldGroup)scheduleDataDialog.getWidget("scanDate"))
				.getTextField("startMonth").setError(true);
			((TextFieldGroup.DateFieldGroup)scheduleDataDialog.getWidget("scanDate"))
				.getTextField("startDay").setError(true);
			((TextFieldGroup.TimeFieldGroup)scheduleDataDialog.getWidget("scanTime"))
				.getTextField("startHour").setError(true);
			((TextFieldGroup.TimeFieldGroup)scheduleDataDialog.getWidget("scanTime"))
				.getTextField("startMinute").setError(true);
			// Returning with the dialog in error leaves the session model unchanged, so no past
			// date is ever stored.
			scheduleDataDialog.setError(true);
				
			tracer.exit("finalizeService");
			return;
		}
		
		//Get model from session.
		ScheduleModelObject scheduleModel = (ScheduleModelObject) ModelObject.getModel(userSession);
		// This relies on execute having stored the schedule model, which happens only when the
		// load produced no message.
		scheduleModel.setStartSchedule(scanStartDate);
		
		//Schedule software scan models specific fields
		RadioGroup scanPeriodicity = (RadioGroup)scheduleDataDialog.getWidget("scanPeriodicity");

		//If user choosen option is single scan
		if(scanPeriodicity.getSelectedId().equals("scanOnce")) {
			
			//Store user choise to single shot scan
			scheduleModel.setScheduleFrequencyType((short)0);
		}
	
		
		//Multiple scan in periodicity repeat time.
		else {
			
			//Check that user entered a *value* (>= 1) for periodicity repeat time.
			TextField periodicityValue = (TextField)scheduleDataDialog.getWidget("scanPeriodicityValue");
			
			//If no value was entered, mark the field in error
			if(periodicityValue.getValue().equals("")) {
				((TextField)scheduleDataDialog.getWidget("scanPeriodicityValue")).setError(true);
				// An empty value is rejected only for a periodic scan; a one-shot scan ignores
				// this field.
				scheduleDataDialog.setError(true);

				tracer.exit("finalizeService");
				return;
			}
			
			//Set periodicity interval type.
			scheduleModel.setScheduleFrequencyType(
				(Short)((SelectionList)scheduleDataDialog.getWidget("scanPeriodicityType"))
					.getSelectedValues()[0]);
				
			//Set periodicity scan interval value.
			scheduleModel.setScheduleFrequencyValue(
				((TextField.IntegerField)scheduleDataDialog.getWidget("scanPeriodicityValue"))
					.getInteger());
		}
		
		tracer.exit("finalizeService");
	}
}
