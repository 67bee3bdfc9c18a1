package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractProductSelectionAction;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class InstallsHistoryProductSelectionAction
        extends AbstractProductSelectionAction
        implements StorableAction{
    /**
     * Copyright notice.
     */
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Action identifier.
     */
    public static final String ACTION_ID = "ad_i_h_p_s";

    /**
     * Class constructor.
     */
    public InstallsHistoryProductSelectionAction(){
        // No parameters are kept for this action, unlike the other steps of the flow.
        super(ACTION_ID, "ProductMultipleSelection", null);
    }

    /**
     * @see com.ibm.it.rome.slm.action.Action#execute()
     */
    protected void execute() throws CmnException{
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createProductSelectionDialog(userSession, targetId);

		// Set the behavior of the next button
		factory.setButtonReply(dialog,
			"next",
			"IH_a_s");

		// Set the behavior of the privacy policy next button
		factory.setButtonReply(dialog,
			"nextPrivacyPolicyEnabled",
			"IH_d_s",
			true,
			true);

		// Set the behavior of the search button
		factory.setButtonReply(dialog,
			"search",
			"HtmlProductFilter");

		// Initialize the query parameter Map
		DialogAction.initQueryParameterMap(userSession);

        modelObject = dialog;
	}
}
