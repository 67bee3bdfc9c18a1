package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.LoaderVisitor;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.TreeSelectionListener;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.NodeDetailsLoaderVisitor;
import com.ibm.it.rome.slm.admin.model.ResultManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;

/**
 * Shows the details tree for the agent selected in the InventoryAgent model, plus the endpoint
 * component table.
 */
public class InventoryDetailsByAgentAction extends ViewTreeDetailsAction implements StorableAction, TreeSelectionListener 
{
	/* ad_v_i_dba */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	SelectableTree tree;
	
	/** The action id associated to this service. This parameter is given to super constructor */
	  static final String ACTION_ID = "ad_v_i_dba";

	  /** Inventory endpoint component table details */
	  static final String TABLE_DETAILS_ID = "detailsTable";
	  
	  /**
	   * This is the result manager target used to build the tree. Subclasses change it in their
	   * constructor.
	   */
	  int ManagerId = 2;
	  
	  /**
	   * The constructor - pass to the super constructor the action id linked 
	   * to this service. 
	   */
	  public InventoryDetailsByAgentAction()
	  {
	    super(ACTION_ID, new String[]{"SelectionTable"});
	  }

	  /**
	   * Execute the service: create and assign the model object to send to presentation layer.
	   * The model object is a dialog holding the details tree of the selected agent
	   * and the endpoint component table.
	   */
	  public void execute() throws CmnException 
	  {
		AbstractModelManager admModelManager = AdminModelManager.getManager(userSession);		  
		//	get model from model manager
		admModelManager.selectModel("InventoryAgent");
		QueryParameterMap parameterMap = admModelManager.findParameterMap("InventoryAgent");
		//	get the id of the selected agent
		Long agentSet = new Long(admModelManager.getSelectedEntities()[0].getId());
	
//		populate returning states parameter map
		parameterMap.put(QueryParameterType.AGENT_ID,agentSet);
		OperationContext context = (OperationContext)userSession.getAttribute("operationContext");
		// The customer id comes from the operation context in the session, not from the user
		// profile.
		parameterMap.put(QueryParameterType.CUSTOMER_ID,new Long(context.getValue()));
		AdminDialogFactory admDialogfactory =  AdminDialogFactory.getInstance();
		//	CREAZIONE DIALOG
		Dialog dialog = admDialogfactory.createDefaultReportDialog(ACTION_ID,userSession.getLocale());
		ResultManager resultManager =  ResultManager.getManager(userSession);
		tree = new SelectableTree("inventoryDetailsByAgents",false);
			resultManager.setTarget(ManagerId);
			tracer.trace("executing query for tree details.");
			Result result = resultManager.createModel(parameterMap);
			tree.setResult(result);
			// Every node starts selected, and the tree is then collapsed to its root for display.
			tree.selectAll();
			tree.collapseAll();
			tree.expandRoot();
			tree.setLargeScrolling();
		String title = "inventoryEndPointComponent";
		// The table starts with these columns and no rows. It is filled later through the tree
		// listener.
		Table table = new Table(new String[]{"componentName"
				,"version"
				,"productVendor"
				,"type"
		});
		// The listener is registered before addDetails, so selection changes in the tree can
		// refresh the details table.
		tree.addListener(this);

		addDetails(dialog, tree);
		dialog.addWidget(tree);
		dialog.setDialogProperty("ReportingTask", "installs_snapshot");
		// aggiungo i bottoni per l'export/browse
		admDialogfactory.setButtonReply(dialog,"exportData", "E_B_R_R");
		admDialogfactory.setButtonReply(dialog,"browseReport", null,false,false);
		//Set the table id
		table.setId(TABLE_DETAILS_ID);
		table.setTitle(title,null);
		//	Aggiungo la tabella al dialog
		dialog.addWidget(table);
		admDialogfactory.setButtonReply(dialog,"close", "HtmlBack",true,false);
	    this.modelObject = dialog;
	  }
	/**
	 * @see ViewTreeDetailsAction#getLoaderVisitor()
	 */
	protected LoaderVisitor getLoaderVisitor() 
	{
		return new NodeDetailsLoaderVisitor(userSession.getLocale());
	}

}
