/*
 * Pairs each of the four agent status codes with its display name in one locale: initEnumeration
 * builds a fresh map from each status constant to the DisplayNamesBundle text for that locale.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AgentStatusEnumeration extends LocalizedEnumeration {
  
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  /**
   * The codes are map keys in a HashMap, so a lookup with any Integer of the same value, such as
   * new Integer(1), finds the active label.
   */
  public static final Integer ACTIVE_STATUS = new Integer(1);
  public static final Integer INACTIVE_STATUS = new Integer(0);
  public static final Integer UNKNOWN_STATUS = new Integer(2);
  public static final Integer OUT_OF_SYNCH_STATUS = new Integer(3);
  
  public AgentStatusEnumeration(Locale locale) {
    super(locale);
  }
  
  /**
   * Each call builds a new map, so labels follow the locale passed in.
   */
  protected Map initEnumeration(Locale locale) {
    Map enumeration = new HashMap();
    enumeration.put(ACTIVE_STATUS,
    DisplayNamesBundle.getStringFromBundle(locale, "agentStatusActive"));
    enumeration.put(INACTIVE_STATUS,
        DisplayNamesBundle.getStringFromBundle(locale, "agentStatusInactive"));
    enumeration.put(UNKNOWN_STATUS,
        DisplayNamesBundle.getStringFromBundle(locale, "agentStatusUnknown"));
    enumeration.put(OUT_OF_SYNCH_STATUS,
        DisplayNamesBundle.getStringFromBundle(locale, "agentStatusOutOfSynch"));
      
    return enumeration;
  }
  
}
