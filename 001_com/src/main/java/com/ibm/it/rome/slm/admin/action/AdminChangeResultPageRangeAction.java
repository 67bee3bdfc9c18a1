/*
 * Moves the result document's current page container one range forward or back, as asked by the
 * "rg" argument ("next" or "prev", in any case), and returns the memento state. After a move, the
 * new container's first page becomes current.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

public final class AdminChangeResultPageRangeAction extends AdminAction implements SlmRuntimeKeywords {
	
	public static final String PAGE_RANGE = "rg";
																	
	public AdminChangeResultPageRangeAction() {
		super("CHANGE_RESULT_PAGE_RANGE", new String[] { PAGE_RANGE } );
	}


	public Object handleService() throws CmnException {

		tracer.trace("Entering the <handleService> method.");

		String[] rangeParam = getArgumentValues(getIndexOfArgumentName(PAGE_RANGE));
        // The empty default matches neither keyword, so a missing argument changes nothing.
        String requestedRange = "";
		if (rangeParam != null && rangeParam[(0)] != null) {
            tracer.debug("Requested result page range: {0}", rangeParam[(0)]);
            requestedRange = rangeParam[(0)];
        }
        		
		UserSessionMemento sm = UserSessionMemento.getMemento(userSession);

        ResultDocument libroRisultati = ResultDocument.getResultDocument(userSession);
        ResultPageContainer currentRange = libroRisultati.getCurrentPageContainer();
        ResultPageContainer newRange = null;
        // The document is asked first whether a next or previous container exists, so at either
        // end newRange stays null and nothing changes.
        if (requestedRange.equalsIgnoreCase("next")) {
            if (libroRisultati.hasNext(currentRange))
                newRange = libroRisultati.nextPageContainer();
        }
        else
            if (requestedRange.equalsIgnoreCase("prev")) {
                if (libroRisultati.hasPrev(currentRange))
                    newRange = libroRisultati.prevPageContainer();
            }
		// An empty container is never made current, so the view stays on the old range instead of
		// showing no pages.
		if (newRange != null && !newRange.isEmpty()) {
                newRange.setCurrentPage(newRange.getFirstPage());
                libroRisultati.setCurrentPageContainer(newRange);
                tracer.debug("Range of pages changed to {0}", requestedRange);
        }

		tracer.trace("Leaving the <handleService> method.");
		return sm.getState();
	
	}
	
	protected final void validate(UserSession userSession) throws CmnException {
		super.validate(userSession);

		Object state = UserSessionMemento.getMemento(userSession).getState();
		if((state == null) || (!(state instanceof Model)))
			throw new SlmException("CODIF1105E", new Object[] { userSession.getUserId() }, new Object[] { "[state NULL or not a MODEL]" });

	}

}
