package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class implements the aggregator for the license inventory.<br>
 * This is based on the method defined in the {@link AbstractAggregator} class.
 */
class LicenseInventoryAggregator extends AbstractAggregator {
    /**
     * One row per license linked to a plural license, where both rows are current at the bound
     * instant, the plural license is between its start and expiration date, and its type is one of
     * the install types. All three placeholders take the same timestamp.
     */
    private static final String SQL_FIND_LICENSE_INVENTORY_DATA = 
            new StringBuffer()
    .append("SELECT ")
    .append("adm.license_h.id AS license_id, ")
    .append("adm.plicense_h.id AS plicense_id, ")
    .append("adm.plicense_h.tree_level ")
    .append("FROM   ")
    .append("adm.license_h ")
    .append("INNER JOIN adm.plicense_h ")
    .append("ON adm.license_h.plicense_id = adm.plicense_h.id ")
    .append("WHERE (? BETWEEN adm.license_h.start_time AND adm.license_h.end_time) ")
    .append("AND (? BETWEEN adm.plicense_h.start_time AND adm.plicense_h.end_time) ")
    .append("AND (? BETWEEN adm.plicense_h.start_date AND adm.plicense_h.expiration_date) ")
    .append("AND (adm.plicense_h.license_type ").append(DbUtility.buildInClause(LicenseType.INSTALL_ARRAY)).append(") ")
    .toString(); 
private static final TraceHandler.TraceFeeder trace = getTraceFeeder();

    /**
     * Create an instance of a LicenseInventoryAggregator.
     * 
     * @param dateValue
     */
    LicenseInventoryAggregator(int logStepBlAggregationInventoryLicense, DateValue dateValue) {
        super(logStepBlAggregationInventoryLicense, dateValue);
    }

    /**
     * This method implements the aggregation algorithm.
     * 
     * It retrieves the inventory data from the data base, aggregates it by license, plural license and
     * component, and stores the resulting aggregation records.
     * 
     * @throws SlmException
     */
    void aggregate() throws SlmException { 
trace.entry("aggregate"); 
        Connection connection = null;
        PreparedStatement stmtFindLicenseInventoryData = null;
        Statement stmtFindInventoryData = null;
        ResultSet rsLicenseInventory = null;
        ResultSet rsInventoryData = null;
        List licenseRecords = new ArrayList();
        List pluralLicenseRecords = new ArrayList();
        List licenseComponentRecords = new ArrayList();
        List pluralLicenseComponentRecords = new ArrayList();

        if (!isStepToAggregate()) {
            return;
        }

        try {
            trace.trace("Aggregate inventory data by license for day: " + dateToAggregate.getLastMidNightSqlDate()); 
            connection = SqlUtility.getDirectConnection(getClass().getName());
            SqlUtility.setTransactionIsolation(connection, Connection.TRANSACTION_READ_UNCOMMITTED);
            stmtFindLicenseInventoryData = connection.prepareStatement(SQL_FIND_LICENSE_INVENTORY_DATA);
            stmtFindInventoryData = connection.createStatement();

            // Every bound is the next midnight, so only rows still valid at the end of the
            // aggregated day count; the records are stored under the last midnight date.
            stmtFindLicenseInventoryData.setTimestamp(1, dateToAggregate.getNextMidNightTimestamp());
            stmtFindLicenseInventoryData.setTimestamp(2, dateToAggregate.getNextMidNightTimestamp());
            stmtFindLicenseInventoryData.setTimestamp(3, dateToAggregate.getNextMidNightTimestamp());
 
            // get the list of licenses associated to a plural license 
            rsLicenseInventory = stmtFindLicenseInventoryData.executeQuery();

            Map licenseMap = new HashMap();
            Map licenseTreeLevelMap = new HashMap();
            // A plural license can appear on many rows, one per license. The tree level is
            // overwritten each time, so the last row read wins; the query's rows for one plural
            // license share the same plural license row, so they carry the same level.
            while (rsLicenseInventory.next()) {
                long licenseId = rsLicenseInventory.getLong(1);
                long pluralLicenseId = rsLicenseInventory.getLong(2);
                short treeLevel = rsLicenseInventory.getShort(3);

                Long lblPluralLicenseId = new Long(pluralLicenseId);
                SqlUtility.insertIntoMapOfList(licenseMap, lblPluralLicenseId, new Long(licenseId));
                licenseTreeLevelMap.put(lblPluralLicenseId, new Integer(treeLevel));
            }
            SqlUtility.closeResultSet(rsLicenseInventory);
            // get the list of component associated to a plural license
            Map licenseComponentMap = CommonAggregatorUtility.getComponentPLicenseMap(connection, dateToAggregate
                    .getNextMidNightTimestamp());
            if (trace.isTraceable(8)) { 
            	trace.data("licenseMap=" + licenseMap);
            	trace.data("licenseTreeLevelMap=" + licenseTreeLevelMap);
            	trace.data("licenseComponentMap=" + licenseComponentMap);
            }

            // loop on all the plural license associated to licenses
            // and aggregate the components associated
            for (Iterator iter = licenseMap.entrySet().iterator(); iter.hasNext();) {
                Map.Entry element = (Map.Entry) iter.next();
                Long extractedPLicenseId = (Long) element.getKey();
                List licenseList = (List) element.getValue(); // list of licenseId associated to this plural license
                // Never null here: the tree-level map gets a key on every row that also feeds the
                // license map, so both maps hold the same keys.
                int treeLevel = ((Integer) licenseTreeLevelMap.get(extractedPLicenseId)).intValue(); // tree-level
                // used for
                // aggregation
                List componentList = (List) licenseComponentMap.get(extractedPLicenseId); // list of componentId
                // associated to this plural
                // license
                // for each plural license, use it as a filter to get the component use by all the license
                if (componentList == null) {
                    componentList = Collections.EMPTY_LIST;
                }
        
                SqlUtility.SqlQuery sqlQueryLicense = new SqlUtility.SqlQuery();
                sqlQueryLicense.setTables("adm.agent_inv_lic INNER JOIN adm.agent_inv"
                        + " ON adm.agent_inv_lic.agent_inv_id = adm.agent_inv.id");
                // The component column is mapped up to the plural license's tree level, so rows
                // for components below that level are grouped under their ancestor. The same
                // expression goes into both SELECT and GROUP BY because the database requires
                // grouped non-aggregate expressions to match.
                String componentSql = DbUtility.buildCmpHierClause(sqlQueryLicense, "adm.agent_inv.component_id", null,
                        treeLevel, false);
                sqlQueryLicense.setSelectedFields("adm.agent_inv_lic.license_id"
                        + ",  " + componentSql + " AS component_id, " + "SUM("
                        + "adm.agent_inv_lic.quantity) AS totalQuantity");
                sqlQueryLicense.setGroupBy("adm.agent_inv_lic.license_id, "
                        + componentSql);
                final StringBuffer whereCond = sqlQueryLicense.getWhereCondition();
                DbUtility.appendWhere(whereCond, DbUtility.buildBetweenClause("adm.agent_inv_lic",
                        dateToAggregate.getNextMidNightTimestamp(), "start_time", "end_time"));
                // Limits the inventory to this plural license's licenses. That list always has at
                // least one entry, since a key only enters the map together with a license.
                DbUtility.appendWhere(whereCond, "adm.agent_inv_lic.license_id"
                        + " " + DbUtility.buildInClause(licenseList));
                trace.data("sqlQueryLicense=" + sqlQueryLicense);
                
                long[] licenseArray = DbUtility.sqlGetOidsArray(licenseList);
                long[] componentArray = DbUtility.sqlGetOidsArray(componentList);
                // use array to aggregate data
                int[] singleLicenseTot = new int[licenseArray.length]; // total by license
                // Indices follow the order of licenseArray and componentArray, which come from the
                // lists. With 2 licenses and 3 components this is a 2x3 matrix, each cell starting
                // at zero.
                int[][] componentLicenseTot = new int[licenseArray.length][componentArray.length]; // component by
                // license
                int[] componentPLicenseTot = new int[componentArray.length]; // component by plural license
                int pLicenseTot = 0; // total by plural license
                // execute the query to get inventory data
                rsInventoryData = stmtFindInventoryData.executeQuery(sqlQueryLicense.toString());
                // load data into arrays
                while (rsInventoryData.next()) {
                    long licenseId = rsInventoryData.getLong(1);
                    long componentId = rsInventoryData.getLong(2);
                    int quantity = rsInventoryData.getInt(3);
                    trace.data("Inventory row: (" + "licenseId=" + licenseId + ", componentId=" + componentId + ", quantity=" + quantity + ")");

                    // The query filters on licenseList, so every returned license id should be
                    // present. A negative index here would throw on the array access below and
                    // abort the whole aggregation.
                    int licenseIdx = CommonAggregatorUtility.getIndex(licenseArray, licenseId);
                    int componentIdx = CommonAggregatorUtility.getIndex(componentArray, componentId);
                    // Quantities for a component no longer tied to the plural license still count
                    // toward the license and plural license totals. Only the per-component cells
                    // skip them, so the component totals can add up to less than the license
                    // total.
                    pLicenseTot += quantity;
                    singleLicenseTot[licenseIdx] += quantity;
                    if (componentIdx >= 0) {
                        componentPLicenseTot[componentIdx] += quantity;
                        componentLicenseTot[licenseIdx][componentIdx] += quantity;
                    }
                    else
                        trace.trace("Component " + componentId + ", is no more associated with plicense " + extractedPLicenseId 
                                + ", but it is still licensed");
                }
                SqlUtility.closeResultSet(rsInventoryData);
                // Ends the read-only transaction opened under read-uncommitted after each plural
                // license, so read locks or snapshots are not held across the whole loop.
                connection.commit();
                // aggregate data by plural license
                pluralLicenseRecords.add(new InventoryLicenseRecord(((Long) extractedPLicenseId).longValue(), pLicenseTot, true));
                // aggregate data by license and by component-license
                for (int i = 0; i < licenseArray.length; i++) { // loop on all the license
                    // A record is written for every license, even when it had no inventory rows,
                    // so zero-quantity days are stored explicitly.
                    licenseRecords.add(new InventoryLicenseRecord(licenseArray[i], singleLicenseTot[i], false));
                    for (int j = 0; j < componentArray.length; j++) { // loop on all the component associated to a
                    	// license
                        licenseComponentRecords.add(new InventoryLicenseComponentRecord(licenseArray[i], componentArray[j],
                                componentLicenseTot[i][j], false));
                    }

                }
                // aggregate data by component-plural license
                for (int j = 0; j < componentArray.length; j++) {
                    pluralLicenseComponentRecords.add(new InventoryLicenseComponentRecord(((Long) extractedPLicenseId).longValue(),
                            componentArray[j], componentPLicenseTot[j], true));
                }
            }

            // Isolation goes back to the default before the inserts, so the writes do not run
            // under read-uncommitted.
            connection.commit();
            SqlUtility.setDefaultTransactionIsolation(connection);
            //insert aggregation records into DB
            trace.trace("Starting to insert license aggregation records into database");
            CommonAggregatorUtility.insertAggregationRecordList(connection, licenseRecords, dateToAggregate.getLastMidNightSqlDate());
            CommonAggregatorUtility.insertAggregationRecordList(connection, pluralLicenseRecords, dateToAggregate.getLastMidNightSqlDate());
            CommonAggregatorUtility.insertAggregationRecordList(connection, licenseComponentRecords, dateToAggregate.getLastMidNightSqlDate());
            CommonAggregatorUtility
                    .insertAggregationRecordList(connection, pluralLicenseComponentRecords, dateToAggregate.getLastMidNightSqlDate());

            // The step is marked closed on the same connection, before the single commit, so the
            // records and the step closure are committed together. On an SQLException both are
            // rolled back.
            closeStep(connection);
            connection.commit();
            trace.trace("Finishing aggregating license");
        } catch (SQLException e) {
            SqlUtility.rollback(connection);
            SqlUtility.traceSQLException(e, "Error when aggregating license");
            throw SqlUtility.sqlToSlmException(e);
        } finally {
            // The result sets may already be closed inside the loop; closing them again here
            // covers an exception thrown mid-loop.
            SqlUtility.closeResultSet(rsLicenseInventory);
            SqlUtility.closeResultSet(rsInventoryData);
            SqlUtility.closeStatement(stmtFindInventoryData);
            SqlUtility.closeStatement(stmtFindLicenseInventoryData);
            // Runs even after an early failure, when the connection may still be null.
            SqlUtility.setDefaultTransactionIsolation(connection);
            SqlUtility.releaseConnection(connection);
        }
trace.exit("aggregate"); 
    }

    /**
     * This class associate aggregation data to the License and PLicense table. This object can be used in generic
     * context about aggregation. In this class only data regarding the license or plicense component are set.
     */
    private static class InventoryLicenseComponentRecord implements AggregationRecord {

        final long licenseId;

        final long componentId;

        final int value;

        final boolean isPLicense;

        private static final String SQL_INSERT_INV_H_LIC_COMP = "INSERT INTO adm.inv_h_lic_comp "
                + "(id,license_id, component_id, date_usage, hwm) VALUES (?,?,?,?,?)";

        private static final String SQL_INSERT_INV_H_PLIC_COMP = "INSERT INTO adm.inv_h_plic_comp "
                + "(id,plicense_id, component_id, date_usage, hwm) VALUES (?,?,?,?,?)";

        /**
         * Create an instance of an InventoryLicenseComponentRecord.
         * 
         * @param licenseId
         * @param componentId
         * @param value
         * @param isPLicense
         *            is true if the information is regarding the plural license, false if it is regarding a license.
         */
        InventoryLicenseComponentRecord(long licenseId, long componentId, int value, boolean isPLicense) {
            this.licenseId = licenseId;
            this.componentId = componentId;
            this.value = value;
            this.isPLicense = isPLicense;
        }

        public String getTableName() {
            String tableName = isPLicense ? "adm.inv_h_plic_comp" : "adm.inv_h_lic_comp";
            return tableName;
        }

        public String getSqlInsertStatement() {
            String sqlStatement = isPLicense ? InventoryLicenseComponentRecord.SQL_INSERT_INV_H_PLIC_COMP
                    : InventoryLicenseComponentRecord.SQL_INSERT_INV_H_LIC_COMP;
            return sqlStatement;
        }

        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("[").append("licenseId=").append(licenseId).append(", ").append("componentId=").append(componentId)
                    .append(", ").append("value=").append(value).append("]");
            return buf.toString();
        }

        /**
         * Parameter order matches the column list of both insert statements: id, license or
         * plicense id, component, date, hwm.
         */
        public void insertIntoStatement(PreparedStatement pstmt, java.sql.Date cal, long nextId) throws SQLException {
            pstmt.setLong(1, nextId);
            pstmt.setLong(2, licenseId);
            pstmt.setLong(3, componentId);
            pstmt.setDate(4, cal);
            pstmt.setInt(5, value);
        }
    }

    /**
     * This class associate aggregation data to the License and PLicense table. This object can be used in generic
     * context about aggregation. In this class only data regarding the license are set.
     */
    private static class InventoryLicenseRecord implements LicenseRecord {

        final long licenseId;

        final int value;

        final boolean isPLicense;

        private static final String SQL_INSERT_INV_H_LIC = "INSERT INTO adm.inv_h_lic "
                + "(id,license_id, date_usage, hwm) VALUES (?,?,?,?)";

        private static final String SQL_INSERT_INV_H_PLIC = "INSERT INTO adm.inv_h_plic "
                + "(id,plicense_id, date_usage, hwm) VALUES (?,?,?,?)";

        /**
         * Create an instance of an InventoryLicenseRecord.
         * 
         * @param licenseId
         * @param value
         * @param isPLicense
         *            is true if the information is regarding the plural license, false if it is regarding a license.
         */
        InventoryLicenseRecord(long licenseId, int value, boolean isPLicense) {
            this.licenseId = licenseId;
            this.value = value;
            this.isPLicense = isPLicense;
        }

        public int getHwm() {
            return value;
        }

        public long getLicenseId() {
            return licenseId;
        }

        public java.util.Date getHwmDate() {
            // The inventory total has no time of peak. The notification generator falls back to
            // the aggregation date when this returns null.
            return null; // no date track for this kind of data
        }

        public String getTableName() {
            String tableName = isPLicense ? "adm.inv_h_plic" : "adm.inv_h_lic";
            return tableName;
        }

        public String getSqlInsertStatement() {
            String sqlStatement = isPLicense ? InventoryLicenseRecord.SQL_INSERT_INV_H_PLIC
                    : InventoryLicenseRecord.SQL_INSERT_INV_H_LIC;
            return sqlStatement;
        }

        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("[").append("licenseId=").append(licenseId).append(", ").append("isPlicense=").append(isPLicense).append(
                    ", ").append("value=").append(value).append("]");
            return buf.toString();
        }

        public void insertIntoStatement(PreparedStatement pstmt, java.sql.Date cal, long nextId) throws SQLException {
            pstmt.setLong(1, nextId);
            pstmt.setLong(2, licenseId);
            pstmt.setDate(3, cal);
            pstmt.setInt(4, value);
        }
    }

private static TraceHandler.TraceFeeder getTraceFeeder() {
 
        return new TraceHandler.TraceFeeder(LicenseInventoryAggregator.class);
    }

}
