/*
 * Runs the product search of the deployment task inside the product selection dialog. It clears
 * earlier messages and builds a table from the ComplexProductDeploymentProducts model. The query
 * map it uses is the same session map that CProductsDeploymentFirstAction.finalizeService fills
 * with vendor, platform, name and status filters. It then replaces the old table and enables next
 * only when products were found.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;

/**
 * <code>CProductsDeploymentProductSearchAction</code> implements the product
 * search service action for complex product deployment management.
 */
public class CProductsDeploymentProductSearchAction extends DialogAction {
	
	static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. All rights reserved.";
	/** The ACTION_ID */
	public static final String ACTION_ID = "ad_m_c_p_d_ps";
	
	/**
	 * Default CProductsDeploymentProductSearchAction constructor
	 */
	public CProductsDeploymentProductSearchAction() {
		// The second list leaves out SelectionTable; that is the widget this action replaces.
		super (ACTION_ID, new String []{"vendors", "productPlatform", "productName", "complexProductsFilters", "SelectionTable"},
							  new String []{"vendors", "productPlatform", "productName", "complexProductsFilters"});
	}

	protected void execute() throws CmnException {
		final Dialog dialog = this.getPreviousDialog();
		dialog.clearMessages(new String[] {"CODWI8700E", "CODWI9952I", "CODWI8959W"});
		AdminModelManager adminModelManager = (AdminModelManager) AdminModelManager.getManager(userSession);
		adminModelManager.selectModel("ComplexProductDeploymentProducts");
		final QueryParameterMap parameterMap = this.getQueryParameterMap(userSession);
		SelectionTable model = (SelectionTable) adminModelManager.createModel(parameterMap);
		// Hides the productPlatform column in the table only; the platform filter itself is still
		// applied through the map.
		model.setColumnHidden("productPlatform", true);
		model.setTitle("filteredComplexProducts", null);
		dialog.removeWidget("SelectionTable");
		dialog.addWidget(model);

		// With no results, next is disabled and CODWI8700E is shown. Because that code is cleared
		// at the start, it appears at most once.
		if(model.isEmpty()) {
			dialog.addMessage(new SlmMessage("CODWI8700E", null));
			dialog.getWidget("next").setEnabled(false);
		} else {
			dialog.getWidget("next").setEnabled(true);
		}
		this.modelObject = dialog;
	}
	
	/**
	 * Overridden with an empty body, so no task assistant reference is set.
	 */
	protected void setTaskAssistantReference(Dialog dialog) {
	
	}
	
	public final void registerToFinalize(final UserSessionMemento memento) {}
}
