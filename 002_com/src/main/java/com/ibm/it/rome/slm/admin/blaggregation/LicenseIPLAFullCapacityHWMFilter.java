package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.Metric;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * IPLA Full capacity algorithm implementation
 */
public final class LicenseIPLAFullCapacityHWMFilter extends LicenseUserSameNodeHwmFilter {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2008. All rights reserved.";
  // trace handler
  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(LicenseIPLAFullCapacityHWMFilter.class);

  private final ProcuredLicense plicense;

  /**
   * May be null for filters built without IPLA property tracking; every use checks for that.
   */
  private final IPLAPropertyHandler propertyHanlder;

  /**
   * Constructor LicenseIPLAFullCapacityHWMFilter.
   * 
   * @param localMidNightTmzCurrentDate
   * @param plicense
   * @param propertyHanlder
   */
  public LicenseIPLAFullCapacityHWMFilter(Date localMidNightTmzCurrentDate, ProcuredLicense plicense, IPLAPropertyHandler propertyHanlder) {
    super(localMidNightTmzCurrentDate);

    this.plicense = plicense;
    this.propertyHanlder = propertyHanlder;
    //Set the date of the property events
    if (propertyHanlder != null) {
      // Property events are stamped with the day's midnight so they line up with the aggregation
      // date.
      propertyHanlder.setPropEventsDate(localMidNightTmzCurrentDate);
    }

  }

  /**
   * Inserts an inventory event, using the highest daily measure inside the product's date range
   * 
   * @param eventType
   * @param time
   * @param agent
   * @param licensedInventoryProduct
   * @return
   */
  public int insertInventoryEvent(byte eventType, Date time, Agent agent, LicensedInventoryProduct licensedInventoryProduct) {

    // Uses the highest daily measure on the dates kept by the product's date filter; with none,
    // the measure falls back to 100.
    Node node = agent.getNode(time);
    // END events (type 2) ask for the value valid at the end of the interval.
    Metric metric = selectAppropriateMetric(plicense.getLicenseType(), node, time, eventType == 2);
    Set measureDates = node.getAllDailyMeasureDates(metric, time);
    Measure selectedMeasure = null;
    Date selectedDate = time;

    Set filterDates = licensedInventoryProduct.getDateFilter().filterDatesOutsideOfRage(measureDates);
    //If at least one date is found
    if (filterDates.size() > 0) {
      Iterator iterator = filterDates.iterator();
      selectedDate = (Date) iterator.next();
      selectedMeasure = node.getMeasure(metric, selectedDate, false);
      while (iterator.hasNext()) {
        Date date = (Date) iterator.next();
        Measure tMeasure = node.getMeasure(metric, date, false);
        // Strict comparison keeps the first date seen on ties, and the processor type is later
        // read at that chosen date.
        if (selectedMeasure.getValue().intValue() < tMeasure.getValue().intValue()) {
          selectedMeasure = tMeasure;
          selectedDate = date;
        }
      }
    }
    if (selectedMeasure == null) {
      trace.jtrace("insertEvent", new StringBuffer("Measure associated to metric: [").append(metric).append("] not found for node: ").append(node).toString());
      //Reset to 100%
      selectedMeasure = new Measure(new Integer(100), null);
    }
    //Search the processor type valid for the time requested
    Measure processorMeasure = node.getMeasure(Metric.PROCESSOR_TYPE, selectedDate, eventType == 2);

    IPLAValueUnitsAlgorithm.ConvertedValue iplavutValue = IPLAValueUnitsAlgorithm.convertToIPLAvutValue(this.plicense, processorMeasure, selectedMeasure.getValue());

    if (propertyHanlder != null) {
      propertyHanlder.addIPLAProcessorByAgent(agent.getId(), iplavutValue.getConversionSource());
    }
    // The quantity inserted is the converted value unit count, not the raw processor or core
    // count.
    return insertEvent(eventType, time.getTime(), node, iplavutValue.getQuantity());
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ibm.it.rome.slm.admin.blaggregation.LicenseUserSameNodeHwmFilter#getProperties()
   */
  public AggregationProperty[] getProperties() {
    return (propertyHanlder != null) ? propertyHanlder.getProperties() : new AggregationProperty[] {};
  }

  /**
   * Determine the number of processor or cores and then return as value unit
   */
  public int insertEvent(byte eventType, Date time, Agent agent) {

    Node node = agent.getNode(time);
    Metric metric = selectAppropriateMetric(plicense.getLicenseType(), node, time, eventType == 2);

    Measure measure = node.getMeasure(metric, time, eventType == 2);
    if (measure == null) {
      trace.jtrace("insertEvent", new StringBuffer("Measure associated to metric: [").append(metric).append("] not found for node: ").append(node).toString());
      //Reset to 100%
      measure = new Measure(new Integer(100), null);
    }
    //Search the processor type valid for the time requested
    Measure processorMeasure = node.getMeasure(Metric.PROCESSOR_TYPE, time, eventType == 2);
    IPLAValueUnitsAlgorithm.ConvertedValue iplavutValue = IPLAValueUnitsAlgorithm.convertToIPLAvutValue(this.plicense, processorMeasure, measure.getValue());

    if (propertyHanlder != null) {
      propertyHanlder.addIPLAProcessorByAgent(agent.getId(), iplavutValue.getConversionSource());
    }
    return insertEvent(eventType, time.getTime(), node, iplavutValue.getQuantity());

  }

  /**
   * Search the metrics associated to IPLA Value Unit Algorithm
   * 
   * @param licenseType
   * @param node
   * @param time
   * @param forEndInterval
   * @return
   */
  private Metric selectAppropriateMetric(LicenseType licenseType, TargetMetric node, Date time, boolean forEndInterval) {
    //If it's requested the conversion unit metric and the agent print this metric use it for procured calculation
    if (licenseType.isValueUnitsBased() && (node.getMeasure(Metric.TOTAL_CORES, time, forEndInterval) != null)) {
      return Metric.TOTAL_CORES;
    }
    return Metric.TOTAL_PROCESSORS;
  }
}
