/*
 * Builds the main inventory snapshot report. The group-by choice from the previous dialog points
 * the session's AdminModelManager at the InventoryComponent or InventoryAgent target. The TLM
 * topology type is added to the session's query parameter map, and a selection table is built from
 * that map. An empty table yields a warning with only close and a disabled next. Otherwise the
 * table, export controls and a viewDetails button to HtmlInstallsSnapshotFourth are added.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class InventoryReportAction extends DialogAction implements StorableAction
{
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
	static final String ACTION_ID = "ad_v_i_s_03";

	public InventoryReportAction()
	{
		// These names are the widgets the time range step creates: the date-time group with its
		// day, month, year, hour, minute and am/pm fields, the time zone list and the
		// inventoryOrderCriterion radio group.
		super(ACTION_ID, new String[] {	"dateTimeGroup", "dateGroup", "dateDay", "dateMonth", "dateYear",
							"timeGroup", "timeHour", "timeMinute", "amPm", "timeZone",
							"inventoryOrderCriterion"});
	}

	public void execute() throws CmnException
	{
		// The previous dialog must hold a RadioGroup named inventoryOrderCriterion, otherwise the
		// cast fails.
		RadioGroup inventoryOrderCriterion = (RadioGroup) getPreviousDialog().getWidget("inventoryOrderCriterion");
		String criteriaSelected = inventoryOrderCriterion.getSelectedId();

		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dlg = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());

		AdminModelManager admManager = (AdminModelManager) AbstractModelManager.getManager(userSession);

		// Only groupByProduct selects products; any other id selects agents.
		boolean isGroupByProductToLaunch = criteriaSelected.equals("groupByProduct");
		QueryParameterMap parameterMap = null;
		String targetType = null;
		String xmlElem = null;
		String modelTitle = null;
		if (isGroupByProductToLaunch)
		{
			targetType = "InventoryComponent";
			modelTitle = "inventoryComponent";
			xmlElem = "xmlTagProduct";
			admManager.setTarget(targetType);
		} else
		{
			targetType = "InventoryAgent";
			modelTitle = "inventoryEndPoint";
			xmlElem = "xmlTagAgent";
			admManager.setTarget(targetType);
		}

		parameterMap = DialogAction.getQueryParameterMap(userSession);
		// Topology is restricted to ReportConstants.TOPOLOGY_TLM before the table is built from
		// this map.
		parameterMap.put(QueryParameterType.TOPOLOGY_TYPE, ReportConstants.TOPOLOGY_TLM);
		SelectionTable model = (SelectionTable) admManager.createModel(parameterMap);

		// An empty table returns early, without table, export controls or viewDetails. Close goes
		// back and next gets no target.
		if (model.isEmpty())
		{
			dlg.addMessage(new SlmMessage("CODWI8703W", null, null));
			factory.setButtonReply(dlg, "close", "HtmlBack", true, false);
			factory.setButtonReply(dlg, "next", null, false, false);
			modelObject = dlg;
			tracer.exit("execute");
			return;
		}

		model.setTitle(modelTitle, null);
		model.setXmlTagElement(xmlElem);
		dlg.addWidget(model);

		dlg.addWidget(new Button("exportData", "HtmlReportExport", true, userSession.getLocale()));
		dlg.addWidget(new AdminSelectionListFactory(userSession).createExportList("exportType", true));

		// add link button to see details on selected component or agent
		dlg.addWidget(new Button("viewDetails", "HtmlInstallsSnapshotFourth", true));

		// Next is replaced by a nextPrivacyPolicyDisabled button with no reply target.
		// generateReport is also given no target, so the only forward link from this page is
		// viewDetails.
		dlg.removeWidget("next");
		dlg.addWidget(new Button("nextPrivacyPolicyDisabled", null, false));
		factory.setButtonReply(dlg, "generateReport", null, false, false);
		factory.setButtonReply(dlg, "close", "HtmlBack", true, false);

		modelObject = dlg;
	}
}
