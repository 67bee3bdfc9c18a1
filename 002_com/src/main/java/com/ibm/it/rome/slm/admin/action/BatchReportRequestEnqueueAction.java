package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.BatchReportQueueHandler;

/**
 * This class implements the action that enqueues a batch report request built
 * from the reporting task of the previous dialog and the stored query
 * parameters.
 */
public class BatchReportRequestEnqueueAction extends DialogAction {
    /**
     * Queues a batch report for the task shown in the previous dialog.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Action ID to publish the action
     */

    private static final String ACTION_ID = "ad_e_b_r_r";

    /**
     * Constructor needed to build the stored action; any argument is accepted.
     */
    public BatchReportRequestEnqueueAction() {
        // WILD_CARD lets any request parameters through, since the reporting task depends on the
        // calling dialog.
        super(ACTION_ID, WILD_CARD);
    }

    /**
     * Gets the reporting task of the previous dialog and enqueues the request
     * for the current user. The result dialog is the previous one with the
     * message of the queue handler added.
     * 
     * @exception CmnException
     *            An exception is thrown during the execution of this method
     */

    protected void execute() throws CmnException {
        Dialog dialog = this.getPreviousDialog();
        // The reporting task is read from a property of the previous dialog; the request is queued
        // for the session user together with the stored query parameters.
        String reportTask = dialog.getDialogProperty("ReportingTask");
        BatchReportQueueHandler queueHandler = new BatchReportQueueHandler();
        queueHandler.enqueueRequest(reportTask, userSession.getUserId(), getQueryParameterMap(userSession));
        // The outcome is reported only through the handler message; the dialog is otherwise
        // unchanged.
        dialog.addMessage(queueHandler.getMessage());
        this.modelObject = dialog;
    }

    protected final void setTaskAssistantReference(Dialog object) {
        // DO NOTHING //
    }

    public void registerToFinalize(UserSessionMemento memento) {
        // DO NOTHING //
    }

}
