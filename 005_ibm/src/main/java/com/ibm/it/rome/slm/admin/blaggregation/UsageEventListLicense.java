/*
 * Sorts license usage events into high-water-mark filters along two first-level keys, the license
 * and the p-license. Under each key there are two second-level maps: a per-component map and a
 * "full" map with one fixed key. setEventId writes the keys for the current event into the
 * inherited filter1Array and filter2Array slots. createHWMFilter and insertEvent both pick the
 * IPLA or non-IPLA path with the same LicenseType.isIPLA test. insertUnusedLicenses adds zero
 * filters for licenses and components that had no events.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.server.LicenseHWMFilterIPLA;
import com.ibm.it.rome.slm.server.LicenseHWMFilterNotIPLA;
import com.ibm.it.rome.slm.system.LicenseType;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * The <code>UsageEventListLicense</code> class implements UsageEventList over license elements.
 * <br>This generate 2 level cross-reference:
 *      license / p-license
 *      component / full
 */
public class UsageEventListLicense extends AbstractUsageEventList
{
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

    /**
     * First-level slot indexes, in the same order setEventId fills filter1Array; the getters below
     * pass these positions as the literals 0 and 1.
     */
    public static final int LICENSE_MAP_INDEX = 0;
    public static final int PLICENSE_MAP_INDEX = 1;

    /**
     * Second-level slot indexes, in the order setEventId fills filter2Array.
     */
    public static final int COMPONENT_MAP_INDEX = 0;
    public static final int FULL_MAP_INDEX = 1;

    /**
     * Single key of the full map, so every event of a license or p-license accumulates into one
     * overall filter.
     */
    private static final Long REF_FULL_MAP = new Long(1);


    //---INTERFACE--- constructor
    public UsageEventListLicense(
        boolean useLicensing, Date startDate, Date endDate)
    {
        // Two first-level slots (license, p-license) and two second-level slots (component, full),
        // matching the four assignments in setEventId.
        super(2, 2, useLicensing, startDate, endDate);
    }


    //---INTERFACE--- abstract method implementation
    protected void setEventId(UsageEvent event)
    {
        UsageEvent.License l = (UsageEvent.License)event;
        filter1Array[0] = new Long(l.getLicenseId());
        filter1Array[1] = new Long(l.getPLicenseId());
        filter2Array[0] = new Long(l.getComponentId());
        // The fixed key places each event in the full map alongside its per-component entry.
        filter2Array[1] = REF_FULL_MAP;
    }

    //---INTERFACE--- abstract method implementation
    protected AbstractHWMFilter createHWMFilter(UsageEvent e)
    {
        // IPLA license types get a LicenseHWMFilterIPLA, all others a LicenseHWMFilterNotIPLA;
        // insertEvent's casts rely on this same split.
        AbstractHWMFilter hwmf = LicenseType.isIPLA(((UsageEvent.License)e).getLicenseType())
            ? (AbstractHWMFilter)new LicenseHWMFilterIPLA(startDate)
            : (AbstractHWMFilter)new LicenseHWMFilterNotIPLA(startDate);
        return hwmf;
    }

    //---INTERFACE--- abstract method implementation
    protected int insertEvent(AbstractHWMFilter filter, UsageEvent event)
    {
        UsageEvent.License e = (UsageEvent.License)event;
        byte type = e.getType();
        long time = e.getTime();
        int licenseType = e.getLicenseType();
        int quantity = e.getQuantity();
        // IPLA events are counted from LPAR, pool and node capacities, and the filter returns the
        // quantity to report instead of the event's own quantity.
        if (LicenseType.isIPLA(licenseType))
        {
            UsageEvent.LicenseIPLA ele = (UsageEvent.LicenseIPLA)e;
            LicenseHWMFilterIPLA f = (LicenseHWMFilterIPLA)filter;
            // A hash of 0 becomes null, so the filter receives no key for that level.
            Long lparHash =
                (ele.getLparHash()==0) ? null : new Long(ele.getLparHash());
            Long poolHash =
                (ele.getPoolHash()==0) ? null : new Long(ele.getPoolHash());
            Long nodeHash =
                (ele.getNodeHash()==0) ? null : new Long(ele.getNodeHash());
            quantity = f.insertEvent(
                type, new Date(time),
                lparHash,
                ele.getLparCapacity(),
                poolHash,
                ele.getPoolCapacity(),
                nodeHash,
                ele.getNodeCapacity());
        }
        else
        {
            LicenseHWMFilterNotIPLA f = (LicenseHWMFilterNotIPLA)filter;
            // Non-IPLA events pass the event's own quantity; the filter's return value is the
            // result.
            quantity = f.insertEvent(type, new Date(time), quantity);
        }
        return quantity;
    }


    //---INTERFACE--- return the component Map for the specified p-license
    public Map getPLicenseComponentMap(Long pLicenseId)
    {
        return getFilterMap2Level(1, pLicenseId, COMPONENT_MAP_INDEX);
    }


    //---INTERFACE--- return the overall filter for the specified p-license
    public AbstractHWMFilter getPLicenseFull(Long pLicenseId)
    {
        // The full map holds only REF_FULL_MAP, so this lookup returns the overall filter for the
        // p-license.
        return (AbstractHWMFilter)getFilterMap2Level(1, pLicenseId, FULL_MAP_INDEX).get(REF_FULL_MAP);
    }


    //---INTERFACE--- return the component Map for the specified license
    public Map getLicenseComponentMap(Long licenseId)
    {
        return getFilterMap2Level(0, licenseId, COMPONENT_MAP_INDEX);
    }


    //---INTERFACE--- return the overall filter for the specified license
    public AbstractHWMFilter getLicenseFull(Long licenseId)
    {
        return (AbstractHWMFilter)getFilterMap2Level(0, licenseId, FULL_MAP_INDEX).get(REF_FULL_MAP);
    }


    //---INTERFACE--- return the array of all p-license
    public Long[] getAllPLicenses()
    {
        return getFilter1LevelKeys(1);
    }


    //---INTERFACE--- return the array of all license
    public Long[] getAllLicenses()
    {
        return getFilter1LevelKeys(0);
    }


    //---INTERFACE--- create zeroFilters for licenses that have no events
    public void insertUnusedLicenses(Map unusedLicenseIds, Map unusedCompIds)
    {
    		// unusedLicenseIds maps each p-license id to a collection of its license ids, and
    		// unusedCompIds maps the same p-license id to its component ids.
    		for( Iterator licStepIter = unusedLicenseIds.keySet().iterator(); licStepIter.hasNext(); )
    		{
    			Long pLicId = (Long)licStepIter.next();
    			
    			Collection licColl  = (Collection)unusedLicenseIds.get(pLicId);
    			
    			Collection compCol = (Collection)unusedCompIds.get(pLicId);
    			// A p-license with no component entry gets an empty array, so only its full filter
    			// is created.
    			Long[] compArray = (compCol==null)?EMPTY_LONG_ARRAY:(Long[])compCol.toArray(EMPTY_LONG_ARRAY);
    			
    			// The p-license receives an empty full filter and empty component filters; then
    			// each of its licenses receives the same set, sharing compArray.
    			insertEmptyFilter(1, pLicId, 1, REF_FULL_MAP);
                insertEmptyFilterList(1, pLicId, 0, compArray);
                
                for(Iterator licInternalIter= licColl.iterator(); licInternalIter.hasNext();)
                {
                	
                	Long licId = (Long)licInternalIter.next();
                	insertEmptyFilter(0, licId, 1, REF_FULL_MAP);
                    insertEmptyFilterList(0, licId, 0, compArray);
                	
                }	        	
    		}
    }//end insertUnusedLicenses

}
