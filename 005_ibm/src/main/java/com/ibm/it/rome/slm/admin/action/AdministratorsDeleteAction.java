/*
 * Deletes the administrator account chosen in the selection table. It uses the session's model
 * manager to find the selection and an administrator model object to run the delete. The resulting
 * dialog always shows the delete's message and a close button, whether the delete succeeded or
 * not.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * This action deletes the account that is selected in a selection table.
 * 
 *
 */
public class AdministratorsDeleteAction extends DialogAction implements StorableAction {
	
   private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	private final static String ACTION_ID = "ad_m_a_d";
	
	public AdministratorsDeleteAction() {
		   super( ACTION_ID, new String[]{"SelectionTable"} );
	}
	
	public void execute() throws CmnException {	
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDefaultAdministrationDialog( ACTION_ID, userSession.getLocale() );
        factory.setButtonReply(dialog, "close", "HtmlAccountsFirst", true, false);
        
		// Expects a model manager already held for this session, like the one
		// AdministratorsFirstAction creates; the cast throws ClassCastException if it is another
		// kind.
		AbstractModelManager accountsMgm = (AdminModelManager) AbstractModelManager.getManager( userSession ); 
		String selectionTarget = "Administrator";
		accountsMgm.selectModel( selectionTarget );
		EntityData[] selectedAccounts = accountsMgm.getSelectedEntities();
		//Retrieve the ID of the first item in selectedAccounts.
		EntityData chosenAccount = selectedAccounts[0];
		tracer.trace("Selected administrator Id {0} retrieved.", chosenAccount.getId() );
		
		AdministratorModelObject mO = new AdministratorModelObject();		
		mO.setId( new Long( chosenAccount.getId() ) );
        mO.setLocale( userSession.getLocale() );
        mO.delete();
        
        // The message is added on success and failure alike; the branch below only traces the
        // outcome.
        dialog.addMessage( mO.getMessage() );
        if ( mO.isTransactionExecuted() ) {
            tracer.trace( "Transaction with database succesfully executed." );
        } else {
            tracer.trace( "Transaction with database failed." );
        }
        
        modelObject = dialog;
	}
}
