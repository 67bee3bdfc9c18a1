/*
 * Refreshes the table of a complex product's current links inside the dialog already on screen. It
 * clears earlier messages, builds a new table from the ComplexProductCurrentLinks model with the
 * session query map, and swaps it in for the old SelectionTable widget. The removeLink button is
 * enabled only when the table has rows.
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
 * Class <code>CProductsDeploymentInstallsSearchAction</code> implements the
 * search of the current links of a complex product.
 */
public class CProductsDeploymentInstallsSearchAction extends DialogAction {
	
	static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. All rights reserved.";
	/** ACTION_ID */
	public static final String ACTION_ID = "ad_m_c_p_d_as";
	
	/**
	 * Default CProductsDeploymentInstallsSearchAction constructor
	 */
	public CProductsDeploymentInstallsSearchAction() {
		// The second list leaves out SelectionTable; that is the widget this action rebuilds.
		super(ACTION_ID, new String[]{"complexProduct","division","agentPlatform","agentName","SelectionTable"}, 
									  new String[]{"complexProduct","division","agentPlatform","agentName"});
	}	
	
	protected void execute() throws CmnException
	{
		final Dialog dialog = getPreviousDialog();
		// Clears these codes first, so a repeated search does not pile up messages such as
		// CODWI8700E or keep stale ones.
		dialog.clearMessages(new String[]
		                               {"CODWI8700E",
				                        "CODWI8703E",
				                        "CODWI9952I",
				                        "CODWI8959W",
		                                "CODWI9013W"});
		
		AdminModelManager adminModelManager = (AdminModelManager) AdminModelManager.getManager(userSession);
		adminModelManager.selectModel("ComplexProductCurrentLinks");
		final QueryParameterMap parameterMap = this.getQueryParameterMap(userSession);
		SelectionTable model = (SelectionTable) adminModelManager.createModel(parameterMap);
		model.setTitle("complexProductCurrentMapping", null);
		// Removes the old table before adding the new one, so the dialog holds a single
		// SelectionTable.
		dialog.removeWidget("SelectionTable");
		dialog.addWidget(model);

		if(model.isEmpty()){
			dialog.addMessage(new SlmMessage("CODWI8700E", null));
			// The previous dialog must already contain a removeLink widget, because the result of
			// getWidget is used without a null check.
			dialog.getWidget("removeLink").setEnabled(false);
		} else {
			dialog.getWidget("removeLink").setEnabled(true);
		}
		this.modelObject = dialog;
	}

	/**
	 * Overridden with an empty body, so no task assistant reference is set on the dialog.
	 */
	protected void setTaskAssistantReference(Dialog dialog)
	{}
		
	public final void registerToFinalize(final UserSessionMemento memento) {}
}
