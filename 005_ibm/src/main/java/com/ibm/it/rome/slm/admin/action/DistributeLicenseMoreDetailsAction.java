/*
 * Builds the detail page of a procured license as a tabbed pane with business and legal links,
 * bound to DL_33 and DL_34. Only the business tab's content is placed in the dialog. That content
 * comes from a DistributeLicenseBusinessDetailAction used as a helper, with this session handed
 * over. Four buttons follow: ok, apply, close (bound to HtmlBack) and reset.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.action.DialogAction;

public class DistributeLicenseMoreDetailsAction extends DialogAction implements StorableAction  {
    static final String ACTION_ID = "ad_d_l_prc_det";

    public DistributeLicenseMoreDetailsAction() {
        super(ACTION_ID, Action.WILD_CARD);
    }

    /**
     * Build the dialog
     */
    protected void execute() throws CmnException {
        
        //build the main dialog
    
        TabbedPane tabbedPane = new TabbedPane("TabbedPane", true);
        // The business detail link
        HyperLink businessDetail = new HyperLink("businessInfo", "DL_33", true);
      
        // The legal detail link
                HyperLink legalDetail = new HyperLink("legalInfo", "DL_34", true);
                
        tabbedPane.addHyperLink(businessDetail);
        tabbedPane.addHyperLink(legalDetail);
        
        DistributeLicenseBusinessDetailAction businessDetailTab = new DistributeLicenseBusinessDetailAction();
        // The helper action never runs execute; the session must be set before createDialog so
        // that it can read the locale and the session's license.
        businessDetailTab.setUserSession(userSession);
        
        Dialog d = new Dialog("ad_d_l_prc_det");
        
        // The business tab dialog is nested as a widget of the outer "ad_d_l_prc_det" dialog,
        // which is named after this action's id.
        d.addWidget(businessDetailTab.createDialog(userSession.getLocale()));
        
        tabbedPane.setOnTop(1); 

        d.addWidget(tabbedPane);
        // Only close is given a reply target; ok, apply and reset take null.
        Button finish = new Button("ok", null, false);
        Button apply = new Button("apply", null, false);
        Button close = new Button("close", "HtmlBack", true);
        Button tempReset = new Button("reset", null, false);

        d.addWidget(finish);
        d.addWidget(apply);
        d.addWidget(close);
        d.addWidget(tempReset);

        modelObject = d;

    }
}
