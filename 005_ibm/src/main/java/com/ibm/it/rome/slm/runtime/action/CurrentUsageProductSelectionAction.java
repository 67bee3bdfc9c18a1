package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractProductSelectionAction;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 * Product selection step that starts the current usage flow.
 */
public class CurrentUsageProductSelectionAction extends AbstractProductSelectionAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$
	public static final String ACTION_ID = "rt_c_u_p_s"; // $NON-NLS-1$

	/** Creates an instance of <code>CurrentUsageProductSelectionAction</code> */
	public CurrentUsageProductSelectionAction() {
		super(ACTION_ID, "ProductMultipleSelection", null, null); // $NON-NLS-1$
	}

	/**
	 * Clears the query map first, so filters from an earlier flow do not leak into this one.
	 */
	protected void execute() throws CmnException {
		// Clean the query parameter map
		DialogAction.initQueryParameterMap(userSession);

		// Ask the factory for the suitable dialog
		AbstractDialogFactory factory = RtDialogFactory.getInstance();
		Dialog dialog = factory.createProductSelectionDialog(userSession, targetId);

		// Override flow information
		factory.setButtonReply(dialog, "next", "CU_02"); // $NON-NLS-1$ $NON-NLS-2$
		// Both trailing true flags are passed here, while the division step passes false for them.
		factory.setButtonReply(dialog, "nextPrivacyPolicyEnabled", "CU_01", true, true); // $NON-NLS-1$ $NON-NLS-2$
		factory.setButtonReply(dialog, "search", "HtmlProductMultipleFilter"); // $NON-NLS-1$ $NON-NLS-2$
		modelObject = dialog;
	}
}
