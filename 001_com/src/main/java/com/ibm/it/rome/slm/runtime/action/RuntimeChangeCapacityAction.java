/*
 * Records the capacity name from the request in the session memento and returns the current state.
 * A blank or whitespace-only value is stored as null, and any other value is stored trimmed, so "
 * cpu " becomes "cpu".
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

public final class RuntimeChangeCapacityAction extends RuntimeAction implements SlmRuntimeKeywords {
	public static final String CAPACITY	= "cap";
public RuntimeChangeCapacityAction() {

	super( "RtChgCap",
		   new String [] { CAPACITY });
}
protected Object handleService() throws com.ibm.it.rome.common.CmnException {	

	int	capParamIdx	= this.getIndexOfArgumentName(CAPACITY);
	String result[]     = this.getArgumentValues(capParamIdx);	
	// Only the first value of the cap argument is used.
	String capacityName = result[0];

	if(capacityName == null || capacityName.trim().length() == 0)
		capacityName = null;
	else
		capacityName = capacityName.trim();
	UserSessionMemento.getMemento(userSession).putSingleValuedParameter("CapacityName", capacityName);
	return UserSessionMemento.getMemento(userSession).getState();
}
}
