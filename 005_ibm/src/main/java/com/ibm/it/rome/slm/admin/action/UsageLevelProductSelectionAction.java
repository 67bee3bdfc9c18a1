package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractProductSelectionAction;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * This class handles the product selection step of the usage level report.
 */
public class UsageLevelProductSelectionAction extends AbstractProductSelectionAction implements StorableAction {

	/** The copyright declaration. */
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2002. All rights reserved."; //$NON-NLS-1$

    /** The unique identifier of this action. */
    public static final String ACTION_ID = "ad_u_l_p_s";

    /**
     * Constructs a new action handler.
     */
    public UsageLevelProductSelectionAction() {
        super(ACTION_ID, "ProductMultipleSelection", new String[] {"SelectionTable"}); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * {@inheritDoc}
     */
    protected void execute() throws CmnException {

        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        // The dialog is built for multiple product selection, matching the selection type passed
        // to the superclass.
        Dialog dialog = (Dialog) dialogFactory.createProductSelectionDialog(userSession,"ProductMultipleSelection");
        // "next" leads to the topology selection step of the same report.
        dialogFactory.setButtonReply(dialog,"next", "U_L_TP_S");//$NON-NLS-1$
        dialogFactory.setButtonReply(dialog, "search", "HtmlProductFilter"); //$NON-NLS-1$

        // Starting this wizard resets the session query map, so parameters left over from another
        // report do not leak into this one.
        DialogAction.initQueryParameterMap(userSession);
        modelObject = dialog;
    }

}
