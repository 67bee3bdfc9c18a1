package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Shows the result of an agent installation as a message built from the submitted status code and
 * arguments.
 */
public class AgentInstallStatusDisplayAction extends AgentDeploymentAction {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "rt_ag_st";

	public AgentInstallStatusDisplayAction() {
		super(ACTION_ID, new String[] { "StatusCode", "StatusArguments" });
	}

	public void execute() throws CmnException {
		if (requestRealURL == null) {
			throw new SlmException("CODWI7912E",
				new Object[] { "requestRealURL" });
		}
		Dialog output = new Dialog(ACTION_ID);
		// get status code and status arguments
		String[] statusCode = getArgumentValues(getIndexOfArgumentName("StatusCode"));
		String[] statusArgs = getArgumentValues(getIndexOfArgumentName("StatusArguments"));
		SlmMessage message = null;

		// CODIN0910I is always shown without arguments; any other code gets the submitted
		// arguments. A missing StatusCode value makes statusCode[0] fail.
		if (statusCode[0].equals("CODIN0910I")) {
			message = new SlmMessage("CODIN0910I", null);
		}//end if
		else
			message = new SlmMessage(statusCode[0], statusArgs);

		output.addMessage(message);

		// We need to return to the servlet a dialog object that it will use
		// to render the result of the agent installation process to the user.
		modelObject = output;
	}//end method

}//end class AgentInstallStatusDisplayAction
