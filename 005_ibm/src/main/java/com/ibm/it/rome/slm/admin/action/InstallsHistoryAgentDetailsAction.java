/*
 * Shows the installation history for one agent that the user picked from the by-agent tracking
 * table. It reads the selected agent's id, switches the session model manager to the agent-details
 * target, and builds a table from the session query parameters plus that agent id. It then returns
 * a report dialog holding either a no-data warning or the table with export controls.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class InstallsHistoryAgentDetailsAction
        extends DialogAction
        implements StorableAction{

    /**
     * Copyright notice.
     */
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Action identifier.
     */
    public static final String ACTION_ID = "ad_i_h_r_ad";

    /**
     * Class constructor.
     */
    public InstallsHistoryAgentDetailsAction(){
    	super(ACTION_ID, 
			new String[] {
            	"SelectionTable"});
    }


   /**
     * @see com.ibm.it.rome.slm.action.Action#execute()
     */
    protected void execute() throws CmnException{

		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());

		factory.setButtonReply(dialog, "close", "HtmlBack");

		AbstractModelManager amm = AbstractModelManager.getManager(userSession);

		// The model manager must first be switched to the by-agent model so that
		// getSelectedEntities returns agents. Only the first selected entity is used, so at least
		// one must be selected, and it must be an AgentData or the cast fails.
		amm.selectModel("TrackingByAgent");
		EntityData data = (AgentData) amm.getSelectedEntities()[0];

        Long agentId = new Long(data.getId());

		// The agent id is added to the shared session query parameter map, which already holds the
		// report's time range, before the details model is built from it.
		amm.setTarget("TrackingAgentDetails");
		QueryParameterMap parameters = getQueryParameterMap(userSession);
		parameters.put(QueryParameterType.AGENT_ID, agentId);
		Table model = (Table) amm.createModel(parameters);

		// An empty table adds only a warning message, so the dialog then has just the close button
		// and no export controls.
		if (model.isEmpty()) {

			// No data
			dialog.addMessage(new SlmMessage("CODWI8703W", null, null, null));

		} else {

			model.setTitle("installsHistoryAgentDetails", null);
			model.setXmlTagElement("xmlTagProduct");

			// The by-agent model is recorded as task history for the session, so the user can go
			// back from the details to the agent list.
			amm.createTaskHistory(
				new String[] {"TrackingByAgent"},
				userSession);
	
			dialog.addWidget(model);
			dialog.addWidget(new Button("exportData", "HtmlReportExport", true, userSession.getLocale()));
				
			AdminSelectionListFactory alFactory = new AdminSelectionListFactory(userSession);
			dialog.addWidget(alFactory.createExportList("exportType", true));

		}

		// The finished dialog is stored as this action's model object, which is then rendered.
		modelObject = dialog;
    }

    
}
