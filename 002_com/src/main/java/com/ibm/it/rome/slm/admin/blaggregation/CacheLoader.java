/*
 * Fills the aggregation Cache with a one-day snapshot of database rows: the software catalog, the
 * topology, the licenses and, separately, the measures. Each private loader class supplies one
 * query and a per-row handler. The generic load method runs that query on its own connection and
 * passes every row, in result order, to the handler, which creates or links objects in the shared
 * Cache.getInstance(). Call order matters because most handlers look up objects that earlier
 * loaders created, and they skip rows whose parents are missing. Catalog comes before topology,
 * topology before licenses, and loadTopologyAndLicense must run before loadMeasure.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.ProcessorValue;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * in-memory snapshot
 */
public class CacheLoader
{
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2008. All rights reserved.";

    /**
     * Day being aggregated. Its last and next GMT midnights, and its GMT SQL date, build the WHERE
     * clauses of the time-filtered loaders and the date for the value-units table.
     */
    private final DateValue aggregationDate;
    
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CacheLoader.class);

    public CacheLoader( DateValue aggregationDate )
    {
        this.aggregationDate = aggregationDate;
        // The cache is created here, before any loader runs, because every handler reaches it
        // through the static Cache.getInstance() rather than through a field of this object.
        Cache.createCache();
    }
    
    /**
     * Runs the three phases in dependency order. Catalog releases must exist before procured
     * licenses are linked to products. Nodes, divisions and agents must exist before distributed
     * licenses are linked to targets.
     */
    public void loadTopologyAndLicense() throws SlmException
    {
        trace.entry( "loadTopologyAndLicense" );
        loadCatalog();
        loadTopology();
        loadLicense();
        trace.exit( "loadTopologyAndLicense" );
    }
    
    /**
     * Attaches the day's measures to nodes and VMs that are already cached. Run
     * loadTopologyAndLicense first, or every measure row is skipped as "not found in cache".
     */
    public void loadMeasure() throws SlmException
    {
        trace.entry( "loadMeasure" );
        try
        {
            load( new LoaderMetric() );
        }
        catch( SQLException sqlexc )
        {
            // A failed query surfaces as SlmException. The connection has already been rolled back
            // and released inside load.
            throw SqlUtility.sqlToSlmException( sqlexc );
        }
        trace.exit( "loadMeasure" );
    }
    
    /**
     * Loads swcat hierarchy data
     */
    private void loadCatalog() throws SlmException
    {
        try
        {
            // Builds the product, version and release objects that LoaderProcuredLicense2Product
            // later looks up by release id.
            load( new LoaderCatalog() );
        }
        catch( SQLException sqlexc )
        {
            throw SqlUtility.sqlToSlmException( sqlexc );
        }
    }
    
    /**
     * Loads customer, node, division, vm, agent and agent-2-vm relation data
     */
    private void loadTopology() throws SlmException
    {
        try
        {
            // Customers first, so that setProperUnlicensedLevel can find each division's customer
            // afterwards.
            load( new LoaderCustomer() );
            load( new LoaderNode() );
            load( new LoaderDivision() );
            // VMs and agents are both loaded before LoaderAgent2Vms, because a relation row is
            // kept only when both ends are already in the cache.
            load( new LoaderVM() );
            load( new LoaderAgent() );
            load( new LoaderAgent2Vms() );
            // Needs customers and divisions already cached, so it must stay after LoaderDivision.
            setProperUnlicensedLevel();
        }
        catch( SQLException sqlexc )
        {
            throw SqlUtility.sqlToSlmException( sqlexc );
        }
    }
    
    /**
     * Loads procured licenses, procured to product relations, 
     * distributed licenses and distributed licensed user relations
     */
    private void loadLicense() throws SlmException
    {
        try
        {
            // Procured licenses go first because LoaderProcuredLicense2Product and the value-units
            // loader look them up. Distributed licenses likewise precede the loaders for their
            // targets and users.
            load( new LoaderProcuredLicense() );
            load( new LoaderProcuredLicense2Product() );
            load( new LoaderDistributedLicense() );
            load( new LoaderDistributedLicense2Target() );
            load( new LoaderDistributedLicenseUsers() );            
            // should be called only after loading Procured Licenses
            load( new LoaderVUTLicense(aggregationDate.getGmtNextMidNightDate()) );
        }
        catch( SQLException sqlexc )
        {
            throw SqlUtility.sqlToSlmException( sqlexc );
        }
    }
    
    // ***** L O A D E R s *****

    /**
     * generic loader
     */
    private void load( LoaderClass loaderObject ) throws SQLException
    {
        // Runs one loader in its own short transaction: it gets a connection, executes the query,
        // feeds each row to fetchResultSetRow, then commits. The finally block always closes the
        // result set and statement, restores the default isolation and releases the connection,
        // whether the load succeeds or fails.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Stays true until commit succeeds. If a non-SQL exception escapes, such as the
        // IllegalArgumentException thrown by some row handlers, the finally block still rolls
        // back.
        boolean rollbackNeeded = true;
        
        String query = loaderObject.getQuery();
        
        try
        {
            conn = SqlUtility.getDirectConnection( getClass().getName() );
            // Read-uncommitted lets the snapshot read rows without waiting on writers' locks, at
            // the cost of possibly seeing uncommitted data. It is undone before the connection is
            // released.
            SqlUtility.setTransactionIsolation( conn, Connection.TRANSACTION_READ_UNCOMMITTED );
            
            stmt = conn.prepareStatement( query );
            rs = stmt.executeQuery();
            
            while ( rs.next() )
            {
                // Handlers are called once per row, in the query's ORDER BY order where one is
                // given. Several loaders rely on that order.
                loaderObject.fetchResultSetRow( rs );
            } // while ( rs.next() )
            
            // Only reads happen here, so the commit just ends the transaction before the
            // connection is handed back.
            conn.commit();
            rollbackNeeded = false;
        }
        catch( SQLException sqlexc )
        {
            trace.jlog("load", "Exception loading "+loaderObject.getClass().getName() );
            trace.error( sqlexc );
        	// Rolls back here and clears the flag, so the finally block does not roll back a
        	// second time. The original SQLException is then rethrown for the caller to convert.
        	SqlUtility.rollback( conn );
        	rollbackNeeded = false;
            throw sqlexc;
        }
        finally
        {
            if( rollbackNeeded )
            {
                SqlUtility.rollback( conn );
            }
            SqlUtility.closeResultSet( rs );
            SqlUtility.closeStatement( stmt );
            // Resets the isolation level changed above, so the released connection does not carry
            // read-uncommitted to its next user.
            SqlUtility.setDefaultTransactionIsolation( conn );
            SqlUtility.releaseConnection( conn );
        }
    }
    
    // utility
    /**
     * After loading the customer divisions, we can determine the proper level
     * whith the "unlicensed features" flag. This method sets the level when
     * there is not at division level
     */
    private void setProperUnlicensedLevel()
    {
        // Scans every cached division. For each one flagged unlicensed, it sets its customer's
        // customer-level flag to false. For example, if customer 7 has divisions 10 (flag true)
        // and 11 (flag false), customer 7 is set to false once, because of division 10. A customer
        // with several flagged divisions is set to the same value repeatedly. Divisions whose
        // customer is not cached are ignored.
        Division[] allDivisions = Cache.getInstance().getAllDivisions();
        
    	// getAllDivisions may return null, and in that case nothing is changed.
    	if (allDivisions != null)
    	{
        	for( int i=0; i < allDivisions.length; i++)
            {
                if( allDivisions[i].isUnlicensedFeature() )
                {
                    Customer customer = Cache.getInstance().getCustomer(allDivisions[i].getCustomerId());
                    if( customer != null )
                    {
                        customer.setUnlicensedFeatureOnCutsomerLevel(false);
                    }
                }
            }
        }
    }
    
    // ****** L O A D E R  C L A S S e s ******
    
    private class LoaderVUTLicense implements LoaderClass
    {
		/**
		 * The value-units table is built for the given date as soon as the loader is constructed,
		 * before load runs its query. Any SlmException from this build propagates straight out of
		 * loadLicense.
		 */
		public LoaderVUTLicense(Date aggregationDate) throws SlmException
    	{
		    IPLAValueUnitsTableHandler iplaVutHandler = IPLAValueUnitsTableHandler.getInstance();
		    iplaVutHandler.buildVUTAtDate(aggregationDate);
    	}

		public String getQuery()
		{
			// Yields one row per pairing of a processor-type value with a procured license. This
			// query has no date filter; the day restriction comes from which procured licenses are
			// cached.
			String query = " select P.VENDOR_INT_VALUE, P.BRAND_INT_VALUE, P.TYPE_INT_VALUE, P.MODEL_INT_VALUE, V.VALUE_UNITS, PV.PLICENSE_ID " +
					" from ADM.PROCESSOR_TYPE P, ADM.VUT V, ADM.VUT_PLIC_REL PV " +
					" where P.ID = V.PROCESSOR_TYPE_ID and V.ID = PV.VUT_ID";
            
			return query;
		}

        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            //Processor Value Fields
        	String vendor = rs.getString( 1 );
            // Vendor, brand, type and model columns are all read as strings.
            String brand = rs.getString( 2 );
            String type = rs.getString( 3 );
            String model = rs.getString( 4 );
            // getLong returns 0 when VALUE_UNITS is SQL NULL, so a null unit count becomes 0.
            Long units = new Long( rs.getLong( 5 ) );
            
            //Procured License Field
            Long pLicenseId = new Long( rs.getLong( 6 ) );
            
            //Processor Value
            ProcessorValue newPValue = new ProcessorValue(vendor, brand, type, model, units);
            trace.jdata("fetchResultSetRow(ResultSet)"," Loaded processor value U: " + newPValue );
          
            //Attach the processor value to its procured license, if cached
            ProcuredLicense key = Cache.getInstance().getProcuredLicense(pLicenseId);
            // Only licenses that passed LoaderProcuredLicense's date clause are cached. Rows for
            // any other license are dropped without a log entry.
            if( key != null ) {
            	key.addProcessorValue(newPValue);
            }
        }
    }
    
    private class LoaderMetric implements LoaderClass
    {
        public String getQuery()
        {
            // Reads measures for node and VM targets, restricted by a clause over start_time and
            // end_time built from the day's last and next GMT midnights. Ordering by start_time
            // hands the measures to addMeasure chronologically.
            return new StringBuffer()
                .append("SELECT metric_id, target_id, target_type, quantity, qualifier, start_time ")
                .append("FROM adm.measure ")
                .append(" WHERE ")
                .append( DbUtility.buildGmtExtendedBetweenClause( 
                		"adm.measure", "start_time", "end_time", 
                		aggregationDate.getGmtLastMidNightDate(), aggregationDate.getGmtNextMidNightDate() ) )
                		.append(" AND target_type IN (2, 1) ")
                .append("ORDER BY start_time")
                .toString();
        }

        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            short metricId = rs.getShort( 1 );
            Long targetId = new Long( rs.getLong( 2 ) );
            byte targetMetricType = rs.getByte( 3 );
            int quantity = rs.getInt( 4 );
            String qualifier = rs.getString( 5 );
            Date startTime = SqlUtility.getDateTime( rs, 6 );        
            
            // Level-8 check avoids building the trace string for every row when detailed tracing
            // is off.
            if ( trace.isTraceable( 8 ))
            {
                trace.jdata("LoaderMetric",  
                    new StringBuffer()
                        .append("metricId=").append(metricId)
                        .append(", targetId=").append(targetId)
                        .append(", targetMetricType=").append(targetMetricType)
                        .append(", quantity=").append(quantity)
                        .append(", qualifier=").append(qualifier)
                        .append(", startTime=").append(SqlUtility.formatDate(startTime))
                    .toString());
            }

            AbstractTargetMetric target = null;
            
            // 2 = node, 1 = virtual machine
            switch (targetMetricType)
            {
                case 2:
                	target = Cache.getInstance().getNode( targetId );
                    break;
                    
                case 1:
                	target = Cache.getInstance().getVM(targetId);
                    break;
                    
                // The query already limits target_type to 1 and 2. This branch only logs and skips
                // any other value.
                default:
                    trace.jlog("LoaderMetric", "Skipping record for targetMetricType="+targetMetricType);
                    return;
            }
            
            // A null target means the node or VM is not cached, for example a node outside the
            // day's creation and deletion window. The row is logged and skipped.
            if ( target != null )
            {
                Measure measure = new Measure( new Integer( quantity ), qualifier );
                // The numeric metric id is mapped to its Metric before the measure is recorded
                // against the target and its start time.
                target.addMeasure( Metric.getMetric( metricId ), measure, startTime );
            }
            else
            {
                trace.jlog(
                    "LoaderMetric",
                    new StringBuffer()
                        .append("Skipping record. Target (id=").append(targetId)
                        .append(", targetType=").append(targetMetricType)
                        .append(") not found in cache")
                    .toString());
            }
        }
    }
    
   private class LoaderDistributedLicenseUsers implements LoaderClass
   {
       public String getQuery()
       {
           // Joins every end user to the distributed licenses they are assigned to. There is no
           // date filter, so assignments for uncached licenses are filtered out row by row below.
           return 
           "SELECT adm.lic_user_rel.license_id, " +
           "adm.enduser.id, " +
           "adm.enduser.logon_name " +
           "FROM adm.enduser, adm.lic_user_rel " +
           "WHERE adm.enduser.id = adm.lic_user_rel.enduser_id";        
       }
        
       public void fetchResultSetRow( ResultSet rs ) throws SQLException
       {
            Long dLicenseId = new Long( rs.getLong( 1 ) );
            Long userId = new Long( rs.getLong( 2 ) );
            String logonName = rs.getString( 3 );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata( "LoaderDistributedLicenseUsers",  
                    new StringBuffer()
                        .append("dLicenseId=").append(dLicenseId)
                        .append(", id=").append(userId)
                        .append(", logonName=").append(logonName)
                    .toString());
            }

            DistributedLicense dLicense = Cache.getInstance().getDistributedLicense( dLicenseId );
            if ( dLicense == null)
            {
                trace.jlog( "LoaderDistributedLicenseUsers",
                	new StringBuffer()
                    .append("Skipping User (id=").append(userId)
                    .append("). DistributedLicense (id=").append(dLicenseId)
                    .append(") not found in cache")
                    .toString());
                return;
            }
            else
            {
                // A user object is obtained from the cache for this id and logon name, then added
                // to the license.
                dLicense.addUser( Cache.getInstance().createUser( userId, logonName ) );
            }
        }
    }
    
   private class LoaderDistributedLicense2Target implements LoaderClass
   {
       public String getQuery()
       {
           // Every relation row takes its target type from the parent license, so all targets of
           // one license are resolved in the same way.
           return 
           "SELECT adm.license.id, " +
           "adm.license.target_type, " + 
           "adm.lic_target_rel.target_id " +  
           "FROM adm.license, adm.lic_target_rel " +
           "WHERE adm.license.id = adm.lic_target_rel.license_id ";        
       }
        
       public void fetchResultSetRow( ResultSet rs ) throws SQLException
       {
            Long dLicenseId = new Long( rs.getLong( 1 ) );
            int targetType = rs.getInt( 2 );
            Long targetId = new Long( rs.getLong( 3 ) );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata( "LoaderDistributedLicense2Target",  
                    new StringBuffer()
                        .append("id=").append(dLicenseId)
                        .append(", targetType=").append(targetType)
                        .append(", targetId=").append(targetId)
                    .toString());
            }

            DistributedLicense dLicense = Cache.getInstance().getDistributedLicense( dLicenseId );
            if ( dLicense == null)
            {
                trace.jlog( "LoaderDistributedLicense2Target",
                	new StringBuffer()
                    .append("Skipping target (id=").append(targetId)
                    .append("). DistributedLicense (id=").append(dLicenseId)
                    .append(") not found in cache")
                    .toString());
                return;
            }
            else
            {
                // Target type 2 looks up a division, 3 a node and 4 an agent. Type 1 (enterprise)
                // is logged and returns without adding any target. Any other value throws
                // IllegalArgumentException, which aborts the whole loader; load then rolls back,
                // and the exception leaves loadLicense unconverted.
                TargetLicense target = null;
                // 1 = enterprise, 2 = division, 3 = node, 4 = agent
                switch( targetType )
                {
                    case 2:
                        target = Cache.getInstance().getDivision( targetId );
                        break;
                    case 3:
                        target = Cache.getInstance().getNode( targetId );
                        break;
                    case 4:
                        target = Cache.getInstance().getAgent( targetId );
                        break;
                        
                    case 1:
                        trace.jlog( "LoaderDistributedLicense2Target",
                            new StringBuffer()
                                .append("Target (id=").append(targetId)
                                .append(" has TargetType.ENTERPRISE")
                                .toString());
                        return;
                        
                    default:
                        throw new IllegalArgumentException( new StringBuffer()
                            .append( "unrecognized TargetType: " )
                            .append( targetType )
                            .append( " (adm.license.id=" )
                            .append( dLicenseId )
                            .append( ")" )
                            .toString() );
                }
                
                // Null here means that the division, node or agent was filtered out by its own
                // date window, so the target is logged and not attached.
                if ( target != null )
                {
                    dLicense.addTarget( target );
                }
                else
                {
                    trace.jlog( "LoaderDistributedLicense2Target",
                                new StringBuffer()
                                .append("Skipping target (id=").append(targetId)
                                .append(", type=").append(targetType)
                                .append("). TargetLicense not found in cache")
                                .toString());
                }
            }
        }
    }

   private class LoaderDistributedLicense implements LoaderClass
   {
       public String getQuery()
       {
           // Loads all distributed licenses with no date filter. A license whose procured license
           // was not cached is still created here.
           return 
           "SELECT id, " +
           "plicense_id, " +
           "quantity, " +
           "target_type, " +
           "all_users " +
           "FROM adm.license ";        
       }
        
       public void fetchResultSetRow( ResultSet rs ) throws SQLException
       {
            Long id = new Long( rs.getLong( 1 ) );
            // A NULL plicense_id reads as 0.
            Long plicenseId = new Long( rs.getLong( 2 ) );
            int quantity = rs.getInt( 3 );
            short targetType = rs.getShort( 4 );
            boolean allUsers = rs.getBoolean( 5 );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata( "LoaderDistributedLicense",  
                    new StringBuffer()
                        .append("id=").append(id)
                        .append(", plicenseId=").append(plicenseId)
                        .append(", quantity=").append(quantity)
                        .append(", targetType=").append(targetType)
                        .append(", allUsers=").append(allUsers)
                    .toString());
            }

            Cache.getInstance().createDistributedLicense( id, quantity, targetType, allUsers, plicenseId );
        }
    }

    private class LoaderProcuredLicense2Product implements LoaderClass
    {
        public String getQuery()
        {
            // Matches the relation's product_id against the product, version or release column, so
            // one relation expands to one row per matching release. For example, a license linked
            // to product P with releases R1 and R2 yields the rows (lic, R1) and (lic, R2).
            return "SELECT plicense_id, release_id " +
            "FROM adm.plic_prod_rel rel, adm.swprod_hier hier " +
            "WHERE rel.product_id = hier.product_id " +
            "OR rel.product_id = hier.version_id " +
            "OR rel.product_id = hier.release_id";        
        }
        
        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            Long id = new Long( rs.getLong( 1 ) );
            Long releaseId = new Long( rs.getLong( 2 ) );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata("LoaderProcuredLicense2Product",  
                    new StringBuffer()
                        .append("id=").append(id)
                        .append(", releaseId=").append(releaseId)
                    .toString());
            }
            
            ProcuredLicense procuredLicense = Cache.getInstance().getProcuredLicense( id );
            // The license was outside the day's start and expiration window and is not cached, so
            // the row is dropped without logging.
            if ( procuredLicense == null )
            {
            	return;
            }
            else
            {
            	// The release is expected to be cached by LoaderCatalog, because the license is
            	// registered on it before any target is chosen.
            	Cache.getInstance().getRelease ( releaseId ).addProcuredLicense ( procuredLicense );
            }

            Component target = null;
            // Tree level picks the component the license covers. Level 1 walks from the release up
            // to its product, level 2 up to its version, and level 3 uses the release itself. With
            // the P, R1, R2 example at level 1, P is passed to addTargetComponent once per release
            // row.
            short treeLevel = procuredLicense.getTreeLevel();
            // 1 = product, 2 = version, 3 = release
            switch( treeLevel )
            {
                case 1:
                    target = Cache.getInstance().getRelease ( releaseId ).getParentVersion().getParentProduct();
                    break;
                case 2:
                    target = Cache.getInstance().getRelease ( releaseId ).getParentVersion();
                    break;
                case 3:
                    target = Cache.getInstance().getRelease ( releaseId );
                    break;
                // An unknown tree level throws IllegalArgumentException, which stops this loader.
                // load rolls back, and the error propagates unconverted.
                default:
                    throw new IllegalArgumentException( new StringBuffer()
                        .append( "treeLevel " )
                        .append( treeLevel )
                        .append( " not valid for license " )
                        .append( procuredLicense )
                        .toString() );
            }

            procuredLicense.addTargetComponent( target );
            // Counts one per row. A product-level license therefore counts every release reached
            // through the join above.
            procuredLicense.incrementNumberOfReleases();
        }
    }

    private class LoaderProcuredLicense implements LoaderClass
    {
        public String getQuery()
        {
            // Keeps only procured licenses whose start_date and expiration_date clause, built by
            // DbUtility.buildDayBetweenClause, matches the aggregation day's GMT SQL date.
            // Licenses not selected here are skipped by every later license loader that looks them
            // up.
            return new StringBuffer()
                .append("SELECT id, customer_id, license_type, tree_level, quantity FROM adm.plicense ")
                .append(" WHERE (")
                .append( DbUtility.buildDayBetweenClause( 
                	"adm.plicense", 
                	aggregationDate.getGmtSqlDate(),
                    "start_date", "expiration_date" ) )
                .append(")")
                .toString();
        }
        
        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            Long id = new Long( rs.getLong( 1 ) );
            Long customerId = new Long( rs.getLong( 2 ) );
            short licenseTypeShort = rs.getShort( 3 );
            short treeLevel = rs.getShort( 4 );
            int quantity = rs.getInt( 5 );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata("LoaderProcuredLicense",  
                    new StringBuffer()
                        .append("id=").append(id)
                        .append(", customerId=").append(customerId)
                        .append(", licenseTypeShort=").append(licenseTypeShort)
                        .append(", treeLevel=").append(treeLevel)
                        .append(", quantity=").append(quantity)
                    .toString());
            }
            
            // The stored short code is converted to a LicenseType before the procured license is
            // created.
            LicenseType licenseType = LicenseType.getLicenseType( licenseTypeShort );
            
            Cache.getInstance().createProcuredLicense( id, licenseType, quantity, treeLevel, customerId );
        }
    }

    private class LoaderAgent implements LoaderClass
    {
        public String getQuery()
        {
            // Agents are filtered on start_time and end_time against the next GMT midnight, so
            // this snapshot is taken at the end of the aggregation day.
            return new StringBuffer()
                .append("SELECT id, node_id, division_id, customer_id FROM adm.agent_full_v ")
                .append(" WHERE ")
                .append( DbUtility.buildGmtBetweenClause( 
                	"adm.agent_full_v", 
					aggregationDate.getGmtNextMidNightDate(),
                    "start_time", "end_time" ) )
                .toString();
        }

        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            Long id = new Long( rs.getLong( 1 ) );
            Long nodeId = new Long( rs.getLong( 2 ) );
            Long divisionId = new Long( rs.getLong( 3 ) );
            Long customerId = new Long( rs.getLong( 4 ) );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata("LoaderAgent",  
                    new StringBuffer()
                        .append("id=").append(id)
                        .append(", nodeId=").append(nodeId)
                        .append(", divisionId=").append(divisionId)
                        .append(", customerId=").append(customerId)
                    .toString());
            }
            
            // Only ids are passed here. The node, division and customer loaders run earlier in
            // loadTopology.
            Cache.getInstance().createAgent( id, nodeId, divisionId, customerId );
        }
    }

    private class LoaderVM implements LoaderClass
    {
        public String getQuery()
        {
            // VMs are not date-filtered. Ordering by depth hands the rows to createVM level by
            // level, shallowest first.
            return new StringBuffer()
                .append("SELECT id, layer_name, layer_hash, node_id, vm_parent_id, type ")
                .append("FROM adm.vm ")
                .append( "ORDER BY depth")
                .toString();
        }

        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            Long id = new Long( rs.getLong( 1 ) );
            String layerName = rs.getString( 2 );
            String layerHash = rs.getString( 3 );
            Long nodeId = new Long( rs.getLong( 4 ) );
            // A NULL vm_parent_id reads as 0.
            Long parentVmId = new Long( rs.getLong( 5 ) );
            short vmType = rs.getShort( 6 );
            
            // createVM returns the VM it builds, and that value is used only for tracing.
            VM vm = Cache.getInstance().createVM( id, layerName, layerHash, nodeId, parentVmId, vmType );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata("LoaderVM",  String.valueOf(vm));
            }
        }
    }
    
    private class LoaderNode implements LoaderClass
    {
        public String getQuery()
        {
            // Nodes are filtered on creation_time and deleted_time against the next GMT midnight,
            // the same instant used for agents and divisions.
            return new StringBuffer()
                .append("SELECT id, name, hash, hardware_manufacturer, hardware_type, hardware_model, platform ")
                .append("FROM adm.node_full_v ")
                .append(" WHERE ")
                .append( DbUtility.buildGmtBetweenClause( 
                	"adm.node_full_v", 
                	aggregationDate.getGmtNextMidNightDate(),
                    "creation_time", "deleted_time" ) )
                .toString();
        }
        
        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            Long id = new Long( rs.getLong( 1 ) );
            String name = rs.getString( 2 );
            String hash = rs.getString( 3 );
            // nullable fields
            String hardwareManufacturer = SqlUtility.getOptString( rs, 4 );
            String hardwareType = SqlUtility.getOptString( rs, 5 );
            String hardwareModel = SqlUtility.getOptString( rs, 6 );
            String platform = SqlUtility.getOptString( rs, 7 );
            
            // The node key is derived from the name and the three hardware fields only. Hash and
            // platform do not affect it.
            String key = com.ibm.it.rome.slm.admin.bl.Node.calculateNodeKey( name, hardwareManufacturer, hardwareType, hardwareModel );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata("LoaderNode",  
                    new StringBuffer()
                        .append("id=").append(id)
                        .append(", hash=").append(hash)
                        .append(", name=").append(name)
                        .append(", key="+key)
                    .toString());
            }
            
            Cache.getInstance().createNode( id, name, hash, key, platform );
        }
    }

    private class LoaderCatalog implements LoaderClass
    {
        public String getQuery()
        {
            // Reads the whole catalog hierarchy, with one product, version and release triple per
            // row.
            return "SELECT product_id, version_id, release_id FROM swcat.swprod_hier";
        }

        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            Cache cache = Cache.getInstance();
            Long productId = new Long( rs.getLong( 1 ) );
            Long versionId = new Long( rs.getLong( 2 ) );
            Long releaseId = new Long( rs.getLong( 3 ) );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata("LoaderCatalog",  
                    new StringBuffer()
                        .append("productId=").append(productId)
                        .append(", versionId=").append(versionId)
                        .append(", releaseId=").append(releaseId)
                    .toString());
            }
            
            // Get-before-create makes repeated ids harmless. The order product, then version, then
            // release means each parent exists before its child is created. For example, the rows
            // (1,10,100) and (1,10,101) create product 1 and version 10 once, and releases 100 and
            // 101.
            if( cache.getProduct(productId) == null )
            {
                cache.createProduct( productId );
            }
            if( cache.getVersion(versionId) == null )
            {
                cache.createVersion( versionId, productId );
            }
            if( cache.getRelease(releaseId) == null )
            {
                cache.createRelease( releaseId, versionId );
            }
        }
    }

    private class LoaderAgent2Vms implements LoaderClass
    {
        public String getQuery()
        {
            // Relations are restricted by the same last and next midnight clause as the measures
            // and ordered by start_time, so addVmRelation receives them chronologically.
            return new StringBuffer()
                .append("SELECT agent_id, vm_id, start_time ")
                .append("FROM adm.agt_vm_rel ")
                .append(" WHERE ")
                .append( DbUtility.buildGmtExtendedBetweenClause( 
                	"adm.agt_vm_rel", "start_time", "end_time", 
                	aggregationDate.getGmtLastMidNightDate(), aggregationDate.getGmtNextMidNightDate() ) )
                .append(" ORDER BY start_time")
                .toString();
        }

        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            Long agentId = new Long( rs.getLong( 1 ) );
            Long vmId = new Long( rs.getLong( 2 ) );
            Date startTime = SqlUtility.getDateTime( rs, 3 );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata("LoaderAgent2Vms",  
                    new StringBuffer()
                        .append("agentId=").append(agentId)
                        .append(", vmId=").append(vmId)
                        .append(", startDate=").append(SqlUtility.formatDate(startTime))
                    .toString());
            }
            
            Agent agent = Cache.getInstance().getAgent( agentId );
            VM vm = Cache.getInstance().getVM( vmId );
            
            // Both ends must be cached. VMs are unfiltered, but agents are limited to the
            // next-midnight window, so relations of agents outside that window are discarded.
            if( agent != null && vm != null )
            {
                agent.addVmRelation(vm, startTime);
            }
            else
            {
                trace.jtrace("LoaderAgent2Vms","Relation discarded because agent or vm not already in cache.");
                trace.jtrace("LoaderAgent2Vms","agentId=" + agentId + ", vmId=" + vmId );
            }
        }
    }

    private class LoaderDivision implements LoaderClass
    {
        public String getQuery()
        {
            // Divisions are filtered on creation_time and deleted_time against the next GMT
            // midnight.
            return new StringBuffer()
                .append("SELECT id, customer_id, name, unlicensed_feature FROM adm.division_full_v" )
                .append(" WHERE ")
                .append( DbUtility.buildGmtBetweenClause( 
                    "adm.division_full_v", 
                    aggregationDate.getGmtNextMidNightDate(),
                    "creation_time", "deleted_time" ) )
                .toString();
        }

        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            Long id = new Long( rs.getLong( 1 ) );
            Long customerId = new Long( rs.getLong( 2 ) );
            String name = rs.getString( 3 );
            // The unlicensed flag is read through SqlUtility.getBoolean. setProperUnlicensedLevel
            // later uses it to set the customer-level flag.
            boolean unlicensedFeature = SqlUtility.getBoolean( rs, 4 );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata("LoaderDivision",
                    new StringBuffer()
                        .append("id=").append(id)
                        .append(", customer_id=").append(customerId)
                        .append(", name=").append(name)
                        .append(" unlicensed_feature=").append(unlicensedFeature)
                    .toString());
            }
            
            Cache.getInstance().createDivision( id, customerId, name, unlicensedFeature );
        }
    }
    
    private class LoaderCustomer implements LoaderClass
    {
        public String getQuery()
        {
            // Loads every customer with no date filter, so that divisions and
            // setProperUnlicensedLevel can find them.
            return "SELECT id, UNLICENSED_FEATURE FROM adm.customer";
        }

        public void fetchResultSetRow( ResultSet rs ) throws SQLException
        {
            Long id = new Long( rs.getLong( 1 ) );
            // The customer's own unlicensed flag, which setProperUnlicensedLevel may later set to
            // false at customer level.
            boolean unlicensedFeature = SqlUtility.getBoolean( rs, 2 );
            
            if ( trace.isTraceable( 8 ) )
            {
                trace.jdata("LoaderCustomer",  
                    new StringBuffer()
                        .append("id=").append(id)
                    .toString());
            }
            
            Cache.getInstance().createCustomer( id, unlicensedFeature );
        }
    }
    
    /**
     * Interface for auto-contained object-loaders
     */
    private interface LoaderClass
    {
        /**
         * load calls getQuery once and fetchResultSetRow once per result row. Implementations
         * record their results in Cache.getInstance(), not in load's return value.
         */
        String getQuery();
        void fetchResultSetRow( ResultSet rs ) throws SQLException;
    }
}
