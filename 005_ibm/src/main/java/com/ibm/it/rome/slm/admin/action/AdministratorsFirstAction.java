/*
 * Builds the accounts list dialog. It creates a fresh model manager for the session, targets
 * administrators and asks the manager for a selection table. When the table has rows, it is shown
 * with change, create and delete buttons. When it is empty, a warning message replaces it and only
 * the create button is offered.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * This action identifies the window for managing accounts data. 
 * 
 *
 */
public class AdministratorsFirstAction extends DialogAction implements StorableAction {
    
    private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    private final static String ACTION_ID = "ad_m_a_01";

	public AdministratorsFirstAction() {
		   super( ACTION_ID, null );
	}

	public void execute() throws CmnException {		
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultAdministrationDialog( ACTION_ID, userSession.getLocale() );
        
		// Retrieve information from the database and display it in the form of a parent selection table.
		AbstractModelManager accountsMgm = AdminModelManager.createManager( userSession );
		String selectionTarget = "Administrator";
		// The target is set before createModel is called; the delete and property-sheet actions
		// later select the same "Administrator" target on the session's manager.
		accountsMgm.setTarget( selectionTarget );
		
		// Create the selection table through the model manager and set its title.
		SelectionTable selectionTable = (SelectionTable) accountsMgm.createModel( null );
		selectionTable.setTitle( "manageAccountsAccounts", null );
                     
		// The change and delete actions read the first selected row, so their buttons are added
		// only when the table has entries.
		if ( !selectionTable.isEmpty() ) {
			dialog.addWidget( selectionTable);
			dialog.addWidget( new Button( "change", "HtmlAdministratorsSecond", true ) );
            dialog.addWidget( new Button( "create", "HtmlAdministratorCreate", true ) );		
            dialog.addWidget( new Button( "delete", "HtmlAdministrationDelete", true ) );
		} else {
			dialog.addMessage( new SlmMessage("CODWI8980W", null, null) );        
            dialog.addWidget( new Button( "create", "HtmlAdministratorCreate", true ) );
		}
        
		modelObject = dialog;
	}
}
