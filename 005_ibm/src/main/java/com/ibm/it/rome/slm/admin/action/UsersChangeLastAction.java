/*
 * Applies the edits from the previous user form to the user model held in the session, saves it,
 * and returns a dialog with a status message and a close button. The widget names given to the
 * superclass are the same names read back in execute, so the two lists must be kept in step. A
 * save failure with one of three known error codes becomes a warning message. Any other failure is
 * rethrown, leaving modelObject unset.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.UserModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class UsersChangeLastAction extends DialogAction implements StorableAction
{
  private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

  public static final String ACTION_ID = "ad_m_u_03";

  public UsersChangeLastAction()
  {
    // These nine names match the widget names looked up on the previous dialog in execute, and the
    // names UsersCreateAction gives its form fields.
    super(ACTION_ID,
          new String[] { "lastName","logonName","firstName",
                         "middleName","employeeNumber","emailAddress",
                         "location","faxInfo","phoneNumber" });
  }

  protected void execute() throws CmnException
  {
    userSession.getLocale();
    Dialog previousDialog = this.getPreviousDialog();

    //Create new dialog ad_m_u_03
    AbstractDialogFactory factory = AdminDialogFactory.getInstance();
    // The result dialog reuses this action's id, and its close button replies with HtmlUsersFirst.
    Dialog resultDialog = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
    factory.setButtonReply(resultDialog,"close","HtmlUsersFirst");

    SlmMessage message = null;

    // The model is taken from the session rather than built here, so it keeps whatever an earlier
    // step loaded into it, and only the fields set below are overwritten before save.
    UserModelObject userModelObject = (UserModelObject)ModelObject.getModel(userSession);
    //Set parameters
    userModelObject.setMiddleName(((TextField)previousDialog.getWidget("middleName")).getValue());
    userModelObject.setLocation(((TextField)previousDialog.getWidget("location")).getValue());
    userModelObject.setFirstName(((TextField)previousDialog.getWidget("firstName")).getValue());
    userModelObject.setLastName(((TextField)previousDialog.getWidget("lastName")).getValue());
    // Each cast must match the widget type the form was built with: emailAddress is a MailField,
    // and phoneNumber and faxInfo are PhoneNumberField. A mismatch throws ClassCastException.
    userModelObject.setEmailAddress(((MailField)previousDialog.getWidget("emailAddress")).getValue());
    userModelObject.setEmployeeNumber(((TextField)previousDialog.getWidget("employeeNumber")).getValue());
    userModelObject.setLogonName(((TextField)previousDialog.getWidget("logonName")).getValue());
    userModelObject.setPhoneNumber(((PhoneNumberField)previousDialog.getWidget("phoneNumber")).getValue());
    userModelObject.setFaxInfo(((PhoneNumberField)previousDialog.getWidget("faxInfo")).getValue());
    userModelObject.setLocation(((TextField)previousDialog.getWidget("location")).getValue());

    try
    {
      //Update user
      userModelObject.save();
      // Update successful message CODWI9942I
      message = new SlmMessage("CODWI9942I", new Object[] { userModelObject.getLogonName() });


    }
    catch(CmnException cmnEx)
    {
      // The three checks are separate ifs, but one error code can equal at most one literal, so at
      // most one message is chosen. Example: error code CODDB2004E yields warning CODWI8953W.
      if(cmnEx.getErrorCode().equals("CODDB2002E"))
      {
        message = new SlmMessage("CODWI8952W",null, null, null);
      }

      if(cmnEx.getErrorCode().equals("CODDB2004E"))
      {
        message = new SlmMessage("CODWI8953W",null, null, null);
      }

      if(cmnEx.getErrorCode().equals("CODDB2003E"))
      {
        message = new SlmMessage("CODWI8954W",null, null, null);
      }

      // An unrecognised error code leaves message null, so the original exception propagates and
      // the dialog is never assigned to modelObject.
      if(message == null)
        throw cmnEx;
    }

    // Reached only after a successful save or a mapped failure, so message is never null here.
    resultDialog.addMessage(message);
    modelObject = resultDialog;
  }
}
