/*
 * Saves the edits to a distributed license and returns to the distribution list. execute takes the
 * entry stored as current on the session's procured license. It applies the target type chosen in
 * the "targetType" radio group and the integer from the "quantity" field, then saves. A save error
 * keeps the user on the form: for one specific message id the quantity field is flagged, and any
 * other error reloads the previous dialog with only that message. On success the "ad_d_l_dst_lst"
 * dialog gets the save message and a requeried table.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TargetTypeRadioFactory;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class DistributeLicenseDistributionFinishAction extends DialogAction {
    static final String ACTION_ID = "ad_d_l_dst_end";

    public DistributeLicenseDistributionFinishAction() {
        super(ACTION_ID, Action.WILD_CARD);
    }

    /**
     * Build the dialog
     */
    protected void execute() throws CmnException {
        TechnicalLicenseModelObject procuredLicense =
            TechnicalLicenseModelObject.getLicense(userSession);
        TechnicalLicenseModelObject.DistributedLicenseModelObject distributedLicense =
            procuredLicense.getCurrent();

        Dialog dialog = getPreviousDialog();
        TextField.IntegerField quantityField =
            (TextField.IntegerField) dialog.getWidget("quantity");
        RadioGroup targetTypeGroup = (RadioGroup) dialog.getWidget("targetType");

        // Change target to set
        distributedLicense.changeTargetType(
            TargetTypeRadioFactory.getInstance().getSelectedTargetType(targetTypeGroup.getSelectedId())
        );
        // Change quantity to set
        distributedLicense.setQuantity(quantityField.getInteger());
        distributedLicense.save();

        // The cast lets the message id be compared below; on success the same message is shown on
        // the list dialog.
        SlmMessage message = (SlmMessage) distributedLicense.getMessage();
        if( distributedLicense.hasError() ) {
            // The quantity was rejected: flag the quantity field
            if( message.getTMSID().equals("CODWI8929W") ) {
                // The form is returned with its earlier messages kept and the quantity field
                // marked, so the user can correct the number and submit again.
                dialog.setError(true);
                quantityField.setError(true);
                dialog.addMessage(message);
                modelObject = dialog;
                return;
            }
            else {
                // Any other error fetches the previous dialog again and replaces all its messages
                // with this one.
                dialog = getPreviousDialog();
                dialog.clearMessages();
                dialog.setError(true);
                dialog.addMessage(message);
                modelObject = dialog;
                return;
            }
        }

        // Now the new distributed licenses have to be displayed
        dialog = getDialog("ad_d_l_dst_lst");
        dialog.clearMessages();
        dialog.addMessage(message);
        // The old table is removed so the requery result replaces it and shows the saved quantity
        // and target.
        dialog.removeWidget("SelectionTable");

        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        manager.selectModel("DistributedLicense");
        tracer.trace("Re-executing query for table updating.");
        SelectionTable table = (SelectionTable) manager.createModel();
        table.setTitle("distributeLicensesDistributed", new Object[] {
            procuredLicense.getSoftwareName(),
            procuredLicense.getUnitTypeString(userSession.getLocale())
        });
        dialog.addWidget(table);
        ((Button) dialog.getWidget("delete")).setEnabled(!table.isEmpty());
        ((Button) dialog.getWidget("change")).setEnabled(!table.isEmpty());

        modelObject = dialog;
    }
}
