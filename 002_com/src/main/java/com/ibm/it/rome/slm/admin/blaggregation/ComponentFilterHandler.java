/*
 * Collects usage events into high-water-mark filters, one per component under each customer and
 * one per component under each division. The constructor creates an empty inner map for every
 * customer and division in the Cache. addEvent sends each event to the filters of the release, its
 * version and its product, under both the agent's customer and the agent's division, and a filter
 * is created on first use. stopInsertEvent moves every filter to the next midnight, and the
 * getters hand out the inner maps, keyed by Product, Version or Release objects.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ComponentFilterHandler
{
    
    static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. All rights reserved.";

    /* trace heading */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ComponentFilterHandler.class);

    /**
     * Event type codes passed on to the filters; the trace message in addEvent labels any value
     * other than START_TYPE as END.
     */
    public static final byte START_TYPE = 1;

    public static final byte END_TYPE = 2;

    private final DateValue aggregationDate;

    /**
     * Chooses the filter class built for each new component: ProductInventoryFilter when true,
     * ComponentHwmFilter otherwise.
     */
    private final boolean isInstall;

    private final Map customerComponentMap;
    private final Map divisionComponentMap;

    public ComponentFilterHandler( DateValue aggregationDates , boolean checkInstall)
    {
        aggregationDate = aggregationDates;
        isInstall = checkInstall;
        /* Map Customer-component */
        customerComponentMap = new HashMap();
        /* Map Division-component */
        divisionComponentMap = new HashMap();
        
        // Only customers and divisions in the cache at this point get an inner map. An event for
        // an agent whose customer or division is missing gets null from complexMap.get in
        // addEventToMap and throws NullPointerException there.
        Cache cache = Cache.getInstance();
        Customer[] customers = cache.getAllCustomers();
        Division[] divisionList = cache.getAllDivisions();
        for( int i = 0; i < customers.length; i++) {
			Customer customer = customers[i];
			Map filterMap = new HashMap();
			customerComponentMap.put(customer, filterMap);
        }
        for( int i = 0; i < divisionList.length; i++) {
			Division divisionId = divisionList[i];
			Map filterMap = new HashMap();
			divisionComponentMap.put(divisionId, filterMap);
        }
    }

    private AbstractHWMFilter createComponentFilter( DateValue dates)
    {
        // Both filter kinds start at the last GMT midnight of the aggregated day.
        if ( isInstall)
            return new ProductInventoryFilter(dates.getGmtLastMidNightDate() );
        else
            return new ComponentHwmFilter(dates.getGmtLastMidNightDate() );
    }

    public void addEvent( byte type, Date timeStamp, Release release, Agent agent)
    {
	    if (trace.isTraceable(8))
	        trace.jdata( "addEvent()", "Inserting event: type=" + ((type == START_TYPE) ? "START" : "END")
	            + ", time=" + SqlUtility.formatDate(timeStamp) + ", release=" + release.getId() + ", agent=" + agent.getId() );

	    // Each event is counted six times: for the product, the version and the release, each
	    // under the customer and under the division.
	    Product product = release.getParentVersion().getParentProduct();
	    Version version = release.getParentVersion();
	    Division rehDiv = agent.getDivision();
	    Customer customer = agent.getCustomer();
	    
	    addEventToMap(customerComponentMap, agent, customer, product, type, timeStamp);
	    addEventToMap(customerComponentMap, agent, customer, version, type, timeStamp);
	    addEventToMap(customerComponentMap, agent, customer, release, type, timeStamp);
	    addEventToMap(divisionComponentMap, agent, rehDiv, product, type, timeStamp);
	    addEventToMap(divisionComponentMap, agent, rehDiv, version, type, timeStamp);
	    addEventToMap(divisionComponentMap, agent, rehDiv, release, type, timeStamp);

    }
    
    private void addEventToMap(Map complexMap, Agent agent, Object key, Object value, byte type, Date timeStamp) {

		Map componentMap = (Map) complexMap.get(key);
        // The first event for a component under a given customer or division creates its filter.
        // Later events go into that same filter, so each filter accumulates all of that day's
        // events for its pair.
        if ( ! componentMap.containsKey(value) ) {
        	// new element
            AbstractHWMFilter hwmFilter = createComponentFilter(aggregationDate);
            hwmFilter.insertEvent(type, timeStamp, agent);
            componentMap.put(value, hwmFilter);
        }
        else {
        	// existing element
            AbstractHWMFilter hwmFilter = (AbstractHWMFilter) componentMap.get(value);
            hwmFilter.insertEvent(type, timeStamp, agent);
        }

    }

    
    /**
     * Advances every filter in both maps to the next GMT midnight, the end of the day whose last
     * midnight the filters started from.
     */
    public void stopInsertEvent()
    {
    	stopInsertEventMap(customerComponentMap);
    	stopInsertEventMap(divisionComponentMap);
    }
    
    private void stopInsertEventMap( Map aggregatingMap) 
    {
        Iterator custIter = aggregatingMap.keySet().iterator();
        while (custIter.hasNext()) {
        	// move every filter of each customer or division to the next midnight
            Object  key = custIter.next();
			Map componentMap = (Map) aggregatingMap.get(key);
            Iterator prodIter = componentMap.keySet().iterator();
            while (prodIter.hasNext()) {
                Object value = prodIter.next();
                AbstractHWMFilter cumulator = (AbstractHWMFilter) componentMap.get(value);
                cumulator.moveCurrentTime(aggregationDate.getGmtNextMidNightDate());
            }
        }
    	
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append("[");
        s.append("startDate="+ aggregationDate.getGmtLastMidNightDate());
        s.append(", endDate=" + aggregationDate.getGmtNextMidNightDate());
        s.append(", mapFilter=" + printMapFilter() );
        s.append("]");
        return s.toString();
    }

	/**
	 * Only the customer map is printed; the division map receives the same events under different
	 * keys.
	 */
	private Object printMapFilter() {
		
		/* only customer map filter */
		return customerComponentMap.toString();
	}

	/**
	 * Returns null for a division that was not cached when the handler was built; for a cached
	 * division with no events, it returns an empty map.
	 */
	public Map getDivisionComponentFilterMap( Division division) {

		return (Map)divisionComponentMap.get(division);
	}

	public Map getCustomerComponentFilterMap( Customer customer) {

		return (Map)customerComponentMap.get(customer);
	}

}
