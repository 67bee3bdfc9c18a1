/*
 * The shared organization step of the profile wizard for the administrator stored in the session.
 * commonExecute builds the dialog and loads a SelectionTable of organizations through the
 * session's model manager. It then adds the add, change and remove buttons, all disabled. Last it
 * calls customizeSetting, where each subclass enables its own button and starts the matching
 * profile. The close button replies with HtmlBack.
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
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

abstract public class ProfileAbstractOrganizationAction extends DialogAction implements StorableAction {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    public ProfileAbstractOrganizationAction(String id) {
        super(id, new String[] {"SelectionTable"});
    }

	protected void commonExecute( boolean forAdd ) throws CmnException {
	    tracer.entry( "commonExecute" );
	    AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
	    Dialog dialog = dialogFactory.createDefaultAdministrationDialog( name, userSession.getLocale() );
		dialogFactory.setButtonReply( dialog, "close", "HtmlBack" );
		modelObject = dialog;
		tracer.trace( "Start - Retrieving administrator Id" );
		final AdministratorModelObject administrator = (AdministratorModelObject) ModelObject.getModel( userSession );
		final long administratorId = ((Long)administrator.getId()).longValue();
		tracer.trace( "Administrator Id {0} .", administratorId );
		tracer.trace( "End - Retrieving administrator Id" );
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		// The target must be set before createModel, which builds the model for that target. The
		// setting step later selects this same ProfileOrganization model to read the user's picks.
		manager.setTarget( "ProfileOrganization" );
		QueryParameterMap parameterMap = new QueryParameterMap();
		parameterMap.put( QueryParameterType.ADMIN_ID, new Long(administratorId) );
		// The flag is inverted: create passes forAdd=true and asks with IS_ADMINISTERED false.
		// Change and remove pass false and ask with true.
		parameterMap.put( QueryParameterType.IS_ADMINISTERED, new Boolean(!forAdd) );
		SelectionTable selectionTable = (SelectionTable) manager.createModel( parameterMap );
		selectionTable.setTitle( "defineProfilesOrganizations", null );
		dialog.addWidget( selectionTable );
		dialog.addWidget( new Button( "addOrganizationProfile", "HtmlProfileOrganizationSettingAdd", false ) );
		dialog.addWidget( new Button( "changeOrganizationProfile", "HtmlProfileOrganizationSettingChange", false ) );
		// The remove button replies HtmlProfileFinishDelete directly, so a removal goes straight
		// to the finish step and skips the role setting page.
		dialog.addWidget( new Button( "removeOrganizationProfile", "HtmlProfileFinishDelete", false ) );
		// Runs last, so the subclass finds the table and the three buttons already on the dialog
		// held in modelObject.
		customizeSetting();
		tracer.exit( "commonExecute" );
	}
	
	abstract protected void customizeSetting() throws CmnException;

}
