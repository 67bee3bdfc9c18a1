package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.access.UserSessionMemento;

/**
 * Forwards the request to the action of the reply chosen by the user
 * in the forward radio group of the previous dialog.
 */
public class ForwardDialogAction extends DialogAction {

	/**
	 * action to be forwarded
	 */
	private Action forwardedAction = null;
	
	/**
	 * Constructs a ForwardDialogAction object
	 */
	public ForwardDialogAction(){
		// Every argument is copied to the forwarded action, but only groupBy is validated here.
		super("Forward", Action.WILD_CARD, new String[] {"groupBy"});
	}

	/**
	 * Forwards action.
	 * Takes the reply chosen in the forward radio group of the previous dialog
	 * (<code>getPreviousDialog()</code>) from the controller, copies the arguments
	 * of this action to the reply action and serves it.<br>
	 * If the reply does not exist, the previous dialog is returned with its error flag set.<br>
	 * Otherwise the model object of the forwarded action becomes the current one; if it
	 * has no errors, the forwarded action is stored in the session memento with its context,
	 * which becomes the context of this action. Finally the name of the forwarded action
	 * is taken as name of this action.
	 *
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		// take the previous dialog and read out the group list option selected by the user
		Dialog previousDialog = getPreviousDialog();
		// The previous dialog must hold a RadioGroup named forwardRadioGroup, otherwise the cast
		// or getReplyId fails.
		RadioGroup group = (RadioGroup) previousDialog.getWidget("forwardRadioGroup");
		String replyId = group.getReplyId();
		tracer.trace("Forwarding reply [{0}]", replyId);
		
		// get the corresponding reply and the associated action
		Reply reply = controller.getReply(replyId);
		// An unknown reply returns the previous dialog flagged as an error; forwardedAction stays
		// null in that case.
		if(reply == null){
			tracer.trace("Reply is NULL.");
			((Dialog)previousDialog).setError(true);
			this.modelObject = (Dialog)previousDialog;
			return;
		}
		Action action = (Action)reply.getAction();
		// The session is set before arguments are copied and the action is served, because service
		// reads the memento from the session.
		action.setUserSession(userSession);

		// does the same job as the server controller
		copyArguments(action);
		// Serving here runs the whole service of the forwarded action inside this execute.
		action.service();
		
		// the way the the dialog is memorized depends on the current status, that can be valid or not
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession); 
		modelObject = action.getModelObject();
		// The forwarded action must leave a Dialog as its model object, or the cast fails.
		if (((Dialog)modelObject).hasError()) {
			// error --> no context for this action
			this.context = null;
		} else {
			// no error --> store the action that has been forwarded
			memento.store(action, action.getContext());
			// This action's context follows the forwarded one, so policies in service are looked
			// up for that context.
			this.context = action.getContext();
		}
		
		// specifies the action to be finalized
		forwardedAction = action;
		
		// sets the action name
		this.name = action.getName();

		// The name change makes setTaskAssistantReference in service use the forwarded action's
		// name.
		tracer.trace("Reply forwarded.");
	}
	
	/**
	 * @see com.ibm.it.rome.common.action.Action#finalizeService()
	 */
	public final void finalizeService() throws CmnException {
		// finalizes the forwarded action
		forwardedAction.finalizeService();
	}

}
