package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Bulk inserter holding three prepared statements open from init until end, all on one connection
 * and transaction.
 */
public class UnknownModuleHandler extends Handler
{
    private static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

    /** Check if a module is already in the unknown files list. */
    private static final String SQL_COUNT_UNKNOWN = 
            "SELECT COUNT(id) FROM adm.unknown WHERE name=? AND size_=? AND os_name=?";
    
    /** Check if a module is already present on the database. */
    private static final String SQL_COUNT_MODULE = 
            "SELECT COUNT(id) FROM adm.module WHERE name=? AND size_=? AND os_name=?";  
    
    /** Insert query to insert in the unknown files list. */
    private static final String SQL_INSERT_UNKNOWN = 
            "INSERT INTO adm.unknown (id, name, size_, type, checksum, os_name, " +
            "path, description, version, text1, text2) VALUES " +
            "(?, ? ,? ,?, ?, ?, ?, ?, ?, ?, ?)";
    
    private PreparedStatement stmtCheckModule = null;
    private PreparedStatement stmtCheckUnknown = null;
    private PreparedStatement stmtInsertUnknown = null;
    
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.bl.Handler#init(int)
	 */
	public void init(int type) throws SlmException 
	{
		trace.trace("init(" + type + ")");
		
		sqlBegin();
		try 
		{
			// Statements are prepared once and reused for every insert call; init must be called
			// before insert.
			stmtCheckUnknown = conn.prepareStatement(SQL_COUNT_UNKNOWN);
			stmtCheckModule = conn.prepareStatement(SQL_COUNT_MODULE);
			stmtInsertUnknown = conn.prepareStatement(SQL_INSERT_UNKNOWN);
		}
		catch (SQLException sqlex)
		{
			// Only the failure path ends the transaction here; on success it stays open until end.
			throw sqlRollbackEnd(sqlex, "init");
		}		
	}


	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.bl.Handler#end()
	 */
	public void end() 
	{
		trace.trace("end()");
		
		// Statements are closed before the commit, and a failing commit is only logged, so end
		// never throws.
		SqlUtility.closeStatement(stmtCheckUnknown);
		SqlUtility.closeStatement(stmtCheckModule);
		SqlUtility.closeStatement(stmtInsertUnknown);
		
		try
		{
			sqlCommitEnd();
		}
		catch (SlmException slmex)
		{
			trace.log("end() - Cannot release connection");
		}
	}
    	
    /**
     * If a record with the same name, size, and OS is already in unknown table does nothing, else insert 
     * the record in the unknown table. If a record with the same name, size, and OS is in the table
     * adm_module does nothing.
     *       
     *      
     * @param unknownModule UnknownModule - An object used to populate the unknonwn table.    
     * @return boolean - True if a new record has been inserted in the unknown table, false otherwise. 
     *      
     */
    public boolean insert(UnknownModule unknownModule) throws SlmException            
    {
    	// Deduplication key is name, size and osName only; type, checksum and other fields are not
    	// compared.
    	trace.data("Entering UnknownModuleHandler.insert method (" +
           unknownModule.name + "," +
           unknownModule.size + "," +
           unknownModule.osName + ")");
    	
        int check = 0;
        
        try
        {
            // checks if the module already exists in the unknown table and exits if yes
            stmtCheckUnknown.setString(1, unknownModule.name);
            stmtCheckUnknown.setLong(2, unknownModule.size);
            stmtCheckUnknown.setString(3, unknownModule.osName);
            // COUNT always returns exactly one row, so next without checking its result is enough.
            ResultSet rs = stmtCheckUnknown.executeQuery();
            rs.next();
            check = rs.getInt(1);
            rs.close();
            
            if (check > 0)
            {
                trace.trace("Skipping this file (already present in UNKNOWN table)");
                // Commits before returning so each call ends with no pending work, even when
                // nothing is inserted.
                sqlCommit();
                return false;
            }
            
            // checks if the module already exists in the adm_module table and exits if yes
            stmtCheckModule.setString(1, unknownModule.name);
            stmtCheckModule.setLong(2, unknownModule.size);
            stmtCheckModule.setString(3, unknownModule.osName);
            // A module already known in adm.module is not recorded as unknown, even if absent from
            // adm.unknown.
            rs = stmtCheckModule.executeQuery();
            rs.next();
            check = rs.getInt(1);
            rs.close();
            
            if (check > 0)
            {
                trace.trace("Skipping this file (already present in MODULE table)");
                sqlCommit();
                return false;
            }
            
            trace.trace("Inserting unknown file");
            
            // inserts
            stmtInsertUnknown.setLong(1, OidGenerator.getInstance().getNextId("adm.unknown"));  
            stmtInsertUnknown.setString(2, unknownModule.name);
            stmtInsertUnknown.setLong(3, unknownModule.size);
            stmtInsertUnknown.setInt(4, unknownModule.type);
            stmtInsertUnknown.setLong(5, unknownModule.checksum);
            stmtInsertUnknown.setString(6, unknownModule.osName);
            stmtInsertUnknown.setString(7, unknownModule.path);
            stmtInsertUnknown.setString(8, unknownModule.description);
            stmtInsertUnknown.setString(9, unknownModule.version);
            stmtInsertUnknown.setString(10, unknownModule.text1);
            stmtInsertUnknown.setString(11, unknownModule.text2);           
            // Check and insert are separate statements, so two concurrent callers can both pass
            // the checks and insert the same key.
            SqlUtility.executeUpdate(stmtInsertUnknown);
        }
        catch(SQLException e)
        {
            // Rolls back and ends the transaction; later calls need a fresh init.
            throw sqlRollbackEnd(e, "insert");
        }
         
        sqlCommit();
        
        return true;
    }

}
