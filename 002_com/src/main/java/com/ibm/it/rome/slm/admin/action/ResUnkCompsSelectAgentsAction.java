/*
 * Builds the agent-selection step that follows the component search: execute puts an agent name
 * field, multi-select platform and division lists and a table of agents filtered by the chosen
 * component into one dialog. finalizeService later reads the user's choices back from that same
 * dialog into the session query parameter map. The dialog reaches finalizeService through
 * modelObject, so execute must have run first. Both methods share the per-session map returned by
 * getQueryParameterMap.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Locale;

public class ResUnkCompsSelectAgentsAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	public static final String ACTION_ID = "ad_r_u_c_sel_a";


	public ResUnkCompsSelectAgentsAction() {
		super(ACTION_ID,new String[] { "SelectionTable"});
	}
	
	protected void execute() throws CmnException {

		final Dialog dialog = new Dialog(ACTION_ID);
		final Locale locale = userSession.getLocale();
        dialog.addWidget(new Button("cancel", "HtmlHome", true, locale));
        dialog.addWidget(new Button("close", "HtmlBack", true, locale));
        dialog.addWidget(new Button("search", "R_U_C_SEA_A", true, locale));

		final SelectionListFactory slf = new AdminSelectionListFactory(userSession);
		((AdminSelectionListFactory)slf).setAllEntry();

		QueryParameterMap parameters = getQueryParameterMap(userSession);

		SelectionList fieldSelectionList = slf.createDivisionList("division", new Integer(25));
		fieldSelectionList.setDefaultSelection();
		fieldSelectionList.setEnabled(true);
		fieldSelectionList.setRequired(true);
		fieldSelectionList.setMultiple(true);
		fieldSelectionList.setDisplaySize(4);
		// Clearing the division filter here, and the name and platform filters below, keeps values
		// left in the shared session map from an earlier search from narrowing the first table
		// built in this method.
		parameters.put(QueryParameterType.DIVISION_ID_LIST, null);

		TextField fieldTextControl = new com.ibm.it.rome.common.model.TextField("agentName");
		fieldTextControl.setMaxLength(60);
		fieldTextControl.setRequired(false);
		fieldTextControl.setEnabled(true);
		parameters.put(QueryParameterType.AGENT_NAME, null);

		SelectionList agentSelectionList = slf.createAgentOSList("agentPlatform");
		agentSelectionList.setEnabled(true);
		agentSelectionList.setDefaultSelection();
		agentSelectionList.setMultiple(true);
		agentSelectionList.setDisplaySize(4);
		parameters.put(QueryParameterType.AGENT_OS_NAME_LIST, null);

		dialog.addWidget(fieldTextControl);
		dialog.addWidget(agentSelectionList);
		dialog.addWidget(fieldSelectionList);

		AdminModelManager manager = (AdminModelManager)AdminModelManager.getManager(userSession);
		// The component model is selected first so that getSelectedEntities reads the user's
		// component choice; only after that is the target switched to the agents-by-component
		// model that createModel builds.
		manager.selectModel("ResUnknCompsSearchComps");
		EntityData selectedComponents[] = manager.getSelectedEntities();
		manager.setTarget("ResUnknCompsSearchAgentsByComps");
		parameters.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
		// Only the first selected component is used, and the code requires at least one to have
		// been chosen in the previous step.
		parameters.put(QueryParameterType.SWCOMPONENT_ID, new Long(selectedComponents[0].getId()));
		Table filteredAgents = (Table) manager.createModel(parameters);
		filteredAgents.setTitle("filteredAgents", null);
		// The task history records the component search step as the one that led here.
		manager.createTaskHistory(new String[] { "ResUnknCompsSearchComps" }, userSession);

		dialog.addWidget(filteredAgents);

		// finalizeService reads this dialog back through getModelObject to find the widgets by
		// name.
		modelObject = dialog;

	}
	public final void finalizeService() throws CmnException {

		final String METHOD_NAME = "finalizeService";
		tracer.entry(METHOD_NAME);

		Dialog dialog = (Dialog)getModelObject();
		SelectionList divisionSelectionList = (SelectionList)dialog.getWidget("division");
		SelectionList agentSelectionList = (SelectionList)dialog.getWidget("agentPlatform");

		// divisionId stays null when the all entry is selected, which leaves the division filter
		// unset; otherwise each Selection's oid becomes one Long, so picking divisions with oids 3
		// and 7 gives {3, 7}.
		Long[] divisionId = null;
		Object[] selectedObjects = divisionSelectionList.getSelectedValues();
		if(divisionSelectionList.isAllSelected() == false) {
			divisionId = new Long[selectedObjects.length];
			for (int i = 0; i < divisionId.length; i++) {
				divisionId[i] = new Long(((Selection)selectedObjects[i]).getOid());
			}
		}

		String[] agentOSId = null;
		Object[] agentSelectedObjects = agentSelectionList.getSelectedValues();
		// Platform values are stored as plain strings, so they are cast rather than converted, and
		// the all entry again leaves the array null.
		if(agentSelectionList.isAllSelected() == false) {
			agentOSId = new String[agentSelectedObjects.length];
			for (int i = 0; i < agentOSId.length; i++) {
				agentOSId[i] = (String)agentSelectedObjects[i];
			}
		}

		TextField agentName = (TextField)dialog.getWidget("agentName");
		String textFieldValue = agentName.getValue();

		QueryParameterMap parameters = getQueryParameterMap(userSession);
		parameters.put(QueryParameterType.DIVISION_ID_LIST,divisionId);
		parameters.put(QueryParameterType.AGENT_OS_NAME_LIST,agentOSId);
		// A blank or whitespace-only name becomes null (no name filter); otherwise the trimmed
		// text is stored, so "  host1 " becomes "host1".
		parameters.put(QueryParameterType.AGENT_NAME, ((textFieldValue.trim().equals(""))? null : textFieldValue.trim()));

		tracer.exit(METHOD_NAME);

	}


}
