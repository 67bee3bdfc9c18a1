package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Locale;

/**
 * This class represents the controller that displays the summary
 * of the agents, with the fields to filter them by division and
 * host name.
 * 
 */
public class AgentsFirstAction extends DialogAction implements StorableAction {
	
	/**
	 * Default constructor.
	 */
	public AgentsFirstAction() {super(ACTION_ID, VERIFY_WIDGETS);}
	
	/**
	 * This method perform the business logic of displaying agents.
	 * 
	 * @throws CmnException if the execution of this action degenerates
	 */
	protected void execute() throws CmnException {
		Locale currentLocale = userSession.getLocale();
		Dialog dialog = AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID, currentLocale);
		AdminSelectionListFactory factory = new AdminSelectionListFactory(userSession);
		// The "all" entry is added to the lists built by this factory, so the division filter can
		// select every division.
		factory.setAllEntry();
		// If there are no divisions, build a message to say so
		SelectionList divisionList = factory.createDivisionList("division", new Integer(25));
		if (divisionList.isEmpty()) {
			tracer.trace("No division available.");
			SlmMessage message = new SlmMessage("CODWI8942W", null, null, null);
			dialog.addMessage(message);
		} else { //else generates the list of agents
			QueryParameterMap queryParameter = new QueryParameterMap();
			Object[] dialogContext = null;
			OperationContext oc = (OperationContext) userSession.getAttribute("operationContext");
			// The summary is limited to the customer of the operation context stored in the
			// session.
			queryParameter.put(QueryParameterType.CUSTOMER_ID, new Long(oc.getValue()));
			AbstractModelManager manager = AdminModelManager.createManager(userSession);
			// The target "Agents" is the name that the delete, details and query actions select
			// again on the same manager.
			manager.setTarget("Agents");
			SelectionTable selectionTable = (SelectionTable)manager.createModel(queryParameter);
			//set the title of the summary
			selectionTable.setTitle("viewAgentsSummary", null);
			//add the widget to the dialog
			dialog.addWidget(selectionTable);
			//add two buttons
			dialog.addWidget(new Button("delete", "HtmlAgentsDelete", true));
			dialog.addWidget(new Button("details", "HtmlAgentsDetails", true));
			// With no agents the buttons stay on the page but are disabled, and the filter fields
			// are not added.
			if (selectionTable.isEmpty()) { //if there are no agent 
				tracer.trace("No agent available.");
				// Disable buttons
				((Button)dialog.getWidget("delete")).setEnabled(false);
				((Button)dialog.getWidget("details")).setEnabled(false);
				
				SlmMessage message = new SlmMessage("CODWI8960W", null, null, null);
				dialog.addMessage(message);
			} else {//add a search field to the dialog
				TextField hostnameField = new TextField("hostname");
				hostnameField.setRequired(false);
				Button searchB = new Button("search", "HtmlAgentsQuery", true);
	
				// The filter accepts one division, shown as a single-line drop-down; the query
				// action reads only the first selected value.
				divisionList.setMultiple(false);
				divisionList.setRequired(false);
				divisionList.setDisplaySize(1);
				divisionList.setDefaultSelection();
				
				dialog.addWidget(divisionList);
				dialog.addWidget(hostnameField);
				dialog.addWidget(searchB);
			}
		}	
		modelObject = dialog;	
	}
	
	public static final String ACTION_ID = "ad_v_a_s";
	/**
	 * Null means no widgets need checking, since this action starts the agents flow.
	 */
	private static final String [] VERIFY_WIDGETS = null;
}
