package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class allows to reload the <i>N</i>-th last 
 * action after that <i>N</i> was cast as string to an integer value.
 * <p>
 * It uses the stored modelObject of that action as it is, without executing it again.
 */
public class ExtendedBackAction extends Action {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";	
	private static final String ACTION_ID="cmn_e_b";
	public static final String BACKWARD_STEPS_REQUEST_KEY="BackDegree";

public ExtendedBackAction() {
	super(ACTION_ID,new String[] { BACKWARD_STEPS_REQUEST_KEY });
}

/**
 * Goes back the requested number of steps in the action stack and uses the
 * model of the action found there.
 *
 * @exception com.ibm.it.rome.common.CmnException if no action is found in the stack.
 */
public void service() throws CmnException {
	int steps;
	Action stackAction=null;
	String requestedActionId=null;

	// Only the first value is read; a non-numeric value makes parseInt throw
	// NumberFormatException.
	requestedActionId = getArgumentValues(getIndexOfArgumentName(BACKWARD_STEPS_REQUEST_KEY))[0].trim();
	steps = Integer.parseInt(requestedActionId);
	UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
	// Each getBackAction call pops one step, so after N calls stackAction is the N-th previous
	// action. With zero or fewer steps the loop never runs and stackAction stays null, which
	// raises the error below.
	for (int i=0; i < steps; i++) {
		stackAction = memento.getBackAction();
	}
	if (stackAction == null) {
		tracer.debug("The action got from the stack is null.");
		throw new SlmException("CODWI7919E");
	}
	tracer.trace("The name of the action got from the stack is {0}.", stackAction.getName());
	
	// The stored model is reused as is; the action is not executed again.
	modelObject = stackAction.getModelObject();
}
/**
 * @see com.ibm.it.rome.common.action.Action#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
 */
public void registerToFinalize(UserSessionMemento memento) {
	// We set to finalize the last action executed.
	memento.setFinalizeAction(memento.getLastAction());
}
}
