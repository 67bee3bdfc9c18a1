package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;

/**
 * Mostra il dialog successivo dei campi custom fornito
 * dal CustomFieldDialogFactory.
 */
public class ShowNextCustomFieldsAction extends DialogAction implements StorableAction {

//STATIC PROPERTIES
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  public static final String ACTION_ID = "ad_s_c_f_n_s";



//CONSTRUCTORS
	public ShowNextCustomFieldsAction() {
		super(ACTION_ID, WILD_CARD);
	}




//METHODS
	public void execute() throws CmnException {

		// Recupero il CustomFieldDialogFactory ed aggiorno lo stato corrente
		UserSessionMemento theMemento = UserSessionMemento.getMemento(userSession);
		// Needs the factory that ShowCustomFieldsFirstAction stored in the memento.
		CustomFieldDialogFactory theDialogFactory = (CustomFieldDialogFactory)theMemento.getObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID");

		// Recupero il dialog successivo
		Dialog theDialog = theDialogFactory.nextDialog();

		// Genero ed aggiungo i comandi comuni per la gestione del dialog
		Button canBtn = new Button("cancel", "HtmlHome", true);
		Button clearBtn = new Button("clear", null, true);
		Button nextBtn = new Button("next", "SC_01", true);
		Button backBtn = new Button("back", "SC_02", true);

		// Comando OK
		Button applyBtn = new Button("ok", "SC_03", true);

		// Gestione delle abilitazioni in funzione della quantita' di dialog
		if (!theDialogFactory.hasNextDialog())
			nextBtn.setEnabled(false);
		// The button states show where the factory stands after the move.
		if (!theDialogFactory.hasPrevDialog())
			backBtn.setEnabled(false);

		// I comandi sono aggiunti in coda
		theDialog.addWidget(backBtn);
		theDialog.addWidget(applyBtn);
		theDialog.addWidget(canBtn);
		theDialog.addWidget(clearBtn);
		theDialog.addWidget(nextBtn);

		this.modelObject = theDialog;

		// Carries the task assistant reference over from the dialog being left, so the help
		// context stays the same across pages.
		theDialog.setTaskAssistantReference(getPreviousDialog().getTaskAssistantReference());
	}



/**
 * Does nothing: the task assistant reference is taken from the previous dialog in execute().
 * @param dialog The dialog.
 */
	protected void setTaskAssistantReference(Dialog dialog) {
	}
}
