/*
 * Builds SelectionList objects for admin pages. Vendors and divisions come from queries; the other
 * lists come from fixed code/label pairs whose labels are looked up in the display-name bundle for
 * the session locale. The inherited allEnabled and allId fields decide whether an "all" entry is
 * added: setAllEntry when allId is null, otherwise addFirstEntry with allId as its value. The
 * customer id used for divisions is read from the session's operation context once and then
 * cached.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.admin.report.QuerySelectionVendor;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.util.SlmTimeZone;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class AdminSelectionListFactory extends SelectionListFactory {

  /**
   * Read once from the session at construction; every list except the time-zone list takes its
   * labels in this locale.
   */
  private final Locale locale;

  public AdminSelectionListFactory(UserSession userSession) {
    super(userSession);
    locale = userSession.getLocale();
  }

  /**
   * The overloads chain down to the three-argument version, passing null for the default vendor
   * and the IBM filter.
   */
  public SelectionList createVendorList(String fieldName) throws CmnException {
      return createVendorList(fieldName, null);
  }

  public SelectionList createVendorList(String fieldName, Integer defaultVendor) throws CmnException {
      return createVendorList(fieldName, defaultVendor, null);
  }

  /**
   * The vendor query runs on a fresh parameter map holding only IS_IBM, which may be null. Rows
   * named "-" are held back and appended last under the localized unknownVendor label. If several
   * such rows occur, only the last one is kept.
   */
  public SelectionList createVendorList(String fieldName, Integer defaultVendor, Boolean isIbm) throws CmnException {
	Query query = new QuerySelectionVendor();
	QueryParameterMap queryParameterMap = new QueryParameterMap();
	query.setQueryParameter(queryParameterMap);
    queryParameterMap.put(QueryParameterType.IS_IBM, isIbm);
    Result result = query.execute();
    SelectionList vendorList = createDefaultEmptyList(fieldName, defaultVendor);
    SelectionData defaultData = null;
    for (int i = 0, size = result.getChildListSize(); i < size; ++i) {
      SelectionData data = (SelectionData) result.getChildAt(i).getEntityData();
      String name = data.getName();
      // getName must be non-null here, since trim is called on it.
      if (name.trim().equals("-")) {
        defaultData = data;
      } 
      else {
        vendorList.addEntry(data, name);
      }
    }
    if (defaultData != null) {
      vendorList.addEntry(defaultData, DisplayNamesBundle.getStringFromBundle(locale, "unknownVendor"));
    }
    // size counts every entry added so far, including any that createDefaultEmptyList put in, so
    // "all" is offered only when there is more than one.
    if (allEnabled && vendorList.size() > 1) {
      if (allId == null) {
        vendorList.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allVendors"));
      } else {
        vendorList.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allVendors"));
      }
    }

    return vendorList;
  }
  
  /**
   * Codes 1, 3 and 2 are Short objects, so Short.equals rejects an Integer holding the same
   * number; code that compares values must use Short.
   */
  public final SelectionList createNodesSearchCriteriaList(String field) {
    SelectionList result = new SelectionList.DefaultSelectionList(field);
    result.addEntry(new Short((short)1), DisplayNamesBundle.getStringFromBundle(locale, "allNodes"));
    result.addEntry(new Short((short)3), DisplayNamesBundle.getStringFromBundle(locale, "nodesWithAgents"));
    result.addEntry(new Short((short)2), DisplayNamesBundle.getStringFromBundle(locale, "nodesNoAgents"));
    return result;
  }

  /**
   * Integer codes: 1 for logon name, 3 for employee number, 2 for last name.
   */
  public final SelectionList createUsersSearchCriteriaList(String field) {
    SelectionList result = new SelectionList.DefaultSelectionList(field);
    result.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "userLogonName"));
    result.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "userEmployeeNumber"));
    result.addEntry(new Integer(2), DisplayNamesBundle.getStringFromBundle(locale, "userLastName"));
    return result;
  }

  public SelectionList createPurchaseTypeList(String field) {
    SelectionList result = new SelectionList.DefaultSelectionList(field);
    result.addEntry(new Integer(4), DisplayNamesBundle.getStringFromBundle(locale, "Oem"));
    result.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "Retail"));
    result.addEntry(new Integer(0), DisplayNamesBundle.getStringFromBundle(locale, "Unknown"));
    result.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "Upgrade"));
    result.addEntry(new Integer(2), DisplayNamesBundle.getStringFromBundle(locale, "Volume"));
    // Sorting happens before the "all" entry is added, so that entry is never moved by the sort.
    result.sort();
    if (allEnabled) {
      if (allId == null) {
        result.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allPurchaseTypes"));
      } else {
        result.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allPurchaseTypes"));
      }
    }
    return result;
  }

  /**
   * With six fixed entries the size test always passes, so only allEnabled decides; this list uses
   * setAllEntry even when allId is set.
   */
  public final SelectionList createContractTypeList(String field) {
    SelectionList result = new SelectionList.DefaultSelectionList(field);
	result.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "contractTypeWarranty"));
	result.addEntry(new Integer(2), DisplayNamesBundle.getStringFromBundle(locale, "contractTypeService"));
	result.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "contractTypeLease"));
	result.addEntry(new Integer(4), DisplayNamesBundle.getStringFromBundle(locale, "contractTypeLoan"));
	result.addEntry(new Integer(5), DisplayNamesBundle.getStringFromBundle(locale, "contractTypePurchase"));
	result.addEntry(new Integer(6), DisplayNamesBundle.getStringFromBundle(locale, "contractTypeMaintenance"));
    if (allEnabled && result.size() > 1) {
		result.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allContractTypes"));
    }
    return result;
  }
  
  /**
   * Same rule as the contract types: five fixed entries, so only allEnabled matters, and allId is
   * not used.
   */
  public final SelectionList createContractStatusList(String field) {
    SelectionList result = new SelectionList.DefaultSelectionList(field);
	result.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "contractStatusActive"));
	result.addEntry(new Integer(2), DisplayNamesBundle.getStringFromBundle(locale, "contractStatusClosed"));
	result.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "contractStatusRenewed"));
	result.addEntry(new Integer(4), DisplayNamesBundle.getStringFromBundle(locale, "contractStatusPastDue"));
	result.addEntry(new Integer(5), DisplayNamesBundle.getStringFromBundle(locale, "contractStatusPending"));
    if (allEnabled && result.size() > 1) {
		result.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allContractStatus"));
    }
    return result;
  }

  public SelectionList createDivisionList(String field) throws CmnException {
    return createDivisionList(field, null);
  }

  /**
   * Each division's Selection object is the entry value and its text is the label; divisions are
   * fetched for the cached customer id.
   */
  public SelectionList createDivisionList(String field, Integer defautDivision) throws CmnException {
    List l = new SelectionBuilder().getDivisions(getCustomerId());
    SelectionList l2 = createDefaultEmptyList(field, defautDivision);
    for (int i = 0, size = l.size(); i < size; ++i) {
      Selection selection = (Selection) l.get(i);
      l2.addEntry(selection, selection.getText());
    }
    if (allEnabled && l2.size() > 1) {
      if (allId == null) {
        l2.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allDivisions"));
      } else {
        l2.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allDivisions"));
      }
    }
    return l2;
  }

  /**
   * Two fixed entries (high-water mark and average), with no "all" entry whatever allEnabled says.
   */
  public SelectionList createThresholdTypeList(String fieldName) throws CmnException {
    SelectionList thresholdTypeList = new SelectionList.DefaultSelectionList(fieldName);
	thresholdTypeList.addEntry(ReportConstants.HWM, DisplayNamesBundle.getStringFromBundle(locale, "highWaterMark"));
	thresholdTypeList.addEntry(ReportConstants.AVERAGE, DisplayNamesBundle.getStringFromBundle(locale, "hwm_au"));

    return thresholdTypeList;
  }

  /**
   * Values are the ThresholdCriterion constants themselves, upper first and then lower, with no
   * "all" entry.
   */
  public SelectionList createThresholdCriterionList(String fieldName) throws CmnException {
    SelectionList thresholdCriterionList = new SelectionList.DefaultSelectionList(fieldName);
	thresholdCriterionList.addEntry(ThresholdCriterion.UPPER_THAN, DisplayNamesBundle.getStringFromBundle(locale, "upper"));
	thresholdCriterionList.addEntry(ThresholdCriterion.LOWER_THAN, DisplayNamesBundle.getStringFromBundle(locale, "lower"));

    return thresholdCriterionList;
  }

  /**
   * Computed on the first call and cached in customerId. The session must hold an
   * "operationContext" attribute whose value parses as a long, or new Long throws
   * NumberFormatException.
   */
  public final Long getCustomerId() {
    if (customerId == null) {
      OperationContextsAliasList customerContext =
        (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
      OperationContext context = (OperationContext) userSession.getAttribute("operationContext");
	  customerId = new Long(context.getValue());
      tracer.trace(
          "Customer id [{0}] successfully retrieved.",
          customerId.toString());
    }
    return customerId;
  }

  /**
   * Codes are window lengths in hours: 1, 3, 6 and 24.
   */
  public SelectionList createHwmList(String field) {
    SelectionList result = new SelectionList.DefaultSelectionList(field);
    result.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "hwm_one_hour"));
	result.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "hwm_three_hour"));
	result.addEntry(new Integer(6), DisplayNamesBundle.getStringFromBundle(locale, "hwm_six_hour"));
    result.addEntry(new Integer(24), DisplayNamesBundle.getStringFromBundle(locale, "hwm_one_day"));
    return result;
  }

  /**
   * Also in hours: 24, 168 (7 × 24, one week) and 720 (30 × 24); the one-week entry is
   * preselected.
   */
  public SelectionList createHwmDailyList(String field) {
    SelectionList result = new SelectionList.DefaultSelectionList(field);
	result.addEntry(new Integer(24), DisplayNamesBundle.getStringFromBundle(locale, "hwm_one_day"));
	result.addEntry(new Integer(168), DisplayNamesBundle.getStringFromBundle(locale, "hwm_one_week"));
	result.addEntry(new Integer(720), DisplayNamesBundle.getStringFromBundle(locale, "hwm_30_days"));
    result.setSelectedValues(new Object[]{new Integer(168)});
    return result;
  }

  public SelectionList createMonthsTimeRange(String field) {
    SelectionList result = new SelectionList.DefaultSelectionList(field);
    result.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "oneMonth"));
    result.addEntry(new Integer(2), DisplayNamesBundle.getStringFromBundle(locale, "twoMonths"));
    result.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "threeMonths"));
    // Display size 1 with the default selection set, so exactly one of the three month ranges
    // starts chosen.
    result.setDisplaySize(1);
    result.setDefaultSelection();
    return result;
  }

  public SelectionList createTimeZoneList(String field) throws CmnException {
    SelectionList list = new SelectionList.DefaultSelectionList(field);
    // Labels use the session's locale as it is now, not the locale cached at construction.
    Map map = SlmTimeZone.getTimeZoneDisplayNames(userSession.getLocale());
    Iterator iterator = map.keySet().iterator();
    // the default time zone, mapped to its equivalent id, comes first and is preselected
    String IDtimezone = SlmTimeZone.findEquivaledID(TimeZone.getDefault().getID());
    list.addEntry(IDtimezone, (String) (map.get(IDtimezone)));
    while (iterator.hasNext()) {
      String key = (String) iterator.next();
      // The default zone was already added at the top, so it is skipped here to avoid listing it
      // twice.
      if (key.equals(IDtimezone)) {
      } else {
        list.addEntry(key, (String) (map.get(key)));
      }
    }
    list.setSelectedValues(new Object[]{IDtimezone});
    return list;
  }

  /**
   * String codes "LINE" and "STEP", with the default selection applied.
   */
  public SelectionList createChartStyleList(String field) {

    SelectionList result = new SelectionList.DefaultSelectionList(field);
    result.addEntry("LINE", DisplayNamesBundle.getStringFromBundle(locale,"lineChart"));
    result.addEntry("STEP", DisplayNamesBundle.getStringFromBundle(locale,"aStepChart"));
    result.setDefaultSelection();
    return result;
  }

  /**
   * Null until getCustomerId first runs, after which it holds that value for the life of this
   * factory.
   */
  private Long customerId = null;
}
