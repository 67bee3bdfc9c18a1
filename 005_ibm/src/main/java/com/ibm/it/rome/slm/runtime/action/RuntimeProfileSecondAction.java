/*
 * Builds the privacy form for the profile chosen in RuntimeProfileFirstAction. It takes the first
 * selected entity of the "Profile" model from the session's manager and loads that account's
 * profile into a new AdministratorModelObject. It then shows three check boxes, each checked when
 * the matching hide flag is off. The model is stored in the session for
 * RuntimeProfileUpdateAction, which reads the checked ids back.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.runtime.model.AdministratorModelObject;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;
import com.ibm.it.rome.slm.runtime.model.RtModelManager;

public class RuntimeProfileSecondAction extends DialogAction implements StorableAction {

    private static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "rt_d_p_02";

    public RuntimeProfileSecondAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    public void execute() throws CmnException {

        AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();

        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(
          ACTION_ID,
          userSession.getLocale()
        );

        AbstractModelManager manager =
          (RtModelManager)AbstractModelManager.getManager(
            userSession
          );

        manager.selectModel(
          "Profile"
        );
        // Only the first selected entity is used. An empty selection throws
        // ArrayIndexOutOfBoundsException here.
        EntityData data = manager.getSelectedEntities()[0];
        tracer.trace("Selected account Id {0} retrieved.", data.getId());

        AdministratorModelObject accountModel = new AdministratorModelObject();
        accountModel.setId(new Long(data.getId()));
        accountModel.setLocale(userSession.getLocale());
        accountModel.loadProfile();

        // Each check index refers to the box added just before it: 0 is showUser, 1 is
        // showComputer and 2 is showGroup. For example, hideHost true with the other two false
        // checks positions 0 and 2 only.
        CheckGroup privacyTypeGroup = new CheckGroup("privacyType");
        privacyTypeGroup.addCheckBox("showUser", true);
        if (!accountModel.isHideUser())
            privacyTypeGroup.check(0);
        privacyTypeGroup.addCheckBox("showComputer", true);
        if (!accountModel.isHideHost())
            privacyTypeGroup.check(1);
        privacyTypeGroup.addCheckBox("showGroup", true);
        if (!accountModel.isHideGroup())
            privacyTypeGroup.check(2);

        dialog.addWidget(privacyTypeGroup);

        dialogFactory.setButtonReply(
          dialog,
          "close",
          "HtmlBack",
          true,
          false
        );

        dialogFactory.setButtonReply(
          dialog,
          "finish",
          "HtmlProfileSave",
          true,
          false
        );

        dialog.addWidget(new Button("reset", null, true));

        // The model is stored without any check of the load outcome, so the update action always
        // finds this account in the session.
        ModelObject.storeModel(
          userSession,
          accountModel
        );

        this.modelObject = dialog;

    }

}
