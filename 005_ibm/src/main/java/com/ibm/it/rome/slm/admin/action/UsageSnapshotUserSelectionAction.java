/*
 * Sets up the user selection step of the usage snapshot flow. After resetting the parameters kept
 * by AbstractUserSelectionAction, it has the admin dialog factory build a user selection dialog
 * for the target UserMultipleSelection. It then points next and search at their replies and
 * enables the back button.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractUserSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class UsageSnapshotUserSelectionAction extends AbstractUserSelectionAction
    implements StorableAction {
    
	private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_u_s_u_s";

    /**
     *   <p>Initialize the action identifier and the target
     *      id for the action.
     *   </p>
     */
    public UsageSnapshotUserSelectionAction() {      
        super(ACTION_ID,"UserMultipleSelection", new String[]{
                                                              "divisionName", 
                                                              "SelectionTable"
                                                             });
    }
    /**
     *  This method sets the re-direction for all the buttons on the dialog.
     */
    protected void execute() throws CmnException { 

        this.resetParameters();

        AbstractDialogFactory factory = AdminDialogFactory.getInstance();

        Dialog dialog = factory.createUserSelectionDialog(userSession, targetId);

        factory.setButtonReply(dialog,"next","U_S_T_S");
        factory.setButtonReply(dialog, "search", "HtmlUserFilter"); 
       
        // The back widget is cast to Button and enabled; this assumes the factory's dialog holds a
        // Button with that id.
        Button backButton = (Button) dialog.getWidget("back");
        backButton.setEnabled(true);

        modelObject = dialog;		
	}
}
