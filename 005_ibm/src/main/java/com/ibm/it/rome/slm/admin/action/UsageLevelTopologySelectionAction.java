/*
 * Shows the division single-selection step of the usage level report after resetting the inherited
 * parameters. It adds an all-divisions check box that is checked and disabled, so the user cannot
 * clear it. The next button's reply leads to the threshold selection step, and search opens the
 * single topology filter.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractTopologyRestrictionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * This class handles the division selection step of the usage level report.
 */
public class UsageLevelTopologySelectionAction extends AbstractTopologyRestrictionAction implements StorableAction {

	/** The copyright declaration. */
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2002. All rights reserved."; //$NON-NLS-1$

    /** The unique identifier of this action. */
    public static final String ACTION_ID = "ad_u_l_tp_s";

    /**
     * Constructs a new action handler.
     */
    public UsageLevelTopologySelectionAction() {
        super(ACTION_ID, "DivisionSingleSelection", new String[] {"SelectionTable"}); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * {@inheritDoc}
     */
    protected void execute() throws CmnException {
        resetParameters();
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = (Dialog) dialogFactory.createDivisionSelectionDialog(userSession, targetId, false);
        CheckGroup checkGroup = new CheckGroup("reportAllDivisions");
        checkGroup.addCheckBox("allDivisions");
        checkGroup.check(0);
        checkGroup.setEnabled(false);
        dialog.addWidget(checkGroup);
        // The flag is true when the dialog holds no messages. It is passed to the next button's
        // reply and sets the back button's enabled state, so both follow it.
        boolean isEmpty = !dialog.containsMessages();
        dialogFactory.setButtonReply(dialog,"next", "U_L_TH_S", isEmpty, false);//$NON-NLS-1$
        dialogFactory.setButtonReply(dialog, "search", "HtmlTopologySingleFilter"); //$NON-NLS-1$
        ((Button)dialog.getWidget("back")).setEnabled(isEmpty);
        modelObject = dialog;
    }

}
