/*
 * Shows a page with one "deployAgent" button that targets "HttpAgentSetup", building the Dialog
 * directly. It passes null argument names to AgentDeploymentAction, so the action reads no request
 * arguments.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.system.SlmException;


public class RuntimeAgentShowPolicyAction extends AgentDeploymentAction implements AllowedAction {

    private static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "rt_ag_s_ps";

    public RuntimeAgentShowPolicyAction() {
        super(ACTION_ID, null);
    }

    public final void execute() throws SlmException {
    
        Dialog dialog = new Dialog(ACTION_ID);        
        dialog.addWidget(new Button("deployAgent", "HttpAgentSetup", true));
            
        modelObject = dialog; 

    }

}
