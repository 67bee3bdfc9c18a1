/*
 * Shows the details of the first selected agent as a tree. It reads the selection from the
 * "Agents" model of the session's AdminModelManager. It builds a query from the user's customer id
 * and that agent's id, and asks the session's ResultManager, set to target 4, for the result
 * placed in the tree. The tree selects and enables the leaves of the selected agents, receives its
 * details through the inherited addDetails, and registers this action as its listener.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.LoaderVisitor;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.NodeDetailsFormatterVisitor;
import com.ibm.it.rome.slm.admin.model.NodeDetailsLoaderVisitor;
import com.ibm.it.rome.slm.admin.model.ResultManager;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class AgentsDetailsAction extends ViewTreeDetailsAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_v_a_dt";

	public AgentsDetailsAction() {
		super(ACTION_ID, new String[] { "SelectionTable" });
	}

	protected void execute() throws CmnException {
		AdminDialogFactory adminDialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = adminDialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		adminDialogFactory.setButtonReply(dialog, "close", "HtmlBack");

		AdminModelManager adminModelManager = (AdminModelManager) AdminModelManager.getManager(userSession);
		adminModelManager.selectModel("Agents");
		EntityData[] agentsSelected = adminModelManager.getSelectedEntities();

		QueryParameterMap queryParameterMap = new QueryParameterMap();
		queryParameterMap.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
		queryParameterMap.put(QueryParameterType.AGENT_ID,  new Long(agentsSelected[0].getId()));

		ResultManager resultManager = ResultManager.getManager(userSession);

		SelectableTree tree = new SelectableTree("nodesAgentsDetails", false);
		tree.setLargeScrolling();
		
		// agent details result
		resultManager.setTarget(4);
		tree.setResult(resultManager.createModel(queryParameterMap));
		tree.setFormatterVisitor(new NodeDetailsFormatterVisitor(userSession.getLocale()));
		tree.select(agentsSelected);
		tree.enableLeafsById(agentsSelected);
        addDetails(dialog, tree);
		// The back, next and finish widgets are removed from the default dialog after addDetails;
		// close, bound to HtmlBack above, is kept.
		dialog.removeWidget("back");
		dialog.removeWidget("next");
		dialog.removeWidget("finish");
		tree.addListener(this);
		dialog.addWidget(tree);
		
		modelObject = dialog;
	}
	
	/**
	 * Supplies the loader visitor for the inherited tree-details handling, built with the session
	 * locale like the formatter visitor set in execute.
	 */
	protected LoaderVisitor getLoaderVisitor() {
		return new NodeDetailsLoaderVisitor(userSession.getLocale());
	}

}
