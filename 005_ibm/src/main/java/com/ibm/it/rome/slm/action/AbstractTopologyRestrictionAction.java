package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;

/**
 * Base for dialogs that restrict a query to one division; the result is stored as the DIVISION_ID
 * query parameter in the session.
 */
public abstract class AbstractTopologyRestrictionAction extends DialogAction {
	private final static String COPYRIGHT =
		"(C) Copyright Acme Software 2001-2002. All rights reserved.";
		
	protected final String targetId;

	/**
	 * AbstractTopologyRestrictionAction constructor.
	 * @param actionId java.lang.String
	 * @param targetId java.lang.String
	 * @param widgetNames java.lang.String []
	 */
	public AbstractTopologyRestrictionAction(String actionId, String targetId, String[] widgetNames) {
		// Uses the same widget names for both the normal response and the error response.
		this(actionId, targetId, widgetNames, widgetNames);
	}
	/**
	 * AbstractTopologyRestrictionAction constructor.
	 * @param actionId java.lang.String
	 * @param targetId java.lang.String
	 * @param responseWidgets java.lang.String []
	 * @param errorWidgets java.lang.String []
	 */
	public AbstractTopologyRestrictionAction(String actionId, String targetId, String[] responseWidgets, String[]
		errorWidgets) {
		super(actionId, responseWidgets, errorWidgets);
		this.targetId = targetId;
	}
	/**
	 * Stores the selected division as query parameter.
	 * @exception CmnException
	 */
	public void finalizeService() throws CmnException {
		tracer.entry("finalizeService");

		Dialog dialog = (Dialog) getModelObject();
		final QueryParameterMap params = getQueryParameterMap(userSession);

		// Qui bisogna costruire il divisionId da mettere come parametro
		if (!((SelectionTable) dialog.getWidget("SelectionTable")).isEmpty()) {
			AbstractModelManager manager = AbstractModelManager.getManager(this.userSession);
			manager.selectModel(this.targetId);
			EntityData[] selected = manager.getSelectedEntities();
			Long divId = null;

			if (selected != null) {
				// Only the first selected entity is used as the division, even when several are
				// selected.
				divId = new Long(selected[0].getId());
			}

			// Se si sceglie l'opzione "Search on all divisions" la ricerca
			// non viene ristretta ad alcuna divisione.
			final CheckGroup allDivisionsCheckBox = (CheckGroup) dialog.getWidget("reportAllDivisions");
			final String[] check = allDivisionsCheckBox.getCheckedIds();

			// The "allDivisions" check overrides any selected row: DIVISION_ID becomes null, which
			// leaves the search unrestricted.
			if ((check != null) && (check.length > 0) && (check[0].equals("allDivisions"))) {
				divId = null;
			}

			params.put(QueryParameterType.DIVISION_ID, divId);
		} else {
			params.put(QueryParameterType.DIVISION_ID, null);
		}

		tracer.exit("finalizeService");
	}
	/**
	 * Removes the division keys entirely rather than setting them to null.
	 */
	protected void resetParameters() throws SlmException {
		final HashMap map = getQueryParameterMap(userSession);

		map.remove(QueryParameterType.DIVISION_ID);
		map.remove(QueryParameterType.DIVISION_NAME);
	}
}
