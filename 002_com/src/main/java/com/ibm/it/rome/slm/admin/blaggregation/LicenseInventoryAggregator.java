/*
 * Builds one day's license usage history from the licensed inventory rows. aggregate reads the
 * license_type 1 rows, merges them per product, agent and license, and feeds them to a
 * LicenseFilterHandler that tracks high-water marks. The handler's results become records for four
 * daily tables: procured licenses, distributed licenses, and products under each kind of license.
 * aggregate inserts them with the day's GMT date and saves the procured license filter properties.
 * After the connection is released, it passes the distributed license records to
 * LicenseNotificationGenerator for threshold and enrollment events. cleanStepResults deletes the
 * day's rows from the same four tables.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


/**
 * It is used for aggregate license data.
 * 
 *
 */

public class LicenseInventoryAggregator extends AbstractAggregator
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";

	/**
	 * The ORDER BY is required: fetchLicenseInventoryQuery only merges a row with the row just
	 * before it, so rows with the same product, agent and license must arrive next to each other.
	 */
	private static final String SQL_GET_TEMP_INV_LICENSED_AGG =
			"SELECT product_id, agent_id, license_id, start_time, end_time " +
			"FROM adm.TEMP_INV_LICENSED_AGG " +
			"WHERE license_type=1 " +
			"ORDER BY product_id, agent_id, license_id";

	   //Delete the daily licenses data
    private static final String SQL_DELETE_INV_H_LIC =
           "delete from adm.inv_h_lic where date_usage = ? ";
    
    //Delete the daily procured licenses data
    private static final String SQL_DELETE_INV_H_PLIC =
           "delete from adm.inv_h_plic where date_usage = ? ";
 
    //Delete the daily products by license data
    private static final String SQL_DELETE_INV_H_LIC_PROD =
           "delete from adm.inv_h_lic_prod where date_usage = ? ";
    
    //Delete the daily products by procured license data
    private static final String SQL_DELETE_INV_H_PLIC_PROD =
           "delete from adm.inv_h_plic_prod where date_usage = ? ";

	/**
	 * Trace feeder
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			LicenseInventoryAggregator.class);


	/**
	 * Class constructor
	 * @param loggingID The id passed to the superclass
	 * @param dateValue The date of the aggregation
	 */
	public LicenseInventoryAggregator( int loggingID, DateValue dateValue)
	{
		super( loggingID, dateValue);
	}


	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.blaggregation.AbstractAggregator#aggregate()
	 */
	public void aggregate() throws SlmException
	{
		trace.entry( "aggregate");

		// Both start as null so the finally block can close and release them even if getting the
		// connection or preparing the query fails.
		Connection con = null;
		PreparedStatement ps = null;
				
		//Select of inventory data at lower level (register)
		List inv_h_lic_records = new ArrayList( );
		// These lists are declared outside the try because inv_h_lic_records is still needed after
		// the finally block, for the notifications.
		List inv_h_plic_records = new ArrayList( );
		List inv_h_lic_prod_records = new ArrayList( );
		List inv_h_plic_prod_records = new ArrayList( );
		LicenseFilterHandler licenseFH;
		
		try
		{
			trace.jtrace( "aggregate","Aggregate inventory data by license for day: "+ dateToAggregate);
			con = SqlUtility.getDirectConnection( this.getClass().getName());
			SqlUtility.setTransactionIsolation(con, Connection.TRANSACTION_READ_UNCOMMITTED);

			ps= con.prepareStatement( SQL_GET_TEMP_INV_LICENSED_AGG);

			licenseFH = fetchLicenseInventoryQuery( ps, dateToAggregate);
			
			addToRecordList( licenseFH, inv_h_lic_records, inv_h_plic_records, inv_h_lic_prod_records, inv_h_plic_prod_records);
			
			SqlUtility.closeStatement( ps);
			SqlUtility.setDefaultTransactionIsolation(con);

			
			trace.jtrace( "aggregate", "Inserting " + inv_h_lic_records.size() + " distributed license historical record");
			trace.jtrace( "aggregate", "Inserting " + inv_h_plic_records.size() + " procured lciense historical");
			trace.jtrace( "aggregate", "Inserting " + inv_h_lic_prod_records.size() + " product by distributed license  historical");
			trace.jtrace( "aggregate", "Inserting " + inv_h_plic_prod_records.size() + " product by procured license  historical");

			// Every record is written with the same GMT date of the aggregated day as date_usage,
			// which is the date cleanStepResults later uses to delete them.
			CommonAggregatorUtility.insertAggregationRecordList(con, inv_h_lic_records, dateToAggregate.getGmtSqlDate());
			CommonAggregatorUtility.insertAggregationRecordList(con, inv_h_plic_records, dateToAggregate.getGmtSqlDate());
			CommonAggregatorUtility.insertAggregationRecordList(con, inv_h_lic_prod_records, dateToAggregate.getGmtSqlDate());
			CommonAggregatorUtility.insertAggregationRecordList(con, inv_h_plic_prod_records, dateToAggregate.getGmtSqlDate());

		
			// closeStep runs before the commit, so any work it does through con is committed in
			// the same transaction as the four inserts.
			closeStep( con);
		
			con.commit();
					
			// The filter properties are written after the history rows are committed and have
			// their own commit at 125. A failure here rolls back only the property writes and
			// leaves the inserted rows in place.
			Iterator plIter = licenseFH.getAllProcuredLicenseFilters().iterator();
			while ( plIter.hasNext())
			{
				AbstractHWMFilter procuredLicenseHWMFilter= (AbstractHWMFilter)plIter.next();

				CommonAggregatorUtility.insertProperties(con, procuredLicenseHWMFilter.getProperties());
			}
				
			con.commit();
			
			
			trace.jtrace( "aggregate","Finished aggregating licenses");
			
		}
		catch( SQLException sqle )
		{
			SqlUtility.rollback(con);
			SqlUtility.traceSQLException( sqle, "Error when aggregating license");
			throw SqlUtility.sqlToSlmException( sqle);
		}
		finally
		{
			SqlUtility.closeStatement( ps);
			SqlUtility.setDefaultTransactionIsolation(con);
			SqlUtility.releaseConnection( con);
		}

		// Only the distributed license records are checked for threshold and enrollment events.
		// Procured license records are stored but never notified.
		LicenseNotificationGenerator.sendThresholdEvents( inv_h_lic_records, dateToAggregate);
		
		trace.exit( "aggregate");
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.blaggregation.AbstractAggregator#cleanStepResults()
	 */
	protected void cleanStepResults() throws SlmException
	{
		trace.entry( "cleanStepResults");

		Connection con = null;
		PreparedStatement pstmtDelInvLic = null;
		PreparedStatement pstmtDelInvPLic = null;
		PreparedStatement pstmtDelInvLicProd = null;
		PreparedStatement pstmtDelInvPLicProd = null;

		try
		{
			// Each delete is committed on its own, so a failure in a later delete leaves the
			// earlier tables already cleared. The rollback undoes only the delete in progress.
			con = SqlUtility.getDirectConnection( this.getClass().getName());
                        
                        //Delete the daily licenses data
			pstmtDelInvLic = con.prepareStatement( SQL_DELETE_INV_H_LIC);

                        // The date parameter is bound through the same GMT conversion used at
                        // insert time, so it matches the date_usage stored by aggregate.
                        SqlUtility.setGmtSqlDate( pstmtDelInvLic, 1, dateToAggregate.getGmtSqlDate());
                        int nrow = pstmtDelInvLic.executeUpdate();
                        con.commit();
			
			//Delete the daily procured licenses data
			pstmtDelInvPLic = con.prepareStatement( SQL_DELETE_INV_H_PLIC);

                        SqlUtility.setGmtSqlDate( pstmtDelInvPLic, 1, dateToAggregate.getGmtSqlDate());
                        nrow = pstmtDelInvPLic.executeUpdate();
                        con.commit();
                        
                        //Delete the daily products by license data
			pstmtDelInvLicProd = con.prepareStatement( SQL_DELETE_INV_H_LIC_PROD);

                        SqlUtility.setGmtSqlDate( pstmtDelInvLicProd, 1, dateToAggregate.getGmtSqlDate());
                        nrow = pstmtDelInvLicProd.executeUpdate();
                        con.commit();

                        //delete the daily products by procure license data
			pstmtDelInvPLicProd = con.prepareStatement( SQL_DELETE_INV_H_PLIC_PROD);

                        SqlUtility.setGmtSqlDate( pstmtDelInvPLicProd, 1, dateToAggregate.getGmtSqlDate());
                        nrow = pstmtDelInvPLicProd.executeUpdate();
                        con.commit();

		}
		catch( SQLException sqle)
		{
			SqlUtility.rollback(con);
			SqlUtility.traceSQLException( sqle, "Error when deleting aggregation records");
			throw SqlUtility.sqlToSlmException( sqle);
		}
		finally
		{
			SqlUtility.closeStatement( pstmtDelInvPLicProd);
			SqlUtility.closeStatement( pstmtDelInvLicProd);
			SqlUtility.closeStatement( pstmtDelInvPLic);
			SqlUtility.closeStatement( pstmtDelInvLic);
			SqlUtility.releaseConnection( con);
		}

		trace.exit( "cleanStepResults");
	}

	
	/**
	 * Reads the licensed inventory rows, merges consecutive rows of the same
	 * product, agent and license, and feeds them to a license filter handler.
	 * @param psLicense the query to execute
	 * @param aggregationDate the date of the aggregation
	 * @return the filled license filter handler
	 * @throws SQLException
	 */
	protected LicenseFilterHandler fetchLicenseInventoryQuery( PreparedStatement psLicense, DateValue aggregationDate) throws SQLException
	{
		ResultSet rsLicense = null;
		// The handler receives one event for each merged product, agent and license group, and it
		// must be stopped before its licenses are read.
		LicenseFilterHandler licenseFH = new LicenseFilterHandler( aggregationDate, false);
	
		try
		{
			rsLicense = psLicense.executeQuery();
			int counter = 0;
	
			LicensedInventoryProduct lastLIP = null;

			while( rsLicense.next())
			{	
				// Each row becomes its own product object, whose date filter can be merged into
				// the group that is still open.
				LicensedInventoryProduct licenseFromResultSet = new LicensedInventoryProduct( aggregationDate.getGmtNextMidNightDate());
				licenseFromResultSet.initFromResultSet( rsLicense);
			
				// The first row opens a group. A row with the same key merges its dates into that
				// group. A row with a new key flushes the open group to the handler and opens a
				// new one. For example, with rows (P1,A1,L1), (P1,A1,L1), (P1,A2,L1), the first
				// two are merged and flushed when the third arrives, and the third is flushed
				// after the loop.
				if ( lastLIP == null)
					lastLIP = licenseFromResultSet;
				else if ( lastLIP.isTheSameProductAgentAndLicense( licenseFromResultSet))
				{
					lastLIP.getDateFilter().addDates( licenseFromResultSet.getDateFilter());
				}
				else
				{
					licenseFH.addInventoryEvent( (byte) 1, aggregationDate.getGmtNextMidNightDate(), lastLIP);
					lastLIP = licenseFromResultSet;
				}				
	
				counter ++;
				// The mask keeps the low 12 bits, so a progress trace appears every 4096 rows: at
				// 4096, 8192, and so on.
				if ( ( counter & 0x00000FFF) == 0)
				{
					trace.jtrace( "fetchLicenseInventoryQuery", "fetched "+ counter +"  rows");
				}
			}
			
			// The last open group is never followed by a new key, so it must be flushed here. An
			// empty result leaves lastLIP null, and nothing is added.
			if ( lastLIP != null)
			{
				licenseFH.addInventoryEvent( (byte) 1, aggregationDate.getGmtNextMidNightDate(), lastLIP);
			}
			
			// The handler is stopped even when no rows were read, before addToRecordList reads its
			// licenses.
			licenseFH.stopInsertEvent();
		}
		finally
		{
			// Only the result set is closed here. The prepared statement belongs to the caller.
			SqlUtility.closeResultSet( rsLicense);
		}
	
		return licenseFH;
	}

	/**
	 * Each procured license yields its product records, flagged true, plus one license record
	 * holding the current HWM of its full filter. Distributed licenses do the same with the flag
	 * set to false. The four lists are filled only by appending.
	 */
	private void addToRecordList( LicenseFilterHandler licenseFH, List inv_h_lic_records, List inv_h_plic_records, List inv_h_lic_prod_records, List inv_h_plic_prod_records)
	{		
		Iterator pLicenseIterator = licenseFH.getAllPLicenses().iterator();
		while ( pLicenseIterator.hasNext())
		{
			ProcuredLicense pLicence = (ProcuredLicense)pLicenseIterator.next();
			inv_h_plic_prod_records.addAll( createLicenseComponentRecordList( licenseFH.getPLicenseComponentMap( pLicence), pLicence.getId().longValue(), true));
			
			AbstractHWMFilter pLicenceFiltered = licenseFH.getPLicenseFull( pLicence);
		
			InventoryLicenseRecord ilr = new InventoryLicenseRecord( pLicence.getId(), pLicenceFiltered.getCurrentHwm(), true);
			
			if ( trace.isTraceable( 8))
				trace.jdata( "addToRecordList", "Procured License summary: "+ ilr.toString());			

			inv_h_plic_records.add( ilr);
		}
		
		Iterator licenseIterator = licenseFH.getAllLicenses().iterator();
		while ( licenseIterator.hasNext())
		{
			DistributedLicense distributedLicense = (DistributedLicense)licenseIterator.next();
			inv_h_lic_prod_records.addAll( createLicenseComponentRecordList( licenseFH.getLicenseComponentMap( distributedLicense), distributedLicense.getId().longValue(), false));
			
			AbstractHWMFilter licenceFiltered = licenseFH.getLicenseFull( distributedLicense);
			
			InventoryLicenseRecord ilr = new InventoryLicenseRecord( distributedLicense.getId(), licenceFiltered.getCurrentHwm(), false);

			if ( trace.isTraceable( 8))
				trace.jdata( "addToRecordList", "Distributed License summary: "+ ilr.toString());			
			
			inv_h_lic_records.add( ilr);	
		}
	}
	
	/**
	 * Builds one record per map entry: the key is a Component whose id becomes the product id, and
	 * the value is a filter whose current HWM becomes the stored value. An empty map gives an
	 * empty list.
	 */
	private List createLicenseComponentRecordList( Map licenseComponentMap, long licenseID, boolean isPLicense)
	{
		ArrayList resultList = new ArrayList( licenseComponentMap.size());
		
		Iterator entryIter = licenseComponentMap.entrySet().iterator();
		while ( entryIter.hasNext())
		{
			Map.Entry entry = (Map.Entry)entryIter.next();
			Long productID = ((Component)entry.getKey()).getId();
			AbstractHWMFilter licenseProductFilter = (AbstractHWMFilter)entry.getValue();

			
			String productName = null;

			InventoryLicenseComponentRecord ilcr = new InventoryLicenseComponentRecord( licenseID, productID, licenseProductFilter.getCurrentHwm(), isPLicense);

			resultList.add( ilcr);
			
			if ( trace.isTraceable( 8))
				trace.jdata( "createLicenseComponentRecordList", "License product summary: "+ ilcr.toString());			
		}
		
		return resultList;
	}

	/**
	 * A daily HWM for one product under one license. isPLicense picks both the target table and
	 * the insert statement, which differ only in the plicense_id or license_id column.
	 */
	private static class InventoryLicenseComponentRecord implements AggregationRecord
	{
	
	    private static final String SQL_INSERT_INV_H_LIC_PROD =
	        "INSERT INTO adm.inv_h_lic_prod (id,license_id, product_id, date_usage, hwm) VALUES (?,?,?,?,?)";
	    private static final String SQL_INSERT_INV_H_PLIC_PROD =
	        "INSERT INTO adm.inv_h_plic_prod (id,plicense_id, product_id, date_usage, hwm) VALUES (?,?,?,?,?)";
	    
		final long licenseId;
		final long productId;

		/**
		 * The current HWM of the license and product filter at the time the record was built.
		 */
		final int value;
		final boolean isPLicense;
		
		InventoryLicenseComponentRecord( long licenseId, long productId, int value, boolean isPLicense)
		{
			this.licenseId = licenseId;
			this.productId = productId;
			this.value = value;
			this.isPLicense = isPLicense;
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecord#getTableName()
		 */
		public String getTableName()
		{
			// This must name the same table as the statement returned by getSqlInsertStatement.
			return isPLicense? "adm.inv_h_plic_prod": "adm.inv_h_lic_prod";
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecord#getSqlInsertStatement()
		 */
		public String getSqlInsertStatement()
		{
		    return isPLicense? SQL_INSERT_INV_H_PLIC_PROD: SQL_INSERT_INV_H_LIC_PROD;
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecord#insertIntoStatement(java.sql.PreparedStatement, java.sql.Date, long)
		 */
		public void insertIntoStatement(PreparedStatement ps, java.sql.Date dateUsage, long recordId) throws SQLException
		{	
			// The parameter positions follow the column list of both insert statements: id,
			// license id, product id, date_usage, hwm.
			ps.setLong( 1, recordId);
			ps.setLong( 2, licenseId);
			ps.setLong( 3, productId);
			SqlUtility.setGmtSqlDate( ps, 4, dateUsage);
			ps.setInt( 5, value);
		}
		
		public String toString()
		{
			return "[licenseId=" + licenseId + ", productId=" + productId + ", isPlicense=" + isPLicense +", value=" + value + "]";
		}

	}
	
	/**
	 * A daily HWM for one whole license. It implements LicenseRecord so that
	 * LicenseNotificationGenerator can read its id and peak from the same list that is inserted.
	 */
	private static class InventoryLicenseRecord implements LicenseRecord
	{
 	   private static final String SQL_INSERT_INV_H_LIC =
	        "INSERT INTO adm.inv_h_lic (id,license_id, date_usage, hwm) VALUES (?,?,?,?)";
	    private static final String SQL_INSERT_INV_H_PLIC =
	        "INSERT INTO adm.inv_h_plic (id,plicense_id, date_usage, hwm) VALUES (?,?,?,?)";
	
		final long licenseId;
		/**
		 * The current HWM of the license's full filter. getHwm returns it for the threshold
		 * comparison.
		 */
		final int value;
		final boolean isPLicense;
		
		InventoryLicenseRecord( long licenseId, int value, boolean isPLicense)
		{
			this.licenseId = licenseId;
			this.value = value;
			this.isPLicense = isPLicense;
		}
		
		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.admin.blaggregation.LicenseRecord#getHwm()
		 */
		public int getHwm()
		{
			return value;
		}
		
		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.admin.blaggregation.LicenseRecord#getLicenseId()
		 */
		public long getLicenseId()
		{
			return this.licenseId;
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.admin.blaggregation.LicenseRecord#getHwmDate()
		 */
		public java.util.Date getHwmDate()
		{
			// No peak time is kept. The notification generator then uses the last midnight of the
			// aggregation day as the peak time.
			return null;
		}
		
		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecord#getTableName()
		 */
		public String getTableName()
		{
			// Chosen by the same flag as the insert statement, so the name and the SQL always
			// refer to the same table.
			return isPLicense? "adm.inv_h_plic": "adm.inv_h_lic";
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecord#getSqlInsertStatement()
		 */
		public String getSqlInsertStatement()
		{
			return isPLicense? SQL_INSERT_INV_H_PLIC: SQL_INSERT_INV_H_LIC;
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecord#insertIntoStatement(java.sql.PreparedStatement, java.sql.Date, long)
		 */
		public void insertIntoStatement(PreparedStatement ps, java.sql.Date dateUsage, long recordId) throws SQLException
		{
			// The positions match the four-column insert statements: id, license id or procured
			// license id, date_usage, hwm.
			ps.setLong( 1, recordId);
			ps.setLong( 2, licenseId);
			SqlUtility.setGmtSqlDate( ps, 3, dateUsage);
			ps.setInt( 4, value);
		}
		
		public String toString()
		{
			return "[licenseId=" + licenseId  + ", isPlicense=" + isPLicense +", value=" + value + "]";
		}

	}

}
