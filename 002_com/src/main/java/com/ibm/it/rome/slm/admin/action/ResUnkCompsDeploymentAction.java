/*
 * Builds the deployment dialog for unknown components and later collects the choices made in it.
 * execute assembles the dialog from several widgets: a tree of complex products whose leaves are
 * enabled only for the components picked on the component search page, a single-choice division
 * list, a multi-choice platform list, an agent-name field, an empty deployment table, and buttons
 * mapped to reply ids. execute stores the dialog as the model object. finalizeService reads that
 * object back through getModelObject, so it must run after execute. It turns the selections into
 * ids, names and entities and writes them into the session's query parameter map.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.CProductFormatterVisitor;
import com.ibm.it.rome.slm.admin.model.ResultManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.SelectionData;

import java.util.List;

public class ResUnkCompsDeploymentAction extends DialogAction implements StorableAction
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
   
   public static final String ACTION_ID = "ad_r_u_c_d";

   /**
    * Constructor 
    */
   public ResUnkCompsDeploymentAction()
   {
      // Only the name SelectionTable is passed to the base action, which matches the table widget
      // that execute adds at the end.
      super(ACTION_ID, new String[] {"SelectionTable"});
   }
   
   protected void execute() throws CmnException
   {
      AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();      
      
      // The map obtained for the session is the input for the complex-product result that fills
      // the tree below.
      QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
      
      Dialog dialog = 
       		AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());
      // add the apply button
      dialog.addWidget(new Button("apply", null, false) );
      SelectionListFactory selectionListFactory = new AdminSelectionListFactory(userSession);
      // Lists built by this factory get an "all" entry. finalizeService checks isAllSelected and
      // writes null for a list whose "all" entry is chosen.
      selectionListFactory.setAllEntry();
                         
      ResultManager resultManager = ResultManager.getManager(userSession);
      resultManager.setTarget(3);
      // The result built here becomes the content of the product tree through setResult.
      Result result = resultManager.createModel(queryParameterMap); 
         
      // Retrieve the selected components
      AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);      
      // Switching to the component search model makes getSelectedEntities return the rows the user
      // selected on that earlier page.
      manager.selectModel("ResUnknCompsSearchComps");
      EntityData[] components = manager.getSelectedEntities();
         
      SelectableTree selTree = new SelectableTree("complexProduct", true);
      selTree.setResult(result);
      selTree.setRequired(true);
      // Only leaves whose ids match the previously selected components can be chosen in the tree.
      // setRequired above forces at least one choice.
      selTree.enableLeafsById(components);
      // collapseAll must come before expandRoot, otherwise the root would be folded again. The
      // result is a tree showing only its first level.
      selTree.collapseAll();
      selTree.expandRoot();
      selTree.setFormatterVisitor(new CProductFormatterVisitor(userSession.getLocale()));
      dialog.addWidget(selTree);         
         
      SelectionList divisionList = 
             selectionListFactory.createDivisionList("division");
      divisionList.setRequired(true);
      // Divisions are single-choice. finalizeService still handles the selection as an array,
      // which here holds one element.
      divisionList.setMultiple(false);
      divisionList.setDisplaySize(4);
      divisionList.setDefaultSelection();
      dialog.addWidget(divisionList);
      
      SelectionList platformList = 
         selectionListFactory.createProductPlatformList("productPlatform");
      platformList.setEnabled(true);
      platformList.setRequired(true);
      // Several platforms may be chosen. Each one becomes one entry in the agent OS name list
      // built by finalizeService.
      platformList.setMultiple(true);
      platformList.setDisplaySize(4);      
      platformList.setDefaultSelection();      
      dialog.addWidget(platformList);         
   
      TextField agentName = new TextField("agentName");
      agentName.setEnabled(true);
      agentName.setRequired(false);
      // Limits the optional agent filter to 60 characters.
      agentName.setMaxLength(60);
      dialog.addWidget(agentName);
      
      dialog.addWidget(new Button("search", null));
      
      
      // Retrieve agent deployment
      manager.setTarget("ResUnknCompsUnknownDeployment");                                      
      // The table starts with no rows. The deployment search action later replaces this widget
      // with a filled table of the same name.
      SelectionTable table = (SelectionTable) manager.createEmptyModel();                  
      table.setTitle("complexProductComponentsDeployment", null);    
      dialog.addWidget(table);               
      
      
      // The task history records the component and product searches and is shown as summary data
      // above the table.
      manager.createTaskHistory(new String[] {"ResUnknCompsSearchComps",
                                               "ResUnknCompsSearchProds"}, userSession);
      table.setSummaryData(manager.getTaskHistory());
      
      // Each button's press is routed to its reply id through the dialog factory.
      dialogFactory.setButtonReply(dialog, "search", "R_U_C_S_A_D"); 
      dialogFactory.setButtonReply(dialog, "finish", "R_U_C_F");
      dialogFactory.setButtonReply(dialog, "apply", "R_U_C_A");
      
      dialog.getWidget("back").setEnabled(true);
      // Apply and finish stay off until a search fills the table. The search action enables them
      // only when its result has rows.
      dialog.getWidget("apply").setEnabled(false);                  
      dialog.getWidget("finish").setEnabled(false);
      dialog.removeWidget("close");
      // The finished dialog becomes the model object that finalizeService later reads back.
      modelObject = dialog;
   }
       
   /**
    * @see com.ibm.it.rome.common.action.StorableAction#finalizeService()
    */
   public final void finalizeService() throws CmnException
   {
      tracer.entry("finalizeService");
       
      // The widget names and casts must match those used in execute, otherwise the lookups or
      // casts fail.
      Dialog dialog = (Dialog) getModelObject();
      SelectableTree selectableTree = (SelectableTree) dialog.getWidget("complexProduct");
      SelectionList divisionsSelectionList = (SelectionList) dialog.getWidget("division");
      SelectionList productPlatformSelectionList = (SelectionList) dialog.getWidget("productPlatform");      
      TextField agentNameTextField = (TextField) dialog.getWidget("agentName");                              
      
      List leafs = selectableTree.getSelectedLeafsEntities();                                        
      // Every selected leaf entity must be an SWComponentData, otherwise toArray throws
      // ArrayStoreException. If no leaf is selected, the array is empty.
      SWComponentData[] entitiesArray = (SWComponentData[]) leafs.toArray(new SWComponentData[leafs.size()]);                       
         
      Object[] divisionsIds =  divisionsSelectionList.getSelectedValues();         
      // oIDs stays null when the "all" entry is chosen, which leaves the division filter unset.
      // For example, choosing a division whose Selection oid is 12 gives oIDs = {12}.
      Long[] oIDs = null;
      if ((!divisionsSelectionList.isAllSelected()) && (divisionsSelectionList.getSelectedValues() != null) )
      {
         oIDs = new Long[divisionsIds.length];
         for (int i = 0; i < oIDs.length; i++)
         {
            Selection tmp = (Selection) divisionsIds[i];
            oIDs[i] = new Long(tmp.getOid());
         }
      }
      Object[] platformNames = productPlatformSelectionList.getSelectedValues();
      // Platform names follow the same rule as divisions. Choosing two platforms gives a
      // two-element array of their names, and choosing "all" leaves it null.
      String[] platformNamesString = null;
      if ((!productPlatformSelectionList.isAllSelected()) && (productPlatformSelectionList.getSelectedValues() != null) )
      {         
         platformNamesString = new String[platformNames.length];
         for (int i = 0; i < platformNamesString.length; i++)
         {
            SelectionData data = (SelectionData) platformNames[i];
            platformNamesString[i] = data.getName();
         }
      }
      String agentName = agentNameTextField.getValue();
      QueryParameterMap map = getQueryParameterMap(userSession);
      // These four keys carry the deployment filters. The division and platform values may be
      // null, and the agent name is whatever the text field holds.
      map.put(QueryParameterType.DIVISION_ID_LIST, oIDs);
      map.put(QueryParameterType.AGENT_OS_NAME_LIST,  platformNamesString);
      map.put(QueryParameterType.AGENT_NAME, agentName);
      map.put(QueryParameterType.SWCOMPONENT_LIST, entitiesArray);
      tracer.exit("finalizeService");
   }
}
