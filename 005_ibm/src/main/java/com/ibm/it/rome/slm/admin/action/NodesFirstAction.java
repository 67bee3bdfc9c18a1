/*
 * Builds the entry manage-nodes dialog with four action buttons and a selection table of the
 * customer's nodes. The table comes from a model manager created for the session and targeted at
 * "Nodes". The customer id from the user profile is the only query parameter. When the table is
 * empty, a warning is shown and the change, delete and view-agents buttons are disabled, which
 * leaves only create active. Otherwise the dialog gets a tag field, a status list and a search
 * button; the search action later reads the "tag" and "nodeStatus" widgets added here.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Locale;

/**
 * Action ID = ad_m_n_01 
 * Dialog ID = ad_m_n_01 
 *
 */

public class NodesFirstAction extends DialogAction implements StorableAction
{
	/**
	 * Copyright
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * Action ID
	 */
	public static final String ACTION_ID = "ad_m_n_01" ;


	/**
	 * Default Constructor.
	 */
	public NodesFirstAction()
	{
		// No field names are given because this entry dialog reads no values from a previous form.
		super(ACTION_ID, null);
	}
	
	/**
	 * Builds the manage nodes dialog with its buttons and the table of nodes.
	 */
	public void execute() throws CmnException
	{
		Locale locale = userSession.getLocale();
		Dialog dialog = AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());
		//Button.
		Button create = new Button("create" , "HtmlNodesCreateFirst", true, locale);
		Button change = new Button("change" , "HtmlNodesChangeFirst", true, locale);
		Button delete = new Button("delete","HtmlNodesDelete",true,locale);
		Button viewAgents = new Button("viewAgents","HtmlNodesViewAgents",true,locale);
		
		dialog.addWidget(create);
		dialog.addWidget(change);
		dialog.addWidget(delete);
		dialog.addWidget(viewAgents);

		// createManager sets up the session manager that later node actions fetch with getManager
		// to reach the "Nodes" model and its selections.
		AbstractModelManager manager = AdminModelManager.createManager(userSession);
		manager.setTarget("Nodes");

		//SelectionTable.
		Long customerId = new Long(UserProfile.getInstance(userSession).getCustomerId());
		QueryParameterMap paramMap = new QueryParameterMap();
		paramMap.put(QueryParameterType.CUSTOMER_ID,customerId);

		SelectionTable selectionTable = (SelectionTable) manager.createModel(paramMap);
		selectionTable.setTitle("manageNodesNodesWithTag",null);
		dialog.addWidget(selectionTable);

		// The buttons are looked up again by id below, so those ids must match the ones given to
		// the Button constructors above.
		if(selectionTable.isEmpty())
		{
			SlmMessage msg = new SlmMessage("CODWI8950W", null, null, null);
			dialog.addMessage(msg);
			Button ch = (Button)dialog.getWidget("change");
			ch.setEnabled(false);
			Button dl = (Button)dialog.getWidget("delete");
			dl.setEnabled(false);
			Button va = (Button)dialog.getWidget("viewAgents");
			va.setEnabled(false);
		}
		else
		{        
			//Nodes Tag.
			TextField nodesTag = new TextField("tag") ;
			// The tag filter is optional and limited to 40 characters.
			nodesTag.setMaxLength(40);
			nodesTag.setRequired(false);
			dialog.addWidget(nodesTag);
			//nodes status combo box.
			AdminSelectionListFactory selectionListFactory = new AdminSelectionListFactory(userSession);
			SelectionList nodesSearchCriteria = selectionListFactory.createNodesSearchCriteriaList("nodeStatus");
			nodesSearchCriteria.setRequired(true);
			// The status list is required and gets a default selection, so the search action,
			// which reads the first selected value, finds one.
			nodesSearchCriteria.setDefaultSelection();
			dialog.addWidget(nodesSearchCriteria);
			//Search
			Button search = new Button("search", "HtmlNodesSearch", true, locale);
			dialog.addWidget(search);
		}
		modelObject=dialog;
	}


}
