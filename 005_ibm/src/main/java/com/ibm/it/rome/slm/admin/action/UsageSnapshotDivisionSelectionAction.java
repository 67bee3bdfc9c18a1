package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractDivisionSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * Division selection step of the usage snapshot report.
 */
public class UsageSnapshotDivisionSelectionAction extends AbstractDivisionSelectionAction implements StorableAction {

	/** The copyright declaration. */
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2002. All rights reserved."; //$NON-NLS-1$

    /** The unique identifier of this action.*/
    public static final String ACTION_ID = "ad_u_s_d_s";

    /**
     * Constructs a new action handler, initialising the list of the listened parameters.
     */
    public UsageSnapshotDivisionSelectionAction(){
        super(ACTION_ID, "DivisionMultipleSelection", new String[] {"componentTreeLevel", "vendors", "productPlatform", 
                "productName", "SelectionTable"}); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     * Method which defines the response for this action:
     * It creates a multiple selection dialog containing the divisions.
     */
    protected void execute() throws CmnException {
        // Clears restriction parameters from a previous pass through this step.
        resetParameters();
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createDivisionSelectionDialog(userSession, "DivisionMultipleSelection");
        // Enabling depends on the agent table being non-empty, not on the division list.
        boolean isEmptyAgentTable = dialogFactory.isAgentTableEmpty(userSession);
        dialogFactory.setButtonReply(dialog, "next", "U_S_U_S", !isEmptyAgentTable, false); //$NON-NLS-1$
        // Second "next" variant, leading to a different step; the last flag differs from the plain
        // "next".
        dialogFactory.setButtonReply(dialog, "nextPrivacyPolicyEnabled", "U_S_T_S", !isEmptyAgentTable, true); //$NON-NLS-1$
        if(!isEmptyAgentTable) {
            dialogFactory.setButtonReply(dialog, "search", "HtmlDivisionFilter"); //$NON-NLS-1$
        }
        ((Button)dialog.getWidget("back")).setEnabled(true);
        modelObject = dialog;
    }

}
