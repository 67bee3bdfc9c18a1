/*
 * Reads and removes the RTM.DIVISION_OLD table through EntityHandler's query helpers.
 * loadOldDivisions selects its IDs, dropOldDivision drops the whole table, and fetchEntity maps a
 * row to a Division.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class OldDivisionHandler extends EntityHandler
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	static final String SQL_SELECT_IDS =
		"select ID from RTM.DIVISION_OLD";

	public OldDivisionHandler (Transaction transaction)
	{
		super( transaction );
	}

	public List loadOldDivisions()
	{
		List list = null;
		try
		{
			list = executeQuery( SQL_SELECT_IDS );
		}
		catch (SlmException e)
		{
			// A failed query is only traced here, so callers receive null instead of an exception.
			trace.data("Exception caught: " + e.getMessage());
		}
		return list;
	}

	public void dropOldDivision() throws SlmException
	{
        String query = "drop table RTM.DIVISION_OLD";
    	// The table is dropped as a whole, so this must come after loadOldDivisions if its IDs are
    	// still needed.
    	executeUpdate(query);
	}
	
	protected Entity fetchEntity(ResultSet rs, boolean moveFetch) throws SlmException
	{
		Division division = null;
		try
		{
			if( moveFetch ? true : rs.next() )
			{
				division = new Division( rs.getLong( "ID" ) );
				division.setName( rs.getString( "NAME" ) );
				division.setDescription( rs.getString( "DESCRIPTION" ) );
				division.setLastModified( rs.getTimestamp( "LAST_MODIFIED" ) );
			}
		} 
		catch (SQLException sqlexc)
		{
	        SQLExceptionTracer.notifySQLException( sqlexc, trace );
		}
		return division;
	}
}
