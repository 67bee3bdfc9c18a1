package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.NodeModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class is the last dialog used to modify node informations. 
 */
public class NodesChangeLastAction extends DialogAction implements StorableAction
{
	/**
     * The copyright string.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
    /**
     * Creates a NodesChangeLastAction object by specifying its ID.
     */
    public NodesChangeLastAction()
    {
        super(ACTION_ID,new String[]{"tag","location","description"} );
    }
    
    /**
     * Executes this action.
     * 
     * @exception com.ibm.it.rome.common.CmnException if an exception occurs
     * build an administration dialog.
     * @exception com.ibm.it.rome.slm.system.SlmException if an exception occurs.
     */
    protected void execute() throws CmnException
    {
        // Create a dialog and some AdminDialogFactory widgets.
        AdminDialogFactory fact = AdminDialogFactory.getInstance();
        Dialog newModelObject = fact.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        
        // - Close button.
        fact.setButtonReply(newModelObject, "close", "HtmlNodesFirst");
        
        // Build the dialog.
        NodeModelObject modelobj = (NodeModelObject)NodeModelObject.getModel(userSession);
        // The field values come from the previous dialog's widgets, whose names must match
        // NodesChangeFirstAction.
        Dialog lastDialog = getPreviousDialog();
        String tag = ((TextField)lastDialog.getWidget("tag")).getValue();
        String loc = ((TextField)lastDialog.getWidget("location")).getValue();
        String des = ((TextArea)lastDialog.getWidget("description")).getContent();
        modelobj.setTag(tag);
        modelobj.setDescription(des);
        modelobj.setLocation(loc);
        
        SlmMessage slmMsg = null;
        
        // Save back object to db and show an appropriate message (ok, alert, warning or rollback)
        try {
        	modelobj.save();
    		tracer.trace("Transaction with database succesfully executed." );
	        slmMsg = new SlmMessage("CODWI9941I", (Object[])null);
        }catch(SlmException slmE){
        	tracer.trace("Transaction with database failed." );
        	// Only these three database codes become warnings shown in the dialog; anything else
        	// is rethrown.
        	if(slmE.getErrorCode().equals("CODDB2003E") == false &&
        		slmE.getErrorCode().equals("CODDB2004E") == false &&
        		slmE.getErrorCode().equals("CODDB2002E") == false){
        		throw slmE;
        	}else{
        		if(slmE.getErrorCode().equals("CODDB2003E") == true){
        			slmMsg = new SlmMessage("CODWI8954W", (Object[])null);
        		}
        		if(slmE.getErrorCode().equals("CODDB2004E") == true){
        			slmMsg = new SlmMessage("CODWI8953W", (Object[])null);
        		}
        		if(slmE.getErrorCode().equals("CODDB2002E") == true){
        			slmMsg = new SlmMessage("CODWI8952W", (Object[])null);
        		}
        	}
        }
        
        // slmMsg is always set here, since save either succeeded or one of the three codes
        // matched.
        newModelObject.addMessage(slmMsg);

        // Provide the dialog widgets and labels.
        modelObject = newModelObject;
    }
    
    /**
     * The identifier of this Action.
     */
    public static final String ACTION_ID = "ad_m_n_ch_02";
}
