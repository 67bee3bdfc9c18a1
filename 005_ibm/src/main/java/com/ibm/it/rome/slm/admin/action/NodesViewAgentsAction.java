/*
 * Shows the agents deployed on the node selected in the nodes table, in a new administration
 * dialog whose close button goes back. The session's model manager first selects the "Nodes" model
 * to read the chosen node. It is then retargeted to "AgentsByNodes" to build a table filtered by
 * customer id and node id. If the table is empty, an informational message is added.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Action which takes care of displaying agents deployed on a specific node.
 * 
 */
public class NodesViewAgentsAction extends DialogAction implements StorableAction
{
	/**
	 * Copyright
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * Action ID
	 */
	public static final String ACTION_ID = "ad_m_n_v_a";


	/**
	 * Default Constructor.
	 */
	public NodesViewAgentsAction()
	{
		super(ACTION_ID,new String[] {"SelectionTable"});
	}

	/**
	 * Displays the table of agents deployed on the selected node, or an
	 * informational message when there are none.
	 */
	protected void execute() throws CmnException
	{
		AbstractDialogFactory factory=AdminDialogFactory.getInstance();
		Dialog dialog=factory.createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());
		
		//Button Reply
		factory.setButtonReply(dialog,"close","HtmlBack");

		AbstractModelManager manager=(AdminModelManager)AbstractModelManager.getManager(userSession);
		manager.selectModel("Nodes");
		// The selected node must be read before setTarget changes the manager's target, and only
		// the first selection is used.
		NodeData nodeData=(NodeData)manager.getSelectedEntities()[0];
		manager.setTarget("AgentsByNodes");
		QueryParameterMap parameters=new QueryParameterMap();
		parameters.put(QueryParameterType.CUSTOMER_ID,new Long(UserProfile.getInstance(userSession).getCustomerId()));
		parameters.put(QueryParameterType.NODE_ID,new Long(nodeData.getId()));
		Table model=(Table)manager.createModel(parameters);
		// The title argument is the node tag, or the localized "unassigned" label when the node
		// has no assigned tag.
		model.setTitle("manageNodesAgentsDeployed",new Object[] { nodeData.isNodeTagUnassigned()?DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"unassigned"):nodeData.getTag() });
		dialog.addWidget(model);
		if(model.isEmpty())
			dialog.addMessage(new SlmMessage("CODWI9950I",null));
		modelObject=dialog;
	}
}
