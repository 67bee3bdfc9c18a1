/*
 * Builds the details dialog of a procured license with two tab links: businessInfo replying DL_33
 * and legalInfo replying DL_34. Only the business tab content is built here. A
 * DistributeLicenseBusinessDetailAction is created, given this action's session, and its dialog is
 * nested in the outer one. Of the four buttons, only close, replying HtmlBack, is enabled.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.action.DialogAction;

/**
 * Builds the tabbed details dialog of a procured license, showing the business tab first.
 */
public class DistributeLicenseMoreDetailsAction extends DialogAction implements StorableAction {

    static final String ACTION_ID = "ad_d_l_prc_det";

    public DistributeLicenseMoreDetailsAction() {
        // Passes WILD_CARD where other actions pass null or a list of widget names.
        super(ACTION_ID, WILD_CARD);
    }

    protected void execute() throws CmnException {
        TabbedPane tabbedPane = new TabbedPane("TabbedPane", true);
        HyperLink link = new HyperLink("businessInfo", "DL_33", true);
        HyperLink link1 = new HyperLink("legalInfo", "DL_34", true);
        tabbedPane.addHyperLink(link);
        tabbedPane.addHyperLink(link1);
        DistributeLicenseBusinessDetailAction action0 = new DistributeLicenseBusinessDetailAction();
        // The helper action is created directly rather than run as an action, so it is given the
        // session before createDialog is called.
        action0.setUserSession(userSession);
        // The outer dialog carries this action's id, and the nested tab dialog sits inside it.
        Dialog dialog = new Dialog(ACTION_ID);
        dialog.addWidget(action0.createDialog(userSession.getLocale()));
        tabbedPane.setOnTop(1);
        dialog.addWidget(tabbedPane);
        dialog.addWidget(new Button("ok", null, false));
        dialog.addWidget(new Button("apply", null, false));
        dialog.addWidget(new Button("close", "HtmlBack", true));
        dialog.addWidget(new Button("reset", null, false));
        this.modelObject = dialog;
    }
}
