/*
 * Reads and writes rows of lic.control_values through the connection of the current transaction
 * from TransactionManagerFactory, never committing or closing that connection itself. Each lookup
 * prepares a statement, turns every row into a ConfigurationKeyProperties through
 * readResultToConfProperty, and closes the result set and statement in finally. Any SQLException
 * is turned into a DAOException by createDAOException.
 */
package com.ibm.it.rome.itam.configuration.integration.dao.db2;

import com.ibm.it.rome.itam.configuration.dto.ConfigurationKeyProperties;
import com.ibm.it.rome.itam.configuration.integration.dao.IConfigurationDAO;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Transaction;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.itam.utils.logging.msg.IErrorCodes;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

public class DB2ConfigurationDAO implements IConfigurationDAO, IErrorCodes {
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Parameter 1 is the new value and parameter 2 the key. The key is compared as given, unlike
	 * SQL_FIND_KEY, which compares UPPER(control_key).
	 */
	private static final String SQL_UPDATE =
		"UPDATE lic.control_values " + 
		"SET " + 
		"	control_value=? " + 
		"WHERE " + 
		"	control_key=?";


	/**
	 * The column order must match the positions 1 to 8 read in readResultToConfProperty. There is
	 * no WHERE clause, so findAll can append " WHERE control_hidden=?".
	 */
	private static final String SQL_FIND_ALL = 
		"SELECT " + 
		" control_key, " + 
		" control_value, "  +
		" control_value_type, " +
		" control_value_min, " +
		" control_value_max, " + 
		" control_value_enum, " + 
		" control_component, " + 
		" control_hidden " +
		"FROM " + 
		"   lic.control_values ";

	/**
	 * Ends in a WHERE clause, so findAllForComponent appends " AND control_hidden=?" rather than a
	 * second WHERE.
	 */
	private static final String SQL_FIND_ALL_FOR_COMPONENT = 
		"SELECT " + 
		" control_key, " + 
		" control_value, "  +
		" control_value_type, " +
		" control_value_min, " +
		" control_value_max, " + 
		" control_value_enum, " + 
		" control_component, " + 
		" control_hidden " +
		"FROM " + 
		"   lic.control_values " + 
		"WHERE " + 
		"        control_component=?";

	
	
	/**
	 * Upper-casing the stored key, together with find upper-casing its argument, makes the lookup
	 * case-insensitive, so "maxAge" matches a row stored as "MAXAGE".
	 */
	private static final String SQL_FIND_KEY =
		"SELECT " + 
		" control_key, " + 
		" control_value, " + 
		" control_value_type, " + 
		" control_value_min, " + 
		" control_value_max, " + 
		" control_value_enum, " + 
		" control_component, " + 
		" control_hidden  " + 
		"FROM " + 
		" lic.control_values " + 
		"WHERE " + 
		" UPPER(control_key)=? ";
	
	
	
	/**
	 * Error code -302 maps to CODDB3018E and every other code to CODDB3008E; the SQLException
	 * itself is not passed on.
	 */
	private DAOException createDAOException(SQLException e) {
		if (e.getErrorCode() == -302) {
		    return new DAOException ("CODDB3018E");
		} else {
		    return new DAOException ("CODDB3008E");
		}
	}

	/**
	 * Reads the current row by column position only. A NULL min or max becomes Long.MIN_VALUE or
	 * Long.MAX_VALUE, the same unbounded defaults the DTO starts with.
	 */
	private ConfigurationKeyProperties readResultToConfProperty(ResultSet in) throws SQLException {
		ConfigurationKeyProperties retVal = new ConfigurationKeyProperties();
		
		retVal.setName(in.getString(1));
		retVal.setValue(in.getString(2));
		retVal.setType(in.getShort(3));
		
		long rangeMinValue = (DB2Utility.getOptInteger(in, 4) == null) ? Long.MIN_VALUE : DB2Utility.getOptInteger(in, 4).longValue();
		long rangeMaxValue = (DB2Utility.getOptInteger(in, 5) == null) ? Long.MAX_VALUE : DB2Utility.getOptInteger(in, 5).longValue();
		retVal.setRangeMinValue(rangeMinValue);
		retVal.setRangeMaxValue(rangeMaxValue);
		
		// The stored comma list is split and each token trimmed: "A, B ,C" gives [A, B, C].
		// StringTokenizer drops empty tokens, so "A,,B" gives [A, B]. A NULL column leaves
		// permittedValues null.
		String permittedValues = DB2Utility.getOptString(in, 6);
		
		if (permittedValues != null)
		{
			ArrayList list = new ArrayList();
			StringTokenizer tokenizer = new StringTokenizer(permittedValues, ",");
			while(tokenizer.hasMoreTokens())
			{
				list.add(tokenizer.nextToken().trim());
			}
			retVal.setPermittedValues(list);
		}
		
		retVal.setComponent(DB2Utility.getInteger(in, 7));
		retVal.setHidden(DB2Utility.getBoolean(in, 8));
		
		return retVal;
	}

	/**
	 * The affected row count is not checked, so an unknown key updates nothing and raises no
	 * error.
	 */
	public void update(String key, String newValue) throws DAOException {
		
		
		PreparedStatement updateStatement = null;
		DB2Transaction trans = (DB2Transaction)TransactionManagerFactory.getTransactionManager().getTransaction();

		try {
			
			updateStatement = trans.getConnection().prepareStatement(SQL_UPDATE);
			updateStatement.setString(1, newValue);
			updateStatement.setString(2, key);
			updateStatement.execute();
		} catch (SQLException e) {
		    throw createDAOException(e);
		} finally {
			DB2Utility.close(updateStatement);
		}

	}

	/**
	 * Returns null when no row matches. If keys differing only in case match, only the first row
	 * read is returned. A null key throws NullPointerException at toUpperCase.
	 */
	public ConfigurationKeyProperties find(String key) throws DAOException {
		ConfigurationKeyProperties retVal = null;

		PreparedStatement queryStatement = null;
		ResultSet rs = null;
		DB2Transaction trans = (DB2Transaction)TransactionManagerFactory.getTransactionManager().getTransaction();

		
		try {
			queryStatement = trans.getConnection().prepareStatement(SQL_FIND_KEY);
			queryStatement.setString(1, key.toUpperCase());
			rs = queryStatement.executeQuery();
			
			if (rs.next()) {
			    retVal = readResultToConfProperty(rs);
			}
			
			
		} catch (SQLException e) {
		    throw createDAOException(e);
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(queryStatement);
		}
		
		return retVal;
	}

	
	public Collection findAll(boolean noHidden) throws DAOException {
		Collection retVal = new ArrayList(); 

		PreparedStatement queryStatement = null;
		ResultSet rs = null;
		DB2Transaction trans;
		trans = (DB2Transaction)TransactionManagerFactory.getTransactionManager().getTransaction();
		
		try {
			// When noHidden is set, false is bound to the appended condition so only rows with
			// control_hidden false come back.
			if (noHidden)
			{
				queryStatement = trans.getConnection().prepareStatement(SQL_FIND_ALL + " WHERE control_hidden=?");
				DB2Utility.setBoolean(queryStatement, 1, false);
			} else
			{
				queryStatement = trans.getConnection().prepareStatement(SQL_FIND_ALL);
			}

			rs = queryStatement.executeQuery();
			
			while (rs.next()) {
				retVal.add(readResultToConfProperty(rs));
			}
			
			
		} catch (SQLException e) {
		    throw createDAOException(e);
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(queryStatement);
		}
		
		
		return retVal;
		
	}

	public Collection findAllForComponent(int component, boolean noHidden)
			throws DAOException {
		// Returns an empty list, not null, when nothing matches. The component is always bound as
		// parameter 1, and the hidden flag, when used, as parameter 2.
		Collection retVal = new ArrayList(); 

		PreparedStatement queryStatement = null;
		ResultSet rs = null;
		DB2Transaction trans;
		trans = (DB2Transaction)TransactionManagerFactory.getTransactionManager().getTransaction();
		
		try {
			if (noHidden)
			{
				queryStatement = trans.getConnection().prepareStatement(SQL_FIND_ALL_FOR_COMPONENT + " AND control_hidden=?");
				DB2Utility.setInteger(queryStatement, 1, component);
				DB2Utility.setBoolean(queryStatement, 2, false);
			} else
			{
				queryStatement = trans.getConnection().prepareStatement(SQL_FIND_ALL_FOR_COMPONENT);
				DB2Utility.setInteger(queryStatement, 1, component);
			}
			

			rs = queryStatement.executeQuery();
			
			while (rs.next()) {
				retVal.add(readResultToConfProperty(rs));
			}
			
			
		} catch (SQLException e) {
		    throw createDAOException(e);
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(queryStatement);
		}
		
		
		return retVal;
		
	}

	
}
