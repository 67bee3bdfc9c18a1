package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Implements action ad_m_n_s (search a node)
 *
 */

public class NodesSearchAction extends DialogAction
{
	/**
	 * Copyright.
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * Action id.
	 */
	public static final String ACTION_ID = "ad_m_n_s" ;


	/**
	 * Default Constructor.
	 */
	public NodesSearchAction()
	{
		super(ACTION_ID, new String[] {"tag", "nodeStatus"});
	}
	
	/**
	 * Searches nodes by tag and status and updates the buttons accordingly.
	 */
	protected void execute() throws CmnException
	{
		//Get reference to model manager.
		AbstractModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
		//Selected target model.
		manager.selectModel("Nodes");
				
		//Get reference to action´s form.
		Dialog form = getPreviousDialog();
		// The form is reused from the previous page, so old messages are cleared before new ones
		// are added.
		form.clearMessages();
		//Get nodes current status from SelectionList.
		SelectionList selList = (SelectionList)form.getWidget("nodeStatus");
		Object[] selectedValues = selList.getSelectedValues();

		// This assumes the required status list always has a selection whose values are Short. An
		// empty selection would fail here.
		Short nodeStatus = (Short)selectedValues[0];

		//Get tag typed from TextField.
		TextField tagField = (TextField)form.getWidget("tag");
		String tag = tagField.getValue();
			
		//Build paremeter map.
		QueryParameterMap paramMap = new QueryParameterMap();
		Long customerId = new Long(UserProfile.getInstance(userSession).getCustomerId());
		paramMap.put(QueryParameterType.CUSTOMER_ID,customerId);
		paramMap.put(QueryParameterType.NODE_TAG, tag);
		paramMap.put(QueryParameterType.NODE_LINKING_TYPE, nodeStatus);
		SelectionTable model = (SelectionTable)manager.createModel(paramMap);
		//Set model´s title.
		model.setTitle("manageNodesNodesWithTag",null);
		//Add table.
		form.addWidget(model);
		// With no results, the buttons that need a selection are disabled and an error message is
		// shown.
		if(model.isEmpty())
		{
			//Modify buttons status.
			form.getWidget("viewAgents").setEnabled(false);
			form.getWidget("change").setEnabled(false);
			form.getWidget("delete").setEnabled(false);
			SlmMessage msg = new SlmMessage("CODWI8700E", null, null, null);
			form.addMessage(msg);
		}
		else
		{
			//Modify buttons status.
			form.getWidget("change").setEnabled(true);
			// Status values 2 and 3 switch off agent viewing and deletion. The code proves nothing
			// more about what those numbers mean.
			if(nodeStatus.shortValue()==2)
				form.getWidget("viewAgents").setEnabled(false);
			else
				form.getWidget("viewAgents").setEnabled(true);
			if( nodeStatus.shortValue()==3)
				form.getWidget("delete").setEnabled(false);
			else
				form.getWidget("delete").setEnabled(true);
		}
		
		modelObject=form;
	}
}
