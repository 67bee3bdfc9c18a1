package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.BatchReportQueueHandler;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.List;

/**
 * This class implements the action to search the batch report requests. The
 * search criteria are entered in a dialog that contains the following widgets:
 * <ul>
 * <li> batchReportRequestId that contains the identifier of the request
 * <li> batchReportType that contains the type of the involved batch
 * <li> batchReportStatus that contains the status of the involved batch
 * <li> userName that contains the name of the user who requested the batch
 * <li> startDate that contains the start date of the batch
 * </ul>
 */
public class BatchReportRequestSearchAction extends DialogAction {
    /**
     * Filters the batch report status table with the search fields.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Action ID to publish the action
     */

    private static final String ACTION_ID = "ad_b_r_s_f";

    /**
     * Constructor needed to build the stored action
     */
    public BatchReportRequestSearchAction() {
        super(ACTION_ID, new String[] { "batchReportRequestId", "batchReportType",
                "batchReportStatus", "userName",
                "startDate", "dateYear", "dateMonth", "dateDay" });
    }

    /**
     * Rebuilds the SelectionTable of the previous dialog with the batch report
     * requests matching the stored query parameters. The Delete and Download
     * buttons are enabled only when the table is not empty.
     * 
     * @exception CmnException
     *            An exception is thrown during the execution of this method
     */

    protected void execute() throws CmnException {

        Dialog dialog = getPreviousDialog();

        // clear only the messages this action may have added
        List messageCodes = BatchReportQueueHandler.getAvailableMessageCodes();
        // Download message codes are removed from the list to clear, so messages about existing
        // download links survive a search.
        messageCodes.removeAll(BatchReportQueueHandler.getReportDownloadMessageCodes());
        messageCodes.add("CODWI8702E");
        messageCodes.add("CODWI8700E");
        dialog.clearMessages((String[]) messageCodes.toArray(new String[messageCodes.size()]));

        // Create a new table of batch report requests
        AdminModelManager manager =
                (AdminModelManager) AdminModelManager.getManager(this.userSession);
        manager.selectModel("BatchReportStatus");

        // The stored map is expected to be filled by
        // BatchReportRequestStatusAction.finalizeService before this runs.
        SelectionTable table = (SelectionTable) manager.createModel(getQueryParameterMap(userSession));
        table.setTitle("batchReportRequestStates", null);

        // The old table is replaced so only one SelectionTable exists.
        dialog.removeWidget("SelectionTable");
        dialog.addWidget(table);

        // If no entry has been found then inform the user about that
        if (table.isEmpty()) {
            dialog.getWidget("delete").setEnabled(false);
            dialog.getWidget("download").setEnabled(false);
            dialog.addMessage(new SlmMessage("CODWI8700E", null));
        } else {
            dialog.getWidget("delete").setEnabled(true);
            dialog.getWidget("download").setEnabled(true);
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
