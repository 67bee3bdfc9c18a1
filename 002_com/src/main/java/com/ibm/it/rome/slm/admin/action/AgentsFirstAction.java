/*
 * Builds the first agents view: a default administration dialog without its close, back, next and
 * finish widgets. If no division is available, only a warning message is added. Otherwise an
 * agents SelectionTable for the session customer is added, together with delete and details
 * buttons. When that table has rows, single-choice status, division and processor type lists, a
 * hostname field and a search button are also added. Their widget names are the ones
 * AgentsQueryAction reads back. The dialog becomes modelObject.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Locale;

public class AgentsFirstAction extends DialogAction implements StorableAction {
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Identifier of this action
	 */
	public static final String ACTION_ID = "ad_v_a_s";

	public AgentsFirstAction() {
		// No argument names are declared here, unlike AgentsQueryAction, which lists the filter
		// widgets it reads.
		super(ACTION_ID, null);
	}

	/**
	 * execute the Agent business logic
	 * 
	 * @exception CmnException
	 */
	protected void execute() throws CmnException {

		// get the user locale
		Locale locale = userSession.getLocale();

		Dialog dialog = AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID, locale);
		dialog.removeWidget("close");
		dialog.removeWidget("back");
		dialog.removeWidget("next");
		dialog.removeWidget("finish");

		// create a SelectionListFactory
		AdminSelectionListFactory factory = new AdminSelectionListFactory(userSession);

		// Called before any list is built; AgentsQueryAction later tests isAllSelected on these
		// lists to decide whether to skip a filter.
		factory.setAllEntry();

		// create the list of division
		SelectionList divisionList = factory.createDivisionList("division", new Integer(25));

		// create the list of statuses for agents
		SelectionList agentStatusList = factory.createAgentStatusList("agents");

		// set the query parameters
		QueryParameterMap paramMap = new QueryParameterMap();

		OperationContext opcRef = null;
		opcRef = (OperationContext) userSession.getAttribute("operationContext");

		// The operation context value becomes the customer id that restricts the agents table
		// built below.
		paramMap.put(QueryParameterType.CUSTOMER_ID, new Long(opcRef.getValue()));

		// system info

		SelectionList system = factory.createProcessorTypeList("procType");

		// Without divisions, neither the table nor its buttons are added, so the dialog carries
		// only the warning.
		if (divisionList.isEmpty()) {
			tracer.trace("No division available.");
			dialog.addMessage(new SlmMessage("CODWI8942W", null));
		} else {
			// create a SelectionTable and add it to the dialog
			AdminModelManager manager = AdminModelManager.createManager(this.userSession);
			// AgentsQueryAction fetches this manager again with getManager and selects the same
			// "Agents" model by name.
			manager.setTarget("Agents");

			SelectionTable table = (SelectionTable) manager.createModel(paramMap);
			table.setTitle("viewAgentsSummary", null);

			dialog.addWidget(table);

			// The buttons are added before the emptiness check so that they exist even when
			// disabled. AgentsQueryAction enables and disables them by the names "delete" and
			// "details".
			Button delBtn = new Button("delete", "HtmlAgentsDelete", true);
			dialog.addWidget(delBtn);

			// add the View agent details button to list view
			Button pdmButton = new Button("details", "HtmlAgentsDetails", true);
			dialog.addWidget(pdmButton);

			// If no entry has been found then inform the user about that
			if (table.isEmpty()) {
				// With no agents, the filter widgets are not added at all, so only the disabled
				// buttons and the message remain.
				tracer.trace("No agent available.");
				Button deleteButton = (Button) dialog.getWidget("delete");
				deleteButton.setEnabled(false);
				Button detailButton = (Button) dialog.getWidget("details");
				detailButton.setEnabled(false);
				dialog.addMessage(new SlmMessage("CODWI8960W", null));
			} else {
				// create a TextField for Hostname
				TextField hostname = new TextField("hostname");
				hostname.setRequired(false);
				// create the search button
				Button button = new Button("search", "HtmlAgentsQuery", true);
				// Each list is made a single-entry drop-down with its default choice, because
				// AgentsQueryAction reads only element 0 of the selected values.
				divisionList.setMultiple(false);
				divisionList.setRequired(false);
				divisionList.setDisplaySize(1);
				divisionList.setDefaultSelection();

				agentStatusList.setMultiple(false);
				agentStatusList.setRequired(false);
				agentStatusList.setDisplaySize(1);
				agentStatusList.setDefaultSelection();

				system.setMultiple(false);
				system.setRequired(false);
				system.setDisplaySize(1);
				system.setDefaultSelection();

				dialog.addWidget(agentStatusList);
				dialog.addWidget(divisionList);
				dialog.addWidget(system);
				dialog.addWidget(hostname);
				dialog.addWidget(button);
			}
		}
		modelObject = dialog;
	}

}
