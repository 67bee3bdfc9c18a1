package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;

/**
 * ShowPrevCustomFieldsAction.java
 * 
 * Class responsible for showing previous dialog panels associated with
 * CustomFields GUI objects.
 */
public class ShowPrevCustomFieldsAction extends DialogAction implements StorableAction {
  /* Private constants */
	private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_s_c_f_p_s";

public ShowPrevCustomFieldsAction() {
  super(ACTION_ID, Action.WILD_CARD);
}

public void execute() throws CmnException {

  /* Get the dialog factory and the previous dialog */
  UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
  CustomFieldDialogFactory customFieldDialogFactory
    = (CustomFieldDialogFactory) memento.getObjectParameter(
    "CUSTOM_FIELDS_DIALOG_FACTORY_ID");
  // prevDialog moves the same shared cursor that Next uses, so stepping back and forth stays in
  // step.
  Dialog prevDialog = customFieldDialogFactory.prevDialog();
  modelObject = prevDialog;
  // The task assistant reference is carried over from the current page, because the override below
  // does nothing.
  prevDialog.setTaskAssistantReference(getPreviousDialog().getTaskAssistantReference());
}
/**
 * Does nothing; the task assistant reference is taken from the previous dialog in execute.
 * @param dialog com.ibm.it.rome.common.model.Dialog
 */
protected void setTaskAssistantReference(Dialog dialog) {

}
}
