/*
 * The setting step of the organization wizard: it shows, then saves, the roles and privacy choice
 * for the organizations picked in the previous step. commonExecute reads the selected entities of
 * the session's ProfileOrganization model and loads their current settings into the
 * administrator's profile. It fills the userRoles and privacyType check groups from that profile.
 * After submit, finalizeService requires at least one role, copies both groups back into the same
 * profile and stores it. The finish step then executes that profile.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;

abstract public class ProfileAbstractOrganizationSettingAction extends DialogAction implements StorableAction {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    public ProfileAbstractOrganizationSettingAction(String id) {
        super(id, new String[] {"SelectionTable"});
    }

	protected void commonExecute() throws CmnException {
	    tracer.entry( "commonExecute" );
	    AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
	    Dialog dialog = dialogFactory.createDefaultAdministrationDialog( name, userSession.getLocale() );
		dialogFactory.setButtonReply( dialog, "close", "HtmlBack" );
		modelObject = dialog;
		final AdministratorModelObject administrator = (AdministratorModelObject) ModelObject.getModel( userSession );
		final long administratorId = ((Long)administrator.getId()).longValue();
		tracer.trace( "Administrator with Id {0} retrieved from the session.", administratorId);
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		// Selecting the model built by the previous step makes getSelectedEntities return the rows
		// picked there. For example, picked rows with ids 7 and 9 give entityIds {7, 9}.
		manager.selectModel( "ProfileOrganization" );
		EntityData[] selectedData = manager.getSelectedEntities();
		long entityIds[] = new long[selectedData.length];
		for (int i = 0; i < entityIds.length; i++) {
			entityIds[i] = selectedData[i].getId();
		}
		AdministratorModelObject.UserProfile ap = administrator.getProfile();
		ap.loadCurrentProfileSettings( entityIds );
		// On a single error the dialog is flagged and returned with only the message and the close
		// button. Subclasses test hasError() to skip their finish button.
		if ( ap.hasSingleError() ) {
			tracer.debug("Profile model has a single error." );
			dialog.setError( true );
			dialog.addMessage( ap.getMessage() );
			return;
		}
		// the reset button gets no reply
		dialogFactory.setButtonReply( dialog, "reset", null );
		// An undetermined result still gets the check groups, with the profile's message shown
		// above them.
		if ( ap.isUndetermined() ) {
			dialog.addMessage( ap.getMessage() );
		}
		final CheckGroup rolesGroup = new CheckGroup( "userRoles" );
		rolesGroup.addCheckBox( "administrator" );
		rolesGroup.addCheckBox( "procurementLicensingManager" );
		rolesGroup.addCheckBox( "softwareResourcesManager" );
		rolesGroup.addCheckBox( "systemResourcesManager" );
		// Pre-checks the boxes whose ids the profile returns, so the page opens with the current
		// roles.
		rolesGroup.check( ap.getRoleIds() );
		final CheckGroup privacyGroup = new CheckGroup( "privacyType" );
		privacyGroup.addCheckBox( "showComputerSWInstall" );
		if ( ap.showComputerInstalls() ) {
			privacyGroup.check( privacyGroup.getCheckBoxPosition( "showComputerSWInstall" ) );
		}
		dialog.addWidget( rolesGroup );
		dialog.addWidget( privacyGroup );
		tracer.exit( "commonExecute" );
	}

    public void finalizeService() throws CmnException {
    	tracer.entry( "finalizeService" );
    	final Dialog dialog = (Dialog) modelObject;
    	CheckGroup rolesGroup = (CheckGroup) dialog.getWidget( "userRoles" );
		// With no role checked, both the dialog and the roles group are flagged. The error message
		// names the administrator's logon name, and nothing is stored.
		if ( rolesGroup.getCheckedIds().length == 0 ) {
            dialog.setError( true );
			rolesGroup.setError( true );
            dialog.addMessage(
            	new SlmMessage(
            		"CODWI8908E", new Object[]{ ((AdministratorModelObject)ModelObject.getModel( userSession ) ).getLogonName() }) );
            return;
        }
		AdministratorModelObject administrator = (AdministratorModelObject) ModelObject.getModel( userSession );
		AdministratorModelObject.UserProfile ap = administrator.getProfile();
		// Both setters must run before storeProfileData so the stored data holds the new roles and
		// the new privacy flag.
		storeRoles( ap, dialog );
		storePrivacyPolicy( ap, dialog );
		ap.storeProfileData();
		tracer.exit( "finalizeService" );
    }
    
    private void storePrivacyPolicy( AdministratorModelObject.UserProfile ap, final Dialog dialog ) throws CmnException {
        tracer.entry( "storePrivacyPolicy" );
    	CheckGroup privacyGroup = (CheckGroup) dialog.getWidget( "privacyType" );
    	// The flag is true only when the single showComputerSWInstall box is checked.
    	ap.setShowComputerInstalls( privacyGroup.isCheckBoxChecked( privacyGroup.getCheckBoxPosition( "showComputerSWInstall" ) ) );
        tracer.exit( "storePrivacyPolicy" );
    }
    
    private void storeRoles( AdministratorModelObject.UserProfile ap, final Dialog dialog ) throws CmnException {
        tracer.entry( "storeRoles" );
    	CheckGroup rolesGroup = (CheckGroup) dialog.getWidget( "userRoles" );
    	ap.setRoleIds( rolesGroup.getCheckedIds() );
        tracer.exit( "storeRoles" );
    }
}
