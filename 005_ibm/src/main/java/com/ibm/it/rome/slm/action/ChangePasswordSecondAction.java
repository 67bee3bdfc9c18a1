package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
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
 * Second step: it saves the password entered in the previous dialog and shows either success or
 * the error.
 */
public class ChangePasswordSecondAction extends DialogAction implements StorableAction {
	private final static String COPYRIGHT =
		"(C) Copyright Acme Software 2001-2002. All rights reserved.";

	private final static String ACTION_ID = "cmn_pswd_02";

	/**
	 * PasswordModel constructor.
	 */
	public ChangePasswordSecondAction() {
		super(ACTION_ID, new String[] { "password", "confirmPassword"});
	}

	/**
	 * Costruttore usato dalle sottoclassi per estendere i parametri
	 * della action in caso di utilizzo di campi aggiuntivi nel dialog.
	 * @param actionId java.lang.String
	 * @param params java.lang.String []
	 */
	public ChangePasswordSecondAction(String actionId, String[] params) {
		super(actionId, params);
	}
	/**
	 * Esegue la action.
	 * @exception CmnException
	 */
	public void execute() throws CmnException {
		Dialog dialog;
		final AbstractDialogFactory factory = AdminDialogFactory.getInstance();

		dialog = factory.createDefaultAdministrationDialog(ChangePasswordSecondAction.
			ACTION_ID, this.userSession.getLocale());
		factory.setButtonReply(
			dialog,
			"close",
			"HtmlExtendedBack",
			true,
			false);
		Button close = (Button)dialog.getWidget("close");    
	    // The close button goes back two steps, which skips the entry form and returns to the page
	    // before it.
	    close.setProperty("BackwardSteps", "2");
		final PasswordModelObject model =  
			(PasswordModelObject) ModelObject.getModel(this.userSession);

		// Resetta lo stato del modello
		model.resetStatus();

		// Recupera il dialog da cui e' stata richiamata questa action
		final Dialog previousDialog = getPreviousDialog();

		// Toglie tutti i campi messages dal form precedente: in questo modo passa
		//  i campi validi valorizzati...
		previousDialog.clearMessages();

		final TextField passwordFld = (TextField) previousDialog.getWidget("password");
		final TextField confirmPasswordFld =
			(TextField) previousDialog.getWidget("confirmPassword");
		final String password = passwordFld.getValue();
		final String confirmPassword = confirmPasswordFld.getValue();
		model.setPassword(passwordFld.getValue());

		model.save();

		// Controlla il risultato dell'esecuzione
		if (model.isTransactionExecuted()) {
			tracer.trace("Transaction with database or update of XML file succesfully executed.");
			dialog.addMessage(new SlmMessage("CODWI9901I", null));
		} else {
			// Only for CODIF1104E is the entry form shown again with the password fields marked as
			// wrong. Other failures show the message on this dialog instead.
			if (model.getMessage().getTMSID().equals("CODIF1104E"))
			{
				previousDialog.getWidget("password").setError(true);
				previousDialog.getWidget("confirmPassword").setError(true);
				dialog = previousDialog;
				dialog.setError(true);
			}

			tracer.trace("Transaction with database or update of XML file failed.");
			dialog.addMessage(model.getMessage());
		}
		this.modelObject = dialog;
	}
}
