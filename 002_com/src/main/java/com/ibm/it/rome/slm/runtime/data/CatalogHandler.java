/*
 * Reads and writes catalog metadata rows, a hash and an update time per platform and version, in
 * RTM.CATALOG, and takes shared or exclusive locks on the component, signature and relation
 * tables. Each statement is prepared on the connection of the transaction given at construction
 * and closed before its method returns, so the handler keeps no open statements between calls.
 * load first translates the agent's protocol string to a catalog version and falls back to a fixed
 * 2.1 catalog when there is no mapping.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.CatalogVersion;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CatalogHandler {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved."; //NLS-CHECK
	private static final TraceHandler.TraceFeeder
		 trace = new TraceHandler.TraceFeeder( CatalogHandler.class); //NLS-CHECK
	

	/**
	 * Supplies the connection for each statement; no method here commits or closes it.
	 */
	private Transaction transaction ;
	
	public CatalogHandler(Transaction transaction) {

		this.transaction = transaction;
	}
	
	public Catalog load( String platform, String sysCat )
		throws SlmException
		{
        PreparedStatement select = null;
        ResultSet result = null;
        Catalog ret = null;
        
		String mappedSysCat = CatalogVersion.mapAgentProtocolToCatVersion( sysCat );

		// An unmapped protocol returns the built-in 2.1 catalog, whose hash and update time are
		// both zero, without touching the database.
		if( mappedSysCat == null )
		
			return Catalog.get21Catalog( platform );  
			
		try {
			select = transaction.getConnection().prepareStatement("SELECT HASH, UPDATE_TIME FROM RTM.CATALOG WHERE PLATFORM=? AND VERSION=?"); //NLS-CHECK //NLS-CHECK
			
			SqlUtility.setString( select, 1, platform); 
			SqlUtility.setString( select, 2, mappedSysCat);
			result = select.executeQuery();
		
			// Only the first matching row is read. A missing row is turned into an SQLException so
			// it takes the same path as a database error; ret is only set once a row has been
			// read.
			if( result.next() )
				{
				ret = new Catalog(platform, 
          mappedSysCat,
          result.getLong("HASH"),   //NLS-CHECK
          result.getLong("UPDATE_TIME")); //NLS-CHECK
			
				trace.jdebug("load()", "load hash: " + ret.getHash() + " update_time " + ret.getUpdateTime() + " for platforom: " +ret.getPlatform()+ " version " + ret.getVersion());  //NLS-CHECK //NLS-CHECK

				} else {
				throw new SQLException("catalog info not found"); //NLS-CHECK
				}
		}
		catch( SQLException e )
		{
			SQLExceptionTracer.notifySQLException( e, trace);
		}
		finally {
			// The result set is closed before its statement, and both are closed whether or not
			// the query succeeded.
			SqlUtility.closeResultSet(result);
			SqlUtility.closeStatement(select);
		}		
		return ret;
		}
	
		
	/**
	 * Metodo cleanCatInfo
	 * Pulisce la tabella CATALOG
	 * @exception SlmException "in case of failure"
	 */
	
	public void cleanCatInfo() throws SlmException 
	{
        Statement pulitura = null;
		try {
			pulitura=transaction.getConnection().createStatement();
			// Removes the rows for every platform and version at once.
			pulitura.executeUpdate("DELETE FROM RTM.CATALOG");
		}  catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		finally {
			SqlUtility.closeStatement(pulitura);
		}
	}
	
	public void update( final Catalog item )
		throws SlmException  {
        PreparedStatement update = null;
			
		try {
			
			update = transaction.getConnection().prepareStatement
				( "UPDATE RTM.CATALOG SET HASH = ?,     UPDATE_TIME = ?  WHERE PLATFORM=? AND VERSION=?"); //NLS-CHECK
			
			// Rows are matched on platform and version together; when none match, the statement
			// changes nothing and raises no error.
			SqlUtility.setLong( update, 1, item.getHash() );
			SqlUtility.setLong( update, 2, item.getUpdateTime());
			SqlUtility.setString( update, 3, item.getPlatform() );
			SqlUtility.setString( update, 4, item.getVersion() );
			update.execute();
			
			trace.jdebug("update()", "update hash: " + item.getHash()+ " update_time " + item.getUpdateTime() + " for platfrom: " + item.getPlatform());  //NLS-CHECK //NLS-CHECK
			
		} catch( SQLException e ) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		finally {
			SqlUtility.closeStatement(update);
		}
	}

	public void insert( final Catalog item )
		throws SlmException {
        PreparedStatement insert = null;
			
		try {

			
			insert = transaction.getConnection().prepareStatement
				( "INSERT INTO RTM.CATALOG (PLATFORM,VERSION,HASH, UPDATE_TIME) values(?,?,?,?)" ); //NLS-CHECK
			
			SqlUtility.setString( insert, 1, item.getPlatform());
			SqlUtility.setString( insert, 2, item.getVersion() );
			SqlUtility.setLong( insert, 3, item.getHash() );
			SqlUtility.setLong( insert, 4, item.getUpdateTime() );
			insert.execute();
				
			trace.jdebug("insert()","insert catalog info hash: " + item.getHash()  + " for platform: "+ item.getPlatform() + " and update_time: "+ item.getUpdateTime());  //NLS-CHECK //NLS-CHECK
			
		} catch( SQLException e ) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		finally {
			SqlUtility.closeStatement(insert);
		}
	}
	
	/**
	 * Static so callers can lock within a transaction without creating a handler. Both modes lock
	 * the three tables in the same order: COMPONENT, SIGNATURE, then COMP_SIG_REL.
	 */
	public static void lockCatalogTable( Transaction transaction,boolean exclusive) throws SlmException
		 {

		 String componentTable = "RTM.COMPONENT"; //NLS-CHECK
		 String signatureTable = "RTM.SIGNATURE"; //NLS-CHECK
		 String compSitTable	   = "RTM.COMP_SIG_REL"; //NLS-CHECK
		 
		 trace.jdebug("lockCatalogTable", "taking lock ( " +exclusive + ")"); //NLS-CHECK

		 try {
			 if (exclusive) {
				 SqlUtility.lockTable(transaction.getConnection(), componentTable) ;
				 SqlUtility.lockTable(transaction.getConnection(), signatureTable) ;
				 SqlUtility.lockTable(transaction.getConnection(), compSitTable) ;
			}
			else {
				SqlUtility.lockTableShared(transaction.getConnection(), componentTable) ;
				SqlUtility.lockTableShared(transaction.getConnection(), signatureTable) ;
				SqlUtility.lockTableShared(transaction.getConnection(), compSitTable) ;
			}
			trace.jdebug("lockCatalogTable", "lock ( " +exclusive + ") taken"); //NLS-CHECK
		 } catch (SQLException e) {
			trace.jlog("lockCatalogTable", "Fail to acquire lock"); //NLS-CHECK
			// Unlike the other methods here, a failure is converted and thrown by this method
			// itself, after being logged.
			throw SqlUtility.sqlToSlmException(e);
		 }
	}
	
}
