/*
 * Builds the license usage trend filter dialog and later copies its choices into the session
 * query. execute creates a report dialog with browse, export and back buttons, a start and stop
 * date pair ending on the last aggregated GUI date, and a chart style list preset to LINE.
 * finalizeService reads both dates by widget id, then takes the id of the first entity selected in
 * the "ProcuredLicense" model and stores it as PROCURED_LICENSE_ID.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UsageTrendLicenseFilterAction
	extends DialogAction
	implements StorableAction
{
    public static final String ACTION_ID = "ad_u_t_l_f";

    static final String COPYRIGHT =
	    "(C) Copyright Example Co. 2005. All rights reserved.";

    /**
     * Number of days between the default start date and the default stop date.
     */
    final int DEFAULT_RANGE = 7;

    public UsageTrendLicenseFilterAction() {
        super(
	        ACTION_ID,
	        new String[] {
                "licenseType",
    	        "contractReference",
    	        "licenseName",
    	        "licenseDeliveryMonth",
    	        "licenseDeliveryYear",
                "SelectionTable"
	        });
    }


    protected void execute()
        throws CmnException
    {
        Locale locale = this.userSession.getLocale();

        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dlg = factory.createDefaultReportDialog(ACTION_ID, locale);


        factory.setButtonReply(dlg,"browseReport", "HtmlSoftwareUsageTrendLicenseReport");
        factory.setButtonReply(dlg, "exportData", "E_B_R_R");
        factory.addWaitMessage(dlg);
        Button button = (Button)dlg.getWidget("back");
        button.setEnabled(true);

        AdminSelectionListFactory listFactory = new AdminSelectionListFactory(this.userSession);
        //	set the "ALL" default for the Dialog
        listFactory.setAllEntry();

        // BEGIN DateFieldGroup
        Date lastAggregationDate = AggregationHandler.getLastGUIDateWithAggregationData();
		// The stop date is the last aggregated date itself and the start date is DEFAULT_RANGE
		// days earlier: for a last aggregated day D, stop is D and start is D minus 7, both
		// computed in UTC.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTime(lastAggregationDate);
		Date endDate= cal.getTime();
		cal.add(Calendar.DATE, -DEFAULT_RANGE);
		Date startDate = cal.getTime();

		// BEGIN DateFieldGroupEndDate
		TextFieldGroup.DateFieldGroup dateGroup = new TextFieldGroup.DateFieldGroup("stopDate", "stopDay", "stopMonth", "stopYear");
		dateGroup.setEnabled(true);
		dateGroup.setRequired(true);
		dateGroup.setDate(endDate);
		dateGroup.updateFields();
		// Both date groups are bounded by the last aggregated date rather than by the stop date
		// chosen in the dialog.
		dateGroup.setBoundDate(lastAggregationDate);
		dlg.addWidgetGroup(dateGroup);
		// END

		// BEGIN DateFieldGroupStartDate
		dateGroup = new TextFieldGroup.DateFieldGroup("startDate", "startDay", "startMonth", "startYear");
		dateGroup.setEnabled(true);
		dateGroup.setRequired(true);
		dateGroup.setDate(startDate);
		dateGroup.updateFields();
		// The start group is linked to the stop group found under "stopDate", so the stop group
		// must be added before this line.
		dateGroup.setStopDate((TextFieldGroup.DateFieldGroup)dlg.getWidget("stopDate"));
		dateGroup.setBoundDate(lastAggregationDate);
		dlg.addWidgetGroup(dateGroup);
		// END

        //CHART STYLE (REPORT DISPLAY)
        SelectionList slist;
        slist = listFactory.createChartStyleList("chartStyle");
        // The preset style is passed as a one-element array; "LINE" must be one of the values in
        // the chart style list for the selection to take effect.
        Object list[] = new Object[1];
        list[0] = "LINE";
        slist.setSelectedValues(list);
        dlg.addWidget(slist);

        dlg.setDialogProperty("ReportingTask", "license_use_trend");
        modelObject = dlg;
    }


    public void finalizeService()
        throws CmnException
    {
        tracer.entry("finalizeService");

        Dialog dlg = (Dialog)getModelObject();
        QueryParameterMap queryParam = getQueryParameterMap(userSession);

        // BEGIN PREPARE THE QUERY
        // TIME
        TextFieldGroup.DateFieldGroup radioGroup = (TextFieldGroup.DateFieldGroup)dlg.getWidget("startDate");
        Date startDate = radioGroup.getDate();
        TextFieldGroup.DateFieldGroup dateGroup = (TextFieldGroup.DateFieldGroup)dlg.getWidget("stopDate");
        Date endDate = dateGroup.getDate();

        // PUT PARAMETERS INTO THE QUERY
        queryParam.put(QueryParameterType.START_TIME, startDate);
        queryParam.put(QueryParameterType.END_TIME, endDate);
        //END PREPARE THE QUERY

        //BEGIN RETRIEVE PROCURED LICENSE ID
        AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
        // The license is taken from the entities selected in the "ProcuredLicense" model, the same
        // target the license search action fills its selection table from.
        modelManager.selectModel("ProcuredLicense");
        EntityData[] entityData = modelManager.getSelectedEntities();
        Long[] procLicIds = null;
        if (entityData!=null) {
            procLicIds= new Long[entityData.length];
            // Only the first selected entity's id is copied; the other array slots stay null and
            // only slot 0 is put into the query.
            procLicIds[0] = new Long(entityData[0].getId());
        }
        //END RETRIEVE PROCURED LICENSE ID
        queryParam.put(QueryParameterType.PROCURED_LICENSE_ID, procLicIds[0]);

        tracer.exit("finalizeService");
    }
}
