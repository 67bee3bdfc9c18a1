/*
 * Ends the scan-scheduling flow: it saves the session's schedule model and shows the message
 * produced by that save in a default administration dialog whose close button leads back to the
 * first scheduling page.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ScheduleModelObject;

/**
 * Class to save the Schedule Software Inventory settings and show the resulting message.
 */
public class ScheduleInstallsLastAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	/**
	 * Action ID
	 */
	public static final String ACTION_ID = "ad_s_i_s_s";

	public ScheduleInstallsLastAction() {
		super(ACTION_ID,
			new String[] {	
				"scanDate",
				"scanTime",
				"startMonth",
				"startDay",
				"startYear",
				"startHour",
				"startMinute",
				"amPm",
				"scanPeriodicityType",
				"dateTimeGroup",
				"scanPeriodicityValue",
				"scanPeriodicity" });
	}

	/**
	 * Executes the action
	 */
	protected void execute() throws CmnException {
		
		AdminDialogFactory adf = AdminDialogFactory.getInstance();
		Dialog dialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		adf.setButtonReply(dialog,"close","HtmlScheduleSoftwareScansFirst");	
		ScheduleModelObject model = (ScheduleModelObject)ScheduleModelObject.getModel(userSession);
		// save runs before getMessage, so the dialog reports the outcome of this save.
		model.save();
		dialog.addMessage(model.getMessage());
		modelObject = dialog;
	}
}
