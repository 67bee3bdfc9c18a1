/*
 * Builds the first login form: a login dialog with ok and clear buttons that posts to the secure
 * request URL and carries the real request URL as "FirstConnectionURL". If either URL is missing
 * on the action, execute throws CmnException CODWI7912E naming the missing field, after the
 * widgets were already added.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;

public class RuntimeLoginFirstAction extends LoginAction {

    private static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "rt_li_01";

    public RuntimeLoginFirstAction() {
      super(
        ACTION_ID,
        null
      );
    }
    
    /**
     * Lets subclasses such as RuntimeLoginRetryAction register under their own action id and still
     * reuse this execute.
     */
    protected RuntimeLoginFirstAction(
      String actionId
    ) {
        super(actionId, null);
    }
    
    public void execute() throws CmnException {

        // The user id field starts empty.
        Dialog dialog = createLoginDialog(ACTION_ID, "", false);

        dialog.addWidget(new Button("ok", "HtmlLogin", true));
        dialog.addWidget(new Button("clear", null, true));

        if (requestRealURL == null) {
          throw new CmnException(
            "CODWI7912E",
            null,
            new Object[] { "requestRealURL" }
          );
        }
        
        if (requestSecureURL == null) {
          throw new CmnException(
            "CODWI7912E",
            null,
            new Object[] { "requestSecureURL" }
          );
        }

        dialog.setDialogProperty(
           "FormAction",
           requestSecureURL.toString()
        );
        
        // RuntimeLoginSecondAction reads this value back as its "FirstConnectionURL" argument and
        // forwards it when it reloads the form.
        dialog.setDialogProperty(
           "FirstConnectionURL",
           requestRealURL.toString()
        );

        dialog.format(userLocale);
        modelObject = dialog;

    }

}
