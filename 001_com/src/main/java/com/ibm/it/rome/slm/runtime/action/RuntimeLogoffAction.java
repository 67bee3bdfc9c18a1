/*
 * Logs the current user off through SlmAccessManager, then clears this action's session field and
 * returns an empty string.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

public final class RuntimeLogoffAction extends RuntimeAction implements SlmRuntimeKeywords {
public RuntimeLogoffAction() {

	super( "RtLoff",
		   (String[]) null);
}
public Object handleService() throws com.ibm.it.rome.common.CmnException {

	tracer.trace("Entering the <handleService> method.");
	//
	//	Elimino la sessione dell'utente.
	//
	SlmAccessManager.getInstance().logOffUser(userSession.getUserRef());
	tracer.trace("Leaving the <handleService> method.");
	// The field is cleared only after logOffUser, which still needs its user reference.
	this.userSession = null;
	return "";
}
}
