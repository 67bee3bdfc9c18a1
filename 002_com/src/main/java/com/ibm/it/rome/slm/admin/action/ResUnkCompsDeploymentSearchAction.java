/*
 * Runs the deployment search from the deployment dialog. It queries the deployment model with the
 * session's query parameters, records the component and product searches as task history, and
 * swaps the new table in for the old one. When no row is found it adds an error message and
 * disables apply and finish; otherwise it enables both. The two empty overrides keep this action
 * out of the task assistant and out of finalization.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
            
public class ResUnkCompsDeploymentSearchAction extends DialogAction
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
                                           
   /**
    * Action id, used for registring
    */
   public static final String ACTION_ID = "ad_r_u_c_d_s";
      
   /**
    * Constructor
    */
   public ResUnkCompsDeploymentSearchAction()
   {
      // The second name list drops SelectionTable from the first and keeps only the four filter
      // widgets.
      super(ACTION_ID, new String[] { "complexProduct",
                                      "division",
                                      "productPlatform",
                                      "agentName",
                                      "SelectionTable"
                                      },

      new String[] {"complexProduct",
                    "division",
                    "productPlatform",
                    "agentName" 
      });

   }
   
   /**
    * Searches the unknown component deployments matching the filters
    * 
    */
   protected void execute() throws CmnException
   {
      Dialog dialog = getPreviousDialog();
      
      // Earlier error and info messages are cleared first, so they do not stay on screen or pile
      // up across repeated searches.
      dialog.clearMessages(new String[]{"CODWI8700E", "CODWI9952I"});
      AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);
      // The deployment model is the same one the dialog built empty at the start.
      manager.setTarget("ResUnknCompsUnknownDeployment");
      
      QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);      
      SelectionTable table = (SelectionTable) manager.createModel(queryParameterMap);      
      
      manager.createTaskHistory(new String[] {"ResUnknCompsSearchComps",
                                               "ResUnknCompsSearchProds"}, userSession);

      // The selection setting is applied to the new table before it enters the dialog.
      table.applyMultipleSelection();
      
      table.setTitle("complexProductComponentsDeployment", null);    
      // The widget is removed before the new one is added, so exactly one SelectionTable remains.
      dialog.removeWidget("SelectionTable");
      dialog.addWidget(table);
      
      // An empty result gets an error message and disables both submit buttons. Any result with
      // rows enables them.
      if (table.isEmpty())
      {
         dialog.addMessage(new SlmMessage("CODWI8700E", null));
         dialog.getWidget("apply").setEnabled(false);
         dialog.getWidget("finish").setEnabled(false);
      }
      else
      {
         dialog.getWidget("apply").setEnabled(true);
         dialog.getWidget("finish").setEnabled(true);
      }
      
      modelObject = dialog;
   }
   
   
   /**
    * Sets no task assistant reference for this action.
    *
    * @param dialog complete dialog.
    */
   protected void setTaskAssistantReference(Dialog dialog)
   {          
   }
   
   /**
    * This action is not registered for finalization.
    */
   public final void registerToFinalize(UserSessionMemento userSessionMemento)
   {
   }
}
