/*
 * Shows the agents of the server selected under the Server model. execute loads that server. Only
 * if the load's transaction ran does it build an agent table for the server and the session's
 * customer; otherwise it adds a warning message. In both cases the close button returns to
 * HtmlBack.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class ServersAgentsAction extends DialogAction implements StorableAction
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_m_s_v_a";


	public ServersAgentsAction()
	{
		super(ACTION_ID, new String[] {"SelectionTable"});
	}



	/**
	 *  Show the agents of the selected server.
	 */
	public void execute() throws CmnException
	{
		AdminDialogFactory adf = AdminDialogFactory.getInstance();
		Dialog d = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		AdminModelManager amm = (AdminModelManager) AdminModelManager.getManager(userSession);
		amm.selectModel("Server");

		EntityData ed = amm.getSelectedEntities()[0];

		ServerModelObject smo = new ServerModelObject();
		smo.setId(new Long(ed.getId()));
        smo.setLocale(userSession.getLocale());
		smo.load();

		adf.setButtonReply(d, "close", "HtmlBack", true, false);


		// When the load's transaction did not run, no table is built and only the warning is
		// shown.
		if (smo.isTransactionExecuted())
		{
			amm.setTarget("ServerAgents");

		    QueryParameterMap reportParameters = new QueryParameterMap();
		    OperationContext operation = (OperationContext)userSession.getAttribute("operationContext");
		    // The session's operationContext value must parse as a long customer id, or parseLong
		    // throws NumberFormatException.
		    long customerId = Long.parseLong(operation.getValue());
            reportParameters.put(QueryParameterType.CUSTOMER_ID, new Long(customerId));
            reportParameters.put(QueryParameterType.SERVER_ID, new Long(ed.getId()));

			// The table is built for the ServerAgents target set above, filtered by customer id
			// and server id, and titled with the loaded server's name.
			Table t = (Table)amm.createModel(reportParameters);
            t.setTitle("manageServersAgents", new Object[] {smo.getName()});
			tracer.trace("Table created.");

			d.addWidget(t);

            // An empty table is still shown, with an informational message added.
            if (t.isEmpty())
				d.addMessage(new SlmMessage("CODWI9951I", null));

		}
		else
			d.addMessage(new SlmMessage("CODWI8961W", null));

		modelObject = d;
	}



}
