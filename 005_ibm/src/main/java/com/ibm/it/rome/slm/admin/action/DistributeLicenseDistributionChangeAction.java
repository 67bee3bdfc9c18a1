/*
 * Prepares the edit form for one distributed license picked in the distribution table. execute
 * reads the first selected row of the "DistributedLicense" model and creates an entry under the
 * procured license held in the user session. It then loads that entry. If loading fails, the
 * previous dialog is shown again with the error message. Otherwise the entry becomes the procured
 * license's current one, and the next dialog is built from that license.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.report.EntityData;

public class DistributeLicenseDistributionChangeAction extends DistributeLicenseDistributionAbstractAction
        implements StorableAction {

    static final String ACTION_ID = "ad_d_l_dst_ch";

    public DistributeLicenseDistributionChangeAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    /**
     * Build the dialog
     */
    protected void execute() throws CmnException {
        tracer.entry("execute");

        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        manager.selectModel("DistributedLicense");
        EntityData[] selectedData = manager.getSelectedEntities();
        // Only the first selected row is used; an empty selection array would throw
        // ArrayIndexOutOfBoundsException here.
        long distributedLicenseId = selectedData[0].getId();
        TechnicalLicenseModelObject procuredLicense =
            TechnicalLicenseModelObject.getLicense(userSession);
        TechnicalLicenseModelObject.DistributedLicenseModelObject distributedLicense =
            procuredLicense.createDistributedLicense(new Long(distributedLicenseId));
        distributedLicense.load();

        Dialog dialog = null;
        // hasError is checked right after load, so a license removed since the table was drawn
        // sends the user back to the previous page.
        if (distributedLicense.hasError()) {
            tracer.trace("Distributed license loading error.");
            dialog = getPreviousDialog();
            dialog.clearMessages();
            dialog.setError(true);
            dialog.addMessage(distributedLicense.getMessage());
        }
        else {
            // setCurrent must run before buildNextDialog, and
            // DistributeLicenseDistributionFinishAction later reads this same entry back with
            // getCurrent.
            procuredLicense.setCurrent(distributedLicense);
            dialog = buildNextDialog(procuredLicense);
            dialog.addWidget(new Button("reset", null, true));
        }

        modelObject = dialog;

        tracer.exit("execute");
    }
}
