package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 * RunTime transaction rt_m_a_c_01 or createAdministrator RunTime event.
 * It creates the dialog for the first step of the administrator creation in
 * RunTime environment.
 *
 */
public class RuntimeAdministratorCreateFirstAction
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

  private static final String ACTION_ID = "rt_m_a_c_01";

  //------------------------------------------------------
  // Costructors
  //------------------------------------------------------

  public RuntimeAdministratorCreateFirstAction() {
    super(ACTION_ID, null);
  }

  //------------------------------------------------------
  // Public & Package Methods
  //------------------------------------------------------

  /**
   * The execute method is the processing event for entry created
   * from the corresponding button in RTMainDialog
   */
  public void execute() throws CmnException {
    AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();
    Dialog aDialog =
      (dialogFactory).createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

    //
    // creates the entry fields for the first step of
    // the administrator creation.
    //
    // Last Name
    TextField lastName = new TextField("lastName");
    // Last name, user name and first name are mandatory. Their lengths are capped at 40, 60 and 40
    // characters.
    lastName.setRequired(true); //  user MUST insert data
    lastName.setMaxLength(40);
    // User Name
    TextField userName = new TextField("userName");
    userName.setRequired(true); //  user MUST insert data
    userName.setMaxLength(60);
    // First Name
    TextField firstName = new TextField("firstName");
    firstName.setRequired(true); //  user MUST insert data
    firstName.setMaxLength(40);
    // Middle Name
    TextField middleName = new TextField("middleName");
    middleName.setRequired(false);
    middleName.setMaxLength(20);
    // Phone Number
    TextField phone = new PhoneNumberField("phoneNumber");
    phone.setRequired(false);
    //  up to 40 characters
    phone.setMaxLength(40);

    // Email Address
    TextField emailAddress = new MailField("emailAddress", false);
    //  up to 80 characters
    emailAddress.setMaxLength(80);

    //
    // password field and confirmation
    //
    boolean passwordEditable =
      UserLibraryFactory.isPasswordEditable();
    // Whether the password can be edited is read once here and decides both whether the password
    // fields are required and whether they are enabled.
    tracer.trace(passwordEditable ? "Password can be edited." :
        "Password cannot be edited");
    //
    TextField password = new TextField("password");
    // The password and confirmation are both capped at 20 characters, so a value cannot match in
    // one field and be cut short in the other.
    password.setMaxLength(20);
    //
    //  the password is required and enabled only when it can be edited
    //
    password.setRequired(passwordEditable);
    password.setPassword(true);
    //  default handling of field (enabled or disabled)
    password.setEnabled(passwordEditable);

    TextField confirmPassword = new TextField("confirmPassword");
    confirmPassword.setMaxLength(
      20);
    //
    //  same behaviour as password field
    //
    confirmPassword.setRequired(passwordEditable);
    confirmPassword.setPassword(true);
    confirmPassword.setEnabled(passwordEditable);

    // Email Notification Type (Send or DoNotSend)
    ControllerRadioGroup emailNotificationGroup =
      new ControllerRadioGroup("emailNotificationType");
    //
    emailNotificationGroup.addRadioButton("emailNotificationSend",true);
    emailNotificationGroup.addRadioButton("emailNotificationDoNotSend",true);

    // Position 1 is "Do not send", so it is selected by default; at that position the controlled
    // email field is treated as not required.
    emailNotificationGroup.select(1);
    emailNotificationGroup.setForceAsNotRequiredPosition(1);

    //
    //  Email Address is not required when Do not send is selected
    //
    emailNotificationGroup.addControlledWidget(emailAddress);

    //
    // adds the fields of the first step of
    // the administrator creation
    //
    aDialog.addWidget(lastName);
    aDialog.addWidget(userName);
    aDialog.addWidget(firstName);
    aDialog.addWidget(middleName);
    aDialog.addWidget(phone);
    aDialog.addWidget(emailAddress);
    aDialog.addWidget(password);
    aDialog.addWidget(confirmPassword);
    aDialog.addWidget(emailNotificationGroup);
    // Finish moves on to the second creation step, which reads these fields by the names given
    // above.
    dialogFactory.setButtonReply(aDialog,"finish", "HtmlAdministratorCreateLast",true,false);
    dialogFactory.setButtonReply(aDialog,"close","HtmlBack",true,false);
    aDialog.addWidget(new Button("clear",null,true));

    modelObject = aDialog;
  }

  //------------------------------------------------------
  // Protected Methods
  //------------------------------------------------------

  /**
   * Forzatore della action dei Form.
   */
  protected void setFormAction(UserSession usess, Dialog dialog) {
      // The form posts to the address stored in the session attribute SecureFormAction; if the
      // attribute is missing, the property is set to null.
      dialog.setDialogProperty(
        "FormAction",
        (String) usess.getAttribute( "SecureFormAction" ) );
  }

  //------------------------------------------------------
  // Public Methods
  //------------------------------------------------------

  public void finalizeService() throws CmnException {
    // The checks run in a fixed order: the two passwords must match, then contain no space, then
    // pass the library rule. Each failure marks both fields and the dialog in error, replaces the
    // messages with a single one and returns at once.
    tracer.entry("finalizeService");
    Dialog dialog = (Dialog)modelObject;
    //
    //  leggo la password dalla maschera
    //
    if (UserLibraryFactory.isPasswordEditable())
    {
      // These checks run only when the password is editable, because otherwise the fields are
      // disabled and not required.
      TextField passwordField = (TextField)dialog.getWidget("password");
      String thisPassword = passwordField.getValue();
      TextField confirmPasswordField = (TextField)dialog.getWidget("confirmPassword");
      String thisConfirmPassword = confirmPasswordField.getValue();
      //
      if (thisPassword.equals(thisConfirmPassword) == false ) {
        passwordField.setError(true);
        confirmPasswordField.setError(true);
        dialog.setError(true);
        dialog.clearMessages();
        dialog.addMessage(
          new SlmMessage("CODWI8904E",
                         null,
                         null,
                         null));
        tracer.exit("finalizeService");
        return;
      }

      if (thisPassword.indexOf(" ")>= 0) {
        passwordField.setError(true);
        confirmPasswordField.setError(true);
        dialog.setError(true);
        dialog.clearMessages();
        dialog.addMessage(
          new SlmMessage("CODWI8905E",
                         null,
                         null,
                         null));
        tracer.exit("finalizeService");
        return;
      }
      // The minimum password length is passed as the message argument, so the error text shows the
      // required minimum.
      if (UserLibraryFactory.passwordValidation(thisPassword) == false) {
        passwordField.setError(true);
        confirmPasswordField.setError(true);
        dialog.setError(true);
        dialog.clearMessages();
        dialog.addMessage(
          new SlmMessage("CODIF1104E",
                         null,
                         new String[] {
                             String.valueOf(UserLibraryFactory.getMinPasswdLength())
                         },
                         null));
        tracer.exit("finalizeService");
        return;
      }
    }
  }
}
