package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractUserSelectionAction;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 * User selection step of the current usage flow.
 */
public class CurrentUsageUserSelectionAction extends AbstractUserSelectionAction implements StorableAction {
	private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$
	static final public String ACTION_ID = "rt_c_u_u_s"; // $NON-NLS-1$

	/** Creates an instance of <code>CurrentUsageUserSelectionAction</code> */
	public CurrentUsageUserSelectionAction() {
		super(ACTION_ID, "UserMultipleSelection", new String[] {"divisionName", "SelectionTable"}); // $NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
	}

	protected void execute() throws CmnException {
		// Remove any leftover query parameter
		resetParameters();

		AbstractDialogFactory factory = RtDialogFactory.getInstance();
		Dialog dialog = factory.createUserSelectionDialog(userSession, targetId);

		// Override flow information of the generate report button
		factory.setButtonReply(dialog, "generateReport", "CU_04"); // $NON-NLS-1$ $NON-NLS-2$

		// Override flow information to go to the filtering page
		factory.setButtonReply(dialog, "search", "HtmlUserMultipleFilter"); // $NON-NLS-1$ $NON-NLS-2$

		// Enable the "back" button
		Button back = (Button)dialog.getWidget("back"); // $NON-NLS-1$
		// getWidget is cast straight to Button; a dialog without "back" fails here.
		back.setEnabled(true);

		// Add a wait message
		factory.addWaitMessage(dialog);
		modelObject = dialog;
	}
}
