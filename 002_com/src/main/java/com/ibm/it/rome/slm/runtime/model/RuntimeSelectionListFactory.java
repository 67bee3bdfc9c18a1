package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;

import java.util.List;
import java.util.Locale;

/**
 * This class represents the factory for selection lists.
 */
public final class RuntimeSelectionListFactory extends SelectionListFactory {
  
  /**
   * Copyright notice.
   */
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
  
	/**
	 * Creates a selection list factory from a user session.
	 *
   * @param session the user session.
   */
  public RuntimeSelectionListFactory(UserSession session) {
    super(session);
  }
  
  /**
   * Creates a selection list factory from locale.
   *
   * @param locale the user locale.
   */
  public RuntimeSelectionListFactory(Locale locale) {
    super(locale);
  }
  
  /**
   * Creates the selection list for product platform.
   *
   * @param elementID   the element ID of the list.
   * @return the created list.
   * @throws CmnException if a problem occurs.
   */
  public SelectionList createProductPlatformList(String elementID) throws CmnException {
    SelectionList.DefaultSelectionList list = new SelectionList.DefaultSelectionList(elementID);
    list.addEntry("Windows");
    list.addEntry("UNIX");
    list.addEntry("OS/400");
    list.addEntry("JVM");
    list.sort();
    if (allEnabled) {
      if (allId == null)
        list.setAllEntry(DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
      else
        list.addFirstEntry(allId, DisplayNamesBundle.getStringFromBundle(locale, "allPlatforms"));
    }
    return list;
  }
  
  /**
   * Creates a selection list for vendors.
   *
   * @param elementID the string identifying the element to be managed by the list.
   * @throws CmnException if a problem occurs.
   */
  public SelectionList createVendorList(String elementID) throws CmnException {
    final String messSelDefault = DisplayNamesBundle.getStringFromBundle(locale, "allVendors");
    final String messUnknown = DisplayNamesBundle.getStringFromBundle(locale, "unknownVendor");
    List sel = (new SelectionBuilder()).selectAllVendors();
    return createSelectionList(elementID, sel, messSelDefault, messUnknown);
  }
  
  /**
   * Creates a selection list for vendors.
   *
   * @param elementID the string identifying the element to be managed by the list.
   * @param  dataTimeIntervalID indicates what is the time interval of data selection.
   * @throws CmnException if a problem occurs.
   */
  public SelectionList createVendorList(String elementID,
                                        Integer dataTimeIntervalID) throws CmnException {
    final String messSelDefault = DisplayNamesBundle.getStringFromBundle(locale, "allVendors");
    final String messUnknown = DisplayNamesBundle.getStringFromBundle(locale, "unknownVendor");
    List sel = (new SelectionBuilder()).selectAllVendors();
    return createSelectionList(elementID, sel, messSelDefault, messUnknown, dataTimeIntervalID);
  }
  
  /**
   * Creates a selection list for vendors.
   *
   * @param elementID the string identifying the element to be managed by the list.
   * @param  dataTimeIntervalID indicates what is the time interval of data selection.
   * @param allOption not used.
   * @throws CmnException if a problem occurs.
   */
  public SelectionList createVendorList(String elementID,
                                        Integer dataTimeIntervalID,
                                        Boolean allOption) throws CmnException {
    // The allOption flag is ignored; the "All" entry depends only on the factory settings.
    return createVendorList(elementID, dataTimeIntervalID);
  }
  
  /**
   * Creates a selection list for divisions.
   *
   * @param elementID the string identifying the element to be managed by the list.
   * @throws CmnException if a problem occurs.
   */
  public SelectionList createDivisionList(String elementID) throws CmnException {
    final String messSelDefault = DisplayNamesBundle.getStringFromBundle(locale, "allDivisions");
    final String messUnknown = DisplayNamesBundle.getStringFromBundle(locale, "unknownDivision");
    List sel = (new SelectionBuilder()).selectAllDivisions();
    return createSelectionList(elementID, sel, messSelDefault, messUnknown);
  }
  
  /**
   * Creates a selection list for divisions.
   *
   * @param elementID the string identifying the element to be managed by the list.
   * @param  dataTimeIntervalID indicates what is the time interval of data selection.
   * @throws CmnException if a problem occurs.
   */
  public SelectionList createDivisionList(String elementID,
                                          Integer dataTimeIntervalID) throws CmnException {
    final String messSelDefault = DisplayNamesBundle.getStringFromBundle(locale, "allDivisions");
    final String messUnknown = DisplayNamesBundle.getStringFromBundle(locale, "unknownDivision");
    List sel = (new SelectionBuilder()).selectAllDivisions();
    return createSelectionList(elementID, sel, messSelDefault, messUnknown, dataTimeIntervalID);
  }
  
  /**
   * Creates a selection list from a list of selections, a default value and a null description message.
   *
   * @param elementID the string identifying the element to be managed by the list.
   * @param sel the selections to be put into the list.
   * @param messSelDefault an optional text for the "All" entry.
   * @param messUnknown the default message for null data
   * @return the generated selection list.
   */
  private final SelectionList createSelectionList(String elementID, List sel, String messSelDefault,  String messUnknown) {
    // A null interval ID means the list is not bound to a data time range.
    return createSelectionList(elementID, sel, messSelDefault, messUnknown, null);
  }
  
  /**
   * Creates a selection list from a list of selections, a default value and a null description message.
   *
   * @param elementID the string identifying the element to be managed by the list.
   * @param sel the selections to be put into the list.
   * @param messSelDefault an optional text for the "All" entry.
   * @param messUnknown the default message for null data
   * @param dataTimeIntervalID indicates what is the time interval of data selection.
   * @return the generated selection list.
   */
  private final SelectionList createSelectionList(String elementID,
                                                  List sel,
                                                  String messSelDefault,
                                                  String messUnknown,
                                                  Integer dataTimeIntervalID) {
    
    // The list keeps the interval ID so selections can be tied to a data time range.
    final SelectionList cbox = createDefaultEmptyList(elementID, dataTimeIntervalID);
    Selection selNull = null;
    
    // A null input yields the empty default list with no "All" entry.
    if (sel != null) {
      // a selection with text "-" is added last, shown with the unknown message
      
      Selection lineSel;
      for(int i = 0; i < sel.size(); i++){
        lineSel = (Selection)sel.get(i);
        // Text is trimmed first, so " - " also counts as the unknown entry; if several match, only
        // the last one is kept.
        if(lineSel.getText().trim().equals("-"))
          selNull = lineSel;
        else
          cbox.addEntry(lineSel, lineSel.getText());
      }
      
      // Placing the unknown entry after the loop keeps it at the end regardless of sort order.
      if(selNull != null) {
        cbox.addEntry(selNull, messUnknown);
      }
      
      // The "All" entry is added only when the list holds at least two entries, so a single choice
      // is shown alone.
      if (allEnabled && cbox.size() > 1){
        // Without an explicit ID the list builds its own "All" entry; otherwise that ID is placed
        // first.
        if (allId == null) {
          cbox.setAllEntry(messSelDefault);
        }
        else {
          cbox.addFirstEntry(allId, messSelDefault);
        }
      }
      
    }
    return cbox;
  }
  
  /**
   * Creates a selection list for servers.
   *
   * @param elementID the string identifying the element to be managed by the list.
   * @throws CmnException if a problem occurs.
   */
  public SelectionList createServerList(String elementID) throws CmnException {
    final String messSelDefault = DisplayNamesBundle.getStringFromBundle(locale, "allServers");
    final String messUnknown = DisplayNamesBundle.getStringFromBundle(locale, "unknownServer");
    List sel = (new SelectionBuilder()).selectAllServers();
    return createSelectionList(elementID, sel, messSelDefault, messUnknown);
  }
  
  /**
   * Creates a selection list for servers.
   *
   * @param elementID the string identifying the element to be managed by the list.
   * @param  dataTimeIntervalID indicates what is the time interval of data selection.
   * @throws CmnException if a problem occurs.
   */
  public SelectionList createServerList(String elementID,
                                        Integer dataTimeIntervalID) throws CmnException {
    final String messSelDefault = DisplayNamesBundle.getStringFromBundle(locale, "allServers");
    final String messUnknown = DisplayNamesBundle.getStringFromBundle(locale, "unknownServer");
    List sel = (new SelectionBuilder()).selectAllServers();
    return createSelectionList(elementID, sel, messSelDefault, messUnknown, dataTimeIntervalID);
  }
}
