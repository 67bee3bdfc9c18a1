package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;

/**
 * ShowNextCustomFieldsAction.java
 *
 * Class responsible for showing next dialog panels associated with
 * CustomFields GUI objects.
 */
public class ShowNextCustomFieldsAction extends DialogAction implements StorableAction {
  /* Private constants */
	private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";
  public static final String ACTION_ID = "ad_s_c_f_n_s";

public ShowNextCustomFieldsAction() {
  super(ACTION_ID, Action.WILD_CARD);
}

public void execute() throws CmnException
{
  /* Get the dialog factory and the next dialog */
  UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
  CustomFieldDialogFactory customFieldDialogFactory
    = (CustomFieldDialogFactory) memento.getObjectParameter(
    "CUSTOM_FIELDS_DIALOG_FACTORY_ID");
  // nextDialog moves the shared factory cursor, so hasNext and hasPrev below describe the page
  // being shown.
  Dialog nextDialog = customFieldDialogFactory.nextDialog();

  /* Button to cancel */
  Button cancel = new Button("cancel", "HtmlHome", true);
  /* Button to reset intial value of form fields */
  Button clear = new Button("clear", null ,true);
  /* Button to show previous dialog */
  Button back = new Button("back", "SC_02", true);
  /* Button to confirm creation fo the object */
  Button ok = new Button("ok", "SC_03" ,true);
  /* Button to show next dialog */
  Button next = new Button("next", "SC_01", true);

  /* If the current dialog is the last of the sequence disable the next button */
  if(!customFieldDialogFactory.hasNextDialog())
    next.setEnabled(false);

  /* If the current dialog is the first of the sequence disable the back button */
  if(!customFieldDialogFactory.hasPrevDialog())
    back.setEnabled(false);

  // Widgets are added in the same order as on the first page, so the button layout stays the same
  // on every page.
  nextDialog.addWidget(back);
  nextDialog.addWidget(ok);
  nextDialog.addWidget(cancel);
  nextDialog.addWidget(clear);
  nextDialog.addWidget(next);

  modelObject = nextDialog;
  // The task assistant reference is copied from the page being left, so the whole wizard keeps one
  // reference.
  nextDialog.setTaskAssistantReference(getPreviousDialog().getTaskAssistantReference());
}
/**
 * Does nothing; the task assistant reference is taken from the previous dialog in execute.
 * @param dialog com.ibm.it.rome.common.model.Dialog
 */
protected void setTaskAssistantReference(Dialog dialog) {

}
}
