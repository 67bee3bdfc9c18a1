/*
 * Collects the point in time for a usage snapshot report. execute builds a dialog with a date and
 * time group preset to the current time and bounded by now, plus a time zone list, an AM/PM list
 * and a confidenceLevel check group, and sets its back, next and generateReport replies.
 * finalizeService later reads the same dialog back through getModelObject. It writes the chosen
 * date and the checkbox state into the session's query parameter map as TIME and
 * CONFIDENCE_LEVEL_ENABLED. Both methods rely on the same widget ids.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.DateTimeGroup;
import com.ibm.it.rome.common.model.Dialog;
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

public class UsageSnapshotTimeRangeSelectionAction extends DialogAction
    implements StorableAction {
    
    private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_u_s_t_s";

    public UsageSnapshotTimeRangeSelectionAction() {
        super(ACTION_ID, new String[]{
                                      "usersSelection",
                                      "userName",
                                      "SelectionTable"
                                      });    
    }
    
    protected void execute() throws CmnException {
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());

        AdminSelectionListFactory selectionListFactory = new AdminSelectionListFactory(userSession);

        SelectionList amPmList = selectionListFactory.createAmPmList("amPm");
        amPmList.setEnabled(true);
        amPmList.setRequired(true);
        // The AM/PM list is made required and given its default selection, so it starts with a
        // value chosen.
        amPmList.setDefaultSelection();

        SelectionList timeZoneList = selectionListFactory.createTimeZoneList("timeZone");

        DateTimeGroup dateTimeGroup = new DateTimeGroup("dateTimeGroup",
            new TextFieldGroup.DateFieldGroup("dateGroup", "dateDay", "dateMonth", "dateYear"),
            new TextFieldGroup.TimeFieldGroup("timeGroup", "timeHour", "timeMinute"),
            amPmList);
            
        dateTimeGroup.setLocale(this.userSession.getLocale());
        // The date is the current moment, taken from a calendar in the JVM default time zone.
        dateTimeGroup.setDate(Calendar.getInstance(TimeZone.getDefault()).getTime());
        dateTimeGroup.setTimeZoneList(timeZoneList);
        // update is called only after the locale, date and time zone list are in place; the upper
        // bound is set afterwards.
        dateTimeGroup.update();
        dateTimeGroup.setUpperBoundToNow(true);
        dialog.addWidget(dateTimeGroup);
        dialog.addWidget(timeZoneList);

        CheckGroup checkGroup = new CheckGroup("confidenceLevel");
        // This single checkbox sits at index 0, which finalizeService reads.
        checkGroup.addCheckBox("showConfidenceLevel");
        
        dialog.addWidget(checkGroup);
        
        factory.setButtonReply(dialog, "back", "HtmlBack", true, false);
        factory.setButtonReply(dialog, "next", null, false, false);
        factory.setButtonReply(dialog, "generateReport", "U_S_P_U_V");
        factory.addWaitMessage(dialog);

        modelObject = dialog;
    }
    
    public void finalizeService() throws CmnException {
        tracer.entry("finalizeService");

        QueryParameterMap qpm = 
            DialogAction.getQueryParameterMap(userSession);

        Dialog dialog = (Dialog) getModelObject();
        // Looked up by the id given in execute; renaming one without the other breaks this lookup
        // and cast.
        DateTimeGroup dateTimeGroup = (DateTimeGroup) dialog.getWidget("dateTimeGroup");
        
        Date date = dateTimeGroup.getDate();

        CheckGroup checkGroup = (CheckGroup) dialog.getWidget("confidenceLevel");
        // Index 0 is showConfidenceLevel, the only box added in execute; for example, a checked
        // box stores Boolean true.
        Boolean confidenceLevel = new Boolean(checkGroup.isCheckBoxChecked(0));

        qpm.put(QueryParameterType.TIME, date);
        qpm.put(QueryParameterType.CONFIDENCE_LEVEL_ENABLED, confidenceLevel);
        tracer.exit("finalizeService");
    }

}
