/*
 * Entry point for the assigned-users view of the current distributed license. execute takes the
 * current license from the session and creates a new LicenseUsersModelObject for it with
 * newInstance. The other user actions then read that object back with getInstance. The shared base
 * method builds the dialog, calling buildUsersTable here to query the users whose ids the license
 * lists as allowed. The dialog id is also this action's id, and the last add-users step fetches
 * the dialog by that id to refill it.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Action to show the assigned users list for a licensed object
 */
public class DistributeLicenseUsersShowAction extends DistributeLicenseUsersAbstractAction 
        implements StorableAction {

    /**
     * Also the name of the dialog built here, which DistributeLicenseUsersAddLastAction fetches
     * with getDialog.
     */
    static final String ACTION_ID = "ad_d_l_usr_v";
    

/********************************************************************************
 * Constructor
 ********************************************************************************/
    
public DistributeLicenseUsersShowAction() {
    // WILD_CARD is passed in place of a list of input widget ids.
    super(ACTION_ID, Action.WILD_CARD);
}
    
protected void execute() throws CmnException {    
    
    TechnicalLicenseModelObject lmo = TechnicalLicenseModelObject.getLicense(this.userSession);
    TechnicalLicenseModelObject.DistributedLicenseModelObject theDistributedLicense = lmo.getCurrent();
    // newInstance builds a new users model for the current license instead of reading an existing
    // one with getInstance.
    LicenseUsersModelObject lumo = LicenseUsersModelObject.newInstance(this.userSession, theDistributedLicense);
    this.modelObject = buildAssignedUsersDialog(ACTION_ID, lumo);    
}

protected SelectionTable buildUsersTable(LicenseUsersModelObject lumo) throws CmnException 
{
    AbstractModelManager mm = AbstractModelManager.getManager(this.userSession);
    // Sets the assigned-users model as the current target, which the remove action later shrinks
    // with removeSelected.
    mm.setTarget("UsersByDLicense");
    
    QueryParameterMap queryParam = new QueryParameterMap();
    
    // The query is keyed by the license's allowed user id list, so the table holds exactly those
    // users.
    queryParam.put(QueryParameterType.GENERIC_ID_LIST, lumo.getAllowedUsers());
    SelectionTable users = (SelectionTable) mm.createModel(queryParam);
    
    return users;}
}
