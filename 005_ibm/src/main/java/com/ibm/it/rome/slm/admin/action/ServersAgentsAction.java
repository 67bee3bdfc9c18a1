package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
  * Action to perform before showing the agent table of the selected server in the
  * server management. The method instantiates the server model objects to allow communication and
  * performs the action to load agents per server and to retrieve final dialog, according to the
  * load transaction result.
 *
  */
public class ServersAgentsAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

	//Administration configuration ID
	public static final String ACTION_ID = "ad_m_s_v_a";

	public ServersAgentsAction() {
		super(ACTION_ID, new String[] {
			"SelectionTable"
		});
	}

	/**
	  * The method instantiates the server model objects to allow communication and
	  * performs the action to load agents per server and to retrieve final dialog, according to the
	  * load transaction result.
	  */
	public void execute() throws CmnException {
		//Initialize dialog with default back button
		AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog agentsTabDialog =
			dialogFactory.createDefaultAdministrationDialog(
				ACTION_ID,
				userSession.getLocale());

		//Get agent litst for selected server id
		AbstractModelManager modelManager = (AdminModelManager) AbstractModelManager.getManager(userSession);

		modelManager.selectModel("Server");
		// Only the first selected server is used, and its id drives both the load and the agents
		// query.
		EntityData seletectedServer = modelManager.getSelectedEntities()[0];

		//Server ID loaded
		ServerModelObject server = new ServerModelObject();
		server.setId(new Long(seletectedServer.getId()));

		server.setLocale(userSession.getLocale());
		// The agent table is built only if this load succeeds, so an unreachable server gets the
		// warning message instead of a table.
		server.load();

		//Replace back button with contextualized servers action
		dialogFactory.setButtonReply(agentsTabDialog, "close", "HtmlBack", true, false);

		if(server.isTransactionExecuted()) {
			//Create agents table and add it to dialog
			modelManager.setTarget("ServerAgents");

			QueryParameterMap queryParameters = new QueryParameterMap();

			//Getting Operation  context
			OperationContext opc =
				(OperationContext) userSession.getAttribute("operationContext");

			//Preparing parameters send to the model
			queryParameters.put(QueryParameterType.CUSTOMER_ID, new Long(opc.getValue()));

			queryParameters.put(QueryParameterType.SERVER_ID, new Long(seletectedServer.getId()));

			//Creating selection table
			Table result = (Table) modelManager.createModel(queryParameters);
			result.setTitle("manageServersAgents", new Object[] { server.getName()});

			tracer.trace("Table created.");
			agentsTabDialog.addWidget(result);

			// An empty table is still shown, with an informational message added.
			if(result.isEmpty())
				agentsTabDialog.addMessage(new SlmMessage("CODWI9951I", null));
		}

		else {
			agentsTabDialog.addMessage(new SlmMessage("CODWI8961W", null));
		}

		//Stores result dialog into generic model reference
		modelObject = agentsTabDialog;
	}
}
