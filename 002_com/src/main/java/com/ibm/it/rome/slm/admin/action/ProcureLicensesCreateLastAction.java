/*
 * Finishes the license wizard by persisting the license kept in the session and showing the
 * license list. A new license is created and its success message is kept. If the license then
 * reports an error, the previous dialog is rebuilt with its action buttons and the error message.
 * Otherwise the list dialog is reset and shows a table holding only this license, selected.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminTargetReplySet;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Action that creates the procured license stored in the session and shows the license list.
 */
public class ProcureLicensesCreateLastAction extends DialogAction implements StorableAction {
	
	static final String COPYRIGHT = "(C) Copyright Example Software Company 2001-2005. All rights reserved.";
	
	protected static final String ACTION_ID = "ad_p_l_c_l";
		
	/**
	 * Create object.  
	 */
	public ProcureLicensesCreateLastAction() {
		super(ACTION_ID, WILD_CARD);
	}

	protected final void execute() throws CmnException {
		
	    // Get the license stored into memento.
        ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
        
		// Set the last modifier of the license
		license.setModifiedBy(userSession.getUserId());

		SlmMessage message = null;
		// Only new licenses are created here; for an existing one, message stays null and no
		// success message is shown.
		if(license.isNew()){
			tracer.trace("Attempting to create a new license.");
			license.create();
			// extract message only for success
			message = license.getMessage();
			tracer.trace("Procured license successfully created.");
		}

		
		Dialog dialog = this.getPreviousDialog();
		dialog.clearMessages();
		if (license.hasError()) {
			tracer.trace("An error occurred during license saving.");			
			
			// The original close button is kept before clearWidgets, while ok, apply and reset are
			// rebuilt with false as their last constructor argument.
			Button close = (Button) dialog.getWidget("close");
			
			dialog.clearWidgets();
			
			Button ok = new Button("ok", "HtmlProcureLicensesCreateLast", false); 
			dialog.addWidget(ok);
			
			Button apply = new Button("apply", "HtmlProcureLicensesApply", false);
			dialog.addWidget(apply);
			
			dialog.addWidget(close);
			
			Button reset = new Button("reset", null, false);
			dialog.addWidget(reset);
			
			dialog.setError(true);			
			dialog.addMessage(license.getMessage());
			
			modelObject = dialog;
			return;
		}
		
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		// The session's model manager is reused when present, otherwise a new one is created for
		// the admin targets.
		if (manager == null) {
			manager = DataModelManager.createManager(userSession, new AdminTargetReplySet());
		}		
		
		manager.setTarget("ProcuredLicense");
		SelectionTable table;
		
		// A license marked removed gives an empty table; otherwise the table holds just this
		// license's oid and row 0 is selected.
		if (license.isRemoved()) {
			table = (SelectionTable) manager.createEmptyModel();
		} else {
			table = (SelectionTable) manager.createModelById(new Long[] { (Long) license.getOid() });
			table.setSelected(0);
		}
		
		table.setTitle("procuredLicenses", null);
		
		//get the dialog from the session context
		Dialog d = this.getDialog("ad_p_l_01");
		// clear all previous components
		d.reset();
		// clear messages
		d.clearMessages(new String[] {"CODWI9910I",
				"CODWI9911I",
				"CODWI8700E",
				"CODDB2123E"});
		
		// Add the selection table to the dialog
		d.addWidget(table);
		
		// Add success message, if any
		if (message != null) {
			d.addMessage(message);
		}
		
		// An empty table disables the detail buttons; distributeLicense may be absent from the
		// dialog, hence the null check.
		boolean disable = table.isEmpty();
		// Disable the detail buttons if needed						
		((Button) d.getWidget("change")).setEnabled(!disable);
		((Button) d.getWidget("delete")).setEnabled(!disable);
		((Button) d.getWidget("assignProducts")).setEnabled(!disable);
		Button btn = (Button) d.getWidget("distributeLicense");
		if(btn!=null) {
			btn.setEnabled(!disable);
		}
		
		modelObject = d;
		
	}
}
