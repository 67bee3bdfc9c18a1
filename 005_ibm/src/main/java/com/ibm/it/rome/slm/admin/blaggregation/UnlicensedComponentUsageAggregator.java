/*
 * Computes, for one day and per customer, the high-water-mark usage of each unlicensed component
 * and the unlicensed part of it, and writes them as historical records. aggregate loops over every
 * customer, gets the components to process from the inherited getUnlicensedComponentToProcess, and
 * runs two prepared queries over TEMP_USAGE_AGG and TEMP_USAGE_LIC_AGG. fetchUnlicensedQuery hands
 * both result sets to BuilderUsageEventList, which returns a pair of event lists.
 * addUnlicensedToRecordList and createUnlicensedRecordList then pair the two lists, release by
 * release, into UnlicensedComponentRecord objects. Reads run at read uncommitted; the historical
 * write, closeStep and the final commit follow.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class UnlicensedComponentUsageAggregator extends AbstractUnlicensedAggregator {

    /**
     * Shared by every instance of this aggregator.
     */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UnlicensedComponentUsageAggregator.class);

	/**
	 * SQL instruction that is used to get the usage events of a customer.
	 */
	private static final String SQL_GET_USAGE_COMP =
		"SELECT "
			+ "product_id, version_id, release_id, event_date, event_type FROM adm.TEMP_USAGE_AGG "
			+ "WHERE customer_id = ? ORDER BY event_date ASC, event_type DESC";

	/**
	 * SQL instruction that is used to get used license event.
	 */
	private static final String SQL_GET_USAGE_LIC =
		"SELECT "
			+ "product_id, version_id, release_id, event_date, event_type FROM adm.TEMP_USAGE_LIC_AGG "
			+ "WHERE customer_id = ?  ORDER BY event_date ASC, event_type DESC";

	/**
	 * @param slmStep step to be processed
	 */
	UnlicensedComponentUsageAggregator(int slmStep, DateValue dateValue) {
		super(slmStep, dateValue);
	}

	void aggregate() throws SlmException {
	    trace.entry("aggregate");
		if (!isStepToAggregate()) {
			//do nothing
			return;
		}

        Enumeration customers = new CustomerHome().findAll();
        
        Connection con = null;
        PreparedStatement psUsage = null;
        PreparedStatement psUsageLic = null;
		
		try {
			trace.trace(
				new StringBuffer("Aggregate unlicensed usage data by component for day: ")
					.append(dateToAggregate.getLastMidNightSqlDate())
					.toString());

			con = SqlUtility.getDirectConnection(getClass().getName());
			/***
             * IMPORTANT:
             * change transaction isolation level
			 */
			SqlUtility.setTransactionIsolation(con, Connection.TRANSACTION_READ_UNCOMMITTED);
			// Both queries sort by event_date ascending and event_type descending, which puts END
			// (2) before START (1) at the same date. The single parameter is the customer id,
			// rebound for each customer.
			psUsage = con.prepareStatement(SQL_GET_USAGE_COMP);
			psUsageLic = con.prepareStatement(SQL_GET_USAGE_LIC);
			
			List updatedRecord = new ArrayList();
			while (customers.hasMoreElements()) {
                Long customer = (Long) customers.nextElement();
			
				//prepare data
				trace.trace(new StringBuffer("Aggregating usage data by component for customer ")
						.append(customer)
						.toString());
			    
			    // Passes false where the inventory aggregator passes true; element 0 is the map of
			    // components to process, and element 1 is the list of component ids that get zero
			    // records.
			    Object[] unlicensedCompAndEmptyCompArray = getUnlicensedComponentToProcess(con, dateToAggregate.getNextMidNightTimestamp(), false, customer);
			    Map unlicensedComponents = (Map) unlicensedCompAndEmptyCompArray[0];
			    List emptyComp = (List) unlicensedCompAndEmptyCompArray[1];
			    // The ordered release, version and product keys are derived from the same map by
			    // inherited helpers.
			    Long[] releaseKey = getCompleteOrderedReleaseArray(unlicensedComponents);
			    Long[] versionKey = getCompleteOrderedVersionArray(unlicensedComponents);
			    Long[] productKey = getCompleteOrderedProductArray(unlicensedComponents);

				// A customer with no release keys skips both queries; its empty-component list is
				// still recorded below.
				if (releaseKey.length > 0) {

					trace.debug("Performing usage queries");

					psUsage.setLong(1, customer.longValue());
					psUsageLic.setLong(1, customer.longValue());

					// Element 0 holds the full usage events and element 1 the unlicensed ones,
					// which is how addUnlicensedToRecordList reads them.
					UsageEventListUnlicensedComponent[] unlicensedArray = fetchUnlicensedQuery(psUsage, psUsageLic, 
					        releaseKey, customer.longValue(), dateToAggregate.getGmtLastMidNightDate(), dateToAggregate.getGmtNextMidNightDate());
					//add all missing entry
					unlicensedArray[0].insertUnusedCustomerComponents(
								customer,
								productKey,
								versionKey,
								releaseKey);
					// The same product, version and release keys are inserted into the full list
					// and the unlicensed list.
					unlicensedArray[1].insertUnusedCustomerComponents(
							customer,
							productKey,
							versionKey,
							releaseKey);
					addUnlicensedToRecordList(unlicensedArray, updatedRecord);
				}
				
                // Components without statistics get zero records; the trailing true is what this
                // aggregator passes, where the inventory aggregator passes false.
                for (Iterator iter = emptyComp.iterator(); iter.hasNext();) {
                    long current = ((Long) iter.next()).longValue();
                    updatedRecord.add(new UnlicensedComponentRecord(customer.longValue(), current,
                                                                   0, 0, true));
                   
                }
            }
			// Commit ends the read-uncommitted reads, and isolation returns to the default before
			// the historical write.
			con.commit();
            SqlUtility.setDefaultTransactionIsolation(con);

            /**
             * write data in historical table
             */
            trace.trace(new StringBuffer("Updating ").append(updatedRecord.size()).append(" componentUsage historical record with unlicensed value").toString());
            // All customers' records are written at once against the last-midnight date.
            CommonAggregatorUtility.updateAggregationRecordList(con, updatedRecord, dateToAggregate.getLastMidNightSqlDate());
            
			//closing aggregation
			closeStep(con);
			con.commit();
		} catch (SQLException e) {
			// Rolls back the uncommitted work, traces the error and rethrows it as SlmException,
			// so neither records nor closeStep take effect.
			SqlUtility.rollback(con);
			SqlUtility.traceSQLException(e, "Error when aggregating unlicensed usage component"); //$NON-NLS-1$
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeStatement(psUsage);
			SqlUtility.closeStatement(psUsageLic);
            /***
             * IMPORTANT:
             * reset transaction isolation to default value
             */
            SqlUtility.setDefaultTransactionIsolation(con);
			// Isolation is reset again in case an exception skipped the reset above; the
			// connection is then released.
			SqlUtility.releaseConnection(con);
		}
        trace.exit("aggregate");
	}
	
	/**
	 * @param unlicensedArray full and unlicensed event lists
	 * @param updatedRecord list the created records are added to
	 */
	private void addUnlicensedToRecordList(UsageEventListUnlicensedComponent[] unlicensedArray, List updatedRecord) {
		// Lists are paired first by customer, then by position: the j-th filter map of the full
		// list is matched with the j-th map of the unlicensed list, so for each customer both must
		// return the same number of maps in the same order.
		UsageEventListUnlicensedComponent fullEventList = unlicensedArray[0];
		UsageEventListUnlicensedComponent unlicensedEventList = unlicensedArray[1];
		// The reduced dumps are built only when trace level 8 is enabled.
		if (trace.isTraceable(8)){
    	    trace.data(new StringBuffer("fullEventList: ").append(fullEventList.toStringReduced()).toString());
    		trace.data(new StringBuffer("unlicensedEventList: ").append(unlicensedEventList.toStringReduced()).toString());
        }
		Long[] customerKey = fullEventList.getAllCustomers();

		for (int i=0; i<customerKey.length; i++) {
			Map[] fullProductFilterArray = fullEventList.getCustomerFilterMaps(customerKey[i]);
			Map[] unlicensedProductFilterArray = unlicensedEventList.getCustomerFilterMaps(customerKey[i]);
            
            for (int j = 0; j < fullProductFilterArray.length; j++) {
                updatedRecord.addAll(createUnlicensedRecordList(fullProductFilterArray[j], unlicensedProductFilterArray[j], customerKey[i].longValue()));
			}
			
		}
	}

	/**
	 * @param fullMap
	 * @param unlicensedMap
	 * @return list of UnlicensedComponentRecord
	 */
	private List createUnlicensedRecordList(Map fullMap, Map unlicensedMap, long customer) {
		// For each release in fullMap, the total is the full filter's current high-water mark and
		// the unlicensed value is the unlicensed filter's. unlicensedMap must hold every key of
		// fullMap, since a missing key makes getCurrentHwm throw NullPointerException. Example:
		// full HWM 4 and unlicensed HWM 1 give the record (customer, release, 4, 1, true).
		ArrayList updateRecordList = new ArrayList(fullMap.size());
		for (Iterator iter = fullMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry element = (Map.Entry) iter.next();
			Long releaseKey = (Long) element.getKey();
			AbstractHWMFilter elementFullThreshold = (AbstractHWMFilter) element.getValue();
			AbstractHWMFilter elementUnlicensedTreshold = (AbstractHWMFilter) unlicensedMap.get(releaseKey);
	        UnlicensedComponentRecord current = new UnlicensedComponentRecord(customer, releaseKey.longValue(), elementFullThreshold.getCurrentHwm(), elementUnlicensedTreshold.getCurrentHwm(), true);
	        updateRecordList.add(current);
			if (trace.isTraceable(8)){
	    	    trace.data(new StringBuffer("Unlicensed component summary: ").append(current.toString()).toString());
	        }
		}
		
        return updateRecordList;
	}
	
	/**
	 * @param psUsage usage query
	 * @param psUsageLic used license query
	 * @param componentArray
	 * @param customer
	 * @param previousMidnight
	 * @param midnight
	 * @return array
	 * @throws SQLException
	 */
	private UsageEventListUnlicensedComponent[] fetchUnlicensedQuery(
	        PreparedStatement psUsage, 
			PreparedStatement psUsageLic, 
			Long[] componentArray,
			long customer, 
			Date previousMidnight,
			Date midnight)
			throws SQLException {

		ResultSet rsFull = null;
		ResultSet rsUnlicensed = null;
		BuilderUsageEventList builder = new BuilderUsageEventList();
		UsageEventListUnlicensedComponent[] ret = null;
		// Release keys are converted into the primitive array the builder takes.
		long[] releaseKey = DbUtility.sqlGetOidsArray(componentArray);

		try{
			// Both result sets stay open while the builder reads them and are closed in finally
			// even if building fails; the customer parameter must already be bound on both
			// statements.
			rsFull = psUsage.executeQuery();
			rsUnlicensed = psUsageLic.executeQuery();

			ret =
				builder.buildUsageEventListUnlicensedComponent(
				        rsFull,
				        rsUnlicensed,
					releaseKey,
					customer,
					previousMidnight,
					midnight,
					false);

		}finally{
			SqlUtility.closeResultSet(rsFull);
			SqlUtility.closeResultSet(rsUnlicensed);
		}


		return ret;
	}

}
