/*
 * Saves the contract held in the session's model object and shows the previous dialog again with
 * the result message. The same save call serves both creating and updating; the isCreateAction
 * flag in the session memento only changes the trace text. The task-assistant and finalize hooks
 * are overridden to do nothing.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.ContractModelObject;

public class ManageContractsApplyAction  extends DialogAction
{
    static final String ACTION_ID = "ad_m_ct_apl";

    public ManageContractsApplyAction() 
    {
        // WILD_CARD is passed instead of a list of argument names.
        super(ACTION_ID, Action.WILD_CARD); 
    }

	protected void setTaskAssistantReference(Dialog previousDialog){}
         
    protected void execute() throws CmnException
    {
        final Dialog dialog = getPreviousDialog();
        // Old messages are cleared so only the message from this save is shown.
        dialog.clearMessages();
		final ContractModelObject modO = (ContractModelObject)ModelObject.getModel(userSession);
		modO.setModifiedBy(userSession.getUserId());		
		// The memento must hold isCreateAction as a Boolean, since booleanValue is called on it
		// without a null check.
		Boolean isCreateAction = (Boolean) UserSessionMemento.getMemento(userSession).getObjectParameter("isCreateAction");
		if (isCreateAction.booleanValue())
		{
			tracer.trace("Attempting to create a new contract.");
			modO.save();
			tracer.trace("Procured contract successfully created.");
		}
		else {
			tracer.trace("Attempting to update an existing contract.");
			modO.save();
			tracer.trace("Procured contract successfully updated.");
		}
		// On error the dialog is flagged and returned with the model's message, and the contract
		// number stays editable.
		if (modO.hasError())
		{
			tracer.trace("An error occurred during license saving");
			dialog.setError(true);
			dialog.addMessage(modO.getMessage());
			tracer.exit("create dialog");
			modelObject = dialog;
			return;		
		}
		else
		{
			// After a successful save the contract number field is disabled, so it can no longer
			// be edited in this dialog.
			dialog.getWidget("contractNumber").setEnabled(false);
			dialog.addMessage(modO.getMessage());
			modelObject = dialog;
		}
    }


	public void registerToFinalize(UserSessionMemento entitlementCheckerMemento) {}

}
