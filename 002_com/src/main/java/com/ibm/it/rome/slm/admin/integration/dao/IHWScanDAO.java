/*
 * Declares lookups that return iterators over agent hardware scan rows, selected either by
 * customer id or by division id.
 */
package com.ibm.it.rome.slm.admin.integration.dao;

import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;

public interface IHWScanDAO {
	public final String COPYRIGHT = "(C) Copyright Example Company 2006";

	/* FIND */
    public IResultIterator findByCustomer(Long customerId) throws DAOException;
    public IResultIterator findByDivision(Long divisionId) throws DAOException;
}
