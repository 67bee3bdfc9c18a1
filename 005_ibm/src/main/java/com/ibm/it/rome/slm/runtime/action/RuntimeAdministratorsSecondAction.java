/*
 * Builds the edit form for one administrator account picked in a selection table. It takes the
 * session's model manager, selects the "Administrator" model, reads the first selected entity and
 * loads an AdministratorModelObject by that id. If the load succeeds, the form is filled with text
 * fields, an email-notification radio group and buttons from the loaded values, and the model is
 * stored in the session so RuntimeAdministratorsUpdateAction can read it back through
 * ModelObject.getModel. If the load fails, the dialog carries only the model's message and the
 * close button. In both cases the dialog becomes the action's modelObject.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.runtime.model.AdministratorModelObject;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;
import com.ibm.it.rome.slm.runtime.model.RtModelManager;

public class RuntimeAdministratorsSecondAction extends DialogAction implements StorableAction {

    private static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "rt_m_a_02";
  
    public RuntimeAdministratorsSecondAction() {
        // The only argument name is "SelectionTable", the widget whose selection this action
        // consumes.
        super(ACTION_ID, new String[] { "SelectionTable" });
    }
    
    public void execute() throws CmnException {
        AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();

        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(
          ACTION_ID,
          userSession.getLocale()
        );

        dialogFactory.setButtonReply(
          dialog,
          "close",
          "HtmlBack",
          true,           
          false
        );
  
        AbstractModelManager manager = 
          (RtModelManager)AbstractModelManager.getManager(
            userSession
          );
          
        manager.selectModel(
          "Administrator"
        );
        // Only the first selected entity is used. An empty selection makes this index throw
        // ArrayIndexOutOfBoundsException, so the previous dialog must deliver at least one
        // selected row.
        EntityData data = manager.getSelectedEntities()[0];
        tracer.trace("Selected account Id {0} retrieved.", data.getId());
  
        AdministratorModelObject accountModel = new AdministratorModelObject();
        // The entity id is boxed into a Long because setId takes a Long.
        accountModel.setId(new Long(data.getId())); 
        accountModel.setLocale(userSession.getLocale());
        accountModel.load();

        // The form is built only when the load transaction succeeded. On failure this call stores
        // no model in the session.
        if (accountModel.isTransactionExecuted()) {
            tracer.trace("Transaction with database succesfully executed.");
            TextField lastNameField = new TextField("lastName");
            lastNameField.setRequired(true);
            lastNameField.setValue(accountModel.getLastName());
            // Field limits are 40 for last and first name, 60 for user name, 20 for the optional
            // middle name, 40 for phone and 80 for email.
            lastNameField.setMaxLength(40);
            TextField userNameField = new TextField("userName");
            userNameField.setRequired(true);
            userNameField.setValue(accountModel.getLogonName());
            userNameField.setMaxLength(60);
            TextField firstNameField = new TextField("firstName");
            firstNameField.setRequired(true);
            firstNameField.setValue(accountModel.getFirstName());
            firstNameField.setMaxLength(40);
            TextField middleNameField = new TextField("middleName");
            middleNameField.setRequired(false);
            middleNameField.setValue(accountModel.getMiddleName());
            middleNameField.setMaxLength(20);
            TextField phoneNumberField = new PhoneNumberField("phoneNumber");
            phoneNumberField.setRequired(false);
            phoneNumberField.setValue(accountModel.getPhone());
            phoneNumberField.setMaxLength(40);
            // The MailField is built with the account's current notification flag as well as its
            // name.
            TextField emailAddressField = new MailField("emailAddress", accountModel.getEventNotification());
            emailAddressField.setValue(accountModel.getEmailAddress());
            emailAddressField.setMaxLength(80);
            // Position 0 means send and position 1 means do not send.
            // RuntimeAdministratorsUpdateAction turns position 0 back into "true", so the order of
            // these two buttons must stay in step with it. For example, getEventNotification()
            // false selects position 1.
            ControllerRadioGroup emailTypeGroup = new ControllerRadioGroup("emailNotificationType");
            emailTypeGroup.addRadioButton("emailNotificationSend", true);
            emailTypeGroup.addRadioButton("emailNotificationDoNotSend", true);
            emailTypeGroup.select(accountModel.getEventNotification() ? 0 : 1);
            emailTypeGroup.setForceAsNotRequiredPosition(1);
            // The email field is attached to the radio group as a controlled widget, and it is
            // also added to the dialog on its own below.
            emailTypeGroup.addControlledWidget(emailAddressField);
  
            // These widget names are the argument names that RuntimeAdministratorsUpdateAction
            // declares and reads from the previous dialog, so renaming one means changing both
            // files.
            dialog.addWidget(lastNameField);
            dialog.addWidget(userNameField);
            dialog.addWidget(firstNameField);
            dialog.addWidget(middleNameField);
            dialog.addWidget(phoneNumberField);
            dialog.addWidget(emailAddressField);
            dialog.addWidget(emailTypeGroup);
            // Root accounts get the "HtmlAdministratorChangePasswordExFirst" target; all other
            // accounts get "HtmlAdministratorChangePasswordFirst".
            Button changePasswordButton = 
                new Button(
                "changePswd",
                accountModel.isRoot() 
                    ? "HtmlAdministratorChangePasswordExFirst"
		            : "HtmlAdministratorChangePasswordFirst",
                true
            );
            // The button is always added but stays disabled when the user library reports that
            // passwords cannot be edited.
            changePasswordButton.setEnabled(
                UserLibraryFactory.isPasswordEditable()
              );

            dialog.addWidget(changePasswordButton);            
            dialogFactory.setButtonReply(
              dialog,
              "finish", 
              "HtmlAdministrationSave", 
              true,           
              false
            );
            
            dialogFactory.setButtonReply(
              dialog,
              "close",
              "HtmlBack",
              true,           
              false
            );

            dialog.addWidget(new Button("reset", null, true));

            // Storing the loaded model, id included, in the session lets the update action change
            // this same account without another lookup.
            ModelObject.storeModel(
              userSession, 
              accountModel
            );

        } else {
            tracer.trace("Transaction with database failed.");
            // Only the model's failure message is shown, with no input widgets.
            dialog.addMessage(accountModel.getMessage());
        }
  
        this.modelObject = dialog; 

    }
    
}
