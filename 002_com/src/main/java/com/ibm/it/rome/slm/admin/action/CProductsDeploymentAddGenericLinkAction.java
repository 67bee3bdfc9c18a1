/*
 * Builds the dialog for adding a generic link to a complex product deployment. It copies the
 * product tree, division, agent platform and agent name widgets from the previous dialog into a
 * new dialog and locks them. It adds an installed-components checkbox, then fills a selection
 * table of eligible generic links through the model manager using the session query map. The
 * finish button is enabled only when that table has rows; otherwise an error message is shown.
 * CProductsDeploymentSearchGenericLinkAction later refreshes the same table and finish button in
 * place.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class CProductsDeploymentAddGenericLinkAction extends DialogAction implements StorableAction {
	
static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. All rights reserved.";
	
	public static final String ACTION_ID = "ad_m_c_p_d_a_g_l";

	public CProductsDeploymentAddGenericLinkAction() {
		// Passes DialogAction the same five widget names that the specific-link and
		// installs-search actions use; the third argument is null here.
		super(ACTION_ID, new String[]{"complexProduct","division","agentPlatform","agentName","SelectionTable"}, null);
	}

	protected void execute() throws CmnException {
		final Dialog previousDialog = getPreviousDialog();
		final Dialog addGenericLinkDialog = new Dialog(ACTION_ID);
		
		SelectableTree complexProduct = (SelectableTree)previousDialog.getWidget("complexProduct");
    	tracer.trace("enabling tree..");
    	// Freezes the tree, so the product chosen earlier stays fixed while links are added. The
    	// other copied widgets are disabled in the same way.
    	complexProduct.setFreezed(true);
    	addGenericLinkDialog.addWidget(complexProduct);
    	
    	SelectionList division = (SelectionList)previousDialog.getWidget("division");
    	division.setEnabled(false);
    	addGenericLinkDialog.addWidget(division);
    	
    	SelectionList agentPlatform = (SelectionList)previousDialog.getWidget("agentPlatform");
    	agentPlatform.setEnabled(false);
    	addGenericLinkDialog.addWidget(agentPlatform);
    	
    	TextField agentName = (TextField)previousDialog.getWidget("agentName");
    	agentName.setEnabled(false);
    	addGenericLinkDialog.addWidget(agentName);
    	
    	// CProductsDeploymentSearchGenericLinkAction reads this group and checkbox by these exact
    	// names, so renaming either breaks that search.
    	CheckGroup checkBoxContainer = new CheckGroup("installedComponentsFilter");
    	checkBoxContainer.addCheckBox("includeAgentsWithComponentsInstalled");
    	addGenericLinkDialog.addWidget(checkBoxContainer);
    	
    	AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		manager.setTarget("ComplexProductDeploymentGenericLink");
		final QueryParameterMap parameterMap = getQueryParameterMap(userSession);
		// The first listing is built with the installed-components filter off. The search action
		// later overwrites this map entry from the checkbox state.
		parameterMap.put(QueryParameterType.INSTALLED_COMPONENTS, new Boolean(false));
		
		tracer.trace("creating table");	
		SelectionTable complexProductEligibleGenericLinks = (SelectionTable)manager.createModel(parameterMap);
		complexProductEligibleGenericLinks.setTitle("complexProductEligibleGenericLinks", null);
    	addGenericLinkDialog.addWidget(complexProductEligibleGenericLinks);
		// A finish widget is added in both branches, enabled or disabled, because the search
		// action calls getWidget("finish").setEnabled(...) and needs the widget to exist.
		if(!complexProductEligibleGenericLinks.isEmpty()) addGenericLinkDialog.addWidget(new Button("finish", "C_P_D_S_L"));
		else {
			addGenericLinkDialog.addMessage(new SlmMessage("CODWI8700E",null));
			addGenericLinkDialog.addWidget(new Button("finish", "C_P_D_S_L", false));
		}
		addGenericLinkDialog.addWidget(new Button("search", "C_P_D_SE_G"));
		addGenericLinkDialog.addWidget(new Button("close", "C_P_D_CL"));
		this.modelObject = addGenericLinkDialog;
	}

	
	/**
	 * Left empty, so this action registers nothing to finalize.
	 */
	public void registerToFinalize(final UserSessionMemento memento) {
	}

}
