/*
 * Declares the software inventory queries, each of which can fail with ServiceException: agents
 * with their product instances, and products with instance counts. Each list has a _count method
 * that takes the same customer and filter arguments.
 */
package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.ProductInstanceBean;
import com.ibm.license.mgmt.service.beans.SoftwareInventoryProductBean;
import com.ibm.license.mgmt.service.filters.ProductInstanceFilters;
import com.ibm.license.mgmt.service.filters.SoftwareInventoryProductCountFilters;

/**
 * The business service of the software inventory: agents, and products with their instance
 * counts.
 */
public interface ISoftwareInventoryService {

    ProductInstanceBean[] getAgentList(int customerId, ProductInstanceFilters filters) throws ServiceException;

    /**
     * The agent queries take the customer id as an int, while the product count queries below take
     * a long.
     */
    int getAgentList_count(int customerId, ProductInstanceFilters filters) throws ServiceException;

    SoftwareInventoryProductBean[] getProductInstanceCountList(long customerId, SoftwareInventoryProductCountFilters filters) throws ServiceException;

    int getProductInstanceCountList_count(long customerId, SoftwareInventoryProductCountFilters filters) throws ServiceException;
}
