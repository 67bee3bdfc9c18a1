/*
 * Runs the product filter for a procured license on the previous dialog and shows the matching
 * products. It reads the tree-level radio group, the vendor and platform lists and the name field,
 * turns them into a new QueryParameterMap, and has the session data manager build the model from
 * it. The result shown is taken with subtractResult against "ComponentByPLicense". An empty result
 * adds message CODWI8700E and disables "ok"; otherwise every message is cleared and "ok" is
 * enabled.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

/**
 *
 * This action is to be used when searching for procured
 * license related products during user filtering
 *
 */
public final class ProcureLicensesSearchProductsAction extends DialogAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_s_p";

	 
	public ProcureLicensesSearchProductsAction() {
		// These widget names must exist in the previous dialog, because execute fetches each one
		// by name and casts it.
		super(ACTION_ID, new String[] { "componentTreeLevel",
										"vendors","productPlatform",
										"productName"});
	}

	protected void execute() throws CmnException {

		Dialog dialog = getPreviousDialog();
		RadioGroup levelGroup = (RadioGroup) dialog.getWidget("componentTreeLevel");
		SelectionList manufacturers = (SelectionList) dialog.getWidget("vendors");
		SelectionList platforms = (SelectionList) dialog.getWidget("productPlatform");
		String selectedProductName = ((TextField)dialog.getWidget("productName")).getValue();
		// Level 3 is the default; the "productComponentLevel" choice gives 1 and
		// "versionComponentLevel" gives 2, so any other selection, or none, queries level 3.
		Integer componentTreeLevel = new Integer (3);

		if (levelGroup.getSelectedId().equals("productComponentLevel")) {
			componentTreeLevel = new Integer (1);
		} else if (levelGroup.getSelectedId().equals("versionComponentLevel")) {
			componentTreeLevel = new Integer (2);
		}

		Boolean isIBM = null;
		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);

		// Only licenses for which isIPLAType holds restrict the query by the vendor flag the
		// license reports; for other licenses the parameter is left out and products of both kinds
		// are returned.
		if (license.isIPLAType()) {
			isIBM = new Boolean(license.hasIBMProductsOnly());
			if (isIBM.booleanValue()) {
				tracer.trace("License is of IPLA type. Only IBM products will be queried.");
			} else {
				tracer.trace("License is of IPLA type. Only non-IBM products will be queried.");
			}
		}

		QueryParameterMap parameters = new QueryParameterMap();
		parameters.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
		parameters.put(QueryParameterType.COMPONENT_TREE_LEVEL, componentTreeLevel);
		/**
		 * No max row filter on table ComponentByPLicense
		 */
		parameters.put(QueryParameterType.FILTER_MAX_ROWS, new Boolean(false));
		if (isIBM != null) parameters.put(QueryParameterType.IS_IBM, isIBM);

		// Each selected vendor entry is a SelectionData whose id becomes one Long in the vendor id
		// list; when "all" is chosen, no vendor filter is added.
		if (!manufacturers.isAllSelected()) {

			Object[] boxTemp = manufacturers.getSelectedValues();
			Long[] vendorIds = new Long[boxTemp.length];
			for (int i=0; i < boxTemp.length; i++) {
				vendorIds[i] = new Long(((SelectionData)boxTemp[i]).getId());
			}

			parameters.put(QueryParameterType.VENDOR_ID_LIST, vendorIds);
		}

		// Selected platforms are copied into a SelectionData array for the OS-name filter; when
		// "all" is chosen, no platform filter is added.
		if (!platforms.isAllSelected()) {

			Object[] boxTemp = platforms.getSelectedValues();
			SelectionData[] osNames = null;

			if (boxTemp instanceof SelectionData[]) {
				osNames = new SelectionData[boxTemp.length];

				System.arraycopy(boxTemp, 0, osNames, 0, osNames.length);
			} else {
				osNames = new SelectionData[boxTemp.length];

				System.arraycopy(boxTemp, 0, osNames, 0, osNames.length);
			}

			parameters.put(QueryParameterType.COMPONENT_OS_NAME_LIST, osNames);
		}

		// A blank or whitespace-only name adds no name filter.
		if (selectedProductName != null && selectedProductName.trim().length() != 0) {
			parameters.put(QueryParameterType.COMPONENT_NAME, selectedProductName);
		}

		AbstractModelManager manager = DataModelManager.getManager(userSession);

		// createModel must run before subtractResult, which works on the model just built from
		// these parameters.
		manager.createModel(parameters);

		SelectionTable componentTable = (SelectionTable) manager.subtractResult("ComponentByPLicense");
		componentTable.setTitle("filteredProducts", null);
		dialog.addWidget(componentTable);
		// CODWI8700E is the message that the processor-table tab's finalizeService removes;
		// clearMessages in the other branch drops it together with any other message on the
		// dialog.
		if (componentTable.isEmpty()) {
			dialog.addMessage(new SlmMessage("CODWI8700E", null));
			((Button)dialog.getWidget("ok")).setEnabled(false);
		} else {
			dialog.clearMessages();
			((Button)dialog.getWidget("ok")).setEnabled(true);
		}
		
		modelObject = dialog;

	}
}
