package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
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
 * Saves the custom field values collected across the pages and shows the result.
 */
public class ShowCustomFieldsLastAction extends DialogAction implements StorableAction {

//STATIC PROPERTIES
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  private static final String ACTION_ID = "ad_s_c_f_02";

//CONSTRUCTORS
  public ShowCustomFieldsLastAction() {
    // Accepts any arguments, since the page widgets vary with each customer's fields.
    super(ACTION_ID, WILD_CARD);
  }

  public void execute() throws CmnException {

    ModelObjectCustomFields theModel = (ModelObjectCustomFields)ModelObject.getModel(this.userSession);

    //Recupero la lista di CustomField precedentemente creata
    UserSessionMemento theMemento = UserSessionMemento.getMemento(userSession);
    // Depends on the factory stored by ShowCustomFieldsFirstAction. Without that step it is null
    // and this action throws.
    CustomFieldDialogFactory theDialogFactory = (CustomFieldDialogFactory)theMemento.getObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID");
    List theCustomFields = theDialogFactory.getCustomFields();
                
    //Memorizzo i dati nella classe di persistenza associata al CustomField
    for (int i = 0; i < theCustomFields.size(); i++) {
      CustomField theCustomField = (CustomField)theCustomFields.get(i);
      // Every field writes its value into the model before the single save below.
      theCustomField.store(theModel);
    }

    //Salvo l'oggetto di business in base al modello associato
    theModel.save();
                
    //creo un dialog identificandolo come lo stesso action id
    Dialog theDialog = new Dialog(ACTION_ID);
	theDialog.addMessage(theModel.getMessage());
    //Genero ed aggiungo i comandi

    //Chiudi
    Button nextBtn = new Button("close", "HtmlHome", true);
    // Close is always offered.
    theDialog.addWidget(nextBtn);

    //Indietro
    if (!theModel.isTransactionExecuted())
      if (theModel.getWarningCode() == 0) {
        // Back is offered only when the save failed without a warning code, so the user can
        // correct the input and try again.
        Button backBtn = new Button("back", "HtmlBack", true);
        theDialog.addWidget(backBtn);
      }

    this.modelObject = theDialog;
  }

}
