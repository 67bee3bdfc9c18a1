package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.NodeModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Action which takes care of confirming the insertion of new node Information.
 * 
 */
public class NodesCreateLastAction extends DialogAction implements StorableAction
{
	/**
	 * Copyright
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * Action ID
	 */
	public static final String ACTION_ID = "ad_m_n_cr_02";


	/**
	 * Default Constructor.
	 */
	public NodesCreateLastAction()
	{
		// The names list the widgets of the previous dialog that this action reads: the tag,
		// location and description fields.
		super(ACTION_ID,new String[] {"tag","location","description"});
	}

	/**
	 * Stores the new node in the repository and displays the appropriate
	 * message: it can be the successful creation of the node or a warning
	 * for a node which is already present.
	 */
	protected void execute() throws CmnException
	{
		AbstractDialogFactory factory=AdminDialogFactory.getInstance();
		Dialog dialog=factory.createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());
		
		//Button Reply
		factory.setButtonReply(dialog,"close","HtmlNodesFirst");

		Dialog previousDialog=getPreviousDialog();
		// The values come from the create dialog the user just submitted, not from the request, so
		// that dialog must still hold these three widgets.
		String tag=((TextField)previousDialog.getWidget("tag")).getValue();
		String location=((TextField)previousDialog.getWidget("location")).getValue();
		String description=((TextArea)previousDialog.getWidget("description")).getContent();
		
		// The node is bound to the customer of the current session, so a tag is only created
		// inside that customer's scope.
		Node blNode=new Node();
		blNode.setTag(tag);
		blNode.setCustomerOid(UserProfile.getInstance(userSession).getCustomerId());
		NodeModelObject node=new NodeModelObject(blNode);
		node.setDescription(description);
		node.setLocation(location);
		
		Object[] messageArgs=null;
		SlmMessage message=null;
		messageArgs=new Object[] {tag};
		try
		{
			node.save();
			tracer.trace("Transaction with database succesfully executed.");
			message = new SlmMessage("CODWI9947I",messageArgs);
		}
		catch(SlmException e)
		{
			tracer.trace("Transaction with database failed.");
			// A CODDB2003E failure is turned into a warning that the node already exists. Any
			// other database error is rethrown and no message is shown.
			if(e.getErrorCode().equals("CODDB2003E"))
				message = new SlmMessage("CODWI8957W",null,null);
			else
				throw e;
		}
		// Exactly one of the two branches above sets the message before this point, because every
		// other failure has already thrown.
		dialog.addMessage(message);
		modelObject=dialog;
	}
}
