package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Inserts unknown files one at a time, reusing statements prepared in init. The expected call
 * order is init, then insert any number of times, then end.
 */
public class UnknownModuleHandler extends Handler {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String SQL_COUNT_UNKNOWN =
			"SELECT COUNT(id) FROM adm.unknown WHERE name=? AND size_=? AND os_name=?";

	private static final String SQL_COUNT_MODULE =
			"SELECT COUNT(id) FROM adm.signature WHERE name=? AND file_size=? AND platform=?";


	private static final String SQL_INSERT_UNKNOWN =
			"INSERT INTO adm.unknown (id, name, size_, type, checksum, os_name, path, " +
			"description, version, text1, text2) VALUES (?, ? ,? ,?, ?, ?, ?, ?, ?, ?, ?)";


	private PreparedStatement stmtCheckModule = null;
	private PreparedStatement stmtCheckUnknown = null;
	private PreparedStatement stmtInsertUnknown = null;


	/**
	 * Opens the transaction and prepares the statements used by insert().
	 */
	public void init(int numberOfBatchInserts) throws SlmException {
		// numberOfBatchInserts is only traced and does not change any behaviour.
		trace.trace("init(" + numberOfBatchInserts + ")");

		sqlBegin();
		try { 
			stmtCheckUnknown = conn.prepareStatement(SQL_COUNT_UNKNOWN);
			stmtCheckModule = conn.prepareStatement(SQL_COUNT_MODULE);
			stmtInsertUnknown = conn.prepareStatement(SQL_INSERT_UNKNOWN);

		  } catch (SQLException e) { throw sqlRollback(e, "init"); }
	}





	 public void end()
	 	{
		 trace.trace("end()");

		 // Close prepared statements
		 SqlUtility.closeStatement(stmtCheckUnknown);
		 SqlUtility.closeStatement(stmtCheckModule);
		 SqlUtility.closeStatement(stmtInsertUnknown);

		 // The statements are closed before sqlEnd releases the connection they came from.
		 sqlEnd();
	 	};




	/**
	 * Check if the UnknownModule being inserted is already inserted as
	 * an unknown module or as a module in the module dictionary; if so it
	 * does not insert it but only writes a message in the log.
	 *
	 */
	 public boolean insert(UnknownModule module) throws SlmException {
	 	trace.data("Entering UnknownModuleHandler.insert method ("+ module.getName() +","+ module.getSize() +"," +
			module.getOsName() + ")");
			int count = 0;

			try {
				// check if the unknown module exists in unknown table
		 		stmtCheckUnknown.setString(1, module.getName());	//name
   		 		stmtCheckUnknown.setLong(2, module.getSize());	//size
   		 		stmtCheckUnknown.setString(3, module.getOsName());	//os_name
   		 		ResultSet rsUnknown = stmtCheckUnknown.executeQuery();
   		 		// COUNT always returns exactly one row, so next is not checked.
   		 		rsUnknown.next();
   		 		 count = rsUnknown.getInt(1);
   		 		rsUnknown.close();
   		 		if ( count > 0 ) {
   		 			trace.trace("Skipping this file (already present in UNKNOWN table)");
   		 			sqlCommit();
   		 			return false;
   		 		}
   		 		//		then check if it's a module in one of the catalogs
   		 		stmtCheckModule.setString(1, module.getName());	//name
   		 		stmtCheckModule.setLong(2, module.getSize());	//size
   		 		stmtCheckModule.setString(3, module.getOsName());	//os_name
   		 		ResultSet rsModule = stmtCheckModule.executeQuery();
   		 		rsModule.next();
   		 		 count = rsModule.getInt(1);
   		 		rsModule.close();
  		 		if ( count > 0 ) {
   		 			trace.trace("Skipping this file (already present in MODULE table)");
   		 			sqlCommit();	//close the transaction
   		 			return false;
   		 		}
  		 		//  insert it in the table
   		 		trace.trace("Inserting unknown file");
				// A new id is taken for each insert. The module's own oid is never used here.
				stmtInsertUnknown.setLong(1, OidGenerator.getInstance().getNextId("adm.unknown"));
				stmtInsertUnknown.setString(2, module.getName());
				stmtInsertUnknown.setLong(3, module.getSize());
				stmtInsertUnknown.setInt(4, module.getType());
				stmtInsertUnknown.setLong(5, module.getChecksum());
				stmtInsertUnknown.setString(6, module.getOsName());
				stmtInsertUnknown.setString(7, module.getPath());
				stmtInsertUnknown.setString(8, module.getDescription());
				stmtInsertUnknown.setString(9, module.getVersion());
				stmtInsertUnknown.setString(10, module.getText1());
				stmtInsertUnknown.setString(11, module.getText2());
				SqlUtility.executeUpdate(stmtInsertUnknown);
							} catch (SQLException e) {
								throw sqlRollback(e, "insert");
							}
							sqlCommit();
		return true;
	}





	/**
	 * Commits the pending work of this handler.
	 */
	public void flush() throws SlmException
	{
		sqlCommit();
	}



}
