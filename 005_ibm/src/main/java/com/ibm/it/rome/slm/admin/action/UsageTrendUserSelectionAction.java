/*
 * Shows the user multiple-selection step of the usage trend wizard, reached from the division
 * step. Its next button leads to the report definition dialog and search leads to the user filter.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractUserSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * Called when building a report. Displays a list of users from which the agents
 * to be searched are included.
 */

public class UsageTrendUserSelectionAction extends AbstractUserSelectionAction implements StorableAction {

    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    public static final String ACTION_ID = "ad_u_t_u_s";

    public UsageTrendUserSelectionAction() {
        super(ACTION_ID, "UserMultipleSelection", new String[] { "SelectionTable" });
    }

    protected void execute() throws CmnException {
        // Parameters are reset before the dialog is built, as in the division step.
        resetParameters();
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        // The back button is enabled here and again after the replies are set.
        Dialog userSelectionDialog = dialogFactory.createUserSelectionDialog(userSession, targetId);
        ((Button) userSelectionDialog.getWidget("back")).setEnabled(true);
        // Unlike the division and product steps, this step sets a single next reply with no enable
        // flags.
        dialogFactory.setButtonReply(userSelectionDialog, "next",
                "HtmlSoftwareUsageTrendOtherSelection");
        dialogFactory.setButtonReply(userSelectionDialog, "search", "HtmlUserFilter");
        ((Button) userSelectionDialog.getWidget("back")).setEnabled(true);
        modelObject = userSelectionDialog;
    }
}
