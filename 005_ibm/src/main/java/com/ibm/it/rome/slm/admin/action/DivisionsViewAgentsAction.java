/*
 * Shows the agents assigned to the division selected on the divisions page. It takes the first
 * selected row from the session's manager and reloads it to confirm it still exists. It then
 * retargets the same manager to "AgentsByDivisions" and queries with the customer id and a
 * one-element division id list. An empty result still shows the table, with info message
 * CODWI9949I added.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

public class DivisionsViewAgentsAction extends DialogAction implements StorableAction {

	static final String ACTION_ID = "ad_m_d_v_a";

	public DivisionsViewAgentsAction() {
		super(ACTION_ID, new String[] {
			"SelectionTable"
		});
	}

	protected void execute() throws CmnException {
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		factory.setButtonReply(dialog, "close", "HtmlBack");

		//try to filter view
		AdminModelManager manager = (AdminModelManager) AbstractModelManager.getManager(userSession);
		manager.selectModel("Divisions");
		DivisionData division = (DivisionData) manager.getSelectedEntities()[0];
		try {
			// forceLoad rereads the row. Error CODDB2002E ends the action early with warning
			// CODWI8951W and no table, while any other error propagates.
			division.forceLoad();
		} catch (SlmException e) {
			if (e.getErrorCode().equals("CODDB2002E")) {
				dialog.addMessage(new SlmMessage("CODWI8951W", null, null));
				modelObject = dialog;
				tracer.exit("execute");
				return;
			} else {
				throw e;
			}
		}

		// Retargeting happens only after the selected division has been read, because that
		// selection comes from the "Divisions" model.
		manager.setTarget("AgentsByDivisions");

		QueryParameterMap parameters = new QueryParameterMap();
		// inject current logged customer id
		Long customerId = new Long(UserProfile.getInstance(userSession).getCustomerId());
		parameters.put(QueryParameterType.CUSTOMER_ID, customerId);
		// The division filter is an array holding just this division's id; for example, id 42
		// gives a one-element array containing 42.
		parameters.put(QueryParameterType.DIVISION_ID_LIST, new Long[] { new Long(division.getId()) });
		Table table = (Table) manager.createModel(parameters);

		// The division's name fills the placeholder in the "manageDivisionsAgents" title.
		table.setTitle("manageDivisionsAgents", new Object[] { division.getName() });
		dialog.addWidget(table);

		//is empty message
		if (table.isEmpty()) {
			tracer.trace("No agent is assigned to division with ID {0}.", division.getId());
			dialog.addMessage(new SlmMessage("CODWI9949I", null));
		}

		modelObject = dialog;
	}
}
