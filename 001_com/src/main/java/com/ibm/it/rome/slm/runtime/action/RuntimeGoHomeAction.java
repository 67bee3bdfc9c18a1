package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.view.UserSessionView;

public class RuntimeGoHomeAction extends RuntimeAction implements	SlmRuntimeKeywords {

public RuntimeGoHomeAction() {
	
	super( "RtHome",
		   (String []) null);
}
/**
 * Clears all application state in the session and returns a model for the user session view; with
 * no session it returns null.
 */
protected Object handleService() throws com.ibm.it.rome.common.CmnException {
	ObjectModel     passaletto 		= null;
	UserSession     userSession 	= null;

	//
	//	Si torna in home, bisogna fare pulizia!
	//
	userSession = this.userSession;
	if (userSession == null) {
		return null;
	}
	UserSessionMemento usm = UserSessionMemento.getMemento(userSession);
	//
	//	Tolgo lo stato applicativo.
	//
	usm.clearAll();
	// Requests a garbage collection after the session state is dropped; the JVM may ignore it.
	Runtime runtime = Runtime.getRuntime();
	runtime.gc();
	//
	//	A questo punto preparo un passaletto verso la UserSessionView
	//	e lo restituisco.
	//	
	passaletto 		= new ObjectModel( userSession,
										UserSessionView.class);
	return passaletto;
}
}
