/*
 * Declares the processor list of a customer's infrastructure and its count; both take the same
 * filters type, so the count and the list can be asked for with one set of conditions.
 */
package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.ProcessorBean;
import com.ibm.license.mgmt.service.filters.ProcessorsFilters;

/**
 * The business service of the processors of the infrastructure.
 */
public interface IProcessorService {

    ProcessorBean[] getProcessorsInInfrastructure(long customerId, ProcessorsFilters filters) throws ServiceException;

    int getProcessorsInInfrastructure_count(long customerId, ProcessorsFilters filters) throws ServiceException;
}
