/*
 * Opens the edit dialog for one user. It takes the first entity selected in the session's
 * "UserSingleSelection" model and loads a UserModelObject by that user's id. For an active user,
 * buildDialog fills the administration dialog with prefilled fields. For a user tagged as removed,
 * it shows warning CODWI8951W and disables finish and reset instead. The loaded model is stored in
 * the session either way, and finish is wired to HtmlTopologyUsersChange.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.UserModelObject;
import com.ibm.it.rome.slm.admin.report.UserData;
import com.ibm.it.rome.slm.message.SlmMessage;

public class UsersChangeFirstAction
	extends DialogAction
  implements StorableAction
{
  /** our id and dialog model object id */
  public static final String ACTION_ID = "ad_m_u_02";

  static final String COPYRIGHT
  = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  public UsersChangeFirstAction()
  {
    // Passes "SelectionTable" as the only name to the base dialog action.
    super(ACTION_ID,new String[] {"SelectionTable"});
  }

  protected void execute()
    throws CmnException
  {
    AdminDialogFactory adf = AdminDialogFactory.getInstance();

    Dialog aDialog
      = adf.createDefaultAdministrationDialog(
          ACTION_ID,userSession.getLocale());

    // Sets up for the next action

    adf.setButtonReply(aDialog,
                       "finish",
                       "HtmlTopologyUsersChange");

    // Close is wired back to HtmlBack. A removed user instead gets an extra close button that
    // replies with HtmlUsersFirst.
    adf.setButtonReply(aDialog,
                       "close",
                       "HtmlBack");

    // The reset button has no reply name. It is disabled for removed users.
    aDialog.addWidget(new Button("reset",null));


    UserData selUser = null;
    // get the current model
    AbstractModelManager mgr
      = AbstractModelManager.getManager(userSession);

    // set the target
    mgr.selectModel("UserSingleSelection");
    // The model must have at least one selected entity, and it must be a UserData. Only the first
    // one is edited.
    selUser = (UserData)mgr.getSelectedEntities()[0];

    UserModelObject aModel = new UserModelObject();
    // The model is reloaded by id rather than copied from the selected row, so the dialog shows
    // the loaded data.
    aModel.load(selUser.getId());

	// The dialog is built first and then the model is stored in the session, including when the
	// user is tagged as removed.
	buildDialog(aDialog, aModel);
	UserModelObject.storeModel(userSession, aModel);

    modelObject=aDialog;
  }

  private void buildDialog(Dialog aDialog, UserModelObject aModel)
  {
	  tracer.entry("buildDialog");

          // if this user is not tagged for removal
          if (!aModel.isRemoved())
          {
              // The second constructor argument is true for lastName, logonName and firstName and
              // false for all other fields. Maximum lengths are 40 for names and phones, 20 for
              // middle name and employee number, and 80 for email and location.
              TextField aField = new TextField("lastName",true);
              aField.setMaxLength(40);
              aField.setValue(aModel.getLastName());
              aDialog.addWidget(aField);

              aField = new TextField("logonName",true);
              aField.setMaxLength(40);
              aField.setValue(aModel.getLogonName());
              aDialog.addWidget(aField);

              aField = new TextField("firstName",true);
              aField.setMaxLength(40);
              aField.setValue(aModel.getFirstName());
              aDialog.addWidget(aField);

              aField = new TextField("middleName",false);
              aField.setMaxLength(20);
              aField.setValue(aModel.getMiddleName());
              aDialog.addWidget(aField);

              // MailField and PhoneNumberField are assigned to the same TextField variable, so
              // they take the same length and value setters.
              aField = new MailField("emailAddress",false);
              aField.setMaxLength(80);
              aField.setValue(aModel.getEmailAddress());
              aDialog.addWidget(aField);

              aField = new TextField("employeeNumber",false);
              aField.setMaxLength(20);
              aField.setValue(aModel.getEmployeeNumber());
              aDialog.addWidget(aField);

              aField = new PhoneNumberField("phoneNumber",false);
              aField.setMaxLength(40);
              aField.setValue(aModel.getPhoneNumber());
              aDialog.addWidget(aField);

              aField = new PhoneNumberField("faxInfo",false);
              aField.setMaxLength(40);
              aField.setValue(aModel.getFaxInfo());
              aDialog.addWidget(aField);

              aField = new TextField("location",false);
              aField.setMaxLength(80);
              aField.setValue(aModel.getLocation());
              aDialog.addWidget(aField);
          }
          else
          {
              // For a removed user no input fields are added. The dialog carries only the warning
              // and the disabled finish and reset buttons.
              tracer.debug("Selected user has been removed.");
              aDialog.addMessage(new SlmMessage("CODWI8951W",null));
              aDialog.getWidget("finish").setEnabled(false);
              aDialog.getWidget("reset").setEnabled(false);
              // This close button replies with HtmlUsersFirst, unlike the HtmlBack reply set on
              // close earlier.
              aDialog.addWidget(new Button("close","HtmlUsersFirst"));
          }
	tracer.exit("buildDialog");
  }
}
