/*
 * Reads and writes rows of the RTM.DIVISION table through the transaction's connection, using the
 * query, save and delete helpers of EntityHandler. Every load path ends in fetchEntity, which
 * turns the current row into a Division and, when bindLinks is set, fills its server links from
 * RTM.SERV_DIV_REL. A Division whose ID is zero is treated as new and receives an ID before it is
 * stored.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The transaction-based accessor to the database DIVISION table.
 */
public class DivisionHandler extends EntityHandler {

	static final String COPYRIGHT =	"(C) Copyright Example Corporation 2001-2005. " +
			"All rights reserved.";

	// Constructors.
	public DivisionHandler(Transaction transaction) {
		super(transaction);
	}
	
	public boolean existsDivision(long id) throws SlmException {
		return existsEntity("select ID from RTM.DIVISION where ID=" + id);
	}
	
	public Division loadDivision(long id) throws SlmException {
		// Binds id as the single parameter of a prepared statement; null comes back when no row
		// matches.
		return (Division) loadEntity("select * from RTM.DIVISION where ID=?", id);
	}

	public Division loadDivisionByKey(String name) throws SlmException {
		return (Division) loadEntity("select * from RTM.DIVISION where NAME=" + toText(name));
	}

	public long findDivisionByKey(String name) throws SlmException {
		// Yields zero when no division has this name.
		return findEntity("select ID from RTM.DIVISION where NAME=" + toText(name));
	}

	public ResultIterator loadAllDivisions() throws SlmException {
		return new EntityIterator("select * from RTM.DIVISION");
	}
	
	public void storeDivision(Division division) throws SlmException {

		// It stores (creates or updates) the information related to a Division into the DIVISION table.
		String sql = null;
		String update = null;

		// For a new ID the update statement stays null, so a failed insert is reported instead of
		// falling back; an existing ID still tries the insert first and falls back to the update
		// on a duplicate key.
		if (division.getID() == 0)
			division.setID(idManager.getNextID(2));
		else
			update = "update RTM.DIVISION set" +
				" NAME=" + toText(division.getName())  + SEP +
				"DESCRIPTION=" + toText(division.getDescription()) +
				" where ID=" + division.getID();

		// Built after the ID is assigned, so the insert carries the new value.
		sql = "insert into RTM.DIVISION(ID, NAME, DESCRIPTION)" +
	  		" values(" + division.getID() + SEP +
				toText(division.getName()) + SEP +
				toText(division.getDescription()) + ")";
		saveEntity(sql, update);
	}
	
	public void removeDivision(long divisionID) throws SlmException {
		executeUpdate("delete from RTM.DIVISION where ID=" + divisionID);
	}

	protected Entity fetchEntity(ResultSet result, boolean fetched) throws SlmException {

		Division division = null;
		
	    try {
			// fetched is true when EntityIterator.hasNext has already advanced the cursor, so
			// calling next again would skip a row.
			if (fetched || result.next()) {
				division = new Division(result.getLong("ID"));
				division.setName(result.getString("NAME"));
				division.setDescription(result.getString("DESCRIPTION"));
				division.setSecurityLevel(result.getInt("SECURITY_LEVEL"));
				division.setLastModified(result.getTimestamp("LAST_MODIFIED"));
				if (bindLinks)
					loadLinks("select SERVER_ID as LINK from RTM.SERV_DIV_REL where DIVISION_ID=" + division.getID(), division.getServerLinkSet(), null, null, null);
			}
	    } catch (SQLException e) {
	    	SQLExceptionTracer.notifySQLException(e, trace);
	    }
			
		return division;
	}
}
