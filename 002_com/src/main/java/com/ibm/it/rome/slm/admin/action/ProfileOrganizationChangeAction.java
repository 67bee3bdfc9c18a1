/*
 * The change variant of the organization step. It lists organizations with commonExecute(false)
 * and enables only the change button when the list has rows. With no rows it warns instead. It
 * also starts a type 2 profile on the session administrator, which the setting and finish steps
 * then fill and execute.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.admin.model.AbstractDataModel;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class ProfileOrganizationChangeAction extends ProfileAbstractOrganizationAction {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_d_p_ch";
	

	public ProfileOrganizationChangeAction() {
		super(ACTION_ID);
	}

	public void execute() throws CmnException {
		commonExecute( false );
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.action.ProfileAbstractOrganizationAction#customizeSetting()
     */
    protected void customizeSetting() throws CmnException {
		Dialog dialog = (Dialog) modelObject;
		AbstractDataModel selectionTable = (AbstractDataModel) dialog.getWidget( "SelectionTable" );
        // With no rows the change button stays disabled, so the user can only close.
        if ( !selectionTable.isEmpty() ) {
			Button changeOrganizationButton = (Button) dialog.getWidget( "changeOrganizationProfile" );
			changeOrganizationButton.setEnabled( true );
        } else {
            dialog.addMessage( new SlmMessage( "CODWI9101W", null ) );
        }
        AdministratorModelObject administrator = (AdministratorModelObject) ModelObject.getModel( userSession );
        // The setting step later reads this profile back through getProfile().
        administrator.createProfile( 2 );
    }
}
