package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Supports the <i>reload</i> concept: the reload action of the session memento is
 * served again with the current work flow control argument and its model object
 * is shown.
 */
public class ReloadAction extends Action {
	
	/** Copyright notice */
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor Ltd 2001-2002. All rights reserved.";

	/** Reload feature action ID */
	private static final String ACTION_ID = "cmn_r";
	
    /**
	 * Constructs a ReloadAction object
	 */
	public ReloadAction() {
		// A null argument list still allows index lookup of the work flow control argument below.
		super(ACTION_ID, null);
	}
	
	/**
	 * Serves the <code>Reload</code> action.<br>
	 * Retrieves the reload action from the session memento, passes it the work flow
	 * control argument of this request, serves it again and stores it back to the
	 * memento with the previous context. The reloaded dialog gets the form action of
	 * the user session and becomes the model object of this action.
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException {
		// get the necessary data
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		// The context is read before the stack is changed, so the action is stored back under its
		// original context.
		String contextValue = memento.getContext();
		Action theLastAction = memento.getReloadAction();
		// drops the top of the action stack; the reloaded action is stored again below
		memento.getBackAction();
		// The null check comes after the pop, so the stack is already changed when this error is
		// raised.
		if(theLastAction == null) {
			tracer.debug("Requested action is not in the stack.");
			throw new SlmException("CODWI7919E", null, null);
		}
		int index = getIndexOfArgumentName(Action.WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]);
		// set the execution parameters to the action to be served into the memento
		theLastAction.setArgumentValues(theLastAction.getIndexOfArgumentName(Action.WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]), getArgumentValues(index));
		// This must happen before serving so that the reloaded action does not finalize a pending
		// action.
		memento.resetFinalizeAction();
		// The output format is copied so this response renders like the reloaded action.
		this.outputFormat = theLastAction.getOutputFormat();
		theLastAction.service();
		// The action is stored after serving so that the memento keeps its refreshed model object.
		memento.store(theLastAction, contextValue);// we push the action not the SLM dialog
		// copies the form action of the user session into the reloaded dialog
		((Dialog)theLastAction.getModelObject()).setDialogProperty("FormAction", (String) userSession.getAttribute("FormAction"));
		// The reloaded model object must be a Dialog, as the cast on the line above requires.
		this.modelObject = theLastAction.getModelObject();
	}
	
	/* (non-Javadoc)
	 * In the case of a reload action, no action is registered to be finalized.
	 * @see com.ibm.it.rome.common.action.Action#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
	 */
	public void registerToFinalize(UserSessionMemento memento) {
		// we never register any action to be finalized before this action is served thru
		// the service method.
	}

}
