/*
 * Opens the edit form for a user picked from a single-selection list. execute takes the first
 * selected UserData from the session's model manager under UserSingleSelection and loads the
 * matching UserModelObject by ID. buildDialog then either warns that the user was removed,
 * disabling finish and reset, or adds prefilled text fields for each editable property. The loaded
 * user is stored in the session with ModelObject.storeModel after the dialog is built.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.UserModelObject;
import com.ibm.it.rome.slm.admin.report.UserData;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * This action presents user editable details and handles "finish", "reset",
 * and "close" buttons.
 */
public class UsersChangeFirstAction extends DialogAction implements StorableAction
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_u_02";

    public UsersChangeFirstAction()
    {
        // Define the field names for error management
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    protected void execute() throws CmnException
    {
        AbstractDialogFactory dialogFactory =
            AdminDialogFactory.getInstance();
        Dialog changeUsersFirstDialog =
            dialogFactory.createDefaultAdministrationDialog(
                ACTION_ID,
                userSession.getLocale());
        // finish replies to HtmlTopologyUsersChange and close to HtmlBack.
        dialogFactory.setButtonReply(changeUsersFirstDialog, "finish",
            "HtmlTopologyUsersChange");
        dialogFactory.setButtonReply(changeUsersFirstDialog, "close",
            "HtmlBack");
        // reset has a null reply; it is added here because buildDialog disables it by name for a
        // removed user.
        changeUsersFirstDialog.addWidget(new Button("reset", null));
        AbstractModelManager mm = AbstractModelManager.getManager(userSession);
        // The selection must hold at least one entity, and only the first is edited.
        mm.selectModel("UserSingleSelection");
        UserData selectedUserData = (UserData) mm.getSelectedEntities()[0];

        UserModelObject user = new UserModelObject();
        // The full user record is loaded by the ID taken from the list entry.
        user.load(selectedUserData.getId());

        buildDialog(changeUsersFirstDialog, user);

        // Stored only after buildDialog has read its values into the fields.
        ModelObject.storeModel(userSession, user);

        modelObject = changeUsersFirstDialog;
    }

    private void buildDialog(Dialog changeUsersFirstDialog,
        UserModelObject user)
    {
        tracer.entry("buildDialog");
        userSession.getLocale();
        // For a removed user no fields are added. Message CODWI8951W is shown, finish and reset
        // are disabled, and a close button replying to HtmlUsersFirst is added.
        if (user.isRemoved())
        {
            tracer.debug("Selected user has been removed.");
            SlmMessage m = new SlmMessage("CODWI8951W", null, null, null);
            changeUsersFirstDialog.addMessage(m);
            changeUsersFirstDialog.getWidget("finish").setEnabled(false);
            changeUsersFirstDialog.getWidget("reset").setEnabled(false);
            Button close = new Button("close", "HtmlUsersFirst");
            changeUsersFirstDialog.addWidget(close);
        }
        else
        {
            // Last name, logon name and first name take true as the second argument, the rest
            // false. Limits are 40 characters for the three names, phone and fax, 20 for middle
            // name and employee number, and 80 for email and location.
            TextField lastName = new TextField("lastName", true);
            lastName.setMaxLength(40);
            lastName.setValue(user.getLastName());
            changeUsersFirstDialog.addWidget(lastName);

            TextField logonName = new TextField("logonName", true);
            logonName.setMaxLength(40);
            logonName.setValue(user.getLogonName());
            changeUsersFirstDialog.addWidget(logonName);

            TextField firstName = new TextField("firstName", true);
            firstName.setMaxLength(40);
            firstName.setValue(user.getFirstName());
            changeUsersFirstDialog.addWidget(firstName);

            TextField middleName = new TextField("middleName", false);
            middleName.setMaxLength(20);
            middleName.setValue(user.getMiddleName());
            changeUsersFirstDialog.addWidget(middleName);

            // MailField and PhoneNumberField are held as TextField, so they take the same
            // setMaxLength and setValue calls.
            TextField emailAddress = new MailField("emailAddress", false);
            emailAddress.setMaxLength(80);
            emailAddress.setValue(user.getEmailAddress());
            changeUsersFirstDialog.addWidget(emailAddress);

            TextField employeeNumber = new TextField("employeeNumber", false);
            employeeNumber.setMaxLength(20);
            employeeNumber.setValue(user.getEmployeeNumber());
            changeUsersFirstDialog.addWidget(employeeNumber);

            TextField phoneNumber = new PhoneNumberField("phoneNumber", false);
            phoneNumber.setMaxLength(40);
            phoneNumber.setValue(user.getPhoneNumber());
            changeUsersFirstDialog.addWidget(phoneNumber);

            // The widget is named faxInfo, matching getFaxInfo rather than the local variable
            // name.
            TextField faxNumber = new PhoneNumberField("faxInfo", false);
            faxNumber.setMaxLength(40);
            faxNumber.setValue(user.getFaxInfo());
            changeUsersFirstDialog.addWidget(faxNumber);

            TextField location = new TextField("location", false);
            location.setMaxLength(80);
            location.setValue(user.getLocation());
            changeUsersFirstDialog.addWidget(location);

        }
        tracer.exit("buildDialog");
    }
}
