/*
 * Builds the dialog used to search for targets to add to a distributed license. It shows a target
 * name field, a search button, an initially empty table of not-linked targets, a "distribute to
 * every target" check box, and ok and close buttons. The session's model manager is pointed at a
 * search target chosen from the target type of the license targets model. The search action in
 * this document relies on that: it reads getCurrentTarget to pick its query parameter and result
 * model.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.system.SlmException;

public class DistributeLicenseTargetsAddFirstAction extends DialogAction implements StorableAction {

    static final String ACTION_ID = "ad_d_l_trg_add_1";

    public DistributeLicenseTargetsAddFirstAction()
    {
        // Null field names, so no widget values are gathered from the previous dialog.
        super(ACTION_ID, null);
    }

    protected void execute() throws CmnException {
        
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();       
        Dialog dialog = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        
        TextField field = new TextField("targetName");
        // Target names typed here are limited to 10 characters.
        field.setMaxLength(10);
        field.setEnabled(true);
        field.setRequired(false);
        dialog.addWidget(field);
        
        dialog.addWidget(new Button("search", "DL_63", true));
        
        AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
        modelManager.setTarget(getQueryTarget(getTargetType()));
        // The table starts empty and is filled only when the search action runs the query.
        SelectionTable table = (SelectionTable) modelManager.createEmptyModel();
        table.setTitle("distributeLicensesNotLinkedTargets", null);
        dialog.addWidget(table);
        
        CheckGroup group = new CheckGroup("distributeToEveryTarget");
        group.addCheckBox("distributeToEveryTarget");
        // The group holds one check box, so index 0 is "distributeToEveryTarget"; it is
        // pre-checked from the model's current setting.
        if (isLicenseAllowedToEveryTarget()) {
            group.check(0);
        }
        dialog.addWidget(group);
        
        dialog.addWidget(new Button("ok", "DL_64", true));
        factory.setButtonReply(dialog, "close", "HtmlBack", true, false);
        modelObject = dialog;
    }
    
    // maps the target type (3 node, 4 agent, 2 division) to its search target
    private String getQueryTarget(int modelType)
    {
        // Any type other than 3, 4 or 2 (such as 1) leaves the target null, and that null is what
        // execute passes to setTarget.
        String target = null;
        if (modelType == 3) {
            target = "NodesByDLicenseSearch";
        }
        if (modelType == 4) {
            target = "AgentsByDLicenseSearch";
        }
        if (modelType == 2) {
            target = "DivisionsByDLicenseSearch";
        }
        
        tracer.debug("model manager target: {0}", target);
        
        return target;
    }
    
    /**
     * Reads the target type from the license targets model returned by getInstance for this user
     * session, which the show action fills from its radio group.
     */
    private int getTargetType() throws SlmException
    {
        TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model;
        model = TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject.getInstance(userSession);
        return model.getTargetType();
    }
    
    private boolean isLicenseAllowedToEveryTarget()
    {
        TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model;
        model = TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject.getInstance(userSession);
        return model.isEveryTargetAllowed();
    }

}
