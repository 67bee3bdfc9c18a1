/*
 * Saves the edits made in the administrator form. It takes the AdministratorModelObject that
 * RuntimeAdministratorsSecondAction stored in the session and overwrites its fields with the
 * values from the previous dialog's widgets. It then calls save() and returns a dialog showing the
 * model's message, with a close button that leads to "HtmlAccountsFirst". Success or failure
 * changes only the trace line; the message is shown either way.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.runtime.model.AdministratorModelObject;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

public class RuntimeAdministratorsUpdateAction extends DialogAction implements StorableAction {

    private static final String COPYRIGHT =
          "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "rt_m_a_u";

    public RuntimeAdministratorsUpdateAction() {
        // The argument names match the widget names created by RuntimeAdministratorsSecondAction.
        super(ACTION_ID, new String[] {
            "lastName",
            "userName",
            "firstName",
            "middleName",
            "phoneNumber",
            "emailAddress",
            "emailNotificationType"
        });
    }

    public void execute() throws CmnException {
        Dialog previousDialog = getPreviousDialog();
        AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();

          Dialog dialog = dialogFactory.createDefaultAdministrationDialog(
            ACTION_ID,
            userSession.getLocale()
          );

          dialogFactory.setButtonReply(
            dialog,
            "close",
            "HtmlAccountsFirst",
            true,
            false
          );

          // The cast relies on RuntimeAdministratorsSecondAction having stored an
          // AdministratorModelObject in this session. Any other model type there throws
          // ClassCastException.
          AdministratorModelObject administratorModel =
            (AdministratorModelObject)ModelObject.getModel(
              userSession
            );

          administratorModel.resetStatus();

          administratorModel.setLastName(
            ((TextField)previousDialog.getWidget("lastName")).getValue()
          );
          administratorModel.setLogonName(
            ((TextField)previousDialog.getWidget("userName")).getValue()
          );
          administratorModel.setFirstName(
            ((TextField)previousDialog.getWidget("firstName")).getValue()
          );
          administratorModel.setMiddleName(
            ((TextField)previousDialog.getWidget("middleName")).getValue()
          );
          // The phone widget is cast to PhoneNumberField because the form created it as one. The
          // email widget, a MailField, is read through its TextField type.
          administratorModel.setPhone(
            ((PhoneNumberField)previousDialog.getWidget("phoneNumber")).getValue()
          );
          administratorModel.setEmailAddress(
            ((TextField)previousDialog.getWidget("emailAddress")).getValue()
          );

          // Position 0 ("emailNotificationSend") becomes "true" and any other position becomes
          // "false". For example, choosing "emailNotificationDoNotSend" at position 1 stores
          // "false".
          administratorModel.setEventNotification(
            ((RadioGroup)previousDialog.getWidget("emailNotificationType")).getSelectedPosition() == 0 ?
              String.valueOf(Boolean.TRUE) :
              String.valueOf(Boolean.FALSE)
          );
          administratorModel.save();

          // The message is added before the outcome is checked, so the user sees the result of
          // save() whether it succeeded or failed.
          dialog.addMessage(administratorModel.getMessage());

          if (administratorModel.isTransactionExecuted()) {
            tracer.trace("Transaction with database or update of XML file succesfully executed.");
          } else {
            tracer.trace("Transaction with database or update of XML file failed.");
          }

          this.modelObject = dialog;

      }

}
