/*
 * Builds the time range step of the inventory snapshot flow and afterwards stores the chosen
 * moment. execute creates a report dialog with a date-time group, its time zone list and the
 * inventoryOrderCriterion radio group, and routes generateReport to HtmlInstallsSnapshotThird.
 * finalizeService relies on that dialog already being the action's model object, and puts its date
 * into the session's query parameter map as TIME. InventoryDetailsAction later looks this dialog
 * up by its id to read the group-by choice.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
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

 public class InventoryTimeRangeSelectionAction
	extends DialogAction
	implements StorableAction
{
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
	public  static final String ACTION_ID = "ad_v_i_s_tr_s";

	/**
	 * Constructor link this action to the command.
	 */
	public InventoryTimeRangeSelectionAction() {
		super(ACTION_ID, new String[] {"SelectionTable"} );
	}

	protected void execute() throws CmnException
	{
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog 				  dialog  = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
		AdminSelectionListFactory selectionList = new AdminSelectionListFactory(userSession);
		SelectionList amPm = selectionList.createAmPmList("amPm");
		amPm.setEnabled(true);
        amPm.setRequired(true);
		// The am/pm list is enabled, required and preset to its default entry before the date-time
		// group takes it.
		amPm.setDefaultSelection();
		SelectionList timeZone = selectionList.createTimeZoneList("timeZone");

		// The widget ids given here are the names InventoryReportAction registers in its
		// constructor.
		DateTimeGroup dateAndTime = new DateTimeGroup("dateTimeGroup", new TextFieldGroup.DateFieldGroup("dateGroup", "dateDay", "dateMonth", "dateYear"),
				new TextFieldGroup.TimeFieldGroup("timeGroup", "timeHour", "timeMinute"), amPm);
		dateAndTime.setLocale(userSession.getLocale());
		// The initial value is the current moment in the JVM's default time zone. It is set before
		// the time zone list and update call that follow.
		dateAndTime.setDate(Calendar.getInstance(TimeZone.getDefault()).getTime());
		dateAndTime.setTimeZoneList(timeZone);
		dateAndTime.update();
		dateAndTime.setUpperBoundToNow(true);

		dialog.addWidget(dateAndTime);
		dialog.addWidget(timeZone);

		// Add the new selection widget for order criterion
		RadioGroup inventoryOrderCriterion = new RadioGroup("inventoryOrderCriterion");
		inventoryOrderCriterion.addRadioButton("groupByProduct", true);
		inventoryOrderCriterion.addRadioButton("groupByAgent", true);
		// Index 0 is groupByProduct, so products are the default grouping.
		inventoryOrderCriterion.select(0);
		dialog.addWidget(inventoryOrderCriterion);
		
		// Next is removed; nextPrivacyPolicyDisabled gets no target, and back returns through
		// HtmlBack.
		dialog.removeWidget("next");
		factory.setButtonReply(dialog, "nextPrivacyPolicyDisabled", null, false, false);
		factory.setButtonReply(dialog, "back", "HtmlBack", true, false);

		// this button triggers the report generation
		factory.setButtonReply(dialog, "generateReport", "HtmlInstallsSnapshotThird");
		
		// The factory adds its wait message to this dialog, which ends with generateReport as its
		// forward button.
		factory.addWaitMessage(dialog);

        modelObject = dialog;
	}


	/**
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	public void finalizeService() throws CmnException
	{
		tracer.entry("finalizeService");

		QueryParameterMap parameterMap = DialogAction.getQueryParameterMap(userSession);
		// Works only after execute has stored the dialog, since dateTimeGroup is read back from
		// it; another kind of model object fails the cast.
		DateTimeGroup dateTimeGroup = (DateTimeGroup) ((Dialog) getModelObject()).getWidget("dateTimeGroup");

		Date time = dateTimeGroup.getDate();
		// The date, as the date-time group returns it, is stored under QueryParameterType.TIME in
		// the session's query parameter map.
		parameterMap.put(QueryParameterType.TIME, time);

		tracer.exit("finalizeService");
	}

}
