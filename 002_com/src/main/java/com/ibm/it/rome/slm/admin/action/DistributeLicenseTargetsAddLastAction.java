/*
 * Completes the add-target step. execute copies the every-target check box from the previous
 * dialog onto the session's targets model. It then rebuilds the dialog whose id matches the show
 * action's ACTION_ID using fillAssignedTargetsDialog, and adds the info message CODWI9928I.
 * buildTargetTable takes the manager's current target, switches to the model for the stored target
 * type and returns the table produced by addSelected.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class DistributeLicenseTargetsAddLastAction extends DistributeLicenseTargetsAbstractAction
{

	 // Action Id
    static final String ACTION_ID = "ad_d_l_trg_add_2";



    public DistributeLicenseTargetsAddLastAction()
    {
        //L'azione richiede una widget di nome "SelectionTable"
        super(ACTION_ID, new String[]{"SelectionTable", "distributeToEveryTarget"});
    }



    protected void execute() throws CmnException
    {
        LicenseTargetsModelObject targetsModel = LicenseTargetsModelObject.getInstance(userSession);
        // The flag is overwritten on every call from check box 0, so an unchecked box clears a
        // flag that was set earlier.
        targetsModel.setEveryTargetAllowed(((CheckGroup) getPreviousDialog().getWidget("distributeToEveryTarget")).isCheckBoxChecked(0));
        Dialog dialog = getDialog("ad_d_l_trg_v");

        // Both are cleared before refilling, so the dialog ends up holding only what
        // fillAssignedTargetsDialog and the message below put in.
        dialog.clearMessages();
        dialog.clearWidgets();

        //Crea la tabella con le entita' ancora associate alla targa
        fillAssignedTargetsDialog(dialog, targetsModel);

        dialog.addMessage(new SlmMessage("CODWI9928I", null));

        modelObject = dialog;
    }



    protected SelectionTable buildTargetTable(LicenseTargetsModelObject targetsModel) throws CmnException
    {
        AbstractModelManager modelManager = DataModelManager.getManager(userSession);

        String source = modelManager.getCurrentTarget();

        // Le entita' associate alla targa sono quelle associate piu' l'elemento corrente.
        modelManager.selectModel(getModelManagerTarget(targetsModel.getTargetType()));

        return (SelectionTable)modelManager.addSelected(source);
    }
}
