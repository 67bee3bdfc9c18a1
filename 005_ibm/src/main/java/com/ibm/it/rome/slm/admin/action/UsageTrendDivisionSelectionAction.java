/*
 * Builds the division multiple-selection step of the usage trend wizard. The division dialog's two
 * forward buttons and its search button are wired only after the agent table for the session has
 * been checked for emptiness.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * Called when building a report. Displays a list of divisions from which the
 * agents to be searched are included.
 */

public class UsageTrendDivisionSelectionAction extends AbstractDivisionSelectionAction implements StorableAction {

    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    public static final String ACTION_ID = "ad_u_t_d_s";

    public UsageTrendDivisionSelectionAction() {
        // Passes the action ID, the model name DivisionMultipleSelection and the single widget
        // name SelectionTable to the division selection base class.
        super(ACTION_ID, "DivisionMultipleSelection", new String[] { "SelectionTable" });
    }

    protected void execute() throws CmnException {
        resetParameters();
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog divisionSelectionDialog = factory.createDivisionSelectionDialog(userSession, targetId);
        // Queried once, so the two next buttons and the search button all follow the same
        // emptiness test.
        boolean isAgentTableEmpty = factory.isAgentTableEmpty(userSession);
        // next leads to user selection and nextPrivacyPolicyEnabled straight to the report
        // definition step; the final boolean, false versus true, is the only other difference
        // between the two calls.
        factory.setButtonReply(divisionSelectionDialog, "next", "HtmlSoftwareUsageTrendUserSelection", !isAgentTableEmpty,
                false);
        factory.setButtonReply(divisionSelectionDialog, "nextPrivacyPolicyEnabled",
                "HtmlSoftwareUsageTrendOtherSelection", !isAgentTableEmpty, true);
        // search is pointed at the division filter only when agents exist; otherwise it keeps
        // whatever reply the factory gave it.
        if (!isAgentTableEmpty) {
            factory.setButtonReply(divisionSelectionDialog, "search", "HtmlDivisionFilter");
        }
        ((Button) divisionSelectionDialog.getWidget("back")).setEnabled(true);
        // The dialog is stored as this action's result.
        modelObject = divisionSelectionDialog;
    }
}
