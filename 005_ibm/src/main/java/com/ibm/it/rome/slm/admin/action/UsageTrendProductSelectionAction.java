/*
 * Opens the usage trend wizard with a single-product selection dialog and initialises the
 * session's query parameter map. The later steps read and fill that map when the report is defined
 * and drawn.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractProductSelectionAction;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * Called when building a report. Displays a list of products from which a
 * single product is selected.
 */

public class UsageTrendProductSelectionAction extends AbstractProductSelectionAction implements StorableAction {

    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_u_t_p_s";

    public UsageTrendProductSelectionAction() {

        // null means no widget names are handed to the base class, unlike the later steps, which
        // pass SelectionTable.
        super(ACTION_ID, "ProductSingleSelection", null);
    }

    protected void execute() throws CmnException {
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        // Done here, at the first step, because the report definition action fills this map and
        // the report action reads it.
        DialogAction.initQueryParameterMap(userSession);
        Dialog productSelectionDialog = dialogFactory.createProductSelectionDialog(userSession,
                targetId);
        // Both next buttons pass false as the fourth argument, where the division step passes the
        // result of its agent check. next leads to agent selection and nextPrivacyPolicyEnabled to
        // division selection.
        dialogFactory.setButtonReply(productSelectionDialog, "next",
                "HtmlSoftwareUsageTrendAgentSelection", false, false);
        dialogFactory.setButtonReply(productSelectionDialog, "nextPrivacyPolicyEnabled",
                "HtmlSoftwareUsageTrendDivisionSelection", false, true);
        // search opens the single-product filter.
        dialogFactory.setButtonReply(productSelectionDialog, "search",
                "HtmlProductSingleFilter");
        modelObject = productSelectionDialog;
    }
}
