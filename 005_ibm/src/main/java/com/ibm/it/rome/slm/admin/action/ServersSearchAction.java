/*
 * Filters the server list by the name typed into the list view and redraws that same dialog rather
 * than building a new one. It reuses the session's model manager and its parameter map, adds the
 * name as SERVER_NAME, and rebuilds the server table. When nothing matches, the buttons that need
 * a selected server are switched off and an error is shown. Otherwise they are switched back on,
 * since an earlier empty list or search may have disabled them.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Server search class.
 */
public class ServersSearchAction extends DialogAction {
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_s";


    /**
     * ServersSearchAction constructor.
     */
    public ServersSearchAction() {
        super(ACTION_ID, new String[] { "serverName" });
    }

    /**
     * Executes the action
     * @throws CmnException
     */
	public void execute() throws CmnException {
        // Retrieves the reply
        Dialog reply = (Dialog)getModelObject();

        // Gets the selection table
        AbstractModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);

        tracer.debug("Selecting model to create new table...");
        manager.selectModel("Server");
        QueryParameterMap parameters = manager.getParameters();
        TextField serverName = (TextField)reply.getWidget("serverName");
        // The name stays in the manager's parameters after this call; ServersMaintainFirstAction
        // removes it before building its own table.
        parameters.put(QueryParameterType.SERVER_NAME, serverName.getValue());
        SelectionTable table = (SelectionTable)manager.createModel(parameters);
        table.setTitle("manageServersServers", null);
        tracer.trace("Selection table of servers created.");

        // Modifies the reply
        reply.addWidget(table);
        // Clears messages left from the previous reply, such as the empty-list warning, so only
        // this search's outcome is shown.
        reply.clearMessages();
        if (table.isEmpty()) {
            ((Button)reply.getWidget("change")).setEnabled(false);
            ((Button)reply.getWidget("delete")).setEnabled(false);
            ((Button)reply.getWidget("viewAgents")).setEnabled(false);
            ((Button)reply.getWidget("maintain")).setEnabled(false);
            reply.addMessage(new SlmMessage("CODWI8700E", null, null, null));
        } else {
            ((Button)reply.getWidget("change")).setEnabled(true);
            ((Button)reply.getWidget("delete")).setEnabled(true);
            ((Button)reply.getWidget("viewAgents")).setEnabled(true);
            ((Button)reply.getWidget("maintain")).setEnabled(true);
        }

        // Returns the reply
        modelObject = reply;
    }
}
