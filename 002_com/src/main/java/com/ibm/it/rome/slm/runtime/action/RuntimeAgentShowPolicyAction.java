/*
 * Builds a dialog whose only widget is a deployAgent button aimed at HttpAgentSetup and makes it
 * the model object. Unlike the other deployment actions here, it takes no arguments and does not
 * check requestRealURL.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.system.SlmException;

public class RuntimeAgentShowPolicyAction extends AgentDeploymentAction
	implements AllowedAction {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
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
