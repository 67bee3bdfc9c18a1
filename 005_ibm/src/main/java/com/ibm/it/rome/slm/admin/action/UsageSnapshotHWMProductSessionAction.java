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
 * This class computes the product peak usage details for the selected hour range.
 */
public class UsageSnapshotHWMProductSessionAction extends DialogAction {

    /** The unique identifier of this action. */
    public static final String ACTION_ID = "ad_u_s_h_p_s_v";

    /**
     * Constructs a new action handler, initialising the list of the listened parameters.
     */
    public UsageSnapshotHWMProductSessionAction() {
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
		qpm.put(QueryParameterType.HOUR_RANGE, hWM);
		// Removes the previous product detail table before adding the recomputed one, so only one
		// is shown.
		dialog.removeWidget("ProductHwmTable");
        AbstractModelManager amm = AbstractModelManager.getManager(userSession);
        amm.selectModel("UsageSnapshotHwmProductSession");
        Table result = (Table)amm.createModel(getQueryParameterMap(userSession));
        result.setTitle("usageSnapshotHwmProductDetails", null);
        // Same id as the removed table, so the next hour-range change replaces this table again.
        result.setId("ProductHwmTable");
        dialog.addWidget(result);
        modelObject = dialog;
    }

}
