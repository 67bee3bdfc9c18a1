package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.runtime.model.AdministratorModelObject;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;
import com.ibm.it.rome.slm.runtime.model.RtModelManager;

/**
 * Rt transaction rt_m_a_d or deleteAdministrator Rt event.
 * It manage and show final dialog if remote administrator was deleted.
 *
 */
public class RuntimeAdministratorsDeleteAction
  extends DialogAction
  implements StorableAction
{

  //------------------------------------------------------
  // Copyright
  //------------------------------------------------------

  private static final String COPYRIGHT =
    "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  //------------------------------------------------------
  // Static fields
  //------------------------------------------------------

  private static final String ACTION_ID = "rt_m_a_d";

  //------------------------------------------------------
  // Costructors
  //------------------------------------------------------

  public RuntimeAdministratorsDeleteAction()
  {
    // SelectionTable is carried over from the list dialog, because the administrator to delete
    // comes from its selection.
    super(ACTION_ID, new String[] { "SelectionTable" });
  }

  //------------------------------------------------------
  // Public & Package Methods
  //------------------------------------------------------

  /**
   * The execute method is the processing event for confirmation page
   * for the administrator deletion in Rt scenario.
   */
  public void execute() throws CmnException {
    //
    //  rebuilds the dialog
    //
    AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();
    Dialog aDialog =
      (dialogFactory).createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());


    dialogFactory.setButtonReply(aDialog,"close","HtmlAccountsFirst",true,false);
    //
    // retrieving administrator to be processed
    //
    AbstractModelManager manager = (RtModelManager)AbstractModelManager.getManager(userSession);
    manager.selectModel("Administrator");
    // Only the first selected entity is deleted. An empty selection throws
    // ArrayIndexOutOfBoundsException here.
    EntityData administratorToProcess = manager.getSelectedEntities()[0];
    tracer.trace("Selected administrator Id {0} retrieved.",
                 administratorToProcess.getId());

    AdministratorModelObject administrator =
      new AdministratorModelObject();
    // The new model object is filled only with the id and locale, which is all delete() is given.
    administrator.setId(new Long(administratorToProcess.getId()));
    administrator.setLocale(userSession.getLocale());
    //
    // executing transaction with database or XML update
    //
    administrator.delete();
    //
    // set returned messages on dialog
    //
    aDialog.addMessage(administrator.getMessage());
    //
    //  trace the transaction execution status
    //
    if (administrator.isTransactionExecuted())
      tracer.trace("Transaction with database succesfully executed.");
    else
      tracer.trace("Transaction with database failed.");
    //
    //  servlet can set the response
    //
    modelObject = aDialog;
  }
}
