/*
 * Builds the dialog for adding a specific link to a complex product deployment. It takes the
 * product tree, division, agent platform and agent name widgets from the previous dialog, locks
 * them and adds them to a new dialog. It then fills a table of eligible specific links from the
 * session query map. Unlike the generic-link dialog, it has no installed-components filter and
 * puts no extra entry in the map.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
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

public class CProductsDeploymentAddSpecificLinkAction extends DialogAction implements StorableAction {
	
    static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. All rights reserved.";
	
	public static final String ACTION_ID = "ad_m_c_p_d_a_s_l";

	public CProductsDeploymentAddSpecificLinkAction() {
		// Passes DialogAction the same widget-name list that the generic-link dialog uses.
		super(ACTION_ID, new String[]{"complexProduct","division","agentPlatform","agentName","SelectionTable"}, null);
	}

	protected void execute() throws CmnException {
    	final Dialog previousDialog = getPreviousDialog();
		final Dialog addSpecificLinkDialog = new Dialog(ACTION_ID);
		
		SelectableTree complexProduct = (SelectableTree)previousDialog.getWidget("complexProduct");
    	tracer.trace("enabling tree");
    	// The tree is frozen and the division, platform and name widgets are disabled, so the
    	// selection that defines the link cannot change here.
    	complexProduct.setFreezed(true);
    	addSpecificLinkDialog.addWidget(complexProduct);
    	
    	SelectionList division = (SelectionList)previousDialog.getWidget("division");
    	division.setEnabled(false);
    	addSpecificLinkDialog.addWidget(division);
    	
    	SelectionList agentPlatform = (SelectionList)previousDialog.getWidget("agentPlatform");
    	agentPlatform.setEnabled(false);
    	addSpecificLinkDialog.addWidget(agentPlatform);
    	
    	TextField agentName = (TextField)previousDialog.getWidget("agentName");
    	agentName.setEnabled(false);
    	addSpecificLinkDialog.addWidget(agentName);
    	
    	AbstractModelManager manager = AbstractModelManager.getManager(userSession);
    	manager.setTarget("ComplexProductDeploymentSpecificLink");

    	// The map is passed to the model unchanged; no filter entry is added for this table.
    	final QueryParameterMap parameterMap = getQueryParameterMap(userSession);
		
    	tracer.trace("creating table");
    	SelectionTable eligibleSpecificLinks = (SelectionTable)manager.createModel(parameterMap);
    	eligibleSpecificLinks.setTitle("complexProductEligibleSpecificLinks",null);
    	addSpecificLinkDialog.addWidget(eligibleSpecificLinks);
    	// When the table is empty, finish is still added but disabled, and message CODWI8700E
    	// explains why.
    	if(!eligibleSpecificLinks.isEmpty()) addSpecificLinkDialog.addWidget(new Button("finish", "C_P_D_S_L"));
    	else {
    		addSpecificLinkDialog.addMessage(new SlmMessage("CODWI8700E", null));
    		addSpecificLinkDialog.addWidget(new Button("finish", "C_P_D_S_L", false));
    	}
    	// The search button is created with a null reply and disabled. It is added after close, so
    	// the order of the two buttons is the reverse of the generic-link dialog.
    	Button searchButton = new Button("search", null, false);
    	addSpecificLinkDialog.addWidget(new Button("close", "C_P_D_CL"));
    	addSpecificLinkDialog.addWidget(searchButton);
    	this.modelObject = addSpecificLinkDialog;
	}
	
	/**
	 * Left empty; this action registers nothing to finalize.
	 */
	public void registerToFinalize(final UserSessionMemento memento) {
	}
}
