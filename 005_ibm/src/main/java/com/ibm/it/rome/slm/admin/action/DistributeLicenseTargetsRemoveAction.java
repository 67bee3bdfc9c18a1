package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Removes the rows selected in the linked targets table and redraws the dialog.
 */
public class DistributeLicenseTargetsRemoveAction extends DistributeLicenseTargetsAbstractAction {

    static final String ACTION_ID = "ad_d_l_trg_d";

    public DistributeLicenseTargetsRemoveAction()
    {
        super(ACTION_ID, new String[]{"SelectionTable"});
    }

    /**
     * This method handles the user's action of deleting the selected targets from the assigned targets table.
	 *
     * <p>The assigned targets dialog is rebuilt, removing the selected elements from the model,
     * thus the user will see the new table without the removed elements.
     * 
     * @throws com.ibm.it.rome.common.CmnException in case of any exception occurred by actions carried out,
     * model or controller classes, or messages send to the user.
     */
    protected void execute() throws CmnException {
        
        Dialog dialog = getPreviousDialog();
        dialog.clearMessages();
        // The previous dialog is reused, so it is cleared before being refilled to avoid
        // duplicated content.
        dialog.clearWidgets();
        fillAssignedTargetsDialog(dialog, TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject.getInstance(userSession));
        // CODWI8932W is added only when the filled table is empty. The info message is shown only
        // while linked targets remain; with every target allowed or the enterprise type it is also
        // shown.
        if (dialog.getMessage("CODWI8932W") == null) { // the table of linked targets is not empty
            SlmMessage message = new SlmMessage("CODWI9928I", null);
            dialog.addMessage(message);
        }
        modelObject = dialog;
    }

    protected SelectionTable buildTargetTable(TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model) throws CmnException
    {
        AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
        // The current target is the linked list selected by the show or add action.
        return (SelectionTable) modelManager.removeSelected(modelManager.getCurrentTarget());
    }
}
