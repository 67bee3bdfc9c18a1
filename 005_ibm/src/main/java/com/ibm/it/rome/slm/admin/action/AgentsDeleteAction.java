/*
 * Deletes the agent selected in the session's admin model manager and reports the outcome in a new
 * administration dialog whose close button leads to "HtmlAgentsFirst". The agent is first
 * reloaded, and an agent with status 1 is kept and gets a warning instead. The database error
 * codes CODDB2002E and CODDB2004E become warning messages, and any other SlmException propagates.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AgentModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * This class represents the controller that deletes the agent
 * selected by the user in the agents summary.
 * 
 */
public class AgentsDeleteAction extends DialogAction implements StorableAction {
	
	public AgentsDeleteAction() {super(ACTION_ID, VERIFY_WIDGETS);}
	
	/**
	 * This method perform the business logic of deleting an agent and
	 * tranfers the control to the <code>AgentsFirstAction</code>.
	 * 
	 * @throws CmnException if the execution of this action degenerates
	 */
	protected void execute() throws CmnException {
		Locale currentLocale = userSession.getLocale();
		Dialog dialog = AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID, currentLocale);
		AdminDialogFactory.getInstance().setButtonReply(dialog, "close", "HtmlAgentsFirst", true, false);

		AdminModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
		// Only the first selected entity is used; any further selections are ignored.
		long agentId = manager.getSelectedEntities()[0].getId();
		// A fresh object is built from the id and loaded, so the status check below uses the
		// stored state rather than the summary row.
		AgentModelObject admAgentModelObject = new AgentModelObject(agentId);
		SlmMessage message = null;
		try {
			admAgentModelObject.load();
			Object[] messageArguments = new Object[]{admAgentModelObject.getName()};
			// status 1 means the agent is active
			if (admAgentModelObject.getStatus() == 1){
				tracer.trace("Agent with Id {0} is active: it cannot be deleted.", 
				admAgentModelObject.getId());
				message = new SlmMessage("CODWI8968W", new Object[]{admAgentModelObject.getName()}, null, new Object[]{admAgentModelObject.getName()});
			} else { 				
				admAgentModelObject.delete();
				tracer.trace("Transaction with database succesfully executed.");
				message = new SlmMessage("CODWI9957I", messageArguments, messageArguments);				
			}
		}
		catch (SlmException se){
			tracer.trace("Transaction with database failed.");
			Object[] arguments = null;
			String messageCode = null;
			// The two error codes are mapped as CODDB2002E to CODWI8965W and CODDB2004E to
			// CODWI8966W. The arguments stay null, so these messages carry no agent name.
			if (se.getErrorCode().equals("CODDB2002E")){
				messageCode = "CODWI8965W";
			} else if (se.getErrorCode().equals("CODDB2004E")){
				messageCode = "CODWI8966W";
			} else 
				throw se;
			message = new SlmMessage(messageCode, arguments, arguments);	
		}
		// Each path that reaches this line has set exactly one message.
		dialog.addMessage(message);
		modelObject = dialog;	
	}
	
	private static final String ACTION_ID = "ad_v_a_d";
	private static final String [] VERIFY_WIDGETS = new String [] {"SelectionTable"};
}
