/*
 * Filters the agents summary shown in the previous dialog by division and host name. buildQuery
 * reads the division list and hostname field from that dialog into a query map scoped to the
 * customer of the session's operation context. execute asks the session's model manager, switched
 * to "Agents", for a new selection table and puts it into the same dialog in place of the old one.
 * It then enables or disables the delete and details buttons depending on whether any rows came
 * back.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * This class filters the agents summary by the division
 * and the host name entered by the user.
 * 
 */
public class AgentsQueryAction extends DialogAction implements StorableAction
{

	/**
	 * Default constructor.
	 */
	public AgentsQueryAction() {super(ACTION_ID, VERIFY_WIDGETS);}

	protected void execute() throws CmnException
    {
		Dialog dialog = getPreviousDialog();
		// The dialog is reused, so messages from an earlier request, such as a previous no-results
		// error, would otherwise remain.
		dialog.clearMessages();
		QueryParameterMap queryParameter = buildQuery();
		AdminModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
		manager.selectModel("Agents");
		SelectionTable selectionTable = (SelectionTable)manager.createModel(queryParameter);
		//better to set the title again
		selectionTable.setTitle("viewAgentsSummary", null);
		// The old table is removed first so the dialog keeps only the freshly queried one under
		// that name.
		dialog.removeWidget("SelectionTable");
		dialog.addWidget(selectionTable);
		// An empty result shows CODWI8700E and disables both buttons. A non-empty result
		// re-enables them, because an earlier query may have disabled them.
		if (selectionTable.isEmpty()){
			SlmMessage message = new SlmMessage("CODWI8700E", null, null, null);
			dialog.addMessage(message);
			dialog.getWidget("delete").setEnabled(false);
			dialog.getWidget("details").setEnabled(false);			
		} else
		{
			dialog.getWidget("delete").setEnabled(true);
			dialog.getWidget("details").setEnabled(true);			
		}
		//transfer the dialog to html mapper
		modelObject = dialog;
	}

	private QueryParameterMap buildQuery() throws CmnException
	{
		tracer.entry("buildQuery");
		QueryParameterMap queryParameterMap = new QueryParameterMap();
		OperationContext oc =(OperationContext) userSession.getAttribute("operationContext");
		queryParameterMap.put(QueryParameterType.CUSTOMER_ID, new Long(oc.getValue()));
		Dialog dialog = getPreviousDialog();
		SelectionList divisionsList = ((SelectionList)dialog.getWidget("division"));
		TextField hostnameField = (TextField)dialog.getWidget("hostname");
		// The host name is always put into the map, even when the field is left empty.
		queryParameterMap.put(QueryParameterType.AGENT_NAME, hostnameField.getValue());
		// When the "all" entry is selected, no division filter is added. Otherwise only the first
		// selected value's oid is used, as a one-element array; for example, a division with oid
		// 12 gives {12L}.
		if (!divisionsList.isAllSelected()){
			Long[] divisionsIdList = new Long[]{new Long(((Selection)divisionsList.getSelectedValues()[0]).getOid())}; 
			queryParameterMap.put(QueryParameterType.DIVISION_ID_LIST, divisionsIdList);
		}
		tracer.exit("buildQuery");
		return queryParameterMap;
	}

	private static final String ACTION_ID = "ad_v_a_f";
	/**
	 * These are the two widgets of the previous dialog that buildQuery reads.
	 */
	private static final String [] VERIFY_WIDGETS = new String []{"division", "hostname"};
    private static final String COPYRIGHT = ""
            + "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
}
