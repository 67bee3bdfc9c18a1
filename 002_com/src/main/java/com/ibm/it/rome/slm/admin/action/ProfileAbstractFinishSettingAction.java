/*
 * Builds the last dialog of the profile wizard: it runs the pending profile action on the
 * administrator kept in the user session and reports how it went. Earlier steps store the
 * administrator and its UserProfile in the session. execute() hands the session's model manager to
 * that profile, then picks one of three outcomes: a single message, a success message, or a
 * warning with an error table. The close button replies with HtmlProfileFirst, which leads back to
 * the list of profiles.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.message.SlmMessage;

abstract public class ProfileAbstractFinishSettingAction extends DialogAction {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	public ProfileAbstractFinishSettingAction( String id ) {
	    super(id, new String[] {"userRoles", "privacyType", "SelectionTable"});
	}
    
	public void execute() throws CmnException {
		AdminDialogFactory abstractDialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = abstractDialogFactory.createDefaultAdministrationDialog( name, userSession.getLocale() );
		abstractDialogFactory.setButtonReply( dialog, "close", "HtmlProfileFirst" );
		modelObject = dialog;
		final AdministratorModelObject administrator = (AdministratorModelObject) ModelObject.getModel( userSession );
		final long administratorId = ((Long)administrator.getId()).longValue();
		tracer.trace( "Administrator Id {0} retrieved from the UserSession.", administratorId );
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        AdministratorModelObject.UserProfile profile = administrator.getProfile();
        // Performs the add, change or removal. The result is read back only through
        // hasSingleError, getMessage and getErrorReportTable.
        profile.executeAction( manager );
        if ( profile.hasSingleError() ) {
        	dialog.addMessage( profile.getMessage() );
        } else {
        	Table reportTable = profile.getErrorReportTable();
            // An empty report table means no errors were reported. The success message then
            // depends only on the action type and carries the administrator's logon name.
            if ( reportTable.isEmpty() ) {
            	// action type 3 is the profile removal
            	dialog.addMessage( new SlmMessage( profile.getActionType() == 3 ? "CODWI9991I"
																				: "CODWI9990I", new Object[]{ administrator.getLogonName() } ) );
            } else {
            	tracer.trace( "Adding table of errors occurred during bulk action execution..." );
            	// Partial failure: the generic warning goes first and the table of failed rows
            	// follows it as a widget.
            	dialog.addMessage( new SlmMessage( "CODDB3005W", null ) );
            	dialog.addWidget( reportTable );
            }
        }
    }

}
