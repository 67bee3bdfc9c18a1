package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UnknownModuleHandler extends Handler {
private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

/** Statement for checking module duplicates in module table */
PreparedStatement stmtCheckModule = null;
/** Statement for checking module duplicates in unknown table */
PreparedStatement stmtCheckUnknown = null;

/** Statement for inserting unknown files */
PreparedStatement stmtInsertUnknown = null;

long oid;

/**
 * No-arg constructor
 */
public UnknownModuleHandler() {
	super();
	trace = new TraceHandler.TraceFeeder(this);
}
  
/**
 * Closes all prepared statements and releases the connection
 * 
 */
public void end() {
	/* Release all statments */
	try {
		// If init was not called or failed, these statements are null and this throws
		// NullPointerException rather than SQLException.
		stmtCheckUnknown.close();
		stmtCheckModule.close();
		stmtInsertUnknown.close();
	}
	catch (SQLException e) {
		trace.trace("UnknownModuleHandler.init - Cannot close statements");
	}
	try {
		// Commits and releases the connection that was taken in init; failures are only traced.
		sqlJDBCCommitEnd();
	} catch (SlmException e) {
		trace.trace("UnknownModuleHandler.init - Cannot release connection");
	}
}
/**
 * Prepare all statements for inserting unknown into
 * the unknown table (after checking duplicates), and
 * reserve the ids for the given number of rows
 * 
 * @param rows number of ids to reserve
 */
public void init(int rows) throws SlmException {
	String sql;	
	
	// A block of rows ids is reserved up front; insert uses them in order, one per inserted row.
	// More inserts than rows run past the reserved block.
	oid = getTableOids("adm.unknown",rows);
	
	sqlJDBCBegin();
	
	try {

		/* Prepare statement to check unknown duplicates */
		sql = "SELECT COUNT(id) FROM adm.unknown WHERE name=? AND size=? AND os_name=?";
		// Duplicates are matched on name, size and OS name only; checksum and path are ignored.
		stmtCheckUnknown = conn.prepareStatement(sql);

		/* Prepare statement to check module duplicates */
		sql = "SELECT COUNT(id) FROM adm.module WHERE name=? AND size=? AND os_name=?";
		stmtCheckModule = conn.prepareStatement(sql);		

		/* Prepare statement to insert unknown file */
		sql = "INSERT INTO adm.unknown (id, name, size, checksum, os_name, path, description, version, text1, text2) "+
			  "VALUES (?,?,?,?,?,?,?,?,?,?)";		  
		stmtInsertUnknown = conn.prepareStatement(sql);		

	}
	catch (SQLException e1) {
		sqlJDBCRollbackEnd(e1,"UnknownModuleHandler.init - Cannot prepare statements");
		throw sqlToSlmException(e1);
	}
}
/**
 * 
 * @param unknown module to insert
 * @return true if inserted, false if already present in the unknown or module table
 */
public boolean insert(UnknownModule unknown) throws SlmException {
	int ret = 0;

	trace.trace("Entering UnknownModuleHandler.insert method ("+unknown.name+","+unknown.size+","+unknown.osName+")");

	try {
		/* Check duplicate in unknown table */
		stmtCheckUnknown.setString(1,unknown.name);
		stmtCheckUnknown.setLong(2,unknown.size);
		stmtCheckUnknown.setString(3,unknown.osName);
		ResultSet rs = stmtCheckUnknown.executeQuery();
		// COUNT always returns one row, so next() needs no check.
		rs.next();
		ret = rs.getInt(1);
		rs.close();
	
		if (ret>0) {
			/* Already in unknown table, return */
			trace.trace("Skipping this file (already present in UNKNOWN table)");
			// Each file is its own commit, so a later failure does not undo files already inserted
			// or skipped.
			sqlCommit();
			return false;
		}
		
		/* Check duplicate in module table */
		stmtCheckModule.setString(1,unknown.name);
		stmtCheckModule.setLong(2,unknown.size);
		stmtCheckModule.setString(3,unknown.osName);
		rs = stmtCheckModule.executeQuery();
		rs.next();
		ret = rs.getInt(1);
		rs.close();
	
		if (ret>0) {
			/* Already in module table, skip */
			trace.trace("Skipping this file (already present in MODULE table)");
			sqlCommit();
			return false;
		}
		
		/* Insert module */
		trace.trace("Inserting unknown file");		
		stmtInsertUnknown.setLong(1,oid);
		stmtInsertUnknown.setString(2,unknown.name);
		stmtInsertUnknown.setLong(3,unknown.size);
		stmtInsertUnknown.setLong(4,unknown.checksum);
		stmtInsertUnknown.setString(5,unknown.osName);		
		stmtInsertUnknown.setString(6,unknown.path);		
		stmtInsertUnknown.setString(7,unknown.description);		
		stmtInsertUnknown.setString(8,unknown.version);		
		stmtInsertUnknown.setString(9,unknown.text1);		
		stmtInsertUnknown.setString(10,unknown.text2);		
		stmtInsertUnknown.execute();
		// The id moves on only after a successful insert, so skipped files use no id.
		oid++;
	}
	catch (SQLException e1) {
		// Only the current file is rolled back; the prepared statements stay open for the next
		// call.
		sqlRollback();
		throw sqlToSlmException(e1);
	}
	sqlCommit();
	return true;
}
}
