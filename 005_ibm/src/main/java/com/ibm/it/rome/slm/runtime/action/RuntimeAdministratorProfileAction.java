package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.runtime.model.AdministratorModelObject;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 * Rt transaction rt_m_a_p or defineAdministratorProfile Rt event
 * It builds the administrator profile definition page for RunTime.
 *
 */
public class RuntimeAdministratorProfileAction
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

  private static final String ACTION_ID = "rt_m_a_p";

  //------------------------------------------------------
  // Costructors
  //------------------------------------------------------

  public RuntimeAdministratorProfileAction() {
    super(ACTION_ID,null);
  }

  //------------------------------------------------------
  // Protected Methods
  //------------------------------------------------------

  /**
   * The execute method is the processing event for entry created
   * from the corresponding button in RTMainDialog
   */
  protected void execute() throws CmnException {
    //
    //  forza il ricaricamento della dialog
    //
    AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();
    Dialog aDialog =
      (dialogFactory).createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());
    //
    // taking administrator model
    //
    AdministratorModelObject administrator =
      (AdministratorModelObject)ModelObject.getModel(userSession);
    // The status is cleared before the page is built, so an earlier result does not carry over.
    administrator.resetStatus();
    //
    // creates the new widget for the profile definition
    //
    CheckGroup chkGroup = new CheckGroup("privacyType");
    //
    // user toggle
    //
    chkGroup.addCheckBox("showUser",true);
    // Each box is checked when the matching hide flag is false. The indexes 0, 1 and 2 follow the
    // order in which the boxes are added, so adding or reordering boxes must keep the same order.
    if (administrator.isHideUser() == false)
      chkGroup.check(0);
    
    // computer toggle
    //
    chkGroup.addCheckBox("showComputer",true);
    if (administrator.isHideHost() == false)
      chkGroup.check(1);
    //
    // group toggle
    //
    chkGroup.addCheckBox("showGroup",true);
    if (administrator.isHideGroup() == false)
      chkGroup.check(2);
    
    // adds the widget on the dialog
    //
    aDialog.addWidget(chkGroup);
    //
    //  add close and finish buttons
    //
    dialogFactory.setButtonReply(aDialog,"close","HtmlBack",true,false);
    // Finish sends the user to HtmlProfileSave, which uses the administrator model stored again
    // below.
    dialogFactory.setButtonReply(aDialog,"finish","HtmlProfileSave",true,false);
    // add the reset button
    aDialog.addWidget(new Button("reset",null,true));
    //

    ModelObject.storeModel(userSession,administrator);
    modelObject = aDialog;
  }
}
