/*
 * Saves the edits made in the server form. It reads the form from the previous dialog, takes the
 * ServerModelObject that ServersSecondAction stored in the session, resets its status, copies the
 * six widget values into it and saves it. The model's message is shown either way and the close
 * button returns to the server list; success or failure is only traced.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;

/**
 * Servers update class.
 */
public class ServersUpdateAction extends DialogAction implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_u";


    /**
     * ServersUpdateAction constructor.
     */
    public ServersUpdateAction() {
        // These names must match the widgets ServersSecondAction adds, since execute fetches each
        // one by name and casts it.
        super(ACTION_ID, new String[] { "serverName", "serverAddress", "serverPort", "serverLocation", "serverSSLPort", "sslCommunication" });
    }

    /**
     * Executes the action
     * @throws CmnException
     */
	public void execute() throws CmnException {
        Dialog userRequest = getPreviousDialog();

        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog reply = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());        
        factory.setButtonReply(reply, "close", "HtmlServersFirst", true, false);

        // Precondition: ServersSecondAction has stored the loaded server in this session; the
        // values below overwrite its fields before save.
        ServerModelObject server = (ServerModelObject)ModelObject.getModel(userSession);

        // Reset status
        server.resetStatus();
        // Change server data
        server.setName(((TextField)userRequest.getWidget("serverName")).getValue());
        server.setAddress(((TextField)userRequest.getWidget("serverAddress")).getValue());
        server.setPort(((TextField.IntegerField)userRequest.getWidget("serverPort")).getInteger());
        server.setSSLPort(((TextField.IntegerField)userRequest.getWidget("serverSSLPort")).getInteger());
        // Index 0 is the sslEnablement box, the only one ServersSecondAction adds to this group.
        server.setSSLEnabled(((CheckGroup)userRequest.getWidget("sslCommunication")).isCheckBoxChecked(0));
        server.setLocation(((TextField)userRequest.getWidget("serverLocation")).getValue());

        // Save into db
        server.setLocale(userSession.getLocale());
        // save writes all six fields; the outcome is read afterwards through getMessage and
        // isTransactionExecuted.
        server.save();

        // Create confirmation/error message and walk back
        reply.addMessage(server.getMessage());
        if (server.isTransactionExecuted()) {
            tracer.trace("Transaction with database succesfully executed.");
        } else {
            tracer.trace("Transaction with database failed.");
        }

        // Returns the reply
        modelObject = reply;
    }
}
