package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.NodeModelObject;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * This class is the first dialog used to modify node informations.
 */
public class NodesChangeFirstAction extends DialogAction implements StorableAction
{
    /**
     * The copyright string.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Creates a NodesChangeFirstAction object by specifying its ID.
     */
    public NodesChangeFirstAction()
    {
        // SelectionTable is the row chosen in the nodes list; the selected entity is read from the
        // model manager.
        super(ACTION_ID,new String[]{"SelectionTable"});
    }

    /**
     * Executes this action.
     *
     * @exception com.ibm.it.rome.common.CmnException if an exception occurs
     * build an administration dialog or creating a node model object.
     * @exception com.ibm.it.rome.slm.system.SlmException  if an exception occurs.
     */
    protected void execute() throws CmnException
    {
        // Create a dialog and some AdminDialogFactory widgets.
        AdminDialogFactory fact = AdminDialogFactory.getInstance();
        Dialog newModelObject = fact.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

        // Set the selected row into the model object manager.
        AdminModelManager modelMgr = (AdminModelManager)AdminModelManager.getManager(userSession);
        modelMgr.selectModel("Nodes");
        // Only the first selected row is used; an empty selection fails here.
        NodeData node = (NodeData)modelMgr.getSelectedEntities()[0];

        // Create the NodeModelObject that stores node data.
        NodeModelObject modelobj = new NodeModelObject();
        // load marks the object as removed if the node no longer exists; buildDialog checks this.
        modelobj.load(node.getId());

        // Build the dialog.
        // - Ok button.
        fact.setButtonReply(newModelObject, "finish", "HtmlNodesChangeLast");
        // - Close button.
        fact.setButtonReply(newModelObject, "close", "HtmlBack");
        // - Reset button.
        Button resetBtn = new Button("reset", null, true, userSession.getLocale());
        newModelObject.addWidget(resetBtn);
        // Build the dialog.
        buildDialog(modelobj, newModelObject);

        modelObject = newModelObject;
    }

    /**
     * Builds the dialog.
     *
     * @param node the NodeModelObject that stores data.
     * @param dialog the Dialog to be built.
     */
    private void buildDialog(NodeModelObject node,Dialog dialog)
    {
    	// If node have been removed, the reset and finish buttons have to be disabled,
    	// the back buttons have to ret to nodes.first page and an error message must be fired
    	if(node.isRemoved() == true){
    		tracer.trace("Transaction with database failed." );
    		dialog.addMessage(new SlmMessage("CODWI8951W", (Object[])null));
    		Button b = (Button) dialog.getWidget("reset");
    		b.setEnabled(false);
    		b = (Button) dialog.getWidget("finish");
    		b.setEnabled(false);
    		b = (Button) dialog.getWidget("close");
    		// Sends the close button back to the first nodes page, because there is nothing left
    		// to return to.
    		b.setName("HtmlNodesFirst");
    	}else{		
    		tracer.trace("Transaction with database succesfully executed." );
    		// Store the node model in the user session.
    		ModelObject.storeModel(userSession,node);
    		// Feed dialog with values.
    		TextField tag = new TextField("tag",true);
    		// The limits are applied here on the form; save still maps the database errors handled
    		// in NodesChangeLastAction.
    		tag.setMaxLength(40);
    		tag.setValue(node.getName());
    		dialog.addWidget(tag);
    		TextField location = new TextField("location",false);
    		location.setMaxLength(80);
    		location.setValue(node.getLocation());
    		dialog.addWidget(location);
    		TextArea description = new TextArea("description",false);
    		description.setValues(new String[]{node.getDescription()});
    		description.setContentMaxLength(80);
    		dialog.addWidget(description);
    	}
    }

    /**
     * The identifier of this Action.
     */
    public static final String ACTION_ID = "ad_m_n_ch_01";
}
