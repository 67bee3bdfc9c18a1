/*
 * Handles the finish step of the unknown-component deployment. Like apply, it first saves the
 * deployment description from the current table. It then reopens the stored dialog
 * "ad_r_u_c_sel_c" and reads back its vendor, platform, component-name and charge-checkbox
 * filters, along with the component chosen in the component search model. These values go into the
 * session's query parameter map, and the component search is re-run with them. The refreshed table
 * is added to that reopened dialog, which becomes the model object. The success message goes to
 * the deployment dialog fetched at the start.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

public class ResUnkCompsDeploymentFinishAction extends CProductsDeploymentSubmitAction
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
      
   /**
    * This is the action's logical name
    */    
   protected static final String ACTION_ID = "ad_r_u_c_f";
   
   
   /**
    * Default constructor. 
    * 
    */
   public ResUnkCompsDeploymentFinishAction()
   {
      super(ACTION_ID, new String[] { "complexProduct",
                                      "division",
                                      "productPlatform",
                                      "agentName",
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
      Dialog dialog = getPreviousDialog();
      
      // save the deployment description of the previous dialog
      setDeploymentDescription((SelectionTable) dialog.getWidget("SelectionTable") );
      saveDeploymentDescription();
      
      
      QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);

      //---------------------------------------------------------------------------------------
      // Retrieve old values.      
      //---------------------------------------------------------------------------------------
      Dialog fromDialog = getDialog("ad_r_u_c_sel_c", true);
      
      tracer.debug("starting retrieving first dialog values..");
      SelectionList vendorsList = (SelectionList) fromDialog.getWidget("vendors");
      SelectionList productPlatformList = (SelectionList) fromDialog.getWidget("productPlatform");
      CheckGroup detailCheckGroup = (CheckGroup)fromDialog.getWidget("useBasedCharge");

      AbstractModelManager manager = AbstractModelManager.getManager(userSession);
      // Selecting the component search model lets getSelectedEntities, further down, return the
      // component picked on that page.
      if (manager!=null)
      {
         manager.selectModel("ResUnknCompsSearchComps");
      }
      
      // vendors id's
      Long[] vendors = null;
      if(vendorsList!=null)
      {
         // getSelectedIds turns the chosen vendors into their ids.
         vendors = getSelectedIds(vendorsList);
      }
      
      // operating systems
      Object[] operatingSystemsArray = null;
      SelectionData[] operatingSystemsFilter = null;
      if(productPlatformList!=null)
      {
         operatingSystemsArray = productPlatformList.getSelectedValues();
         
         // The OS filter is copied only when "all" is not chosen. Each selected value must be a
         // SelectionData, otherwise arraycopy throws ArrayStoreException. A null filter means no
         // OS restriction.
         if (productPlatformList!=null && !productPlatformList.isAllSelected())
         {
            operatingSystemsFilter = new SelectionData[operatingSystemsArray.length];
            System.arraycopy(operatingSystemsArray, 0, operatingSystemsFilter, 0, operatingSystemsFilter.length);
         }
      }
      
      // component search
      TextField searchTextField = (TextField)fromDialog.getWidget("componentName");
      String searchString = searchTextField != null ? searchTextField.getValue() : null;
      
      // check Group
      Boolean isChargedComponents = null;
      if(detailCheckGroup!=null)
      {
         // The checkbox is looked up by name, so its position in the group may change. Its checked
         // state becomes the IS_CHARGE value.
         isChargedComponents = new Boolean(detailCheckGroup.isCheckBoxChecked(detailCheckGroup.getCheckBoxPosition(
                                      "showOnlyUseBasedChargeComponents")));
      }
      
      // selected component
      EntityData[] componentsSelected = manager!=null ? manager.getSelectedEntities() : null;
      // Only the first selected component is used. For example, with ids 42 and 57 selected,
      // COMPONENT_ID becomes 42.
      Long componentID = componentsSelected!=null ? 
               new Long(componentsSelected[0].getId()) : null;

      queryParameterMap.put(QueryParameterType.VENDOR_ID_LIST, vendors);
      queryParameterMap.put(QueryParameterType.COMPONENT_OS_NAME_LIST, operatingSystemsFilter);
      
      // A blank or whitespace-only search string is stored as null. The input "  db2 " is stored
      // as "db2".
      queryParameterMap.put(QueryParameterType.COMPONENT_NAME,  
                  (searchString != null && !searchString.trim().equals(""))?
                   searchString.trim(): null);
      queryParameterMap.put(QueryParameterType.IS_CHARGE, isChargedComponents);
      queryParameterMap.put(QueryParameterType.COMPONENT_ID, componentID);
      tracer.debug("old dialog values retrieved.");
      
      
      // set current resource
      AdminModelManager manager2 = (AdminModelManager) AdminModelManager.getManager(userSession);      
      manager2.selectModel("ResUnknCompsSearchComps");
      // This re-runs the component search with the restored filters, so the page shows its table
      // again.
      SelectionTable table2 = (SelectionTable) manager2.createModel(queryParameterMap);
         
      table2.setTitle("filteredUnknownComponents", null);
      
      fromDialog.addWidget(table2);
      // With no rows, an error message is added and next and viewAgents are disabled. There is no
      // else branch, so a non-empty table leaves those buttons as they already were.
      if (table2.isEmpty())
      {
         // no components found
         fromDialog.addMessage(new SlmMessage("CODWI8700E", null));
         fromDialog.getWidget("next").setEnabled(false);
         fromDialog.getWidget("viewAgents").setEnabled(false);
      }   
         
      // create a Message and manage it into the dialog
      SlmMessage message = getSuccessfulMessage();
      if (message != null)
      {
         dialog.addMessage(message);
      }
      
      // The component search page, not the deployment dialog, is returned as the model.
      modelObject = fromDialog;
   }
}
