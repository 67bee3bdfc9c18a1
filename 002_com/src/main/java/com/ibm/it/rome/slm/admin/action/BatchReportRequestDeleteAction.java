package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.BatchReportQueueHandler;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

import java.util.List;

/**
 * This class implements the action to delete a batch report request selected
 * in a selection table. The dialog must contain the following widgets:
 * <ul>
 * <li> SelectionTable containing the statuses of the batch report requests
 * <li> batchReportRequestId that contains the identifier of the request
 * <li> batchReportType that contains the type of the involved batch
 * <li> batchReportStatus that contains the status of the involved batch
 * <li> userName that contains the name of the user who requested the batch
 * <li> startDate that contains the start date of the batch
 * </ul>
 */
public class BatchReportRequestDeleteAction extends DialogAction {
    /**
     * Deletes the selected batch report request and refreshes the status table.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Action ID to publish the action
     */

    private static final String ACTION_ID = "ad_b_r_s_d";

    /**
     * Constructor needed to build the stored action
     */
    public BatchReportRequestDeleteAction() {
        super(ACTION_ID, new String[] { "SelectionTable", "hyperlinkId",
                "batchReportRequestId", "batchReportType",
                "batchReportStatus", "userName",
                "startDate", "dateYear", "dateMonth", "dateDay" },
                new String[] { "SelectionTable", "hyperlinkId" });
    }

    /**
     * Deletes the request selected in the previous dialog, then rebuilds the
     * SelectionTable with the statuses of the remaining requests, disabling the
     * Delete and Download buttons when the table is empty.
     * 
     * @exception CmnException
     *            An exception is thrown during the execution of this method
     */
 
    protected void execute() throws CmnException {
        // Get current reference (the user select some line on list)
        AdminModelManager manager =
                (AdminModelManager) AdminModelManager.getManager(this.userSession);
        // Select the right model
        manager.selectModel("BatchReportStatus");
        // Get selected entity
        long batchReportRequestId = manager.getSelectedEntities()[0].getId();

        Dialog dialog = getPreviousDialog();

        // clear only the messages this action may have added
        List messageCodes = BatchReportQueueHandler.getAvailableMessageCodes();
        // These codes are cleared here along with the handler's own codes, so a message left by an
        // earlier search does not stay on screen.
        messageCodes.add("CODWI8702E");
        messageCodes.add("CODWI8700E");
        dialog.clearMessages((String[]) messageCodes.toArray(new String[messageCodes.size()]));

        // Download links from an earlier action point at requests that may no longer exist, so
        // they are removed.
        String[] linkId = getArgumentValues(getIndexOfArgumentName("hyperlinkId"));
        if (linkId != null) {
        	for (int i = 0; i < linkId.length; i++) {
        		dialog.removeWidget(linkId[i]);
			}
        }

        BatchReportQueueHandler queueHandler = new BatchReportQueueHandler();
        queueHandler.deleteReport(batchReportRequestId);
        dialog.addMessage(queueHandler.getMessage());

        // The table is rebuilt with the stored query parameters, so the current search filters
        // still apply after the delete.
        SelectionTable table = (SelectionTable) manager.createModel(getQueryParameterMap(userSession));
        table.setTitle("batchReportRequestStates", null);
        dialog.removeWidget("SelectionTable");
        dialog.addWidget(table);
        // The buttons are only disabled here; re-enabling them is left to the search action.
        if (table.isEmpty()) {
            dialog.getWidget("delete").setEnabled(false);
            dialog.getWidget("download").setEnabled(false);
        }
        this.modelObject = dialog;
    }

    protected final void setTaskAssistantReference(Dialog object) {
        // DO NOTHING //
    }

    public final void registerToFinalize(UserSessionMemento memento) {
        // DO NOTHING //
    }

}
