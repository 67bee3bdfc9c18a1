/*
 * Deletes the node picked in the nodes selection table and reports the outcome in a new
 * administration dialog whose close button leads back to the nodes list. The node is reloaded by
 * id before anything else, so a row that is already gone yields a warning instead of a failure. A
 * node for which AgentHome counts any agent is left untouched. Two known database error codes
 * become warnings, and any other SlmException propagates to the caller.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.NodeModelObject;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Action invoked while trying to delete a selected node.
 * It attempts the delete and reports the outcome.
 *
 */
public class NodesDeleteAction extends DialogAction implements StorableAction
{
	/**
	 * Copyright
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * Action ID
	 */
	public static final String ACTION_ID = "ad_m_n_d";

	/**
	 * Default Constructor.
	 */
	public NodesDeleteAction()
	{
		super(ACTION_ID,new String[] {"SelectionTable"});
	}

	/**
	 * Deletes the selected node unless it is missing or has agents on it.
	 */
	protected void execute() throws CmnException
	{
		AbstractDialogFactory factory=AdminDialogFactory.getInstance();
		Dialog dialog=factory.createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());
		
		//Button Reply
		factory.setButtonReply(dialog,"close","HtmlNodesFirst");

		AbstractModelManager manager=AbstractModelManager.getManager(userSession);
		manager.selectModel("Nodes");
		// Only the first selected entity is used, so the selection table must hold at least one
		// selected row or this array access fails.
		NodeData nodeData=(NodeData)manager.getSelectedEntities()[0];
		NodeModelObject node=new NodeModelObject();
		node.load(nodeData.getId());
		SlmMessage message=null;
		
		if(node.isRemoved())
		{
			tracer.trace("Cannot attempt selected node deletion: it has not been found on database.");
			message = new SlmMessage("CODWI8955W",null,null);
		}
		else
		{
			// The value 2 is passed to countByNode as it stands, and any positive count blocks the
			// deletion.
			if(new AgentHome().countByNode(nodeData.getId(), 2) > 0)
			{
				tracer.trace("Cannot attempt selected node deletion: at least one agent is running on it.");
				message = new SlmMessage("CODWI8958W",null,null);
			}
			else
			{
				try
				{
					node.delete();
					tracer.trace("Transaction with database succesfully executed.");
					message = new SlmMessage("CODWI9944I",null);
				}
				catch(SlmException e)
				{
					tracer.trace("Transaction with database failed.");
					// CODDB2004E and CODDB2002E are turned into user warnings. CODDB2002E reuses
					// the warning shown above for a node not found, so both paths report the same
					// message.
					if(e.getErrorCode().equals("CODDB2004E"))
						message = new SlmMessage("CODWI8956W",null,null);
					else if(e.getErrorCode().equals("CODDB2002E"))
						message = new SlmMessage("CODWI8955W",null,null);
					else
						throw e;
				}
			}
		}
		// message is set at this point because every branch either assigns it or rethrows.
		dialog.addMessage(message);
		modelObject=dialog;
	}
}
