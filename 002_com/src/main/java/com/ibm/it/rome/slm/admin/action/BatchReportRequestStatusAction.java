/*
 * Shows the batch report request statuses and turns the dialog's search fields into stored query
 * parameters. execute creates a manager targeting "BatchReportStatus", initialises the session
 * query parameter map and builds the table from it. It adds delete and download buttons bound to
 * B_R_R_D and B_R_F_D, and adds search fields only when requests exist. finalizeService reads
 * those fields back from the previous dialog, tolerating their absence. It puts their values into
 * the map returned by getQueryParameterMap(userSession), which the search and delete actions pass
 * to createModel.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * BatchReportRequestStatusAction shows the statuses of the batch report
 * requests.
 */

public class BatchReportRequestStatusAction extends DialogAction implements StorableAction {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final String ACTION_ID = "ad_b_r_s";

    /**
     * Constructor
     */
    public BatchReportRequestStatusAction() {
        super(ACTION_ID, null);
    }

    /**
     * Builds a dialog containing information about batch reporting requests.
     * <br>
     * The dialog is made by means of AdminDialogFactory, then it is filled
     * with a SelectionTable of the requests and the Delete and Download buttons.
     * <BR>
     * When requests are available, the search fields and the Search button are
     * added too.
     * 
     * @exception CmnException
     */

    protected void execute() throws CmnException {

        // create the default status dialog
        Dialog dialog = AdminDialogFactory.getInstance().createDefaultStatusDialog(ACTION_ID, userSession.getLocale());

        AdminModelManager manager = AdminModelManager.createManager(this.userSession);
        // Select the right model
        manager.setTarget("BatchReportStatus");

        // The map is initialised before createModel reads it through getQueryParameterMap just
        // below.
        initQueryParameterMap(userSession, false);

        // Get all the batch status
        SelectionTable table = (SelectionTable) manager.createModel(getQueryParameterMap(userSession));

        table.setTitle("batchReportRequestStates", null);

        dialog.addWidget(table);

        // add deleteBatch button - pushing it activates the cascading action B_R_R_D
        dialog.addWidget(new Button("delete", "B_R_R_D", true));

        // add downloadBatch button
        dialog.addWidget(new Button("download", "B_R_F_D", true));

        // If no entry has been found then inform the user about that
        if (table.isEmpty()) {
            // In this branch the search widgets are never added, so finalizeService later finds
            // them null and stores null for every criterion.
            tracer.jdebug("execute", "No request for batch report is available.");
            dialog.addMessage(new SlmMessage("CODWI9010W", null));
            Button downloadButton = (Button) dialog.getWidget("download");
            downloadButton.setEnabled(false);
            Button deleteButton = (Button) dialog.getWidget("delete");
            deleteButton.setEnabled(false);
        } else {
            // The field is read back with getLong in finalizeService. A maximum length of 5 allows
            // request ids up to 99999.
            TextField reqIdField = new TextField.LongField("batchReportRequestId", false);
            reqIdField.setMaxLength(5);
            dialog.addWidget(reqIdField);

            AdminSelectionListFactory selectionListFactory =
                    new AdminSelectionListFactory(this.userSession);
            SelectionList reportTypeSelectable =
                    selectionListFactory.createBatchReportTypeList("batchReportType");
            dialog.addWidget(reportTypeSelectable);

            SelectionList reportStatusSelectable =
                    selectionListFactory.createBatchReportRequestStatusList("batchReportStatus");
            dialog.addWidget(reportStatusSelectable);

            TextField userNameField = new TextField("userName", false);
            // The user name criterion is limited to 40 characters.
            userNameField.setMaxLength(40);
            dialog.addWidget(userNameField);

            // default start date: three months ago
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), userSession.getLocale());
			// The default start is three months back in GMT: from 15 May it gives 15 February.
			// From 31 May it gives the last day of February, since Calendar clamps the day.
			calendar.add(Calendar.MONTH, -3);
			Date currentTime = calendar.getTime();

			// The group name "startDate" and the day, month and year field names match the
			// arguments that BatchReportRequestSearchAction declares.
			TextFieldGroup.DateFieldGroup fieldGroup = new TextFieldGroup.DateFieldGroup("startDate", "dateDay", "dateMonth", "dateYear");
			fieldGroup.setDate(currentTime);
			// The date is set first and the fields are then updated, so the three text fields show
			// the computed default rather than being empty.
			fieldGroup.updateFields();
			fieldGroup.setUpperBoundToNow(true);
			// finalizeService finds this group again with getWidget("startDate") and reads its
			// date as the minimum request date.
			dialog.addWidgetGroup(fieldGroup);

            // searchButton must cause the action B_R_S_S to be invoked
            dialog.addWidget(new Button("search", "B_R_S_S", true));
        }
        // store the dialog as modelObject
        modelObject = dialog;
    }

    public final void finalizeService() throws CmnException {
        tracer.entry("finalizeService");
        Dialog dialog = getPreviousDialog();
        
        TextField.LongField reqIdField = (TextField.LongField) dialog.getWidget("batchReportRequestId");
        SelectionList reportTypeSelectable = (SelectionList) dialog.getWidget("batchReportType");
        SelectionList reportStatusSelectable = (SelectionList) dialog.getWidget("batchReportStatus");
        TextField userNameField = (TextField) dialog.getWidget("userName");
        TextFieldGroup.DateFieldGroup startDateFieldGroup = (TextFieldGroup.DateFieldGroup) dialog.getWidget("startDate");

        // Every read is guarded for a missing widget, as happens when the table was empty, and
        // yields null.
        Long reqId = (reqIdField != null ? reqIdField.getLong() : null);
        String reportType = null;
        // A type is taken only when a specific entry, not the all entry, is chosen and a selection
        // exists; only element 0 is used.
        if (reportTypeSelectable != null && !reportTypeSelectable.isAllSelected()
                && reportTypeSelectable.getSelectedValues() != null) {
            reportType = (String) reportTypeSelectable.getSelectedValues()[0];
        }

        String reportState = null;
        if (reportStatusSelectable != null && !reportStatusSelectable.isAllSelected()
                && reportStatusSelectable.getSelectedValues() != null) {
            reportState = (String) reportStatusSelectable.getSelectedValues()[0];
        }
        String userName = (userNameField != null ? userNameField.getValue() : null);

        java.util.Date minDate = (startDateFieldGroup != null ? startDateFieldGroup.getDate() : null);

        // All five keys are put even when their value is null, so the map always carries the full
        // set of batch report criteria.
        QueryParameterMap queryParas = getQueryParameterMap(userSession);
        queryParas.put(QueryParameterType.BATCH_REPORT_REQUEST_ID, reqId);
        queryParas.put(QueryParameterType.BATCH_REPORT_REQUEST_TYPE, reportType);
        queryParas.put(QueryParameterType.BATCH_REPORT_REQUEST_STATUS, reportState);
        queryParas.put(QueryParameterType.BATCH_REPORT_REQUEST_USER, userName);
        queryParas.put(QueryParameterType.BATCH_REPORT_REQUEST_MIN_DATE, minDate);
        tracer.exit("finalizeService");
    }



}
