/*
 * Adds an old-password field to the password change dialog and checks it before the new password
 * is accepted. The parent's execute calls addField after it adds the two new-password fields. The
 * parent's finalizeService calls check first. When check returns false, finalizeService returns
 * with the dialog set as the model object.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.PasswordModelObject;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.message.SlmMessage;

public class ChangePasswordExFirstAction extends ChangePasswordFirstAction {
	private final static String COPYRIGHT =
	 	"(C) Copyright Acme Software 2001-2002. All rights reserved.";

	private final static String ACTION_ID = "cmn_pswd_ex_01";

	/**
	 * ChangePasswordExFirstAction constructor.
	 * @param actionId java.lang.String
	 * @param params java.lang.String []
	 * @param responses java.lang.String []
	 */
	public ChangePasswordExFirstAction(String actionId, String[] params, String[] responses) {
		super(actionId, params, responses);
	}

    /**
     * The limits match the new-password fields: at most 20 characters, size 20, required and
     * masked.
     */
    protected void addField(Dialog dialog) {
        TextField oldpasswordFld = new TextField("oldPassword");

        oldpasswordFld.setMaxLength(20);
        oldpasswordFld.setSize(20);
        oldpasswordFld.setRequired(true);
        oldpasswordFld.setPassword(true);
        dialog.addWidget(oldpasswordFld);
    }

    /**
     * Checks that the old password matches the current one.
     * @exception CmnException
     */
    protected boolean check(Dialog dialog, PasswordModelObject pmo) throws CmnException {
        // Verifica della vecchia password
        TextField oldPasswordFld = (TextField) dialog.getWidget("oldPassword");

        // When the dialog has no oldPassword widget, the check passes.
        if (oldPasswordFld != null) {
            if (!pmo.checkPassword(oldPasswordFld.getValue())) {
                TextField passwordFld = (TextField) dialog.getWidget("password");
                TextField confPasswordFld = (TextField) dialog.getWidget("confirmPassword");

                String password = passwordFld.getValue();
                String confPassword = confPasswordFld.getValue();

                tracer.trace("Old password does not match with current one.");
                // The new-password fields are also validated, so in one round trip a mismatch
                // there is marked together with the wrong old password. The message shown is still
                // CODWI8903E, even though validatePassword sets its own error type.
                oldPasswordFld.setError(true);
                // Verifica della correttezza della password inserita nei campi 2
                if (!validatePassword(password, confPassword)) {
                    passwordFld.setError(true);
                    confPasswordFld.setError(true);
                }

                dialog.setError(true);
                // Earlier messages are removed, so CODWI8903E is the only message shown.
                dialog.clearMessages();
                dialog.addMessage(new SlmMessage("CODWI8903E", null, null, null));

                return false;
            }
        }

        return true;
    }
}
