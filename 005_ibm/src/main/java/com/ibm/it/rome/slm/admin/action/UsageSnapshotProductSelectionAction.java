/*
 * Sets up the product selection step of the usage snapshot flow. It initializes the session's
 * query parameter map, has the admin dialog factory build a product selection dialog for the
 * target ProductMultipleSelection, and points its next, nextPrivacyPolicyEnabled and search
 * buttons at their replies.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractProductSelectionAction;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class UsageSnapshotProductSelectionAction extends AbstractProductSelectionAction
    implements StorableAction {
    
    private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_u_s_p_s";

    /**
     *   <p>Initialize the action identifier and the target
     *      id for the action.
     *   </p>
     */
    public UsageSnapshotProductSelectionAction() {      
        // The third superclass argument is null, where the other selection actions pass a list of
        // names.
        super(ACTION_ID, "ProductMultipleSelection", null);
    }
    /**
     *  This method sets the re-direction for all the buttons on the dialog.
     */
    public void execute() throws CmnException {

		// Runs before the dialog is built; the later report actions fetch the session map with
		// getQueryParameterMap.
		DialogAction.initQueryParameterMap(userSession);
        
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        
        Dialog dialog = factory.createProductSelectionDialog(userSession,targetId);

        factory.setButtonReply(dialog,"next","U_S_A_S");
        
		factory.setButtonReply(dialog,"nextPrivacyPolicyEnabled","U_S_D_S",true,true);

        factory.setButtonReply(dialog, "search", "HtmlProductFilter"); 
        
        modelObject = dialog;		
	}   
}
