/*
 * Runs the eligible generic link search again from the dialog built by
 * CProductsDeploymentAddGenericLinkAction. It reads the installed-components checkbox and stores
 * its state in the session query map, replacing the false value set when that dialog was opened.
 * It then rebuilds the table from the ComplexProductDeploymentGenericLink model. The finish button
 * is enabled only when rows are found, and CODWI8700E is shown otherwise.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * <code>CProductsDeploymentSearchGenericLinkAction</code> search the
 * table contents for eligible generic link for complex components
 * deployment.
 */
public class CProductsDeploymentSearchGenericLinkAction extends DialogAction {
	
	static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. All rights reserved.";
	
	public static final String ACTION_ID = "ad_m_c_p_d_s_g_l";

	public CProductsDeploymentSearchGenericLinkAction() {
		// The lists include installedComponentsFilter, which the add-generic-link dialog adds to
		// the widgets it copies from earlier.
		super (ACTION_ID, new String []{"complexProduct", "division", "agentPlatform", "agentName",
				"installedComponentsFilter", "SelectionTable"}, 
		new String []{"complexProduct", "division", "agentPlatform", "agentName",
		"installedComponentsFilter",});
	}

	protected void execute() throws CmnException {
		
		final Dialog previousDialog = getPreviousDialog();
		// The check group must exist in the previous dialog; a null return causes a
		// NullPointerException on the next line.
		CheckGroup checkGroup = (CheckGroup)previousDialog.getWidget("installedComponentsFilter");
		boolean installedComponentsFilter = checkGroup.isCheckBoxChecked(checkGroup.getCheckBoxPosition("includeAgentsWithComponentsInstalled"));
		
		final QueryParameterMap parameterMap = getQueryParameterMap(userSession);
		// Overwrites the INSTALLED_COMPONENTS entry, so this search and any later use of the
		// session map see the checkbox state. For example, a checked box stores true.
		parameterMap.put(QueryParameterType.INSTALLED_COMPONENTS, new Boolean(installedComponentsFilter));

		// Clearing CODWI8700E first means the message reflects only this search's result.
		previousDialog.clearMessages(new String[] {"CODWI8700E"});
		AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);
		manager.selectModel("ComplexProductDeploymentGenericLink");

		tracer.trace("creating table..");
		SelectionTable complexProductEligibleGenericLinks = (SelectionTable )manager.createModel(parameterMap);
		complexProductEligibleGenericLinks.setTitle("complexProductEligibleGenericLinks", null);
		
		// The old table is removed before the new one is added, so the dialog keeps one
		// SelectionTable.
		previousDialog.removeWidget("SelectionTable");
		previousDialog.addWidget(complexProductEligibleGenericLinks);

		if( complexProductEligibleGenericLinks.isEmpty() ) {
			previousDialog.addMessage(new SlmMessage("CODWI8700E",null));
			// The finish button is always present here, because the add-generic-link dialog adds
			// it whether or not that first table was empty.
			previousDialog.getWidget("finish").setEnabled(false);
		} else {
			previousDialog.getWidget("finish").setEnabled(true);			
		}
		modelObject = previousDialog;
	}
	
	/**
	 * Overridden with an empty body, so no task assistant reference is set.
	 */
	protected void setTaskAssistantReference(Dialog dialog) {}
	
	/**
	 * Left empty; this action registers nothing to finalize.
	 */
	public final void registerToFinalize(final UserSessionMemento memento){}
}
