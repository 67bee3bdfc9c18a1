package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.SelectionList.DefaultSelectionList;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is responsible of the creation of instances of
 * {@link SelectionList} widgets.
 */
public abstract class SelectionListFactory {

    /**
     * When true, every list built by the non-abstract methods that check it gets an extra "all"
     * entry; see setAllEntry and resetAllEntry.
     */
    protected boolean allEnabled     = false;

    private static final int DEFAULT_MAX_SELECTION_LIST_LENGTH = 5000; 

    /**
     * Value of the "all" entry. When null the list's own default all entry is used through
     * setAllEntry; otherwise this object is inserted as the first entry.
     */
    protected Object  allId          = null;

    /**
     * the user session used to build this factory
     */
    protected final UserSession userSession;

    /**
     * the locale to use for the selection list entries
     */
    protected final Locale locale;

    /**
     * Read once when the class is loaded, so a later change to the maxSelectionListLength property
     * takes effect only after a restart; getMaxSize always returns this cached value.
     */
    static protected final int LIST_MAX_SIZE = maxSize();

    /**
     * Created per instance with the concrete subclass, so trace output is attributed to the
     * subclass rather than to this abstract class.
     */
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

    /**
     * Creates a new instance initialized with the given user session.
     * @param userSession 
     */
    protected SelectionListFactory(UserSession userSession) {
        this.userSession = userSession;
        // The session must not be null here; its locale is fixed for the lifetime of the factory
        // and later locale changes on the session are not seen.
        this.locale = userSession.getLocale();
    }


    /**
     * Creates a new instance initialized with the given arguments.
     * @param locale
     */
    protected SelectionListFactory(Locale locale) {
        this.locale = locale;
        // Factories built this way have no session, so subclasses must not rely on userSession
        // being set.
        this.userSession = null;
    }


    /**
     * Returns a not populated instance of {@link SelectionList}.
     *
     * @param listId the unique identifier of the list
     * @param entryMaxLength the maximum length of an entry
     *                       (<code>null</code> allowed)
     * @return a new not populated selection list
     */
    protected SelectionList createDefaultEmptyList(String listId, Integer entryMaxLength) {
        // The entry length limit is passed through as given; null is allowed and left to the list
        // to interpret.
        DefaultSelectionList list = new DefaultSelectionList(listId);
        list.setEntryMaxLength(entryMaxLength);

        return list;
    }


    /**
     * Creates the selection list containing the entries <code>AM, PM</code>.
     *
     * @return the selection list containing the entries <code>AM, PM</code>
     */
    public SelectionList createAmPmList(String listId) {
        DefaultSelectionList selectionList = new DefaultSelectionList(listId);

        // Values 0 and 1 stand for AM and PM; the list is not sorted, so AM always comes first.
        selectionList.addEntry(new Integer(0), DisplayNamesBundle.getStringFromBundle(locale, "am"));
        selectionList.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "pm"));

        return selectionList;
    }


    public static final int getMaxSize() {
        return LIST_MAX_SIZE;
    }

    /**
     * Creates the a list containing the <code>Boolean.TRUE</code> and
     * <code>Boolean.FALSE</code> values labeled with the <code>Yes</code>,
     * <code>No</code> labels
     *
     * @param listId the identifier of the list
     * @return the list containing the <code>Boolean.TRUE</code> and
     *         <code>Boolean.FALSE</code> values labeled with the
     *         <code>Yes</code>, <code>No</code> labels
     */
    public final SelectionList createBooleanList(String listId) {
        DefaultSelectionList selectionList = new DefaultSelectionList(listId);

        // TRUE is added before FALSE and the list is not sorted, so "yes" always appears first.
        selectionList.addEntry(Boolean.TRUE, DisplayNamesBundle.getStringFromBundle(locale, "yes"));
        selectionList.addEntry(Boolean.FALSE, DisplayNamesBundle.getStringFromBundle(locale, "no"));

        return selectionList;
    }


    /**
     * Returns a popolated selection list of divisions.
     *
     * @param listId the unique identifier of the list
     *               associated with this instance
     * @return a new populated selection list of divisions
     * @exception CmnException if an error occurs
     */
    public abstract SelectionList createDivisionList(String listId) throws CmnException;


    /**
     * Returns a popolated selection list of divisions.
     *
     * @param listId the unique identifier of the list
     *               associated with this instance
     * @param entryMaxLength the maximum length of an entry
     * @return a new populated selection list of divisions
     * @exception CmnException if an error occurs
     */
    public abstract SelectionList createDivisionList(String listId, Integer entryMaxLength) throws CmnException;


    /**
     * Builds the selection list containing the <code>Windows</code>,
     * <code>UNIX</code>, <code>OS/400</code> and <code>JVM</code> values,
     * plus the <code>all platforms</code> entry if enabled.
     *
     * @return the selection list containing the <code>Windows</code>,
     *         <code>UNIX</code>, <code>OS/400</code> and <code>JVM</code>
     *         values.
     */
    public SelectionList createProductPlatformList(String productPlatformListID) {

        // preparing the selection list
        DefaultSelectionList selectionList = new DefaultSelectionList(productPlatformListID);

        // loading values
        selectionList.addEntry("Windows");
        selectionList.addEntry("UNIX");
        selectionList.addEntry("OS/400");
        selectionList.addEntry("JVM");

        // sorting entries
        selectionList.sort();

        // The "all" entry is added after sorting so it is not reordered among the platform values.
        if (allEnabled) {
            if (allId == null) {
                selectionList.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
            } else {
                selectionList.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
            }
        }

        return selectionList;
    }


    /**
     * Builds the selection list containing the <code>Windows</code>,
     * <code>UNIX</code> and <code>OS/400</code> values, plus the
     * <code>all platforms</code> entry if enabled.
     *
     * @return the selection list containing the <code>Windows</code>,
     *         <code>UNIX</code> and <code>OS/400</code> values.
     */
    public SelectionList createAgentOSList( String agentOSListID) {

        // preparing the selection list
        DefaultSelectionList selectionList = new DefaultSelectionList(agentOSListID);

        // loading values
        selectionList.addEntry("Windows");
        selectionList.addEntry("UNIX");
        selectionList.addEntry("OS/400");

        // sorting entries
        selectionList.sort();

        // Added after sorting for the same reason as in the product platform list.
        if (allEnabled) {
            if (allId == null) {
                selectionList.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
            } else {
                selectionList.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
            }
        }

        return selectionList;
    }


    /**
     * Builds the selection list containing the <code>Page</code> and
     * <code>Document</code> values labeled as expected. If the
     * <code>boolean</code> flag has been set, then the list contains
     * only the <code>page</code> value and will be disabled.
     *
     * @param exportListID
     * @param isViewer If <code>true</code> then the list will be disabled
     *                 and the [page] value will be selected and set as the only
     *                 content of the list.
     * @return the selection list containing the <code>Page</code> and
     *         <code>Document</code> values.
     */
    public SelectionList createExportList(String exportListID, boolean isViewer) {

        // preparing the selection list
        DefaultSelectionList selectionList = new DefaultSelectionList(exportListID);

        // loading values
        selectionList.addEntry("Page", DisplayNamesBundle.getStringFromBundle(locale, "page"));
        // In viewer mode only the page entry exists, it is preselected and the list is disabled so
        // the user cannot change it.
        if (!isViewer) {
            selectionList.addEntry("Document", DisplayNamesBundle.getStringFromBundle(locale, "document"));

        } else {
            selectionList.setSelectedValues(new Object[] { "Page" });
            selectionList.setEnabled(false);
        }

        return selectionList;
    }


    /**
     * Builds the selection list containing the <code>Page</code> and
     * <code>Document</code> values labeled as expected.
     *
     * @return the selection list containing the <code>Page</code> and
     *         <code>Document</code> values.
     */
    public SelectionList createExportList(String exportListID) {
        return createExportList(exportListID, false);
    }


    /**
     * Builds the selection a list containing all the months labeled
     * as expected.
     *
     * @return the selection list containing all the months.
     */
    public SelectionList createMonthsList(String listId) {

        // preparing the selection list
        DefaultSelectionList selectionList = new DefaultSelectionList(listId);

        // loading values
        selectionList.addEntry(new Integer(0), DisplayNamesBundle.getStringFromBundle(locale, "monthsJanuary"));
        selectionList.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale, "monthsFebruary"));
        selectionList.addEntry(new Integer(2), DisplayNamesBundle.getStringFromBundle(locale, "monthsMarch"));
        selectionList.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale, "monthsApril"));
        selectionList.addEntry(new Integer(4), DisplayNamesBundle.getStringFromBundle(locale, "monthsMay"));
        selectionList.addEntry(new Integer(5), DisplayNamesBundle.getStringFromBundle(locale, "monthsJune"));

        selectionList.addEntry(new Integer(6), DisplayNamesBundle.getStringFromBundle(locale, "monthsJuly"));
        selectionList.addEntry(new Integer(7), DisplayNamesBundle.getStringFromBundle(locale, "monthsAugust"));
        selectionList.addEntry(new Integer(8), DisplayNamesBundle.getStringFromBundle(locale, "monthsSeptember"));
        selectionList.addEntry(new Integer(9), DisplayNamesBundle.getStringFromBundle(locale, "monthsOctober"));
        selectionList.addEntry(new Integer(10), DisplayNamesBundle.getStringFromBundle(locale, "monthsNovember"));
        selectionList.addEntry(new Integer(11), DisplayNamesBundle.getStringFromBundle(locale, "monthsDecember"));

        // shown as a single-line drop-down
        selectionList.setDisplaySize(1);

        // Called after all entries are added so the default selection can be chosen from the full
        // list.
        selectionList.setDefaultSelection();

        return selectionList;
    }


    /**
     * Returns a sorted selection list containing all the available target
     * types: <code>Agent</code>, <code>Division</code>,
     * <code>Organization</code> and <code>Node</code>, labeled as expected.
     *
     * @param listId
     * @return a selection list containing all the available target types
     */
    public SelectionList createTargetTypeList(String listId) {

        // preparing the selection list
        DefaultSelectionList selectionList = new DefaultSelectionList(listId);

        // loading values
        LocalizedEnumeration le = new TargetTypeEnumeration(locale);

        // The values are the TargetTypeEnumeration constants; insertion order does not matter
        // because the list is sorted below.
        selectionList.addEntry(TargetTypeEnumeration.AGENT, le.getName(TargetTypeEnumeration.AGENT));

        selectionList.addEntry(TargetTypeEnumeration.DIVISION, le.getName(TargetTypeEnumeration.DIVISION));

        selectionList.addEntry(TargetTypeEnumeration.ENTERPRISE, le.getName(TargetTypeEnumeration.ENTERPRISE));

        selectionList.addEntry(TargetTypeEnumeration.NODE, le.getName(TargetTypeEnumeration.NODE));

        // Sorting happens before the "all" entry is added so that entry stays out of the sort.
        selectionList.sort();

        if (allEnabled) {
            if (allId == null) {
                selectionList.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allTargetTypes"));
            } else {
                selectionList.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allTargetTypes"));
            }
        }

        return selectionList;
    }


    /**
     * Builds the selection list containing the <code>same group users</code>,
     * <code>same node users</code>, <code>same user</code> and
     * <code>disabled</code> values labeled as expected.
     *
     * @return the selection list containing the <code>same group users</code>,
     *         <code>same node users</code>, <code>same user</code> and
     *         <code>disabled</code> values.
     */
    public SelectionList createMultiInstanceList(String listId) {

        // preparing the selection list
        DefaultSelectionList selectionList = new DefaultSelectionList(listId);

        // loading values
        selectionList.addEntry(new Integer(2), DisplayNamesBundle.getStringFromBundle(locale,
                                                                                      "multiInstanceSameGroup"));
        selectionList.addEntry(new Integer(3), DisplayNamesBundle.getStringFromBundle(locale,
                                                                                      "multiInstanceSameNode"));
        selectionList.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale,
                                                                                      "multiInstanceSameUser"));
        selectionList.addEntry(new Integer(0), DisplayNamesBundle.getStringFromBundle(locale, "multiInstanceDisabled"));

        // sorting entries
        selectionList.sort();

        if (allEnabled) {
            if (allId == null) {
                selectionList.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allMultiInstances"));
            } else {
                selectionList.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allMultiInstances"));
            }
        }

        return selectionList;
    }


    /**
     * Build the selection list containing the <code>same user</code>,
     * <code>disabled</code> value labeled as expected.
     *
     * @return the selection list containing the <code>same user</code> and
     *         <code>disabled</code> value.
     */
    public SelectionList createRestrictedMultiInstanceList(String listId) {

        // preparing the selection list
        DefaultSelectionList selectionList = new DefaultSelectionList(listId);

        // loading values

        selectionList.addEntry(new Integer(1), DisplayNamesBundle.getStringFromBundle(locale,
                                                                                      "multiInstanceSameUser"));
        selectionList.addEntry(new Integer(0), DisplayNamesBundle.getStringFromBundle(locale, "multiInstanceDisabled"));

        // sorting entries
        selectionList.sort();

        if (allEnabled) {
            if (allId == null) {
                selectionList.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allMultiInstances"));
            } else {
                selectionList.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allMultiInstances"));
            }
        }

        return selectionList;
    }


    /**
     * Returns a selection list containing all the available license types
     * labeled as expected.
     *
     * @param listID the unique identifier of the result list
     * @return a selection list containing all the available license types
     */
    public SelectionList createLicenseTypeList(String listID) {
        DefaultSelectionList selectionList = new DefaultSelectionList(listID);

        // The license type list is not sorted, so entries keep the order of
        // populateLicenseTypeList and the "all" entry, when enabled, is applied to them.
        return populateLicenseTypeList(selectionList);
    }


    /**
     * Returns a populated selection list containing all the usage types,
     * labeled as expected.
     *
     * @param usageTypeCombo the unique identifier of the result list
     * @return a populated selection list containing all the usage types
     */
    public SelectionList createUsageTypeList(String usageTypeCombo) {

        // obtaining a selection list of all the license types
        SelectionList usageTypes = createLicenseTypeList(usageTypeCombo);
        // Usage types are all license types except the installs type. Because the "all" entry is
        // added before this removal, it stays in the list.
        usageTypes.removeEntries(new Object[] { LicenseTypeEnumeration.LICENSE_TYPE_INSTALLS });

        return usageTypes;
    }


    /**
     * Returns a populated selection list containing all the usage types,
     * labeled as expected.
     *
     * @param usageTypeCombo the unique identifier of the result list
     * @param cascadingLists
     * @return a populated selection list containing all the usage types
     */
    public ControllerSelectionList createUsageTypeList(String usageTypeCombo, Object[] cascadingLists) {

        // obtaining a selection list of all the license types
        ControllerSelectionList usageTypes = new ControllerSelectionList(usageTypeCombo, true, cascadingLists);
        // The return value is ignored because the passed list is filled in place; this keeps the
        // ControllerSelectionList type for the caller.
        populateLicenseTypeList(usageTypes);
        usageTypes.removeEntries(new Object[] { LicenseTypeEnumeration.LICENSE_TYPE_INSTALLS });

        return usageTypes;
    }


    /**
     * Populates the given list with license types and returns it.
     *
     * @param selectionList
     * @return the populated list
     */
    private SelectionList populateLicenseTypeList(SelectionList selectionList) {
        // Shared by both the license type and usage type lists so the two always hold the same set
        // of types, apart from the removal done by the callers.
        LocalizedEnumeration le = new LicenseTypeEnumeration(locale);

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_NETWORK,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_NETWORK));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_NODELOCK_HW,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_NODELOCK_HW));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_NODELOCK_OS,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_NODELOCK_OS));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_HW,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_HW));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_OS,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_USERS_NODELOCK_OS));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_USERS_NETWORK,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_CONCURRENT_USERS_NETWORK));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_INSTALLS,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_INSTALLS));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_IPLA_FULL_CAPACITY,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_IPLA_FULL_CAPACITY));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_IPLA_SUB_CAPACITY,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_IPLA_SUB_CAPACITY));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_SIMPLE_NODELOCK_HW,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_SIMPLE_NODELOCK_HW));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_SIMPLE_NODELOCK_OS,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_SIMPLE_NODELOCK_OS));

        selectionList.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_USER_RESERVED,
                               le.getName(LicenseTypeEnumeration.LICENSE_TYPE_USER_RESERVED));

        // The "all" entry is added here, before callers remove entries, so a removal that matches
        // allId would also drop it.
        if (allEnabled) {
            if (allId == null) {
                selectionList.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allLicenseTypes"));
            } else {
                selectionList.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allLicenseTypes"));
            }
        }

        return selectionList;
    }


    /**
     * It populates the selection list with the UnitType enumeration elements
     * 
     * @param id the unique identifier of the result list
     * @param sort whether the entries have to be sorted
     * @return a populated selection list containing all the unit types
     */
    private SelectionList populateUnitTypeList(String id, boolean sort) {
        DefaultSelectionList selectionList = new DefaultSelectionList(id);
        LocalizedEnumeration le = new UnitTypeEnumeration(locale);

        selectionList.addEntry(UnitTypeEnumeration.UNIT_TYPE_DISKS, le.getName(UnitTypeEnumeration.UNIT_TYPE_DISKS));

        selectionList.addEntry(UnitTypeEnumeration.UNIT_TYPE_MEMORY, le.getName(UnitTypeEnumeration.UNIT_TYPE_MEMORY));

        selectionList.addEntry(UnitTypeEnumeration.UNIT_TYPE_PROCESSORS,
                               le.getName(UnitTypeEnumeration.UNIT_TYPE_PROCESSORS));

        selectionList.addEntry(UnitTypeEnumeration.UNIT_TYPE_USER, le.getName(UnitTypeEnumeration.UNIT_TYPE_USER));

        // The "all" entry is always added after the optional sort, so it is never moved by
        // sorting.
        if (sort) {
            selectionList.sort();
        }

        if (allEnabled) {
            if (allId == null) {
                selectionList.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allUnitTypes"));
            } else {
                selectionList.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allUnitTypes"));
            }
        }

        return selectionList;
    }


    /**
     * It populates the selection list with the UnitType enumeration elements
     * The returned list is sorted
     * 
     * @param id the unique identifier of the result list
     * @return a populated selection list containing all the unit types
     */
    public final SelectionList createUnitTypeList(String id) {
        return populateUnitTypeList(id, true);
    }


    /**
     * It populates the selection list with the UnitType enumeration elements
     * The returned list IS NOT sorted
     * 
     * @param id the unique identifier of the result list
     * @return a populated selection list containing all the unit types
     */
    public final SelectionList createUnitTypeUnsortedList(String id) {
        return populateUnitTypeList(id, false);
    }


    /**
     * Returns a new list containing all the available countries.<br/> Note:
     * this list has all the values stored in the <tt>country.properties</tt>
     * resource file.
     *
     * @param listId the identifier of the selection list
     * @return a new list containing all the available countries
     *
     * @exception CmnException
     */
    public SelectionList createCountryList(String listId) throws CmnException {

        DefaultSelectionList countryList = new DefaultSelectionList(listId);
        ResourceBundle countryBundle = null;

        try {
            // Loads the "country" bundle for the factory locale and its fallbacks; every key
            // becomes a value and its text the label.
            countryBundle = ResourceBundle.getBundle("country", locale);

            Enumeration countryEnum = countryBundle.getKeys();
            String key = null;

            while (countryEnum.hasMoreElements()) {
                key = (String) countryEnum.nextElement();
                countryList.addEntry(key, countryBundle.getString(key));
            }

        } catch (MissingResourceException mre) {

            Object[] info = new Object[] { "country.properties" };

            throw new CmnException("CODIF6003E", info, info);

        }

        // Sorted after loading because ResourceBundle keys come back in no defined order.
        countryList.sort();

        return countryList;
    }


    /**
     * Returns a popolated selection list of vendors.
     *
     * @param listId the unique identifier of the list
     * @return a new populated selection list of vendors
     * @exception com.ibm.it.rome.common.CmnException if an error occurs
     */
    public abstract SelectionList createVendorList(String listId) throws CmnException;


    /**
     * Returns a popolated selection list of vendors.
     *
     * @param listId the unique identifier of the list
     * @param entryMaxLength the maximum length of an entry
     * @return a new populated selection list of vendors
     * @exception com.ibm.it.rome.common.CmnException if an error occurs
     */
    public abstract SelectionList createVendorList(String listId, Integer entryMaxLength) throws CmnException;


    /**
     * Returns a popolated selection list of vendors.
     * 
     * @param listId the unique identifier of the list
     * @param entryMaxLength the maximum length of an entry
     * @param countryFilter  the country filter
     * @return a new populated selection list of vendors
     * @exception com.ibm.it.rome.common.CmnException if an error occurs
     */
    public abstract SelectionList createVendorList(String listId, Integer entryMaxLength, Boolean countryFilter) throws CmnException;


    /**
     * Enables the "all" entry of the lists, using the given id as its value.
     * When the id is <code>null</code> the default all entry is used.
     * 
     * @param id The id of the first entry.
     */
    public void setAllEntry(Object id) {
        // Stays in effect for every list built afterwards by this factory until resetAllEntry is
        // called.
        allEnabled = true;
        allId = id;
    }


    /**
     * Enables the "all" entry of the lists.
     */
    public void setAllEntry() {
        // Keeps any allId set earlier; only the no-argument form leaves it unchanged.
        allEnabled = true;
    }


    /**
     * reset the usage of the first entry
     */
    public void resetAllEntry() {
        // Only turns the entry off; allId is kept and is used again by a later setAllEntry() call.
        allEnabled = false;
    }

    /**
     * Reads the maxSelectionListLength system property and accepts it only when it parses as a
     * positive int. A missing, zero, negative or non-numeric value falls back to 5000; for example
     * "0" or "abc" both give 5000, while "200" gives 200.
     */
    private static final int maxSize() {
        String str = SlmSystem.getInstance().getProperty("maxSelectionListLength");

        try {
            if ((str != null) && (Integer.parseInt(str) > 0)) {
                return Integer.parseInt(str);
            } else {
                return DEFAULT_MAX_SELECTION_LIST_LENGTH;
            }

        } catch (NumberFormatException nfe) {

            return DEFAULT_MAX_SELECTION_LIST_LENGTH;

        }

    }

}
