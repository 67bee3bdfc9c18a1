/*
 * Builds the server list page for the current customer. The dialog's default navigation buttons
 * are removed. A new AdminModelManager, targeted at "Server", is stored in the session, and the
 * delete, change and search actions fetch it again with getManager and selectModel("Server"). A
 * selection table filtered by the customer id from the session's operation context is added,
 * followed by create, change, delete and viewAgents buttons. When the table has rows, a name field
 * and a search button are added. When it is empty, a warning is shown and the buttons that act on
 * a selected row are disabled.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class ServersFirstAction extends DialogAction implements StorableAction {

///////////////////////////////////////////////////////////////////////////////
//STATIC PROPERTIES
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  public static final String ACTION_ID = "ad_m_s_01"; //$NON-NLS-1$



///////////////////////////////////////////////////////////////////////////////
//CONSTRUCTORS
  public ServersFirstAction() {
    // A null argument list means this action reads no request arguments.
    super(ACTION_ID, null);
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

    // Remove buttons
    dialog.removeWidget("close");
    // The default dialog's back, next and finish buttons are removed because this page replaces
    // them with its own list buttons.
    dialog.removeWidget("back");
    dialog.removeWidget("next");
    dialog.removeWidget("finish");

    // AdminModelManager
    AdminModelManager manager = AdminModelManager.createManager(userSession);

    // Start initialization 
    tracer.debug("Selecting model to create new table...");
     
    // Set Target
    manager.setTarget("Server");
     
    // Initialize parameters map
    QueryParameterMap parametersMap = new QueryParameterMap();
     
    //Get operation context parameter
    OperationContext opcontext = (OperationContext)userSession.getAttribute("operationContext");
    // The session must already hold an operationContext attribute. Its value, wrapped as a Long,
    // becomes the CUSTOMER_ID query parameter.
    parametersMap.put(QueryParameterType.CUSTOMER_ID, new Long(opcontext.getValue()));

    // Create models
    SelectionTable myModel = (SelectionTable)manager.createModel(parametersMap);
    // Sets the table title from the manageServersServers key, with no substitution arguments.
    myModel.setTitle("manageServersServers", null);
     
    tracer.trace("Selection table created.");

    // Add model to dialog
    dialog.addWidget(myModel);




    // The second argument of each Button is the reply target requested when that button is
    // pressed.
    Button createButton = new Button("create", "HtmlServersCreateFirst", Button.BUTTON_TYPES[0], true);
    dialog.addWidget(createButton);

    Button changeButton = new Button("change", "HtmlServersSecond", Button.BUTTON_TYPES[0], true);
    dialog.addWidget(changeButton);

    Button removeButton = new Button("delete", "HtmlServersDelete", Button.BUTTON_TYPES[0], true);
    dialog.addWidget(removeButton);

    Button agentsButton = new Button("viewAgents", "HtmlServersAgents", Button.BUTTON_TYPES[0], true);
    dialog.addWidget(agentsButton);
     

    // Enable search only if table is not empty
    if (!myModel.isEmpty()) {

      // Define field and set parameters
      TextField serverName = new TextField("serverName", false);
      // Caps the search text at 60 characters, the same limit the edit form uses for the server
      // name.
      serverName.setMaxLength(60);
      dialog.addWidget(serverName);

      // ServersSearchAction reads this page's serverName field and change, delete and viewAgents
      // buttons, so the widget names must stay in step with it.
      Button search = new Button("search", "HtmlServersSearch", true);
      dialog.addWidget(search);
    }

    // Disable buttons if table is empty
    else {
      // Create stays enabled on an empty list, since it needs no selected row.
      dialog.addMessage(new SlmMessage("CODWI8960W", null));
      ((Button)dialog.getWidget("change")).setEnabled(false);
      ((Button)dialog.getWidget("delete")).setEnabled(false);
      ((Button)dialog.getWidget("viewAgents")).setEnabled(false);
    }

    modelObject = dialog;
  }

}
