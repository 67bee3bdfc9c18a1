/*
 * Reads the nine values entered on the previous user form, builds a new user model for the session
 * user's customer, saves it, and returns a dialog with a message and a close button. First name,
 * last name, logon name and customer id go to the constructor, and the remaining values are
 * applied through setters before save. On failure only certain error codes, depending partly on
 * whether the model has an id, become warnings. Every other failure is rethrown without publishing
 * a dialog.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.UserModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class UsersCreateLastAction extends DialogAction implements StorableAction
{
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_m_u_03";

	public UsersCreateLastAction()
	{
		// These names must match the widget names built by UsersCreateAction, since execute looks
		// each one up on the previous dialog.
		super(ACTION_ID, new String[] { "lastName","logonName","firstName",
                                    "middleName","employeeNumber","emailAddress",
                                    "location","faxInfo","phoneNumber" });
	}

  protected void execute() throws CmnException
  {
    Dialog previousDialog = this.getPreviousDialog();

    //Create new dialog ad_m_u_03
    AbstractDialogFactory factory = AdminDialogFactory.getInstance();
    // The result dialog shares this action's id and offers only a close button, which replies with
    // HtmlUsersFirst.
    Dialog dialog = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
    factory.setButtonReply(dialog,"close","HtmlUsersFirst");

    SlmMessage message = null;

    TextField lastNameFld = (TextField)(previousDialog.getWidget("lastName"));
    String lastName = lastNameFld.getValue();

    TextField logonNameFld = (TextField)(previousDialog.getWidget("logonName"));
    String logonName = logonNameFld.getValue();

    TextField firstNameFld = (TextField)(previousDialog.getWidget("firstName"));
    String firstName = firstNameFld.getValue();

    TextField midNameFld = (TextField)(previousDialog.getWidget("middleName"));
    String midName = midNameFld.getValue();

    TextField empNumFld = (TextField)(previousDialog.getWidget("employeeNumber"));
    String empNum = empNumFld.getValue();

    MailField emailFld = (MailField)(previousDialog.getWidget("emailAddress"));
    String email = emailFld.getValue();

    TextField locFld = (TextField)(previousDialog.getWidget("location"));
    String loc = locFld.getValue();

    PhoneNumberField faxNumFld = (PhoneNumberField)(previousDialog.getWidget("faxInfo"));
    String faxNum = faxNumFld.getValue();

    PhoneNumberField computerNameFld = (PhoneNumberField)(previousDialog.getWidget("phoneNumber"));
    String computerName = computerNameFld.getValue();

    // The customer id comes from the session user's profile, so the new user is stored under that
    // same customer.
    long customerId = UserProfile.getInstance(userSession).getCustomerId();
    //Create new user model object
    UserModelObject userModelObject = new UserModelObject(firstName, lastName, logonName, customerId);

    //Set parameters
    userModelObject.setMiddleName(midName);
    userModelObject.setLocation(loc);
    userModelObject.setEmailAddress(email);
    userModelObject.setEmployeeNumber(empNum);
    userModelObject.setLogonName(logonName);
    userModelObject.setPhoneNumber(computerName);
    userModelObject.setFaxInfo(faxNum);

    // Save is the only step inside the try, so field reading and model construction failures
    // propagate unmapped.
    try
    {
      //Create user
      userModelObject.save();
      // Create successful message CODWI9948I
      message = new SlmMessage("CODWI9948I", new Object[] { userModelObject.getLogonName() });

    }
    catch(CmnException cmnEx)
    {
      // The id is read after the failure. CODDB2002E and CODDB2004E map to warnings only when it
      // is non-null, while CODDB2003E maps to CODWI8957W either way. Example: CODDB2004E with a
      // null id leaves message null, and the exception is rethrown below.
      Object o = userModelObject.getId();
      if ( o != null )
        if(cmnEx.getErrorCode().equals("CODDB2002E")){
          message = new SlmMessage("CODWI8952W",null, null, null);
        }
      if ( o != null )
        if(cmnEx.getErrorCode().equals("CODDB2004E")){
           message = new SlmMessage("CODWI8953W",null, null, null);
      }
      if ( o != null )
        if(cmnEx.getErrorCode().equals("CODDB2003E")){
          message = new SlmMessage("CODWI8957W",null, null, null);
      }
      if ( o == null )
        if(cmnEx.getErrorCode().equals("CODDB2003E")){
          message = new SlmMessage("CODWI8957W",null, null, null);
      }

      // Any unmapped case arrives here with message null and rethrows, so modelObject stays unset.
      if(message == null)
        throw cmnEx;
    }

    dialog.addMessage(message);
    modelObject = dialog;
  }
}
