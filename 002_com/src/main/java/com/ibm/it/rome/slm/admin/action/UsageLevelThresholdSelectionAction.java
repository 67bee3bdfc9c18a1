/*
 * Builds the usage-level threshold report dialog and later turns the user's entries in it into
 * query parameters. execute fills a default report dialog with a threshold type list, a threshold
 * criterion list, an integer threshold, an include-never-used check box tied to the criterion
 * list, an end and start date pair derived from the last aggregated day, and a sort-by radio
 * group, then stores the dialog as modelObject. finalizeService reads the same widgets back by id
 * from the stored model, rejects a zero threshold under the lower-than criterion, and writes
 * times, threshold type, one threshold bound, the never-used flag and the order type into the
 * session's QueryParameterMap. The widget ids used in the two methods must stay in step.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.ControllerSelectionList;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.ThresholdCriterion;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UsageLevelThresholdSelectionAction
	extends DialogAction
	implements StorableAction
{
    static final String COPYRIGHT =
        "(C) Copyright Example Co. 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_u_l_th_s";


	public UsageLevelThresholdSelectionAction() {
		super(ACTION_ID, new String[] {"SelectionTable", "reportAllDivisions"});
	}


	protected void execute()
		throws CmnException
	{
		Locale locale = userSession.getLocale();

		Dialog dlg = null; // Output dialog
		Date endDate = null;

		// BEGIN CREATE FILTER SELECTION LISTS
		AdminSelectionListFactory listFactory =
			new AdminSelectionListFactory(userSession);

		listFactory.setAllEntry();
		// END CREATE FILTER SELECTION LISTS

		// BEGIN CREATE OUTPUT DIALOG
		AdminDialogFactory factory = AdminDialogFactory.getInstance();
		// The dialog is created empty of filters; every widget below is added to it by id, and
		// finalizeService later finds them again through getWidget with those same ids.
		dlg = factory.createDefaultReportDialog(ACTION_ID, locale);
			SelectionList slists = null;

			// BEGIN SelectionListThresholdType
			slists = listFactory.createThresholdTypeList("thresholdType");
			slists.setDefaultSelection();
			dlg.addWidget(slists);
			// END

			// BEGIN SelectionListThresholdCriterion
			ControllerSelectionList listtc = listFactory.createThresholdCriterionList("thresholdCriterion");
			// The criterion's default selection decides whether the never-used check box starts
			// checked.
			listtc.setDefaultSelection();
			dlg.addWidget(listtc);
			// END

			// BEGIN TextFieldThreshold
			TextField.IntegerField ifield = new TextField.IntegerField("threshold");
			// The threshold starts at 0, which finalizeService rejects when the criterion is
			// lower-than, so the user has to enter a value in that case.
			ifield.setInteger(0);
			dlg.addWidget(ifield);
			// END

			CheckGroup chgrp = null;

			// BEGIN CheckGroupIncludeNeverUsedProducts
			chgrp = new CheckGroup("includeNeverUsedProducts");
			// The first selected criterion value is cast to Short and compared with LOWER_THAN;
			// the box is pre-checked only for that criterion.
			boolean isChecked = ((Short)listtc.getSelectedValues()[0]).equals(ThresholdCriterion.LOWER_THAN);
			chgrp.addCheckBox("includeNeverUsed",isChecked);
			// Registering the check box as controlled by the criterion list ties its state to the
			// chosen criterion.
			listtc.addControlledWidget(chgrp.getCheckBox("includeNeverUsed"));
			dlg.addWidget(chgrp);
			//END


			// BEGIN DateFieldGroup
			endDate = UsageDwhHandler.getLastDayWithAggregationData();
			tracer.data("Date of last use data aggregation performed by backend is {0}.", endDate);
			// The calendar works in GMT, and non-lenient mode makes out-of-range field values an
			// error instead of rolling them over.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), locale);
			cal.setLenient(false);
			cal.setTime(endDate);
			// The end date is one day before the last aggregated day and the start date one week
			// before that: for a last aggregated day D, end is D minus 1 and start is D minus 8.
			cal.add(Calendar.DAY_OF_MONTH, -1);
			endDate = cal.getTime();
			cal.add(Calendar.WEEK_OF_YEAR, -1);
			Date startDate = cal.getTime();

			// BEGIN DateFieldGroupEndDate
			TextFieldGroup.DateFieldGroup dfg = new TextFieldGroup.DateFieldGroup("endDate", "endDateDay", "endDateMonth", "endDateYear");
			dfg.setEnabled(true);
			dfg.setRequired(true);
			dfg.setDate(endDate);
			dfg.updateFields();
			// Both date groups receive the computed end date as their bound date.
			dfg.setBoundDate(endDate);
			dlg.addWidgetGroup(dfg);
			// END

			// BEGIN DateFieldGroupStartDate
			dfg = new TextFieldGroup.DateFieldGroup("startDate", "startDay", "startMonth", "startYear");
			dfg.setEnabled(true);
			dfg.setRequired(true);
			dfg.setDate(startDate);
			dfg.updateFields();
			// The start group is linked to the end group by looking it up under "endDate", so the
			// end group must already be added to the dialog at this point.
			dfg.setStopDate((TextFieldGroup.DateFieldGroup)dlg.getWidget("endDate"));
			dfg.setBoundDate(endDate);
			dlg.addWidgetGroup(dfg);
			// END

			// BEGIN RadioGroupProductsSortBy
			RadioGroup radioGroupb = new RadioGroup("productsSortBy");
			radioGroupb.addRadioButton("productsSortByName");
			radioGroupb.addRadioButton("productsSortByUsage");
			// Sorting by name is preselected; finalizeService maps any selection other than
			// productsSortByUsage to ORDER_BY_NAME.
			radioGroupb.select(0);
			dlg.addWidget(radioGroupb);
			// END

		factory.setButtonReply(dlg, "browseReport", "U_L_U_L_V");
		factory.setButtonReply(dlg, "exportData", "E_B_R_R");
		factory.addWaitMessage(dlg);
		factory.setButtonReply(dlg , "back", "HtmlBack");

		dlg.setDialogProperty("ReportingTask", "use_level");
		// END CREATE OUTPUT DIALOG

		modelObject = dlg;
	}


	public void finalizeService()
		throws CmnException
	{

		tracer.entry("finalizeService");

		// Results are written into the map returned for this session; the method itself returns
		// nothing.
		QueryParameterMap queryParam = getQueryParameterMap(userSession);

		Dialog dlg = (Dialog)getModelObject();

		//START_DATE
		TextFieldGroup.DateFieldGroup dfg = null;
		dfg = (TextFieldGroup.DateFieldGroup)dlg.getWidget("startDate");
		Date startTime = dfg.getDate();

		//END_DATE
		dfg = (TextFieldGroup.DateFieldGroup)dlg.getWidget("endDate");
		Date endTime = dfg.getDate();

		//THRESHOLD TYPE
		SelectionList slists = (SelectionList)dlg.getWidget("thresholdType");
		Short thresholdType = (Short)slists.getSelectedValues()[0];

		//THRESHOLD CRITERION
		SelectionList listtc = (SelectionList)dlg.getWidget("thresholdCriterion");
		Short thresholdCriterion = (Short)listtc.getSelectedValues()[0];

		//THRESHOLD
		TextField.IntegerField ifield = (TextField.IntegerField)dlg.getWidget("threshold");
		Integer threshold = ifield.getInteger();

		// CHECK INSERTED VALUES
		if ((thresholdCriterion.equals(ThresholdCriterion.LOWER_THAN)) && (threshold.intValue() == 0)) {
			// Flagging the field and the dialog and returning early leaves the query map
			// untouched, so no parameter from this submission is written.
			ifield.setError(true);
			dlg.setError(true);
			modelObject = dlg;
			return;
		}


		Boolean includeNeverUsed = null;
		//INCLUDE NEVER USED ONLY IF LOWER THAN IS SELECTED
		boolean isInverted = false;
		if (thresholdCriterion.equals(ThresholdCriterion.LOWER_THAN)) {
			CheckGroup chgrp = (CheckGroup)dlg.getWidget("includeNeverUsedProducts");

			String selectedId[] = chgrp.getCheckedIds();

			// A null or empty id array leaves isInverted false, and only the first checked id is
			// compared.
			if ((selectedId != null) && (selectedId.length > 0)) {
				if (selectedId[0].equals("includeNeverUsed")) {
					isInverted = true;
				} else {
					isInverted = false;
				}
			}
			includeNeverUsed = (isInverted ? new Boolean(true) : new Boolean(false));
			// The never-used flag is put only under the lower-than criterion; with any other
			// criterion this key is neither put nor removed.
			queryParam.put(QueryParameterType.INCLUDE_NEVER_USED_COMPONENTS, includeNeverUsed);
		}

		//SORTBY
		String selectedId = null;
		RadioGroup radioGroup = null;

		radioGroup = (RadioGroup)dlg.getWidget("productsSortBy");
		selectedId = radioGroup.getSelectedId();


		// PUT PARAMETERS INTO THE QUERY
		// TIME
		queryParam.put(QueryParameterType.START_TIME, startTime);
		queryParam.put(QueryParameterType.END_TIME, endTime);

		queryParam.put(QueryParameterType.THRESHOLD_TYPE, thresholdType);

		// Exactly one bound is kept: with lower-than and threshold 5 the map holds THRESHOLD_MAX 5
		// and no THRESHOLD_MIN; with the other criterion the value goes to THRESHOLD_MIN and
		// THRESHOLD_MAX is removed.
		if (thresholdCriterion.equals(ThresholdCriterion.LOWER_THAN)) {
			queryParam.put(QueryParameterType.THRESHOLD_MAX, threshold);
			queryParam.remove(QueryParameterType.THRESHOLD_MIN);
		}
		else {
			queryParam.put(QueryParameterType.THRESHOLD_MIN, threshold);
			queryParam.remove(QueryParameterType.THRESHOLD_MAX);
		}

		if (selectedId.equals("productsSortByUsage")) {
			queryParam.put(QueryParameterType.ORDER_TYPE, ReportConstants.ORDER_BY_QUANTITY);
		}
		else {
			queryParam.put(QueryParameterType.ORDER_TYPE, ReportConstants.ORDER_BY_NAME);
		}

		tracer.exit("finalizeService");
	}

}
