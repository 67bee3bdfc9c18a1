/*
 * Builds the filter page for the unlicensed-usage report and turns the user's choices into query
 * parameters. execute creates the report dialog with product filter widgets, an end date, a
 * detail-level radio group and reply buttons, and stores it as the model object. finalizeService
 * then reads the same dialog back from getModelObject and writes component level, vendors,
 * platforms, product name, end date and inventory detail into the session query parameter map.
 * Later report actions read these values, so finalizeService must run on the dialog that execute
 * produced.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.AbstractProductFilteringAction;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The unlicensed product usage filter page
 */
public class UnlicensedUsageFilterAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_u_u_f";

	public UnlicensedUsageFilterAction() {

		super(ACTION_ID, (String[])null);
	}

	protected void execute() throws CmnException {

		// This initializes the session map that finalizeService fills and that the report actions
		// read afterwards.
		initQueryParameterMap(getUserSession());
		new AdminSelectionListFactory(userSession);
		AdminDialogFactory factory = AdminDialogFactory.getInstance();

		// Dialog creation
		Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());

		// Add the product filter widgets
		factory.addProductFilterWidgets(getUserSession(), dialog);

		// Add button
		factory.setButtonReply(dialog, "browseReport", "HtmlUnlicensedUsageReport", true, false);
		factory.setButtonReply(dialog, "exportData", "E_B_R_R", true, false);
		// Both the export and next buttons are wired here, with the same two flags, so both start
		// from this page.
		factory.setButtonReply(dialog, "next", "HtmlUnlicensedUsageReport", true, false);

		factory.addWaitMessage(dialog);

		// EndDate Field, defaulting to the day before the last aggregated day
		TextFieldGroup.DateFieldGroup endDateField = new TextFieldGroup.DateFieldGroup(
			"endDate",
			"dateDay",
			"dateMonth",
			"dateYear");
		// A non-lenient GMT calendar turns an out-of-range date into an error instead of quietly
		// rolling it over.
		Calendar summaryDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"), userSession.getLocale());
		summaryDate.setLenient(false);
		summaryDate.setTime(UsageDwhHandler.getLastDayWithAggregationData());
		
		// Example: if the last day with aggregated data is 10 March, both the default end date and
		// its bound become 9 March.
		summaryDate.add(Calendar.DATE,-1);
		endDateField.setDate(summaryDate.getTime());
		endDateField.setRequired(true);
		endDateField.setBoundDate(summaryDate.getTime());
		// The day, month and year subfields are refreshed from the date set above.
		endDateField.updateFields();
		dialog.addWidgetGroup(endDateField);

		// InventoryDetailLevel radios
		RadioGroup inventoryRadioGroup = new RadioGroup("inventoryDetailLevel");
		inventoryRadioGroup.addRadioButton("lowDetails");
		inventoryRadioGroup.addRadioButton("fullDetails");
		// Index 0 is "lowDetails", the first button added, so low detail is the default.
		inventoryRadioGroup.select(0);
		dialog.addWidget(inventoryRadioGroup);
		
		// Remove close and browse buttons
		dialog.removeWidget("close");
		// The browse button added above is removed again, so next and exportData stay as the
		// forward actions.
		dialog.removeWidget("browseReport");

		//add ReportingTask dialog property
		dialog.setDialogProperty("ReportingTask", "unlicensed_use");

		// Store current dialog information
		modelObject = dialog;
	}

	/**
	 * The componentTreeLevel, productName, vendors and productPlatform widgets read here come from
	 * addProductFilterWidgets in execute; if any is missing, the cast or the later call fails.
	 */
	public void finalizeService() throws CmnException {

		tracer.entry("finalizeService");
		
		Dialog dialog = (Dialog) getModelObject();

		RadioGroup componentLevelGroup = (RadioGroup)dialog.getWidget("componentTreeLevel");
		String componentLevelString = componentLevelGroup.getSelectedId();

		TextField productName = (TextField)dialog.getWidget("productName");
		String productNameString = productName.getValue();

		SelectionList vendorNames = (SelectionList)dialog.getWidget("vendors");
		Long [] vendorIds = getVendorIds(vendorNames);

		SelectionList platformList = (SelectionList)dialog.getWidget("productPlatform");
		Object []selectedProductPlatforms = platformList.getSelectedValues();
		SelectionData []selectedPlatforms = null;
		// When all platforms are selected, selectedPlatforms stays null and COMPONENT_OS_NAME_LIST
		// is stored as null; otherwise each selected value is cast to SelectionData.
		if (!platformList.isAllSelected()) {
			selectedPlatforms = new SelectionData[selectedProductPlatforms.length];
			for (int i = 0; i < selectedProductPlatforms.length; i++) {
				selectedPlatforms[i] = (SelectionData)selectedProductPlatforms[i];
			}
		}

		TextFieldGroup.DateFieldGroup endDate = (TextFieldGroup.DateFieldGroup)dialog.getWidget("endDate");
		Date dateEnd = endDate.getDate();
		tracer.data("End Date:  {0} ",endDate);

		RadioGroup detailGroup = (RadioGroup)dialog.getWidget("inventoryDetailLevel");
		String detailLevelString = detailGroup.getSelectedId();

		QueryParameterMap parameterMap = getQueryParameterMap(userSession);

		parameterMap.put(QueryParameterType.COMPONENT_TREE_LEVEL, AbstractProductFilteringAction.getComponentTreeLevel(componentLevelString));
		parameterMap.put(QueryParameterType.VENDOR_ID_LIST, vendorIds);
		parameterMap.put(QueryParameterType.COMPONENT_OS_NAME_LIST, selectedPlatforms);
		// The name is trimmed, and a blank name becomes null; for example, "  Foo " is stored as
		// "Foo" and "   " as null.
		parameterMap.put(QueryParameterType.COMPONENT_NAME, (productNameString.trim().equals("") ? null : productNameString.trim()));
		parameterMap.put(QueryParameterType.TIME, dateEnd);
		// INVENTORY_FULL is true only when the "fullDetails" radio button is selected.
		parameterMap.put(QueryParameterType.INVENTORY_FULL, new Boolean(detailLevelString.equals("fullDetails")));
		
		tracer.exit("finalizeService");
	}

	private Long [] getVendorIds(SelectionList vendorList) {

		Object [] selectedVendors = vendorList.getSelectedValues();
		Long [] v = null;

		// An all-selected list yields null, meaning no vendor restriction; otherwise each selected
		// SelectionData id is boxed as a Long, and an empty selection yields an empty array.
		if (!vendorList.isAllSelected()) {
			v = new Long[selectedVendors.length];
			for (int i = 0; i < selectedVendors.length; i++) {
				v[i] = new Long(((SelectionData)selectedVendors[i]).getId());
			}
		}

		return v;
	}

	private Short getOrder() {

		Dialog dialog = (Dialog)getModelObject();
		RadioGroup unlicensedOrderGroup = (RadioGroup)dialog.getWidget("unlicensedUsageOrderType");
		String orderTypeStr = unlicensedOrderGroup.getSelectedId();
		// get Order constant according with order type selected
		Short order = null;
		if (orderTypeStr.equals("unlicensedUsageOrderDesc"))
			order = ReportConstants.ORDER_DESCENDING;
		else if (orderTypeStr.equals("unlicensedUsageOrderAsc"))
			order = ReportConstants.ORDER_ASCENDING;
		return order;
	}
}
