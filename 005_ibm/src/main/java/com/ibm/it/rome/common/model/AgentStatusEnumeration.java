package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * Enumeration type for agents status flags.
 *  
 */
public class AgentStatusEnumeration extends LocalizedEnumeration {
  private static final String COPYRIGHT = 
    "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
  
  public final static Integer ACTIVE_STATUS = new Integer(1);
  public final static Integer INACTIVE_STATUS = new Integer(0);
  public final static Integer UNKNOWN_STATUS = new Integer(2);

  /**
   * Creates an enumeration of agent status flags (ACTIVE_STATUS, INACTIVE_STATUS and UNKNOWN_STATUS). 
   * 
   * @param locale The enumeration locale.
   */
  public AgentStatusEnumeration(Locale locale) {
    super(locale);
  }

  /**
   * {@inheritDoc}
   */
  protected Map initEnumeration(Locale locale) {
		// Keys are Integer status flags and values are the localized names, looked up in the
		// locale given here.
		Map map = new HashMap();
		map.put(ACTIVE_STATUS, DisplayNamesBundle.getStringFromBundle(locale, "agentStatusActive"));
		map.put(INACTIVE_STATUS, DisplayNamesBundle.getStringFromBundle(locale, "agentStatusInactive"));
		map.put(UNKNOWN_STATUS, DisplayNamesBundle.getStringFromBundle(locale, "agentStatusUnknown"));  
		return map;
   }
}
