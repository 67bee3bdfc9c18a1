/*
 * Deletes the distributed license selected in the distribution table and redisplays the list.
 * execute creates the entry for the first selected row under the session's procured license and
 * deletes it. It then reuses the previous dialog, swapping its SelectionTable for one rebuilt by a
 * fresh query of the "DistributedLicense" model, so the removed row no longer appears. The change
 * and delete buttons stay enabled only while rows remain, and any message left by the delete is
 * shown.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Message;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.report.EntityData;

public final class DistributeLicenseDistributionDeleteAction extends DialogAction {
    static final String ACTION_ID = "ad_d_l_dst_d";

    public DistributeLicenseDistributionDeleteAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    /**
     * Build the dialog
     */
    protected void execute() throws CmnException {
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        manager.selectModel("DistributedLicense");
        EntityData[] selectedData = manager.getSelectedEntities();
        // Only the first selected row is taken; the id is boxed into a Long for
        // createDistributedLicense.
        long distributedLicenseId = selectedData[0].getId();
        TechnicalLicenseModelObject procuredLicense =
            TechnicalLicenseModelObject.getLicense(userSession);
        TechnicalLicenseModelObject.DistributedLicenseModelObject distributedLicense =
            procuredLicense.createDistributedLicense(new Long(distributedLicenseId));

        // Delete the selected distributed license
        tracer.trace("Deleting distributed license with ID [{0}]", distributedLicenseId);
        // The result of the delete reaches the user only through getMessage, which is read after
        // the table has been rebuilt.
        distributedLicense.delete();

        // Now the new distributed licenses have to be displayed
        tracer.trace("Re-executing query for selection table updating.");
        Dialog dialog = getPreviousDialog();
        dialog.clearMessages();
        // The stale table is dropped before the requery so the new result takes its place.
        dialog.removeWidget("SelectionTable");
        manager.selectModel("DistributedLicense");
        // The model is selected again right before createModel, so the table is built from the
        // "DistributedLicense" model.
        SelectionTable table = (SelectionTable) manager.createModel();

        table.setTitle("distributeLicensesDistributed", new Object[] {
            procuredLicense.getSoftwareName(),
            procuredLicense.getUnitTypeString(userSession.getLocale())
        });
        ((Button) dialog.getWidget("change")).setEnabled(!table.isEmpty());
        ((Button) dialog.getWidget("delete")).setEnabled(!table.isEmpty());

        dialog.addWidget(table);
        Message message = distributedLicense.getMessage();
        // A null message means the delete left nothing to report, so only a non-null one is added.
        if ( message != null ) dialog.addMessage(message);
        
        modelObject = dialog;
    }
}
