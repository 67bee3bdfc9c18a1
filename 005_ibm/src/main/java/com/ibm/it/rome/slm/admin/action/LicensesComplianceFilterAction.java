/*
 * Builds the filter dialog for the licenses compliance report and, once the user submits it,
 * copies each filter value into the session's query parameter map. execute creates the widgets
 * with their defaults, prepares the query parameter map and publishes the dialog as modelObject.
 * finalizeService later reads the same widgets back by name, so a widget renamed in one method
 * must be renamed in the other. Blank text entries and an "all" license-type choice are stored as
 * null, not as empty values.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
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

public class LicensesComplianceFilterAction extends DialogAction 
                                            implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Passed both to the superclass and to createDefaultReportDialog, so the dialog carries the
     * same identifier as the action.
     */
    public static final String ACTION_ID = "ad_l_c_f";

    public LicensesComplianceFilterAction() {
        // No argument names are passed here, unlike LicensesComplianceLicReportAction, which lists
        // every widget name of this dialog.
        super(ACTION_ID, null);
    }

    protected void execute() throws CmnException
    {
        final AbstractDialogFactory dialogFactory = AdminDialogFactory
                .getInstance();
        final Dialog dialog = dialogFactory
                .createDefaultReportDialog(ACTION_ID, userSession.getLocale());
        dialogFactory.setButtonReply(dialog, "generateReport", "LC_r");
        dialogFactory.addWaitMessage(dialog);
        final AdminSelectionListFactory listFactory = new AdminSelectionListFactory(
                userSession);
        
        // license type list
        listFactory.setAllEntry();
        SelectionList selectionList = listFactory
                .createLicenseTypeList("licenseType");
        selectionList.setRequired(true);
        selectionList.setEnabled(true);
        // Several license types can be chosen at once, four rows are visible, and the list's
        // default selection is applied before the list is added.
        selectionList.setMultiple(true);
        selectionList.setDisplaySize(4);
        selectionList.setDefaultSelection();
        dialog.addWidget(selectionList);

        // license reference
        TextField licTextField = new TextField("licenseReference");
        // Math.max(22, 25) evaluates to 25, so the reference field accepts up to 25 characters.
        licTextField.setMaxLength(Math.max(22, 25));
        licTextField.setRequired(false);
        licTextField.setEnabled(true);
        dialog.addWidget(licTextField);

        // license name
        TextField nameTextField = new TextField("licenseName");
        nameTextField.setMaxLength(200);
        nameTextField.setRequired(false);
        nameTextField.setEnabled(true);
        dialog.addWidget(nameTextField);

        final Calendar calendar = Calendar.getInstance(TimeZone
                .getTimeZone("GMT"), userSession.getLocale());
        // A non-lenient calendar rejects out-of-range fields when the time is computed instead of
        // rolling them over.
        calendar.setLenient(false);
        // Months are zero-based, so 0 is January and minDate becomes 1 January 1970 in GMT; set
        // changes only the date fields, so the hour and minute keep their current values.
        calendar.set(1970, 0, 1);
        final Date minDate = calendar.getTime();

        calendar.setTime(UsageDwhHandler.getLastDayWithAggregationData());
        // Calendar.add rolls across month and year boundaries, for example a last aggregation day
        // on the 1st of a month gives the last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        // la data massima è l'ultimo giorno con dati aggregati meno un giorno.
        final Date maxDate = calendar.getTime();

        // START_DATE
        TextFieldGroup.DateFieldGroup dateGroup = new TextFieldGroup.DateFieldGroup(
                "startDate", "startYear", "startMonth", "startDay");
        dateGroup.setRequired(true);
        dateGroup.setEnabled(true);
        // The start of delivery defaults to the earliest allowed date, so by default no delivery
        // is excluded at the low end.
        dateGroup.setDate(minDate);
        dateGroup.updateFields();
        dialog.addWidgetGroup(dateGroup);

        // STOP_DATE
        TextFieldGroup.DateFieldGroup dateGroup2 = new TextFieldGroup.DateFieldGroup(
                "stopDate", "stopYear", "stopMonth", "stopDay");
        dateGroup2.setRequired(true);
        dateGroup2.setEnabled(true);
        // The stop date defaults to the current moment.
        dateGroup2.setDate(new Date());
        dateGroup2.updateFields();
        dialog.addWidgetGroup(dateGroup2);

        dateGroup.setStopDate(dateGroup2);
        
        // END_DATE: data massima
        TextFieldGroup.DateFieldGroup dateGroup3 = new TextFieldGroup.DateFieldGroup(
                "endDate", "dateDay", "dateMonth", "dateYear");
        dateGroup3.setEnabled(true);
        dateGroup3.setRequired(true);
        // maxDate serves both as the initial value and as the bound date of this group.
        dateGroup3.setDate(maxDate);
        dateGroup3.setBoundDate(maxDate);
        dateGroup3.updateFields();
        dialog.addWidgetGroup(dateGroup3);

        // high water mark
        SelectionList selectionList2 = listFactory
                .createHwmDailyList("hWM");
        dialog.addWidget(selectionList2);

        // procured/distributed
        RadioGroup radioGroup = new RadioGroup("licenseSelection");
        radioGroup.addRadioButton("procuredLicenses");
        radioGroup.addRadioButton("licenseDistribution");
        // Procured licenses is preselected; finalizeService turns this choice into PLICENSE_REPORT
        // = TRUE.
        radioGroup.select("procuredLicenses");
        dialog.addWidget(radioGroup);

        // license order
        radioGroup = new RadioGroup("licenseOrderBy");
        radioGroup.addRadioButton("licenseOrderAscending");
        radioGroup.addRadioButton("licenseOrderDescending");
        radioGroup.select("licenseOrderAscending");
        dialog.addWidget(radioGroup);

        // show confidence level
        CheckGroup checkGroup = new CheckGroup("showConfidenceLevel");
        // The group holds one checkbox, at index 0, which finalizeService reads with
        // isCheckBoxChecked(0).
        checkGroup.addCheckBox("showConfidenceLevel");
        dialog.addWidget(checkGroup);

        // Prepares the session's query parameter map that finalizeService fills after the user
        // submits this dialog.
        initQueryParameterMap(userSession);
        modelObject = dialog;
    }

    /**
     * Must run after execute, since it casts the stored model object to Dialog and looks up its
     * widgets by the names execute gave them. Each value goes into the session's query parameter
     * map under a QueryParameterType key.
     */
    public void finalizeService() throws CmnException
    {
        final QueryParameterMap params = getQueryParameterMap(userSession);
        final Dialog dialog = (Dialog) getModelObject();
        
        // get end date
        final TextFieldGroup.DateFieldGroup dateGroup3 = (TextFieldGroup.DateFieldGroup) dialog
                .getWidget("endDate");
        final Date endDate = dateGroup3.getDate();
        // The end date is stored under TIME, separate from the delivery start and stop dates.
        params.put(QueryParameterType.TIME, endDate);
        
        // get license reference
        final TextField licenseReferenceTextField = (TextField) dialog
                .getWidget("licenseReference");
        String licenseRef = licenseReferenceTextField.getValue();
        // getValue must not return null here, since trim is called on it; "  L1 " is stored as
        // "L1" and "   " as null.
        if (licenseRef.trim().equals("")) {
            licenseRef = null;
        } else {
            licenseRef = licenseRef.trim();
        }
        params.put(QueryParameterType.LICENSE_REF, licenseRef);

        // get product name
        final TextField productNameTextField = (TextField) dialog
                .getWidget("licenseName");
        String componentName = productNameTextField.getValue();
        // Same rule as the reference: blank becomes null, anything else is trimmed, and the result
        // goes under COMPONENT_NAME.
        if (componentName.trim().equals("")) {
            componentName = null;
        } else {
            componentName = componentName.trim();
        }
        params.put(QueryParameterType.COMPONENT_NAME, componentName);

        // get start date
        final TextFieldGroup.DateFieldGroup dateGroup = (TextFieldGroup.DateFieldGroup) dialog
                .getWidget("startDate");
        final Date startDate = dateGroup.getDate();
        // Start and stop dates become the delivery time window.
        params.put(QueryParameterType.DELIVERY_START_TIME, startDate);

        // get stop date
        final TextFieldGroup.DateFieldGroup dateGroup2 = (TextFieldGroup.DateFieldGroup) dialog
                .getWidget("stopDate");
        final Date stopDate = dateGroup2.getDate();
        params.put(QueryParameterType.DELIVERY_END_TIME, stopDate);
        
        // get license type
        final SelectionList licTypeList = (SelectionList) dialog
                .getWidget("licenseType");
        Integer[] licenseTypeArray = null;
        // With "all" chosen the array stays null; otherwise every selected value is cast to
        // Integer, so two chosen types give an array of length 2.
        if (!licTypeList.isAllSelected()) {
            final Object[] licTypeObjectArray = licTypeList.getSelectedValues();
            licenseTypeArray = new Integer[licTypeObjectArray.length];
            for (int i = 0; i < licTypeObjectArray.length; i++) {
                licenseTypeArray[i] = (Integer) licTypeObjectArray[i];
            }
        }
        params.put(QueryParameterType.LICENSE_TYPE_LIST, licenseTypeArray);

        // license order
        final RadioGroup licenseOrderRadioGroup = (RadioGroup) dialog
                .getWidget("licenseOrderBy");
        if (licenseOrderRadioGroup.getSelectedId().equals(
                "licenseOrderDescending")) {
            params.put(QueryParameterType.ORDER_TYPE,
                    ReportConstants.ORDER_ASCENDING);
        } else {
            params.put(QueryParameterType.ORDER_TYPE,
                    ReportConstants.ORDER_DESCENDING);
        }
        
        // procured/distributed
        final RadioGroup licenseSelectionRadioGroup = (RadioGroup) dialog
                .getWidget("licenseSelection");
        // Any choice other than procuredLicenses, including licenseDistribution, stores FALSE.
        if (licenseSelectionRadioGroup.getSelectedId().equals(
                "procuredLicenses")) {
            params.put(QueryParameterType.PLICENSE_REPORT, Boolean.TRUE);
        } else {
            params.put(QueryParameterType.PLICENSE_REPORT, Boolean.FALSE);
        }
        
        // hWM
        final Object[] objlist = ((SelectionList) dialog.getWidget("hWM"))
                .getSelectedValues();
        // Only the first selected value is used, so the list must have a selection and its values
        // must be Integers.
        Integer hourRange = (Integer) objlist[0];
        params.put(QueryParameterType.HOUR_RANGE, hourRange);

        // confidence level flag
        Boolean confideLevel = new Boolean(((CheckGroup) dialog
                .getWidget("showConfidenceLevel")).isCheckBoxChecked(0));
        params.put(QueryParameterType.CONFIDENCE_LEVEL_ENABLED, confideLevel);
    }
}
