/*
 * Resets the high-water mark of each component whose ID arrives in the id argument, then returns
 * the session's current state. All IDs are parsed before any reset runs.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

public final class RuntimeResetHWMAction extends RuntimeAction implements SlmRuntimeKeywords{
public RuntimeResetHWMAction() {
	super( "RtClrHWM",
		   new String [] { "id" });
}
protected Object handleService() throws com.ibm.it.rome.common.CmnException {	
	tracer.trace("Entering the <handleService> method.");
	String[]			ids					= getArgumentValues(getIndexOfArgumentName("id"));
	UserSessionMemento 	usm					= UserSessionMemento.getMemento(userSession);
	long[]				selectedIDs			= null;

	// Without an id argument nothing is reset, and the state is returned as it is.
	if(ids != null){
		//
		//	An unparsable id cancels the whole reset.
		//
		try{
			// For ids {"12", "x"}, parsing fails on "x" and selectedIDs becomes null. No reset
			// runs, not even for 12.
			selectedIDs			= new long[ids.length];
			for(int j=0; j< ids.length; j++)
				selectedIDs[j] 	= Long.parseLong(ids[j]);
		}catch(NumberFormatException nfE){
			selectedIDs = null;
		}

		if(selectedIDs != null){
			//
			//	Cleaning HWM for selected component!
			//
			LicenseManager licenseManger	= LicenseManager.getInstance();
			for(int j=0; j< selectedIDs.length; j++){
				licenseManger.resetComponentHWM(selectedIDs[j]);
			}
		}
		tracer.trace("Leaving the <handleService> method.");
		return usm.getState();
	}
	return usm.getState();
}
}
