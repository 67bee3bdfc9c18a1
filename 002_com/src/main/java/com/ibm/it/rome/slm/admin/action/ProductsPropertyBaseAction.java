package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.ProductPropertyActionData;
import com.ibm.it.rome.slm.admin.bulkactions.SetEntitlementAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.MessageData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.RootResult;

/**
 * This class applies EntitleProduct properties to selected products  
 *  
 */
public abstract class ProductsPropertyBaseAction extends DialogAction {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  static final int PROPERTY_STATUS_COL_ID = 2;

  
  public static final String ACTION_ID = "ad_p_p_b"; 

  /** 
   * Sets the property data to set into the map
   */
  public abstract void setPropertyData();
  
  /**
   * ProductsPropertyBaseAction constructor.
   */
  protected ProductsPropertyBaseAction(String actionId) {
    super(actionId, new String[] {"SelectionTable"}, new String[] {"SelectionTable"});
  }

  /** 
   * Executes the finalization of the action
   * @see com.ibm.it.rome.common.action.GenericAction#execute()
   */
  protected void execute() throws CmnException {

    // get the previous dialog
    Dialog dialog = getPreviousDialog();
    //array of strings used for filtering messages to be loaded into the dialog
    final String[] ids = new String[]{"CODWI8700E", "CODWI7965E", "CODWI9930I"}; 
    
    //set the property data into the map 
    setPropertyData();  
    // setPropertyData runs first, so the session's ProductPropertyActionData holds the enabled
    // flag before SetEntitlementAction reads it below.
    dialog.clearMessages(ids);
    
    // get list of selected ids
    long[] productIds = getProductIds();
    // get the ActionContext	
    OperationContext context = (OperationContext) userSession.getAttribute("operationContext");
    // The operationContext attribute must exist and its value must be numeric, or a
    // NullPointerException or NumberFormatException is raised.
    long contextId = Long.parseLong(context.getValue());
    // execute the report
    RootResult rootResult = new SetEntitlementAction(contextId, ((ProductPropertyActionData)userSession.getAttribute("PROPERTY_KEY"))).execute(productIds);
    
    // get the model manager
    AdminModelManager modelMgr = (AdminModelManager) AdminModelManager.getManager(userSession);
    // get the table model
    SelectionTable model = (SelectionTable) modelMgr.createModel(getQueryParameterMap(userSession));
    // apply multiple selection
    model.applyMultipleSelection();
    // set the title
    model.setTitle("filteredProducts", null);
    // remove the SelectionTable from the dialog
    dialog.removeWidget("SelectionTable");
    // add SelectionTable to the dialog
    dialog.addWidget(model);
    
    // add info/warning message
    SlmMessage slmMessage;
    // Each child result holds a MessageData whose first text parameter is a product that failed.
    // Those names are joined with ", ", for example "A, B".
    if(rootResult.getChildListSize() > 0) {
      // child level 1 messages are warnings with the list of unsuccessful products
      StringBuffer buffer = new StringBuffer();
      for(int i=0; i < rootResult.getChildListSize(); i++) {
		    if(i > 0) buffer.append(", ");
		    buffer.append(((MessageData)rootResult.getChildAt(i).getEntityData()).getMessage().getTextParameters()[0]);
      }
      slmMessage = new SlmMessage("CODIF9300W", new Object[] {buffer.toString()});
    } else {
      // all ok info
      slmMessage = new SlmMessage("CODWI9930I", null);
    }
    // add message to the dialog
    dialog.addMessage(slmMessage);
    // return the dialog to this action to redirect current dialog to Ok screen
    modelObject = dialog;
  }
  
  private long[] getProductIds() throws CmnException {
    AbstractModelManager mgr = AbstractModelManager.getManager(userSession);
    // getSelectedEntities is called once per element plus once for the length. This assumes it
    // returns the same array each time.
    int length = mgr.getSelectedEntities().length;
    long[] productIds = new long[length];
    for(int i = 0; i < length; i++) productIds[i] = mgr.getSelectedEntities()[i].getId();
    return productIds;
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
