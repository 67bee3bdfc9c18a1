package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.access.UserSessionMemento;

/**
 * Forwards to the action of the reply selected in the radio group of the previous dialog.
 */
public class ForwardDialogAction extends DialogAction {

	private Action forwardedAction = null;
	
public ForwardDialogAction() {
	// Every request argument is copied, but only the groupBy widget is validated.
	super("Forward",WILD_CARD,new String[] { "groupBy" });
}

protected String getRadioGroupId() {
	return "forwardRadioGroup";
}

/**
 * Executes the action of the selected reply and takes over its model and context.
 */
protected void execute() throws CmnException {

	Dialog response;

	Dialog dialog = getPreviousDialog();
				
	Action action;
	Reply reply;
	// If the execution gets here, the macro should be set
	RadioGroup radioGroup = (RadioGroup) dialog.getWidget(getRadioGroupId());
	String replyId = radioGroup.getReplyId();
	tracer.trace("Forwarding reply [{0}]", replyId);

	reply = controller.getReply(replyId);
	// An unknown reply id flags the previous dialog as erroneous and returns it as the model.
	if (reply == null) {
		tracer.trace("Reply is NULL.");
		dialog.setError(true);
		modelObject = dialog;
		return;
	}
			
	action = reply.getAction();
										
	action.setUserSession(userSession);

	copyArguments(action);
	
	// Invokes the execute operation of the target action
	action.service();
		
	UserSessionMemento memento = UserSessionMemento.getMemento(userSession);	
	response = (Dialog)action.getModelObject();
	// A failed forwarded action clears the context and is not stored in the memento.
	if (response.hasError()) {
		context = null;
	} else {
		memento.store(action,action.getContext());
		this.context = action.getContext();
	}

	forwardedAction = action;	
	
	// so that the finalizeService action call is registered upon the forwarded action name 
	this.name = action.getName();
	modelObject = response;
	
	tracer.trace("Reply forwarded.");
		
}
/**
 * Override the standard method so that the forwarded finalize is executed.
 * 
 * @throws CmnException
 */
public final
void finalizeService() throws CmnException {
	// Non-null only after execute reached a valid reply; otherwise this throws
	// NullPointerException.
	forwardedAction.finalizeService();
}
}
