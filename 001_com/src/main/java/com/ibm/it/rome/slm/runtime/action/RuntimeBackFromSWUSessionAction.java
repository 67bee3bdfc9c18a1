/*
 * Steps back from a drill-down result document to its parent. The session's stored state becomes
 * the parent document and the child's parent link is cleared, so the memento holds the top
 * document again. When there is no parent, the current state is returned unchanged.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.AbstractDocument;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;

public final class RuntimeBackFromSWUSessionAction extends RuntimeAction {
public RuntimeBackFromSWUSessionAction() {

	super( "RtBckSWU3_S",
		   (String[]) null);
}
protected Object handleService() throws com.ibm.it.rome.common.CmnException {	

	tracer.trace("Entering the <handleService> method.");		
	UserSessionMemento memento  		= UserSessionMemento.getMemento(userSession);
	AbstractDocument   resultDocument	= ResultDocument.getResultDocument(userSession);
	AbstractDocument   parentDocument 	= resultDocument.getParent();
	
	//
	//	I build just one document so there should contain just one level!
	//
	if(parentDocument == null) 
		return memento.getState();
	memento.setState(parentDocument);
	// Clearing the link afterwards leaves the old child without a parent.
	resultDocument.setParent(null);
	tracer.trace("Leaving the <handleService> method.");
	return memento.getState();
}
}
