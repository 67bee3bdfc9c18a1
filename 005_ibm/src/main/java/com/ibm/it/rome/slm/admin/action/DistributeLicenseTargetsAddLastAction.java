package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Last step of adding targets. It stores the "every target" choice and merges the searched
 * selection into the linked targets list.
 */
public class DistributeLicenseTargetsAddLastAction extends DistributeLicenseTargetsAbstractAction {

    static final String ACTION_ID = "ad_d_l_trg_add_2";

    public DistributeLicenseTargetsAddLastAction() {
        super(ACTION_ID, new String[]{"SelectionTable", "distributeToEveryTarget"});
    }

    /**
     * Stores the "distribute to every target" choice and goes back to the assigned targets
     * dialog, refilled with the targets selected for addition.
     * 
     * @throws com.ibm.it.rome.common.CmnException in case of any exception occurred by actions carried out,
     * model or controller classes, or messages send to the user.
     */
    protected void execute() throws CmnException {
        
        TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model;
        model = TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject.getInstance(userSession);
        
        // store information about every target
        CheckGroup checkGroup = (CheckGroup) getPreviousDialog().getWidget("distributeToEveryTarget");
        boolean everyTarget = checkGroup.isCheckBoxChecked(0);
        // The model is written only when the user actually changed the choice.
        if (model.isEveryTargetAllowed() != everyTarget) {
            tracer.trace("User changed the every target allow. Current is {0}", everyTarget);
            model.setEveryTargetAllowed(everyTarget);
        }
        
        // go back to the list page
        Dialog dialog = getDialog(DistributeLicenseTargetsShowAction.ACTION_ID);
        dialog.clearMessages();
        // The show dialog is reused, so it is emptied before being refilled to avoid duplicate
        // widgets and messages.
        dialog.clearWidgets();
        fillAssignedTargetsDialog(dialog, model);
        SelectionTable selectionTable = null;
        SlmMessage message = new SlmMessage("CODWI9928I", null);
        dialog.addMessage(message);            
        modelObject = dialog;
    }

    protected SelectionTable buildTargetTable(TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model) throws CmnException
    {
        SelectionTable selectionTable = null;
        AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
        if (model.isEveryTargetAllowed()) {
            modelManager.selectModel(getModelManagerTarget(model.getTargetType()));
            selectionTable = (SelectionTable) modelManager.createEmptyModel();
            
        } else {
            // The search target must be read before selectModel() switches to the linked list,
            // because its selected rows are the ones added.
            String prevId = modelManager.getCurrentTarget();
            modelManager.selectModel(getModelManagerTarget(model.getTargetType()));
            selectionTable = (SelectionTable) modelManager.addSelected(prevId);
        }
        
        return selectionTable;
    }
}
