package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/** 
 * Back action going back a requested number of steps in the action stack.
 */
public class ExtendedBackAction extends Action {
	
	/** Copyright notice */
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor Ltd 2001-2002. All rights reserved.";
	
	/** Action unique identifier for this action. */
	private static final String ACTION_ID = "cmn_e_b";
	
	/** Backward steps request key. */
	public static final String BACKWARD_STEPS_REQUEST_KEY = "BackDegree";
	
	/**
	 * Constructor.
	 */
	public ExtendedBackAction() {
		// The single argument carries the number of steps to pop, sent as text.
		super(ACTION_ID, new String[] {BACKWARD_STEPS_REQUEST_KEY});
	}

	/* (non-Javadoc)
	 * The <code>ExtendedBackAction</code> is a service action. It takes
	 * as model object the one of the action reached by taking back actions
	 * from the stack as many times as the requested backward steps.
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException {
		// get the necessary data
		Action theNextAction = null;
		// gets the value of the parameter to go back
		int backDegree = Integer.parseInt(
			getArgumentValues(getIndexOfArgumentName(ExtendedBackAction.BACKWARD_STEPS_REQUEST_KEY))[0].trim());
		// gets the memento
		UserSessionMemento theMemento = UserSessionMemento.getMemento(userSession);
		// takes back actions from the stack: the last one taken is the one to show
		for(int i=0; i<backDegree; i++) {
			// Each call pops one action, and only the last one is kept; a back degree of 0 or less
			// pops nothing and leaves the result null.
			theNextAction = theMemento.getBackAction();
		}
		// A null result comes from an empty stack or a non-positive back degree.
		if (theNextAction == null) {
			tracer.debug("The action got from the stack is null.");
			// A non-numeric BackDegree fails earlier, at parseInt, with NumberFormatException.
			throw new SlmException("CODWI7919E", null, null);
		}
		tracer.trace("The name of the action got from the stack is {0}.", theNextAction.getName());
		// get the model object to be displayed from the action taken from the stack
		// of previous actions.
		modelObject = theNextAction.getModelObject();
	}
	
	/* (non-Javadoc)
	 * In the case of a back action, the action to be finalized when this one
	 * will get served is the last one pushed on the stack.
	 * @see com.ibm.it.rome.common.action.Action#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
	 */
	public void registerToFinalize(UserSessionMemento memento) {
		// Finalization targets the action on top of the stack now, before it is popped by service.
		memento.setFinalizeAction(memento.getLastAction());
	}

}
