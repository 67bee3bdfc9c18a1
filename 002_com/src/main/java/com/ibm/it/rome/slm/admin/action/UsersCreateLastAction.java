/*
 * Final step of the create-user flow. It reads the nine fields from the previous dialog and builds
 * a new UserModelObject bound to the session customer's id. It saves that model and returns a new
 * administration dialog with the outcome. A save failure is turned into a warning only for
 * specific pairs of error code and whether the model has an id; anything else is rethrown. The
 * close button leads back to HtmlUsersFirst.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.UserModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class UsersCreateLastAction extends DialogAction implements StorableAction {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    public static final String ACTION_ID = "ad_m_u_03";

    /**
     * UsersCreateLastAction constructor.
     */
    public UsersCreateLastAction() {
        // These nine names are the widgets read in execute below and must match the names created
        // by UsersCreateAction.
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
     * 
     * @throws CmnException
     */
    protected void execute() throws CmnException {
        // Get the dialog of users create second
        Dialog userDialog = getPreviousDialog();

        // Create new dialog
        AdminDialogFactory adf = AdminDialogFactory.getInstance();
        Dialog outDialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

        // Set the button go to page
        adf.setButtonReply(outDialog, "close", "HtmlUsersFirst");

        // All values are read before the model is built, because the constructor needs the first,
        // last and logon names up front.
        String lastName = ((TextField) userDialog.getWidget("lastName")).getValue();
        String logonName = ((TextField) userDialog.getWidget("logonName")).getValue();
        String firstName = ((TextField) userDialog.getWidget("firstName")).getValue();
        String middleName = ((TextField) userDialog.getWidget("middleName")).getValue();
        String employeeNumber = ((TextField) userDialog.getWidget("employeeNumber")).getValue();
        String emailAddress = ((MailField) userDialog.getWidget("emailAddress")).getValue();
        String location = ((TextField) userDialog.getWidget("location")).getValue();
        String faxInfo = ((PhoneNumberField) userDialog.getWidget("faxInfo")).getValue();
        String phoneNumber = ((PhoneNumberField) userDialog.getWidget("phoneNumber")).getValue();

        // The customer id comes from the session's UserProfile, so the new user always belongs to
        // the customer of the logged-in session.
        UserModelObject userModel =
            new UserModelObject(firstName, lastName, logonName, UserProfile.getInstance(userSession).getCustomerId());

        // Save data in model
        userModel.setMiddleName(middleName);
        userModel.setLocation(location);

        userModel.setEmailAddress(emailAddress);
        userModel.setEmployeeNumber(employeeNumber);
        userModel.setLogonName(logonName);
        userModel.setPhoneNumber(phoneNumber);
        userModel.setFaxInfo(faxInfo);

        SlmMessage message = null;

        try {
            // After a successful save, the message takes the logon name as its single argument.
            userModel.save();
            message = new SlmMessage("CODWI9948I", new Object[] { userModel.getLogonName()});
        } catch (CmnException ce) {
            // The id is read after the failed save, and each branch checks both the id and the
            // error code. For example, CODDB2003E with a null id matches the last check, whereas
            // CODDB2002E with a null id matches none and is rethrown.
            Object id = userModel.getId();
            if (id != null && ce.getErrorCode().equals("CODDB2002E")) {
                // Element not found
                message = new SlmMessage("CODWI8952W", null);
            }
            if (id != null && ce.getErrorCode().equals("CODDB2004E")) {
                // Unbound foreign key
                message = new SlmMessage("CODWI8953W", null);
            }
            if (id != null && ce.getErrorCode().equals("CODDB2003E")) {
                // Duplicate key constraint violation
                message = new SlmMessage("CODWI8957W", null);
            }
            if (id == null && ce.getErrorCode().equals("CODDB2003E")) {
                // Duplicate key constraint violation
                message = new SlmMessage("CODWI8957W", null);
            }
            // A null message means no pair matched, so the original exception propagates
            // unchanged.
            if (message == null) {
                throw ce;
            }
        }
        outDialog.addMessage(message);

        // Set model object to be returned
        modelObject = outDialog;
    }
}
