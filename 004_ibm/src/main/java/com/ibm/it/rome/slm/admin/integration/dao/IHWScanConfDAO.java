/*
 * Contract for reading and changing hardware-scan configuration. It covers a global enablement
 * switch, schedule and virtual-machine settings scoped to a customer or a division, the GUID rule,
 * and read-only flags. Finders return an IResultIterator over the matching rows, and every method
 * reports failure as DAOException.
 */
package com.ibm.it.rome.slm.admin.integration.dao;

import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.slm.admin.dto.HWScanConfProperties;

public interface IHWScanConfDAO {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    public void updateEnablementStatus(boolean enabled) throws DAOException;

    /**
     * In the DB2 implementation, the ByCustomer variants update every division of the customer,
     * while the ByDivision variants update a single division.
     */
    public void updateScheduleByCustomer(long customerId, HWScanConfProperties properties) throws DAOException;

    public void updateScheduleByDivision(long divisionId, HWScanConfProperties properties) throws DAOException;

    public void updateVirtualByCustomer(long customerId, HWScanConfProperties properties) throws DAOException;

    public void updateVirtualByDivision(long divisionId, HWScanConfProperties properties) throws DAOException;

    public void updateGuidRule(String ruleIndicator) throws DAOException;

    public boolean findIBMUseOnly() throws DAOException;

    public boolean findTCMIntegrated() throws DAOException;

    public boolean findEnablementStatus() throws DAOException;

    /**
     * The DB2 implementation leaves the statement and result set open inside the returned
     * iterator.
     */
    public IResultIterator findByCustomer(long customerId) throws DAOException;

    public IResultIterator findByDivision(long divisionId) throws DAOException;
}
