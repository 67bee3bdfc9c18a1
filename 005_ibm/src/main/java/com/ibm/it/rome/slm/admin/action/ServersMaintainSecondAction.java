/*
 * Shared second step of server maintenance: the backup, roll back and restore actions each
 * subclass it and supply only manageServer. execute builds the reply dialog and takes the
 * ServerModelObject that ServersMaintainFirstAction stored in the session. It hands that object to
 * manageServer and shows the object's message afterwards, so the message reflects the operation
 * just run.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;

public abstract class ServersMaintainSecondAction extends DialogAction implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_m_01";


    protected ServersMaintainSecondAction(String actionId, String[] widgetsToVerify) {
        super(actionId, widgetsToVerify);
    }

    /**
     * Executes the action
     * @throws CmnException
     */
	public void execute() throws CmnException {
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        // The dialog is always built with this class's ACTION_ID, not with the id a subclass
        // passes to the constructor.
        Dialog reply = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        
        factory.setButtonReply(reply, "close", "HtmlBack", true, false);

        // Performs maintainance on given server
        ServerModelObject server = (ServerModelObject)ModelObject.getModel(userSession);
        manageServer(server);
        reply.addMessage(server.getMessage());

        // Creates the reply
        reply.addWidget(new Button("close", "HtmlServersFirst", true));

        // Returns the reply
        modelObject = reply;
    }

    protected abstract void manageServer(ServerModelObject server) throws CmnException;
}
