/*
 * Searches complex products by vendor, product filters, platform and product name. It clears the
 * earlier error message, runs the product search model with the session's query parameters,
 * records the component search as task history, and swaps the new table into the dialog. The next
 * button is enabled only when the table has rows; an empty result adds an error message instead.
 * The deployment dialog later reads the product search from the task history.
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

public class ResUnkCompsSearchProductsAction extends DialogAction
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
   
   /**
    * Action id
    */
   public static final String ACTION_ID = "ad_r_u_c_sea_p";       
   
   
   public ResUnkCompsSearchProductsAction()
   {
      // The second name list is the first without SelectionTable, leaving only the four filter
      // widgets.
      super(ACTION_ID, new String[] {"vendors",
                                     "complexProductsFilters",  
                                     "productPlatform",
                                     "productName",
                                     "SelectionTable"
                                     },
     
      new String[]{"vendors",
                   "complexProductsFilters",  
                   "productPlatform",
                   "productName"

      });   
   }
   
   /**
    * Searches the complex products matching the filters
    * 
    */
   protected void execute() throws CmnException
   {
      Dialog dialog = getPreviousDialog();
      // Only the error message is cleared. An empty search adds it again below.
      dialog.clearMessages(new String[]{"CODWI8700E"});
 
      // ---------------------------------------------------------------------------------------
      // Creating the report/model  
      // ---------------------------------------------------------------------------------------
      AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);      
      manager.selectModel("ResUnknCompsSearchProds");
      
      // ---------------------------------------------------------------------------------------
      // Creating the query parameters.      
      // ---------------------------------------------------------------------------------------
      QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
      // The query map is filled before this call. The new table is built from the product search
      // model selected just above.
      SelectionTable table = (SelectionTable) manager.createModel(queryParameterMap);
      table.setTitle("filteredComplexProducts", null);      // set current title
   
      // Only the component search is recorded here. The deployment dialog later records both
      // searches.
      manager.createTaskHistory(new String[] {"ResUnknCompsSearchComps"}, userSession);

      // The old SelectionTable is removed before the new one is added, so the dialog keeps a
      // single table.
      dialog.removeWidget("SelectionTable");
      dialog.addWidget(table);
      // Only next depends on the result: an empty table disables it and shows an error message,
      // and any row enables it.
      if (table.isEmpty())
      {
         // no products found
         dialog.addMessage(new SlmMessage("CODWI8700E", null));
         dialog.getWidget("next").setEnabled(false);
      }
      else
      {
         dialog.getWidget("next").setEnabled(true);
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
