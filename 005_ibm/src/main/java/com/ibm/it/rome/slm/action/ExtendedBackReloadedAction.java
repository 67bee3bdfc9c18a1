package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/** 
 * Back action going back a requested number of steps in the action stack
 * and serving again the action reached.
 * @see com.ibm.it.rome.slm.action.ExtendedBackAction
 */
public class ExtendedBackReloadedAction extends Action {
	
	/** Copyright notice */
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor Ltd 2001-2002. All rights reserved.";
	
	/** Action unique identifier for this action. */
	private static final String ACTION_ID = "cmn_e_b_r";
	
	/** Backward steps request key. */
	public static final String BACKWARD_STEPS_REQUEST_KEY = "BackDegree";
	
	/**
	 * Constructor.
	 */
	public ExtendedBackReloadedAction() {
		// The back degree is parsed as in ExtendedBackAction, so the same rules on non-positive
		// and non-numeric values apply.
		super(ACTION_ID, new String[] {BACKWARD_STEPS_REQUEST_KEY});
	}
	
	/* (non-Javadoc)
	 * This action is a combination of a service action and a reload action.
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException {
		// get the necessary data
		Action theNextAction = null;
		// gets the value of the parameter to go back
		int backDegree = Integer.parseInt(
			getArgumentValues(getIndexOfArgumentName(ExtendedBackReloadedAction.BACKWARD_STEPS_REQUEST_KEY))[0].trim());
		UserSessionMemento theMemento = UserSessionMemento.getMemento(userSession);
		// Each pass pops one action; the reached action is served again instead of only having its
		// model shown.
		for(int i=0; i<backDegree; i++) {
			theNextAction = theMemento.getBackAction();
		}
		if (theNextAction == null) {
			tracer.debug("The action got from the stack is null.");
			throw new SlmException("CODWI7919E", null, null);
		}
		tracer.trace("The name of the action got from the stack is {0}.", theNextAction.getName());
		// The work flow control argument of this request is forwarded so the reached action is
		// served with the current value.
		int index = getIndexOfArgumentName(Action.WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]);
		theNextAction.setArgumentValues(theNextAction.getIndexOfArgumentName(Action.WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]), getArgumentValues(index));
		// reset the pending finalization and serve the action again
		theMemento.resetFinalizeAction();
		// The reached action runs its full service procedure, including validation of the stored
		// dialog.
		theNextAction.service();
		modelObject = theNextAction.getModelObject();
	}

	/* (non-Javadoc)
	 * In the case of a back with error (reloaded) action, the action to be finalized when this one
	 * will get served is the last one pushed on the stack. 
	 * @see com.ibm.it.rome.common.action.Action#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
	 */
	public void registerToFinalize(UserSessionMemento memento) {
		// This registers the current top of the stack, as in ExtendedBackAction.
		memento.setFinalizeAction(memento.getLastAction());
	}

}
