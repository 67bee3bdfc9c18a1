/*
 * Stores the chart type requested through the "id" argument as the session memento's
 * "SelectedChartTypeId" parameter and returns the memento state. The inherited service calls
 * validate first, so the state is known to be a Model before handleService runs.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Action implementing business logic for changing ChartTypeId displayed in RunTime Application
 */
public final class AdminChangeChartTypeAction extends AdminAction implements SlmRuntimeKeywords {
	
	public static final String ID = "id";
																	
	public AdminChangeChartTypeAction() {
		super("CHANGE_CHART_TYPE", new String[] { ID } );
	}

	/**
	 * Rif. Action#handleService()
	 */

	protected Object handleService() throws CmnException {
		String temp = null;																						//	Using these variable for method readability

		// Only the first value of the argument is used.
		String[] chartTypeArrayParameter = getArgumentValues(getIndexOfArgumentName(ID));	
		temp = chartTypeArrayParameter[(0)];
		// A blank or all-space value is stored as null; otherwise the trimmed text is stored, so "
		// 3 " becomes "3".
		UserSessionMemento.getMemento(userSession).putSingleValuedParameter("SelectedChartTypeId", (((temp == null) || (temp.trim().length() == 0)) ? null : temp.trim() ));

		return UserSessionMemento.getMemento(userSession).getState();
	}
	
	protected final void validate(UserSession userSession) throws CmnException {
		super.validate(userSession);

		// A null state also fails the instanceof test; either case throws CODIF1105E with the user
		// id.
		Object state = UserSessionMemento.getMemento(userSession).getState();
		if((state == null) || (!(state instanceof Model))) {
			throw new SlmException("CODIF1105E", new Object[] { userSession.getUserId() }, new Object[] { "[state NULL or not a MODEL]" });
		}
	}

}
