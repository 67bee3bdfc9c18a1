/*
 * Creates links from the entities selected by the user, then refreshes the second deployment panel
 * that is stored in the session memento and shows it again. First it clears four earlier messages,
 * unfreezes the product tree and re-enables the filter widgets. It then passes the selected
 * entities to LinkHandler under the current user id. Next it replaces the dialog's
 * "SelectionTable" with a fresh current-links table, enables removeLink to match, and adds a
 * confirmation message built from the product info.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.LinkHandler;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.CProductDeploymentHelper;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.AgentBranchData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * Adds agent-components mapping information into DB and displays the second panel again.
 *
 *
 */

public class CProductsDeploymentStoreLinksAction extends DialogAction
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	protected static final String ACTION_ID = "ad_m_c_p_s_s_l";
	
	public CProductsDeploymentStoreLinksAction() {
		super(ACTION_ID, new String[] { "SelectionTable" });
	}

	protected void execute() throws CmnException {

		// The second panel's dialog must already be in the memento under this id, or later calls
		// fail on null.
		Dialog ad_m_c_p_d_02 = UserSessionMemento.getMemento(userSession).getDialog("ad_m_c_p_d_02");
		 
		// These messages are cleared so that messages from earlier submits do not pile up on the
		// reused dialog.
		ad_m_c_p_d_02.clearMessages(new String[] {"CODWI8700E", "CODWI9952I", "CODWI8959W", "CODWI9013W"});
		
		SelectableTree productTree = (SelectableTree)ad_m_c_p_d_02.getWidget("complexProduct");
		// The tree is unfrozen and the filters are enabled again so the user can make a new choice
		// after storing.
		productTree.setFreezed(false);
		
		SelectionList divisionList = (SelectionList)ad_m_c_p_d_02.getWidget("division");
		divisionList.setEnabled(true);
	
		SelectionList osList = (SelectionList)ad_m_c_p_d_02.getWidget("agentPlatform");
		osList.setEnabled(true);		
		
		TextField agentNameField = (TextField)ad_m_c_p_d_02.getWidget("agentName");
		agentNameField.setEnabled(true);		
		
		AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);

		EntityData[] relationsToRemove = manager.getSelectedEntities();
				
		AgentBranchData[] links = null;
		// Every selected entity is treated as an AgentBranchData link to create; the array has the
		// same length and order as the selection.
		links = new AgentBranchData[relationsToRemove.length];

		for (int i = 0; i < relationsToRemove.length; i++) {

			links[i] = (AgentBranchData) relationsToRemove[i];

		}

		tracer.trace("storing new links..");
		LinkHandler handler = new LinkHandler();
		// The links are recorded under the id of the session's user.
		handler.createLinks(links, userSession.getUserId());
				
		manager.selectModel("ComplexProductCurrentLinks");		
		
		// The old table is removed before the new one is added, so the dialog holds a single
		// "SelectionTable".
		ad_m_c_p_d_02.removeWidget("SelectionTable");
		
		// With no arguments, createModel builds the model selected just above.
		SelectionTable table = (SelectionTable)manager.createModel();
		table.setTitle("complexProductCurrentMapping", null);
		
		ad_m_c_p_d_02.addWidget(table);
		
		// removeLink is enabled only when the refreshed table has rows.
		if (table.isEmpty())
		{
			ad_m_c_p_d_02.getWidget("removeLink").setEnabled(false);			
		}
		else
		{
			ad_m_c_p_d_02.getWidget("removeLink").setEnabled(true);
		}
		
		CProductDeploymentHelper serviceHelper = new CProductDeploymentHelper(userSession);
		String[] productInfo = serviceHelper.getProductInfo();

		// The helper's product info must have at least two elements, which fill the two message
		// parameters.
		ad_m_c_p_d_02.addMessage(new SlmMessage("CODWI9952I", new String[] { productInfo[0], productInfo[1] }));

		modelObject = ad_m_c_p_d_02;

	}

	/**
	 * Left empty: no task assistant reference is set.
	 */
	protected void setTaskAssistantReference(Dialog ad_m_c_p_d_02) {
	}	
	
	/**
	 * Registers nothing for finalization.
	 */
	public void registerToFinalize(UserSessionMemento performer) {
		return;
	}
}
