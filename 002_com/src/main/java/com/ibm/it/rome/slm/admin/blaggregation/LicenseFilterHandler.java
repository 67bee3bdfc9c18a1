/*
 * Builds high-water-mark filters for one aggregation day and feeds license usage events into them.
 * The constructor creates, for every cached procured license and each of its distributed licenses,
 * one filter over the whole license plus one filter per target component of the procured license.
 * The filter class is chosen by the procured license type. Each event is then sent to four
 * filters: the procured and distributed overall filters, and the two component filters for the
 * component at the license's bind level. The intended order is: construct, insert events, call
 * stopInsertEvent, then read the maps through the getters.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LicenseFilterHandler {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

  // trace handler
  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(LicenseFilterHandler.class);

  /**
   * Kept after construction because stopInsertEventMap reads the next GMT midnight from it.
   */
  DateValue aggregationDate = null;
  /**
   * Maps a license to an inner map from component to filter. Inner keys are always the procured
   * license's target components, even for distributed licenses.
   */
  private final Map procuredLicenseComponentMap, distributedLicenseComponentMap;
  /**
   * Maps a license to a single filter that counts across all of its components.
   */
  private final Map procuredLicenseMap, distributedLicenseMap;

  /**
   * Creates the filters for all procured and distributed licenses, starting at the aggregation date
   * 
   * @param aggregationDate
   * @param includeDeletedLicense
   */
  public LicenseFilterHandler(DateValue aggregationDate, boolean includeDeletedLicense) {

    // The flag decides whether deleted procured licenses also get filters, and therefore whether
    // events for them can be inserted.
    ProcuredLicense[] plicenses = Cache.getInstance().getAllProcuredLicense(includeDeletedLicense);
    //Initialize all filters for procured and distributed license and components map
    this.procuredLicenseComponentMap = new HashMap();
    this.distributedLicenseMap = new HashMap();
    this.distributedLicenseComponentMap = new HashMap();
    this.procuredLicenseMap = new HashMap();
    this.aggregationDate = aggregationDate;

    for (int i = 0; i < plicenses.length; i++) {
      ProcuredLicense plicense = plicenses[i];

      Collection components = plicense.getTargetComponents();
      // Separate filter instances per component keep per-component counts independent of the
      // overall counts.
      Map componentMap = new HashMap();
      for (Iterator iterator = components.iterator(); iterator.hasNext();) {
        Object key = iterator.next();
        componentMap.put(key, createLicenseFilter(plicense, aggregationDate, null));
      }
      this.procuredLicenseComponentMap.put(plicense, componentMap);

      //Creating general procured license filter
      AbstractHWMFilter allFilter = createLicenseFilter(plicense, aggregationDate, new IPLAPropertyHandler(plicense.getId()));
      this.procuredLicenseMap.put(plicense, allFilter);
      //Creating all distributed license
      Collection dLicenses = plicense.getDistributedLicenses();
      for (Iterator iterator = dLicenses.iterator(); iterator.hasNext();) {
        DistributedLicense dLicense = (DistributedLicense) iterator.next();

        // A fresh inner map for each distributed license prevents distributed and procured
        // component filters from sharing instances.
        componentMap = new HashMap();
        for (Iterator iterator2 = components.iterator(); iterator2.hasNext();) {
          Object key = iterator2.next();

          componentMap.put(key, createLicenseFilter(plicense, aggregationDate, null));
        }
        this.distributedLicenseComponentMap.put(dLicense, componentMap);

        //Creating general distributed license filter
        allFilter = createLicenseFilter(plicense, aggregationDate, null);
        this.distributedLicenseMap.put(dLicense, allFilter);
      }
    }

  }

  /**
   * Create filter according to the Procured License Type
   * 
   * @param plicense
   * @param aggregationDate
   * @param ipLAPropertyHandler - only used by IPLA licenses
   * @return
   */
  private static AbstractHWMFilter createLicenseFilter(ProcuredLicense plicense, DateValue aggregationDate, PropertyHandler ipLAPropertyHandler) {
    // Every filter starts at the last GMT midnight of the aggregation date. Install-instance and
    // concurrent-session types share the same user filter class. IPLA sub-capacity install and
    // usage differ only in the final boolean. IPLA full-capacity install and usage are built
    // identically. Any other type throws, which also aborts the constructor.
    AbstractHWMFilter resFilter;
    LicenseType licenseType = plicense.getLicenseType();
    //Install Instance
    if (licenseType == LicenseType.INSTALL_INSTANCE) {
      // The non-IPLA branches return directly and ignore the property handler.
      return new LicenseUserHwmFilter(aggregationDate.getGmtLastMidNightDate());
    } else if ((licenseType == LicenseType.INSTALL_IPLA_SUB_CAPACITY) || (licenseType == LicenseType.INSTALL_IPLA_SUB_CAPACITY_PROC)) {
      resFilter = new LicenseIPLASubCapacityHWMFilter(aggregationDate.getGmtLastMidNightDate(), plicense, (IPLAPropertyHandler) ipLAPropertyHandler, true);
    } else if ((licenseType == LicenseType.INSTALL_IPLA_FULL_CAPACITY) || (licenseType == LicenseType.INSTALL_IPLA_FULL_CAPACITY_PROC)) {
      resFilter = new LicenseIPLAFullCapacityHWMFilter(aggregationDate.getGmtLastMidNightDate(), plicense, (IPLAPropertyHandler) ipLAPropertyHandler);

    } else if ((licenseType == LicenseType.USAGE_IPLA_SUB_CAPACITY) || (licenseType == LicenseType.USAGE_IPLA_SUB_CAPACITY_PROC)) {
      resFilter = new LicenseIPLASubCapacityHWMFilter(aggregationDate.getGmtLastMidNightDate(), plicense, (IPLAPropertyHandler) ipLAPropertyHandler, false);
    } else if ((licenseType == LicenseType.USAGE_IPLA_FULL_CAPACITY) || (licenseType == LicenseType.USAGE_IPLA_FULL_CAPACITY_PROC)) {
      resFilter = new LicenseIPLAFullCapacityHWMFilter(aggregationDate.getGmtLastMidNightDate(), plicense, (IPLAPropertyHandler) ipLAPropertyHandler);
    } else if (licenseType == LicenseType.USAGE_CONCURRENT_SESSION) {
      return new LicenseUserHwmFilter(aggregationDate.getGmtLastMidNightDate());
    } else if (licenseType == LicenseType.USAGE_CONCURRENT_NODELOCK) {
      return new LicenseUserSameNodeHwmFilter(aggregationDate.getGmtLastMidNightDate());
    } else {
      throw new IllegalArgumentException(new StringBuffer().append("licenseType ").append(licenseType).append(" not valid").toString());
    }
    return resFilter;
  }

  /**
   * eventType 1 is traced as START and any other value as END. The procured license must be one
   * built by this handler, and the component must be one of its target components. Otherwise a map
   * lookup yields null and the insert call throws a NullPointerException.
   */
  public void addEvent(byte eventType, Date eventTime, DistributedLicense dLicense, Release release, Agent agent) {
    if (trace.isTraceable(8)) {
      trace.jdata("addEvent()", new StringBuffer().append("Inserting event: type=").append(((eventType == 1) ? "START" : "END")).append(", time=").append(SqlUtility.formatDate(eventTime)).append(
          ", dLicense=").append(dLicense.getId()).append(", release=").append(release.getId()).append(", agent=").append(agent.getId()).toString());
    }

    ProcuredLicense plicense = dLicense.getProcuredLicense();
    // The component depends on the procured license's bind level, so the same release may land in
    // a product, version or release bucket.
    Component component = getComponent(release, plicense);
    //Event for procuredLicense
    ((AbstractHWMFilter) this.procuredLicenseMap.get(plicense)).insertEvent(eventType, eventTime, agent);
    //Event for distributedLicense
    ((AbstractHWMFilter) this.distributedLicenseMap.get(dLicense)).insertEvent(eventType, eventTime, agent);
    //Event for procuredLicense's filter according to the component
    ((AbstractHWMFilter) ((Map) this.procuredLicenseComponentMap.get(plicense)).get(component)).insertEvent(eventType, eventTime, agent);
    //Event for distributedLicense's filter according to the component
    ((AbstractHWMFilter) ((Map) this.distributedLicenseComponentMap.get(dLicense)).get(component)).insertEvent(eventType, eventTime, agent);
  }

  /**
   * Resolves release, agent and distributed license from the cache by the inventory product's ids,
   * then fans out like addEvent. It calls insertInventoryEvent so filters can use the product's
   * date range; for example, full-capacity filters pick the highest daily measure within it.
   */
  public void addInventoryEvent(byte eventType, Date eventTime, LicensedInventoryProduct licensedInventoryProduct) {
    Cache cache = Cache.getInstance();

    Release release = cache.getRelease(new Long(licensedInventoryProduct.getProductId()));
    Agent agent = cache.getAgent(new Long(licensedInventoryProduct.getAgentId()));
    DistributedLicense dLicense = cache.getDistributedLicense(new Long(licensedInventoryProduct.getLicenseId()));

    if (trace.isTraceable(8)) {
      trace.jdata("addEvent()", new StringBuffer().append("Inserting event: type=").append(((eventType == 1) ? "START" : "END")).append(", time=").append(SqlUtility.formatDate(eventTime)).append(
          ", dLicense=").append(dLicense.getId()).append(", release=").append(release.getId()).append(", agent=").append(agent.getId()).toString());
    }

    ProcuredLicense plicense = dLicense.getProcuredLicense();
    Component component = getComponent(release, plicense);
    //Event for procuredLicense
    ((AbstractHWMFilter) this.procuredLicenseMap.get(plicense)).insertInventoryEvent(eventType, eventTime, agent, licensedInventoryProduct);
    //Event for distributedLicense
    ((AbstractHWMFilter) this.distributedLicenseMap.get(dLicense)).insertInventoryEvent(eventType, eventTime, agent, licensedInventoryProduct);
    //Event for procuredLicense's filter according to the component
    ((AbstractHWMFilter) ((Map) this.procuredLicenseComponentMap.get(plicense)).get(component)).insertInventoryEvent(eventType, eventTime, agent, licensedInventoryProduct);
    //Event for distributedLicense's filter according to the component
    ((AbstractHWMFilter) ((Map) this.distributedLicenseComponentMap.get(dLicense)).get(component)).insertInventoryEvent(eventType, eventTime, agent, licensedInventoryProduct);
  }

  /**
   * Get the all ProcuredLicense filter not distinct for component
   * 
   * @return
   */
  public Collection getAllProcuredLicenseFilters() {
    // A view of the map's values, so it holds only the overall procured filters and reflects the
    // map's current contents.
    return this.procuredLicenseMap.values();
  }

  /**
   * Move the current time of all filters to the next midnight of the aggregation date
   */
  public void stopInsertEvent() {
    // All four maps are moved to the same next GMT midnight; component maps are handled per inner
    // filter by stopInsertEventMap.
    stopInsertEventMap(this.procuredLicenseComponentMap);
    stopInsertEventMap(this.distributedLicenseComponentMap);
    stopInsertEventMap(this.procuredLicenseMap);
    stopInsertEventMap(this.distributedLicenseMap);
  }

  /**
   * Gets the component specified in the binding between procured license and release
   * 
   * @param release
   * @param plicense
   * @return
   */
  private Component getComponent(Release release, ProcuredLicense plicense) {
    // Level 1 binds at product, 2 at version and 3 at release; any other level yields null, which
    // is never a target-component key.
    short bindLevel = plicense.getTreeLevel();
    Component component = null;
    switch (bindLevel) {
    case 1:
      component = release.getParentVersion().getParentProduct();
      break;
    case 2:
      component = release.getParentVersion();
      break;
    case 3:
      component = release;
      break;
    default:
      break;
    }
    return component;
  }

  /**
   * Accepts both map shapes: a value that is an inner map has each of its filters moved, and any
   * other value is treated as a filter itself.
   */
  private void stopInsertEventMap(Map filters) {
    for (Iterator iterator = filters.keySet().iterator(); iterator.hasNext();) {
      Object key = iterator.next();
      Object value = filters.get(key);
      if (value instanceof Map) {
        Map map = (Map) value;

        for (Iterator iterator2 = map.keySet().iterator(); iterator2.hasNext();) {
          Object key2 = iterator2.next();
          ((AbstractHWMFilter) map.get(key2)).moveCurrentTime(aggregationDate.getGmtNextMidNightDate());
        }
      } else {
        ((AbstractHWMFilter) value).moveCurrentTime(aggregationDate.getGmtNextMidNightDate());
      }
    }
  }

  public String toString() {
    return new StringBuffer().append("{LicenseFilterHandler=(procuredLicenseMap=").append(this.procuredLicenseMap).append(",").append("distributedLicenseMap=").append(this.distributedLicenseMap).append(
        ",").append("procuredLicenseComponentMap=").append(this.procuredLicenseComponentMap).append(", ").append("distributedLicenseComponentMap=").append(this.distributedLicenseComponentMap).append(
        "}").toString();
  }

  /**
   * Key-set views; they list exactly the licenses that got filters in the constructor.
   */
  public Collection getAllPLicenses() {
    return this.procuredLicenseMap.keySet();
  }

  /**
   * Returns null for a procured license that was not built here, for example a deleted one when
   * deleted licenses were excluded.
   */
  public Map getPLicenseComponentMap(ProcuredLicense plicense) {
    return (Map) this.procuredLicenseComponentMap.get(plicense);
  }

  public AbstractHWMFilter getPLicenseFull(ProcuredLicense plicense) {
    return (AbstractHWMFilter) this.procuredLicenseMap.get(plicense);
  }

  public Collection getAllLicenses() {
    return this.distributedLicenseMap.keySet();
  }

  /**
   * Inner map keys are the procured license's target components, matching the keys used for
   * procured component filters.
   */
  public Map getLicenseComponentMap(DistributedLicense license) {
    return (Map) this.distributedLicenseComponentMap.get(license);
  }

  public AbstractHWMFilter getLicenseFull(DistributedLicense license) {
    return (AbstractHWMFilter) this.distributedLicenseMap.get(license);
  }
}
