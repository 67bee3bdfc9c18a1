/*
 * Resets every high-water mark through the LicenseManager singleton and returns the session's
 * current state as it stands. The action takes no arguments.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

public final class RuntimeResetAllHWMAction extends RuntimeAction implements SlmRuntimeKeywords {
public RuntimeResetAllHWMAction() {
	super( "RtClrAllHWM",
		   (String []) null);
}
protected Object handleService() throws com.ibm.it.rome.common.CmnException {	
	tracer.trace("Entering the <handleService> method.");
	LicenseManager.getInstance().resetAllHWM();
	tracer.trace("Leaving the <handleService> method.");
	return UserSessionMemento.getMemento(userSession).getState();
}
}
