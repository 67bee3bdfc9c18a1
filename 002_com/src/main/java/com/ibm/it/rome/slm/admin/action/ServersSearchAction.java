/*
 * Filters the server list by the name typed in the search field. The current dialog is reused
 * instead of building a new one, so it relies on the change, delete, viewAgents and serverName
 * widgets already added by ServersFirstAction. The typed name goes into the manager's own
 * parameter map, and a new selection table is built from it. The result decides whether a no-match
 * error is shown and whether the row buttons are enabled.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class ServersSearchAction extends DialogAction {

///////////////////////////////////////////////////////////////////////////////
//STATIC PROPERTIES
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  public static final String ACTION_ID = "ad_m_s_s";






/////////////////////////////////////////////////////////////////////////////////////////////
//CONSTRUCTORS
  public ServersSearchAction() {
    // serverName is the only argument, which is the search field's value.
    super(ACTION_ID, new String[]{"serverName"});
  }




//////////////////////////////////////////////////////////////////////////////////////////////
//METHODS
  public void execute() throws CmnException {
    // Reuses the dialog already shown instead of building a new one.
    Dialog dialog = (Dialog)getModelObject();




    // Initialize the modelmanager
    AdminModelManager modelManager = (AdminModelManager)AdminModelManager.getManager(this.userSession);
     
    // Start initialization 
    tracer.debug("Selecting model to create new table...");

    // Reselects the Server model so that createModel builds a server table.
    modelManager.selectModel("Server");


    // Set parameters
    QueryParameterMap parameters = modelManager.getParameters();
    TextField myField = (TextField)dialog.getWidget("serverName");
    // The name is put into the manager's existing map, so entries already in it remain part of the
    // query.
    parameters.put(QueryParameterType.SERVER_NAME, myField.getValue());

    // Create models
    SelectionTable myModel = (SelectionTable)modelManager.createModel(parameters);
    myModel.setTitle("manageServersServers", null);
     
    tracer.trace("Selection table of servers created.");

    // Add new table to dialog
    dialog.addWidget(myModel);
    // Clears earlier messages, such as the empty-list warning, before the outcome of this search
    // sets a new one.
    dialog.clearMessages();
    
    // Disable buttons if table is empty
    if (myModel.isEmpty()) {
      ((Button)dialog.getWidget("change")).setEnabled(false);
      ((Button)dialog.getWidget("delete")).setEnabled(false);
      ((Button)dialog.getWidget("viewAgents")).setEnabled(false);
      // After a successful search the buttons are set back to enabled, because an earlier empty
      // search may have disabled them.
      dialog.addMessage(new SlmMessage("CODWI8700E", null));
    }
    else {
      ((Button)dialog.getWidget("change")).setEnabled(true);
      ((Button)dialog.getWidget("delete")).setEnabled(true);
      ((Button)dialog.getWidget("viewAgents")).setEnabled(true);
    }
    
    // Set model
    this.modelObject = dialog;
  }

}
