/*
 * Moves the current result document to a page chosen by number. The number comes from the pg
 * argument, and the document is read from the session memento. The page is looked up only in the
 * container that is already current, so this action cannot reach pages in other containers.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

/**
 * This Action handles the navigation over the result pages.
 */
 
public final class RuntimeChangeResultPageAction extends RuntimeAction implements SlmRuntimeKeywords {
	public static final String PAGE = "pg";

/**
 * Constructs a new RuntimeChangeResultPageAction object 
 */
public RuntimeChangeResultPageAction() {
	super( "RtChPg",
		   new String [] { PAGE });
}
/**
 * Action body. 
 * @throws com.ibm.it.rome.common.CmnException
 */
public Object handleService() throws com.ibm.it.rome.common.CmnException {

	tracer.trace("Entering the <handleService> method.");
	int 				resultPageNumberParamIdx 	= getIndexOfArgumentName(PAGE);
	String 				result[]    				= getArgumentValues(resultPageNumberParamIdx);	
	int                 selectedPageNumber   		= -1;

	// A missing argument yields -1, which is still passed to the lookup.
	if((result == null) || (result[0] == null)) {
		selectedPageNumber = -1;
	} else {
		// A non-numeric value throws NumberFormatException out of the method.
		selectedPageNumber	= Integer.parseInt(result[0]);
	}

	ResultDocument        	resultDocument 		= (ResultDocument) UserSessionMemento.getMemento(userSession).getState();
    ResultPageContainer   	currentContainer	= resultDocument.getCurrentPageContainer();
    ResultPage            	aResultPage     	= currentContainer.getPageByNumber(selectedPageNumber);

	// When the lookup finds no page, the current page stays as it was and the document is returned
	// unchanged.
	if( aResultPage != null ) {
		currentContainer.setCurrentPage(aResultPage);
	}
	tracer.trace("Leaving the <handleService> method.");	
	return resultDocument;
}
}
