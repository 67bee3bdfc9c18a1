package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * CatalogLocker class definition.
 * A class representing the Catalog Locked state.
 * A Connection instance is hold by this object in order to block the Catalog while locked.
 */
public class CatalogLocker
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CatalogLocker.class);
    
    private Connection conn = null;
    private static final int timeout = 10;
    private static final int INVALID_ISOLATION_LEVEL = -1;
    /**
     * Reading this control row under repeatable read keeps a share lock on it until the
     * transaction ends. That lock is what blocks other catalog modifiers.
     */
    private static final String CATALOG_LOCK_QUERY="select ctrl_value from adm.swcat_control where name = 'CATALOG_MODIFICATION_IN_PROGRESS'";

 
    
    public void lockCatalog() throws SlmException
    {        
        // Only one lock per instance; a second call before unlockCatalog fails.
        if( conn != null )
            throw new SlmException("CODDB2001E");
        
        try {
	        conn = SqlUtility.getDirectConnection(getClass().getName());
        } catch (SQLException sqle) {
	        throw SqlUtility.sqlToSlmException(sqle);
	    }
        
        // If locking fails, the private connection is rolled back and released and the field
        // reset, so a later lockCatalog can try again.
        try {
	        lockCatalogForTransactionScope(conn);	        
        } catch (SlmException e) {       	
	       	SqlUtility.rollback(conn);
	        SqlUtility.releaseConnection(conn);
	        conn = null;
	        throw e;
        } catch (RuntimeException e) {
           	SqlUtility.rollback(conn);
	        SqlUtility.releaseConnection(conn);
	        conn = null;
            throw new SlmException("CODDB2001E");
        } 
    }


    
    /**
     * The lock lasts until the caller's transaction on conn ends. This method never commits.
     */
    public static void lockCatalogForTransactionScope(Connection conn) throws SlmException
    {        

        Statement stmt = null;
        ResultSet rs = null;
        int oldIsolationLevel = INVALID_ISOLATION_LEVEL;
        try
        {
            // I need a repeatable read isolation level
            oldIsolationLevel = conn.getTransactionIsolation();
            conn.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);

            stmt = conn.createStatement();

            // Waits at most 10 seconds for a competing lock holder before the query fails.
            stmt.setQueryTimeout(timeout);

            rs = stmt.executeQuery(CATALOG_LOCK_QUERY);
        
            // the statement completed...there should be at least one row
            rs.next();
        
        
            // close resource
            rs.close();
            rs = null;
            SqlUtility.closeStatement(stmt);
            stmt = null;
            
            // restore original isolation level
            conn.setTransactionIsolation(oldIsolationLevel);
            // Reset so a later failure does not restore the level a second time.
            oldIsolationLevel = INVALID_ISOLATION_LEVEL;
        }
        catch ( SQLException sqle ) 
        {
            restoreIsolationLevel(conn, oldIsolationLevel);
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);

            throw SqlUtility.sqlToSlmException(sqle);
        }
        catch ( RuntimeException re ) 
        {
            restoreIsolationLevel(conn, oldIsolationLevel);
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);

            throw new SlmException("CODDB2001E");
        } 

    }
    
    
    
    
    /**
     * Commit ends the transaction and so frees the row lock. Calling this with no lock held does
     * nothing.
     */
    public void unlockCatalog()
    {
        if( conn != null )
        {
            try
            {
                // regardless errors, release resources and nullify connection
                conn.commit();
            }
            catch( Exception e )
            {
                trace.jerror("unlockCatalog",e);
                SqlUtility.rollback(conn);
            }
            finally {
                SqlUtility.releaseConnection(conn);
                conn = null;
            }
        }
    }

    
    /**
     * This method restores provided connection isolation level and 
     * never throws errors.
     * <BR>It records only an error trace whether the isolation level restore has not functioned properly
     * 
     * @param conn the JDBC connection to reset to some isolation level
     * @param level the isolation level
     */
    private static void restoreIsolationLevel(Connection conn, int level )
    {
        if ( ((conn != null) && (level != INVALID_ISOLATION_LEVEL) ) )
        {
            try
            {
            	conn.setTransactionIsolation(level);
            }
            catch ( Exception tex ) 
            {
                trace.jerror("restoreIsolationLevel",tex);
            }
        }
    }    
    
}
