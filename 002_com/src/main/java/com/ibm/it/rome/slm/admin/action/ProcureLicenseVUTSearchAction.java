/*
 * Runs a search over the VUT table. It reads the manufacturer and processor-family choices from
 * the previous dialog and turns them into query parameters. It then builds a table through the
 * admin model manager and places it in the dialog that owns those lists. The previous dialog is
 * returned, so the user stays on the same view with the new results and, when nothing matched, an
 * error message.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Searches the VUT table by manufacturer and processor family.
 */
public class ProcureLicenseVUTSearchAction extends DialogAction
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";
	public static final String ACTION_ID="ad_m_c_p_d_s_g_l";

	/**
	 * Constructor
	 */
	public ProcureLicenseVUTSearchAction() 
	{
		super(ACTION_ID,new String[]{"procFamily","manufacturer"},new String[]{"procFamily","manufacturer"});
	}

	protected void execute() throws CmnException
	{
		Dialog previousDialog = getPreviousDialog();
		ProcuredLicense.getProcuredLicense(userSession);
		QueryParameterMap queryParam = getQueryParameterMap(userSession);

		SelectionList vendorList = (SelectionList)previousDialog.getWidget("manufacturer");
		// When every entry is selected, null is put for the manufacturer; otherwise only the first
		// selected value is used, even if several are chosen.
		queryParam.put(QueryParameterType.MANUFACTURER, vendorList.isAllSelected() ? null : vendorList.getSelectedValues()[0]);

		SelectionList familiesList = (SelectionList)previousDialog.getWidget("procFamily");
		queryParam.put(QueryParameterType.PROCESSOR_FAMILY, familiesList.isAllSelected() ? null : familiesList.getSelectedValues()[0]);
		
		Dialog originatingDialog = familiesList.getOwnerDialog();
		// Clearing the empty-result message first stops one left by an earlier search from
		// remaining after a search that finds rows.
		originatingDialog.removeMessage("CODWI8700E"); // remove existing if any

		AdminModelManager manager = (AdminModelManager)AdminModelManager.getManager(userSession);
		String target = "ProcuredLicenseProcTable";

		manager.selectModel(target);
		tracer.trace("creating VUT table..");
		Table table = (Table)manager.createModel(queryParam);
		table.setTitle("procuredLicenseVUTTable", null);

		// Removing the widget named Table before adding the new one replaces the results of any
		// earlier search.
		originatingDialog.removeWidget("Table");
		originatingDialog.addWidget(table);

		if (table.isEmpty())
		{
			originatingDialog.addMessage(new SlmMessage("CODWI8700E", null));
		}

		// Return to the same view
		modelObject = previousDialog;
	}
	
	protected void setTaskAssistantReference(Dialog dialog)
  {
    
  }
	public final void registerToFinalize(UserSessionMemento sMemento)
	{
		
	}
}
