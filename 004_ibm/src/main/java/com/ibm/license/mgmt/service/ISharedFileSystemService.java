package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.AgentScanningSharedFileSystemBean;
import com.ibm.license.mgmt.service.beans.SharedFileSystemBean;
import com.ibm.license.mgmt.service.filters.AgentScanningSharedFileSystemFilters;
import com.ibm.license.mgmt.service.filters.SharedFileSystemFilters;

/**
 * The business service of shared file systems and the agents that scan them.
 */
public interface ISharedFileSystemService {

    /**
     * getSharedFileSystems_count takes the same customer and filters, so a caller can get the
     * total number of matches without fetching the rows.
     */
    SharedFileSystemBean[] getSharedFileSystems(int customerId, SharedFileSystemFilters filters) throws ServiceException;

    int getSharedFileSystems_count(int customerId, SharedFileSystemFilters filters) throws ServiceException;

    /**
     * The customer id comes after the file system id here, the reverse of the list methods. The
     * types differ, so swapped arguments do not compile.
     */
    SharedFileSystemBean getSharedFileSystemById(long sharedFileSystemId, int customerId) throws ServiceException;

    /**
     * The customer id is an int here but a long in designate and undesignate.
     */
    AgentScanningSharedFileSystemBean[] getScanningAgents(long sharedFileSystemId, int customerId, AgentScanningSharedFileSystemFilters filters) throws ServiceException;

    /**
     * Takes the same arguments as getScanningAgents, so the count follows the same filters.
     */
    int getScanningAgents_count(long sharedFileSystemId, int customerId, AgentScanningSharedFileSystemFilters filters) throws ServiceException;

    /** Makes the agents scan the shared file systems; returns the number of agents left out. */
    int designate(long[] sharedFileSystemIds, long[] agentIds, long customerId) throws ServiceException;

    /** Leaves the shared file systems with no designated agent. */
    void undesignate(long[] sharedFileSystemIds, long customerId) throws ServiceException;
}
