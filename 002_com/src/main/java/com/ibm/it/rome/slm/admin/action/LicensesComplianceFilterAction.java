/*
 * Builds the license compliance filter dialog, then turns the user's choices in it into report
 * query parameters. execute creates the dialog with these widgets: a license-type list, reference
 * and name text fields, three date groups, an hourly/daily list and two radio groups. It stores
 * the dialog as the model object and initializes the session's query parameter map.
 * finalizeService reads the same widgets back by id from that model object and puts one entry per
 * filter into the map. It therefore relies on execute having run first and on the widget ids
 * matching in both methods.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup.DateFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Build the ad_l_c_f dialog (Report type selection dialog).
 *
 */
public class LicensesComplianceFilterAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	public final static String ACTION_ID = "ad_l_c_f";

	/**
	 * Class constructor.
	 */
	public LicensesComplianceFilterAction() {
		super(ACTION_ID, null);
	}

	/**
	 * Builds the dialog model.
	 *
	 * The dialog will be:
	 * <ul>
	 *   <li><code>ad_l_c_f</code> (report type selection dialog).</li>
	 * </ul>
	 */
	protected void execute() throws CmnException {
		final AdminDialogFactory adf = AdminDialogFactory.getInstance();

		Dialog dialog = adf.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
		adf.setButtonReply(dialog, "browseReport", "LC_r");
		adf.setButtonReply(dialog, "exportData", "E_B_R_R");
		adf.addWaitMessage(dialog);

		final AdminSelectionListFactory reportTypeFactory = new AdminSelectionListFactory(userSession);
		// Enabling the all entry before the list is created lets finalizeService use isAllSelected
		// to store a null type list instead of individual ids.
		reportTypeFactory.setAllEntry();
		SelectionList list = reportTypeFactory.createLicenseTypeList("licenseType");

		list.setRequired(true);
		list.setEnabled(true);
		list.setMultiple(true);
		list.setDisplaySize(4);
		list.setDefaultSelection();
		dialog.addWidget(list);

		TextField ref = new TextField("licenseReference");
		// Math.max(22, 25) evaluates to 25, so the reference field accepts at most 25 characters.
		ref.setMaxLength(Math.max(22, 25));
		ref.setRequired(false);
		ref.setEnabled(true);
		dialog.addWidget(ref);

		TextField name = new TextField("licenseName");
		name.setMaxLength(200);
		name.setRequired(false);
		name.setEnabled(true);
		dialog.addWidget(name);

		// The calendar works in GMT and is non-lenient, so out-of-range fields are rejected rather
		// than rolled over. The earliest delivery start date is 1 January 1970.
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), userSession.getLocale());
		calendar.setLenient(false);
		calendar.set(1970, Calendar.JANUARY, 1);
		final Date minDate = calendar.getTime();

		// The end date is one day before the last day with aggregated usage data. If that day is
		// 10 March, bndDate is 9 March, and it serves as both the default and the bound of
		// endDate.
		calendar.setTime(UsageDwhHandler.getLastDayWithAggregationData());
		calendar.add(Calendar.DATE, -1);
		final Date bndDate = calendar.getTime();

		DateFieldGroup startDate = new DateFieldGroup("startDate", "startDay", "startMonth", "startYear");
		startDate.setRequired(true);
		startDate.setEnabled(true);
		// By default the delivery range runs from 1 January 1970 up to the current date.
		startDate.setDate(minDate);
		startDate.updateFields();
		dialog.addWidgetGroup(startDate);

		DateFieldGroup stopDate = new DateFieldGroup("stopDate", "stopDay", "stopMonth", "stopYear");
		stopDate.setRequired(true);
		stopDate.setEnabled(true);
		stopDate.setDate(new Date()); //date of Today.
		stopDate.updateFields();
		dialog.addWidgetGroup(stopDate);

		startDate.setStopDate(stopDate);

		DateFieldGroup endDate = new DateFieldGroup("endDate", "dateDay", "dateMonth", "dateYear");
		endDate.setEnabled(true);
		endDate.setRequired(true);
		endDate.setDate(bndDate);
		endDate.setBoundDate(bndDate);
		endDate.updateFields();
		dialog.addWidgetGroup(endDate);

		// The list variable is reused here; the license-type list is already in the dialog, so
		// only the new hWM list is added.
		list = reportTypeFactory.createHwmDailyList("hWM");
		dialog.addWidget(list);

		RadioGroup distrib = new RadioGroup("licenseSelection");
		distrib.addRadioButton("procuredLicenses");
		distrib.addRadioButton("licenseDistribution");
		// The defaults are procured licenses and ascending order; finalizeService turns these ids
		// into PLICENSE_REPORT and ORDER_TYPE entries.
		distrib.select("procuredLicenses");
		dialog.addWidget(distrib);

		RadioGroup order = new RadioGroup("licenseOrderBy");
		order.addRadioButton("licenseOrderAscending");
		order.addRadioButton("licenseOrderDescending");
		order.select("licenseOrderAscending");
		dialog.addWidget(order);

		// The report and product usage dialogs of the same task set this same ReportingTask value.
		dialog.setDialogProperty("ReportingTask", "license_compliance");

		//initializes the query parameters.
		initQueryParameterMap(userSession);

		modelObject = dialog;
	} //execute

	/**
	 * Update the query parameters with the filtered parameters.
	 */
	public void finalizeService() throws CmnException {

		// Each widget lookup casts to the type execute created for that id, so changing a widget's
		// type in one method needs the same change in the other.
		final QueryParameterMap parameters = getQueryParameterMap(userSession);
		Dialog dialog = (Dialog) getModelObject();

		Date date = ((DateFieldGroup)dialog.getWidget("endDate")).getDate();
		parameters.put(QueryParameterType.TIME, date);

		String value = ((TextField) dialog.getWidget("licenseReference")).getValue();
		// Blank text is stored as null and other text is trimmed: "  " becomes null and " L1 "
		// becomes "L1".
		parameters.put(QueryParameterType.LICENSE_REF, value.trim().equals("") ? null : value.trim());

		value = ((TextField) dialog.getWidget("licenseName")).getValue();
		parameters.put(QueryParameterType.COMPONENT_NAME, value.trim().equals("") ? null : value.trim());

		Date sd = ((DateFieldGroup)dialog.getWidget("startDate")).getDate();
		parameters.put(QueryParameterType.DELIVERY_START_TIME, sd);

		Date ed = ((DateFieldGroup)dialog.getWidget("stopDate")).getDate();
		parameters.put(QueryParameterType.DELIVERY_END_TIME, ed);


		SelectionList slist = (SelectionList) dialog.getWidget("licenseType");
		Integer[] licenseTypeList = null;

		// When the all entry is selected the type list stays null. Otherwise every selected value
		// is copied into an Integer array, so selections 1 and 3 give {1, 3}.
		if (!slist.isAllSelected()) {
			Object values[] = slist.getSelectedValues();
			licenseTypeList = new Integer[values.length];
			for (int i = 0; i < values.length; i++) {
				licenseTypeList[i] = (Integer) values[i];
			}
		}

		parameters.put(QueryParameterType.LICENSE_TYPE_LIST, licenseTypeList);

		RadioGroup order = (RadioGroup) dialog.getWidget("licenseOrderBy");
		if (order.getSelectedId().equals("licenseOrderDescending")) {
			parameters.put(QueryParameterType.ORDER_TYPE, ReportConstants.ORDER_ASCENDING);
		} else {
			parameters.put(QueryParameterType.ORDER_TYPE, ReportConstants.ORDER_DESCENDING);
		}

		RadioGroup type = (RadioGroup) dialog.getWidget("licenseSelection");
		// PLICENSE_REPORT is TRUE only for procuredLicenses; the licenseDistribution choice gives
		// FALSE.
		if (type.getSelectedId().equals("procuredLicenses")) {
			parameters.put(QueryParameterType.PLICENSE_REPORT, Boolean.TRUE);
		} else {
			parameters.put(QueryParameterType.PLICENSE_REPORT, Boolean.FALSE);
		}

		slist = (SelectionList) dialog.getWidget("hWM"); 
		// Only the first selected value of the hWM list becomes the hour range, so the list needs
		// at least one selection.
		Integer selected = (Integer) slist.getSelectedValues()[0];
        parameters.put(QueryParameterType.HOUR_RANGE, selected);
	} //finalizeService

}
