package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class allows to reload the <i>N</i>-th last 
 * action after that <i>N</i> was cast as string to an integer value.
 * <p>
 * This is different with respect to the {@link com.ibm.it.rome.slm.action.ExtendedBackAction ExtendedBackAction} because 
 * it reexecutes the stored Action.
 * <p>
 * This action should be used with care to avoid unuseful (and expensive) reexecutions.
 * In particular it must be used only when the requested action properly recosntructs
 * its dialog and its responses via its service method.
 */
public class ExtendedBackReloadedAction extends Action {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";	
	private static final String ACTION_ID="cmn_e_b_r";
	public static final String BACKWARD_STEPS_REQUEST_KEY="BackDegree";

public ExtendedBackReloadedAction() {
	super(ACTION_ID,new String[] { BACKWARD_STEPS_REQUEST_KEY });
}

/**
 * Goes back the requested number of steps in the action stack, executes the
 * action found there again and uses its model.
 *
 * @exception com.ibm.it.rome.common.CmnException if no action is found in the stack or its execution fails.
 */
public void service() throws CmnException {
	int steps;
	Action stackAction=null;
	String requestedActionId=null;

	requestedActionId = getArgumentValues(getIndexOfArgumentName(BACKWARD_STEPS_REQUEST_KEY))[0].trim();
	steps = Integer.parseInt(requestedActionId);
	UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
	// Pops N entries; a value of 0 or below leaves stackAction null, which raises CODWI7919E.
	for (int i=0; i < steps; i++) {
		stackAction = memento.getBackAction();
	}
	if (stackAction == null) {
		tracer.debug("The action got from the stack is null.");
		throw new SlmException("CODWI7919E");
	}
	tracer.trace("The name of the action got from the stack is {0}.", stackAction.getName());
	//
	// Support for WorkArea parameter since they can change it during navigation
	//
	int workArea = getIndexOfArgumentName(WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]);
	int storedWorkArea = stackAction.getIndexOfArgumentName(WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]);
	stackAction.setArgumentValues(storedWorkArea,getArgumentValues(workArea));
	// The finalize action is reset before re-executing, so the stored action's service does not
	// finalize a stale action.
	memento.resetFinalizeAction();
	// The action runs again in full; its service must rebuild both dialog and response.
	stackAction.service();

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
