/*
 * Saves the procured license held in the user session. A new license is created and an existing
 * one is updated, with the current user recorded as modifier. The previous dialog is reused as the
 * result. On success it gets a confirmation message and its usageType widget is disabled. On
 * failure its buttons are rebuilt and the license's own error message is shown.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Issues the DB save for the <code>ProcureLicense</code> object.
 */
public class ProcureLicensesApplyAction extends DialogAction
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	protected static final String ACTION_ID = "ad_p_l_ap" ;
	
	/**
	 * Constructor for the <code>ProcureLicensesApplyAction</code>.
	 */
	public ProcureLicensesApplyAction()
	{
		super (ACTION_ID, WILD_CARD);
	}
	
	/**
	 * @see com.ibm.it.rome.common.action.ControlAction#execute()
	 */
	protected void execute() throws CmnException
	{
    Dialog dialog = getPreviousDialog();
		// Clearing first keeps messages from an earlier apply from piling up on the reused dialog.
		dialog.clearMessages(); // Reset any eventually exisitng message.

		// Retrieve the stored ProcuredLicense instance
		ProcuredLicense pl = ProcuredLicense.getProcuredLicense(userSession);

		// Reset modified by
		pl.setModifiedBy(userSession.getUserId());
		
		SlmMessage message = null;
	
		// isNew chooses between create and save, and with it which confirmation message is shown
		// on success.
		if (pl.isNew())
		{
			tracer.trace("Attempting to create a new license...");
			pl.create();
			message = new SlmMessage("CODWI9912I", null);
			tracer.trace("Procured license successfully created.");
		}
		else
		{
			tracer.trace("Attempting to update an existing license...");
			pl.save();
			message = new SlmMessage("CODWI9910I", null);
			tracer.trace("Procured license successfully updated.");
		}

		// Checked after either create or save; on error the confirmation message prepared above is
		// discarded.
		if (pl.hasError())
		{
			tracer.trace("An error occurred during license save attempt.");
			// Rebuild the buttons of the previous dialog
			Button closeButton = (Button)dialog.getWidget("close");
			dialog.clearWidgets(); // Remove existing buttons
			dialog.addWidget(new Button("ok", "HtmlProcureLicensesCreateLast", false));
			dialog.addWidget(new Button("apply", "HtmlProcureLicensesApply", false));
			dialog.addWidget(closeButton);
			dialog.addWidget(new Button("reset", null, false));
			dialog.setError(true);
			dialog.addMessage(pl.getMessage());
       modelObject = dialog;
			return;
		}
		// Add message	
		dialog.addMessage(message);
		dialog.getWidget("usageType").setEnabled(false);

		modelObject = dialog;	
	}

	/**
	 * @see AbstractAction#setTaskAssistantReference(Dialog)
	 */
  protected void setTaskAssistantReference(Dialog dialog) 
	{
	}

	/**
	 * Nothing needs to be registered for finalization.
	 */
	public void registerToFinalize(UserSessionMemento sMemento)
	{
	}
}
