package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * The action gets filter criterias and executes a search to products and returns the dialog with products list
 * 
 */
public class ProductsPropertySearchAction extends DialogAction {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  	
  public static final String ACTION_ID = "ad_p_p_s";
  
  /**
   * Creates this action 
   */
  public ProductsPropertySearchAction() {
    super(
      ACTION_ID, 
      new String[] {
        //search parameters
        "componentTreeLevel",
        "productType",
        "vendors",
        "productPlatform",
      	"productName",
	    
      	"propertyStatus",
      	
        //products list
        "SelectionTable"
      },      
      new String[] {
        "componentTreeLevel",
        "productType",
        "vendors",
        "productPlatform",
      	"productName",

      	"propertyStatus"
      }
    );
  }

  /** 
   * Executes the finalization of the action
   * @see com.ibm.it.rome.common.action.GenericAction#execute()
   */
  protected void execute() throws CmnException {

    // get the previous dialog
    Dialog dialog = getPreviousDialog();
    //array of strings used for filtering messages to be loaded into the dialog
    final String[] ids = new String[]{"CODWI8700E", "CODWI9930I"}; 
    
    dialog.clearMessages(ids);
    // get the model manager
    AdminModelManager modelMgr = (AdminModelManager) AdminModelManager.getManager(userSession);
    // The target is reset to the current one so that createModel uses the view selected in
    // finalizeService.
    modelMgr.setTarget(modelMgr.getCurrentTarget());
    // get the table model
    SelectionTable model = (SelectionTable) modelMgr.createModel(getQueryParameterMap(userSession));
    // set the title
    model.setTitle("filteredProducts", null);
    // remove the SelectionTable from the dialog
    dialog.removeWidget("SelectionTable");
    // add SelectionTable to the dialog
    dialog.addWidget(model);
    // check if the model is empty
    if (model.isEmpty()) {
      // model is empty - the action is not successful
      // return a message to dialog to warn the user
      dialog.addMessage(new SlmMessage("CODWI8700E", null));
      // Enable and disable are turned on only when the search returned products, so an empty
      // result cannot be submitted.
      dialog.getWidget("enable").setEnabled(false);
      dialog.getWidget("disable").setEnabled(false);
      
    } else {
    	dialog.getWidget("enable").setEnabled(true);
        dialog.getWidget("disable").setEnabled(true);
    }
    // return the dialog to this action to redirect current dialog to Ok screen
    modelObject = dialog;

  }
  
  protected void setTaskAssistantReference(Dialog dialog) {
  }

  /**
   * @see com.ibm.it.rome.slm.action.DialogAction#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
   */
	public final void registerToFinalize(UserSessionMemento session) {
//  no cleanup method
	  
	}

}
