/*
 * Declares the hardware scan configuration operations. Global switches such as scan enablement and
 * the GUID rule are single values. Schedule and virtual-scan settings are written per customer,
 * covering all its divisions, or per single division. The find methods return iterators of
 * division rows for one customer or one division. The DB2 implementation runs each call inside the
 * caller's current transaction.
 */
package com.ibm.it.rome.slm.admin.integration.dao;

import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.slm.admin.dto.HWScanConfProperties;

public interface IHWScanConfDAO {
	public final String COPYRIGHT = "(C) Copyright Example Company 2006";

	/* UPDATE */
	public void updateEnablementStatus(boolean scanEnabled) throws DAOException;
	/**
	 * The customer variants change every division of that customer at once. The division variants
	 * change only the division with the given id.
	 */
	public void updateScheduleByCustomer(long customerId, HWScanConfProperties hwp) throws DAOException;
	public void updateScheduleByDivision(long divisionId, HWScanConfProperties hwp) throws DAOException;
	public void updateVirtualByCustomer(long customerId, HWScanConfProperties hwp) throws DAOException;
	public void updateVirtualByDivision(long divisionId, HWScanConfProperties hwp) throws DAOException;
	public void updateGuidRule(String guidRule) throws DAOException;
	
	/* FIND */
	public boolean findIBMUseOnly() throws DAOException;
	public boolean findTCMIntegrated() throws DAOException;
	public boolean findEnablementStatus() throws DAOException;
    public IResultIterator findByCustomer(long customerId) throws DAOException;
    public IResultIterator findByDivision(long divisionName) throws DAOException;
}
