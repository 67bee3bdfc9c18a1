/*
 * Declares the division operations of a customer: listing, adding, deleting, renaming and choosing
 * the default division. The longer addDivision overload also takes a LocalDate, a scan frequency
 * and a start time. renameDivision needs only the division id, while deleting and choosing the
 * default take the customer id first.
 */
package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.DivisionSummaryBean;
import com.ibm.license.mgmt.service.beans.LocalDate;

/**
 * The business service of DivisionService; see its implementation in the impl package.
 */
public interface IDivisionService {

    DivisionSummaryBean[] getDivisionSummaryList(long customerId) throws ServiceException;

    void addDivision(long customerId, String divisionName) throws ServiceException;

    void addDivision(long customerId, String divisionName, LocalDate localDate, int scanFrequency, int startTime) throws ServiceException;

    void deleteDivision(long customerId, long divisionId) throws ServiceException;

    void renameDivision(long divisionId, String newDivisionName) throws ServiceException;

    void setDefaultDivision(long customerId, long divisionId) throws ServiceException;
}
