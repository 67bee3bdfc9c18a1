package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractDivisionSelectionAction;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 * Division selection step of the current usage flow. The string array passed up names the request
 * parameters this action keeps.
 */
public class CurrentUsageDivisionSelectionAction extends AbstractDivisionSelectionAction implements StorableAction {
	// Constants
	public static final String ACTION_ID = "rt_c_u_d_s"; // $NON-NLS-1$

	/** Creates an instance of <code>CurrentUsageDivisionSelectionAction</code> */
	public CurrentUsageDivisionSelectionAction() {
		super(ACTION_ID, "DivisionMultipleSelection", // $NON-NLS-1$
			new String[] {"componentTreeLevel", "vendors", "productPlatform", "productName", "SelectionTable"} // $NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$ $NON-NLS-5$
		);
	}

	protected void execute() throws CmnException {
		resetParameters();

		// Ask the factory for the suitable dialog
		RtDialogFactory factory = RtDialogFactory.getInstance();
		// The dialog is built first so the button replies below can override its flow.
		Dialog dialog = factory.createDivisionSelectionDialog(userSession, targetId);

		// The <next> button is enabled only if the agent table is not empty
		boolean emptyAgentTable = factory.isAgentTableEmpty(userSession);
		// Replies CU_03 and CU_04 lead to the next steps of the current usage flow.
		factory.setButtonReply(dialog, "next", "CU_03", !emptyAgentTable, false); // $NON-NLS-1$ $NON-NLS-2$

		factory.setButtonReply(dialog, "generateReport", "CU_04", false, false); // $NON-NLS-1$ $NON-NLS-2$

		// The search button and wait message only make sense when there are agents to list.
		if (!emptyAgentTable) {
			// Enable the <search> button
			factory.setButtonReply(dialog, "search", "HtmlDivisionMultipleFilter"); // $NON-NLS-1$ $NON-NLS-2$

			// Add a wait message
			factory.addWaitMessage(dialog);
		}
		else {
			// Empty agent table: disable the generation of the report
			dialog.removeWidget("generateReport"); // $NON-NLS-1$
			// Added in place of the removed generateReport widget, disabled, so the page still has
			// that slot.
			factory.setButtonReply(dialog, "generateReportPrivacyPolicyDisabled", null, false, false); // $NON-NLS-1$

		}

		// Enable the "back" button
		Button back = (Button)dialog.getWidget("back"); // $NON-NLS-1$
		// getWidget is cast straight to Button; a dialog without a "back" widget fails here.
		back.setEnabled(true);

		modelObject = dialog;
	}
}
