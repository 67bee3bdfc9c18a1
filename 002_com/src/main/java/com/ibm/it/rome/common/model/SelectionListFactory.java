package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.QueryProcessorFamily;
import com.ibm.it.rome.slm.admin.report.QueryProcessorManufacturer;
import com.ibm.it.rome.slm.admin.report.QueryProcessorType;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
*
* This class is responsible to create the SelectionList's.
* The aim of this class is to centralize all the SelectionList's creation
* in order to ensure that, whenever a useful List is used in more than one
* view, its data are always retrieved in the same way.
*
*/
public abstract class SelectionListFactory {

   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

   /**
    * Whether the "All" entry is added to the lists
    */
   protected boolean allEnabled = false;

   /**
    * The default maximum length of a list, used when no valid system property is set
    */
   private static final int DEFAULT_MAX_SELECTION_LIST_LENGTH = 5000;

   /**
    * The id of the "All" entry; when null the plain "All" entry is used
    */
   protected Object allId = null;

   /**
    * The UserSession instance
    */
   protected final UserSession userSession;

   /**
    * Current locale
    */
   protected final Locale locale;

   /**
    * The max size defined as a system property.
    * Note that is made static because it's no longer required to call the SlmSystem.getProperty(String) method frequently.
    */
   protected static final int LIST_MAX_SIZE = maxSize();

   /**
    * Current class tracing feeder
    */
   protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

    /**
    * Constructor.
    * @param us UserSession instance
    */
    protected SelectionListFactory(UserSession us) {
       this.userSession = us;
       // This constructor needs a non-null session, because the locale is read from it at once.
       this.locale = userSession.getLocale();
   }

    /**
    * Constructor without UserSession: the UserSession is not needed if the locale is not from UserSession
    * @param l locale
    */
    protected SelectionListFactory(Locale l) {
       this.locale = l;
       // Factories built this way have no session, so no method may rely on userSession.
       this.userSession = null;
    }

   /**
    * Factory method that creates a DefaultSelectionList with the given name and maxLength
    * @param name The name of the list
    * @param maxLength The maxLength of the list entries
    * @return The empty Default List
    */
   protected SelectionList createDefaultEmptyList(String name, Integer maxLength) {
      SelectionList list = new SelectionList.DefaultSelectionList(name);
      list.setEntryMaxLength(maxLength);
      return list;
   }

   /**
    * Factory method that creates a list used to choose between AM and PM.
    * @param name The name of the list
    * @return The list created by the DefaultSelectionList
    */
   public SelectionList createAmPmList(String name) {
      SelectionList.DefaultSelectionList list = new SelectionList.DefaultSelectionList(name);

      // 0 stands for AM and 1 for PM, matching Calendar.AM and Calendar.PM.
      list.addEntry(new Integer(0),DisplayNamesBundle.getStringFromBundle(locale,"am"));
      list.addEntry(new Integer(1),DisplayNamesBundle.getStringFromBundle(locale,"pm"));

      return list;
   }


   /**
    * Factory method that creates the list of the export types of a report: "Page" (the
    * page shown) and "Document" (the complete report), as ReportExportAction reads them.
    * In viewer mode only "Page" is offered, preselected, and the list is disabled.
    * @param exportListID The name of the list
    * @param isViewer true for the viewer mode
    * @return The list created by the DefaultSelectionList
    */
   public SelectionList createExportList(String exportListID, boolean isViewer) {
      SelectionList.DefaultSelectionList list = new SelectionList.DefaultSelectionList(exportListID);

      list.addEntry("Page", DisplayNamesBundle.getStringFromBundle(locale, "page"));
      if (!isViewer) {
         list.addEntry("Document", DisplayNamesBundle.getStringFromBundle(locale, "document"));
      } else {
         list.setSelectedValues(new Object[] { "Page" });
         list.setEnabled(false);
      }
      return list;
   }

   /**
    * Factory method that creates the list of the export types ("Page" and "Document").
    * @param exportListID The name of the list
    * @return The list created by the DefaultSelectionList
    */
   public SelectionList createExportList(String exportListID) {
      return createExportList(exportListID, false);
   }

   /**
    * Returns the max size of the list
    * @return maxSize of the list
    */
   public static final int getMaxSize() {
      return LIST_MAX_SIZE;
   }

   /**
    * Factory method that creates the list needed to choose a boolean (YES or NO)
    * @param name The name of the list
    * @return The list created by the DefaultSelectionList
    */
   public final SelectionList createBooleanList(String name) {
      SelectionList list = new SelectionList.DefaultSelectionList(name);

      list.addEntry(Boolean.TRUE, DisplayNamesBundle.getStringFromBundle(locale, "yes"));
      list.addEntry(Boolean.FALSE, DisplayNamesBundle.getStringFromBundle(locale, "no"));

      return list;
   }


   /**
    * Factory method that creates the divisions list.
    * @param name The name of the list
    * @return The created list
    * @throws CmnException forwarded exception
    */
   public abstract SelectionList createDivisionList(String name) throws CmnException;

   /**
    * Factory method that creates the divisions list.
    * @param name The name of the list
    * @param maxLength The maxLength of the list entries
    * @return The created list
    * @throws CmnException forwarded exception
    */
   public abstract SelectionList createDivisionList(String name, Integer maxLength) throws CmnException;

   /**
    * Factory method that creates the product platform list.
    * @param name The name of the list
    * @return The created list
    * @throws CmnException forwarded exception
    */
   public abstract SelectionList createProductPlatformList(String name) throws CmnException;

   /**
    * Factory method that creates the agent operative systems list.
    * @param name The name of the list
    * @return The list created by the DefaultSelectionList
    */
   public SelectionList createAgentOSList(String name) {
        SelectionList.DefaultSelectionList list = new SelectionList.DefaultSelectionList(name);

        list.addEntry("AIX");
        list.addEntry("HPUX");
        list.addEntry("i5/OS");
        list.addEntry("Linux");
        list.addEntry("Solaris");
        list.addEntry("Windows");
        list.addEntry("Unix");
        // The list is sorted before the "All" entry is added, so a first entry placed with an id
        // stays at the top and is not sorted in with the others.
        list.sort();
        if (allEnabled) {
           if( allId == null ) {
              // the "All" entry without an id
              list.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
           } else {
              list.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
           }
        }
        return list;
   }

   /**
    * Factory method that creates the months list.
    * @param name The name of the list
    * @return The list created by the DefaultSelectionList
    */
   public SelectionList createMonthsList(String name) {
      SelectionList.DefaultSelectionList list = new SelectionList.DefaultSelectionList(name);

      // January, February ... December.
      // Integers from 0 to 11 for U.S. Gregorian calendar
      // set standard 0-based values ...
      list.addEntry(new Integer(0),DisplayNamesBundle.getStringFromBundle(locale,"monthsJanuary"));
      list.addEntry(new Integer(1),DisplayNamesBundle.getStringFromBundle(locale,"monthsFebruary"));
      list.addEntry(new Integer(2),DisplayNamesBundle.getStringFromBundle(locale,"monthsMarch"));
      list.addEntry(new Integer(3),DisplayNamesBundle.getStringFromBundle(locale,"monthsApril"));
      list.addEntry(new Integer(4),DisplayNamesBundle.getStringFromBundle(locale,"monthsMay"));
      list.addEntry(new Integer(5),DisplayNamesBundle.getStringFromBundle(locale,"monthsJune"));
      list.addEntry(new Integer(6),DisplayNamesBundle.getStringFromBundle(locale,"monthsJuly"));
      list.addEntry(new Integer(7),DisplayNamesBundle.getStringFromBundle(locale,"monthsAugust"));
      list.addEntry(new Integer(8),DisplayNamesBundle.getStringFromBundle(locale,"monthsSeptember"));
      list.addEntry(new Integer(9),DisplayNamesBundle.getStringFromBundle(locale,"monthsOctober"));
      list.addEntry(new Integer(10),DisplayNamesBundle.getStringFromBundle(locale,"monthsNovember"));
      list.addEntry(new Integer(11),DisplayNamesBundle.getStringFromBundle(locale,"monthsDecember"));
      list.setDisplaySize(1);
      list.setDefaultSelection();

      return list;
   }

   /**
    * Factory method that creates the targets type list.
    * @param name The name of the list
    * @return The list created by the DefaultSelectionList
    */
   public SelectionList createTargetTypeList(String name) {
        SelectionList list = new SelectionList.DefaultSelectionList(name);
        TargetTypeEnumeration targetTypeEnum = new TargetTypeEnumeration(locale);
        list.addEntry(TargetTypeEnumeration.AGENT, targetTypeEnum.getName(TargetTypeEnumeration.AGENT));
        list.addEntry(TargetTypeEnumeration.DIVISION, targetTypeEnum.getName(TargetTypeEnumeration.DIVISION));
        list.addEntry(TargetTypeEnumeration.ENTERPRISE, targetTypeEnum.getName(TargetTypeEnumeration.ENTERPRISE));
        list.addEntry(TargetTypeEnumeration.NODE, targetTypeEnum.getName(TargetTypeEnumeration.NODE));
        // Sorting comes before the "All" entry so that an entry added with an id stays in first
        // place.
        list.sort();
        if (allEnabled) {
           if( allId == null ) {
              // the "All" entry without an id
              list.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allTargetTypes"));
           } else {
              list.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allTargetTypes"));
           }
        }

      return list;
   }

   /**
    * Factory method that creates the licensetypes list. Localize it according to the user's locale.
    * @param  name The name of the list
    * @return The list created by the DefaultSelectionList
    */
    public SelectionList createLicenseTypeList(String name) {
       return populateLicenseTypeList(new SelectionList.DefaultSelectionList(name));
    }


    /**
    * Factory method that creates the processor family list.
    * @param name The name of the list
    * @return The list created by the DefaultSelectionList
    */
    public SelectionList createProcFamilyList(String name) {
        SelectionList lista = new SelectionList.DefaultSelectionList(name);
        Query pf = new QueryProcessorFamily();
        Result resultPf = null;
        try {
            // If the query fails, the stack trace is printed and the list keeps only the "All"
            // entry, so callers never receive an exception from this method.
            resultPf = pf.execute();
        } catch (SlmException e) {
            e.printStackTrace();
        }

        if (resultPf != null) {
            Iterator it1 = resultPf.getChildIterator();
            SelectionData dato = null;
            while (it1.hasNext()) {
                dato = (SelectionData) ((LeafResult) it1.next()).getEntityData();
                lista.addEntry(dato, dato.getName());
            }
        }

        // The "All" entry is always added here, whatever allEnabled or allId say.
        lista.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allProcFamily"));
        lista.setMultiple(false);
        lista.setDefaultSelection();
        lista.setDisplaySize(1);

        return lista;
    }

    /**
    * Factory method that creates the manufacturer list.
    * @param name The name of the list
    * @return The list created by the DefaultSelectionList
    */
    public SelectionList createManufacturerList(String name) {
        SelectionList lista = new SelectionList.DefaultSelectionList(name);
        Query pm  = new QueryProcessorManufacturer();
        Result resultPrm = null;
        try {
             tracer.trace("retrieving manufacturer list..");
             // On failure the list ends up holding only the "All" entry, the same as for the
             // processor family list.
             resultPrm  = pm.execute();
        } catch (SlmException e) {
            e.printStackTrace();
        }

        if (resultPrm != null) {
           Iterator itX = resultPrm.getChildIterator();
           SelectionData datoX = null;
           while (itX.hasNext()) {
             datoX = (SelectionData) ((LeafResult) itX.next()).getEntityData();
             lista.addEntry(datoX,datoX.getName());
           }
        }

        // The "All" entry is added on every call, ignoring setAllEntry and resetAllEntry.
        lista.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allManufacturer"));
        lista.setMultiple(false);
        lista.setDefaultSelection();
        lista.setDisplaySize(1);

        return lista;
    }

    /**
     *
     * Read the list of all available processor types.
    */
    public SelectionList createProcessorTypeList(String name) {
       SelectionList lista = new SelectionList.DefaultSelectionList(name);
       Query pm  = new QueryProcessorType();
       Result result = null;
       try {
            tracer.trace("retrieving processor type list..");
            // A failed query is only printed, and the list then holds just the "All" entry.
            result  = pm.execute();
       } catch (SlmException e) {
           e.printStackTrace();
       }

       if (result != null) {
          Iterator itX = result.getChildIterator();
          SelectionData datoX = null;
          while (itX.hasNext()) {
            datoX = (SelectionData) ((LeafResult) itX.next()).getEntityData();
            // Rows named NOT_CALCULATED get a label in the user's language; every other name is
            // shown exactly as the query returns it.
            if("NOT_CALCULATED".equals(datoX.getName())) {
               // use the localized string
               lista.addEntry(datoX, DisplayNamesBundle.getStringFromBundle(locale, "notCalculated"));
            } else if ("Other Other".equals(datoX.getName())) {
               // This label is a fixed English string and does not follow the locale.
               lista.addEntry(datoX, "Not matched with PVU"); // TODO need to be localized.
            } else {
               lista.addEntry(datoX,datoX.getName());
            }
          }
       }

       // The processor type list uses the manufacturer bundle key for its "All" label, and it is
       // always added.
       lista.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allManufacturer"));
       lista.setMultiple(false);
       lista.setDefaultSelection();
       lista.setDisplaySize(1);

       return lista;
   }

    /**
    * Factory method that creates the licensetypes list. Localize it according to the user's locale.
    * @param  name The name of the list
    * @return The list created by the DefaultSelectionList
    */
    public SelectionList createUsageTypeList(String name) {
       // Usage types share the license type entries exactly; only the list name is different.
       return createLicenseTypeList(name);
    }


    /**
     * Internal method, populate the list with license type value
     * @param list the list to fill
     * @return the passed list with new element
     */
    private SelectionList populateLicenseTypeList(SelectionList list) {
       LicenseTypeEnumeration licTypeEnum = new LicenseTypeEnumeration(locale);
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_CONCURRENT_SESSION, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_CONCURRENT_SESSION));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_CONCURRENT_NODELOCK, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_CONCURRENT_NODELOCK));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_INSTANCE, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_INSTANCE));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY_PROC, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY_PROC));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY_PROC, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY_PROC));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY_PROC, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY_PROC));
       list.addEntry(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY_PROC, licTypeEnum.getName(LicenseTypeEnumeration.LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY_PROC));


       // The license type entries are not sorted, so they stay in the order they were added here.
       if (allEnabled) {
           if( allId == null ) {
              list.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allLicenseTypes"));
           } else {
              list.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allLicenseTypes"));
           }
       }
       return list;
    }


   /**
    * Internal method, create the list value for the licenses unit types loaded from the enumeration
    * @return The calculated unit type list
    */
    private SelectionList populateUnitTypeList(String listName, boolean sort) {
        SelectionList list = new SelectionList.DefaultSelectionList(listName);
        UnitTypeEnumeration unitTypeEnum = new UnitTypeEnumeration(locale);
        list.addEntry(UnitTypeEnumeration.UNIT_TYPE_DISKS, unitTypeEnum.getName(UnitTypeEnumeration.UNIT_TYPE_DISKS));
        list.addEntry(UnitTypeEnumeration.UNIT_TYPE_MEMORY, unitTypeEnum.getName(UnitTypeEnumeration.UNIT_TYPE_MEMORY));
        list.addEntry(UnitTypeEnumeration.UNIT_TYPE_PROCESSORS, unitTypeEnum.getName(UnitTypeEnumeration.UNIT_TYPE_PROCESSORS));
        list.addEntry(UnitTypeEnumeration.UNIT_TYPE_USER, unitTypeEnum.getName(UnitTypeEnumeration.UNIT_TYPE_USER));
        list.addEntry(UnitTypeEnumeration.UNIT_TYPE_VALUE_UNITS, unitTypeEnum.getName(UnitTypeEnumeration.UNIT_TYPE_VALUE_UNITS));

        // sort the list if requested
        if(sort) {list.sort();}
        if (allEnabled) {
           if( allId == null ) {
              // the "All" entry without an id
              list.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allUnitTypes"));
           } else {
              list.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allUnitTypes"));
           }
        }
        return list;
    }

    /**
     * Creates the unit list sorted
     * @return The calculated unit type list
     */
    public final SelectionList createUnitTypeList(String listName) {
       return populateUnitTypeList(listName, true);
    }


    /**
     * Creates the unit list not sorted
     * @return The calculated unit type list
     */
    public final SelectionList createUnitTypeUnsortedList(String listName) {
       return populateUnitTypeList(listName, false);
    }


   /**
    * Factory method that creates the country list
    * @param name The name of the list
    * @return The list created by the DefaultSelectionList
    * @throws CmnException if the country bundle is missing
    */
    public SelectionList createCountryList(String name) throws CmnException {
        SelectionList countryList = new SelectionList.DefaultSelectionList(name);

        ResourceBundle bundle = null;
        try {
           // The bundle is looked up for the factory's locale, using the normal ResourceBundle
           // fallback to more general locales.
           bundle = ResourceBundle.getBundle("country", locale);
        } catch (MissingResourceException e) {
           Object[] msgArgs = new Object[] { "country.properties" };
           // A missing bundle is reported to the caller as a CmnException that names the
           // properties file.
           throw new CmnException("CODIF6003E", msgArgs);
        }
        String code = null, country = null;
        Enumeration keysEnum = bundle.getKeys();

        while(keysEnum.hasMoreElements()) {
               // Each bundle key is used as the entry id and its value as the shown name; getKeys
               // also returns keys from parent bundles.
               code = (String)keysEnum.nextElement();
               country = bundle.getString(code);
               countryList.addEntry(code, country);
        }

        // sort the country list
        countryList.sort();

        return countryList;
    }


   /**
    * Factory method that creates the vendors list. Localize it according to the user's locale
    * @param name The name of the list
    * @return The created list
    * @throws CmnException forwarded exception
    */
   public abstract SelectionList createVendorList(String name) throws CmnException;


   /**
    * Factory method that creates the vendors list. Localize it according to the user's locale
    * @param name The name of the list
    * @param userRoleType The type of UserRole. The list will be filtered considering the userRole type.
    * @return The created list
    * @throws CmnException forwarded exception
    */
   public abstract SelectionList createVendorList(String name, Integer userRoleType) throws CmnException;


   /**
    * Factory method that creates the vendors list. Localize it according to the user's locale
    * @param name The name of the list
    * @param userRoleType The type of UserRole. The list will be filtered considering the userRole type.
    * @param hasCatalog catalog flag
    * @return The created list
    * @throws CmnException forwarded exception
    */
   public abstract SelectionList createVendorList(String name, Integer userRoleType, Boolean hasCatalog) throws CmnException;

   /**
    * Enables the "All" entry and sets the value to be used as its id.
    * When the id is not null, the "All" entry is added as the first entry of the list.
    * @param allId the id of the "All" entry
    */
   public void setAllEntry(Object allId) {
      // These settings stay on the factory and apply to every list built afterwards until
      // resetAllEntry is called.
      allEnabled = true;
      this.allId = allId;
   }

    /**
    * Enables the "All" entry to be added to the list during the initialization.
    */
    public void setAllEntry(){
      // allId keeps any earlier value, so an id set before still causes the "All" entry to go
      // first.
      allEnabled = true;
   }

    /**
    * Resets the "All" entry to NOT be added the list during the initialization.
    */
    public void resetAllEntry(){
       // allId is not cleared, so a later call to setAllEntry() with no argument reuses it.
       allEnabled = false;
   }

   /**
    * Gets the max size of the list as a system property
    * @return The max size of the list
    */
   private static final int maxSize() {
      // Read once, when the class is loaded, to initialise LIST_MAX_SIZE, so a change to the
      // property takes effect only after a restart.
      String maxLen = SlmSystem.getInstance().getProperty("maxSelectionListLength");
      int result = DEFAULT_MAX_SELECTION_LIST_LENGTH;
      try {
         // A missing property becomes 0 and, like any zero or negative value, keeps the default of
         // 5000; for example "200" gives 200, while "-5" or "abc" give 5000.
         int maxLenInt = maxLen==null?0:Integer.parseInt(maxLen);
         if (maxLenInt > 0){
            // The string is parsed a second time here; it always gives the same value as
            // maxLenInt.
            result = Integer.parseInt(maxLen);
         }
      } catch (NumberFormatException e) {
        // keeps the default value
      }
      return result;
   }
}
