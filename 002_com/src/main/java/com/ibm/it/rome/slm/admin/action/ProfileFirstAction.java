/*
 * The entry page of the profile wizard: it lists profiles and, on submit, loads the chosen
 * administrator into the session for the later steps. execute() creates a manager for the session
 * with the Profile target and shows its SelectionTable. An empty table offers only a create
 * button; otherwise it offers change, create and delete buttons that lead to the organization
 * steps. finalizeService() reads the selection back from the Profile model. It stores a loaded
 * AdministratorModelObject, which those steps fetch with ModelObject.getModel.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminTargetReplySet;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;

public class ProfileFirstAction extends DialogAction implements StorableAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static final String ACTION_ID = "ad_d_p_01";

	public ProfileFirstAction() {
		super(ACTION_ID, null);
	}

	public void execute() throws CmnException {
      	Dialog dialog = AdminDialogFactory.getInstance().createDefaultAdministrationDialog( ACTION_ID, userSession.getLocale() );
      	// The manager is created with the session; finalizeService and the later steps fetch one
      	// from that session with getManager.
      	DataModelManager manager = DataModelManager.createManager( userSession, new AdminTargetReplySet() );
        manager.setTarget( "Profile" );
        SelectionTable selectionTable = (SelectionTable) manager.createModel( null );
		selectionTable.setTitle( "defineProfilesAccounts", null );
		dialog.addWidget( selectionTable );
        // An empty list leaves nothing to edit, so the create button, passed true, is offered
        // instead.
        if ( selectionTable.isEmpty() ) {
        	dialog.addMessage( new SlmMessage( "CODWI8990W", null ) );
        	dialog.addWidget( new Button( "create", "HtmlAdministratorCreate", true ) );
        } else {
			dialog.addWidget( new Button( "changeProfile", "HtmlProfileOrganizationChange" ) );
			dialog.addWidget( new Button( "createProfile", "HtmlProfileOrganizationCreate" ) );
			dialog.addWidget( new Button( "deleteProfile", "HtmlProfileOrganizationDelete" ) );
        }
        modelObject = dialog;
    }
	
    public void finalizeService() throws CmnException {
        tracer.entry( "finalizeService" );
        AbstractModelManager manager = AbstractModelManager.getManager( userSession );
        manager.selectModel( "Profile" );
		// With no rows there is nothing to pick, so no administrator is stored and the session
		// keeps whatever model it already had.
		Long selectedIds[] = manager.getTotalEntitiesIds();
        if (selectedIds.length != 0) {
	        EntityData[] selectedData = manager.getSelectedEntities();
	        if ( selectedData != null ) {
	        	final AdministratorModelObject administrator = new AdministratorModelObject();
	        	// Only the first selected entity is used. For example, with ids 12 and 15
	        	// selected, administrator 12 is loaded and stored.
	        	administrator.setId( new Long(selectedData[0].getId()) );
	        	administrator.load();
	        	ModelObject.storeModel( userSession, administrator );
	        }
        }
        tracer.exit( "finalizeService" );
    }
}
