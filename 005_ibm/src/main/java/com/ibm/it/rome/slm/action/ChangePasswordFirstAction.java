package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PasswordModelObject;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * First step of the password change: it builds the entry form and validates what the user typed
 * before the second step saves it.
 */
public class ChangePasswordFirstAction extends DialogAction implements StorableAction {
 	private final static String COPYRIGHT =
		"(C) Copyright Acme Software 2001-2002. All rights reserved.";

	private final static String ACTION_ID = "cmn_pswd_01";

	// Errori sulla validita' dei dati inseriti
	private final static short PASSWORD_AND_CONFIRM_PASSWORD_DO_NOT_MATCH_ERROR = 0;
	private final static short PASSWORD_CONTAINS_BLANK_CHARS_ERROR               = 1;

	// Contiene il tipo dell'errore occorso
	private short passwordInputErrorType;

	/**
	 * PasswordModel constructor.
	 */
    private ChangePasswordFirstAction() {
        // Starting with the mismatch error means getWarningMessage returns that message when no
        // validation has run yet.
        super(ACTION_ID, null);
        // Valore inizializzati del tipo di errore: in questo modo, se e' usato
        //  come costruttore di default per le action successive, con getWarningMessage()
        //  viene sempre ritornato object do not match.
        passwordInputErrorType = PASSWORD_AND_CONFIRM_PASSWORD_DO_NOT_MATCH_ERROR;
    }
	/**
	 * @param actionId java.lang.String
	 * @param params java.lang.String []
	 * @param responses java.lang.String []
	 */
    protected ChangePasswordFirstAction(
        String actionId,
        String[] params,
        String[] responses) {

        super(actionId, params, responses);

        // Valore inizializzati del tipo di errore: in questo modo, se e' usato
        //  come costruttore di default per le action successive, con getWarningMessage()
        //  viene sempre ritornato object do not match.
        passwordInputErrorType = PASSWORD_AND_CONFIRM_PASSWORD_DO_NOT_MATCH_ERROR;
    }


	/**
	 * Esegue la action.
	 * @exception CmnException
	 */
public void execute() throws CmnException {
	Dialog dialog = null;
	final AbstractDialogFactory factory = AdminDialogFactory.getInstance();

	dialog = factory.createDefaultAdministrationDialog(ChangePasswordFirstAction.ACTION_ID, this.userSession.getLocale());

	// Se sono specializzati i campi della request, aggiungere le
	//  zone your page...
	// Aggiunge la zona di texr per la password
	TextField passwordFld = new TextField("password");
	passwordFld.setMaxLength(20);
	passwordFld.setSize(20);
	passwordFld.setRequired(true);
	passwordFld.setPassword(true);
	dialog.addWidget(passwordFld);

	TextField confirmPasswordFld = new TextField("confirmPassword");
	confirmPasswordFld.setMaxLength(20);
	confirmPasswordFld.setSize(20);
	confirmPasswordFld.setRequired(true);
	confirmPasswordFld.setPassword(true);
	dialog.addWidget(confirmPasswordFld);

	// Hook for subclasses to add extra fields, such as the old password, before the buttons are
	// added.
	addField(dialog);

	factory.setButtonReply(
		dialog,
		"finish",
		"HtmlSubmitPassword",
		true,
		false);

	factory.setButtonReply(dialog, "close", "HtmlBack", true, false);

	// Aggiunge il bottone di clear dei campi
	Button button = new Button("clear", null, true);
	dialog.addWidget(button);

	this.modelObject = dialog;
}
	/**
	 * The default adds nothing, and check() passes by default as well.
	 */
	protected void addField(Dialog dialog) {
	    tracer.debug("Empty addField method called.");
	}
	/**
	 * Additional check on the dialog; subclasses may override it.
	 * @param dialog com.ibm.it.rome.common.model.Dialog
	 * @param pmo com.ibm.it.rome.common.model.PasswordModelObject
	 * @exception com.ibm.it.rome.common.CmnException The exception description.
	 */
    protected boolean check(Dialog dialog, PasswordModelObject pmo) throws CmnException {
        return true;
    }
	public void finalizeService() throws CmnException {
		tracer.entry("finalizeService");

		final Dialog dialog = (Dialog) this.modelObject;
		final ModelObject mo = ModelObject.getModel(this.userSession);

		// The subclass check runs first; if it fails, its own messages remain and the match check
		// is skipped.
		if (!check(dialog, (PasswordModelObject) mo)) {
			this.modelObject = dialog;

			tracer.exit("finalizeService");
			return;
		}

		final TextField passwordFld = (TextField) dialog.getWidget("password");
		final TextField confirmPasswordFld = (TextField) dialog.getWidget("confirmPassword");
		final String password = passwordFld.getValue();
		final String confirmPassword = confirmPasswordFld.getValue();

		// Finalization only marks errors. Saving is done in ChangePasswordSecondAction.
		if (!validatePassword(password, confirmPassword)) {
			passwordFld.setError(true);
			confirmPasswordFld.setError(true);
			dialog.setError(true);

			dialog.clearMessages();
			dialog.addMessage (getWarningMessage());
			
			this.modelObject = dialog;
			tracer.exit("finalizeService");
			return;
		}

		tracer.exit("finalizeService");
	}
	/**
	 * Returns the message for the last password input error.
	 * @return com.ibm.it.rome.slm.message.SlmMessage
	 */
    protected final SlmMessage getWarningMessage() {
        SlmMessage msg = null;

        // Every case, including the default, returns a message, so the caller never receives null.
        switch (passwordInputErrorType) {
            case PASSWORD_AND_CONFIRM_PASSWORD_DO_NOT_MATCH_ERROR:
                msg = new SlmMessage("CODWI8904E", null, null, null);
                break;

            case PASSWORD_CONTAINS_BLANK_CHARS_ERROR:
                msg = new SlmMessage("CODWI8905E", null, null, null);
                break;

            default:
                msg = new SlmMessage("CODWI8904E", null, null, null);
                break;
        }

        return msg;
    }
	/**
	 * Checks that the two passwords match and contain no blanks.
	 * @param password java.lang.String
	 * @param confirmPassword java.lang.String
	 * @return boolean
	 */
	protected final boolean validatePassword(String password, String confirmPassword) {
		// The match check comes before the blank check. For example, "a b" against "a b" gives the
		// blank error, while "ab" against "ac" gives the mismatch error. A null password throws
		// NullPointerException.
		boolean validation = true;

		if (!password.equals(confirmPassword)) {
			validation = false;
			passwordInputErrorType = PASSWORD_AND_CONFIRM_PASSWORD_DO_NOT_MATCH_ERROR;
		} else if (password.indexOf(" ") >= 0) {
			validation = false;
			passwordInputErrorType = PASSWORD_CONTAINS_BLANK_CHARS_ERROR;
		}

		return validation;
	}
    protected void setFormAction(
        UserSession userSession,
        Dialog dialog) {

        // Points the form at the session's secure submit URL, so that passwords are not posted to
        // the ordinary action URL.
        dialog.setDialogProperty("FormAction",
            (String)userSession.getAttribute("SecureFormAction"));
    }
}
