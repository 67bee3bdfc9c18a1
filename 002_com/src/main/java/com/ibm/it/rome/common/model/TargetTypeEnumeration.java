/*
 * Gives each of the four target type ids (enterprise, division, node, agent) a display name for
 * one locale. initEnumeration fills an id-to-name map from DisplayNamesBundle, and
 * SelectionListFactory.createTargetTypeList reads the names back through getName.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Common Target Type Enumeration.
 */
public class TargetTypeEnumeration extends LocalizedEnumeration {
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

   /** The enterprise id object */
   public static final Integer ENTERPRISE = new Integer(1);
   /** The division id object */
   public static final Integer DIVISION = new Integer(2);
   /** The node id object */
   public static final Integer NODE = new Integer(3);
   /** The agent id object */
   public static final Integer AGENT = new Integer(4);

   /**
    * Constructor.
    * @param locale locale
    */
   public TargetTypeEnumeration(Locale locale) {
      super(locale);
   }

   /** {@inheritDoc} */
   protected final Map initEnumeration(Locale locale) {
      // The map is a HashMap, so it keeps no order; createTargetTypeList sorts its list itself
      // after adding the entries.
      Map map = new HashMap();

      // ENTERPRISE takes its name from the "targetTypeOrganization" key, not from a key named
      // after enterprise.
      map.put(ENTERPRISE,
         DisplayNamesBundle.getStringFromBundle(
            locale,
            "targetTypeOrganization"));
      map.put(DIVISION,
         DisplayNamesBundle.getStringFromBundle(
            locale,
            "targetTypeDivision"));
      map.put(AGENT,
         DisplayNamesBundle.getStringFromBundle(
            locale,
            "targetTypeAgent"));
      map.put(NODE,
         DisplayNamesBundle.getStringFromBundle(
            locale,
            "targetTypeNode"));
      return map;
   }
}
