/*
 * Opens maintenance for the server selected in the list view. It loads the server, stores it in
 * the session for the backup, roll back and restore actions, and builds a dialog whose buttons
 * depend on what the server allows. A server that cannot be maintained gets only a warning.
 * Otherwise the outage status message is shown and, when backup is allowed, a table of candidate
 * backup servers is built from the manager's parameters. A failed load returns just the model
 * object's message and stores nothing, so the follow-up actions depend on a successful run here.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Locale;

/**
 * Servers mantain class.
 */
public class ServersMaintainFirstAction extends DialogAction implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_m_01";


    /**
    * ServersMaintainFirstAction constructor
    */
    public ServersMaintainFirstAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    /**
     * Executes the action
     * @throws CmnException
     */
	public void execute() throws CmnException {
        Locale locale = userSession.getLocale();

        // Retrieves selected server ID
        AbstractModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog reply = factory.createDefaultAdministrationDialog(ACTION_ID, locale);
        
        factory.setButtonReply(reply, "close", "HtmlBack", true, false);

        manager.selectModel("Server");
        // Only the first selected server is used; with none selected the [0] index throws.
        long serverId = manager.getSelectedEntities()[0].getId();
        
        ServerModelObject server = new ServerModelObject();
        server.setId(new Long(serverId));
        // The outcome of load, read through isTransactionExecuted, decides every branch below.
        server.load();

        // Checks if transaction was executed into the database
        if (server.isTransactionExecuted()) {
            tracer.trace("Transaction with database succesfully executed.");
            server.setLocale(locale);
            // Stored only after a successful load, with the locale set first, because
            // ServersMaintainSecondAction fetches this same object with ModelObject.getModel and
            // acts on it directly.
            ModelObject.storeModel(userSession, server);

            // Checks if mantainance feature is available for this server
            if (!server.isMaintenable()) {
                tracer.trace("Mainteinance feature is not available for selected server [ID {0}] due to its early version.", server.getId());
                reply.addMessage(new SlmMessage("CODWI8999W", null, null));
            } else {
                tracer.trace("Mainteinance feature is available for selected server [ID {0}].", server.getId());
                // The three flags are read once here and reused by every button below, so all
                // buttons in one reply reflect the same state.
                boolean isBackupAllowed = server.isBackupServerAllowed();
                boolean isRollBackAllowed = server.isRollBackAllowed();
                boolean isRestoreAllowed = server.isRestoreAllowed();
                reply.addMessage(server.getServerOutageStatusMessage());

                // Checks if back up operation is available for this server
                if (isBackupAllowed) {
                    tracer.trace("Backup operation is available for selected server [ID {0}].", server.getId());

                    QueryParameterMap parameters = manager.getParameters();
                    // Adds the selected server's id under OUTAGE_SERVER_ID, then removes
                    // SERVER_NAME to drop any name filter that ServersSearchAction put into the
                    // same manager parameters, so the candidate list is not narrowed by an earlier
                    // search.
                    parameters.put(QueryParameterType.OUTAGE_SERVER_ID, new Long(serverId));
                    parameters.remove(QueryParameterType.SERVER_NAME);
                    // Switching the target to "ServerMaintain" is what lets
                    // ServersMaintainBackUpAction read the chosen row with
                    // selectModel("ServerMaintain").
                    manager.setTarget("ServerMaintain");
                    SelectionTable table = (SelectionTable)manager.createModel(parameters);
                    table.setTitle("manageServersMaintain", null);

                    // Creates the reply
                    reply.addWidget(table);
                    if (!table.isEmpty()) {
                        reply.addWidget(new Button("backUp", "HtmlServersBackUp", isBackupAllowed));
                        reply.addWidget(new Button("rollBack", "HtmlServersRollBack", isRollBackAllowed));
                        reply.addWidget(new Button("restore", "HtmlServersRestore", isRestoreAllowed));
                    } else {
                        // With no candidates a backup server cannot be chosen, so backUp is
                        // disabled even though the server allows it; roll back and restore still
                        // follow their own flags.
                        reply.addMessage(new SlmMessage("CODWI9002W", null, null, null));
                        reply.addWidget(new Button("backUp", "HtmlServersBackUp", false));
                        reply.addWidget(new Button("rollBack", "HtmlServersRollBack", isRollBackAllowed));
                        reply.addWidget(new Button("restore", "HtmlServersRestore", isRestoreAllowed));
                    }
                } else {
                    // Reached when backup is not allowed: no table is built and backUp is
                    // disabled, while roll back and restore keep their own flags.
                    tracer.trace("Maintainance of selected server [ID {0}] has already been planned.", server.getId());
                    reply.addWidget(new Button("backUp", "HtmlServersBackUp", false));
                    reply.addWidget(new Button("rollBack", "HtmlServersRollBack", isRollBackAllowed));
                    reply.addWidget(new Button("restore", "HtmlServersRestore", isRestoreAllowed));
                }
            }
        } else {
            tracer.trace("Transaction with database failed.");
            reply.addMessage(server.getMessage());
        }

        // Returns the reply
        modelObject = reply;
    }
}
