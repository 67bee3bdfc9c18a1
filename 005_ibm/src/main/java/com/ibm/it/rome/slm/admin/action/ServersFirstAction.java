/*
 * Builds the server list view: a selection table of the current customer's servers, plus create,
 * change, delete, view-agents and maintain buttons, each pointing at the next request. It creates
 * a fresh model manager for the session and targets it at servers, so the later server actions
 * that call getManager and selectModel("Server") work on this table. When the table has rows, a
 * name field and a search button are added. When it is empty, a warning is shown and every button
 * that needs a selected server is disabled, leaving only create.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class ServersFirstAction extends DialogAction implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_01";


    public ServersFirstAction() {
        super(ACTION_ID, null);
    }


	public void execute() throws CmnException {
        Dialog reply = AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

        // Gets the selection table
        AbstractModelManager manager = AdminModelManager.createManager(userSession);

        tracer.debug("Selecting model to create new table...");
        manager.setTarget("Server");

        QueryParameterMap parameters = new QueryParameterMap();
        OperationContext context = (OperationContext)userSession.getAttribute("operationContext");
        // The customer id comes from the session's operationContext attribute; if that attribute
        // is absent the cast yields null and getValue throws a NullPointerException.
        parameters.put(QueryParameterType.CUSTOMER_ID, new Long(context.getValue()));

        SelectionTable table = (SelectionTable)manager.createModel(parameters);
        table.setTitle("manageServersServers", null);
        tracer.trace("Selection table created.");

        // Creates the reply
        reply.addWidget(table);
        reply.addWidget(new Button("create", "HtmlServersCreateFirst", Button.BUTTON_TYPES[0], true));
        reply.addWidget(new Button("change", "HtmlServersSecond", Button.BUTTON_TYPES[0], true));
        reply.addWidget(new Button("delete", "HtmlServersDelete", Button.BUTTON_TYPES[0], true));
        reply.addWidget(new Button("viewAgents", "HtmlServersAgents", Button.BUTTON_TYPES[0], true));
        reply.addWidget(new Button("maintain", "HtmlServersMaintain", Button.BUTTON_TYPES[0], true));
        if (!table.isEmpty()) {
            TextField serverName = new TextField("serverName", false);
            // Limits typed names to 60 characters, the same limit the edit form in
            // ServersSecondAction sets for the server name.
            serverName.setMaxLength(60);
            reply.addWidget(serverName);
            reply.addWidget(new Button("search", "HtmlServersSearch", true));
        } else {
            // Change, delete, view agents and maintain all read a selected row, so they are
            // disabled when there is nothing to select.
            reply.addMessage(new SlmMessage("CODWI8960W", null, null, null));
            ((Button)reply.getWidget("change")).setEnabled(false);
            ((Button)reply.getWidget("delete")).setEnabled(false);
            ((Button)reply.getWidget("viewAgents")).setEnabled(false);
            ((Button)reply.getWidget("maintain")).setEnabled(false);
        }

        // Returns the reply
        modelObject = reply;
    }
}
