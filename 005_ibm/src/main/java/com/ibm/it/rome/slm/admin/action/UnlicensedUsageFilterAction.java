/*
 * Manages the filter panel for the unlicensed usage report, in two steps. execute builds a report
 * dialog with product filters, an end date, a confidence check box, a sort order radio group and
 * an hour-range list. finalizeService later reads the user's choices back from that same dialog,
 * found through getModelObject. It writes them into the session's query parameter map, which
 * initQueryParameterMap set up in execute. Two private helpers turn the vendor list and the order
 * radio group into parameter values.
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
import java.util.Locale;
import java.util.TimeZone;

/**
 * Action that manages the UnlicensedUsageFilter panel
 */
 
public class UnlicensedUsageFilterAction extends DialogAction implements StorableAction 
{

  // Class ids.
	private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";
  public static final String ACTION_ID = "ad_u_u_f";

  public UnlicensedUsageFilterAction()
  {
    super(ACTION_ID, null);
  }
  
  /**
   * Show current unlicensed usage filters.
   */
  protected void execute() throws CmnException
  {
    initQueryParameterMap(userSession);
    
    Locale locale = userSession.getLocale();
    AdminSelectionListFactory factory = new AdminSelectionListFactory(userSession);
    
    AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();

    Dialog dialog = dialogFactory.createDefaultReportDialog(ACTION_ID, locale);
    
    dialogFactory.addProductFilterWidgets(userSession, dialog);
    
    // The generateReport button leads to the unlicensed usage report page.
    dialogFactory.setButtonReply(dialog, "generateReport", "HtmlUnlicensedUsageReport", true, false);
    dialogFactory.addWaitMessage(dialog);
    
    TextFieldGroup.DateFieldGroup endDate = new TextFieldGroup.DateFieldGroup("endDate", "dateDay", "dateMonth", "dateYear");
    // The calendar uses GMT and is not lenient, so an out-of-range field throws instead of rolling
    // over.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), userSession.getLocale());
    calendar.setLenient(false);
    calendar.setTime(UsageDwhHandler.getLastDayWithAggregationData());
    // The default end date is one day before the last day with aggregation data. For example, if
    // day D is the last aggregated day, the field shows D-1. The same day is set as the field's
    // bound.
    calendar.add(Calendar.DATE, -1);
    endDate.setDate(calendar.getTime());
    endDate.setRequired(true);
    endDate.setBoundDate(calendar.getTime());
    endDate.updateFields();
    dialog.addWidgetGroup(endDate);
    
    CheckGroup displayGroup = new CheckGroup("showConfidenceLevel");
    displayGroup.addCheckBox("showConfidenceLevel");
    dialog.addWidget(displayGroup);
    
    RadioGroup order = new RadioGroup("unlicensedUsageOrderType"); 
    order.addRadioButton("unlicensedUsageOrderDesc");
    order.addRadioButton("unlicensedUsageOrderAsc");
    // Index 0 makes descending order the default.
    order.select(0);
    dialog.addWidget(order);

    dialog.addWidget(factory.createHwmDailyList("hWM"));
    
    modelObject = dialog;
    
  }
  
  public void finalizeService() throws CmnException
  {
    final String METHOD_NAME = "finalizeService";
    
    tracer.entry(METHOD_NAME);

    Dialog dialog = (Dialog)getModelObject();
    RadioGroup componentTreeLevelRadioGroup = (RadioGroup)dialog.getWidget("componentTreeLevel");
    String componentTreeLevel = componentTreeLevelRadioGroup.getSelectedId();
    
    TextField textField = (TextField)dialog.getWidget("productName");
    String productName = textField.getValue();

    SelectionList vendors = (SelectionList)dialog.getWidget("vendors");
    Long[] vendorIds = getVendorIds(vendors);

    SelectionList productPlatform = (SelectionList)dialog.getWidget("productPlatform");
    // If all platforms are selected, tmpPlatforms stays null, which puts no platform filter in the
    // map. Otherwise the selected values are copied into a String array, so each one must be a
    // String or arraycopy throws ArrayStoreException.
    Object[] tmpPlatformOutOfRange = productPlatform.getSelectedValues();
    String[] tmpPlatforms = null;
    if(!productPlatform.isAllSelected())
    {
      tmpPlatforms = new String[tmpPlatformOutOfRange.length];
      System.arraycopy(tmpPlatformOutOfRange, 0, tmpPlatforms, 0, tmpPlatforms.length);
    }

    TextFieldGroup.DateFieldGroup endDateFields = (TextFieldGroup.DateFieldGroup)dialog.getWidget("endDate");
    Date endDate = endDateFields.getDate();
    tracer.data("End Date:  {0} ", endDateFields);

    CheckGroup displayProcessorUsed = (CheckGroup)dialog.getWidget("showConfidenceLevel");
    // Only the first check box, index 0, carries the show-confidence choice.
    Boolean confidence = new Boolean(displayProcessorUsed.isCheckBoxChecked(0));
    tracer.data("Confidence Level:  {0} ", confidence);

    SelectionList hWMList = (SelectionList)dialog.getWidget("hWM");
    Object[] hWMSelection = hWMList.getSelectedValues();
    // Only the first selected entry counts, and it must be an Integer hour count; an empty
    // selection throws here.
    Integer hWM = (Integer)hWMSelection[0];
    tracer.data("Hour range is {0} hours", hWM);

    QueryParameterMap parameterMap = getQueryParameterMap(userSession);
    parameterMap.put(QueryParameterType.COMPONENT_TREE_LEVEL, AbstractProductFilteringAction.getComponentTreeLevel(componentTreeLevel));
    parameterMap.put(QueryParameterType.VENDOR_ID_LIST, vendorIds);
    parameterMap.put(QueryParameterType.COMPONENT_OS_NAME_LIST, tmpPlatforms);
    // A product name that is blank after trimming is stored as null, so it does not filter by
    // name.
    parameterMap.put(QueryParameterType.COMPONENT_NAME, (productName.trim().equals("")) ? null :productName.trim());
    parameterMap.put(QueryParameterType.TIME, endDate);
    parameterMap.put(QueryParameterType.HOUR_RANGE, hWM);
    // getOrder reads the radio group again from the same dialog.
    parameterMap.put(QueryParameterType.ORDER_TYPE, getOrder());
    parameterMap.put(QueryParameterType.CONFIDENCE_LEVEL_ENABLED, confidence);

    tracer.exit(METHOD_NAME);
  }
  
  /**
   * Returns null when every vendor is selected, meaning no vendor filter. Otherwise it returns the
   * id of each selected SelectionData, in selection order. For example, selecting two vendors with
   * ids 4 and 9 gives {4, 9}.
   */
  private Long[] getVendorIds(SelectionList vendors)
  {
    Object[] tmpVendorOutOfRange = vendors.getSelectedValues();

    Long[] tmpVendors = null;
    if(!vendors.isAllSelected())
    {
      tmpVendors = new Long[tmpVendorOutOfRange.length];
      for(int i = 0; i < tmpVendorOutOfRange.length; i++)
      {
        SelectionData sdData = (SelectionData)tmpVendorOutOfRange[i];
        tmpVendors[i] = new Long(sdData.getId());
      }
    }

    return tmpVendors;
  }
  
  private Short getOrder()
  {
    Dialog dialog = (Dialog)getModelObject();
    RadioGroup orderRadioGroup = (RadioGroup)dialog.getWidget("unlicensedUsageOrderType");
    String order = orderRadioGroup.getSelectedId();
    Short retValue = null;

    // Maps the selected radio id to the report's order constant; any other id leaves null in
    // ORDER_TYPE.
    if (order.equals("unlicensedUsageOrderDesc"))
      retValue = ReportConstants.ORDER_DESCENDING;
    else if (order.equals("unlicensedUsageOrderAsc"))
      retValue = ReportConstants.ORDER_ASCENDING;
    return retValue;
  }
  
}
