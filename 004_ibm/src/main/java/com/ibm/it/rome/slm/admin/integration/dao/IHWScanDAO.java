/*
 * Read-only contract for listing hardware-scan data by customer or by division; ids are boxed
 * Longs, and results come back as an IResultIterator.
 */
package com.ibm.it.rome.slm.admin.integration.dao;

import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;

public interface IHWScanDAO {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    
    public IResultIterator findByCustomer(Long customerId) throws DAOException;

    public IResultIterator findByDivision(Long divisionId) throws DAOException;

}
