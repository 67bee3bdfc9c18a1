package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.CustomField;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;
import com.ibm.it.rome.slm.admin.model.ModelObjectCustomFields;

import java.util.List;

/**
 * Class ShowCustomFieldsLastAction
 *
 * Class responsible for showing the last dialog panels associated with
 * CustomFields GUI objects and then saving the model object.
 */
public class ShowCustomFieldsLastAction extends DialogAction implements StorableAction {
  /* Private constants */
	private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_s_c_f_02";

public ShowCustomFieldsLastAction() {
  super(ACTION_ID, Action.WILD_CARD);
}

public void execute() throws CmnException {
	
  /* Retrieve the model object. */
  ModelObjectCustomFields modelObject =
    (ModelObjectCustomFields)ModelObject.getModel(userSession);

  /* Now get the custom dialogs factory */
  UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
  // This factory exists only if ShowCustomFieldsFirstAction ran earlier in this session; otherwise
  // the cast gets no object to work on.
  CustomFieldDialogFactory customFieldDialogFactory = (CustomFieldDialogFactory)
    memento.getObjectParameter(
    "CUSTOM_FIELDS_DIALOG_FACTORY_ID");
  
  /* Now I use store for the last panel of the Wizard */ 
  List selectedCustomFields = customFieldDialogFactory.getCustomFields();
  // Every selected field writes its value into the model object before the single save call, so
  // all wizard pages are saved together.
  for( int z = 0; z < selectedCustomFields.size(); z++ )
    ((CustomField) selectedCustomFields.get(z)).store(modelObject);
  
  modelObject.save();

  /* Build up next dialog to show */
  Dialog dialog = new Dialog(ACTION_ID);

  /* Add message to next dialog to show */
  dialog.addMessage(modelObject.getMessage());

  /* Only a button to close. */
  Button close = new Button("close", "HtmlHome", true);
  dialog.addWidget(close);

  // Back is offered only when nothing was committed and no warning code is set, so the user can go
  // back and correct the input.
  if ((modelObject.isTransactionExecuted() == false) && (modelObject.getWarningCode() == 0))
  {
    /* If the transaction is not executed, add a back button. */
  Button back = new Button("back", "HtmlBack", true);
  dialog.addWidget(back);
  }
    
  // The result dialog becomes the page to render; it carries only the save message and these
  // buttons.
  this.modelObject = dialog;
	    
}
}
