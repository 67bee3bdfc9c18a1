/*
 * Searches the agents linked to the selected unknown components. It clears the previous error
 * message, runs the agents-by-components model with the session's query parameters, records the
 * component search as task history, and replaces the dialog's Table widget with the result. An
 * empty result adds an error message but changes no buttons. The two empty overrides keep the
 * action out of the task assistant and out of finalization.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
            
public class ResUnkCompsSearchAgentsAction extends DialogAction
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
      
   /**
    * Action id, used for registring
    */
   public static final String ACTION_ID = "ad_r_u_c_sea_a";
   
   /**
    * Constructor
    */
   public ResUnkCompsSearchAgentsAction()
   {
      // A single name list is passed to the base action, naming the agent table and its division,
      // platform, name and charge filters.
      super(ACTION_ID, new String[] {"Table",
                                     "division",
                                     "agentPlatform",
                                     "agentName",
                                     "useBasedCharge"
                                     });
   }
   
   /**
    * Searches the agents of the selected components
    * 
    */
   protected void execute() throws CmnException
   {
      Dialog dialog = getPreviousDialog();
      
      // Only the error message is cleared. A new one is added below if the search again finds
      // nothing.
      dialog.clearMessages(new String[] {"CODWI8700E"});
      
      AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);      
      manager.selectModel("ResUnknCompsSearchAgentsByComps");

      // ---------------------------------------------------------------------------------------
      // Creating the query parameters.      
      // ---------------------------------------------------------------------------------------
      QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);      
        
      // The model comes back as a plain Table, unlike the SelectionTable used by the other
      // searches.
      Table table = (Table) manager.createModel(queryParameterMap);
      
      // set current title 
      table.setTitle("filteredAgents", null);
      
      // The task history records only the component search that led to this page.
      manager.createTaskHistory(new String [] {"ResUnknCompsSearchComps"}, userSession);
      // The old Table is removed before the new one is added, so the dialog holds one widget of
      // that name.
      dialog.removeWidget("Table");
      dialog.addWidget(table);
      // No button is toggled here, so the dialog's buttons keep their current state whether or not
      // agents are found.
      if (table.isEmpty())
      {
         // no agents found
         dialog.addMessage(new SlmMessage("CODWI8700E", null));
      }
      modelObject = dialog;
   }
   
   /**
    * @see com.ibm.it.rome.slm.action.DialogAction#setTaskAssistantReference(Dialog)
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
