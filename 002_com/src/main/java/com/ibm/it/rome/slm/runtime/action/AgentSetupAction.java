/*
 * Shows the agent setup form. After the same requestRealURL guard used by the install action, it
 * returns the dialog that createSetupDialog builds for the user's session, which is the builder
 * AgentInstallAction also validates against.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.system.SlmException;

public final class AgentSetupAction extends AgentDeploymentAction
	implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "rt_ag_su";

	public AgentSetupAction() {
		super(ACTION_ID, null);
	}

	public void execute() throws CmnException {
		if (requestRealURL == null) {
			throw new SlmException("CODWI7912E",
				new Object[] { "requestRealURL" });
		}
		modelObject = createSetupDialog(userSession);
	}

}//end class AgentSetupAction
