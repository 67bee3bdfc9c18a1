package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.CustomField;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;
import com.ibm.it.rome.slm.admin.model.ModelObjectCustomFields;
import com.ibm.it.rome.slm.admin.model.XmlCustomFieldsFactory;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.List;

/**
 * ShowCustomFieldsFirstAction.java
 * 
 * This class shows the first dialog panel associated with CustomFields GUI objects;
 * different implementations are determined by the concrete setValues method.
 */
public abstract class ShowCustomFieldsFirstAction extends DialogAction implements StorableAction {
	
	/* Private constants */
	private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";
	private static final String ACTION_ID = "ad_s_c_f_01";
/**
 * ShowCustomFieldsFirstAction constructor.
 * @param actionId java.lang.String
 * @param argumentNames java.lang.String[]
 */
public  ShowCustomFieldsFirstAction(String actionId, String[] argumentNames) {
  super(actionId, argumentNames);
}

public void execute() throws CmnException {
	  
  UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
	  
  SlmMessage message = null;

  /* Retrieve the model object. */
  ModelObjectCustomFields modelObject =
    (ModelObjectCustomFields)ModelObject.getModel(userSession);

  /* Retrieve the custom fields associated with customer for the corrisponding */
  /* model object  */
  long customerId = UserProfile.getInstance(userSession).getCustomerId();
  // Each field is refreshed from the model object before being wrapped in the factory, so the
  // wizard pages start from the current values.
  List selectedCustomFields = XmlCustomFieldsFactory.getInstance().getCustomFieldsSel(
    customerId, modelObject.getPersistentCustomClass());

  /* Update the custom fields from the model object */
  for(int z = 0; z < selectedCustomFields.size(); z++)
    ((CustomField) selectedCustomFields.get(z)).update(modelObject);

  /* Create and store into user session memento the factory */
  CustomFieldDialogFactory customFieldDialogFactory
    = new CustomFieldDialogFactory(selectedCustomFields);
  // The Next, Prev and Last actions all read the factory back under this key, so it must be stored
  // before any of them runs and the key must match theirs exactly.
  memento.putObjectParameter(
    "CUSTOM_FIELDS_DIALOG_FACTORY_ID",
    customFieldDialogFactory);
  
  // Get dialog object.
  Dialog dialog = (Dialog)memento.getModelObject();

  // setValues fills the dialog held by the memento, but that dialog is replaced on the next line,
  // so the subclass only affects what it writes through other references such as the model object.
  setValues(dialog, modelObject);
  
  // From here on the page shown is the first dialog produced by the factory, not the memento
  // dialog.
  dialog = customFieldDialogFactory.nextDialog();
	  
  /* Button to cancel */
  Button cancel = new Button("cancel", "HtmlHome", true);
  /* Button to reset intial value of form fields */
  Button clear = new Button("clear", null ,true);
  /* Button to show previous dialog */
  Button back = new Button("back", "HtmlBack", true);
  /* Button to confirm creation fo the object */
  Button ok = new Button("ok", "SC_03", true);
  /* Button to show next dialog */
  Button next = new Button("next", "SC_01", true);

  /* If the current dialog is the last of the sequence disable the next button */
  if(!customFieldDialogFactory.hasNextDialog())
    next.setEnabled(false);

  /* If the current dialog is the first of the sequence disable the back button */
  if(!customFieldDialogFactory.hasPrevDialog())
    back.setEnabled(false);

  /* If the selected CustomFields List is empty show a warning message */
  /* and disable the finish button */
  if(customFieldDialogFactory.getCustomFields().size() == 0)
  {
    // With no custom fields there is nothing to confirm, so OK is disabled; Back is forced on so
    // the user can still leave the wizard.
    message = new SlmMessage("CODWI8906W", null, null, null);
    dialog.addMessage(message);
    ok.setEnabled(false);
    back.setEnabled(true);
  }
	  
  // Widgets are added in the order back, ok, cancel, clear, next; the Next and Prev actions keep
  // the same order.
  dialog.addWidget(back);
  dialog.addWidget(ok);
  dialog.addWidget(cancel);
  dialog.addWidget(clear);
  dialog.addWidget(next);

  // The first factory dialog becomes the page to render, not the memento dialog.
  this.modelObject = dialog;
	    
}
/**
 * Sets the values of the given dialog from the model object.
 * @param dialog com.ibm.it.rome.common.model.Dialog
 */
protected abstract void setValues( 
  Dialog dialog, ModelObjectCustomFields modelObject) throws CmnException;
}
