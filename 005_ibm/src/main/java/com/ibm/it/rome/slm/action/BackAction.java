/*
 * Redisplays the model object of the session memento's back action, and throws error CODWI7919E
 * when no back action is stored.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

public class BackAction extends Action{
	private static final String COPYRIGHT =
		"(C) Copyright Acme Software 2001-2002. All rights reserved.";
	
        private final static String ACTION_ID = "cmn_b";
        
	public BackAction () {
		super (ACTION_ID, null);
	}

	public void service() throws CmnException {
		final Action backAction =
			UserSessionMemento.getMemento(this.userSession).getBackAction();	
		if (backAction != null) {
			this.modelObject = backAction.getModelObject();
		} else {
			throw new SlmException(
				"CODWI7919E",
				null,
				null);	
		}
	}
	/**
	 * The memento's last action becomes the action to finalize, not this back action.
	 */
	public void registerToFinalize(UserSessionMemento memento) {
		memento.setFinalizeAction(memento.getLastAction());
	}
}
