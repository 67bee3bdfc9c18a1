/*
 * Declares the discovery operations of the service layer: scheduling, starting and deleting
 * discovery scans, listing the hosts they found, excluding and including systems by address, and
 * counting systems with and without agents. Every list that takes a filters object has a _count
 * method with the same parameter types, and every method reports failure with ServiceException.
 */
package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.DiscoveredHostBean;
import com.ibm.license.mgmt.service.beans.DiscoveryDetailsBean;
import com.ibm.license.mgmt.service.beans.DiscoveryScanBean;
import com.ibm.license.mgmt.service.beans.InfrastructureCoverageSummaryBean;
import com.ibm.license.mgmt.service.beans.SystemDiscoveredBean;
import com.ibm.license.mgmt.service.filters.DiscoveredHostFilters;
import com.ibm.license.mgmt.service.filters.SystemDiscoveredFilter;
import java.util.Date;

/**
 * The business service of DiscoveryService; see its implementation in the impl package.
 */
public interface IDiscoveryService {

    /**
     * There are two schedule shapes. One is a start date with an interval and a days-of-week
     * pattern; the other is a start month with a date, an hour and a minute.
     * updateDiscoverySchedule accepts only the first shape.
     */
    DiscoveryScanBean addDiscoverySchedule(String name, Date startDate, int interval, int daysOfWeekPattern, long customerId) throws ServiceException;

    DiscoveryScanBean addDiscoverySchedule(String name, int startMonth, Date startDate, int startHour, int startMin, long customerId) throws ServiceException;

    void deleteDiscovery(long[] discoveryIds, long customerId) throws ServiceException;

    /**
     * customerId comes before discoveryId, and both are long, so swapped arguments still compile.
     * The overloads further down take no discovery id at all.
     */
    DiscoveredHostBean[] getDiscoveryDetails(long customerId, long discoveryId) throws ServiceException;

    DiscoveredHostBean[] getDiscoveryDetails(long customerId, long discoveryId, DiscoveredHostFilters filters) throws ServiceException;

    void startDiscovery(long selectedDiscoveryId) throws ServiceException;

    DiscoveryScanBean updateDiscoverySchedule(long scheduleId, String name, Date startDate, int interval, int daysOfWeekPattern, long customerId) throws ServiceException;

    DiscoveryScanBean[] getAlreadyScheduledDiscoveries(long customerId) throws ServiceException;

    int getNumberOfDiscoveredSystems(long customerId) throws ServiceException;

    int getNumberOfExcludedDiscoveredSystems(long customerId) throws ServiceException;

    int getNumberOfSystemsWithoutAgents(long customerId) throws ServiceException;

    DiscoveryDetailsBean getDiscoveryInformation(long customerId, long discoveryId) throws ServiceException;

    /**
     * Systems are named by address strings; exclusion also takes comments, inclusion does not.
     */
    void excludeSystems(String[] addresses, String comments, long customerId) throws ServiceException;

    void includeSystems(String[] addresses, long customerId) throws ServiceException;

    SystemDiscoveredBean[] getSystemsMissingAgents(long customerId) throws ServiceException;

    SystemDiscoveredBean[] getSystemsMissingAgents(long customerId, SystemDiscoveredFilter filter) throws ServiceException;

    InfrastructureCoverageSummaryBean getInfrastructureCoverarageSummary( long customerId) throws ServiceException;

    int getDiscoveryDetails_count(long customerId, long disoverId, DiscoveredHostFilters filters) throws ServiceException;

    int getSystemsMissingAgents_count(long customerId, SystemDiscoveredFilter filter) throws ServiceException;

    DiscoveredHostBean[] getDiscoveryDetails(long customerId) throws ServiceException;

    DiscoveredHostBean[] getDiscoveryDetails(long customerId, DiscoveredHostFilters filters) throws ServiceException;

    int getDiscoveryDetails_count(long customerId, DiscoveredHostFilters filters) throws ServiceException;

    DiscoveryDetailsBean getDiscoveryInformation(long customerId) throws ServiceException;
}
