/*
 * Deletes the server picked in the server list and shows a result dialog whose close button
 * returns to that list. A fresh administration dialog is built first. The session's
 * AdminModelManager, which the list page created, supplies the selected row. A new
 * ServerModelObject is given that row's id and the user's locale, and delete() removes the server.
 * The model's message is shown whether or not the transaction ran.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;
import com.ibm.it.rome.slm.report.EntityData;

public class ServersDeleteAction extends DialogAction implements StorableAction {
  
//STATIC PROPERTIES
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  public static final String ACTION_ID = "ad_m_s_d";



//CONSTRUCTORS
  public ServersDeleteAction() {
    // SelectionTable is the only argument name given, matching the table widget on the server list
    // page.
    super(ACTION_ID,new String[]{"SelectionTable"});
  }



//METHODS
  public void execute() throws CmnException {
     // Model Object
    Dialog dialog = null;
     
    // Define factory
    AdminDialogFactory Factory = AdminDialogFactory.getInstance();

    // Define new dialog
    dialog = Factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

    // Set close button properties
    Factory.setButtonReply(dialog, "close", "HtmlServersFirst", true, false);

    // Find out selected server ID
    AdminModelManager manager = (AdminModelManager)AdminModelManager.getManager(userSession);
    // The Server model has to be selected before reading the selection, so that the selected
    // entities come from the server table.
    manager.selectModel("Server");
    // Only the first selected row is used, so at least one row must be selected.
    EntityData entity = manager.getSelectedEntities()[0];

    tracer.trace("Selected server Id {0} retrieved.", entity.getId());

    // Define server object 
    ServerModelObject myModel = new ServerModelObject();
    myModel.setId(new Long(entity.getId()));
    myModel.setLocale(userSession.getLocale());

    // Delete server
    myModel.delete();
    // The message is added on both paths, so the user sees either the success text or the failure
    // text.
    dialog.addMessage(myModel.getMessage());

    // Have a look to transaction status
    if (myModel.isTransactionExecuted()) {
      tracer.trace("Transaction with database succesfully executed.");
    }
    else {
      tracer.trace("Transaction with database failed.");
    }

    modelObject = dialog;
  }

}
