/*
 * Builds the agent selection step of the inventory snapshot flow. It resets the inherited
 * parameters, gets an agent selection dialog for the session and the inherited targetId, and
 * routes next to the time range step, back to HtmlBack and search to the agent filter.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractAgentSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class InventoryAgentSelectionAction extends AbstractAgentSelectionAction implements StorableAction {

    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
    public  static final String ACTION_ID = "ad_v_i_s_a_s";

    public InventoryAgentSelectionAction() {
        // The name AgentMultipleSelection and the SelectionTable widget name are handed to the
        // superclass with the action id.
        super(ACTION_ID, "AgentMultipleSelection", new String[] {"SelectionTable"});
    }

    protected void execute() throws CmnException {
        resetParameters();
    
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dlg = factory.createAgentSelectionDialog(userSession, targetId);
                
        factory.setButtonReply(dlg, "next", "HtmlInstallsSnapshotTimeRangeSel");
        factory.setButtonReply(dlg, "back", "HtmlBack");
        factory.setButtonReply(dlg, "search", "HtmlAgentFilter");

        // When the session's agent table is empty, next is disabled so the flow cannot reach the
        // time range step with nothing to select; back and search keep their replies.
        if (factory.isAgentTableEmpty(userSession))
        	((Button) dlg.getWidget("next")).setEnabled(false);

        modelObject = dlg;
    }
    
}
