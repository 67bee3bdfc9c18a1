/*
 * The create variant of the organization step. It lists organizations with commonExecute(true) and
 * enables only the add button when rows exist. With no rows it warns instead. It also starts a
 * type 1 profile on the session administrator and hides the roles column of the table.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

public class ProfileOrganizationCreateAction extends ProfileAbstractOrganizationAction {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_d_p_cr";
	

	public ProfileOrganizationCreateAction() {
		super(ACTION_ID);
	}

	public void execute() throws CmnException {
		commonExecute( true );
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.action.ProfileAbstractOrganizationAction#customizeSetting()
     */
    protected void customizeSetting() throws CmnException {
		Dialog dialog = (Dialog) modelObject;
		SelectionTable selectionTable = (SelectionTable) dialog.getWidget( "SelectionTable" );
        if ( !selectionTable.isEmpty() ) {
			Button addOrganizationButton = (Button) dialog.getWidget( "addOrganizationProfile" );
			addOrganizationButton.setEnabled( true );
        } else {
            dialog.addMessage( new SlmMessage( "CODWI9100W", null ) );
        }
        AdministratorModelObject administrator = (AdministratorModelObject) ModelObject.getModel( userSession );
        // Starts the profile that the add setting step later fills through getProfile().
        administrator.createProfile( 1 );
        // Hidden in this variant only; change and removal keep the roles column visible.
        selectionTable.setColumnHidden( "roles", true );
    }
}
