/*
 * Replays the action saved as "back" in the session memento and answers with its model object and
 * view name; without a saved action it throws CODWI7919E.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

public class BackAction extends Action {

public BackAction() {
	super("Back", null);
}

public void service() throws CmnException {
	
	tracer.trace("Entering service");
	
	Action backAction = UserSessionMemento.getMemento(userSession).getBackAction();
	if (backAction == null)
		throw new SlmException("CODWI7919E", null, null);

	// doAction must run first so the model object and view name read next are filled in.
	backAction.doAction();
	modelObject = backAction.getModelObject();
	viewableRootName = backAction.getViewableRootName();

	tracer.trace("Service done");
}

}
