/*
 * Turns one day of component usage into daily high-water-mark rows per customer and per division.
 * aggregate reads every event from a temporary table and lets BuilderUsageEventList build a
 * ComponentFilterHandler from them. It then makes one record from each filter of each cached
 * customer and division, holding the high-water mark, its time and the average. Those records are
 * batch-inserted into usage_h_prod and usage_h_div through CommonAggregatorUtility before the step
 * is closed. cleanStepResults deletes the same day's rows from both tables, and an SQLException in
 * either method triggers a rollback and is rethrown as SlmException.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ComponentUsageAggregator extends AbstractAggregator
{

	static final String COPYRIGHT = "(C) Copyright Example Software Co. 2010. All rights reserved.";

	/**
	 * Reads the whole temporary table with no date filter, ordered by event date. At equal dates,
	 * rows with the higher event_type come first, and the builder sees the rows in that order.
	 */
	private static final String SQL_GET_TEMP_USAGE_PRODUCT_AGG = 
		"SELECT product_id, agent_id, event_date, event_type FROM adm.TEMP_USAGE_PRODUCT_AGG ORDER BY event_date ASC, event_type DESC";

	/**
	 * Both deletes bind the aggregated day as a GMT SQL date, the same value the inserts write
	 * into date_usage.
	 */
	private static final String SQL_DELETE_USAGE_H_PROD =
		"delete from adm.usage_h_prod where date_usage = ? ";
	private static final String SQL_DELETE_USAGE_H_DIV =
		"delete from adm.usage_h_div where date_usage = ? ";
	
	/* trace heading */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ComponentUsageAggregator.class);

	public ComponentUsageAggregator( int serialNumberValue, DateValue dates)
    {   
		super(serialNumberValue, dates );
    }

	public void aggregate() throws SlmException
	{
		trace.entry("aggregate");
		Connection connection = null;
		Statement statement = null;
		PreparedStatement queryStatement = null;
		try {
			trace.trace("Aggregate usage data by product for day: " + dateToAggregate);
			
			connection = SqlUtility.getDirectConnection(getClass().getName());
			
			queryStatement = connection.prepareStatement(SQL_GET_TEMP_USAGE_PRODUCT_AGG);

			/* product and division map aggregator filters  */
			ArrayList customerProductRecordList = new ArrayList();
			ArrayList divProductRecordList = new ArrayList();
			// fetchAggregatedQuery closes its result set before this method builds records, so all
			// needed data must already sit in the returned handler.
			addEventListComponentToRecordList(
					fetchAggregatedQuery(queryStatement, dateToAggregate), 
										customerProductRecordList, 
										divProductRecordList );
			SqlUtility.closeStatement(queryStatement);
			// The two inserts and closeStep below are committed together by the later commit; on
			// SQLException the catch block rolls back before rethrowing.
			connection.commit();

			/* Write results on db: products */
			CommonAggregatorUtility.insertAggregationRecordList(connection, customerProductRecordList,
					dateToAggregate.getGmtSqlDate());
			CommonAggregatorUtility.insertAggregationRecordList(connection, divProductRecordList,
					dateToAggregate.getGmtSqlDate());
			closeStep(connection);
			connection.commit();

		} catch (SQLException sqle) {
			SqlUtility.rollback(connection);
			SqlUtility.traceSQLException(sqle, "Error when aggregating product");
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			SqlUtility.closeStatement(statement);
			SqlUtility.closeStatement(queryStatement);
			SqlUtility.releaseConnection(connection);
		}
		trace.exit("aggregate");
	}

	/**
	 * Deletes the day's rows from usage_h_prod and then from usage_h_div, committing after each.
	 * If the second delete fails, the first has already been committed and its rows stay deleted.
	 */
	protected void cleanStepResults() throws SlmException {
		trace.entry("cleanStepResults");
		Connection connection = null;
		PreparedStatement deleteStatementDiv = null;
		PreparedStatement deleteStatementProd = null;
		try {
			connection = SqlUtility.getDirectConnection(getClass().getName());
			deleteStatementProd = connection
					.prepareStatement(SQL_DELETE_USAGE_H_PROD);
			SqlUtility.setGmtSqlDate(deleteStatementProd, 1, dateToAggregate
					.getGmtSqlDate());
			deleteStatementProd.executeUpdate();
			connection.commit();
			
			deleteStatementDiv = connection.prepareStatement(SQL_DELETE_USAGE_H_DIV);
			SqlUtility.setGmtSqlDate(deleteStatementDiv, 1, dateToAggregate
					.getGmtSqlDate());
			deleteStatementDiv.executeUpdate();
			connection.commit();
			
		} catch (SQLException sqle) {
			SqlUtility.rollback(connection);
			SqlUtility.traceSQLException(sqle,
					"Error when deleting aggregation records");
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			SqlUtility.closeStatement(deleteStatementProd);
			SqlUtility.closeStatement(deleteStatementDiv);
			SqlUtility.releaseConnection(connection);
		}
		trace.exit("cleanStepResults");
	}

	/**
	 * Runs the query and lets BuilderUsageEventList build the filters from the rows; the result
	 * set is closed even when building throws.
	 */
	private ComponentFilterHandler fetchAggregatedQuery(PreparedStatement stmt,
			DateValue startEndDatesAggreg) throws SQLException {

		ResultSet result = null;
		BuilderUsageEventList eventListBuilder = new BuilderUsageEventList();
		ComponentFilterHandler componentFilterHandler = null;
		
		try {

			result = stmt.executeQuery();
			componentFilterHandler = eventListBuilder.buildUsageEventListComponent( result, startEndDatesAggreg );
			
		} finally {
			SqlUtility.closeResultSet(result);
		}
		return componentFilterHandler;

	}



	/**
	 * Relies on the cache returning the same customers and divisions as when the handler was
	 * built, since a missing inner map would reach createComponentRecordList as null.
	 */
	private void addEventListComponentToRecordList( 
						ComponentFilterHandler componentFilterHandler,
                        List customerProductRecordList, List divProductRecordList )
    {

	    /* Fetch customer or divisions componetFilterHandler */
	    Cache cache = Cache.getInstance();

	    if ( trace.isTraceable(8) )
	        trace.jdata("addEventListComponentToRecordList", "componentFilterHandler: " + componentFilterHandler);
	    
	    /* CUSTOMER TABLE */
	    Customer[] customers = cache.getAllCustomers();
	    for( int i = 0; i < customers.length; i++) {
	        Customer current = customers[i];

	        Map hwmFilterMap = componentFilterHandler.getCustomerComponentFilterMap( current );

	        customerProductRecordList.addAll( createComponentRecordList( hwmFilterMap,
								current.getId().longValue(), false )  ); 
	    }

	    /* DIVISION TABLE */
	    Division[] divisionList = cache.getAllDivisions();
        for( int i = 0; i < divisionList.length; i++) {
			Division divisionId = divisionList[i];

	        Map hwmFilterMap = componentFilterHandler.getDivisionComponentFilterMap( divisionId );
	        
	        divProductRecordList.addAll( createComponentRecordList( hwmFilterMap, 
								divisionId.getId().longValue(), true )  );
		}

    }

	/**
	 * Makes one record per component-to-filter entry. The parent id is the customer or division
	 * id, and the component id comes from the Product, Version or Release key. The filter supplies
	 * the high-water mark, the time it was reached and the average, narrowed to float. An empty
	 * map gives an empty list, and isDivision picks the record class and so the target table.
	 */
	private List createComponentRecordList( Map hwmFilterMap,
			long parentId,
			boolean isDivision ) {

		AggregationRecord aggregRecord;
		ArrayList list = new ArrayList(hwmFilterMap.size());

		Iterator prodMap = hwmFilterMap.entrySet().iterator();
			
		while (prodMap.hasNext()) {
			Entry hwmEntry = (Entry) prodMap.next();
			Component key = (Component) hwmEntry.getKey();
			long componentId = key.getId().longValue();
			AbstractHWMFilter value = (AbstractHWMFilter) hwmEntry.getValue();

			aggregRecord = null;
			
			if (isDivision) { 
				 aggregRecord = new ComponentDivisionRecord(
						parentId,
						componentId,
						value.getCurrentHwm(),
						value.getCurrentHwmDate().getTime(),
						(float)value.getCurrentAverage()   );
			} else {
				 aggregRecord = new ComponentCustomerRecord(
						parentId,
						componentId,
						value.getCurrentHwm(),
						value.getCurrentHwmDate().getTime(),
						(float)value.getCurrentAverage()   );
			}
			list.add( aggregRecord );

			if (trace.isTraceable(8)) {
				trace.jdata("createComponentRecordList", "product summary: "
						+ aggregRecord.toString());
			}
		}
		return list;

	}
	
	/**
	 * One usage_h_prod row. Its id is not stored here; the batch insert draws it from the oid
	 * generator and passes it to insertIntoStatement.
	 */
	private static class ComponentCustomerRecord implements
			AggregationRecord {
		
		private static final String SQL_INSERT_USAGE_H_PROD = 
				"INSERT INTO adm.usage_h_prod (id, customer_id, product_id, date_usage, hwm, hwm_time, awm )"
				+ " VALUES (?,?,?,?,?,?,?)";
		
		long aggregatingOid;
		long productOid;
		int hwm;
		float awm;
		/**
		 * Holds the filter's hwm instant in milliseconds as java.sql.Time, which is bound through
		 * SqlUtility.setGmtSqlTime.
		 */
		java.sql.Time hwmTime;

		ComponentCustomerRecord(long aggregatingOid, long productOid,
				int hwm, long time, float awm) {
			this.aggregatingOid = aggregatingOid;
			this.productOid = productOid;
			this.hwm = hwm;
			this.awm = awm;
			this.hwmTime = new java.sql.Time(time);
		}

		public String getTableName() {
			return "adm.usage_h_prod";
		}

		public String getSqlInsertStatement() {
			return SQL_INSERT_USAGE_H_PROD;
		}

		/**
		 * Binds all seven placeholders in column order: generated id, customer id, component id,
		 * the batch's usage date, hwm, hwm time and average.
		 */
		public void insertIntoStatement(PreparedStatement preparedStatement,
				java.sql.Date usageDate, long oid) throws SQLException {
			preparedStatement.setLong(1, oid);
			preparedStatement.setLong(2, aggregatingOid);
			preparedStatement.setLong(3, productOid);
			SqlUtility.setGmtSqlDate(preparedStatement, 4, usageDate);
			preparedStatement.setInt(5, hwm);
			SqlUtility.setGmtSqlTime(preparedStatement, 6, hwmTime);
			preparedStatement.setFloat(7, awm);
		}

		public String toString() 	{
			StringBuffer strbuf = new StringBuffer();
			
			strbuf.append("[");
			strbuf.append("aggregatingOid=" + aggregatingOid );
			strbuf.append(", productOid=" + productOid);
			strbuf.append(", hwm=" + hwm + " at " + SqlUtility.formatDate(hwmTime));
			strbuf.append(", awm=" + awm);
			strbuf.append("]");
			return strbuf.toString();
		}
}

	/**
	 * Same layout as ComponentCustomerRecord, except that the second column is division_id and the
	 * row goes to usage_h_div.
	 */
	private static class ComponentDivisionRecord implements
			AggregationRecord {
	
		private static final String SQL_INSERT_USAGE_H_DIV = 
			"INSERT INTO adm.usage_h_div (id, division_id, product_id, date_usage, hwm, hwm_time, awm )"
			+ " VALUES (?,?,?,?,?,?,?)";
		
		long divisionId;
		long productOid;
		int hwm;
		float awm;
		java.sql.Time hwmTime;

		ComponentDivisionRecord(long divisionId, long productOid,
				int hwm, long time, float awm) {
			this.divisionId = divisionId;
			this.productOid = productOid;
			this.hwm = hwm;
			this.awm = awm;
			this.hwmTime = new java.sql.Time(time);
		}

		public String getTableName() {
			return "adm.usage_h_div";
		}

		public String getSqlInsertStatement() {
			return SQL_INSERT_USAGE_H_DIV;
		}

		public void insertIntoStatement(PreparedStatement preparedStatement,
				java.sql.Date usageDate, long oid) throws SQLException {
			preparedStatement.setLong(1, oid);
			preparedStatement.setLong(2, divisionId);
			preparedStatement.setLong(3, productOid);
			SqlUtility.setGmtSqlDate(preparedStatement, 4, usageDate);
			preparedStatement.setInt(5, hwm);
			SqlUtility.setGmtSqlTime(preparedStatement, 6, hwmTime);
			preparedStatement.setFloat(7, awm);
		}

		public String toString() 	{
			StringBuffer strbuf = new StringBuffer();
			
			strbuf.append("[");
			strbuf.append("divisionId=" + divisionId );
			strbuf.append(", productOid=" + productOid);
			strbuf.append(", hwm=" + hwm + " at " + SqlUtility.formatDate(hwmTime));
			strbuf.append(", awm=" + awm);
			strbuf.append("]");
			return strbuf.toString();
		}
}

}
