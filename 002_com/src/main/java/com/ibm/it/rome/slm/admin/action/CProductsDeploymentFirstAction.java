/*
 * Starts the complex products deployment task and collects its product filters. execute first
 * prepares the session query parameter map. If the agent table has rows, it shows the product
 * selection dialog with its search and next replies; if not, it shows a default dialog with a
 * warning and a disabled apply button. finalizeService reads the vendor, platform, name and status
 * widgets from that dialog and writes them into the same session map. The search and link actions
 * later read that map through getQueryParameterMap.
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
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

/**
 * <code>CProductsDeploymentFirstAction</code> is the starting action
 * of the complex products deployment task. It shows the product
 * selection dialog or, when the agent table is empty, a default
 * dialog with a warning message.
 */
public class CProductsDeploymentFirstAction extends DialogAction implements StorableAction {
	
	static final String COPYRIGHT = "(C) Copyright Example Software Co. 2010. All rights reserved.";

	/** The ACTION_ID */
	public static final String ACTION_ID = "ad_m_c_p_d_01";
	
	/**
	 * Default CProductsDeploymentFirstAction constructor
	 */
	public CProductsDeploymentFirstAction() {
		super(ACTION_ID, null);
	}

	protected void execute() throws CmnException {
		AdminDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = null;
		
		// Called before either dialog is built, so the session map is ready for finalizeService
		// and for the later actions that fetch it.
		initQueryParameterMap(userSession, false);
		if(!factory.isAgentTableEmpty(userSession)) {
			dialog = factory.createCProductSelectionDialog(this.userSession);
			// Search replies with C_P_D_P_S and next with C_P_D_2. The two boolean flags differ
			// between the buttons.
			factory.setButtonReply(dialog, "search", "C_P_D_P_S", true, false);
			factory.setButtonReply(dialog, "next", "C_P_D_2", false, false);
		} else {
			dialog = factory.createDefaultAdministrationDialog(ACTION_ID, this.userSession.getLocale());
			dialog.addMessage(new SlmMessage("CODWI8705W", null));
			// The apply button is added disabled, so the empty-agent dialog only shows the
			// CODWI8705W warning.
			dialog.addWidget(new Button("apply", null, false));
		}
		this.modelObject = dialog;
	}

	/**
	 * Stores the product filters chosen in the dialog into the query parameter map.
	 */
	public final void finalizeService() throws CmnException {
		final String methodName = "finalizeService";
		tracer.entry(methodName);
		final Dialog dialog = (Dialog)this.getModelObject();

		// Every widget lookup may return null, as in the default dialog. Each filter derived from
		// a missing widget is stored as null.
		SelectionList vendors = (SelectionList) dialog.getWidget("vendors");
		SelectionList productPlatform = (SelectionList) dialog.getWidget("productPlatform");
		CheckGroup complexProductsFilters = (CheckGroup) dialog.getWidget("complexProductsFilters");
		
		Long[] vendorIdList = (vendors != null) ? this.getSelectedIds(vendors) : null;
		
		Object[] selectedOSNames = (productPlatform != null) ? productPlatform.getSelectedValues() : null;		
		SelectionData[] componentOsNames = null; 
		
		// No OS filter is stored when every platform is selected. For example, 2 of 5 selected
		// platforms give a two-element array, while all 5 give null.
		if(productPlatform != null && !productPlatform.isAllSelected()) {
			componentOsNames = new SelectionData[selectedOSNames.length];
			// Each selected value must be a SelectionData; otherwise System.arraycopy throws
			// ArrayStoreException.
			System.arraycopy(selectedOSNames, 0, componentOsNames, 0, componentOsNames.length);
		}

		TextField productName = (TextField) dialog.getWidget("productName");
		String componentName = (productName != null) ? productName.getValue() : null;

		Boolean isLicensed = null;
		Boolean isInstalled = null;
		Boolean isDeployed = null;
		
		if(complexProductsFilters != null) {
			// Each flag is looked up by checkbox name and then by position. The flags stay null
			// only when the check group is absent.
			isLicensed = new Boolean(complexProductsFilters.isCheckBoxChecked(complexProductsFilters.getCheckBoxPosition("licensedProducts")));
			isInstalled = new Boolean(complexProductsFilters.isCheckBoxChecked(complexProductsFilters.getCheckBoxPosition("installedProducts")));
			isDeployed = new Boolean(complexProductsFilters.isCheckBoxChecked(complexProductsFilters.getCheckBoxPosition("deployedProducts")));
		}
		
		final QueryParameterMap parameterMap = this.getQueryParameterMap(this.userSession);
		// The tree level is always set to 3, whatever the widgets hold.
		parameterMap.put(QueryParameterType.COMPONENT_TREE_LEVEL, new Integer(3));
		parameterMap.put(QueryParameterType.VENDOR_ID_LIST, vendorIdList);
		parameterMap.put(QueryParameterType.COMPONENT_OS_NAME_LIST, componentOsNames);
		// The name is trimmed and blank text becomes null. For example, "  " is stored as null and
		// " abc " as "abc".
		parameterMap.put(QueryParameterType.COMPONENT_NAME, (componentName == null || componentName.trim().equals("")) ? null : componentName.trim());
		parameterMap.put(QueryParameterType.PRODUCT_IS_LICENSED, isLicensed);
		parameterMap.put(QueryParameterType.PRODUCT_IS_INSTALLED, isInstalled);
		parameterMap.put(QueryParameterType.PRODUCT_IS_DEPLOYED, isDeployed);
		tracer.exit(methodName);
	}
}
