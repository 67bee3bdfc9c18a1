/*
 * Builds the agent selection step of the current usage report. The factory creates the dialog for
 * the session and the target, and the agent platform list is disabled. Buttons then depend on
 * whether the agent table is empty. A filled table enables Next, wires Search and adds the wait
 * message. An empty table replaces Generate Report with its privacy-policy-disabled variant.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.AbstractAgentSelectionAction;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

public class CurrentUsageAgentSelectionAction extends AbstractAgentSelectionAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	public static final String  ACTION_ID                   = "rt_c_u_a_s";

	
	public CurrentUsageAgentSelectionAction() {	
		// These argument names, and the "AgentMultipleSelection" name, are handed to
		// AbstractAgentSelectionAction.
		super ( ACTION_ID , "AgentMultipleSelection", new String[] {"componentTreeLevel", "vendors",
                                                            "productPlatform" , "productName",
                                                            "SelectionTable"}  );
	}


	protected void execute() throws CmnException {
		// Parameters are reset before the dialog is created from the session and targetId.
		resetParameters();
		RtDialogFactory factory = RtDialogFactory.getInstance();
		Dialog d = factory.createAgentSelectionDialog(userSession, targetId);
		AbstractWidget widget = (SelectionList)d.getWidget("agentPlatform");
		// The platform list may be absent from the dialog, hence the null check before disabling
		// it.
		if (widget!=null) widget.setEnabled(false);

		/*
			If the agents table is empty the 'Next' button is disabled and the 'Generate Report' button is replaced
		*/
		boolean emptyAgentsTable = factory.isAgentTableEmpty(userSession);
		// Next replies to CU_03 and is enabled only when agents exist; generateReport stays
		// disabled in both cases.
		factory.setButtonReply(d, "next", "CU_03", !emptyAgentsTable, false);
		factory.setButtonReply(d, "generateReport", "CU_04", false, false);

		if (!emptyAgentsTable) {
			factory.setButtonReply(d, "search", "HtmlAgentMultipleFilter");
			factory.addWaitMessage(d);
		} else {
			// With no agents, the disabled privacy-policy variant takes the place of the Generate
			// Report button.
			d.removeWidget("generateReport");
			factory.setButtonReply(d, "generateReportPrivacyPolicyDisabled", null, false, false);
		}

		((Button)d.getWidget("back")).setEnabled(true);	

		modelObject = d;		
	}

   
}
