package com.ibm.tlcm.actions.discovery;

import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.filter.Filter;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.filters.DiscoveredHostFilters;
import com.ibm.license.mgmt.system.SlmException;

/**
 * This class define some utilities for discovery actions.
 */
public class DiscoveryActionUtils {

  static final String COPYRIGHT = "(C) Copyright Example Vendor 2001,2008. All rights reserved.";

  /**
   * The trace handler for this class is initialized.
   */
  private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DiscoveryActionUtils.class);

  /**
   * Utility method for getting the discovery min confidence level value from
   * the system properties. If any problem will occur getting the value, an
   * SlmException is thrown.
   * 
   * @return the discovery min confidence level value.
   * @throws SlmException -
   *           if any problem will occur getting the value.
   */
  public static int getMinConfidenceLevel() throws SlmException {
    int minConfidenceLevel = 0;

    try {
      // Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric
      // property, so both cases end up in the catch below and become an SlmException.
      minConfidenceLevel = Integer.parseInt(SlmSystem.getInstance().getProperty("discoveryMinConfidenceLevel"));
    } catch (NumberFormatException nfe) {
      trace.jerror("parseDiscoveryXML", nfe);
      trace.jlog("parseDiscoveryXML", "Problem occured when retrieving min confidence level property value");
      // The original NumberFormatException is only traced; callers see just the message code.
      throw new SlmException("CODIF8114E");
    }

    return minConfidenceLevel;
  }

  /**
   * Add an accuracy >= minConfidenceLevel filter (its value is read from the
   * system properties) to the DiscoveredHostFilters specified as argument.
   * 
   * @return the new list of filters.
   * @throws SlmException -
   *           if any problem will occur getting the min confidence level
   *           value from the system properties
   */
  public static DiscoveredHostFilters getMinConfidenceLevelFilters(DiscoveredHostFilters filters) throws SlmException {
    // The property is read before the copy is built, so a bad value throws and no filter list is
    // created.
    int minConfidenceLevel = getMinConfidenceLevel();

    // The argument is copied into a new instance and the filter is added to the copy, so callers
    // receive a fresh filter list.
    DiscoveredHostFilters newFilters = new DiscoveredHostFilters(filters);
    // Only hosts whose accuracy is at least the configured minimum pass; with a minimum of 90, a
    // host at 89 is dropped.
    newFilters.addFilter(new Filter("accuracy", ">=", Integer.valueOf(minConfidenceLevel)));

    return newFilters;
  }
}
