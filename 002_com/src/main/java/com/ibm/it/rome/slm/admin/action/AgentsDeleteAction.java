/*
 * Deletes the first agent selected in the session's admin table, then redisplays the previous page
 * with a result message and a rebuilt table. The agent is loaded first so its name can be
 * substituted into success message CODWI9957I; the name is read before delete is called. Error
 * code CODDB2002E maps to message CODWI8965W and CODDB2004E to CODWI8966W. Any other SlmException
 * is rethrown before any message or table is added.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AgentModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

public class AgentsDeleteAction extends DialogAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_v_a_d";

	public AgentsDeleteAction() {
		super(ACTION_ID, new String[] { "SelectionTable" });
	}

	protected void execute() throws CmnException {

		Dialog previousDialog = getPreviousDialog();

		AdminModelManager adminModelManager = (AdminModelManager) AdminModelManager.getManager(userSession);
		EntityData[] selectedAgents = adminModelManager.getSelectedEntities();
		long id = selectedAgents[0].getId();

		AgentModelObject agent = new AgentModelObject(id);

		SlmMessage slmMessage = null;
		try {
			agent.load();
			Object[] substi = { agent.getName()};
			agent.delete();
			tracer.trace("Transaction with database succesfully executed.(changed by L3)");
			slmMessage = new SlmMessage("CODWI9957I", substi);
		}
		catch (SlmException slmEx) {
			tracer.trace("Transaction with database failed.");
			String error = slmEx.getErrorCode();
			if (error.equals("CODDB2002E")) {
				Object[] substi = null;
				slmMessage = new SlmMessage("CODWI8965W", substi);
			} else if (error.equals("CODDB2004E")) {
				Object[] substi = null;
				slmMessage = new SlmMessage("CODWI8966W", substi);
			} else {
				throw slmEx;
			}
		}
		previousDialog.addMessage(slmMessage);

		// The table is rebuilt from the manager after the deletion. When it comes back empty, the
		// delete and details widgets, which the previous dialog must contain, are disabled.
		SelectionTable selectionTable = (SelectionTable) adminModelManager.createModel();
		selectionTable.setTitle("viewAgentsSummary", null);
		previousDialog.addWidget(selectionTable);
		if (selectionTable.isEmpty()) {
			previousDialog.getWidget("delete").setEnabled(false);
			previousDialog.getWidget("details").setEnabled(false);
		}
		modelObject = previousDialog;
	}

}
