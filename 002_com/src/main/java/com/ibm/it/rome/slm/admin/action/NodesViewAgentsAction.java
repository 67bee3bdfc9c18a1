package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.LoaderVisitor;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.TreeSelectionListener;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.NodeDetailsFormatterVisitor;
import com.ibm.it.rome.slm.admin.model.NodeDetailsLoaderVisitor;
import com.ibm.it.rome.slm.admin.model.ResultManager;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Read-only details view listing the agents of the node selected in the Nodes model; each row of
 * the tree starts out selected.
 */
public class NodesViewAgentsAction extends ViewTreeDetailsAction implements StorableAction, TreeSelectionListener 
{
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	public static final String ACTION_ID="ad_m_n_v_a";	
	/**
	* Constructor
	*/
	public NodesViewAgentsAction()
	{
		super(ACTION_ID, new String[]{"SelectionTable"}, null);
	}
	
	protected void execute() throws CmnException	
	{
		// Get the Dialog from the factory
		AdminDialogFactory adf = AdminDialogFactory.getInstance();
		// The dialog is keyed by ACTION_ID, so the factory builds the layout registered for this
		// action.
		Dialog dialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		adf.setButtonReply(dialog, "close", "HtmlBack");

		// Get the ModelManager
		AdminModelManager manager = (AdminModelManager)AdminModelManager.getManager(userSession);
		// Select the Nodes model
		manager.selectModel("Nodes");
		// Only the first selected node is used; an empty selection throws
		// ArrayIndexOutOfBoundsException here.
		NodeData node = (NodeData)manager.getSelectedEntities()[0];
		
		QueryParameterMap parameters = new QueryParameterMap();
		
		parameters.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
		// Both the customer and the node id go into the query, so only this node's rows for the
		// current customer come back.
		parameters.put(QueryParameterType.NODE_ID, new Long(node.getId()));
		
		ResultManager rManager = ResultManager.getManager(userSession);

		// Create the tree
		SelectableTree ids = new SelectableTree("nodesAgentsDetails",false);
		// Set the table scrolling scheme.
		ids.setLargeScrolling();

		Object entitlementTable=null;
	
		// Set the target and create the model.
		rManager.setTarget(4);
		
		// The target must be set before createModel, which builds the model for whatever target is
		// current.
		ids.setResult(rManager.createModel(parameters));
		// Set the formatter visitors required to properly display the model.
		ids.setFormatterVisitor(new NodeDetailsFormatterVisitor(userSession.getLocale()));
		//by default we select all rows of the table
		ids.selectAll();
		
		
		//add to the details dialog the widgets represented the details about the node
		addDetails(dialog,ids);
		
		// Since it is a read-only dialog the need to remove all
		// the widgets but "close"
		dialog.removeWidget("back");
		// Only "close" stays, so the user cannot move through the dialog as if it were a wizard.
		dialog.removeWidget("next");
		dialog.removeWidget("finish");

		// Now add the listener to take action when the user selects
		// an element of the tree
		ids.addListener(this);
		// The listener is added after selectAll, so the initial selection of every row happens
		// before this action is registered to hear it.
		dialog.addWidget(ids);	
			
		// The built dialog becomes the page to render.
		modelObject = dialog;
	}

	/**
	 * Returns the <CODE>NodeDetailsLoaderVisitor</CODE>
	 * @return <CODE>NodeDetailsLoaderVisitor</CODE>
	 */
	protected LoaderVisitor getLoaderVisitor()
	{
		return new NodeDetailsLoaderVisitor(userSession.getLocale());
	}
}
