package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;

/**
 * Action to hide the editing comment area.
 * This action handler return the previous {@link com.ibm.it.rome.common.model.Dialog} 
 * object without the comment editing widgets.
 *
*/
public class ExportIBMUsageHideAction extends DialogAction implements StorableAction
{

    /** copyright string */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * action id
     */
     public static final String ACTION_ID = "ad_e_i_u_7";

    /**
     *  Default constructor. Pass down to the superclass 
     *  the action ID and the names of the arguments.
     */
     public ExportIBMUsageHideAction() 
     { super( ACTION_ID, new String[] { "SelectionTable", "comments" } ); }


    /**
     *  @see com.ibm.it.rome.slm.action.DialogAction#execute()
     */
    protected void execute() throws com.ibm.it.rome.common.CmnException 
    {
        tracer.entry("entering");
        
        AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);
        // Keeps IbmReport as the manager's current model, as the other report actions do.
        manager.selectModel("IbmReport");
                 
        
        Dialog dialog = (Dialog) this.getModelObject();
        
        // Removes only the editor widgets added by the edit action. The table and any messages
        // stay in the dialog.
        dialog.removeWidget("comments");
        dialog.removeWidget("saveComment");
        dialog.removeWidget("hide");
                
        this.modelObject = dialog;
        tracer.exit("exiting");
    }
}
