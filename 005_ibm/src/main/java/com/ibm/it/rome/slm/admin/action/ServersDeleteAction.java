/*
 * Deletes the server picked in the list view's selection table and answers with a dialog whose
 * close button returns to that list. The selected id comes from the session's model manager and is
 * put on a fresh ServerModelObject, whose own delete result supplies the message shown to the
 * user. Success or failure is only traced; the reply is returned in both cases.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * Servers deletion class.
 */
public class ServersDeleteAction extends DialogAction implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_d";


    /**
     * ServersDeleteAction constructor.
     */
    public ServersDeleteAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    /**
     * Executes the action
     * @throws CmnException
     */

	public void execute() throws CmnException {

        getPreviousDialog();

        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog reply = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        
        // The close button opens the list view
        factory.setButtonReply(reply, "close", "HtmlServersFirst", true, false);

        // Deletes the servers
        AbstractModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
        manager.selectModel("Server");
        // Only the first selected entity is used; with no selection the [0] index throws
        // ArrayIndexOutOfBoundsException.
        EntityData data = manager.getSelectedEntities()[0];
        tracer.trace("Selected server Id {0} retrieved.", data.getId());

        // A new model object holding only the id and the locale is passed to delete; nothing is
        // loaded first.
        ServerModelObject server = new ServerModelObject();
        server.setId(new Long(data.getId()));
        server.setLocale(userSession.getLocale());
        server.delete();

        // The message is added whether or not the transaction ran, so failures are reported in the
        // dialog as well as in the trace.
        reply.addMessage(server.getMessage());

        if (server.isTransactionExecuted()) {
            tracer.trace("Transaction with database succesfully executed.");
        } else {
            tracer.trace("Transaction with database failed.");
        }

        modelObject = reply;
    }
}
