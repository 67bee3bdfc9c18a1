package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;
import com.ibm.it.rome.slm.runtime.model.RtModelManager;

/**
 * Rt transaction rt_m_a_01 or manageAdministrators Rt event.
 * It creates the complete list of administrators for Rt scenario.
 *
 */
public class RuntimeAdministratorsFirstAction
  extends DialogAction
  implements StorableAction {

  //------------------------------------------------------
  // Copyright
  //------------------------------------------------------

  private static final String COPYRIGHT =
    "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  //------------------------------------------------------
  // Static fields
  //------------------------------------------------------

  private static final String ACTION_ID = "rt_m_a_01";

  //------------------------------------------------------
  // Costructors
  //------------------------------------------------------

  public RuntimeAdministratorsFirstAction() {
    super(ACTION_ID, null);
  }

  //------------------------------------------------------
  // Public & Package Methods
  //------------------------------------------------------

  /**
   * The execute method is the processing event for
   * the first dialog in the management of administrators.
   */
  public void execute() throws CmnException {
    //
    // MAIN
    // creating the first dialog for the operation
    //
    AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();
    Dialog aDialog =
      (dialogFactory).createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
    //
    // instance of the Model Manager
    //
    AbstractModelManager manager = RtModelManager.createManager(userSession);
    // A new manager is created per visit, and its target must be set before createModel builds the
    // administrator table.
    manager.setTarget("Administrator");
    //
    // creating the table containing the existing administrator
    //
    SelectionTable administratorList =
      (SelectionTable)manager.createModel(null);
    administratorList.setTitle("manageAccountsAccounts",null);
    // adding the table for selection to the dialog
    //
    aDialog.addWidget(administratorList);
    //
    // adding button: create, change and delete
    //
    aDialog.addWidget(new Button("create","HtmlAdministratorCreateFirst",true));
    // Change and delete are always added first and then disabled when the list is empty, so later
    // code can still find them by name.
    aDialog.addWidget(new Button("change","HtmlAdministratorsSecond",true));
    aDialog.addWidget(new Button("delete","HtmlAdministrationDelete",true));
    //
    // if the administrators list is empty disable change, delete buttons
    //
    if ( administratorList.isEmpty() )
    {
      // The warning tells the user that there are no administrators, while create stays enabled.
      aDialog.addMessage(new SlmMessage("CODWI8980W",null,null));
      ((Button)aDialog.getWidget("change")).setEnabled(false);
      ((Button)aDialog.getWidget("delete")).setEnabled(false);
    }
    //
    // servlet can set the response
    //
    modelObject = aDialog;
  }
}
