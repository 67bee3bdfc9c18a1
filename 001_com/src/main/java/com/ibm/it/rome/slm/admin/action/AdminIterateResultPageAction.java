/*
 * Moves one page forward or back, as asked by the "pg" argument ("next" or "prev"), across the
 * whole result document. If the target page is not in the current page container, the document
 * moves to the next or previous container. The current page is then set to the first page when
 * moving forward, or the last page when moving back. Returns the memento state.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

public final class AdminIterateResultPageAction extends AdminAction implements SlmRuntimeKeywords {

	public AdminIterateResultPageAction() {
		super("ITERATE_RESULT_PAGE", new String[] { "pg" });
	}

	protected Object handleService() throws CmnException {

		tracer.trace("Entering the <handleService> method.");

		String[] pageParam = getArgumentValues(getIndexOfArgumentName("pg"));
        // The empty default matches neither keyword, so a missing argument leaves the current page
        // in place.
        String requestedIteration = "";
        if (pageParam != null && pageParam[(0)] != null)
            requestedIteration = pageParam[(0)];
		
		UserSessionMemento sm = UserSessionMemento.getMemento(userSession);

            ResultDocument libroRisultati = ResultDocument.getResultDocument(userSession);
            ResultPageContainer currentPages = libroRisultati.getCurrentPageContainer();
            ResultPage currentPage = currentPages.getCurrentPage();
            int currentNumber = currentPage.getPageNumber();
            ResultPage newPage = currentPage;

            // Page numbers run from 1 to the document total, so "next" on the last page and "prev"
            // on page 1 are ignored.
            if (requestedIteration.compareToIgnoreCase("next") == 0 && currentNumber < libroRisultati.getNumberOfResultPages()) {
                newPage = currentPages.getPageByNumber(currentNumber + 1);
                // With pages 1–10 in the current container and page 10 current, asking for page 11
                // gets no page here, so the next container is loaded and its first page, 11,
                // becomes current.
                if (newPage == null) {
                    if (libroRisultati.hasNext(currentPages)) {
                       currentPages = libroRisultati.nextPageContainer();
                       currentPages.setCurrentPage(currentPages.getFirstPage());
                       libroRisultati.setCurrentPageContainer(currentPages);
                    }
                }
                else
                    currentPages.setCurrentPage(newPage);
            }
            else
                if (requestedIteration.compareToIgnoreCase("prev") == 0 && currentNumber > 1) {
                   // Going back from the first page of a container, say page 11, switches to the
                   // previous container and makes its last page, 10, current.
                   newPage = currentPages.getPageByNumber(currentNumber - 1);
                   if (newPage == null) {
                       if (libroRisultati.hasPrev(currentPages)) {
                           currentPages = libroRisultati.prevPageContainer();
                           currentPages.setCurrentPage(currentPages.getLastPage());
                           libroRisultati.setCurrentPageContainer(currentPages);
                       }
                   }
                   else
                        currentPages.setCurrentPage(newPage);

               }

		tracer.trace("Leaving the <handleService> method.");
		// The memento state is returned whether or not the page changed.
		return sm.getState();
	
	}

	protected final void validate(UserSession userSession) throws CmnException {
		super.validate(userSession);

		Object state = UserSessionMemento.getMemento(userSession).getState();

		if ((state == null) || (!(state instanceof Model))) {
			throw new SlmException("CODIF1105E", new Object[] { userSession.getUserId() },
					new Object[] { "[state NULL or not a MODEL]" });
		} 

	}

}
