/*
 * Computes a capped high-water mark of processor or core capacity for a procured license by
 * walking each agent's chain of enclosing targets. For each event, every target level gets a
 * CappingManager from iplaMap, which takes the quantity delta passed up from the level below and
 * hands its own delta to the next level up. The delta left at the outermost level is converted to
 * value units using the node's processor type, reported to the optional property handler, and
 * recorded. Inventory filters record per node and date through insertInventoryEvent and sum the
 * per-node peaks. Other filters record through insertEvent and defer to the superclass for the
 * peak.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.Metric;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * IPLA Sub-capacity HWM algorithm
 * 
 */
public class LicenseIPLASubCapacityHWMFilter extends AbstractHWMFilter{

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2008. "
                                    + "All rights reserved.";
    
    /**
     * Tracing for this class; the per-target detail lines are written only when trace level 8 is
     * enabled.
     */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
                    LicenseIPLASubCapacityHWMFilter.class);

    /**
     * The main collection. It maps the targets used in this calculation (alone or together with a date)
     * to their capping managers. The expected values are <code>CappingManager</code>
     */
    private final Map iplaMap;

    /**
     * The procured license bean just used to query the license type. The expected value is an instance of
     * <code>ProcuredLicense</code>
     */
    private final ProcuredLicense plicense;

    /**
     * The properties handler
     */
    private final IPLAPropertyHandler propertyHanlder;
    
    /*
     * Maps a <code>Node</code> instance to a filter
     */
    private Map /*<Node, LicenseIPLASubCapacityNodeHWMFilter>*/ nodeToFilterMap = new HashMap();
    
    /**
     * Set once by the constructor. It decides whether getCurrentHwm sums the per-node filters fed
     * by insertInventoryEvent or returns the superclass value fed by insertEvent.
     */
    private boolean isInventory;

    public LicenseIPLASubCapacityHWMFilter(Date date, ProcuredLicense plicense,
                                           IPLAPropertyHandler propertyHanlder,
                                           boolean inventory) {
        super(date);
        iplaMap = new HashMap();
        isInventory = inventory;
        this.plicense = plicense;
        this.propertyHanlder = propertyHanlder;
        
        // The property handler is optional and every use checks it for null; here it receives the
        // filter date for its property events.
        if( null!=propertyHanlder ){
            propertyHanlder.setPropEventsDate(date);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.it.rome.slm.admin.blaggregation.AbstractHWMFilter#insertInventoryEvent(byte, java.util.Date,
     *      com.ibm.it.rome.slm.admin.blaggregation.Agent,
     *      com.ibm.it.rome.slm.admin.blaggregation.LicensedInventoryProduct)
     */
    public int insertInventoryEvent(byte event, Date eventDate, Agent agent, LicensedInventoryProduct licensedProduct) {
        int quantity = 0;
        // Event code 2 means removal; the flag is passed to every measure lookup.
        boolean removeAction = event == 2 ? true
                        : false;
        TargetMetric target = agent.getOverlyingTargetMetric(eventDate);
        
        Node node = agent.getNode(eventDate);
        // skip x86
        if ( ! node.isX86() ) {
            // Asks the agent for the dates of its measures, using the metric triple chosen at its
            // overlying target.
            Set dates = agent.getAllDatesOfMeasures(selectAppropriateMetric(plicense.getLicenseType(), target,
                eventDate, removeAction), eventDate);
            if (dates.size() > 0) {
                // Only dates accepted by the licensed product's date filter are kept, and each
                // kept date becomes its own micro event.
                Set subsetDates = licensedProduct.getDateFilter().filterDatesOutsideOfRage(dates);
                for (Iterator iter = subsetDates.iterator(); iter.hasNext();) {
                    // The quantity is overwritten on each pass, so the result is the unconverted
                    // quantity of the last date the iterator yields. If the filter keeps no date,
                    // the method returns 0 and records nothing.
                    quantity = addMicroEvent(event, (Date)iter.next(), agent);
                }
            } else {
                // no measures found => need to report 100
                trace.jdata("insertInventoryEvent", "No measures found. Reporting 100 for: " + agent);
                // The default of 100 is recorded for the node at the event date directly, with no
                // capping and no value-unit conversion.
                quantity = 100;
                addEvent(eventDate, quantity, node);
            }
        }
        
        return quantity;
    }
    
    
    /**
     * @see com.ibm.it.rome.slm.admin.blaggregation.AbstractHWMFilter#getCurrentHwm()
     */
    public int getCurrentHwm() {
        // Each node contributes its own peak, taken independently, so peaks on different dates
        // still add up. For example, node A with {d1:4, d2:6} and node B with {d1:2} give 6 + 2 =
        // 8.
        if( isInventory ) {
            int hwm = 0;
            for(Iterator iter = nodeToFilterMap.entrySet().iterator(); iter.hasNext();) {
                Map.Entry entry = (Map.Entry) iter.next();
                LicenseIPLASubCapacityNodeHWMFilter nodeFilter = (LicenseIPLASubCapacityNodeHWMFilter) entry.getValue();
                hwm += nodeFilter.getCurrentHwm();
            }
            return hwm;
        }else{
            return super.getCurrentHwm();
        }
    }

    /**
     * Just use <code>CappingManager</code> class to calculate the upper bound for a defined dedicated/shared pool and
     * then records the converted value in the filter of the agent's node.
     * 
     * This implementation gets the licensing metrics for an enterprise system (i.e ProcuredLicense) by calling
     * <code>selectAppropriateMetric</code> method.
     */
    private int addMicroEvent(byte event, Date agDate, Agent agent) {
        boolean removeAction = ( event==2 ) ? true:false;
        int deltaDedicatedQuantityTotal = 0;
        int deltaSharedQuantityTotal = 0;
        TargetMetric target = agent.getOverlyingTargetMetric(agDate);
        // Marks the first, innermost level of the target chain, which seeds the deltas.
        boolean aggregated = true;
        // First of all => Initialize all target sub-manager (i.e each target maps a capping manager)
        while (target != null) {
        	// The key combines target and date, so each target keeps separate capping state for
        	// every date processed.
        	TargetMetricWithDateBean bean = new TargetMetricWithDateBean(target, agDate);
            CappingManager capping = (CappingManager)iplaMap.get(bean);
            if (capping == null) {
                capping = new CappingManager();
                iplaMap.put(bean, capping);
            }

            if (trace.isTraceable(8)) {
                trace.jdata("addMicroEvent", "target: " + target);
            }

            Metric[] metrics = this.selectAppropriateMetric(plicense.getLicenseType(), target, agDate, removeAction);
            // Metric slots are 0 = total, 1 = dedicated and 2 = shared. A missing total measure
            // counts as 100, and a missing dedicated measure counts as 0.
            Measure m = target.getMeasure(metrics[0], agDate, removeAction);
            int maxActiveQuantity;
            if (m == null) {
                trace.jtrace("addMicroEvent", "Measure associated to the metric [" + metrics[0].getId() + 
                             "] not found for target: " + target);
                maxActiveQuantity = 100;
            } else {
                maxActiveQuantity = m.getValue().intValue();
            }
            
            m = target.getMeasure(metrics[1], agDate, removeAction);
            int dedicatedQuantity = m == null? 0 : m.getValue().intValue();
            m = target.getMeasure(metrics[2], agDate, removeAction);
            // Shared falls back to 0 for type-2 (shared pool) targets, and to the total for every
            // other target.
            int sharedQuantity = 0;
            if( m != null )
                sharedQuantity = m.getValue().intValue();
            else if( target.getType() == 2 )
                sharedQuantity = 0;
            else
                sharedQuantity = maxActiveQuantity;

            // At the innermost level the whole total becomes the shared delta, positive for add
            // and negative for removal, and shared is forced to the total. Example: total 4 on add
            // gives dedicated delta 0, shared delta +4 and shared 4.
            if (aggregated == true) {
                deltaDedicatedQuantityTotal = 0;
                if (event == 2) {
                    deltaSharedQuantityTotal = -maxActiveQuantity;
                } else {
                    deltaSharedQuantityTotal = maxActiveQuantity;
                }
                sharedQuantity = maxActiveQuantity;
                aggregated = false;
                
            }

            boolean isSharedPoolNode = (target.getType() == 2)?true:false;
            capping.addQuantity(deltaDedicatedQuantityTotal, deltaSharedQuantityTotal, 
                                maxActiveQuantity, dedicatedQuantity, sharedQuantity,
                                isSharedPoolNode);

            // The deltas reported by this level's manager replace the running ones, so the next
            // level up receives what this level passed through.
            deltaDedicatedQuantityTotal = capping.getLastDeltaDedicatedQuantity();
            deltaSharedQuantityTotal = capping.getLastDeltaSharedQuantity();

            // The loop ends when a target has no enclosing target, so the outermost level's deltas
            // become the result.
            target = target.getOverlyingTargetMetric();

        }

        // For example, if the outermost manager reports dedicated 0 and shared 3, the processed
        // quantity is 3.
        int quantityProcessed = deltaDedicatedQuantityTotal
                                + deltaSharedQuantityTotal;

        // Converts the processed quantity according to the processor type of the node
        Measure nodeM = agent.getNode(agDate).getMeasure(Metric.PROCESSOR_TYPE, agDate, removeAction);
        // The converted quantity is what gets recorded, while the unconverted one is returned to
        // the caller.
        IPLAValueUnitsAlgorithm.ConvertedValue quantityProcessedValue = IPLAValueUnitsAlgorithm.convertToIPLAvutValue(plicense, nodeM, quantityProcessed);
        
        if ( propertyHanlder != null ){
            propertyHanlder.addIPLAProcessorByAgent( agent.getId(), quantityProcessedValue.getConversionSource());
        }

        // Records the converted value in the filter of the agent's node at this date.
        addEvent(agDate, quantityProcessedValue.getQuantity(), agent.getNode(agDate));
        
        return quantityProcessed;
    }

    private void addEvent(Date agDate, int quantityProcessed, Node node) {
        // The per-node filter is created on first use, so node equality decides the grouping.
        // Values for the same node and date are summed by the filter.
        LicenseIPLASubCapacityNodeHWMFilter nodeFilter = (LicenseIPLASubCapacityNodeHWMFilter) nodeToFilterMap.get(node);
        if( nodeFilter == null ) {
            nodeFilter = new LicenseIPLASubCapacityNodeHWMFilter();
            nodeToFilterMap.put(node, nodeFilter);
        }
        nodeFilter.insertEvent(agDate, quantityProcessed);
    }

    private Metric[] selectAppropriateMetric(LicenseType licenseType,
                                             TargetMetric target, Date agDate,
                                             boolean removed) {

        Metric[] metrics = new Metric[3];
        // Core metrics are used only for value-unit licenses whose target has a total-cores
        // measure at this date.
        if (licenseType.isValueUnitsBased()) {
            metrics[0] = Metric.TOTAL_CORES;
            metrics[1] = Metric.DEDICATED_CORES;
            metrics[2] = Metric.SHARED_CORES;
            Measure m = target.getMeasure(metrics[0], agDate, removed);
            if (m != null) {
                return metrics;
            }
        }
        // Processor metrics are the fallback; all three slots are overwritten, so the array never
        // mixes core and processor metrics.
        metrics[0] = Metric.TOTAL_PROCESSORS;
        metrics[1] = Metric.DEDICATED_PROCESSORS;
        metrics[2] = Metric.SHARED_PROCESSORS;

        return metrics;
    }

    /**
     * @see com.ibm.it.rome.slm.admin.blaggregation.AbstractHWMFilter#getProperties()
     */
    public AggregationProperty[] getProperties() {
        // Without a handler, callers get an empty array rather than null.
        if ( propertyHanlder != null ){
            return propertyHanlder.getProperties();
        }else{
            return new AggregationProperty[0];
        }
    }

    /**
     * @see com.ibm.it.rome.slm.admin.blaggregation.AbstractHWMFilter#insertEvent(byte, java.util.Date,
     *      com.ibm.it.rome.slm.admin.blaggregation.Agent)
     */
    public int insertEvent(byte event, Date agDate, Agent agent) {
        boolean removed = ( event==2 )?true:false;
        int deltaDedicatedQuantityTotal = 0;
        int deltaSharedQuantityTotal = 0;
        TargetMetric target = agent.getOverlyingTargetMetric(agDate);
        boolean aggregated = true;
        // First of all => Initialize all target sub-manager (i.e each target maps a capping manager)
        while (target != null) {
            // Keyed by target alone, so capping state here accumulates across all dates for the
            // filter's lifetime, unlike the date-keyed entries made in addMicroEvent.
            CappingManager capping = (CappingManager) iplaMap.get(target);
            if (capping == null) {
                capping = new CappingManager();
                iplaMap.put(target, capping);
            }

            if (trace.isTraceable(8)) {
                trace.jdata("insertEvent", "target: " + target);
            }

            Metric[] metrics = this.selectAppropriateMetric(plicense
                .getLicenseType(), target, agDate, removed);
            Measure m = target.getMeasure(metrics[0], agDate, removed);
            int maxActiveQuantity;
            if (m == null) {
                trace.jtrace("insertEvent", "Measure associated to the metric ["
                                            + metrics[0].getId() + "] not found for target: "
                                            + target);
                maxActiveQuantity = 100;
            } else {
                maxActiveQuantity = m.getValue().intValue();
            }
            
            m = target.getMeasure(metrics[1], agDate, removed);
            int dedicatedQuantity = m == null? 0 : m.getValue().intValue();
            m = target.getMeasure(metrics[2], agDate, removed);
            int sharedQuantity = 0;
            if( m != null )
                sharedQuantity = m.getValue().intValue();
            else if( target.getType() == 2 )
                sharedQuantity = 0;
            else
                sharedQuantity = maxActiveQuantity;

            if (aggregated == true) {
                deltaDedicatedQuantityTotal = 0;
                if (event == 2) {
                    deltaSharedQuantityTotal = -maxActiveQuantity;
                } else {
                    deltaSharedQuantityTotal = maxActiveQuantity;
                }
                sharedQuantity = maxActiveQuantity;
                aggregated = false;
                
            }

            boolean isSharedPoolNode = (target.getType() == 2)?true:false;
            capping.addQuantity(deltaDedicatedQuantityTotal, deltaSharedQuantityTotal, 
                                maxActiveQuantity, dedicatedQuantity, sharedQuantity,
                                isSharedPoolNode);

            deltaDedicatedQuantityTotal = capping.getLastDeltaDedicatedQuantity();
            deltaSharedQuantityTotal = capping.getLastDeltaSharedQuantity();

            target = target.getOverlyingTargetMetric();

        }

        int quantityProcessed = deltaDedicatedQuantityTotal
                                + deltaSharedQuantityTotal;

        // Converts the processed quantity according to the processor type of the node
        Measure nodeM = agent.getNode(agDate).getMeasure(Metric.PROCESSOR_TYPE, agDate, removed);
        IPLAValueUnitsAlgorithm.ConvertedValue quantityProcessedValue = IPLAValueUnitsAlgorithm.convertToIPLAvutValue(plicense, nodeM, quantityProcessed);
        
        if ( propertyHanlder != null ){
            propertyHanlder.addIPLAProcessorByAgent( agent.getId(), quantityProcessedValue.getConversionSource());
        }

        // This goes to the addEvent overload that takes a byte, a quantity and a time in
        // milliseconds, not the per-node one. Node filters are therefore not updated here, and the
        // inventory branch of getCurrentHwm does not see this value.
        addEvent((byte) 1, quantityProcessedValue.getQuantity(), agDate.getTime());
        
        return quantityProcessed;
    }

    /**
     * Composite map key that gives each target a separate capping manager per date.
     */
    private static class TargetMetricWithDateBean {
    	
    	private TargetMetric targetMetric;
    	private Date date;
    	
    	public TargetMetricWithDateBean(TargetMetric target, Date date) {
    		this.targetMetric = target;
    		this.date = date;
    	}
    	
    	public Date getDate() {
    		return date;
    	}
    	
    	public TargetMetric getTargetMetric() {
    		return targetMetric;
    	}
    	
    	/**
    	 * Two beans are equal only when both their date and their target are equal.
    	 */
    	public boolean equals(final Object obj) {
    		TargetMetricWithDateBean bean = (TargetMetricWithDateBean)obj;
    		return date.equals(bean.getDate()) && targetMetric.equals(bean.getTargetMetric()); 
    	}
    	
    	public int hashCode() {
    		// Summing the two component hashes keeps equal beans on equal hash codes, as HashMap
    		// lookups require.
    		return targetMetric.hashCode()+date.hashCode();
    	}
    }
}
