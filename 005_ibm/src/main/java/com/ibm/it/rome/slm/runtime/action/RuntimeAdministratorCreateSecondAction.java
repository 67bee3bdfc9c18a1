package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.runtime.model.AdministratorModelObject;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 * Rt transaction rt_m_a_c_02 or createAdministrator Rt event.
 * It creates the PAGE for Administrator second step of creation for
 * RunTime scenario.
 *
 */
public class RuntimeAdministratorCreateSecondAction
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

  private static final String ACTION_ID = "rt_m_a_c_02";

  //------------------------------------------------------
  // Private fields
  //------------------------------------------------------

  private String password = null;

  //------------------------------------------------------
  // Costructors
  //------------------------------------------------------

  public RuntimeAdministratorCreateSecondAction() {
    // These are the field names read from the previous dialog, and they must match the widgets
    // created by the first step.
    super(
      ACTION_ID,
      new String[] { "firstName",
                     "middleName",
                     "lastName",
                     "userName",
                     "password",
                     "confirmPassword",
                     "emailNotificationType",
                     "emailAddress",
                     "phoneNumber"});
  }

  //------------------------------------------------------
  // Public Package Methods
  //------------------------------------------------------

  /**
   * The execute method is the processing event for second step
   * of entry creation for the administrator item.
   */
  public void execute() throws CmnException {
    //
    // retrieves the data previously entered
    //
    Dialog lastDialog = getPreviousDialog();
    //
    // retrieves data for the field from last dialog
    //
    TextField passwordType = (TextField)lastDialog.getWidget("password");
    // The password is kept in a field but is written to the administrator only when it is
    // editable.
    password = passwordType.getValue();
    //
    // creates the dialog for the second step of administrator operation
    //
    AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();
    Dialog aDialog =
      (dialogFactory).createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());
    //
    // close button
    //
    dialogFactory.setButtonReply(aDialog,"close","HtmlAccountsFirst",true,false);
    //
    // processing transaction with Database or XML file update
    //
    boolean passwordEditable =
      UserLibraryFactory.isPasswordEditable();
    //
    AdministratorModelObject administrator =
      new AdministratorModelObject();
    // Profile id 2 is fixed for every administrator created here.
    administrator.setProfileId(2);
    //
    administrator.setLastName(
      ((TextField)lastDialog.getWidget("lastName")).getValue());
    administrator.setFirstName(
      ((TextField)lastDialog.getWidget("firstName")).getValue());
    administrator.setMiddleName(
      ((TextField)lastDialog.getWidget("middleName")).getValue());
    administrator.setLogonName(
      ((TextField)lastDialog.getWidget("userName")).getValue());
    administrator.setPhone(
      ((PhoneNumberField)lastDialog.getWidget("phoneNumber")).getValue());
    //
    administrator.setEmailAddress(
      ((MailField)lastDialog.getWidget("emailAddress")).getValue());

    // Selected position 0 ("Send") maps to "true", and any other position maps to "false".
    administrator.setEventNotification(
      ((RadioGroup)lastDialog.getWidget("emailNotificationType")).getSelectedPosition() == 0 ?
        String.valueOf(Boolean.TRUE) :
        String.valueOf(Boolean.FALSE));
    
    if (passwordEditable)
      administrator.setPassword(password);
    // save() runs the database or XML update. Success or failure is reported through getMessage
    // and isTransactionExecuted, not by an exception.
    administrator.save();
    //
    // set returned messages on dialog
    //
    aDialog.addMessage(administrator.getMessage());
    //
    //  set dialog messages and buttons based on transaction execution status
    //
    if (administrator.isTransactionExecuted())
    {
      // The saved model is stored only on success; the profile action reads it from the session,
      // so defineProfile appears only in that case.
      tracer.trace("Transaction with database or update of XML file succesfully executed.");
      //
      // stores the model object
      //
      ModelObject.storeModel(userSession,administrator);
      //
      // success, create a link if the create button will be pressed
      //
      aDialog.addWidget(new Button("defineProfile","HtmlAdministratorProfile",true));
      //
    }
    else
    {
      tracer.trace("Transaction with database or update of XML file failed.");
    }
    //
    // servlet can set the response
    //
    modelObject = aDialog;
  }
}
