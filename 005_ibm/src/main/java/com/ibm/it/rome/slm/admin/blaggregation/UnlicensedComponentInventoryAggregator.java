/*
 * Computes, for one aggregation day, how many inventory entries each unlicensed component, release
 * and version has per customer, and how many of those lack a license, then writes them as
 * historical records. aggregate is the only entry point. It returns at once unless
 * isStepToAggregate holds. Otherwise it walks every customer from CustomerHome and asks the
 * inherited getUnlicensedComponentToProcess for a per-version map of releases to components, plus
 * a list of components without data. For each version it runs two grouped count queries, first all
 * inventory and then licensed inventory. Records from all customers gather in one list, which is
 * written after the reads commit, followed by closeStep and a second commit.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Package-private; built with the step number and day value that the superclass uses for
 * isStepToAggregate, closeStep and dateToAggregate.
 */
class UnlicensedComponentInventoryAggregator extends AbstractUnlicensedAggregator {

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UnlicensedComponentInventoryAggregator.class);
    private static final Long[] EMPTY_LONG_ARRAY = new Long[0];
    
	UnlicensedComponentInventoryAggregator(int slmStep, DateValue dateValue){
		super(slmStep, dateValue);
	}

	
    void aggregate() throws SlmException{
        trace.entry("aggregate");
        
        // When the step is not due, this returns before the connection is opened, so nothing is
        // read or written.
        if (!isStepToAggregate()){
            //do nothing
            return;
        }

        //storing connection
        Connection con = null;
        ResultSet rs = null;
        Statement st = null;
        Statement fullInventoryByReleaseStatement = null;
        
        CustomerHome customerH = new CustomerHome();
        // Customer keys are fetched before the connection below is opened; each element is cast to
        // Long in the loop, so any other element type would throw ClassCastException.
        Enumeration customerKeys = customerH.findAll();
        long sqlCustomerKey = 0;
        try{
            trace.trace(new StringBuffer("Aggregate unlicensed inventory data by component for day: ").append(dateToAggregate.getLastMidNightSqlDate()).toString());
            
            // A direct connection is taken and its isolation is lowered to read uncommitted, so
            // the count queries may see rows other transactions have not committed; both the try
            // path and the finally block reset it.
            con = SqlUtility.getDirectConnection(getClass().getName());
            /***
             * IMPORTANT:
             * change transaction isolation level
             */
            SqlUtility.setTransactionIsolation(con, Connection.TRANSACTION_READ_UNCOMMITTED);
            // One plain Statement serves both queries of every version; each result set is closed
            // before the next executeQuery on it.
            st = con.createStatement();

            // Accumulates UnlicensedComponentRecord objects for every customer; nothing is written
            // until all customers have been read.
            List updateRecordList = new ArrayList();
            while(customerKeys.hasMoreElements()){
            	sqlCustomerKey =  ((Long) customerKeys.nextElement()).longValue();
                trace.trace(new StringBuffer("Aggregating usage data by component for customer ").append(sqlCustomerKey).toString());
            	
            	// This aggregator passes true where the usage aggregator passes false. Element 0
            	// is a map keyed by version id whose values map release ids to collections of
            	// component ids. Element 1 is a list of component ids that only get zero records.
            	Object[] unlicensedCompAndEmptyCompArray = getUnlicensedComponentToProcess(con, dateToAggregate.getNextMidNightTimestamp(), true, sqlCustomerKey);
            	Map unlicensedComponents = (Map) unlicensedCompAndEmptyCompArray[0];
            	List emptyComp = (List) unlicensedCompAndEmptyCompArray[1];
            	
                for (Iterator iter = unlicensedComponents.keySet().iterator(); iter.hasNext();) {
                    Long unlicensedCurrentVersionId = (Long) iter.next();
                    long sqlUnlicensedCurrentVersionId = unlicensedCurrentVersionId.longValue();
                    Map unlicensedReleasePerVersion =  (Map) unlicensedComponents.get(unlicensedCurrentVersionId);

                    Set unlicensedReleasePerVersionKeySet = unlicensedReleasePerVersion.keySet();

                    // Flattens every collection of this version, so it mixes components and
                    // releases and keeps an id twice if it appears in two collections.
                    List allComponents = new ArrayList();
                    for (Iterator iterator = unlicensedReleasePerVersion.values().iterator(); iterator.hasNext();) {
                        Collection aSetOfComponent = (Collection) iterator.next();
                        allComponents.addAll(aSetOfComponent);
                    }
                    /** 
                     * here unlicensedReleasePerVersionKeySet contains list of releases (that is the same as components) 
                     * that must be processed
                     * allComponents contains al the component plus all release, so it is impossible to
                     * distinguish component from releases
                     */
                    unlicensedReleasePerVersionKeySet.remove(new Long(0L));

                    /** 
                     * IMPORTANT:
                     * in the following: a component is also a release
                     */

                    /** 
                     * init the array for release data
                     */
                    long[] allUnlicensedReleases = DbUtility.sqlGetOidsArray(unlicensedReleasePerVersionKeySet);
                    // keySet is a view of the map, so removing key 0 above also drops that entry
                    // from unlicensedReleasePerVersion; the release arrays therefore never hold 0,
                    // while the components under key 0 stay in allComponents. New int arrays start
                    // at zero.
                    int[] numberOfRunningEventPerReleaseLicensed = new int[allUnlicensedReleases.length];
                    int[] numberOfRunningEventPerRelease = new int[allUnlicensedReleases.length];
                    
                    // Version totals sum the counts of every row whose version_id is non-zero;
                    // they become a record only when this version id is non-zero.
                    int numberOfRunningEventPerVersionLicensed = 0;
                    int numberOfRunningEventPerVersion = 0;
                    /** 
                     * init the array for component data
                     */
                    long[] allUnlicensedComponents = DbUtility.sqlGetOidsArray(allComponents); 
                    // Parallel to allUnlicensedComponents: slot i holds counts for the id at
                    // position i.
                    int[] numberOfRunningEventPerComponentLicensed = new int[allUnlicensedComponents.length];
                    int[] numberOfRunningEventPerComponent = new int[allUnlicensedComponents.length];
                    /** 
                     * get all inventory for a component that is bound to that version 
                     */
                    String sqlFullInventoryByRelease = new StringBuffer("SELECT adm.comp_hier.version_id, adm.comp_hier.release_id, COUNT(adm.agent_inv.id) AS rif FROM adm.agent_inv INNER JOIN adm.comp_hier ON adm.agent_inv.component_id = adm.comp_hier.release_id INNER JOIN adm.agent_h ON adm.agent_inv.agent_id = adm.agent_h.id WHERE adm.agent_h.customer_id = ")
                		.append(sqlCustomerKey).append(" AND ")
                		.append(DbUtility.buildBetweenClause("adm.agent_inv",
                                dateToAggregate.getNextMidNightTimestamp(),
                                "start_time",
     	                        "end_time"))
	                    .append(" AND ")
	                    .append(DbUtility.buildBetweenClause("adm.agent_h",
                                dateToAggregate.getNextMidNightTimestamp(),
                                "start_time",
     	                        "end_time"))
	                    .append(" AND adm.agent_inv.component_id ").append(DbUtility.buildInClause(allComponents))
	                    .append(" GROUP BY adm.comp_hier.version_id, adm.comp_hier.release_id").toString();
                    // Both queries group agent_inv rows of this customer by version and release,
                    // restricted to ids in allComponents and filtered by
                    // DbUtility.buildBetweenClause on start_time and end_time against the
                    // next-midnight timestamp. The second query also joins agent_inv_lic with its
                    // own interval filter, so it counts only licensed rows.
                    trace.data(new StringBuffer("sqlFullInventoryByRelease=").append(sqlFullInventoryByRelease).toString());
                    /**
                     * getting only licensed inventory of the components that belong to the same version
                     */
                    String sqlInventoryByRelease = new StringBuffer("SELECT adm.comp_hier.version_id, adm.comp_hier.release_id, COUNT(adm.agent_inv_lic.agent_inv_id) AS licensed FROM adm.agent_inv INNER JOIN adm.comp_hier ON adm.agent_inv.component_id = adm.comp_hier.release_id INNER JOIN adm.agent_inv_lic ON adm.agent_inv.id = adm.agent_inv_lic.agent_inv_id INNER JOIN adm.agent_h ON adm.agent_inv.agent_id = adm.agent_h.id WHERE adm.agent_h.customer_id = ")
                		.append(sqlCustomerKey).append(" AND ")
                		.append(DbUtility.buildBetweenClause("adm.agent_inv",
								dateToAggregate.getNextMidNightTimestamp(),
                                "start_time",
     	                        "end_time"))
      	                    .append(" AND ")
      	                    .append(DbUtility.buildBetweenClause("adm.agent_inv_lic",
								dateToAggregate.getNextMidNightTimestamp(),
                                "start_time",
                                "end_time"))
      	                    .append(" AND ")
      	                    .append(DbUtility.buildBetweenClause("adm.agent_h",
								dateToAggregate.getNextMidNightTimestamp(),
                                "start_time",
     	                        "end_time"))
	                    .append(" AND adm.agent_inv.component_id ").append(DbUtility.buildInClause(allComponents))
	                    .append(" GROUP BY adm.comp_hier.version_id, adm.comp_hier.release_id").toString();
	                    
                    trace.data(new StringBuffer("sqlInventoryByRelease=").append(sqlInventoryByRelease).toString());
                    //executing query
                    int numberOfRunningEventPerComponentLicensedIndex;
                    int numberOfRunningEventPerComponentIndex;
                    int numberOfRunningEventPerReleaseIndex;
                    int numberOfRunningEventPerReleaseLicensedIndex;

                    // Example: a row (version 7, release 42, count 5) adds 5 to the slot of 42 in
                    // the component counters, 5 to the slot of 7 in the release counters and 5 to
                    // the version total; a row with version 0 changes only the component counter.
                    rs = st.executeQuery(sqlFullInventoryByRelease);
                    while(rs.next()){
                        long queryVersionId = rs.getLong(1);
                        long queryReleaseId = rs.getLong(2);
                        int numberOfRunningEventPerReleaseCount = rs.getInt(3);
                        /**
                         * update counter for all component 
                         */
                        numberOfRunningEventPerComponentIndex = CommonAggregatorUtility.getIndex(allUnlicensedComponents, queryReleaseId);
                        numberOfRunningEventPerComponent[numberOfRunningEventPerComponentIndex] += numberOfRunningEventPerReleaseCount;
                        /**
                         * update counter for release and version
                         */
                        if (queryVersionId != 0){
                            // Release slots are looked up by the row's version_id column, not by
                            // its release_id.
                            numberOfRunningEventPerReleaseIndex = CommonAggregatorUtility.getIndex(allUnlicensedReleases, queryVersionId);
                            numberOfRunningEventPerRelease[numberOfRunningEventPerReleaseIndex] += numberOfRunningEventPerReleaseCount;
                            /**
                             * increment total running event for a version
                             */
                            numberOfRunningEventPerVersion += numberOfRunningEventPerReleaseCount;
                        }
                        
                    }
                    // Closed here because the licensed query reuses the same statement and rs
                    // variable.
                    SqlUtility.closeResultSet(rs);
                    
                    /**
                     * now same query for licensed component to count licensed inventory for each release and component
                     */
                    rs = st.executeQuery(sqlInventoryByRelease);
                    // Mirrors the full pass exactly, but fills the licensed counters, so each
                    // licensed slot lines up with its full counterpart.
                    while(rs.next()){
                        long queryVersionId = rs.getLong(1);
                        long queryReleaseId = rs.getLong(2);
                        
                        int numberOfRunningEventPerReleaseLicensedCount = rs.getInt(3);
                        /**
                         * update counter for all component 
                         */
                        numberOfRunningEventPerComponentLicensedIndex = CommonAggregatorUtility.getIndex(allUnlicensedComponents, queryReleaseId);
                        numberOfRunningEventPerComponentLicensed[numberOfRunningEventPerComponentLicensedIndex] += numberOfRunningEventPerReleaseLicensedCount;
                        /**
                         * update counter for release and version
                         */
                        if (queryVersionId != 0){
                            numberOfRunningEventPerReleaseLicensedIndex = CommonAggregatorUtility.getIndex(allUnlicensedReleases, queryVersionId);
                            numberOfRunningEventPerReleaseLicensed[numberOfRunningEventPerReleaseLicensedIndex] += numberOfRunningEventPerReleaseLicensedCount;
                            /**
                             * increment total running event for a version
                             */
                            numberOfRunningEventPerVersionLicensed += numberOfRunningEventPerReleaseLicensedCount;
                        }
                        
                    }
                    SqlUtility.closeResultSet(rs);
                    
                    
                    /**
                     * two loop, one for al component and another fot release and version
                     */
                    /**
                     * create record for all component
                     */
                	int numberOfRunningEvent;
                	int numberOfRunningEventLicensed;
                	
                    // Each record carries the total count and the total minus the licensed count;
                    // for example, 5 inventory rows of which 3 are licensed give 5 and 2. The
                    // trailing false is what this aggregator passes, where the usage aggregator
                    // passes true.
                    for (int i = 0; i < allUnlicensedComponents.length; i++) {
                    	numberOfRunningEvent = numberOfRunningEventPerComponent[i];
                    	numberOfRunningEventLicensed = numberOfRunningEventPerComponentLicensed[i];
                        
                    	updateRecordList.add(new UnlicensedComponentRecord(sqlCustomerKey, allUnlicensedComponents[i],
                                numberOfRunningEvent, numberOfRunningEvent-numberOfRunningEventLicensed, false));
                    }
                    /**
                     * create record for al unlicensed release and al version
                     */
                    for (int i = 0; i < allUnlicensedReleases.length; i++) {
                    	// One record per key of the per-version map (key 0 excluded), using the
                    	// counts gathered under the matching version_id.
                    	updateRecordList.add(new UnlicensedComponentRecord(sqlCustomerKey, allUnlicensedReleases[i],
                                numberOfRunningEventPerRelease[i], numberOfRunningEventPerRelease[i] - numberOfRunningEventPerReleaseLicensed[i], false));
                    }
                    // Version key 0 gets no record of its own; its components were still counted
                    // and recorded above.
                    if (sqlUnlicensedCurrentVersionId != 0){
                        /**
                         * create a record for the version itself
                         */
                    	updateRecordList.add(new UnlicensedComponentRecord(sqlCustomerKey, sqlUnlicensedCurrentVersionId,
                                numberOfRunningEventPerVersion, numberOfRunningEventPerVersion  - numberOfRunningEventPerVersionLicensed, false));
                    }
                }
                
                /**
                 * now add entry for component for which no statisrics
                 * are provided by anyone
                 */
                Long empyCompKey;
                // Components the helper reported without statistics still get a record, with both
                // counts 0.
                for (Iterator iter = emptyComp.iterator(); iter.hasNext();) {
                    empyCompKey = (Long) iter.next();
                    updateRecordList.add(new UnlicensedComponentRecord(sqlCustomerKey, empyCompKey.longValue(),
                                                               0, 0, false));
                   
                }
            }
            // The commit ends the read-uncommitted transaction, and the isolation goes back to the
            // default before the historical write, so that write does not run at the lowered
            // level.
            con.commit();
            SqlUtility.setDefaultTransactionIsolation(con);
            /**
             * write data in historical table
             */
            trace.trace(new StringBuffer("updating ")
            							.append(updateRecordList.size())
            							.append(" component iventory historical record with unlicensed value").toString());
            // Writes every gathered record at once against the last-midnight date, the day named
            // in the trace above, while the reads used the next-midnight timestamp.
            CommonAggregatorUtility.updateAggregationRecordList(con,
            					updateRecordList,
								dateToAggregate.getLastMidNightSqlDate());
            
            // closeStep uses the same connection before the final commit, so the historical
            // records and the step closure commit together.
            closeStep(con);
            con.commit();
        } catch (SQLException e) {
        	// Any SQLException rolls back the uncommitted work, is traced and is rethrown as
        	// SlmException; the historical write and closeStep are then lost together.
        	SqlUtility.rollback(con);
            SqlUtility.traceSQLException(e, "Error when aggregating unlicensed inventory component");
            throw SqlUtility.sqlToSlmException(e);
        } finally{
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(st);
            SqlUtility.closeStatement(fullInventoryByReleaseStatement);
            
            /***
             * IMPORTANT:
             * reset transaction isolation to default value
             */
            SqlUtility.setDefaultTransactionIsolation(con);
            // Isolation is reset again here because an exception may have skipped the reset in the
            // try block; the connection is then released.
            SqlUtility.releaseConnection(con);
        }
        trace.exit("aggregate");
    }

}
