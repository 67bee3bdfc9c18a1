/*
 * Last step of node editing. It copies tag, location and description from the previous dialog into
 * the NodeModelObject that NodesChangeFirstAction stored in the session, then saves it. The result
 * dialog carries one message: a success message with the tag as its parameter, or a warning mapped
 * from one of three database error codes. Any other SlmException propagates to the caller.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.NodeModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

public class NodesChangeLastAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_m_n_ch_02";

	public NodesChangeLastAction() {
		super(ACTION_ID, new String[] { "tag", "location", "description"});
	}

	protected void execute() throws CmnException {

		AbstractDialogFactory mDialogFactory = AdminDialogFactory.getInstance();
		Dialog mDialog = mDialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		mDialogFactory.setButtonReply(mDialog, "close", "HtmlNodesFirst");
		
		// The session model must be the node stored by the first step; otherwise this cast fails.
		NodeModelObject mNodeModelObject = (NodeModelObject) ModelObject.getModel(userSession);
		
		Dialog mDialogChange = getPreviousDialog();
		String msTag = ((TextField) mDialogChange.getWidget("tag")).getValue();
		String msLocation = ((TextField) mDialogChange.getWidget("location")).getValue();
		String msDescription = ((TextArea) mDialogChange.getWidget("description")).getContent();

		mNodeModelObject.setTag(msTag);
		mNodeModelObject.setDescription(msDescription);
		mNodeModelObject.setLocation(msLocation);

		SlmMessage mSlmMessage = null;
		// The tag is the only parameter of the success message CODWI9941I.
		Object[] mParams = {msTag};

		try {
			mNodeModelObject.save();			
			tracer.trace("Transaction with database succesfully executed.");
			mSlmMessage = new SlmMessage("CODWI9941I", mParams); 			
		} catch (SlmException pSlmException) {
			
			tracer.trace("Transaction with database failed.");

			// The mapping is CODDB2003E to CODWI8954W, CODDB2004E to CODWI8953W and CODDB2002E to
			// CODWI8952W; for example, a save failing with CODDB2004E still yields the result
			// dialog, carrying CODWI8953W.
			if (pSlmException.getErrorCode().equals("CODDB2003E") || pSlmException.getErrorCode().equals("CODDB2004E") || pSlmException.getErrorCode().equals("CODDB2002E")) {
				// known database errors are reported to the user, any other error is rethrown
 	
				if(pSlmException.getErrorCode().equals("CODDB2003E"))
					mSlmMessage = new SlmMessage("CODWI8954W", null, null, null);

				if(pSlmException.getErrorCode().equals("CODDB2004E"))
					mSlmMessage = new SlmMessage("CODWI8953W", null, null);

				if(pSlmException.getErrorCode().equals("CODDB2002E"))
					mSlmMessage = new SlmMessage("CODWI8952W", null, null);

			}
			else
			{				
				throw(pSlmException);
			}
		}
		// This line is reached only after a successful save or a mapped error code, so a message
		// has been set in both cases.
		mDialog.addMessage(mSlmMessage);
		modelObject=mDialog;
	}
}
