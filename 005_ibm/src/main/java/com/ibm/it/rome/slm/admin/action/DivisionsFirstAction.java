/*
 * Builds the divisions management page: create, change, delete and agents buttons above a
 * selection table of the current customer's divisions. It creates the session's model manager with
 * target "Divisions". The delete and view-agents actions later fetch that manager with getManager
 * and select the "Divisions" model to read the chosen row, so this page sets up the state they
 * depend on.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class DivisionsFirstAction extends DialogAction implements StorableAction {

	static final String ACTION_ID = "ad_m_d_01";

	/**
	 * DivisionsFirstAction constructor.
	 */
	public DivisionsFirstAction() {
		super(ACTION_ID, null);
	}

	/**
	 * execute
	 *
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	protected void execute() throws CmnException {

		tracer.entry("Entering in <execute>");

		Dialog dialog = AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		// add buttons
		dialog.addWidget(new Button("create", "HtmlDivisionsCreateFirst"));
		dialog.addWidget(new Button("change", "HtmlDivisionsChangeFirst"));
		dialog.addWidget(new Button("delete", "HtmlDivisionsDelete"));
		dialog.addWidget(new Button("agents", "HtmlDivisionsViewAgents"));

		AbstractModelManager manager = AdminModelManager.createManager(userSession);
		manager.setTarget("Divisions");

		// inject current logged customer id
		Long customerId = new Long(UserProfile.getInstance(userSession).getCustomerId());
		QueryParameterMap parameters = new QueryParameterMap();
		parameters.put(QueryParameterType.CUSTOMER_ID, customerId);

		SelectionTable table = (SelectionTable) manager.createModel(parameters);
		table.setTitle("manageDivisionsDivisions", null);

		// With no rows there is nothing to change, delete or inspect. Warning CODWI8950W is shown,
		// and only the create button stays enabled.
		if (table.isEmpty()) {
			tracer.debug("There are no divisions");

			dialog.addMessage(new SlmMessage("CODWI8950W", null, null, null));

			// disable all buttons except "create"
			((Button) dialog.getWidget("change")).setEnabled(false);
			((Button) dialog.getWidget("delete")).setEnabled(false);
			((Button) dialog.getWidget("agents")).setEnabled(false);
		}

		// The table is added even when it is empty, so the page layout is the same in both cases.
		dialog.addWidget(table);

		modelObject = dialog;

		tracer.exit("Exiting from <execute>");
	}
}
