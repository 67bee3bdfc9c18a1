/*
 * Builds one day's product inventory history for every cached customer and division. aggregate
 * reads product and agent id pairs from a temporary table, and fetchComponentQuery feeds each pair
 * as an event to a ComponentFilterHandler. addLicensedToRecordList then asks that handler, per
 * customer and per division, for a map from component to high-water-mark filter, and turns each
 * entry into a record. The records are inserted on the same connection and closeStep is called,
 * all under one commit; an SQLException rolls the work back and is rethrown as SlmException. The
 * two nested record classes bind their values into the insert statement that each one returns.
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
 * The step number and date pass to the base class, which also supplies dateToAggregate,
 * isStepToAggregate and closeStep.
 */
public class ComponentInventoryAggregator extends AbstractAggregator
{
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    /**
     * Ordering by agent_id makes the rows for one agent reach addEvent one after another.
     */
    private static final String SQL_GET_INV_PRODUCT_AGG =
        "SELECT product_id, agent_id FROM adm.TEMP_INV_PRODUCT_AGG ORDER BY agent_id";
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
        ComponentInventoryAggregator.class);


    /**
     * Costruttore
     * @param step int
     * @param date DateValue
     */
    public ComponentInventoryAggregator(int step, DateValue date)
    {
        super(step, date);
    }

    /**
     * aggregate
     * @throws SlmException
     */
    public void aggregate()
        throws SlmException
    {
        trace.entry("aggregate");
        // When the base class says this step need not run, the method returns before any
        // connection is opened, so nothing is read or written.
        if (!isStepToAggregate())
            return;
        Connection conn = null;
        PreparedStatement prepInvProductAggregation = null;
        ResultSet rsge = null;
        try
        {
            trace.jtrace("aggregate()", (new StringBuffer()).append("Aggregate inventory data by product for day: ").append(dateToAggregate).toString());
            List recordByCustomerList = new ArrayList();
            List recordByDivisionList = new ArrayList();
            conn = SqlUtility.getDirectConnection(getClass().getName());
            // Isolation level 1 applies only to the read phase; the default is restored before any
            // insert runs.
            SqlUtility.setTransactionIsolation(conn, 1);
            prepInvProductAggregation = conn.prepareStatement(SQL_GET_INV_PRODUCT_AGG);
            // The handler is fully loaded here, since fetchComponentQuery has already called
            // stopInsertEvent, before any per-customer or per-division map is requested.
            ComponentFilterHandler componentFilterHandler =
                fetchComponentQuery(prepInvProductAggregation, dateToAggregate);
            addLicensedToRecordList(componentFilterHandler, recordByCustomerList, recordByDivisionList);
            // The statement is closed and the isolation reset early so that the inserts run at
            // default isolation. The finally block repeats both steps for the case where an
            // exception skips these lines.
            SqlUtility.closeStatement(prepInvProductAggregation);
            SqlUtility.setDefaultTransactionIsolation(conn);
            trace.jtrace("aggregate()",
                         (new StringBuffer()).append("Inserting ").append(recordByCustomerList.size())
                                 .append(" product historical record by customer with licensed value").toString());
            trace.jtrace("aggregate()",
                         (new StringBuffer()).append("Inserting ").append(recordByDivisionList.size())
                                 .append(" product historical record by division with licensed value").toString());
            trace.jtrace("aggregate()", "Starting to insert product inventory aggregation records into database");
            // Customer rows are inserted before division rows, and both use the same GMT date.
            // Because closeStep and the commit come after both inserts, the step closure and the
            // new rows are committed together or rolled back together.
            CommonAggregatorUtility.insertAggregationRecordList(conn, recordByCustomerList,
                                            dateToAggregate.getGmtSqlDate());
            CommonAggregatorUtility.insertAggregationRecordList(conn, recordByDivisionList,
                                            dateToAggregate.getGmtSqlDate());
            closeStep(conn);
            conn.commit();
            trace.jtrace("aggregate()", "Finishing aggregating inventory products");
        }
        catch(SQLException sqle)
        {
            // The rollback runs before the error is traced and converted, and the finally block
            // still releases the connection on this path.
            SqlUtility.rollback(conn);
            SqlUtility.traceSQLException(sqle, "Error when aggregating inventory product");
            throw SqlUtility.sqlToSlmException(sqle);
        }
        finally
        {
            SqlUtility.closeResultSet(rsge);
            SqlUtility.closeStatement(prepInvProductAggregation);
            SqlUtility.setDefaultTransactionIsolation(conn);
            SqlUtility.releaseConnection(conn);
        }
        trace.exit("aggregate");
    }

    /**
     * addLicensedToRecordList
     * @param componentfilterHandler ComponentFilterHandler
     * @param recordByCustomerList List
     * @param recordByDivisionList List
     */
    private void addLicensedToRecordList(ComponentFilterHandler componentfilterHandler, List recordByCustomerList, List recordByDivisionList)
    {
        // Every customer and every division held by the cache is visited, even one that has no
        // events. Such an owner yields an empty map and adds no records.
        Cache cache = Cache.getInstance();
        Customer customers[] = cache.getAllCustomers();

        for (int i = 0; i < customers.length; i++)
        {
            Map licDefMap = componentfilterHandler.getCustomerComponentFilterMap(customers[i]);
            // The false flag makes createLicensedRecordList build customer records keyed by the
            // customer id; the division loop below passes true instead.
            List list = createLicensedRecordList(licDefMap, customers[i].getId().longValue(), false);
            recordByCustomerList.addAll(list);
        }

        Division divisions[] = cache.getAllDivisions();
        for (int i = 0; i < divisions.length; i++)
        {
            Map licDefMap = componentfilterHandler.getDivisionComponentFilterMap(divisions[i]);
            List list = createLicensedRecordList(licDefMap, divisions[i].getId().longValue(), true);
            recordByDivisionList.addAll(list);
        }
    }

    /**
     * createLicensedRecordList
     * @param licDefMap Map
     * @param aggregatingOid long
     * @param isDivision boolean
     * @return List
     */
    private List createLicensedRecordList(Map licDefMap, long aggregatingOid, boolean isDivision)
    {
        // Each entry maps a Component key to an AbstractHWMFilter value, and the filter's current
        // high-water mark becomes the record value. For example, customer 7 with an entry for
        // component 42 whose filter reports a mark of 3 gives the record [customerId=7,
        // productId=42, value=3].
        List recordList = new ArrayList(licDefMap.size());
        for (Iterator iter = licDefMap.entrySet().iterator(); iter.hasNext();)
        {
            java.util.Map.Entry mapEntry = (java.util.Map.Entry)iter.next();
            long productOid = ((Component)mapEntry.getKey()).getId();
            AbstractHWMFilter data = (AbstractHWMFilter)mapEntry.getValue();
            Object reportComponentRecord = null;
            if (isDivision)
                reportComponentRecord =
                    new InventoryDivisionRecord(aggregatingOid, productOid, data.getCurrentHwm());
            else
                reportComponentRecord =
                    new InventoryComponentRecord(aggregatingOid, productOid, data.getCurrentHwm());
            recordList.add(reportComponentRecord);
            // Each record is traced only when the trace level check passes, so large lists do not
            // cost string building otherwise.
            if (trace.isTraceable(8))
                trace.data((new StringBuffer()).append("Unlicensed product summary: ").append(((AggregationRecord) (reportComponentRecord)).toString()).toString());
        }

        return recordList;
    }
    
    /**
     * Executes the query prepared by the caller and resolves each product and agent id through the
     * cache. Every row is added as an event dated at the last GMT midnight of the day. Only the
     * result set is closed here; the statement is left to the caller.
     */
    protected ComponentFilterHandler fetchComponentQuery(PreparedStatement ps, DateValue dateToAggregate)
            throws SQLException
        {
            ResultSet rs = null;
            
            ComponentFilterHandler
            	componentFilterHandler = new ComponentFilterHandler(dateToAggregate, true);
            Cache cache = Cache.getInstance();
            try
            {
                rs = ps.executeQuery();
                int indexProductId = SqlUtility.findOptColumnIndex(rs, "product_id");
                int indexAgentId = SqlUtility.findOptColumnIndex(rs, "agent_id");
                int counter = 0;
                while (rs.next())
                {
                    long productId = rs.getLong(indexProductId);
                    long agentId = rs.getLong(indexAgentId);
                    Release r = cache.getRelease(new Long(productId));
                    Agent a = cache.getAgent(new Long(agentId));
                        
                    componentFilterHandler.addEvent((byte) 1,
                        										dateToAggregate.getGmtLastMidNightDate(),
                        										r,
                        										a);
                    
                    counter++;
                    // The mask keeps the low 12 bits, so progress is traced every 4096 rows, for
                    // example at 4096 and 8192.
                    if ((counter & 0xfff) == 0)
                        trace.jtrace("fetchComponentQuery", (new StringBuffer()).append("fetched ").append(counter).append("  rows").toString());
                }

                // Called once, after all rows have been added, so that the handler's maps can be
                // read afterwards.
                componentFilterHandler.stopInsertEvent();
            }
            finally
            {
                SqlUtility.closeResultSet(rs);
            }
            return componentFilterHandler;
        }

    /**
     * One row for adm.inv_h_prod. getSqlInsertStatement lists the columns in the same order that
     * insertIntoStatement binds them.
     */
    private static class InventoryComponentRecord
        implements AggregationRecord
    {
        private static final String SQL_INSERT_INV_H_PROD =
            "INSERT INTO adm.inv_h_prod " +
            "(id,customer_id, product_id, date_usage, hwm, unlicensed_hwm) VALUES (?,?,?,?,?,?)";
        final long productId;
        final long customerId;
        final int value;

        /**
         * Costruttore
         * @param customerId long
         * @param productId long
         * @param value int
         */
        InventoryComponentRecord(long customerId, long productId, int value)
        {
            this.customerId = customerId;
            this.productId = productId;
            this.value = value;
        }

        /**
         * getTableName
         * @return String
         */
        public String getTableName()
        {
            return "adm.inv_h_prod";
        }

        /**
         * getSqlInsertStatement
         * @return String
         */
        public String getSqlInsertStatement()
        {
            return "INSERT INTO adm.inv_h_prod (id,customer_id, product_id, date_usage, hwm, unlicensed_hwm) VALUES (?,?,?,?,?,?)";
        }

        /**
         * toString
         * @return String
         */
        public String toString()
        {
            return (new StringBuffer()).append("[customerId=").append(customerId).append(", productId=")
                    .append(productId).append(", value=").append(value).append("]").toString();
        }

        /**
         * insertIntoStatement
         * @param ps PreparedStatement
         * @param dateToAggregate Date
         * @param newOid long
         * @throws SQLException
         */
        public void insertIntoStatement(PreparedStatement ps, Date dateToAggregate, long newOid)
            throws SQLException
        {
            // The row id comes from the caller; this class never generates it.
            ps.setLong(1, newOid);
            ps.setLong(2, customerId);
            ps.setLong(3, productId);
            // The date goes through SqlUtility.setGmtSqlDate instead of a plain setDate, so it is
            // bound the same way for both record types.
            SqlUtility.setGmtSqlDate(ps, 4, dateToAggregate);
            ps.setInt(5, value);
            // The unlicensed_hwm column is always written as 0, and the whole high-water mark goes
            // to hwm.
            ps.setInt(6, 0);
        }
    }

    /**
     * One row for adm.inv_h_div. It has the same layout as the customer record, except that the
     * division id fills column 2.
     */
    private static class InventoryDivisionRecord
        implements AggregationRecord
    {
        private static final String SQL_INSERT_INV_H_DIV =
            "INSERT INTO adm.inv_h_div (id,division_id, product_id, date_usage, hwm, unlicensed_hwm) VALUES (?,?,?,?,?,?)";
        final long productId;
        final long divisionId;
        final int value;

        /**
         * Costruttore
         * @param divisionId long
         * @param productId long
         * @param value int
         */
        InventoryDivisionRecord(long divisionId, long productId, int value)
        {
            this.divisionId = divisionId;
            this.productId = productId;
            this.value = value;
        }

        /**
         * getTableName
         * @return String
         */
        public String getTableName()
        {
            return "adm.inv_h_div";
        }

        /**
         * getSqlInsertStatement
         * @return String
         */
        public String getSqlInsertStatement()
        {
            return "INSERT INTO adm.inv_h_div (id,division_id, product_id, date_usage, hwm, unlicensed_hwm) VALUES (?,?,?,?,?,?)";
        }

        /**
         * toString
         * @return String
         */
        public String toString()
        {
            return (new StringBuffer()).append("[divisionId=").append(divisionId).append(", productId=")
                    .append(productId).append(", value=").append(value).append("]").toString();
        }

        /**
         * insertIntoStatement
         * @param ps PreparedStatement
         * @param dateToAggregate Date
         * @param newOid long
         * @throws SQLException
         */
        public void insertIntoStatement(PreparedStatement ps, Date dateToAggregate, long newOid)
            throws SQLException
        {
            // Parameters 1 to 6 follow the column order of the insert string: the id, the
            // division, the product, the date, the mark and 0.
            ps.setLong(1, newOid);
            ps.setLong(2, divisionId);
            ps.setLong(3, productId);
            SqlUtility.setGmtSqlDate(ps, 4, dateToAggregate);
            ps.setInt(5, value);
            ps.setInt(6, 0);
        }
    }

}
