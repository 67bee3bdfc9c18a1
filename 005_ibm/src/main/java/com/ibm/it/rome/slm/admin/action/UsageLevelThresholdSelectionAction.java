/*
 * Builds the parameter page of the usage level report and, once the user submits it, copies the
 * chosen values into the session's query parameter map. execute lays out threshold type and
 * criterion lists, an integer threshold, a never-used products check box, and end and start date
 * groups defaulted from the last aggregated day. It also adds a sort order choice and a confidence
 * level check box. finalizeService reads those same widgets back from the model object and rejects
 * a zero lower-than threshold. It then writes the period, threshold type, a maximum or minimum
 * threshold, order type and confidence flag for the report action to read.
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
import com.ibm.it.rome.slm.admin.model.ThresholdCriterion;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class lets the user choose the threshold, period and ordering of the usage level report.
 */
public class UsageLevelThresholdSelectionAction extends DialogAction implements StorableAction {

    /** The copyright declaration. */
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2002. All rights reserved."; //$NON-NLS-1$

    /** The unique identifier of this action. */
    public static final String ACTION_ID = "ad_u_l_th_s";

    /**
     * Constructs a new action handler.
     */
    public UsageLevelThresholdSelectionAction() {
        // The listened parameters are the selection table of the previous step and the
        // all-divisions check box.
        super(
            ACTION_ID,
            new String[] {"SelectionTable", "reportAllDivisions"});
    }

    /**
     * {@inheritDoc}
     */
    protected void execute() throws CmnException {
        Locale locale = userSession.getLocale();
        SelectionList list;
        AdminSelectionListFactory factory = new AdminSelectionListFactory(userSession);
        // setAllEntry is called before any list is created from this factory, so its setting is in
        // place for both threshold lists built below.
        factory.setAllEntry();
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();

		// Create the dialog holding the report parameters
        Dialog dialog =
            (Dialog) dialogFactory.createDefaultReportDialog(
                ACTION_ID,
                locale);

        list = factory.createThresholdTypeList("thresholdType");
        list.setDefaultSelection();
        dialog.addWidget(list);
        
        list = factory.createThresholdCriterionList("thresholdCriterion");
        list.setDefaultSelection();
        dialog.addWidget(list);
        
        TextField.IntegerField threshold = new TextField.IntegerField("threshold");
        threshold.setInteger(0);
        dialog.addWidget(threshold);
        
        
        CheckGroup checkGroup = new CheckGroup("includeNeverUsedProducts");
		// At this point list holds the threshold criterion list, so the box starts checked only
		// when the default criterion is lower than.
		boolean toCheck = ((Short)list.getSelectedValues()[0]).equals(ThresholdCriterion.LOWER_THAN);
        checkGroup.addCheckBox("includeNeverUsed", toCheck);
        dialog.addWidget(checkGroup);
        
        Calendar calen;
        Date date = UsageDwhHandler.getLastDayWithAggregationData();
        tracer.data("Date of last use data aggregation performed by backend is {0}.", date);
        
        // Date arithmetic runs on a GMT calendar, so adding days and weeks does not depend on the
        // server's local time zone.
        calen = 	Calendar.getInstance(TimeZone.getTimeZone("GMT"), locale);
        calen.setLenient(false);
        calen.setTime(date);
        // the default end date is the day before the last aggregation day
        calen.add(Calendar.DAY_OF_MONTH, -1);
        Date endDateDefault = calen.getTime();
        // The start default is one week before the end default. For example, if the last
        // aggregation day is the 10th, the end becomes the 9th and the start the 2nd.
        calen.add(Calendar.WEEK_OF_YEAR, -1);
        Date startDateDefault = calen.getTime();

        TextFieldGroup.DateFieldGroup endDateGroup =
            new TextFieldGroup.DateFieldGroup("endDate", "endDateDay", "endDateMonth", "endDateYear"); //$NON-NLS-1$ //$NON-NLS-2$
        endDateGroup.setEnabled(true);
        endDateGroup.setRequired(true);
        endDateGroup.setDate(endDateDefault);
        endDateGroup.updateFields();
        endDateGroup.setBoundDate(endDateDefault);
        dialog.addWidgetGroup(endDateGroup);
        
        
        TextFieldGroup.DateFieldGroup startDateGroup =
            new TextFieldGroup.DateFieldGroup("startDate", "startDay", "startMonth", "startYear"); //$NON-NLS-1$ //$NON-NLS-2$
        startDateGroup.setEnabled(true);
        startDateGroup.setRequired(true);
        startDateGroup.setDate(startDateDefault);
        startDateGroup.updateFields();
        // The start group gets the end group as its stop date and the same bound date as the end
        // group, which links the two date ranges.
        startDateGroup.setStopDate(endDateGroup);
        startDateGroup.setBoundDate(endDateDefault);
        dialog.addWidgetGroup(startDateGroup);

        RadioGroup orderType = new RadioGroup("productsSortBy");
        orderType.addRadioButton("productsSortByName");
        orderType.addRadioButton("productsSortByUsage");
        // Sorting by name is preselected, since it is the first radio button added.
        orderType.select(0);
        dialog.addWidget(orderType);
        
        CheckGroup cgroup = new CheckGroup("showConfidenceLevel");
        cgroup.addCheckBox("showConfidenceLevel");
        dialog.addWidget(cgroup);
        
        dialogFactory.setButtonReply(dialog, "generateReport", "U_L_U_L_V"); //$NON-NLS-1$
        dialogFactory.addWaitMessage(dialog);
        dialogFactory.setButtonReply(dialog, "back", "HtmlBack"); //$NON-NLS-1$
        this.modelObject = dialog;
    }
    
    /**
     * Runs after the user submits the dialog. It reads the widgets back from the model object, so
     * it depends on execute having stored a dialog with these exact widget ids.
     */
    public void finalizeService() throws CmnException {
    	tracer.entry("finalizeService");
    	QueryParameterMap qpm = DialogAction.getQueryParameterMap(userSession);
    	
    	Dialog d = (Dialog) getModelObject();
    	Date start = ((TextFieldGroup.DateFieldGroup)d.getWidget("startDate")).getDate();
    	Date end = ((TextFieldGroup.DateFieldGroup)d.getWidget("endDate")).getDate();
    	
    	Short thresholdType = (Short)((SelectionList)d.getWidget("thresholdType")).getSelectedValues()[0];
    	Short thresholdCriterion = (Short)((SelectionList)d.getWidget("thresholdCriterion")).getSelectedValues()[0];
    	
    	TextField.IntegerField tf = (TextField.IntegerField)d.getWidget("threshold");
    	Integer threshold = tf.getInteger();
    	// A lower-than criterion with a threshold of 0 is rejected. The field and the dialog are
    	// marked in error, and the method returns before the query map is changed.
    	if ( thresholdCriterion.equals(ThresholdCriterion.LOWER_THAN) &&
    		threshold.intValue() == 0 ) {
    		tf.setError(true);
    		d.setError(true);
    		modelObject = d;
    		return;
    	}
    	
    	// The never-used flag is written only for the lower-than criterion. It is true only when
    	// the first checked id is includeNeverUsed, and false for a null or empty selection.
    	if ( thresholdCriterion.equals(ThresholdCriterion.LOWER_THAN) ){
	    	CheckGroup cg = (CheckGroup)d.getWidget("includeNeverUsedProducts");
	    	String[] selected = cg.getCheckedIds();
	    	qpm.put(QueryParameterType.INCLUDE_NEVER_USED_COMPONENTS, 
	    		(selected != null && selected.length > 0 && selected[0].equals("includeNeverUsed")) ? new Boolean(true) : new Boolean(false));
    	}
    	
    	RadioGroup radioGroup = (RadioGroup)d.getWidget("productsSortBy");
    	String productsSortBy = radioGroup.getSelectedId();

    	Boolean confidenceLevelEnabled = new Boolean(((CheckGroup)d.getWidget("showConfidenceLevel")).isCheckBoxChecked(0));
    	
    	qpm.put(QueryParameterType.START_TIME, start);
    	qpm.put(QueryParameterType.END_TIME, end);
    	qpm.put(QueryParameterType.THRESHOLD_TYPE, thresholdType);
    	// Lower than stores the threshold as a maximum, and any other criterion stores it as a
    	// minimum. The opposite key is removed so that only one bound is in the map. For example,
    	// threshold 5 with lower than gives THRESHOLD_MAX 5 and no minimum.
    	if ( thresholdCriterion.equals(ThresholdCriterion.LOWER_THAN) ) {
    		qpm.put(QueryParameterType.THRESHOLD_MAX, threshold);
    		qpm.remove(QueryParameterType.THRESHOLD_MIN);
    	} else {
    		qpm.put(QueryParameterType.THRESHOLD_MIN, threshold);
    		qpm.remove(QueryParameterType.THRESHOLD_MAX);
    	}
    	
    	// Any selection other than productsSortByUsage orders by name.
    	if (productsSortBy.equals("productsSortByUsage")) {
    		qpm.put(QueryParameterType.ORDER_TYPE, ReportConstants.ORDER_BY_QUANTITY);
    	} else {
    		qpm.put(QueryParameterType.ORDER_TYPE, ReportConstants.ORDER_BY_NAME);
    	}
    	qpm.put(QueryParameterType.CONFIDENCE_LEVEL_ENABLED, confidenceLevelEnabled);
    	tracer.exit("finalizeService");
    }

}
