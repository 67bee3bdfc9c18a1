package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

/**
 * <p>This class is used to compare two time zones by their business value, which can differ from 
 * pure numeric value. It also give some useful functionalities to work with them starting from the 
 * varios JVMs' implementations.</p> 
 * The bottom line is that each zone has a reference to the same timeZone which is used as 
 * storage and internal data structure to make all calculations. 
 */

public class SlmTimeZone implements Comparable {

  /** 
   * The standard copyright notice.
   */ 
  private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2002. All rights reserved."; 

  /**
   * The inner time zone
   */
  private TimeZone timeZone = null;

  /**
   * ruleKey() of timeZone, computed on first use; setTimeZone clears it.
   */
  private String cachedRuleKey = null;
  
  /**
   * The internal calendar as reference
   */
  private Calendar calendar = null;
  
  
  //-------------------------------------------------------------------------
  
  /**
   * Default time zone id
   */
  public static final String DEFAULT_ID = "GMT";
  
  private static final String ID_SEPARATOR = "/";
  private static final String TIME_ZONES_BUNDLE = "timeZonesBundle";
  
  //-------------------------------------------------------------------------
  
  /**
   * Default constructor, using GMT
   */
  public SlmTimeZone() {
    this(DEFAULT_ID);
  }
  
  
  /**
   * @param String - locationName, the id of the time zone. It should be in the form xxx/yyy
   *                 that is the continent name followed by the city name (the localization zone)
   */
  public SlmTimeZone(String locationName) {
      timeZone = TimeZone.getTimeZone(locationName);
      calendar = Calendar.getInstance();               
  }
  
  
  /**
   * Returns the timezone regardless of the implementation
   * @param void 
   * @return java.util.TimeZone 
   */
  public TimeZone getTimeZone() {

    return timeZone;
  }
  
  /**
   * <p>Returns the id of the underlying timezone</p>
   */
  public String getID() {
    
    return this.timeZone.getID();
  }
  
  
  /**
   * Set the time zone
   * @param java.util.TimeZone - timeZone
   * @return void 
   */
  public void setTimeZone(TimeZone timeZone) {
    
    this.timeZone = timeZone;
    this.cachedRuleKey = null;
  }
  
  
  /**
   * <p>Returns the GMT offset in hours for the underlying time zone at the current date</p>
   * @return int
   */
  public int getGMTCurrentOffset() {

    // The offset is taken at the current instant, so daylight saving is included; the division
    // truncates toward zero, so half-hour zones lose the half hour.
    return this.timeZone.getOffset(System.currentTimeMillis()) / (3600 * 1000);
  }
  
  
  /**
   * Checks whether the given time zone belongs to the same continent as this one,
   * comparing the part of the ids before the separator.
   */
  public boolean belongsToSameContinent(SlmTimeZone slmTimeZone) {
    
    // The part before the first "/", or the whole id when there is none; "Europe/Rome" and
    // "Europe/Paris" both give "Europe", compared ignoring case.
    String myBasicZoneId = this.getTimeZone().getID().indexOf(SlmTimeZone.ID_SEPARATOR) != -1
                             ?this.getTimeZone().getID().substring(
                                        0, 
                                        this.getTimeZone().getID().indexOf(SlmTimeZone.ID_SEPARATOR))
                             : this.getTimeZone().getID();
                             
    String hostBasicZoneId = slmTimeZone.getTimeZone().getID().indexOf(SlmTimeZone.ID_SEPARATOR) 
                               != -1
                             ?slmTimeZone.getTimeZone().getID().substring(
                                             0, 
                                             slmTimeZone.getTimeZone().getID().indexOf(SlmTimeZone.ID_SEPARATOR))
                             : slmTimeZone.getTimeZone().getID();  
    
    return myBasicZoneId.equalsIgnoreCase(hostBasicZoneId);
    
  }
  
  /**
   * <p>Returns a list of all the time zones identified by a TimeZone id that are equals to the specified
   * one (equals means that they have the same rules, notwithstading timezone id, IDs are unique)</p>
   * @param slmTimeZone the time zone to compare with
   * @return List
   */
  public final static List getEquals(SlmTimeZone slmTimeZone) {

    List vector = null;
    SlmTimeZone currentTimeZone = null;
    // Every id known to the JVM is built and compared by rules, so the cost grows with the number
    // of available ids.
    String[] ids = TimeZone.getAvailableIDs(); 
    
    vector = new Vector();
    for (int i = 0; i < ids.length; i++) {
      currentTimeZone = new SlmTimeZone(ids[i]);
      if (currentTimeZone.equals(slmTimeZone)) {
        vector.add(currentTimeZone);
      }
    }
    
    return vector;  
  }
  
  /**
   * Returns the ids of all the time zones with the same rules as the given one.
   */
  public final static String[] getEquivalentIDs(String anId) {
    
    List equivalents = getEquals(new SlmTimeZone(anId));
    String[] ids = new String[equivalents.size()];
    int counter = 0;
    for (Iterator iter = equivalents.iterator(); iter.hasNext();) {
      ids[counter++] = ((SlmTimeZone)iter.next()).getID();
    }
    
    return ids;
  }
  
  
  /**
   * <p>The time zone that functionnally corresponds to the time zones registered by Java itself may 
   * differ from the previous version, as sometimes zones identified by different IDs have same business
   * meaning (that is the date is dealt at the same way).</p> 
   * <p>This method works out the best effort to match the given id with the best
   * available time zone listed in the time zones bundle</p>
   * @param String id - the id to match
   * @return String the new available ID 
   */
  public final static String findEquivaledID(String anId) throws CmnException {
    
    String newId = null;
    ResourceBundle bundle = null;

    try {
      bundle = ResourceBundle.getBundle(TIME_ZONES_BUNDLE, Locale.US);
    } catch(MissingResourceException mre) {
      Object[] arguments = new Object[] {TIME_ZONES_BUNDLE + ".properties"};
      throw new CmnException(
                    "CODIF6003E", 
                    arguments,
                    arguments);
    }

    // Asia/Tokyo is mapped to Asia/Seoul
    if (anId.equals("Asia/Tokyo")) {
      newId = "Asia/Seoul";
    }
    else {
      newId = anId;
    }

    Enumeration keys = bundle.getKeys();
    List mappedIds = new ArrayList();
    while(keys.hasMoreElements()) {
        mappedIds.add(keys.nextElement());
    }
    if (mappedIds.contains(newId)) {
      return newId;
    }
    else {
      // Works out the best time zone (this SlmTimeZone object), with the best effort
      String[] ids = SlmTimeZone.getEquivalentIDs(newId);
      // Sorting makes the pick deterministic: the alphabetically first equivalent id present in
      // the bundle wins.
      Arrays.sort(ids);
      for (int i = 0; i < ids.length; i++) {
        if (mappedIds.contains(ids[i])) {
          return ids[i];
        }
      }
      
      // catch-all default one, in case of missed correspondence
      return SlmTimeZone.DEFAULT_ID;
    }
  }
  
  /**
   * Returns the display names of the time zones listed in the bundle for the given locale,
   * sorted by id.
   */
  public final static SortedMap getTimeZoneDisplayNames(Locale locale)
                                  throws CmnException {
    
    SortedMap timeZones = new TreeMap();
    ResourceBundle bundle = null;

    try {
      bundle = ResourceBundle.getBundle(TIME_ZONES_BUNDLE, locale);
    } catch(MissingResourceException mre) {
      Object[] arguments = new Object[] {TIME_ZONES_BUNDLE + ".properties"};
      throw new CmnException(
                    "CODIF6003E", 
                    arguments,
                    arguments);
    }
    
    Enumeration keys = bundle.getKeys();
    try {
      // Prevents that a malformed key throws an unchecked exception
      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        timeZones.put(key, bundle.getString(key));
      }
    }
    catch(MissingResourceException mre) {
      Object[] arguments = new Object[] {TIME_ZONES_BUNDLE + ".properties"};
      throw new CmnException(
                    "CODIF6003E", 
                    arguments,
                    arguments);
    }
    catch(RuntimeException re) {
      throw new CmnException("CODIF1502E", null, null);
    }

    return timeZones;
  }
  
  /**
   * Compare two TimeZone object
   * @param Object slmTimeZone
   * @return bool  
   */
  public final boolean equals(Object slmTimeZone) {
    
    if (slmTimeZone instanceof SlmTimeZone) {
      SlmTimeZone toBeCompared = (SlmTimeZone) slmTimeZone;
      // Two zones are equal when they share offset and daylight rules, whatever their ids, so
      // equal objects can have different ids.
      return this.timeZone.hasSameRules(toBeCompared.getTimeZone()); 
    }
    else {
      return false;
    }
  }
  
  /**
   * Get the hash code 
   */
  public final int hashCode() {

    // Only the raw offset is used, so zones with the same rules, which equals treats as equal,
    // always share the same hash code.
    return this.timeZone.getRawOffset() * 37;
  }
  

  /**
   * Class comparison method 
   */ 
  public int compareTo(Object aobj) {
    
    // Zones with the same rules order as equal, which is what lets a TreeMap keyed by SlmTimeZone
    // group ids by rules; otherwise they are ordered by the smallest available id sharing their rules.
    if (this.equals(aobj)) {
      return 0;
    }
    
    // Throws ClassCastException when the argument is not an SlmTimeZone.
    return this.ruleKey().compareTo(((SlmTimeZone)aobj).ruleKey());
  }

  private String ruleKey() {
    if (this.cachedRuleKey == null) {
      String key = null;
      String[] ids = TimeZone.getAvailableIDs(this.timeZone.getRawOffset());
      for (int i = 0; i < ids.length; i++) {
        if ((key == null || ids[i].compareTo(key) < 0)
            && TimeZone.getTimeZone(ids[i]).hasSameRules(this.timeZone))
          key = ids[i];
      }
      this.cachedRuleKey = key != null ? key : this.timeZone.getID();
    }
    return this.cachedRuleKey;
  }
}
