/*
 * Steps one page forward or back through the current result document. When the target page is not
 * in the current container, it crosses into the neighbouring container. The pg argument carries
 * "next" or "prev", matched ignoring case. Page numbers run across the whole document, so moves
 * stop at page 1 and at the document's total page count. Any other value leaves the document
 * unchanged.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

public final class RuntimeIterateResultPageAction extends RuntimeAction implements SlmRuntimeKeywords {

public RuntimeIterateResultPageAction() {

    super("RtItPg",
       new String [] { RuntimeChangeResultPageAction.PAGE });
}
protected Object handleService() throws com.ibm.it.rome.common.CmnException {

	tracer.trace("Entering the <handleService> method.");
	int		resultPageLabelParamIdx	= getIndexOfArgumentName(RuntimeChangeResultPageAction.PAGE);
	String	result[]	  			= getArgumentValues(resultPageLabelParamIdx);
    String	action 	  				= "";

    if((result == null) || (result[0] == null)) {
		action = "";
	} else {
		action	= result[0];
	}
    ResultDocument      	document 			= (ResultDocument) UserSessionMemento.getMemento(userSession).getState();
    ResultPageContainer 	container 			= document.getCurrentPageContainer();
    ResultPage              aResultPage 		= container.getCurrentPage();
	int                     currentPageNumber 	= aResultPage.getPageNumber();
    ResultPage              newResultPage 		= aResultPage;
    
    // Numbers are global. For example, if the current container holds pages 1 to 20 and page 20 is
    // current, page 21 is not found here and the next container is tried instead.
    if ((action.compareToIgnoreCase("next") == 0) && (currentPageNumber < document.getNumberOfResultPages())) {
    	//
    	//	Next page from the container.
    	//
    	ResultPage myPage = container.getPageByNumber(currentPageNumber + 1);
    	
    	if(myPage == null){
    		if (document.hasNext(container)) {
    		    ResultPageContainer myContainer	= document.nextPageContainer();
    		    // Going forward, the next container opens at its first page.
    		    myContainer.setCurrentPage(myContainer.getFirstPage());
    		    document.setCurrentPageContainer(myContainer);
    		}
    	} else {
			container.setCurrentPage(myPage);
    	}
    } else if ((action.compareToIgnoreCase("prev") == 0) && (currentPageNumber > 1)) {
    	//
    	//	Prev page from the container.
    	//
    	ResultPage myPage = container.getPageByNumber(currentPageNumber - 1);

    	if(myPage == null){
    		if (document.hasPrev(container)) {
			    ResultPageContainer myContainer	= document.prevPageContainer();
   				// Going back, the previous container opens at its last page, so the page shown
   				// directly precedes the old one.
   				myContainer.setCurrentPage(myContainer.getLastPage());
				document.setCurrentPageContainer(myContainer)	;
			}
    	} else {
			container.setCurrentPage(myPage);
    	}
    }
	tracer.trace("Leaving the <handleService> method.");
	return document;
}
}
