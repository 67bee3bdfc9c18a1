package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

/**
 * AgentsQueryAction is the action invoked when user try to search some agents.
 * 
 */

public class AgentsQueryAction extends DialogAction implements StorableAction {
	/**
	 * Re-runs the agents search on the dialog built by AgentsFirstAction, replacing its table.
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_v_a_f";

	/*
	 * Constructor
	 */
	public AgentsQueryAction() {
		// Argument names match the filter widgets added by AgentsFirstAction.
		super(ACTION_ID, new String[] { "division", "agents", "hostname", "procType" });
	}

	/**
	 * execute the query logic
	 * 
	 * @exception CmnException
	 */
	protected void execute() throws CmnException {

		// get previous dialog
		Dialog dialog = getPreviousDialog();

		// clean up dialog messages
		dialog.clearMessages();

		QueryParameterMap paramMap = buildQuery();

		// create the agents table and assign to it the title
		AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(this.userSession);
		manager.selectModel("Agents");
		SelectionTable table = (SelectionTable) manager.createModel(paramMap);
		table.setTitle("viewAgentsSummary", null);
		// remove the selection table if present and add the new one
		dialog.removeWidget("SelectionTable");
		dialog.addWidget(table);

		// If no entry has been found then inform the user about that
		if (table.isEmpty()) {

			dialog.addMessage(new SlmMessage("CODWI8700E", null));
			// The delete and details buttons must exist in the previous dialog; they are toggled
			// on every search so they follow the latest result.
			dialog.getWidget("delete").setEnabled(false);
			dialog.getWidget("details").setEnabled(false);

		} else {

			dialog.getWidget("delete").setEnabled(true);
			dialog.getWidget("details").setEnabled(true);
		}
		modelObject = dialog;
	}

	/**
	 * Builds a QueryParameterMap looking at input panel.
	 * 
	 * @return QueryParameterMap
	 * @throws CmnException
	 */
	private QueryParameterMap buildQuery() throws CmnException {

		tracer.entry("buildQuery");

		QueryParameterMap paramMap = new QueryParameterMap();

		// SET THE CUSTOMER ID
		OperationContext opcRef = null;
		opcRef = (OperationContext) userSession.getAttribute("operationContext");

		// The customer filter comes from the session context, not from the user input.
		Long customerId = new Long(opcRef.getValue());
		paramMap.put(QueryParameterType.CUSTOMER_ID, customerId);

		// add query parameters
		Dialog dialog = getPreviousDialog();

		// get data from dialog

		SelectionList divisionList = (SelectionList) dialog.getWidget("division");
		SelectionList agentsList = (SelectionList) dialog.getWidget("agents");
		
		// processor type list for the PVU feature
		SelectionList systemList = (SelectionList)dialog.getWidget("procType");

		TextField hostname = (TextField) dialog.getWidget("hostname");

		// The hostname is always passed, even when empty or null; the model decides how to treat
		// it.
		paramMap.put(QueryParameterType.AGENT_NAME, hostname.getValue());

		// Only one division can be chosen, so the id list always holds a single element.
		if (!divisionList.isAllSelected()) {
			Long[] divisions = new Long[1];
			divisions[0] = new Long(((Selection) divisionList.getSelectedValues()[0]).getOid());
			paramMap.put(QueryParameterType.DIVISION_ID_LIST, divisions);
		}

		// check if all selected

		if (!agentsList.isAllSelected()) {
			Integer value = (Integer) agentsList.getSelectedValues()[0];

			// The status list holds Integer values but the query expects a Short.
			paramMap.put(QueryParameterType.AGENT_STATUS, new Short(value.shortValue()));

		}

		// processor type filter for the PVU feature
		if(!systemList.isAllSelected()){
			SelectionData ps = (SelectionData)systemList.getSelectedValues()[0];
			// The label shown for the unmatched processor type differs from the name the query
			// expects, so it is renamed on the selected entry itself.
			if("Not matched with PVU".equals(ps.getName())) {
				ps.setName("Other Other");
			}
			paramMap.put(QueryParameterType.PROCESSOR_TYPE, ps);
		}
		tracer.exit("buildQuery");
		return paramMap;

	}

}
