package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.server.LicenseHWMFilterNotIPLA;

import java.util.Date;
import java.util.Map;

/**
 * The <code>UsageEventListComponent</code> class implements UsageEventList over {@link com.ibm.it.rome.slm.admin.blaggregation.UsageEvent.Component} elements.
 * <br>Both customer and division relateds to components: based on this reason we have two cross-reference index
 * (customer and division), each one split into product, version and release maps.
 */
public class UsageEventListComponent extends AbstractUsageEventList
{
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

    public static final int CUSTOMER_MAP_INDEX = 0;
    public static final int DIVISION_MAP_INDEX = 1;
    public static final int RELEASE_MAP_INDEX = 2;
    public static final int VERSION_MAP_INDEX = 1;
    public static final int PRODUCT_MAP_INDEX = 0;


    //---INTERFACE--- constructor
    public UsageEventListComponent(
        boolean useLicensing, Date startDate, Date endDate)
    {
        // Two first-level indexes (customer, division) and three second-level maps (product,
        // version, release), matching the slots filled in setEventId.
        super(2, 3, useLicensing, startDate, endDate);
    }


    //---INTERFACE--- abstract method implementation
    protected void setEventId(UsageEvent event)
    {
        UsageEvent.Component c = (UsageEvent.Component)event;
        // Slot 0 of filter1Array is the customer index and slot 1 the division index;
        // getFilterMap2Level(0, ...) and (1, ...) rely on this order.
        filter1Array[0] = new Long(c.getCustomerId());
        filter1Array[1] = new Long(c.getDivisionId());
        // A zero id becomes null, so the event is not placed under that product, version or
        // release key.
        filter2Array[0] = (c.getProductId() == 0) ? null : new Long(c.getProductId());
        filter2Array[1] = (c.getVersionId() == 0) ? null : new Long(c.getVersionId());
        filter2Array[2] = (c.getReleaseId() == 0) ? null : new Long(c.getReleaseId());
    }

    //---INTERFACE--- abstract method implementation
    protected AbstractHWMFilter createHWMFilter(UsageEvent event)
    {
        // Component usage always uses the non-IPLA filter, whatever the license type of the event.
        return new LicenseHWMFilterNotIPLA(startDate);
    }

    //---INTERFACE--- abstract method implementation
    protected int insertEvent(AbstractHWMFilter filter, UsageEvent event)
    {
        // Each component event counts as a quantity of 1; the returned 1 matches what was added.
        filter.addEvent(event.getType(), 1, event.getTime());
        return 1;
    }


    //---INTERFACE--- return the release cross-reference Map for the specified customer
    public Map getCustomerReleaseFilterMap(Long customerId)
    {
        // First argument 0 selects the customer index, the third the release map within it.
        return getFilterMap2Level(0, customerId, RELEASE_MAP_INDEX);
    }


    //---INTERFACE--- return the version cross-reference Map for the specified customer
    public Map getCustomerVersionFilterMap(Long customerId)
    {
        return getFilterMap2Level(0, customerId, VERSION_MAP_INDEX);
    }


    //---INTERFACE--- return the product cross-reference Map for the specified customer
    public Map getCustomerProductFilterMap(Long customerId)
    {
        return getFilterMap2Level(0, customerId, PRODUCT_MAP_INDEX);
    }


    //---INTERFACE--- return an array of maps for the specified customer
    public Map[] getCustomerFilterMaps(Long customerId)
    {
        return getAll2LevelFilterMaps(0, customerId);
    }


    //---INTERFACE--- return the release cross-reference Map for the specified division
    public Map getDivisionReleaseFilterMap(Long divisionId)
    {
        // First argument 1 selects the division index built from filter1Array[1].
        return getFilterMap2Level(1, divisionId, RELEASE_MAP_INDEX);
    }


    //---INTERFACE--- return the version cross-reference Map for the specified division
    public Map getDivisionVersionFilterMap(Long divisionId)
    {
        return getFilterMap2Level(1, divisionId, VERSION_MAP_INDEX);
    }


    //---INTERFACE--- return the product cross-reference Map for the specified division
    public Map getDivisionProductFilterMap(Long divisionId)
    {
        return getFilterMap2Level(1, divisionId, PRODUCT_MAP_INDEX);
    }


    //---INTERFACE--- return an array of maps for the specified division
    public Map[] getDivisionFilterMaps(Long divisionId)
    {
        return getAll2LevelFilterMaps(1, divisionId);
    }


    //---INTERFACE--- return the array of all customer
    public Long[] getAllCustomers()
    {
        return getFilter1LevelKeys(0);
    }


    //---INTERFACE--- return the array of all division
    public Long[] getAllDivisions()
    {
        return getFilter1LevelKeys(1);
    }


    //---INTERFACE--- create zeroFilters for customer components that have no events
    public void insertUnusedCustomerComponents(
        Long customerId, Long[] products, Long[] versions, Long[] releases)
    {
        // Map positions 0, 1 and 2 are product, version and release, the same as
        // PRODUCT_MAP_INDEX, VERSION_MAP_INDEX and RELEASE_MAP_INDEX.
        insertEmptyFilterList(0, customerId, 0, products);
        insertEmptyFilterList(0, customerId, 1, versions);
        insertEmptyFilterList(0, customerId, 2, releases);
    }

}
