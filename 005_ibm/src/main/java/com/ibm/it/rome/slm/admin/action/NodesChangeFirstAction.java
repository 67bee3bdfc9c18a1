/*
 * First step of editing a node. It takes the first entity selected in the "Nodes" model, loads a
 * fresh NodeModelObject by its id and builds the edit dialog from it. If the loaded node is marked
 * removed, the dialog shows a warning, disables reset and finish, and renames close. Otherwise the
 * node is stored in the session, where NodesChangeLastAction reads it, and the tag, location and
 * description fields are prefilled. The finish reply leads to that last step.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.NodeModelObject;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;

public class NodesChangeFirstAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_m_n_ch_01";

	public NodesChangeFirstAction() {
		super(ACTION_ID, new String[] { "SelectionTable" });
	}

	protected void execute() throws CmnException {

		AbstractDialogFactory mDialogFactory = AdminDialogFactory.getInstance();
		Dialog mDialog = mDialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		// It retrieves the selected nodes
		AbstractModelManager mModelManager = (AdminModelManager) AbstractModelManager.getManager(userSession);
		mModelManager.selectModel("Nodes");
		// Only the first selected node is edited, and at least one must be selected.
		EntityData mNodeData = (NodeData) mModelManager.getSelectedEntities()[0];
		
		NodeModelObject mNode = new NodeModelObject();
		// The node is reloaded by id instead of taken from the table row, so buildDialog sees its
		// loaded state, including isRemoved.
		mNode.load(mNodeData.getId());		
		
		
		// The reset, finish and close buttons must exist before buildDialog, which looks them up
		// by name to disable or rename them.
		mDialogFactory.setButtonReply(mDialog, "finish", "HtmlNodesChangeLast");
		mDialogFactory.setButtonReply(mDialog, "close", "HtmlBack");
		mDialog.addWidget(new Button("reset", null, true, userSession.getLocale()));

		buildDialog(mNode, mDialog);
		modelObject = mDialog;
	}

	private void buildDialog(NodeModelObject psNode, Dialog pDialog) {

		if(psNode.isRemoved()) {
			
			tracer.trace("Transaction with database failed.");			
			SlmMessage mSlmMessage=new SlmMessage("CODWI8951W",null,null,null);
			pDialog.addMessage(mSlmMessage);
			Button mReset = (Button) pDialog.getWidget("reset");
			mReset.setEnabled(false);
			Button mFinish = (Button) pDialog.getWidget("finish");
			mFinish.setEnabled(false);
			Button mClose = (Button) pDialog.getWidget("close");
			// The reply name changes from HtmlBack to HtmlNodesFirst, the same reply
			// NodesChangeLastAction gives its close button.
			mClose.setName("HtmlNodesFirst");
		}
		else {
			
			tracer.trace("Transaction with database succesfully executed.");			
			//I store the node for next actions.
			ModelObject.storeModel(userSession, psNode);
	
			//tag
			TextField tag = new TextField("tag", true); //required
			// Length limits match NodesCreateFirstAction: 40 for the tag, 80 for location and
			// description.
			tag.setMaxLength(40);
			tag.setValue(psNode.getName());
			pDialog.addWidget(tag);
	
			//Location
			TextField location = new TextField("location", false); //not required
			location.setMaxLength(80);
			location.setValue(psNode.getLocation());
			pDialog.addWidget(location);
	
			//Description
			TextArea description = new TextArea("description", false);
			// The description is set through setValues with a single element;
			// NodesChangeLastAction reads it back with getContent.
			description.setValues(new String[] { psNode.getDescription() });
			description.setContentMaxLength(80);
			pDialog.addWidget(description);
		}
			
	}
}
