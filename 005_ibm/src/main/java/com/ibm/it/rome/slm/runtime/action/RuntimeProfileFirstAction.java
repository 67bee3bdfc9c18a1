/*
 * Lists profiles for selection. It creates a model manager for the session, targets "Profile" and
 * adds the resulting SelectionTable to a default administration dialog, with a "changeProfile"
 * button that leads to "HtmlProfileSecond". When the table is empty, it adds warning CODWI8990W
 * and disables the button, so the user cannot reach RuntimeProfileSecondAction without a row to
 * select.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;
import com.ibm.it.rome.slm.runtime.model.RtModelManager;


public class RuntimeProfileFirstAction extends DialogAction implements StorableAction {

    private static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "rt_d_p_01";

    public RuntimeProfileFirstAction() {
        super(ACTION_ID, null);
    }

    public void execute() throws CmnException {

        Dialog dialog =
            RtDialogFactory.getInstance().
              createDefaultAdministrationDialog(
                ACTION_ID,
                userSession.getLocale()
                );

        AbstractModelManager manager = 
          RtModelManager.createManager(
            userSession
          );
        manager.setTarget("Profile");

        // createModel is called after setTarget, and its result is cast to SelectionTable. Any
        // other result type throws ClassCastException.
        SelectionTable selectionModel = (SelectionTable)manager.createModel(null);
            
        selectionModel.setTitle("defineProfilesAccounts", null);
    
        dialog.addWidget(selectionModel);
    
        dialog.addWidget(new Button("changeProfile", "HtmlProfileSecond"));

    	if (selectionModel.isEmpty()) {
	        // The button is fetched back from the dialog by name so it can be disabled.
	        dialog.addMessage(
	          new SlmMessage("CODWI8990W", null, null)
	        );
	        ((Button)dialog.
    	      getWidget("changeProfile")).setEnabled(false);
    	}

        this.modelObject = dialog; 

    }

}
