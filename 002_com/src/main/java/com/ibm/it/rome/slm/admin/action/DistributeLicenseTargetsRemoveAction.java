/*
 * Handles removal of a target from the assigned list. execute clears and refills the previous
 * dialog through fillAssignedTargetsDialog. buildTargetTable returns the table that removeSelected
 * produces for the manager's current target. The info message CODWI9928I is added only when the
 * refill did not leave the warning CODWI8932W.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class DistributeLicenseTargetsRemoveAction extends DistributeLicenseTargetsAbstractAction
{

    // Action Id
    static final String ACTION_ID = "ad_d_l_trg_d";



    public DistributeLicenseTargetsRemoveAction()
    {
        //L'azione richiede una widget di nome "SelectionTable"
        super(ACTION_ID, new String[]{"SelectionTable"});
    }



    protected void execute() throws CmnException
    {
        Dialog dialog = getPreviousDialog();

        // Because the dialog is cleared first, a CODWI8932W checked below can only come from the
        // refill and not from an earlier request.
        dialog.clearMessages();
        dialog.clearWidgets();

        LicenseTargetsModelObject targetsModel = LicenseTargetsModelObject.getInstance(userSession);

        // Crea la tabella con le entita' ancora associate.
        fillAssignedTargetsDialog(dialog, targetsModel);

        // Aggiunge il messaggio di salvataggio dati.
        if (dialog.getMessage("CODWI8932W") == null)
        {
            dialog.addMessage(new SlmMessage("CODWI9928I", null));
        }

        modelObject = dialog;
    }



    protected SelectionTable buildTargetTable(LicenseTargetsModelObject targetsModel) throws CmnException
    {
        AbstractModelManager modelManager = DataModelManager.getManager(userSession);

        String removedUser = modelManager.getCurrentTarget();

        // The manager's current target is passed to removeSelected, and the result is cast to
        // SelectionTable.
        return (SelectionTable)modelManager.removeSelected(removedUser);
    }

}
