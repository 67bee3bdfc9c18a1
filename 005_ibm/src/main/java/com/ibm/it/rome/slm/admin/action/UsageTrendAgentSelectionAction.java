/*
 * Sets up the agent selection step of the usage trend flow. It builds an agent selection dialog
 * for the target AgentMultipleSelection and asks the factory whether the agent table is empty.
 * That flag is passed, negated, to both next replies, and it decides whether search gets a reply;
 * back is always enabled.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractAgentSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class UsageTrendAgentSelectionAction extends AbstractAgentSelectionAction implements StorableAction { 
    
    private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_u_t_a_s"; 

    public UsageTrendAgentSelectionAction() {
        super(ACTION_ID,"AgentMultipleSelection", new String[]{"SelectionTable"});
    }

    protected void execute() throws CmnException {
        resetParameters();
        
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        
        Dialog dialog = factory.createAgentSelectionDialog(userSession, targetId);
		// For example, with no agents both next replies get false as their fourth argument and
		// search gets no reply set here.
		boolean agentTableIsEmpty = factory.isAgentTableEmpty(userSession);
        
        factory.setButtonReply(dialog, "next", 
		"HtmlSoftwareUsageTrendUserSelection", !agentTableIsEmpty, false);   
        
		factory.setButtonReply(dialog,"nextPrivacyPolicyEnabled", 
		"HtmlSoftwareUsageTrendOtherSelection", !agentTableIsEmpty, true);

		if (!agentTableIsEmpty) {
			factory.setButtonReply(dialog, "search", "HtmlAgentFilter");
		}
	
        Button backButton = (Button) dialog.getWidget("back");
        backButton.setEnabled(true);

		modelObject = dialog;		
	}
}
