/*
 * Saves the privacy choices from the profile form. It takes the AdministratorModelObject stored by
 * RuntimeProfileSecondAction, derives the three hide flags from the checked box ids and calls
 * saveProfile(). It returns a dialog with the model's message. The close button leads to
 * "HtmlAccountsFirst" when the account is new and to "HtmlProfileFirst" otherwise.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.runtime.model.AdministratorModelObject;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

public class RuntimeProfileUpdateAction extends DialogAction implements StorableAction {

    private static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "rt_d_p_U";

    public RuntimeProfileUpdateAction() {
        super(ACTION_ID, new String[] { "privacyType" });
    }

    public void execute() throws CmnException {

        Dialog previousDialog = getPreviousDialog();

        AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();

        Dialog dialog =
          dialogFactory.createDefaultAdministrationDialog(
            ACTION_ID,
            userSession.getLocale()
          );

        AdministratorModelObject accountModel =
          (AdministratorModelObject)ModelObject.getModel(
            userSession
          );

        accountModel.resetStatus();

        String[] keys =
          ((CheckGroup)previousDialog.getWidget("privacyType")).getCheckedIds();
        // Every flag starts as hidden and each checked id clears one, so an unchecked box leaves
        // its flag TRUE. For example, {"showUser","showGroup"} gives hideUser FALSE, hideGroup
        // FALSE and hideHost TRUE. An empty array hides all three, and unknown ids are ignored.
        accountModel.setHideGroup(Boolean.TRUE);
        accountModel.setHideHost(Boolean.TRUE);
        accountModel.setHideUser(Boolean.TRUE);
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals("showComputer"))
                accountModel.setHideHost(Boolean.FALSE);
            else if (keys[i].equals("showGroup"))
                accountModel.setHideGroup(Boolean.FALSE);
            else if (keys[i].equals("showUser"))
                accountModel.setHideUser(Boolean.FALSE);
        }
        accountModel.saveProfile();

        dialog.addMessage(accountModel.getMessage());

        // isNew is read after saveProfile and chooses where the close button leads.
        if (accountModel.isNew()) {
            dialogFactory.setButtonReply(
              dialog,
              "close",
              "HtmlAccountsFirst",
              true,
              false
            );
        }
        else {
            dialogFactory.setButtonReply(
              dialog,
              "close",
              "HtmlProfileFirst",
              true,
              false
            );
        }

        // The outcome is only traced here, because the message was already added to the dialog.
        if (accountModel.isTransactionExecuted()) {
            tracer.trace("Transaction with database succesfully executed.");
        } else {
            tracer.trace("Transaction with database failed.");
        }

        this.modelObject = dialog;

    }

}
