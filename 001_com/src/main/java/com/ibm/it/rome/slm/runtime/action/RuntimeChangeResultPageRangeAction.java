/*
 * Switches the current result document to the next or previous page container, as the rg argument
 * asks with "next" or "prev", matched ignoring case. The document comes from the session memento
 * and is changed in place. The new container's first page becomes current. Any other value, a
 * missing argument, a missing neighbour or an empty neighbour leaves the document as it was.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

/**
 * This Action handles the navigation over the result ranges (pages containers).
 */
 
public final class RuntimeChangeResultPageRangeAction extends RuntimeAction implements SlmRuntimeKeywords {
	public static final String PAGE_RANGE 	= "rg";

public RuntimeChangeResultPageRangeAction() {
	super( "RtChPgRg",
		   new String [] { PAGE_RANGE });
}
public Object handleService() throws com.ibm.it.rome.common.CmnException {

	tracer.trace("Entering the <handleService> method.");
	int 		resultPageRangeParamIdx = getIndexOfArgumentName(PAGE_RANGE);
	String 		result[]    			= getArgumentValues(resultPageRangeParamIdx);	
    String      action              	= "";

	// A missing value becomes the empty string, so neither comparison below matches.
	if((result == null) || (result[0] == null))
		action = "";
	else {
		tracer.debug("Requested result page range: {0}", result[0]);
		action	=	result[0];
	}
	ResultDocument        aResultDocument = (ResultDocument) UserSessionMemento.getMemento(userSession).getState();
    ResultPageContainer   aResultPageContainer	= aResultDocument.getCurrentPageContainer();
	ResultPageContainer	  newPageContainer 	= null;
	
	if(action.equalsIgnoreCase("next")) {
	 			// The neighbour is checked against the current container before it is fetched, so
	 			// newPageContainer stays null at either end of the document.
	 			if(aResultDocument.hasNext(aResultPageContainer))
	 				newPageContainer = aResultDocument.nextPageContainer();
	} else if(action.equalsIgnoreCase("prev")){
				if(aResultDocument.hasPrev(aResultPageContainer))
					newPageContainer = aResultDocument.prevPageContainer();
	}
	if (newPageContainer != null && !newPageContainer.isEmpty()) {
		//
		//	Aggiorno il result page container corrente.
		//
		ResultPage aPage	=	newPageContainer.getFirstPage();
	    newPageContainer.setCurrentPage(aPage);
	    aResultDocument.setCurrentPageContainer(newPageContainer);
	    tracer.debug("Range of pages changed to {0}", action);
	}
	tracer.trace("Leaving the <handleService> method.");
	return aResultDocument;
}
}
