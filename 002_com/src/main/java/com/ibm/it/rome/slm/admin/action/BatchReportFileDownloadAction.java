package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.BatchReportQueueHandler;

import java.util.List;

/**
 * This class implements the action that provides the links to the files of a
 * batch report request selected in a selection table. The dialog must contain
 * the following widgets:
 * <ul>
 * <li> SelectionTable containing the statuses of the batch report requests
 * <li> batchReportRequestId that contains the identifier of the request
 * <li> batchReportType that contains the type of the involved batch
 * <li> batchReportStatus that contains the status of the involved batch
 * <li> userName that contains the name of the user who requested the batch
 * <li> startDate that contains the start date of the batch
 * </ul>
 */
public class BatchReportFileDownloadAction extends DialogAction {
    /**
     * Shows download links for the batch report request selected in the status table.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final String ACTION_ID = "ad_b_r_s_f_d";

    /**
     * Constructor needed to build the stored action
     */
    public BatchReportFileDownloadAction() {
        // The second array lists SelectionTable and hyperlinkId separately from the full argument
        // list passed to the superclass.
        super(ACTION_ID, new String[] { "SelectionTable", "hyperlinkId",
                "batchReportRequestId", "batchReportType",
                "batchReportStatus", "userName", "startDate",
                "dateYear", "dateMonth", "dateDay" },
                new String[] { "SelectionTable", "hyperlinkId" });
    }

    /**
     * Gets the request selected in the previous dialog, removes the links added
     * before and adds the links to the zip file and, if available, to the xsl
     * file of the request, together with the message of the queue handler.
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
        messageCodes.add("CODWI8702E");
        messageCodes.add("CODWI8700E");
        dialog.clearMessages((String[]) messageCodes.toArray(new String[messageCodes.size()]));

        // Links added by an earlier run are removed so that repeated clicks do not stack duplicate
        // links.
        String[] linkId = getArgumentValues(getIndexOfArgumentName("hyperlinkId"));
        if (linkId != null) {
        	for (int i = 0; i < linkId.length; i++) {
        		dialog.removeWidget(linkId[i]);
			}
        }
        
        BatchReportQueueHandler queueHandler = new BatchReportQueueHandler();
        HyperLink link = queueHandler.getHyperLinkToZipFile(batchReportRequestId, userSession);

        // The XSL link is looked up only when a zip link exists.
        if (link != null) {
            // Both links carry the reply id and the user reference as query parameters.
            link.addQueryStringParam("B_R_F_S", new String[] { "replyId" });
            link.addQueryStringParam("userReference", new String[] { this.userSession.getUserRef() });
            dialog.addWidget(link);
            HyperLink xslLink = queueHandler.getHyperLinkToXslFile(batchReportRequestId, userSession);
            if (xslLink != null) {
                xslLink.addQueryStringParam("B_R_F_S", new String[] { "replyId" });
                xslLink.addQueryStringParam("userReference", new String[] { this.userSession.getUserRef() });
                dialog.addWidget(xslLink);
            }
        }

        // The handler message is added whether or not any link was produced.
        dialog.addMessage(queueHandler.getMessage());

        this.modelObject = dialog;
    }

    protected final void setTaskAssistantReference(Dialog object) {
        // DO NOTHING //
    }

    public final void registerToFinalize(UserSessionMemento memento) {
        // DO NOTHING //
    }

}
