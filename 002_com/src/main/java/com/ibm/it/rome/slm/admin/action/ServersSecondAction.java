/*
 * Loads the server picked in the server list and shows an edit form for it. The selected row's id
 * comes from the session's AdminModelManager, and load() reads the server from the database. On
 * success, the form gets fields for name, address, port, SSL port and location, plus finish,
 * change-password and clear buttons. The loaded model is then stored in the session, where
 * ServersUpdateAction picks it up. On failure, only the model's message is shown and nothing is
 * stored.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;
import com.ibm.it.rome.slm.report.EntityData;

public class ServersSecondAction extends DialogAction implements StorableAction {

///////////////////////////////////////////////////////////////////////////////
//STATIC PROPERTIES
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  public static final String ACTION_ID = "ad_m_s_02";

///////////////////////////////////////////////////////////////////////////////
//CONSTRUCTORS
  public ServersSecondAction() {
    // SelectionTable is the only argument name, as in the delete action.
    super(ACTION_ID, new String[]{"SelectionTable"});
  }



///////////////////////////////////////////////////////////////////////////////
//METHODS
  public void execute() throws CmnException {
     // Model Object
    Dialog dialog = null;
     
    // Define factory
    AdminDialogFactory Factory = AdminDialogFactory.getInstance();

    // Define new dialog
    dialog = Factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

    // Set close button properties
    Factory.setButtonReply(dialog, "close", "HtmlBack", true, false);

    // Find out selected server ID
    AdminModelManager manager = (AdminModelManager)AdminModelManager.getManager(userSession);
    // The Server model must be selected before the selection is read. Only the first selected row
    // is used, so at least one row must be selected.
    manager.selectModel("Server");
    EntityData entity = manager.getSelectedEntities()[0];

    tracer.trace("Selected server Id {0} retrieved.", entity.getId());

    // Define server object 
    ServerModelObject myModel = new ServerModelObject();
    // The entity id is wrapped in a Long for setId.
    myModel.setId(new Long(entity.getId()));
    myModel.setLocale(userSession.getLocale());

    // Finally load object from db!
    myModel.load();

    // Have a look to transaction status
    if (myModel.isTransactionExecuted()) {
      // Only on this branch are the form fields filled in, because the model's values are valid
      // only after a successful load.
      tracer.trace("Transaction with database succesfully executed.");
     
      TextField serverName = new TextField("serverName");
      serverName.setMaxLength(60);
      serverName.setValue(myModel.getName());
      TextField address = new TextField("serverAddress");
      address.setMaxLength(60);
      address.setValue(myModel.getAddress());
      // The accepted range is 0 to 65535. A size and maximum length of 5 fit the largest port,
      // 65535.
      TextField.IntegerField port = new TextField.IntegerField("serverPort", 0, 65535);
      port.setSize(5);
      port.setMaxLength(5);
      port.setInteger(myModel.getPort());
      TextField.IntegerField sslport = new TextField.IntegerField("serverSSLPort", 0, 65535);
      sslport.setInteger(myModel.getSSLPort());
      sslport.setSize(5);
      sslport.setMaxLength(5);
      // The field shows 25 characters but accepts up to 40.
      TextField serverLocation = new TextField("serverLocation", false);
      serverLocation.setSize(25);
      serverLocation.setMaxLength(40);
      serverLocation.setValue(myModel.getLocation());
     
      // Add fields to dialog
      dialog.addWidget(sslport);
      dialog.addWidget(serverName);
      dialog.addWidget(address);
      dialog.addWidget(port);
      dialog.addWidget(serverLocation);
     
      // Finish requests HtmlServersChange, and its values are later read by ServersUpdateAction.
      Factory.setButtonReply(dialog, "finish", "HtmlServersChange", true, false);
      Button pswdButton = new Button("changePswd",  "HtmlServersPassword");
      dialog.addWidget(pswdButton);
      // A null reply target gives the clear button no page to request.
      Button clearButton = new Button("clear",  null);
      dialog.addWidget(clearButton);
     
      // The loaded model, which carries the server id, is stored so that ServersUpdateAction can
      // read it back with ModelObject.getModel and save over the same server.
      ModelObject.storeModel(this.userSession, myModel);
    }
    else {
      tracer.trace("Transaction with database failed.");
      // On failure the dialog keeps only its default buttons and this message.
      dialog.addMessage(myModel.getMessage());
    }

    modelObject = dialog;
  }

}
