/*
 * Final step of the change-user flow. It reads the nine fields submitted on the previous page and
 * copies them into the UserModelObject kept in the user session. It then saves that model and
 * returns a new administration dialog that carries the outcome message. A save failure with one of
 * three known database error codes becomes a warning on the dialog, and any other failure is
 * rethrown. The close button leads back to HtmlUsersFirst.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.UserModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class UsersChangeLastAction extends DialogAction implements StorableAction {

    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    public static final String ACTION_ID =
        "ad_m_u_03";

    /**
     * UsersChangeLastAction constructor.
     */
    public UsersChangeLastAction() {
        // These nine names match the widgets that execute reads from the previous dialog, so
        // adding or renaming a field means changing both places.
        super(
            "ad_m_u_03",
            new String[] {
                "lastName",
                "logonName",
                "firstName",
                "middleName",
                "employeeNumber",
                "emailAddress",
                "location",
                "faxInfo",
                "phoneNumber" });
    }

    /**
    * Executes command.
    * @throws CmnException
    **/
    protected void execute() throws CmnException {
        // Get the dialog of users change second
        Dialog userDialog = getPreviousDialog();

        // Create new dialog
        AdminDialogFactory adf = AdminDialogFactory.getInstance();
        Dialog outDialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

        // Set the button go to page
        adf.setButtonReply(outDialog, "close", "HtmlUsersFirst");

        // Recover model from user session memento
        UserModelObject userModel = (UserModelObject) UserModelObject.getModel(userSession);

        // Save data in model
        userModel.setMiddleName(((TextField) userDialog.getWidget("middleName")).getValue());
        userModel.setLocation(((TextField) userDialog.getWidget("location")).getValue());
        userModel.setFirstName(((TextField) userDialog.getWidget("firstName")).getValue());
        userModel.setLastName(((TextField) userDialog.getWidget("lastName")).getValue());
        // The casts must match the widget types built by UsersCreateAction: emailAddress is a
        // MailField, and phoneNumber and faxInfo are PhoneNumberFields. A different type here
        // fails with a ClassCastException.
        userModel.setEmailAddress(((MailField) userDialog.getWidget("emailAddress")).getValue());
        userModel.setEmployeeNumber(((TextField) userDialog.getWidget("employeeNumber")).getValue());
        userModel.setLogonName(((TextField) userDialog.getWidget("logonName")).getValue());
        userModel.setPhoneNumber(((PhoneNumberField) userDialog.getWidget("phoneNumber")).getValue());
        userModel.setFaxInfo(((PhoneNumberField) userDialog.getWidget("faxInfo")).getValue());
        userModel.setLocation(((TextField) userDialog.getWidget("location")).getValue());

        // The message stays null unless the save succeeds or the error code is one of the three
        // handled below. A null message afterwards marks an unhandled failure.
        SlmMessage message = null;

        try {
            userModel.save();
            message = new SlmMessage("CODWI9942I", new Object[] { userModel.getLogonName()});
        } catch (CmnException ce) {
            // The three checks are independent, but an exception carries a single code, so at most
            // one of them assigns a message.
            if (ce.getErrorCode().equals("CODDB2002E")) {
                // Element not found
                message = new SlmMessage("CODWI8952W", null);
            }
            if (ce.getErrorCode().equals("CODDB2004E")) {
                // Unbound foreign key
                message = new SlmMessage("CODWI8953W", null);
            }
            if (ce.getErrorCode().equals("CODDB2003E")) {
                // Duplicate key constraint violation
                message = new SlmMessage("CODWI8954W", null);
            }
            if (message == null) {
                throw ce;
            }
        }
        // This line is reached only with a non-null message, because the catch block rethrows when
        // no code matched.
        outDialog.addMessage(message);

        // Set model object to be returned
        modelObject = outDialog;
    }

}
