package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.server.LicenseHWMFilterNotIPLA;

import java.util.Date;
import java.util.Map;

/**
 * The <code>UsageEventListUnlicensedComponent</code> class implements UsageEventList over
 * unlicensed {@link com.ibm.it.rome.slm.admin.blaggregation.UsageEvent.Component} elements.
 * <br>Since customer does not has division related to him, the elements doesn't require more than one level.
 */
public class UsageEventListUnlicensedComponent extends AbstractUsageEventList
{
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

    public static final int CUSTOMER_MAP_INDEX = 0;
    public static final int RELEASE_MAP_INDEX = 2;
    public static final int VERSION_MAP_INDEX = 1;
    public static final int PRODUCT_MAP_INDEX = 0;


    //---INTERFACE--- constructor
    public UsageEventListUnlicensedComponent(
        boolean useLicensing, Date startDate, Date endDate)
    {
        // One first-level index (customer) and three second-level maps (product, version,
        // release).
        super(1, 3, useLicensing, startDate, endDate);
    }


    //---INTERFACE--- abstract method implementation
    protected void setEventId(UsageEvent event)
    {
        UsageEvent.Component c = (UsageEvent.Component)event;
        filter1Array[0] = new Long(c.getCustomerId());
        // A zero id becomes null, so the event is not placed under that product, version or
        // release key.
        filter2Array[0] = (c.getProductId() == 0) ? null : new Long(c.getProductId());
        filter2Array[1] = (c.getVersionId() == 0) ? null : new Long(c.getVersionId());
        filter2Array[2] = (c.getReleaseId() == 0) ? null : new Long(c.getReleaseId());
    }

    //---INTERFACE--- abstract method implementation
    protected AbstractHWMFilter createHWMFilter(UsageEvent event)
    {
        // Unlicensed usage always uses the non-IPLA filter.
        return new LicenseHWMFilterNotIPLA(startDate);
    }

    //---INTERFACE--- abstract method implementation
    protected int insertEvent(AbstractHWMFilter filter, UsageEvent event)
    {
        // Each event counts as a quantity of 1.
        filter.addEvent(event.getType(), 1, event.getTime());
        return 1;
    }


    //---INTERFACE--- return the release cross-reference Map for the specified customer
    public Map getCustomerReleaseFilterMap(Long customerId)
    {
        // Index 0 is the only first-level index here, the customer.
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


    //---INTERFACE--- return the array of all customer
    public Long[] getAllCustomers()
    {
        return getFilter1LevelKeys(0);
    }


    //---INTERFACE--- create zeroFilters for customer components that have no events
    public void insertUnusedCustomerComponents(
        Long customerId, Long[] products, Long[] versions, Long[] releases)
    {
        // Map positions 0, 1 and 2 are product, version and release.
        insertEmptyFilterList(0, customerId, 0, products);
        insertEmptyFilterList(0, customerId, 1, versions);
        insertEmptyFilterList(0, customerId, 2, releases);
    }

}
