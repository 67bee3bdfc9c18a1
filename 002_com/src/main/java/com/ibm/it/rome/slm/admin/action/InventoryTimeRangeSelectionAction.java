/*
 * Builds the dialog where the user picks the inventory snapshot time, time zone, grouping and
 * detail level, then turns those choices into query parameters. execute assembles the date/time
 * group, the time-zone list and two radio groups, wires the browse, back and export buttons, and
 * stores the dialog as the model object. finalizeService must run after execute, because it reads
 * that same dialog back through getModelObject. It validates the date and writes TIME,
 * INVENTORY_BY_COMPONENT and INVENTORY_FULL into the session's query parameter map for the report
 * actions.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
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

public class InventoryTimeRangeSelectionAction extends DialogAction implements
        StorableAction {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    public static final String ACTION_ID = "ad_v_i_s_tr_s";

    public InventoryTimeRangeSelectionAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    protected void execute() throws CmnException {
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultReportDialog(ACTION_ID,
                userSession.getLocale());

        // Creo la Selection List degli item AM/PM
        AdminSelectionListFactory selFactory = new AdminSelectionListFactory(
                userSession);
        SelectionList amPm = selFactory.createAmPmList("amPm");
        amPm.setEnabled(true);
        amPm.setRequired(true);
        amPm.setDefaultSelection();
        // The same time-zone list object is attached to the date/time group and is also added to
        // the dialog as its own widget.
        SelectionList timeZones = selFactory.createTimeZoneList("timeZone");

        // Inizializzo il widget DateTime group con la data corrente
        DateTimeGroup dateTime = new DateTimeGroup("dateTimeGroup",
                new TextFieldGroup.DateFieldGroup("dateGroup", "dateDay", "dateMonth",
                        "dateYear"), new TextFieldGroup.TimeFieldGroup("timeGroup",
                        "timeHour", "timeMinute"), amPm);
        dateTime.setLocale(userSession.getLocale());
        // The current instant, taken from a calendar in the JVM default time zone, seeds the date
        // and time fields.
        Date today = Calendar.getInstance(TimeZone.getDefault()).getTime();
        dateTime.setDate(today);
        dateTime.setTimeZoneList(timeZones);
        // update runs after the locale, date and time-zone list have all been set on the group.
        dateTime.update();

        // Limit the date to now
        dateTime.setUpperBoundToNow(true);

        dialog.addWidget(dateTime);

        // Add the time zone list
        dialog.addWidget(timeZones);

        // Add radio buttons for inventory items.
        RadioGroup orderCriteria = new RadioGroup("inventoryOrderCriterion");
        // Each button is paired with a second id, HtmlSWInventoryReportByProduct or
        // HtmlSWInventoryReportByAgent, and product grouping is preselected.
        orderCriteria.addRadioButton("groupByProduct",
                "HtmlSWInventoryReportByProduct");
        orderCriteria.addRadioButton("groupByAgent",
                "HtmlSWInventoryReportByAgent");
        orderCriteria.select("groupByProduct");
        dialog.addWidget(orderCriteria);

        // Add the detail level
        RadioGroup detailLevelRadios = new RadioGroup("inventoryDetailLevel");
        detailLevelRadios.addRadioButton("lowDetails");
        detailLevelRadios.addRadioButton("fullDetails");
        // Index 0 preselects lowDetails, the id the report actions treat as the disabled detail
        // level.
        detailLevelRadios.select(0);
        dialog.addWidget(detailLevelRadios);

        // The NEXT button isn't necessary
        dialog.removeWidget("next");

        // The report actions also remove next and add this disabled button, so the same
        // placeholder appears on both dialogs.
        factory.setButtonReply(dialog, "nextPrivacyPolicyDisabled", null, false, false);

        // BACK action
        factory.setButtonReply(dialog, "back", "HtmlBack", true, false);

        // Show report
        factory.setButtonReply(dialog, "browseReport", "HtmlSWInventoryForward");

        // Export the detail of the report
        factory.setButtonReply(dialog, "exportData", "E_B_R_R");

        factory.addWaitMessage(dialog);

        // The report actions set the same ReportingTask value, installs_snapshot.
        dialog.setDialogProperty("ReportingTask", "installs_snapshot");
        
        modelObject = dialog;

    }

    public void finalizeService() throws CmnException {
        tracer.entry("finalizeService");
        QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);

        Dialog dialog = (Dialog) getModelObject();
        DateTimeGroup dateTimeGroup = (DateTimeGroup) dialog.getWidget("dateTimeGroup");
        // The date/time group is given a single empty value and then validated manually here.
        dateTimeGroup.setValues(new String[] { "" });
        dateTimeGroup.validate();
        // On a validation error the dialog is flagged and the method returns before writing any
        // parameter, so the map keeps whatever values it held before.
        if (dateTimeGroup.hasError()) {
            tracer.trace("DateTimeGroup has error after maual validation. setting error to dialog..");
            tracer.exit("finalizeService");
            dialog.setError(true);
            return;
        }

        Date time = dateTimeGroup.getDate();
        queryParameterMap.put(QueryParameterType.TIME, time);

        // Criterion order
        RadioGroup radioGroup = (RadioGroup) dialog.getWidget("inventoryOrderCriterion");
        String selectedCriterion = radioGroup.getSelectedId();
        // The value is true only for "groupByProduct"; choosing "groupByAgent" stores
        // Boolean.FALSE.
        queryParameterMap.put(QueryParameterType.INVENTORY_BY_COMPONENT,
                new Boolean(selectedCriterion.equals("groupByProduct")));

        // Detail level
        radioGroup = (RadioGroup) dialog.getWidget("inventoryDetailLevel");
        String selectedDetailLevel = radioGroup.getSelectedId();
        // The value is true only for "fullDetails"; the preselected "lowDetails" stores
        // Boolean.FALSE.
        queryParameterMap.put(QueryParameterType.INVENTORY_FULL, new Boolean(
                selectedDetailLevel.equals("fullDetails")));
        tracer.exit("finalizeService");
    }
}
