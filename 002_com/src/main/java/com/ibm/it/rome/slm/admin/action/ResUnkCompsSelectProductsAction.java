/*
 * Builds the product-selection step for a component chosen earlier. execute assembles vendor and
 * platform multi-select lists, a product name field, an empty products table aimed at the
 * "ResUnknCompsSearchProds" model and a licensed/deployed check group. The empty table is filled
 * later by the search reply. finalizeService reads those widgets from the same dialog and the
 * selections in both the components model and the products model into the session query parameter
 * map. Call execute first, because finalizeService reads the widgets it added and, unlike the
 * components step, does not check them for null.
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
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

public class ResUnkCompsSelectProductsAction extends DialogAction implements StorableAction{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private static final String ACTION_ID = "ad_r_u_c_sel_p";

	public ResUnkCompsSelectProductsAction() {
		super(ACTION_ID,new String[] { "SelectionTable"});
	}
	protected void execute() throws CmnException {

		 AdminDialogFactory adf = AdminDialogFactory.getInstance();
		Dialog dialog = null;

		// The map is initialised again here, so filters kept from the component step are not
		// assumed to be present.
		initQueryParameterMap(userSession, false);

		dialog = adf.createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());

		AdminSelectionListFactory slf = new AdminSelectionListFactory(userSession);
		// The all entry is enabled before the two lists are created, which lets finalizeService
		// treat an all selection of platforms as no filter.
		slf.setAllEntry();
		SelectionList vendorsSelectionList = slf.createVendorList("vendors", new Integer(25));
		vendorsSelectionList.setEnabled(true);
		vendorsSelectionList.setRequired(true);
		vendorsSelectionList.setMultiple(true);
		vendorsSelectionList.setDisplaySize(4);
		vendorsSelectionList.setDefaultSelection();
		dialog.addWidget(vendorsSelectionList);

		SelectionList platformSelectionList = slf.createProductPlatformList("productPlatform");
		platformSelectionList.setEnabled(true);
		platformSelectionList.setRequired(true);
		platformSelectionList.setMultiple(true);
		platformSelectionList.setDisplaySize(4);
		platformSelectionList.setDefaultSelection();
		dialog.addWidget(platformSelectionList);

		TextField prodName = new com.ibm.it.rome.common.model.TextField("productName");
		prodName.setEnabled(true);
		prodName.setRequired(false);
		prodName.setMaxLength(80);
		dialog.addWidget(prodName);

		dialog.addWidget(new Button("search",null));
		// The default administration dialog is expected to already contain a "back" widget, which
		// is enabled here.
		dialog.getWidget("back").setEnabled(true);

		AdminModelManager manager = (AdminModelManager)AdminModelManager.getManager(userSession);
		manager.setTarget("ResUnknCompsSearchProds");
		// An empty model is used so the table shows no rows until the user runs a search.
		SelectionTable filteredComplexProducts = (SelectionTable)manager.createEmptyModel();
		filteredComplexProducts.setTitle("filteredComplexProducts",null);
		dialog.addWidget(filteredComplexProducts);
		// The history is created before getTaskHistory reads it as the table's summary, so these
		// two calls must stay in this order.
		manager.createTaskHistory(new String[] { "ResUnknCompsSearchComps" }, userSession);
		filteredComplexProducts.setSummaryData(manager.getTaskHistory());
		CheckGroup typeCheckGroup = new CheckGroup("complexProductsFilters");
		typeCheckGroup.addCheckBox("licensedProducts");
		typeCheckGroup.addCheckBox("deployedProducts");
		// Only licensed products are checked at first; deployed products start unchecked.
		typeCheckGroup.check(typeCheckGroup.getCheckBoxPosition("licensedProducts"));
		dialog.addWidget(typeCheckGroup);

		adf.setButtonReply(dialog, "search", "R_U_C_SEA_P", true, false);
		adf.setButtonReply(dialog,"next","R_U_C_D_D", false, false);
		modelObject = dialog;
	}
	public final void finalizeService() throws CmnException {

		final String METHOD_NAME = "finalizeService";
		tracer.entry(METHOD_NAME);

		Dialog dialog = (Dialog)getModelObject();

		SelectionList vendorsSelectionList = (SelectionList)dialog.getWidget("vendors");
		SelectionList osSelectionList	  = (SelectionList)dialog.getWidget("productPlatform");
		CheckGroup prodStateFilters = (CheckGroup)dialog.getWidget("complexProductsFilters");

		// Vendor ids are taken as getSelectedIds returns them, without the all-entry test used for
		// platforms.
		Long [] vendorIds = getSelectedIds(vendorsSelectionList);
		Object[] selectedOs = osSelectionList.getSelectedValues();
		SelectionData[] selectedOses = null;
		if (!osSelectionList.isAllSelected()) {
			selectedOses = new SelectionData[selectedOs.length];
		    System.arraycopy(selectedOs, 0, selectedOses, 0, selectedOses.length);
		}
		TextField prodNameText = (TextField)dialog.getWidget("productName");
		String prodName = prodNameText.getValue();

		// Each flag reflects one box, so with the default check state this gives showLicensed TRUE
		// and showDeployed FALSE.
		Boolean showLicensed = new Boolean (
			prodStateFilters.isCheckBoxChecked(
				prodStateFilters.getCheckBoxPosition("licensedProducts")));

		Boolean showDeployed = new Boolean (
			prodStateFilters.isCheckBoxChecked(
				prodStateFilters.getCheckBoxPosition("deployedProducts")));

		AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		// The component model is read first for SWCOMPONENT_ID, then the products model for
		// COMPONENT_ID. This order leaves the manager on the products model afterwards. In each
		// case only the first selected entity is used, and the id is null when there is no
		// selection array.
		manager.selectModel("ResUnknCompsSearchComps");
		EntityData[] selectedComponents = manager.getSelectedEntities();
		Long swComponentId = (selectedComponents!=null ? new Long(selectedComponents[0].getId()) : null);

		manager.selectModel("ResUnknCompsSearchProds");
		EntityData[] selectedEntities = manager.getSelectedEntities();
		Long componentId = (selectedEntities!=null ? new Long(selectedEntities[0].getId()) : null);

		QueryParameterMap parameters = getQueryParameterMap(userSession);
		parameters.put(QueryParameterType.VENDOR_ID_LIST,vendorIds);
		parameters.put(QueryParameterType.COMPONENT_OS_NAME_LIST, selectedOses);
		// The product name goes under COMPONENT_NAME, the same key the component step fills, so it
		// replaces that value; blank text becomes null.
		parameters.put(QueryParameterType.COMPONENT_NAME, ((prodName.trim().equals(""))? null : prodName.trim()));
		parameters.put(QueryParameterType.PRODUCT_IS_LICENSED, showLicensed);
		parameters.put(QueryParameterType.PRODUCT_IS_DEPLOYED, showDeployed);
		parameters.put(QueryParameterType.SWCOMPONENT_ID, swComponentId);

		parameters.put(QueryParameterType.COMPONENT_ID, componentId);

		tracer.exit(METHOD_NAME);
	}

}
