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
 * Base for the first step of the custom field editor. It prepares the paged dialog factory and
 * leaves filling the stored dialog to setValues in subclasses.
 */
public abstract class ShowCustomFieldsFirstAction extends DialogAction implements StorableAction {
                                                                                                                                        
                                                                                                                                        
//STATIC PROPERTIES
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  static final String ACTION_ID = "ad_s_c_f_01";
 
 
//CONSTRUCTORS
    public ShowCustomFieldsFirstAction(String actionName, String[] args)
 {
    // Subclasses pass their own action name and arguments. The ACTION_ID constant is not used
    // here.
    super(actionName, args);
  }
                                                                                                                                        
                                                                                                                                        
 
 
//METHODS
    public void execute() throws CmnException {
    //Prendo il riferimento al memento della sessione
    UserSessionMemento theMemento = UserSessionMemento.getMemento(userSession);
                                                                                                                                        
    //Creo un oggetto di tipo Dialog che dovrà essere valorizzato
    //e successivamente immesso in nel channel
    Dialog theDialog = null;
                                                                                                                                        
    //Recupero l'oggetto di business logic sul quale si eseguiranno le
    //operazioni
    ModelObjectCustomFields theModel = (ModelObjectCustomFields)
                                        ModelObject.getModel(userSession);
                                                                                                                                        
    //recupero il customerId partendo dal profilo utente
    UserProfile theProfile = UserProfile.getInstance(this.userSession);
    // The custom field list depends on the customer of the logged-in user.
    long theCustomerId =  theProfile.getCustomerId();
                                                                                                                                        
    //Recupero la lista di CustomField da utilizzare a partire dalla sua
    //classe di persistenza e dal riferimento del cliente
    XmlCustomFieldsFactory theFactory = XmlCustomFieldsFactory.getInstance();
    // Fields are chosen by customer and by the persistence class of the model kept in the session.
    List theCustomFields = theFactory.getCustomFieldsSel(theCustomerId,
                                           theModel.getPersistentCustomClass());
                                                                                                                                        
      //Aggiorno ogni CustomField a partire dal modello
      for (int i = 0; i < theCustomFields.size(); i++)
      {
        CustomField theCustomField = (CustomField)theCustomFields.get(i);
        // Each field takes its current value from the model before any page is built.
        theCustomField.update(theModel);
      }
                                                                                                                                        
      //Memorizzo nel memento lo stato correte del CustomFieldDialogFactory
      CustomFieldDialogFactory theDialogFactory = new
                       CustomFieldDialogFactory(theCustomFields);
      // The factory is stored in the memento under this key. The next, previous and last actions
      // read it back from there, so the key must match.
      theMemento.putObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID",
                                    theDialogFactory);
                                                                                                                                        
      //Chiamo la funzione per assegnare i valori alla dialog
      setValues((Dialog)theMemento.getModelObject(), theModel);
                                                                                                                                        
      //Creo il primo dialog secondo lo stato del CustomFieldDialogFactory
      theDialog = theDialogFactory.nextDialog();
                                                                                                                                        
      //Genero ed aggiungo i comandi comuni per la gestione del dialog
      Button canBtn = new Button("cancel", "HtmlHome",
                                 true);
      Button clearBtn = new Button("clear", null, true);
      Button backBtn = new Button("back", "HtmlBack",
                                  true);
      Button applyBtn = new Button("ok", "SC_03",
                                   true);
      Button nextBtn = new Button("next",
                                  "SC_01",
                                  true);
                                                                                                                                        
      //Gestione delle abilitazioni e dei messaggi in funzione della quantita'
      //di dialog
      if (!theDialogFactory.hasNextDialog())
        nextBtn.setEnabled(false);
      // Paging buttons are turned off at the ends of the page range.
      if (!theDialogFactory.hasPrevDialog())
        backBtn.setEnabled(false);
      // With no custom fields, ok is disabled and back is forced on, so the user can still leave.
      if (theDialogFactory.getCustomFields().size() == 0)
      {
        theDialog.addMessage(new SlmMessage("CODWI8906W", null));
        applyBtn.setEnabled(false);
        backBtn.setEnabled(true);
      }
                                                                                                                                        
      //i comandi sono aggiunti in coda
      theDialog.addWidget(backBtn);
      // Buttons are added after the page widgets, in a fixed order.
      theDialog.addWidget(applyBtn);
      theDialog.addWidget(canBtn);
      theDialog.addWidget(clearBtn);
      theDialog.addWidget(nextBtn);
                                                                                                                                        
      this.modelObject = theDialog;
  }
 
    protected abstract void setValues(Dialog memento, ModelObjectCustomFields model) throws CmnException;
}
