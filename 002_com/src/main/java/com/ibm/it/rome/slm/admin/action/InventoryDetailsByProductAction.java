package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.TreeSelectionEvent;
import com.ibm.it.rome.common.model.TreeSelectionListener;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ResultManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.List;

/**
 * Shows the tree for the component selected in the InventoryComponent model, and a table of
 * endpoints where the selected leaf components are installed.
 */
public class InventoryDetailsByProductAction extends DialogAction implements StorableAction, TreeSelectionListener 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/** The action id associated to this service. This parameter is given to super constructor */
	  static final String ACTION_ID = "ad_v_i_dbp";
	  
	  /**
	   * The constructor - pass to the super constructor the action id linked 
	   * to this service. 
	   */
	  public InventoryDetailsByProductAction()
	  {
	    super(ACTION_ID, new String[]{"SelectionTable"});
	  }

	  /**
	   * Execute the service: create and assign the model object to send to presentation layer.
	   * The model object is a dialog holding the tree of the selected component
	   * and the endpoint component table.
	   */
	  public void execute() throws CmnException {

		AbstractModelManager admModelManager = AdminModelManager.getManager(userSession);		  
		//	get model from model manager
		admModelManager.selectModel("InventoryComponent");
		QueryParameterMap parameterMap = admModelManager.findParameterMap("InventoryComponent");
//	 get the id of the selected component
		Long componentSet = new Long(admModelManager.getSelectedEntities()[0].getId());
		// The boxed id is never null, so the target is always 1.
		int target = 0;
		if (componentSet != null)
		{
			target = 1;
		}
//		populate returning states parameter map
		parameterMap.put(QueryParameterType.COMPONENT_ID,componentSet);
		AdminDialogFactory admDialogfactory =  AdminDialogFactory.getInstance();
//		 CREAZIONE DIALOG
		Dialog dialog = admDialogfactory.createDefaultReportDialog(ACTION_ID,userSession.getLocale());
		ResultManager resultManager =  ResultManager.getManager(userSession);
		SelectableTree tree = new SelectableTree("inventoryDetailsByProduct",true);
		resultManager.setTarget(target);
		tree.setResult(resultManager.createModel(parameterMap));
		tree.selectAll();
		tree.collapseAll();
		tree.expandRoot();
//		get the component data selected to build the filter
		List leafsList= tree.getSelectedLeafsEntities();
		SWComponentData[] selectedLeaf= new SWComponentData[leafsList.size()];
		for(int iLevel=0;iLevel<leafsList.size();iLevel++)
			selectedLeaf[iLevel]= (SWComponentData)leafsList.get(iLevel);
//		use a simple query set to populate the endpoint component table
		admModelManager.setTarget("InventoryComponentAgents");
		String title = "inventoryComponentEndPoint";
		parameterMap.put(QueryParameterType.SWCOMPONENT_LIST,selectedLeaf);
		// The model manager target is switched to InventoryComponentAgents before createModel, so
		// the table comes from that query, not the component list.
		Table table = (Table)admModelManager.createModel(parameterMap);
		tree.addListener(this);
		dialog.addWidget(tree);

//		aggiungo il report task
		AbstractModelManager.getManager(userSession).createTaskHistory(new String[]{"InventoryComponent"},userSession);
		dialog.setDialogProperty("ReportingTask", "installs_snapshot");
		// aggiungo i bottoni per l'export/browse
		admDialogfactory.setButtonReply(dialog,"exportData", "E_B_R_R");
		admDialogfactory.setButtonReply(dialog,"browseReport", null,false,false);
		//Set the table id
		table.setId("detailsTable");
		table.setTitle(title,null);
		//	Aggiungo la tabella al dialog
		dialog.addWidget(table);
		admDialogfactory.setButtonReply(dialog,"close", "HtmlBack",true,false);
	    this.modelObject = dialog;
	  }
	  
	  /**
	   * Rebuilds the endpoint table for the currently selected leaves. It reuses the detailsTable
	   * id, so addWidget is expected to replace the existing table.
	   */
	  public void valueChanged(TreeSelectionEvent event) throws CmnException
	  {
		  tracer.entry("valueChanged");
		  Dialog dialog = (Dialog)modelObject;
			SelectableTree tree = event.getTree();
			AbstractModelManager admModelManager = AdminModelManager.getManager(userSession);		  
			List leafsList= tree.getSelectedLeafsEntities();
			SWComponentData[] selectedLeaf= new SWComponentData[leafsList.size()];
			for(int iLevel=0;iLevel<leafsList.size();iLevel++)
				selectedLeaf[iLevel]= (SWComponentData)leafsList.get(iLevel);
	//		use a simple query set to populate the endpoint component table
				admModelManager.selectModel("InventoryComponentAgents");
				// The stored InventoryComponentAgents map is reused, so the other parameters kept
				// in it carry over and only the component list changes.
				QueryParameterMap parameterMap = admModelManager.findParameterMap("InventoryComponentAgents");
			parameterMap.put(QueryParameterType.SWCOMPONENT_LIST,selectedLeaf);
			Table table = (Table)admModelManager.createModel(parameterMap);
			table.setId("detailsTable");
			String title = "inventoryComponentEndPoint";
			table.setTitle(title,null);
	//		Final table creation
		admModelManager.createTaskHistory(new String[]{"InventoryComponent"},userSession);
		dialog.addWidget(table);
		tracer.exit("valueChanged");
	  }
}
