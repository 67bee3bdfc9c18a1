/*
 * Handles the apply step of the unknown-component deployment. It stores the deployment description
 * taken from the current table through the inherited setDeploymentDescription and
 * saveDeploymentDescription. It then rebuilds the table from the deployment model so the saved
 * state is shown, enables apply and finish only if the table has rows, and adds the success
 * message when one is available.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

public class ResUnkCompsDeploymentApplyAction extends CProductsDeploymentSubmitAction
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
   
   /**
    * This is the action's logical name
    */    
   protected static final String ACTION_ID = "ad_r_u_c_a";
   
   
   /**
    * Default constructor. 
    * 
    */
   public ResUnkCompsDeploymentApplyAction()
   {
      // The second name list passed to the submit base class is a subset of the first: it keeps
      // only complexProduct and SelectionTable.
      super(ACTION_ID, new String[] {"complexProduct", 
                                     "division",
                                     "productPlatform",
                                     "agentName",
                                     "installedComponentsFilter",
                                     "SelectionTable",
                    },                                 
                                 
                                     
      new String[] { "complexProduct",   
                     "SelectionTable" 
      });
      
   }

   /**
    * Executes this action
    * 
    */
   protected void execute() throws CmnException
   {
      // The previous dialog must contain the SelectionTable, apply and finish widgets, because
      // each is fetched and used below without a null check.
      Dialog dialog = getPreviousDialog();
      
      // save the deployment description of the previous dialog
      setDeploymentDescription((SelectionTable) dialog.getWidget("SelectionTable") );
      saveDeploymentDescription();                  
      
      AbstractModelManager manager = AbstractModelManager.getManager(userSession);
      // Selecting the deployment model makes createModel re-query the deployments after the save.
      manager.selectModel("ResUnknCompsUnknownDeployment");
      
      // The old table is removed before the new one is added, so the dialog keeps exactly one
      // widget named SelectionTable.
      dialog.removeWidget("SelectionTable");
      SelectionTable table = (SelectionTable) manager.createModel();
      
      dialog.addWidget(table);
      
      // An empty result disables both submit buttons, since there is nothing to apply or finish.
      if (table.isEmpty())
      {
         dialog.getWidget("apply").setEnabled(false);
         dialog.getWidget("finish").setEnabled(false);                  
      }
      else
      {
         dialog.getWidget("apply").setEnabled(true);
         dialog.getWidget("finish").setEnabled(true);                  
      }
         
      // create a Message and manage it into the dialog
      SlmMessage message = getSuccessfulMessage();
      // getSuccessfulMessage can return null, in which case no message is added.
      if (message != null)
      {
         dialog.addMessage(message);
      }
      
      modelObject = dialog;
   }
}
