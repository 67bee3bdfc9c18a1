package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class allows to reload the previous 
 * action in the stack and execute it again.
 * <p>
 * The action to reload is taken from the memento's reload action and is
 * stored again in the stack with the previous context.
 */
public class ReloadAction extends Action {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";	
	private static final String ACTION_ID="cmn_r";
public ReloadAction() {
	super(ACTION_ID,null);
}

/**
 * Executes the action to be reloaded again and uses its model.
 *
 * @exception com.ibm.it.rome.common.CmnException if the action is not in the stack or its execution fails.
 */
public void service() throws CmnException {
	Action stackAction;

	UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
	// We do not execute the finalizeService of the "last" at this level.
	String previousContext = memento.getContext();
	stackAction = memento.getReloadAction();
	// The return value is discarded: this call only pops the stack so the reloaded action is not
	// counted twice.
	memento.getBackAction();
	
	if (stackAction == null) {
		// not in the stack
		tracer.debug("Requested action is not in the stack.");
		throw new SlmException("CODWI7919E");
	}

	int workArea = getIndexOfArgumentName(WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]);
	int storedWorkArea = stackAction.getIndexOfArgumentName(WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]);
	// The current work area value is carried into the stored action before it is re-run.
	stackAction.setArgumentValues(storedWorkArea,getArgumentValues(workArea));
	
	// now I call the service method in the previous action.
	memento.resetFinalizeAction();
	// this is to support treemenu navigation in formats different from xml.
	this.outputFormat = stackAction.getOutputFormat();
	
  stackAction.service();
	memento.store(stackAction,previousContext);
  // FormAction Support
  Dialog newModelObject =
      (Dialog) stackAction.getModelObject();
  // The model is assumed to be a Dialog; another model type would fail this cast.
  newModelObject.setDialogProperty("FormAction",(String) userSession.getAttribute("FormAction"));

	
	modelObject = stackAction.getModelObject();
}
/**
 * @see com.ibm.it.rome.common.action.Action#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
 */
public void registerToFinalize(UserSessionMemento memento) {}
}
