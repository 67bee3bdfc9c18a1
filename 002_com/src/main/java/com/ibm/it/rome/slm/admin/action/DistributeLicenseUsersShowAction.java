package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Shows the end users assigned to a distributed license.
 */
public class DistributeLicenseUsersShowAction
    extends DistributeLicenseUsersAbstractAction implements StorableAction {

    static final String ACTION_ID = "ad_d_l_usr_v";

    /**
     * Creates a new DistributeLicenseUsersShowAction.
     */
    public DistributeLicenseUsersShowAction() {
        // WILD_CARD is passed as the parameter list in place of named widgets.
        super(ACTION_ID, WILD_CARD);
    }

    /**
     * Builds the dialog with the users assigned to the current distributed license.
     * 
     * @throws CmnException if something goes wrong
     */
    protected void execute() throws CmnException {

        //Get the current Distributed License from the model
        TechnicalLicenseModelObject.DistributedLicenseModelObject currentLicense =
            TechnicalLicenseModelObject.getLicense(userSession).getCurrent();

        //Build dialog
        modelObject =
            buildAssignedUsersDialog(
                ACTION_ID,
                TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject
                    .newInstance(userSession, currentLicense));

    }

    /**
     * Builds the table of the users allowed on the license.
     */
    protected SelectionTable buildUsersTable(
        TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject model)
        throws CmnException {
        // Initialize manager
        AbstractModelManager manager = DataModelManager.getManager(userSession);
        // The target must be set before createModel, because this manager is not told to select a
        // model by name.
        manager.setTarget("UsersByDLicense");
        QueryParameterMap queryParamMap = new QueryParameterMap();
        // Only the ids of the users already allowed on the license are passed, so the table lists
        // those users and no others.
        queryParamMap.put(QueryParameterType.GENERIC_ID_LIST, model.getAllowedUsers());
        // Create table
        SelectionTable table = (SelectionTable) manager.createModel(queryParamMap);

        return table;
    }
}
