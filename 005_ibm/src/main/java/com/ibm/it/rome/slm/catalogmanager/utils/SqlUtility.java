/*
 * Static helpers that bind values to PreparedStatement parameters and read them back from a
 * ResultSet, one pair per column type. The plain setters and getters carry a non-null value. Each
 * Opt variant maps Java null to SQL NULL on write, using a matching java.sql.Types code, and uses
 * wasNull on read to return null. Every setter logs the bound value through the shared trace
 * feeder before binding. toSQLString builds a quoted SQL literal for text placed directly into a
 * statement.
 */
package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/*******************************************************************************
 * <strong>Utility SQL</strong>.<br>
 * \u00c8 un insieme di metodi per impostare i parametri degli statement e
 * leggere i valori dei result set.
 *  
 ******************************************************************************/

public class SqlUtility
{
    private static final String COPYRIGHT =
            "(C) Copyright Sample Software Ltd 2001-2003. All rights reserved.";

    /**
     * Shared by all setters and created once when the class loads.
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SqlUtility.class);

    /**
     * Quote character used both to delimit SQL literals and, when doubled, to escape itself inside
     * them.
     */
    private static final char APO = '\'';
	

	// ------ interi -----------

	public static final void setLong(PreparedStatement stmt, int index, long value)
			throws SQLException

	{
		trace.debug("setLong:" + value);
		stmt.setLong(index, value);
	}

	public static final void setOptLong(PreparedStatement stmt, int index, Long value)
			throws SQLException

	{
		trace.debug("setOptLong:" + value);
		if (value == null)
			stmt.setNull(index, Types.BIGINT);
		else
			stmt.setLong(index, value.longValue());
	}

	/**
	 * A SQL NULL reads as 0 here, since JDBC primitive getters return 0 for NULL; use getOptLong
	 * to tell the two apart.
	 */
	public static final long getLong(ResultSet rs, int index) throws SQLException

	{
		long aux;

		aux = rs.getLong(index);
		return aux;
	}

	public static final Long getOptLong(ResultSet rs, int index) throws SQLException

	{
		// wasNull only reflects the last column read, so it must follow the getLong call on the
		// same index.
		long aux = rs.getLong(index);

		if (rs.wasNull())
			return null;
		else
			return new Long(aux);
	}

	// ------ shorts -----------

	public static final void setShort(PreparedStatement stmt, int index, short value)
			throws SQLException

	{
		trace.debug("setShort:" + value);
		stmt.setShort(index, value);
	}

	public static final void setOptShort(PreparedStatement stmt, int index, Short value)
			throws SQLException

	{
		trace.debug("setOptShort:" + value);
		if (value == null)
			stmt.setNull(index, Types.SMALLINT);
		else
			stmt.setShort(index, value.shortValue());
	}

	public static final short getShort(ResultSet rs, int index) throws SQLException

	{
		short aux;

		aux = rs.getShort(index);
		return aux;
	}

	public static final Short getOptShort(ResultSet rs, int index) throws SQLException

	{
		short aux = rs.getShort(index);

		if (rs.wasNull())
			return null;
		else
			return new Short(aux);
	}

	// ------ ints -----------

	public static final void setInt(PreparedStatement stmt, int index, int value)
			throws SQLException

	{
		trace.debug("setInt:" + value);
		stmt.setInt(index, value);
	}

	public static final void setOptInt(PreparedStatement stmt, int index, Integer value)
			throws SQLException

	{
		trace.debug("setOptInt:" + value);
		if (value == null)
			stmt.setNull(index, Types.INTEGER);
		else
			stmt.setInt(index, value.intValue());
	}

	public static final int getInt(ResultSet rs, int index) throws SQLException

	{
		int aux;

		aux = rs.getInt(index);
		return aux;
	}

	public static final Integer getOptInt(ResultSet rs, int index) throws SQLException

	{
		int aux = rs.getInt(index);

		if (rs.wasNull())
			return null;
		else
			return new Integer(aux);
	}

	// ------ strings (varchar2)-----------

	public static final void setString(PreparedStatement stmt, int index, String value)
			throws SQLException

	{
		trace.debug("setString:" + value);
		// value must not be null here, because equals is called on it; use setOptString for nulls.
		// An empty string is bound as a single space instead.
		if (value.equals(""))
			value = " ";
		stmt.setString(index, value);
	}

	public static final void setOptString(PreparedStatement stmt, int index, String value)
			throws SQLException

	{
		trace.debug("setOptString:" + value);
		if (value == null)
			stmt.setNull(index, Types.VARCHAR);
		else
			stmt.setString(index, value);
	}

	public static final String getString(ResultSet rs, int index) throws SQLException

	{
		String aux;

		aux = rs.getString(index);

		// A SQL NULL comes back as an empty string, so callers of this method never receive null.
		if (aux != null)
			return aux;
		else
			return "";
	}

	public static final String getOptString(ResultSet rs, int index) throws SQLException

	{
		String aux = rs.getString(index);

		if (rs.wasNull())
			return null;
		else
			return aux;
	}

	// ------ boolean -----------

	public static final boolean getBoolean(ResultSet rs, int index) throws SQLException

	{
		// Only a stored 1 yields true; 0, any other number, and NULL (which getShort reads as 0)
		// yield false.
		return (rs.getShort(index) == 1) ? true : false;
	}

	public static final void setBoolean(PreparedStatement stmt, int index, boolean value)
			throws SQLException

	{
		trace.debug("setBoolean:" + value);
		// Writes 1 or 0, the encoding that getBoolean reads back.
		if (value)
			stmt.setInt(index, 1);
		else
			stmt.setInt(index, 0);
	}

	// ------ char -----------

	public static final void setChar(PreparedStatement stmt, int index, String value)
			throws SQLException

	{
		trace.debug("setChar:" + value);
		if (value.equals(""))
			value = " ";
		// Leading and trailing whitespace is removed before binding.
		stmt.setString(index, value.trim());
	}

	public static final void setOptChar(PreparedStatement stmt, int index, String value)
			throws SQLException

	{
		trace.debug("setOptString:" + value);
		if (value == null)
			stmt.setNull(index, Types.VARCHAR);
		else
			stmt.setString(index, value.trim());
	}

	public static final String getChar(ResultSet rs, int index) throws SQLException

	{
		// Trims the value read; the column must not be NULL, since trim is called on the result
		// directly.
		return rs.getString(index).trim();
	}

	public static final String getOptChar(ResultSet rs, int index) throws SQLException

	{
		String aux = rs.getString(index);

		if (rs.wasNull())
			return null;
		else
			return aux.trim();
	}

	// ------ timestamp -----------

	public static final void setTimestamp(PreparedStatement stmt, int index, Timestamp value)
			throws SQLException

	{
		trace.debug("setTimestamp:" + value);
		stmt.setTimestamp(index, value);
	}

	public static final void setOptTimestamp(PreparedStatement stmt, int index, Timestamp value)
			throws SQLException

	{
		trace.debug("setOptTimestamp:" + value);
		if (value == null)
			stmt.setNull(index, Types.TIMESTAMP);
		else
			stmt.setTimestamp(index, value);
	}

	public static final Timestamp getTimestamp(ResultSet rs, int index) throws SQLException

	{
		Timestamp aux;

		aux = rs.getTimestamp(index);
		return aux;
	}

	public static final Timestamp getOptTimestamp(ResultSet rs, int index) throws SQLException

	{
		Timestamp aux = rs.getTimestamp(index);

		if (rs.wasNull())
			return null;
		else
			return aux;
	}

	//-------------------------------------------
	public static final String toSQLString(String input)
	{
		// A null input becomes the unquoted keyword null, so it can be spliced into SQL as a NULL
		// literal.
		if(input == null)
			return "null";
		
		int i = input.indexOf(APO);
		String stringToReturn;
		if (i > -1)
		{
			StringBuffer inputBuffer = new StringBuffer(input.length() + 1);
			int lastpos = 0;
			// Each pass copies the text up to the next apostrophe and adds one extra apostrophe.
			// lastpos stays on that apostrophe, so the next copy includes it. For it's: i=2,
			// append it and an apostrophe, lastpos=2, no further match, then append 's, giving
			// it''s.
			while (i != -1)
			{
				inputBuffer.append( input.substring(lastpos,i));
				// duplica l'apostrofo
				inputBuffer.append(APO);
				lastpos=i;
				i = input.indexOf(APO,i+1);
			}
			inputBuffer.append(input.substring(lastpos));
			input = inputBuffer.toString();
		}

		// Wraps the escaped text in apostrophes, so it's becomes 'it''s' and an input without
		// apostrophes is simply quoted.
		stringToReturn = APO + input + APO;

		return stringToReturn;
	} //toSQLString
	
}
