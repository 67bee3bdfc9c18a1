/*
 * Runs the product search used when distributing a procured license. It reads the filter widgets
 * from the previous dialog, turns them into a query parameter map, and has the session's data
 * model manager build the model from it. The resulting selection table is added back onto that
 * same dialog. The OK button is enabled only when the table has rows, and the dialog becomes the
 * model object.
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
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

public class DistributeLicenseProductSearchAction extends DialogAction
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	static final String  ACTION_ID = "ad_d_l_prd_src";

	public DistributeLicenseProductSearchAction() {
		// These widget ids are the same ones execute reads from the previous dialog.
		super(ACTION_ID, new String[]{"componentTreeLevel", "vendors", "productPlatform", "productName"});
	}

	protected void execute() throws CmnException
	{
		Dialog cD = getPreviousDialog(); 
		RadioGroup componentLevel = (RadioGroup) cD.getWidget("componentTreeLevel");
		SelectionList vendors = (SelectionList) cD.getWidget("vendors");
		SelectionList productPlatform = (SelectionList) cD.getWidget("productPlatform");
		TextField searchName = (TextField) cD.getWidget("productName");
		String searchNameValue = searchName.getValue().trim();
		TechnicalLicenseModelObject mo = TechnicalLicenseModelObject.getLicense(userSession);
		QueryParameterMap qpm = new QueryParameterMap();
		qpm.put(QueryParameterType.FILTER_MAX_ROWS, new Boolean(false)); // don't limit the number of rows returned
		// set the ipla filtering 
		if (mo.isIPLAType()) {
			// The IBM-only filter is added only for IPLA-type licenses; other license types leave
			// the key out of the map.
			qpm.put(QueryParameterType.IS_IBM, new Boolean(mo.hasIBMProductsOnly()));
		}
		qpm.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
		qpm.put(QueryParameterType.COMPONENT_TREE_LEVEL, new Integer(getSelectedComponentLevel(componentLevel)));
		// first set the vendor ids list if no all has been selected
		if (!vendors.isAllSelected()) {
			Object[] selectedVendor = vendors.getSelectedValues();
			Long[] vendorIdList = new Long[selectedVendor.length];
			for (int i = 0; i < vendorIdList.length; i++) {
				// Each selected vendor entry is a SelectionData, and only its id goes into the
				// filter list.
				vendorIdList[i] = new Long(((SelectionData) selectedVendor[i]).getId());
			}
			qpm.put( QueryParameterType.VENDOR_ID_LIST, vendorIdList);
		}
		// then set platform ids list if no all has been selected
		if (!productPlatform.isAllSelected()) {
			Object[] platformCodes = productPlatform.getSelectedValues();
			SelectionData[] platforms = null;
			platforms = new SelectionData[platformCodes.length];
			// Copying into a SelectionData array gives the query a typed array; an element of
			// another type would raise ArrayStoreException here.
			System.arraycopy(platformCodes, 0, platforms, 0, platforms.length);
			qpm.put(QueryParameterType.COMPONENT_OS_NAME_LIST, platforms);
		}
		else {
			// Unlike vendors, the platform key is always put, with null meaning no platform
			// filter.
			qpm.put(QueryParameterType.COMPONENT_OS_NAME_LIST, null);
		}
		// finally set the component name if not empty
		if (!searchNameValue.equals("")) {
			qpm.put(QueryParameterType.COMPONENT_NAME, searchNameValue);
		}
		// load the data source
		AbstractModelManager amm = DataModelManager.getManager(userSession);
		amm.createModel(qpm);
		// The table stored under this result key is cast, so that result must be a SelectionTable.
		SelectionTable st = (SelectionTable)amm.subtractResult("ComponentByPLicense");
		st.setTitle( "procuredLicenseNotAssignedProducts", new Object[] { mo.getSoftwareName() });
		cD.addWidget(st);
		if (st.isEmpty()) {
			cD.addMessage( new SlmMessage("CODWI8700E", null));
			((Button) cD.getWidget( "ok")).setEnabled( false);
		}
		else {
			// Clears any earlier empty-result error so it does not stay on a search that now has
			// rows.
			cD.clearMessages();
			((Button) cD.getWidget( "ok")).setEnabled( true);
		}
		modelObject = cD;
	}

	/**
	 * Maps productComponentLevel to 1 and versionComponentLevel to 2; any other selected id falls
	 * through to 3.
	 */
	private static int getSelectedComponentLevel(RadioGroup componentLevels)
	{
		if (componentLevels.getSelectedId().equals("productComponentLevel")) {
			return 1;
		}
		else if (componentLevels.getSelectedId().equals("versionComponentLevel")) {
			return 2;
		}
		else {
			return 3;
		}
	}
}
