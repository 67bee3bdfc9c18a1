/*
 * Starts the component search flow. execute resets the session query parameter map and, when the
 * agent table is not empty, builds the component selection dialog with search, next and a disabled
 * viewAgents button. Otherwise it builds a plain administration dialog with a warning message.
 * finalizeService turns whatever filter widgets the dialog holds, plus the component selected in
 * the "ResUnknCompsSearchComps" model, into entries in the session query parameter map.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

public class ResUnkCompsSelectComponentsAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private static final String ACTION_ID = "ad_r_u_c_sel_c";

	public ResUnkCompsSelectComponentsAction() {
		super(ACTION_ID,null);
	}
	protected void execute() throws CmnException {

	    AdminDialogFactory adf = AdminDialogFactory.getInstance();
		Dialog dialog = null;
		// The map is initialised here, at the start of the flow, before any later step writes
		// filters into it.
		initQueryParameterMap(userSession, false);

		if (adf.isAgentTableEmpty(userSession) == false ) {
			 dialog = adf.createComponentSelectionDialog(userSession);
			adf.setButtonReply(dialog, "search", "R_U_C_SEA_C", true, false);
			adf.setButtonReply(dialog,"next","R_U_C_SEL_P", false, false);
			Button viewAgentsButton = new Button("viewAgents","R_U_C_SEL_A",userSession.getLocale());
			// viewAgents starts disabled and is added by hand because the factory-built dialog
			// does not supply it.
			viewAgentsButton.setEnabled(false);
			dialog.addWidget(viewAgentsButton);
		} else {
		    dialog = adf.createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());
		    dialog.addMessage(new SlmMessage("CODWI8705W",null));
		}
		// The close button is removed in both branches, so neither dialog shape offers it.
		dialog.removeWidget("close");
		modelObject = dialog;
	}
	/**
	 * Each widget is checked for null because the fallback dialog built when the agent table is
	 * empty has none of the filter widgets.
	 */
	public final void finalizeService() throws CmnException {

		final String METHOD_NAME = "finalizeService";
		tracer.entry(METHOD_NAME);

		Dialog dialog = (Dialog)getModelObject();
		SelectionList vendorsSelectionList = (SelectionList)dialog.getWidget("vendors");
		SelectionList osSelectionList = (SelectionList)dialog.getWidget("productPlatform");
		CheckGroup useBased = (CheckGroup)dialog.getWidget("useBasedCharge");
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);

		if (manager != null) {
			// Selecting the component model here decides which model getSelectedEntities reads
			// further down.
			manager.selectModel("ResUnknCompsSearchComps");
		}

		Long [] vendorIds = null;
		if (vendorsSelectionList != null) {
			vendorIds = getSelectedIds(vendorsSelectionList);
		}
		Object[] selectedOs = null;
		if (osSelectionList != null) {
			selectedOs = osSelectionList.getSelectedValues();
		}
		SelectionData[] selectedOses = null;
		if (osSelectionList != null) {
			// With the all entry selected, selectedOses stays null and no platform filter is
			// applied. Otherwise the values are copied into a SelectionData array, so every
			// selected value must be a SelectionData or arraycopy throws ArrayStoreException.
			if (!osSelectionList.isAllSelected()) {
				selectedOses = new SelectionData[selectedOs.length];
			    System.arraycopy(selectedOs, 0, selectedOses, 0, selectedOses.length);
			}
		}
		TextField prodNameText = (TextField)dialog.getWidget("componentName");
		String prodName = prodNameText!= null ? prodNameText.getValue() : null;

		Boolean useBasedIncluded = null;

		// useBasedIncluded stays null when the check group is missing; otherwise it is TRUE or
		// FALSE according to the one named box.
		if (useBased != null) {
			useBasedIncluded = new Boolean (
				useBased.isCheckBoxChecked(
					useBased.getCheckBoxPosition("showOnlyUseBasedChargeComponents")));
		}

		EntityData[] selectedComponents = null;
		if (manager != null) {
			selectedComponents = manager.getSelectedEntities();
		}

		// Only the first selected component is kept; the id is null when there is no manager or no
		// selection array.
		Long swComponentId = selectedComponents!=null? new Long(selectedComponents[0].getId()):null;

		QueryParameterMap parameters = getQueryParameterMap(userSession);
		parameters.put(QueryParameterType.VENDOR_ID_LIST,vendorIds);
		parameters.put(QueryParameterType.COMPONENT_OS_NAME_LIST, selectedOses);
		// A missing, empty or whitespace-only name is stored as null, so it puts no name filter on
		// the search.
		parameters.put(QueryParameterType.COMPONENT_NAME, ((prodName==null ||prodName.trim().equals(""))? null : prodName.trim()));
		parameters.put(QueryParameterType.IS_CHARGE, useBasedIncluded);

		parameters.put(QueryParameterType.COMPONENT_ID, swComponentId);

		tracer.exit(METHOD_NAME);
	}

}
