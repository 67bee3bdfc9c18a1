/*
 * Searches unknown components matching the vendor, platform, name and charge filters. It clears
 * earlier error and info messages, runs the component search model with the session's query
 * parameters, and puts the resulting table in place of the old one. The next and viewAgents
 * buttons are enabled only when rows are found; otherwise an error message is added. The finish
 * action re-runs this same model with restored filters, and the deployment action reads the rows
 * selected in it.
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
            
public class ResUnkCompsSearchComponentsAction extends DialogAction
                                               
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
   
   public static final String ACTION_ID = "ad_r_u_c_sea_c";       
   
   
   public ResUnkCompsSearchComponentsAction()
   {
      // The second name list repeats the first without SelectionTable, so only the four filter
      // widgets remain.
      super(ACTION_ID, new String[] {"vendors",
                                     "productPlatform",
                                     "componentName",
                                     "useBasedCharge",
                                     "SelectionTable"
      },
      
      new String[]{"vendors",
                  "productPlatform",
                  "componentName",
                  "useBasedCharge"

      });
   }

   /**
    * Searches the unknown components matching the filters
    * 
    */
   protected void execute() throws CmnException
   {
      Dialog dialog = getPreviousDialog();
      
      // Clearing these messages first stops an earlier error, or an info message added after a
      // save, from showing next to the new results.
      dialog.clearMessages(new String[] {"CODWI8700E", "CODWI9952I"});
      AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);      
      // The deployment dialog selects this same model later to read which components the user
      // picked here.
      manager.selectModel("ResUnknCompsSearchComps");
      
      // ---------------------------------------------------------------------------------------
      // Creating the query parameters      
      // ---------------------------------------------------------------------------------------
      QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
      SelectionTable table = (SelectionTable) manager.createModel(queryParameterMap);
      // set current title
      table.setTitle("filteredUnknownComponents", null);
      
      // The old table is removed before the new one is added, so one SelectionTable remains.
      dialog.removeWidget("SelectionTable");
      dialog.addWidget(table);
      
      // Both the next and viewAgents buttons depend on having rows. An empty table turns both off
      // and shows an error message.
      if (table.isEmpty())
      {
         // no components found
         dialog.addMessage(new SlmMessage("CODWI8700E", null));
         dialog.getWidget("next").setEnabled(false);
         dialog.getWidget("viewAgents").setEnabled(false);
      }
      else
      {
         dialog.getWidget("next").setEnabled(true);
         dialog.getWidget("viewAgents").setEnabled(true);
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
