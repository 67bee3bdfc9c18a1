/*
 * Authenticates a user from the UserId and Password arguments. A session is first created through
 * SlmAccessManager for the user id, and then logon is called on it with the password. Only when
 * both steps succeed does the action return an ObjectModel pairing the new session with
 * UserSessionView.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.view.UserSessionView;
import com.ibm.it.rome.slm.system.SlmException;

public final class RuntimeLoginAction extends RuntimeAction implements	SlmRuntimeKeywords {


public RuntimeLoginAction() {
	
	super( "RtLin",
		   new String [] { "UserId", "Password" } );
}
public Object handleService() throws com.ibm.it.rome.common.CmnException {	

	tracer.trace("Entering the <handleService> method.");	
	int    	userIndex    	= getIndexOfArgumentName("UserId");
	String 	userResult[] 	= getArgumentValues(userIndex);	
	String  userId       	= userResult[0];	
	int    	passwdIndex  	= getIndexOfArgumentName("Password");	
	String 	passwdResult[] 	= getArgumentValues(passwdIndex);	
	String  password     	= passwdResult[0];	

	// A missing user id or password stops the login with an SlmException before any session is
	// created. The same error code is used when session creation returns null.
	if (userId == null || password == null) {
		tracer.debug("UserId or password are null. Cannot proceed anymore ... leaving service method.");					
		throw new SlmException("CODIF1502E", null, null);
	}
	//
	//	Creo la sessione autenticata per l'utente.
	//
	UserSession userSession = SlmAccessManager.getInstance().createUserSession(userId);
	
	if (userSession == null) {		
		tracer.debug("User session is NULL. A technical problem occurred!!");											
		throw new SlmException("CODIF1502E", null, null);
	}
	//
	//	Eseguo il logon con la password.
	//
	try {

		userSession.logon(password);

	} catch (CmnException cmnE) {
		
		tracer.debug( "User authentication failed. UserId: {0}", new Object[] { userId });
		throw cmnE;

	}
	//
	//	A questo punto preparo un passaletto verso la UserSessionView
	//	e lo restituisco.
	//
	tracer.trace("Leaving the <handleService> method.");	
	return new ObjectModel(	userSession,
						   	UserSessionView.class);	
}
}
