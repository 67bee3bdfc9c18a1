package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractAgentSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * Agent selection step of the usage snapshot report.
 */
public class UsageSnapshotAgentSelectionAction extends AbstractAgentSelectionAction implements StorableAction {

	/** The copyright declaration. */
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2002. All rights reserved."; //$NON-NLS-1$

    /** The unique identifier of this action. */
    public static final String ACTION_ID = "ad_u_s_a_s";

    /**
     * Constructs a new action handler, initialising the list of the listened parameters.
     */
    public UsageSnapshotAgentSelectionAction(){
        super(ACTION_ID, "AgentMultipleSelection", new String[] {"componentTreeLevel", "vendors", "productPlatform",
                                                                 "productName", "SelectionTable"}); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     * Method which defines the response for this action:
     * It creates an agent selection dialog.
     */
    protected void execute() throws CmnException {
        // Clears restriction parameters from a previous pass through this step.
        resetParameters();
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createAgentSelectionDialog(userSession,targetId);
        // With no agents, both "next" variants are disabled and no search button is set up.
        boolean isEmptyAgentTable = dialogFactory.isAgentTableEmpty(userSession);
        dialogFactory.setButtonReply(dialog, "next", "U_S_U_S", !isEmptyAgentTable, false); //$NON-NLS-1$
        // Second "next" variant, leading to a different step; the last flag differs from the plain
        // "next".
        dialogFactory.setButtonReply(dialog, "nextPrivacyPolicyEnabled", "U_S_T_S", !isEmptyAgentTable, true); //$NON-NLS-1$
        if(!isEmptyAgentTable) {
            dialogFactory.setButtonReply(dialog, "search", "HtmlAgentFilter"); //$NON-NLS-1$
        }
        ((Button)dialog.getWidget("back")).setEnabled(true);
        modelObject = dialog;
    }

}
