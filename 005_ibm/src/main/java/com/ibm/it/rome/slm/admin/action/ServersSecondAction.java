/*
 * Opens the edit form for the server selected in the list view. It loads the server and runs
 * checkStatus. On success it fills text fields for name, address, port and location, plus an SSL
 * check box that controls the SSL port field, then stores the server in the session.
 * ServersUpdateAction later reads those widgets by the same names and saves through the stored
 * object, so the two actions must agree on widget names and on the stored model. On a failed load
 * only the model object's message is returned.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerCheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;
import com.ibm.it.rome.slm.report.EntityData;

public class ServersSecondAction extends DialogAction implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright Example Company 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_s_02";


    public ServersSecondAction() {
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
        
        factory.setButtonReply(reply, "close", "HtmlBack", true, false);

        // Retrieves the selected server id
        AbstractModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
        manager.selectModel("Server");
        // Only the first selected server is used; with none selected the [0] index throws.
        EntityData data = manager.getSelectedEntities()[0];
        tracer.trace("Selected server Id {0} retrieved.", data.getId());

        // Load the server
        ServerModelObject server = new ServerModelObject();
        server.setId(new Long(data.getId()));
        server.setLocale(userSession.getLocale());
        server.load();
        server.checkStatus();

        // Checks if transaction was executed into the database
        if (server.isTransactionExecuted()) {
            tracer.trace("Transaction with database succesfully executed.");

            TextField serverName = new TextField("serverName");
            serverName.setMaxLength(60);
            serverName.setValue(server.getName());

            TextField serverAddress = new TextField("serverAddress");
            serverAddress.setMaxLength(60);
            serverAddress.setValue(server.getAddress());

            // Ports accept 0 to 65535; a size and max length of 5 fit the widest value, 65535,
            // which has five digits.
            TextField.IntegerField serverPort = new TextField.IntegerField("serverPort", 0, 65535);
            serverPort.setSize(5);
            serverPort.setMaxLength(5);
            serverPort.setInteger(server.getPort());

            ControllerCheckGroup sslCommunication = new ControllerCheckGroup("sslCommunication");
            // The SSL box is the first one added, so it sits at index 0; check(0) here and
            // isCheckBoxChecked(0) in ServersUpdateAction both rely on that.
            sslCommunication.addCheckBox("sslEnablement", true);
            if (server.isSSLEnabled()) {
                sslCommunication.check(0);
            }

            TextField.IntegerField sslPort = new TextField.IntegerField("serverSSLPort", 0, 65535);
            sslPort.setInteger(server.getSSLPort());
            sslPort.setSize(5);
            sslPort.setMaxLength(5);
            // The SSL port starts enabled only when SSL is on, and is then registered as a widget
            // controlled by the check group.
            sslPort.setEnabled(server.isSSLEnabled());
            sslCommunication.addControlledWidget(sslPort);
            sslCommunication.setDisablementPositions(new int[] { 0 }, false, true);

            // Location gets a smaller field than name and address: 25 wide, at most 40 characters.
            TextField serverLocation = new TextField("serverLocation", false);
            serverLocation.setSize(25);
            serverLocation.setMaxLength(40);
            serverLocation.setValue(server.getLocation());

            reply.addWidget(sslPort);
            reply.addWidget(sslCommunication);
            reply.addWidget(serverName);
            reply.addWidget(serverAddress);
            reply.addWidget(serverPort);
            reply.addWidget(serverLocation);
        	factory.setButtonReply(reply, "finish", "HtmlServersChange", true, false);
            reply.addWidget(new Button("changePswd", "HtmlServersPassword"));
            reply.addWidget(new Button("clear", null));

            // Stored only on a successful load; ServersUpdateAction fetches this object with
            // ModelObject.getModel and saves the edited values through it.
            ModelObject.storeModel(userSession, server);
        } else {
            tracer.trace("Transaction with database failed.");
            reply.addMessage(server.getMessage());
        }


        // Returns the reply
        modelObject = reply;
    }
}
