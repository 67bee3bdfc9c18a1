package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Aggregator that uploads unlicensed component values
 * into History tables, by customer and by division.<br>
 * 
 * The <code>Aggregator</code> processes a particular 
 * step in which it gathers usage values (watermark) for 
 * each unlicensed product.<br>
 * 
 * This class is abstract; depending on the <code>isUsage</code> flag
 * its subclasses work either on usage statistics (adm.usage_h_prod and
 * adm.usage_h_div) or on inventory statistics (adm.inv_h_prod and
 * adm.inv_h_div).
 */
abstract class AbstractUnlicensedAggregator extends AbstractAggregator {
    static final String COPYRIGHT = "(C) Copyright Example Software 2001-2005. All rights reserved.";

    // The trace object
    protected final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            AbstractUnlicensedAggregator.class);

    // attributes

    /** Query to process the source data */
    protected String unlicensedSourceQuery = null;

    /** 
     * Type of operation to perform. 
     * True for usage, false for inventory. 
     */
    protected boolean isUsage = false;

    // Constructors

    /**
     * Creates a new unlicensed aggregator. 
     * 
     * @param ag the aggregator number
     * @param dv the date value
     * @param unlicensedSourceQuery the sql string that contains the query used to collect unlicensed data
     * @param isUsage true for usage, false for inventory.
     */
    protected AbstractUnlicensedAggregator(int ag, DateValue dv, String unlicensedSourceQuery,
            boolean isUsage) {
        super(ag, dv);
        this.unlicensedSourceQuery = unlicensedSourceQuery;
        this.isUsage = isUsage;
    }

    // Methods

    /**
     * Aggregate unlicensed products 
     * 
     * @see com.ibm.it.rome.slm.admin.blaggregation.Aggregator#aggregate()
     */
    public void aggregate() throws SlmException {
        final String METHODNAME = "aggregate";
        trace.entry(METHODNAME);

        if (!isStepToAggregate())
            return;

        Connection con = null;
        PreparedStatement ps = null;

        try {

            trace.trace("Aggregate unlicensed usage data by product for day: " + dateToAggregate);
            con = SqlUtility.getDirectConnection(getClass().getName());
            // The source query is read with uncommitted reads and the default isolation is
            // restored before the updates run.
            SqlUtility.setTransactionIsolation(con, Connection.TRANSACTION_READ_UNCOMMITTED);

            // Prepares the source query
            ps = con.prepareStatement(getSourceQuery());

            List modifiedProductsByCustomer = new ArrayList();
            List modifiedProductsByDivision = new ArrayList();
            trace.trace("Aggregating usage data by product");
            ComponentFilterHandler unlicensedProductFilterHandler = fetchUnlicensedQuery(ps,
                    dateToAggregate);
            addUnlicensedToRecordList(unlicensedProductFilterHandler, modifiedProductsByCustomer,
                    modifiedProductsByDivision);
            // The statement is closed here and again in finally; closeStatement is expected to
            // tolerate the second call.
            SqlUtility.closeStatement(ps);
            SqlUtility.setDefaultTransactionIsolation(con);

            // Updates tables
            trace.trace("Updating " + modifiedProductsByCustomer.size()
                    + " product historical record by customer with unlicensed value");
            trace.trace("Updating " + modifiedProductsByDivision.size()
                    + " product historical record by division with unlicensed value");
            // Customer and division records are updated on the same connection and are committed
            // together with closeStep, so a failure rolls them all back.
            CommonAggregatorUtility.updateAggregationRecordList(con, modifiedProductsByCustomer,
                    dateToAggregate.getGmtSqlDate());
            CommonAggregatorUtility.updateAggregationRecordList(con, modifiedProductsByDivision,
                    dateToAggregate.getGmtSqlDate());
            closeStep(con);
            // The commit comes after closeStep, so the step is marked closed only together with
            // the updated values.
            con.commit();
        } catch (SQLException sqle) {
            SqlUtility.rollback(con);
            SqlUtility.traceSQLException(sqle, "Error when aggregating unlicensed usage product");
            throw SqlUtility.sqlToSlmException(sqle);
        } finally {
            SqlUtility.closeStatement(ps);
            SqlUtility.setDefaultTransactionIsolation(con);
            SqlUtility.releaseConnection(con);
        }
        trace.exit(METHODNAME);
    }

    /**
     * Gets the source query used to collect unlicensed data
     */
    protected String getSourceQuery() {
        return unlicensedSourceQuery;
    }

    /**
     * add components from filter to aggregation record
     */
    private void addUnlicensedToRecordList(ComponentFilterHandler filterHandler,
            List modifiedProductsByCustomer, List modifiedProductsByDivision) {
        Cache cache = Cache.getInstance();
        Customer[] customers = cache.getAllCustomers();
        // Every cached customer and division is visited; entries with a null filter produce no
        // record.
        for (int i = 0; i < customers.length; i++) {
            modifiedProductsByCustomer.addAll(createUnlicensedRecordList(
                    filterHandler.getCustomerComponentFilterMap(customers[i]),
                    customers[i].getId().longValue(), false));
        }
        Division[] divisions = cache.getAllDivisions();
        for (int i = 0; i < divisions.length; i++) {
            modifiedProductsByDivision.addAll(createUnlicensedRecordList(
                    filterHandler.getDivisionComponentFilterMap(divisions[i]),
                    divisions[i].getId().longValue(), true));
        }
    }

    /**
     * locates specific records and set values for
     * unlicensed
     */
    private List createUnlicensedRecordList(Map productFilterMap, long id, boolean isDivision) {
        List usageSummaryList = new ArrayList(productFilterMap.size());
        for (Iterator i = productFilterMap.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            // The map keys must be Component and the values AbstractHWMFilter, or these casts
            // fail.
            long productId = ((Component) entry.getKey()).getId();
            AbstractHWMFilter filter = (AbstractHWMFilter) entry.getValue();
            AggregationRecordUpdate unlicensedUsageProductSummary = null;
            if (filter != null) {
                if (isDivision) {
                    // The stored value is the hwm as last computed by the filter, not the average.
                    unlicensedUsageProductSummary = new UnlicensedDivisionRecord(id, productId,
                            filter.getCurrentHwm(), isUsage);
                } else {
                    unlicensedUsageProductSummary = new UnlicensedComponentRecord(id, productId,
                            filter.getCurrentHwm(), isUsage);
                }
                usageSummaryList.add(unlicensedUsageProductSummary);
                // 8 is the data trace level
                if (trace.isTraceable(8)) {
                    trace.data("Unlicensed product summary: "
                            + unlicensedUsageProductSummary.toString());
                }
            }
        }
        return usageSummaryList;
    }

    /**
     * Fetches table records leases by unlicensed 
     * components for a particular date.
     * 
     * @param ps the prepared statement to use
     * @param dateValue the date value for the query
     * @return an <code>ComponentFilterHandler</code>
     * @throws SQLException database exception
     */
    protected abstract ComponentFilterHandler fetchUnlicensedQuery(PreparedStatement ps,
            DateValue dateValue) throws SQLException;

    /**
     * Reusable inner class to store data for updating /ins h_prod
     */
    protected static class UnlicensedComponentRecord implements AggregationRecordUpdate {
        /**
         * Parameters are bound in order by updateIntoStatement: hwm, owner id, product id, date.
         */
        private static final String SQL_UPDATE_UNLICENSED_USAGE_H_PROD =
            "UPDATE adm.usage_h_prod " + "SET unlicensed_hwm = ? "
                    + "WHERE customer_id = ? AND product_id = ? AND date_usage = ?";

        private static final String SQL_UPDATE_UNLICENSED_INV_H_PROD =
            "UPDATE adm.inv_h_prod " + "SET unlicensed_hwm = ? "
                    + "WHERE customer_id = ? AND product_id = ? AND date_usage = ?";

        final long customerOid, productOid;

        final int unlicensedHwm;

        // true if table adm.usage_h* is the table to deal with, otherwise adm.invh*
        // is supposed.
        final boolean isUsage;

        UnlicensedComponentRecord(long customerOid, long productOid, int value, boolean isUsage) {
            this.customerOid = customerOid;
            this.productOid = productOid;
            this.unlicensedHwm = value;
            this.isUsage = isUsage;
        }

        /* (non-Javadoc)
         * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecordUpdate#getTableName()
         */
        public String getTableName() {
            return isUsage ? "adm.usage_h_prod" : "adm.inv_h_prod";
        }

        /* (non-Javadoc)
         * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecordUpdate#getSqlUpdateStatement()
         */
        public String getSqlUpdateStatement() {
            return isUsage ? SQL_UPDATE_UNLICENSED_USAGE_H_PROD : SQL_UPDATE_UNLICENSED_INV_H_PROD;
        }

        /* (non-Javadoc)
         * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecordUpdate#updateIntoStatement(java.sql.PreparedStatement, java.sql.Date)
         */
        public void updateIntoStatement(PreparedStatement pstmt, Date date) throws SQLException {
            pstmt.setInt(1, unlicensedHwm);
            pstmt.setLong(2, customerOid);
            pstmt.setLong(3, productOid);
            // The customer record binds the date through setGmtSqlDate, as the division record
            // does.
            SqlUtility.setGmtSqlDate(pstmt, 4, date);
        }

        /**
         * @see java.lang.Object#toString()
         */
        public String toString() {
            return "[customerOid=" + customerOid + ", isUsage=" + isUsage + ", productOid="
                    + productOid + ", unlicensedHwm=" + unlicensedHwm + "]";
        }
    }

    /**
     * Reusable inner class to store data for updating /ins h_div
     */
    protected static class UnlicensedDivisionRecord implements AggregationRecordUpdate {

        private static final String SQL_UPDATE_UNLICENSED_USAGE_H_DIV =
            "UPDATE adm.usage_h_div " + "SET unlicensed_hwm = ? "
                    + "WHERE division_id = ? AND product_id = ? AND date_usage = ?";

        private static final String SQL_UPDATE_UNLICENSED_INV_H_DIV =
            "UPDATE adm.inv_h_div " + "SET unlicensed_hwm = ? "
                    + "WHERE division_id = ? AND product_id = ? AND date_usage = ?";

        final long productOid, divisionOid;

        final int unlicensedHwm;

        // true if table adm.usage_h* is the table to deal with, otherwise adm.invh*
        // is supposed.
        final boolean isUsage;

        UnlicensedDivisionRecord(long divisionOid, long productOid, int value, boolean isUsage) {
            this.divisionOid = divisionOid;
            this.productOid = productOid;
            this.unlicensedHwm = value;
            this.isUsage = isUsage;
        }

        /* (non-Javadoc)
         * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecordUpdate#getTableName()
         */
        public String getTableName() {
            return isUsage ? "adm.usage_h_div" : "adm.inv_h_div";
        }

        /* (non-Javadoc)
         * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecordUpdate#getSqlUpdateStatement()
         */
        public String getSqlUpdateStatement() {
            return isUsage ? SQL_UPDATE_UNLICENSED_USAGE_H_DIV : SQL_UPDATE_UNLICENSED_INV_H_DIV;
        }

        /* (non-Javadoc)
         * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationRecordUpdate#updateIntoStatement(java.sql.PreparedStatement, java.sql.Date)
         */
        public void updateIntoStatement(PreparedStatement pstmt, Date date) throws SQLException {
            pstmt.setInt(1, unlicensedHwm);
            pstmt.setLong(2, divisionOid);
            pstmt.setLong(3, productOid);
            // The date is bound through setGmtSqlDate here, like the customer record.
            SqlUtility.setGmtSqlDate(pstmt, 4, date);
        }

        /**
         * @see java.lang.Object#toString()
         */
        public String toString() {
            return "[divisionOid=" + divisionOid + ", isUsage=" + isUsage + ", productOid="
                    + productOid + ", unlicensedHwm=" + unlicensedHwm + "]";
        }
    }

}
