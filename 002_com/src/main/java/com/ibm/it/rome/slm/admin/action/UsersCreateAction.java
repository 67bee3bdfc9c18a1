/*
 * Builds the opening page of the create-user flow: a fresh administration dialog with finish,
 * close and clear buttons and nine empty input fields. The dialog is returned as the model object.
 * UsersCreateLastAction later reads these widgets by name and casts them to the same types, so
 * names and field classes must stay in step across both files.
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
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class UsersCreateAction extends DialogAction implements StorableAction {

    public static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    public static final String ACTION_ID =
        "ad_m_u_02";

    public UsersCreateAction() {
        // No widget names are passed, since execute builds its page from scratch instead of
        // reading a previous dialog.
        super(ACTION_ID, null);
    }

    /**
     * @see com.ibm.it.rome.slm.action.DialogAction#execute()
     */
    public void execute() throws CmnException {

        // Get a suitable dialog model instance
        AdminDialogFactory adf = AdminDialogFactory.getInstance();
        Dialog sDialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

        // Change buttons at the bottom of the page
        adf.setButtonReply(sDialog, "finish", "HtmlTopologyUsersCreateSecond");
        // Finish was pointed at the next create step just above. Close returns to the previous
        // page, and clear is added with no target page.
        adf.setButtonReply(sDialog, "close", "HtmlBack");
        Button butClear = new Button("clear", null);
        sDialog.addWidget(butClear);

        // Entry Input Fields
        TextField mask = null;
        
        // Only lastName, logonName and firstName are required (second argument true). Maximum
        // lengths are 40 for these three names, phone and fax, 20 for middleName and
        // employeeNumber, and 80 for email and location.
        mask = new TextField("lastName", true);
        mask.setMaxLength(40);
        sDialog.addWidget(mask);
        
        mask = new TextField("logonName", true);
        mask.setMaxLength(40);
        sDialog.addWidget(mask);
        
        mask = new TextField("firstName", true);
        mask.setMaxLength(40);
        sDialog.addWidget(mask);
        
        mask = new TextField("middleName", false);
        mask.setMaxLength(20);
        sDialog.addWidget(mask);
        
        // Email, phone and fax use dedicated field classes rather than TextField, and the later
        // steps cast to exactly these classes.
        MailField Email = new MailField("emailAddress", false);
        Email.setMaxLength(80);
        sDialog.addWidget(Email);
        
        mask = new TextField("employeeNumber", false);
        mask.setMaxLength(20);
        sDialog.addWidget(mask);
        
        PhoneNumberField PhoneNum = new PhoneNumberField("phoneNumber", false);
        PhoneNum.setMaxLength(40);
        sDialog.addWidget(PhoneNum);
        
        PhoneNumberField FaxInfo = new PhoneNumberField("faxInfo", false);
        FaxInfo.setMaxLength(40);
        sDialog.addWidget(FaxInfo);
        
        mask = new TextField("location", false);
        mask.setMaxLength(80);
        sDialog.addWidget(mask);

        // The built dialog is handed back through modelObject, the same way every action here
        // returns its page.
        modelObject = sDialog;
    }

}
