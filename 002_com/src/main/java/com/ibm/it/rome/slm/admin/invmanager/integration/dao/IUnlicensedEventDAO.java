package com.ibm.it.rome.slm.admin.invmanager.integration.dao;

import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Data Access Object dealing with the table containing the periods
 * in which some product was under use and was not covered by a proper license.<p>
 * The table is made up of the following fields:<p>
 * <ul>
 * <li>agent id
 * <li>catalog product id
 * <li>start date,
 * <li>end date (9999-12-31 means that the situation is ongoing)
 * <li>customer id (it is the customer of the agent at the start date)
 * </ul>
 * <p>
 */
public interface IUnlicensedEventDAO {
	/**
	 * Static copyright.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2007. All rights reserved.";
	/**
	 * Finds all the situations in which the given date fall in the range start date/end date.<p>
	 */
	HashMap findByDate(Date aDate) throws DAOException;
	/**
	 * As the above, but on the data in the temp_inv_unlicensed_agg, that is built by
	 * the inventory aggregator.
	 */
	IResultIterator findByToday() throws DAOException;
	/**
	 * Creates rows for multiple situations, with the same start date field.<p>
	 */
	void create(Date aStartDate, List someInventoryKeys) throws DAOException;
	/**
	 * Closes a bunch of situation where the end date was 9999-12-31.<p>
	 */
	void update(Date anEndDate, List someInventoryKeys) throws DAOException;
	
}
