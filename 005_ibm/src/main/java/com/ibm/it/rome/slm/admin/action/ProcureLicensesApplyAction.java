/*
 * Saves the procured license held in the user session and shows the result on the same dialog that
 * submitted it. A new license is created and its capacity type is written back into the "unitType"
 * list, while an existing license is saved. If the license then reports an error, its own message
 * is shown and the dialog is flagged as in error. Otherwise a success message is added and the
 * usage, license and unit type fields are disabled.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Invoked when a submit event is received with a "apply" button name value.
 *
 */

public class ProcureLicensesApplyAction extends DialogAction
{
	/**
	 * Class copyright.
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/** 
	 * Action id.
	 */	
	protected static final String ACTION_ID = "ad_p_l_ap";
		           
	/**
	 * Default Constructor.
	 */
	public ProcureLicensesApplyAction()
	{
		// WILD_CARD is passed where other actions list the field names they read.
		super(ACTION_ID,Action.WILD_CARD);
	}
	
	/**
	 * @throws CmnException if execution fails.
	 */      
	protected void execute() throws CmnException
	{
		Dialog dialog=getPreviousDialog();
		dialog.clearMessages();           
		ProcuredLicense procuredLicense = ProcuredLicense.getProcuredLicense(userSession);
		// The user is stamped before the branch, so both create and save record who made the
		// change.
		procuredLicense.setModifiedBy(userSession.getUserId());
		SlmMessage message = null;
		if(procuredLicense.isNew())
		{
			tracer.trace("Attempting to create a new license...");
			procuredLicense.create();
			((SelectionList)dialog.getWidget("unitType")).setSelectedValues(new Object[]{new Integer(procuredLicense.getCapacityType())});
			message = new SlmMessage("CODWI9912I",null);
			tracer.trace("Procured license successfully created.");	
		}
		else
		{
			tracer.trace("Attempting to update an existing license...");	
			procuredLicense.save();
			message = new SlmMessage("CODWI9910I",null);
			tracer.trace("Procured license successfully updated.");	
		}
		// Errors are read from the license after the call instead of being caught. In that case
		// the success message prepared above is dropped and the type fields stay editable.
		if(procuredLicense.hasError())
		{
			tracer.trace("An error occurred during license save attempt.");
			dialog.setError(true);	
			dialog.addMessage(procuredLicense.getMessage());
			modelObject=dialog;
			return;
		}	
		dialog.addMessage(message);
		// The usage, license and unit types are locked once the license has been stored.
		dialog.getWidget("usageType").setEnabled(false);				
		dialog.getWidget("licenseType").setEnabled(false);
		dialog.getWidget("unitType").setEnabled(false);
		modelObject=dialog;				
	}

	/**
	 * Sets no task assistant reference for this action.
	 * @param dialog The dialog which is left unchanged.
	 */
	protected void setTaskAssistantReference(Dialog dialog) 
	{
		// The override leaves the dialog with no task assistant reference.
		return;
	}
	
	/**
	 * Registers nothing to be finalized.
	 */
	public void registerToFinalize(UserSessionMemento userSession) 
	{
		// Nothing is registered for finalization.
		return;
	}
}
