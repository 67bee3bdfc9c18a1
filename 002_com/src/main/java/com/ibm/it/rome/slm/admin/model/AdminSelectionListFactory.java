/*
 * Builds the localized SelectionList models that admin panels show as filters and choices.
 * Platform and vendor lists come from a fresh query on each call, the division list comes from
 * SelectionBuilder for the session's customer, and the rest are fixed value and label pairs. Every
 * label is looked up in DisplayNamesBundle. The locale is fixed when the factory is built, except
 * in the time zone list, which reads the session locale at call time. Lists built from data start
 * with createDefaultEmptyList and may then get an "all" entry, depending on the inherited
 * allEnabled and allId fields. The customer id is read from the session once and then cached.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.model.ControllerSelectionList;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.admin.report.QuerySelectionPlatform;
import com.ibm.it.rome.slm.admin.report.QuerySelectionVendor;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.admin.report.export.BatchReportQueue;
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
import java.util.SortedMap;
import java.util.TimeZone;

/**
 *  Create SelectionLists for all models
 */

public final class AdminSelectionListFactory extends SelectionListFactory {
    /**
     * @exclude 
     */
    static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
    /**
     * Read from the session once in the constructor, so labels stay in that locale for the life of
     * this factory even if the session locale changes later.
     */
    private final Locale locale;
    /**
     * Stays null until the first getCustomerId call fills it; after that the cached value is
     * returned without reading the session again.
     */
    private Long    customerId    =null;  // Customerid retrieved from the operationContext attribute
    
    public AdminSelectionListFactory(UserSession us){
        super(us);
        locale = us.getLocale();
    }
    
    /**
     * @return A ComboBoxList with all the possible values for filtering over
     * platform (does a new query to the server, try to not use)
     */
    public SelectionList createProductPlatformList(String listName)
    throws CmnException {
        // Passing null for the all argument hands the "no explicit all value" case on to
        // createDefaultEmptyList.
        return createProductPlatformList(listName, null);
    }
    
    /**
     * @return A ComboBoxList with all the possible values for filtering over
     * platform (does a new query to the server, try to not use)
     */
    public SelectionList createProductPlatformList(String listName, Integer all)
    throws CmnException {
        // The platform query runs again on every call and nothing is cached between calls, which
        // is why the doc comment advises against frequent use.
        Result result = new QuerySelectionPlatform().execute();
        // The allEnabled and allId fields tested below are inherited; they are read only after
        // createDefaultEmptyList has received the all argument.
        SelectionList sl = createDefaultEmptyList(listName, all);
        int nvals = result.getChildListSize();
        SelectionData sd = null;
        String display = null;
        for(int i = 0; i<nvals; i++) {
            sd = (SelectionData)result.getChildAt(i).getEntityData();
            // Each SelectionData object is both the entry value and, through its raw unlocalized
            // name, the entry label.
            sl.addEntry(sd, sd.getName());
        }
        // An "all" entry is added only when there are at least two platforms, so a single platform
        // yields no "all" choice. With allId null the list's own all entry is used; otherwise
        // allId becomes the value of a new first entry.
        if(allEnabled && sl.size()>1) {
            if(allId == null)
                sl.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
            else
                sl.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
        }
        return sl;
    }

    /**
     * @return A ComboBoxList with all the possible values for filtering over
     * vendors (does a new query to the server, try to not use)
     */
    public SelectionList createVendorList(String listName)
    throws CmnException {
        // Delegates with all set to null, which in turn delegates with isIbm set to null.
        return createVendorList(listName, null);
    }
    
    /**
     * @return A ComboBoxList with all the possible values for filtering over
     * vendors (does a new query to the server, try to not use)
     */
    public SelectionList createVendorList(String listName, Integer all)
    throws CmnException {
        // A null isIbm goes into the parameter map unchanged, as the IS_IBM parameter.
        return createVendorList(listName, all, null);
    }
    
    /**
     * @return A ComboBoxList with all the possible values for filtering over
     * vendors (does a new query to the server, try to not use)
     */
    public SelectionList createVendorList(String listName, Integer all, Boolean isIbm)
    throws CmnException {
        // Like the platform list, this runs the vendor query again on every call.
        Query q = new QuerySelectionVendor();
        QueryParameterMap qp = new QueryParameterMap();
        q.setQueryParameter(qp);
        // The parameter map is attached to the query first and filled afterwards; the IS_IBM value
        // is put before execute runs.
        qp.put(QueryParameterType.IS_IBM, isIbm);
        // Each child of the result carries a SelectionData whose name is the vendor name.
        Result result = q.execute();
        SelectionList sl = createDefaultEmptyList(listName, all);
        int nvals = result.getChildListSize();
        SelectionData sd = null;
        String displayname = null;  // Name to be displayed
        String vendorname = null;   // Vendor name processed to be sure fell in a case-category
        SelectionData suv = null;   // SelectionData of the 'Unknown' vendor
        for(int i = 0; i<nvals; i++) {
            sd = (SelectionData)result.getChildAt(i).getEntityData();
            vendorname = sd.getName();
            // The unknown vendor is held back and added at the end of the list
            if(vendorname.trim().equals("-")) {
                suv = sd;
            }
            else {
                // Named vendors keep their raw name as the label and are added in the order the
                // query returns them.
                sl.addEntry(sd, vendorname);
            }
        }
        // The held-back unknown vendor is added after every named vendor, with a localized label
        // instead of "-".
        if(suv != null)
            sl.addEntry(suv, DisplayNamesBundle.getStringFromBundle(locale, "unknownVendor"));
        // The size test counts the unknown vendor. For example, one named vendor plus the unknown
        // one gives size 2, so an "all" entry is added.
        if(allEnabled && sl.size()>1) {
            if(allId == null)
                sl.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allVendors"));
            else
            sl.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allVendors"));
            }
        return sl;
    }

    /**
     * Creates a SelectOneListBox with all possible values for node search criteria
     * criteria
     */
    public final SelectionList createNodesSearchCriteriaList(String listName) {
        // These values are Short objects, not Integer, so any code that compares the selected
        // value must expect a Short.
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        sl.addEntry(new Short((short) 1), 
            DisplayNamesBundle.getStringFromBundle(locale, "allNodes"));
        sl.addEntry(new Short((short) 3), 
            DisplayNamesBundle.getStringFromBundle(locale, "nodesWithAgents"));
        sl.addEntry(new Short((short) 2), 
            DisplayNamesBundle.getStringFromBundle(locale, "nodesNoAgents"));
        return sl;
    }

    /**
     * Returns a SelectionList with all possible users search criteria
     */
    public final SelectionList createUsersSearchCriteriaList(String listName) {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Values 1, 3 and 2 are paired with logon name, employee number and last name. The
        // pairing, not the insertion order, decides which criterion a selection means.
        sl.addEntry(new Integer(1), 
            DisplayNamesBundle.getStringFromBundle(locale, "userLogonName" ));
        sl.addEntry(new Integer(3), 
            DisplayNamesBundle.getStringFromBundle(locale, "userEmployeeNumber" ));
        sl.addEntry(new Integer(2), 
            DisplayNamesBundle.getStringFromBundle(locale, "userLastName" ));
        return sl;
    }

    /**
     * Returns a SelectionList with all possible purchase type values
     */
    public SelectionList createPurchaseTypeList(String listName) {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Five fixed purchase type values, 0 through 4, each paired with its own label key.
        sl.addEntry(new Integer(4), DisplayNamesBundle.getStringFromBundle(locale, "Oem"));
        sl.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "Retail" ));
        sl.addEntry(new Integer(0), DisplayNamesBundle.getStringFromBundle(locale, "Unknown" ));
        sl.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "Upgrade" ));
        sl.addEntry(new Integer(2), DisplayNamesBundle.getStringFromBundle(locale, "Volume" ));
        // The sort runs on the five fixed entries; the "all" entry is added afterwards.
        sl.sort();
        // No size test is needed here, because the list always holds five entries before the "all"
        // entry is considered.
        if(allEnabled) {
            if(allId == null)
                sl.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allPurchaseTypes"));
            else
            sl.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allPurchaseTypes"));
            }
        return sl;
    }

    /**
     * Returns a SelectionList with all possible contract types
     */
    public final SelectionList createContractTypeList(String listName) {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Contract types are fixed values 1 through 6, one label each.
        sl.addEntry(new Integer(1),
            DisplayNamesBundle.getStringFromBundle(locale, "contractTypeWarranty"));
        sl.addEntry(new Integer(2),
           DisplayNamesBundle.getStringFromBundle(locale, "contractTypeService"));
        sl.addEntry(new Integer(3),
           DisplayNamesBundle.getStringFromBundle(locale, "contractTypeLease"));
        sl.addEntry(new Integer(4),
            DisplayNamesBundle.getStringFromBundle(locale, "contractTypeLoan"));
        sl.addEntry(new Integer(5),
           DisplayNamesBundle.getStringFromBundle(locale, "contractTypePurchase"));
        sl.addEntry(new Integer(6),
           DisplayNamesBundle.getStringFromBundle(locale, "contractTypeMaintenance"));
        // Unlike the data-based lists, this one ignores allId and only ever uses setAllEntry.
        if(allEnabled && sl.size()>1)
            sl.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allContractTypes"));
        return sl;
    }

    /**
     * Returns a SelectionList with possible contract status values
     */
    public final SelectionList createContractStatusList(String listName) {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Contract statuses are fixed values 1 through 5, and the "all" entry follows the same
        // rule as contract types.
        sl.addEntry(new Integer(1),
            DisplayNamesBundle.getStringFromBundle(locale, "contractStatusActive"));
        sl.addEntry(new Integer(2),
            DisplayNamesBundle.getStringFromBundle(locale, "contractStatusClosed"));
        sl.addEntry(new Integer(3),
            DisplayNamesBundle.getStringFromBundle(locale, "contractStatusRenewed"));
        sl.addEntry(new Integer(4),
            DisplayNamesBundle.getStringFromBundle(locale, "contractStatusPastDue"));
        sl.addEntry(new Integer(5),
            DisplayNamesBundle.getStringFromBundle(locale, "contractStatusPending"));
        if(allEnabled && sl.size()>1)
            sl.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allContractStatus"));
        return sl;
    }

    /**
     * Returns a SelectionList with possible agent status values
     */
    public final SelectionList createAgentStatusList(String listName) {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Agent statuses cover values 0 through 5, each exactly once, added in label order rather
        // than value order.
        sl.addEntry(new Integer(1),
            DisplayNamesBundle.getStringFromBundle(locale, "agentStatusActive"));
        sl.addEntry(new Integer(0),
            DisplayNamesBundle.getStringFromBundle(locale, "agentStatusInactive"));
        sl.addEntry(new Integer(5),
            DisplayNamesBundle.getStringFromBundle(locale, "agentStatusIncomplete"));
        sl.addEntry(new Integer(3),
            DisplayNamesBundle.getStringFromBundle(locale, "agentStatusOutOfSynch"));
        sl.addEntry(new Integer(4),
            DisplayNamesBundle.getStringFromBundle(locale, "agentStatusTopologyPending"));
        sl.addEntry(new Integer(2),
            DisplayNamesBundle.getStringFromBundle(locale, "agentStatusUnknown"));
        // The "all" entry follows the same rule as the contract lists: allEnabled plus at least
        // two entries, with allId ignored.
        if(allEnabled && sl.size()>1)
            sl.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allAgents"));
        return sl;
    }

    public SelectionList createDivisionList(String slName)
        throws CmnException {
        // Delegates with all set to null, the same as the other short overloads.
        return createDivisionList(slName, null);
    }

    /**
     * @return A SelectionList with the list of divisions/departments of the current customer
     */
    public SelectionList createDivisionList(String slName, Integer all)
    throws CmnException {
        // getCustomerId is called first, so the session must already hold the "operationContext"
        // attribute before this list can be built.
        List lst = new SelectionBuilder().getDivisions(getCustomerId());
        SelectionList sl = createDefaultEmptyList(slName, all);
        int siz = lst.size();
        Selection s = null;
        String displayed;
        for(int i = 0; i<siz; i++) {
            s = (Selection)lst.get(i);
            // Each Selection object is the entry value, and its text is the label.
            sl.addEntry(s, s.getText());
        }
        // Same "all" rule as the platform list: at least two divisions are needed, and allId
        // decides between setAllEntry and a new first entry.
        if(allEnabled && sl.size()>1) {
            if(allId == null)
                sl.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale,"allDivisions"));
            else
            sl.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale,"allDivisions"));
            }
        return sl;
    }

    /**
     * @return A SelectionList with the list of metrics used for threshold calculation
     * @param "listName" name of the SelectionList
     */
    public SelectionList createThresholdTypeList(String listName)
    throws CmnException {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // The values are the ReportConstants HWM and AVERAGE constants, so a selection maps
        // straight to one of them.
        sl.addEntry(ReportConstants.HWM, DisplayNamesBundle.getStringFromBundle(locale, "highWaterMark"));
        sl.addEntry(ReportConstants.AVERAGE, DisplayNamesBundle.getStringFromBundle(locale, "hwm_au"));
        return sl;
    }

    /**
     * Method creates a model used to select a threshold criterion (label and value)
     */
    public ControllerSelectionList createThresholdCriterionList(String listName) {
        // UPPER_THAN is passed in the array given to the constructor and is also added as the
        // first entry below.
        ControllerSelectionList sl = new ControllerSelectionList(listName, new Object[]{ThresholdCriterion.UPPER_THAN});
        sl.addEntry(ThresholdCriterion.UPPER_THAN, DisplayNamesBundle.getStringFromBundle(locale, "upper"));
        sl.addEntry(ThresholdCriterion.LOWER_THAN, DisplayNamesBundle.getStringFromBundle(locale, "lower"));
        return sl;
    }

    public final Long getCustomerId() {
        // On the first call the factory reads the session's operationContext attribute and turns
        // its value into a Long; later calls skip this block.
        if(customerId == null) {
            OperationContextsAliasList ol = (OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList");
            OperationContext oc = (OperationContext)userSession.getAttribute("operationContext");
            customerId = new Long(oc.getValue());
            // Logs the id once, when it is first cached.
            tracer.trace("Customer id [{0}] successfully retrieved.", customerId.toString());
        }
        return customerId;
    }

    /**
     * Builds a selection list with hwm period options (e.g., 1 hour, 3 hour, 6 hour, 24 hour)
     * @param listName the name of the SelectionList
     */
    public SelectionList createHwmList(String listName) {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Each value is the period length in hours: 1, 3, 6 and 24.
        sl.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "hwm_one_hour"));
        sl.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "hwm_three_hour"));
        sl.addEntry(new Integer(6), DisplayNamesBundle.getStringFromBundle(locale, "hwm_six_hour"));
        sl.addEntry(new Integer(24), DisplayNamesBundle.getStringFromBundle(locale, "hwm_one_day"));
        return sl;
    }

    /**
     * Builds a selection list with daily hwm & au calculation period range (e.g., 1 day, 1 week, ...)
     * @param listName the name of the SelectionList
     */
    public SelectionList createHwmDailyList(String listName) {
        // Values are expressed in hours
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Values are in hours: 24 is one day, 168 is 7 × 24 for one week, and 720 is 30 × 24 for
        // thirty days.
        sl.addEntry(new Integer(24), DisplayNamesBundle.getStringFromBundle(locale, "hwm_one_day"));
        sl.addEntry(new Integer(168), DisplayNamesBundle.getStringFromBundle(locale, "hwm_one_week"));
        sl.addEntry(new Integer(720), DisplayNamesBundle.getStringFromBundle(locale, "hwm_30_days"));
        // Pre-selects 168, so the list opens on one week.
        sl.setSelectedValues(new Object[]{new Integer(168)});
        return sl;
    }

    /**
     * 
     * @param listName the name of the ComboBoxList ("one month", "two months", ...)
     * @return the filled selection list
     */
    public SelectionList createMonthsTimeRange(String listName) {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Each value is the number of months the label names, from 1 to 3.
        sl.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "oneMonth"));
        sl.addEntry(new Integer(2), DisplayNamesBundle.getStringFromBundle(locale, "twoMonths"));
        sl.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "threeMonths"));
        // The list is set to show one row, and its default selection is set before it is returned.
        sl.setDisplaySize(1);
        sl.setDefaultSelection();
        return sl;
    }

    public SelectionList createTimeZoneList(String listName)
        throws CmnException
    {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Display names are keyed by zone ID and ordered by key. This lookup uses the session's
        // current locale, not the cached field.
        SortedMap sm = SlmTimeZone.getTimeZoneDisplayNames(userSession.getLocale());
        Iterator it = sm.keySet().iterator();
        // The JVM default zone ID is passed through findEquivaledID, and the ID that comes back is
        // used as both the first entry's value and its key in the map.
        String defaultZoneId = SlmTimeZone.findEquivaledID(TimeZone.getDefault().getID());
        // The default zone is added first, so it heads the list regardless of where its key falls
        // in sorted order.
        sl.addEntry(defaultZoneId, (String)sm.get(defaultZoneId));
        String zoneId = null;
        // This loop works like while (it.hasNext()). It adds every remaining zone in key order and
        // skips the default so it does not appear twice.
        do {
            if (!it.hasNext())
                break;
            zoneId = (String)it.next();
            if (!zoneId.equals(defaultZoneId))
                sl.addEntry(zoneId, (String)sm.get(zoneId));
        } while (true);
        // The default zone, the same one placed first, is also pre-selected.
        sl.setSelectedValues(new Object[]{
            defaultZoneId
        });
        return sl;
    }

    public SelectionList createChartStyleList(String listName)
    {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // The values are the plain strings "LINE" and "STEP", so the selected value comes back as
        // one of these strings.
        sl.addEntry("LINE", DisplayNamesBundle.getStringFromBundle(locale, "lineChart"));
        sl.addEntry("STEP", DisplayNamesBundle.getStringFromBundle(locale, "aStepChart"));
        sl.setDefaultSelection();
        return sl;
    }
    
    /**
     * Method creates a model used to select a batch report type
     */
    public SelectionList createBatchReportTypeList(String listName) {
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        // Here the "all" entry is set before the fixed entries are added and before the sort,
        // unlike the purchase type list, which adds it after sorting.
        sl.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allBatchReportTypes"));
        // Each value is a report type key string, and each label is its localized display name.
        sl.addEntry("installs_by_agent", DisplayNamesBundle.getStringFromBundle(locale, "installsByAgentSummary"));
        sl.addEntry("installs_by_agent_full", DisplayNamesBundle.getStringFromBundle(locale, "installsByAgentDetailed"));
        sl.addEntry("installs_by_product", DisplayNamesBundle.getStringFromBundle(locale, "installsByComponentSummary"));
        sl.addEntry("installs_by_product_full", DisplayNamesBundle.getStringFromBundle(locale, "installsByComponentDetailed"));
        sl.addEntry("license_compliance", DisplayNamesBundle.getStringFromBundle(locale, "licenseCompliance"));
        sl.addEntry("license_use_trend", DisplayNamesBundle.getStringFromBundle(locale, "licenseUseTrend"));
        sl.addEntry("product_use_trend", DisplayNamesBundle.getStringFromBundle(locale, "productUseTrend"));
        sl.addEntry("unlicensed_sessions", DisplayNamesBundle.getStringFromBundle(locale, "unlicensedSessions"));
        sl.addEntry("unlicensed_sessions_full", DisplayNamesBundle.getStringFromBundle(locale, "unlicensedSessionsFull"));
        sl.addEntry("use_level", DisplayNamesBundle.getStringFromBundle(locale, "useLevel"));
        sl.sort();
        return sl;
    }
    
    
    /**
     * Method creates a model used to select a batch report request status
     */
    public SelectionList createBatchReportRequestStatusList(String listName){
        // Request statuses also set their "all" entry first and sort last.
        SelectionList sl = new SelectionList.DefaultSelectionList(listName);
        sl.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allBatchReportRequestStates"));
        // Each value is taken from BatchReportQueue.REPORT_STATUS by index, so the entry values
        // follow whatever that array holds at each position.
        sl.addEntry(BatchReportQueue.REPORT_STATUS[2], DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestCompletedStatus"));
        sl.addEntry(BatchReportQueue.REPORT_STATUS[3], DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestFailedStatus"));
        sl.addEntry(BatchReportQueue.REPORT_STATUS[0], DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestQueuedStatus"));
        sl.addEntry(BatchReportQueue.REPORT_STATUS[1], DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestRunningStatus"));
        sl.addEntry(BatchReportQueue.REPORT_STATUS[4], DisplayNamesBundle.getStringFromBundle(locale, "batchReportRequestTooComplexStatus"));
        sl.sort();
        return sl;
    }

    public SelectionList createUserRoleList(String s)
    {
        SelectionList sl = new SelectionList.DefaultSelectionList(s);
        // The Integer value and the long passed to getLocalizedUserRole are the same number each
        // time, which keeps each label matched to its value.
        sl.addEntry(new Integer(2),
            UserRoleDisplay.getLocalizedUserRole(2L, locale));
        sl.addEntry(new Integer(7),
            UserRoleDisplay.getLocalizedUserRole(7L, locale));
        sl.addEntry(new Integer(4),
            UserRoleDisplay.getLocalizedUserRole(4L, locale));
        sl.addEntry(new Integer(6),
            UserRoleDisplay.getLocalizedUserRole(6L, locale));
        // One visible row and a default selection, set the same way as in the months list.
        sl.setDisplaySize(1);
        sl.setDefaultSelection();
        return sl;
    }
}
