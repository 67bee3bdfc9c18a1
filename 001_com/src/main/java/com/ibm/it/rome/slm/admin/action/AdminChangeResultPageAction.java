/*
 * Jumps to a page number, given by the "pg" argument, within the current page container of the
 * session's result document, then returns the memento state. validate runs first through the
 * inherited service and requires the state to be a Model.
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

public final class AdminChangeResultPageAction extends AdminAction implements SlmRuntimeKeywords {
	
	public static final String PAGE = "pg";
																	
	public AdminChangeResultPageAction() {
		super("CHANGE_RESULT_PAGE", new String[] { PAGE } );
	}

	public Object handleService() throws CmnException {

		tracer.trace("Entering the <handleService> method.");

		String[] pageParam = getArgumentValues(getIndexOfArgumentName(PAGE));
        
		// -1 is the page number used when the argument or its first value is missing; a value that
		// is not a number makes parseInt throw NumberFormatException.
		int page = -1;
		if (pageParam != null && pageParam[(0)] != null)
            page = Integer.parseInt(pageParam[(0)]);

        ResultPageContainer ppc = ResultDocument.getResultDocument(userSession).getCurrentPageContainer();
        // The current page changes only when the container returns a page for that number;
        // otherwise it is left as it was.
        ResultPage rpCur = ppc.getPageByNumber(page);
        if (rpCur != null)
            ppc.setCurrentPage(rpCur);

        tracer.trace("Leaving the <handleService> method.");

        return UserSessionMemento.getMemento(userSession).getState();


	}
	
	protected final void validate(UserSession userSession) throws CmnException {
		super.validate(userSession);

		Object state = UserSessionMemento.getMemento(userSession).getState();
		if((state == null) || (!(state instanceof Model)))
			throw new SlmException("CODIF1105E", new Object[] { userSession.getUserId() }, new Object[] { "[state NULL or not a MODEL]" });

	}

}
