package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * This class computes the license peak usage details for the selected hour range.
 */
public class UsageSnapshotHWMLicenseSessionAction extends DialogAction {

    /** The unique identifier of this action. */
    public static final String ACTION_ID = "ad_u_s_h_l_s_v";

    /**
     * Constructs a new action handler, initialising the list of the listened parameters.
     */
    public UsageSnapshotHWMLicenseSessionAction() {
        super(ACTION_ID, new String[] {"hWM"});
    }

    /**
     * No task assistant reference is set for this action.
     */
    protected void setTaskAssistantReference(Dialog dialog) {
    }

    /**
     * {@inheritDoc}
     */
    protected void execute() throws CmnException {
        // Reuses the dialog currently shown, so the hour-range list "hWM" must already be on it.
        Dialog dialog = (Dialog) getModelObject();
		QueryParameterMap qpm = getQueryParameterMap(userSession);
		Integer hWM = (Integer)((SelectionList)dialog.getWidget("hWM")).getSelectedValues()[0];
		// The selected hour range is stored in the session map and used by the query below.
		qpm.put(QueryParameterType.HOUR_RANGE, hWM);
		// Removes the product detail table so the dialog shows only the license detail table.
		dialog.removeWidget("ProductHwmTable");
        AbstractModelManager amm = AbstractModelManager.getManager(userSession);
        amm.selectModel("UsageSnapshotHwmLicenseSession");
        Table result = (Table)amm.createModel(getQueryParameterMap(userSession));
        result.setTitle("usageSnapshotHwmLicenseDetails", null);
        // The id differs from the removed product table, so an existing license table is not
        // replaced here.
        result.setId("LicenseHwmTable");
        dialog.addWidget(result);
        modelObject = dialog;
    }

}
