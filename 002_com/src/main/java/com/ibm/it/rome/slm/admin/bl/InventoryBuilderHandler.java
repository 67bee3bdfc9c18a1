/*
 * Builds product inventory rows (adm.prod_inv) and link rows (adm.link) from agent-reported
 * inventory (adm.agent_inv). It does this by matching reported components against catalogue
 * branches, entitlements and existing links. startConversion first realigns for catalog and
 * entitlement changes. executeInventoryConversion then copies unprocessed agent_inv rows into a
 * scratch table, runs the resolution queries over it in a fixed order, writes prod_inv in
 * committed batches and finally stores a per-record link count on agent_inv, which also marks the
 * record as processed. A flag row in adm.control is raised after every prod_inv commit and cleared
 * only once link counts are stored, so a pass that stops midway is repaired at the start of the
 * next one.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.TimeManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * aggregationDate is the only instance state: executeInventoryConversion overwrites it on each
 * call, and both insert methods read it to clamp scan times.
 */
public final class InventoryBuilderHandler {
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";
    private final static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(
            InventoryBuilderHandler.class);
   
    /**
     * Reads and writes one named row of adm.control that acts as a restart flag. '1' is stored
     * after each committed prod_inv batch. '0' is stored once updateInventoryRecordLinks has
     * finished storing link counts.
     */
    private static class StepPersistentHandler {
        /**
         * The quotes are part of the constant so that it can be concatenated directly into the SQL
         * text below.
         */
        private final static String PERSISTENT_FIELD_NAME = "'INV_BUILD_STEP_FIELD'";
        private static final String SQL_GET_PERSITENT_FIELD =
            "SELECT value FROM adm.control WHERE name = " + PERSISTENT_FIELD_NAME;
        private static final String SQL_UPDATE_SET_TO_RUN =
            "UPDATE adm.control SET value = '1' WHERE name = "+ PERSISTENT_FIELD_NAME;
        private static final String SQL_UPDATE_SET_NO_RUN =
            "UPDATE adm.control SET value = '0' WHERE name = "+ PERSISTENT_FIELD_NAME;
        /**
         * Returns true when the stored value parses to a non-zero integer. The control row must
         * exist and hold an integer string, because a non-numeric value makes parseInt throw
         * NumberFormatException rather than SQLException.
         */
        static boolean hasToRun(Connection connection) throws SQLException {
            Statement stmt = null;
            ResultSet rs = null;
            int value = 0;
            try {
                stmt = connection.createStatement();
                rs = stmt.executeQuery(SQL_GET_PERSITENT_FIELD);
                rs.next();
                value = Integer.parseInt(rs.getString(1));
            }finally {
                SqlUtility.closeResultSet(rs);
                SqlUtility.closeStatement(stmt);
            }
            return value != 0;
        }
        
        /**
         * Does not commit, so the flag change becomes visible together with the prod_inv batch
         * that the caller commits right after it.
         */
        static void setRun(Connection connection) throws SQLException {
            Statement stmt = null;
            try {
                stmt = connection.createStatement();
                stmt.executeUpdate(SQL_UPDATE_SET_TO_RUN);
            }finally {
                SqlUtility.closeStatement(stmt);
            }
            
        }
        
        /**
         * Also left uncommitted, so updateInventoryRecordLinks commits the cleared flag in the
         * same transaction as its last batch of link counts.
         */
        static void setCompletedOk(Connection connection) throws SQLException {
            Statement stmt = null;
            try {
                stmt = connection.createStatement();
                stmt.executeUpdate(SQL_UPDATE_SET_NO_RUN);
            }finally {
                SqlUtility.closeStatement(stmt);
            }
        }
    }
    private final static String CATALOGUED_COMPLEX_BRANCH =
        "   SELECT b1.id, b1.product_id, b1.component_id, b1.type "
            + " FROM adm.branch b1 "
            + " WHERE b1.is_complex = 2 AND b1.deleted = 0 ";
    /**
     * Scratch copy of the agent_inv records whose links column is still null.
     * moveUnprocessedInventory recreates it on every pass, and the simple, shared and simplified
     * queries and two of the link-count queries read it.
     */
    private final static String TEMP_NOT_PROCESSED_AGENT_INV_TABLE =
        "adm.temp_agent_inv";
    /**
     * Simple components come from branches with is_complex = 1, which map a component directly to
     * a product. A scratch row is kept when the customer has no entitlement for that product
     * (inv_status is null through the outer join) or has one with non-zero inv_status. An
     * entitlement with inv_status 0 suppresses it. The nine columns are in the order
     * insertProdInvRecords reads them.
     */
    private final static String RESOLVE_SIMPLE_COMPONENTS =
        " WITH simple_branch (product_id, branch_id, type, component_id) AS  ( "
            + " SELECT B1.product_id, B1.id, B1.type, B1.component_id "
            + " FROM adm.branch B1 WHERE B1.is_complex = 1 "
            + " AND B1.deleted = 0 ) "
            + " SELECT I.id, I.scope, I.scope_id, I.scan_time, "
            + "I.agent_id, B.product_id, B.branch_id, B.type, B.component_id "
            + "  FROM adm.temp_agent_inv I INNER JOIN simple_branch B "
            + "ON I.component_id = B.component_id "
            + "  LEFT OUTER JOIN adm.entitlement E "
            + "ON B.product_id = E.product_id AND I.customer_id = E.customer_id "
            + "  WHERE (E.inv_status IS NULL OR E.inv_status <>0)";
    /**
     * Shared components: a scratch row matches every type 10 or 11 link of the same agent and
     * component whose scope equals the row's scope or is null. The ORDER BY places rows of the
     * same component, agent and scope next to each other, which insertLinkedProdInvRecords needs
     * because it compares each row with the last one it inserted. Columns 10 and 11 carry the link
     * id and the link's own scope.
     */
    private final static String RESOLVE_SHARED_COMPONENTS =
        " SELECT I.id, I.scope, I.scope_id," +
        "I.scan_time,I.agent_id, L.product_id, L.branch_id, L.type," +
        "L.component_id, L.id, L.scope_id " +
        " FROM adm.temp_agent_inv I, adm.link L " +
        " WHERE I.component_id = L.component_id " +
        "  AND  I.agent_id = L.agent_id " +
        "  AND (I.scope_id = L.scope_id OR L.scope_id IS NULL) " +
        "  AND L.type IN (10, 11) " +
        " ORDER BY I.component_id, I.agent_id, I.scope_id, L.scope_id ";
    /**
     * Considers complex branches of type 10 or 11 whose product the customer holds with non-zero
     * inv_status. A branch survives only if it is the sole such branch for its component and
     * customer: two branches for one component and customer both drop out, while a single one
     * stays. The scratch row then matches through its agent's customer and is skipped when a
     * non-20 link already covers that branch, agent and scope. No link id is returned, so these
     * rows get a null link_id.
     */
    private final static String RESOLVE_SIMPLIFIED_COMPONENTS =
        " WITH complex_branch (id, product_id, component_id, type) AS ( "
            + "   SELECT b1.id, b1.product_id, b1.component_id, b1.type "
            + " FROM adm.branch b1 "
            + " WHERE b1.is_complex = 2 AND b1.deleted = 0 ) ,"
            + " customer_active_branch (branch_id, product_id, component_id, type, customer_id) AS ( "
            + " SELECT B.id, B.product_id, B.component_id, B.type, E.customer_id "
            + "   FROM complex_branch B, adm.entitlement E "
            + "   WHERE B.product_id = E.product_id "
            + "     AND B.type IN (10,11) "
            + "     AND E.inv_status <> 0 ) ,"
            + " simplified_branch (branch_id, product_id, component_id, type, customer_id) AS ( "
            + " SELECT CB.branch_id, CB.product_id, CB.component_id, CB.type, CB.customer_id "
            + "   FROM customer_active_branch CB "
            + "   WHERE NOT EXISTS   "
            + "( SELECT * "
            + "    FROM customer_active_branch CB2 "
            + "    WHERE CB.component_id = CB2.component_id "
            + "      AND CB.customer_id = CB2.customer_id "
            + "      AND CB.branch_id <> CB2.branch_id   "
            + ") ) "
            + "SELECT I.id, I.scope, I.scope_id, I.scan_time, I.agent_id, B.product_id, B.branch_id, B.type, I.component_id "
            + "FROM adm.temp_agent_inv I, simplified_branch B, adm.agent A "
            + " WHERE I.component_id = B.component_id "
            + "   AND I.agent_id = A.id "
            + "   AND A.customer_id = B.customer_id "
            + "   AND NOT EXISTS ( "
            + "      SELECT L.id "
            + "         FROM adm.link L "
            + "       WHERE L.branch_id = B.branch_id "
            + "          AND L.agent_id = I.agent_id "
            + "          AND (L.scope_id IS NULL OR L.scope_id = I.scope_id) "
            + "          AND L.type <> 20 "
            + "   )";
    /*
     * A referenced inventory is identified by the presence of a link of type
     * 20.
     */
    private final static String RESOLVE_REFERENCED_COMPONENTS =
        " SELECT A.id,A.scope,A.scope_id,A.scan_time,A.agent_id, "
            + "L.product_id, L.branch_id, L.type,L.component_id, "
            + "L.id, L.scope_id "
            + " FROM (   (     ( SELECT * FROM adm.link WHERE type=20 and branch_del =0) AS L"
            + "     INNER JOIN     adm.agent_inv A     ON (L.scope_id=A.scope_id OR L.scope_id IS NULL ) AND "
            + "    L.agent_id=A.agent_id AND     L.component_id=A.component_id   )   "
            + "LEFT OUTER JOIN   ( SELECT scope_id, component_id, agent_id,branch_id FROM adm.prod_inv "
            + "WHERE type=20 and end_time='9999-12-31-00.00.00.000000') AS P   "
            + "ON (A.scope_id=P.scope_id OR (A.scope_id IS NULL AND P.scope_id IS NULL)) AND   "
            + "L.agent_id=P.agent_id AND   L.component_id=P.component_id AND "
            + "  L.branch_id=P.branch_id ) "
            + "WHERE P.agent_id IS NULL ORDER BY A.component_id,A.agent_id,A.scope_id,L.scope_id";
    
    /**
     * Counts, per agent_inv id, the open prod_inv rows of type 10 or 11, meaning those whose
     * end_time is the maximum timestamp. It returns only records whose stored links value differs
     * from that count, with COALESCE making null and 0 compare equal. A record with a null links
     * value and no such rows is therefore not returned, and it stays unprocessed.
     */
    private final static String SELECT_UPDATE_LINKS_FULL =
        new StringBuffer().append(" SELECT A.id, INV.linked ")
            .append(" FROM ( ")
                .append("  adm.agent_inv A ")
            .append("  LEFT OUTER JOIN ")
            .append("  ( ")
            .append("    SELECT agent_inv_id, COUNT(*) AS linked ")
            .append("    FROM adm.prod_inv")
                .append("     WHERE end_time = " ).append(SqlUtility.printMaxTimestamp())
                .append(" ")
                .append("       AND type IN (10, 11) ")
                .append("     GROUP BY agent_inv_id")
            .append("   )")
            .append("   AS INV").append("   ON A.id = INV.agent_inv_id").append(" )")
            .append(" WHERE (COALESCE(A.links,0) <> COALESCE (INV.linked,0))").toString();

    /**
     * Returns every scratch row with its count, 0 when it has none. Each copied record therefore
     * receives a non-null links value and is no longer selected by
     * SQL_GET_NOT_PROCESSED_AGENT_INV.
     */
    private final static String SELECT_UPDATE_LINKS_STEP_COMPLETE =
        new StringBuffer().append(" SELECT A.id, COALESCE(INV.linked, 0) ")
            .append(" FROM ( ")
                .append("  adm.temp_agent_inv A ")
            .append("  LEFT OUTER JOIN ")
            .append("  ( ")
            .append("    SELECT agent_inv_id, COUNT(*) AS linked ")
            .append("    FROM adm.prod_inv")
                .append("     WHERE end_time = " ).append(SqlUtility.printMaxTimestamp())
                .append(" ")
                .append("       AND type IN (10, 11) ")
                .append("     GROUP BY agent_inv_id")
            .append("   )")
            .append("   AS INV").append("   ON A.id = INV.agent_inv_id").append(" )").toString();
    
    /**
     * The inner join returns only scratch rows that already have at least one open type 10/11
     * prod_inv row. Records without such rows keep a null links value and are copied again on the
     * next pass.
     */
    private final static String SELECT_UPDATE_LINKS_DELTA =
        new StringBuffer().append(" SELECT A.id, INV.linked ")
            .append(" FROM ( ")
                .append("  adm.temp_agent_inv A ")
            .append("  INNER JOIN ")
            .append("  ( ")
            .append("    SELECT agent_inv_id, COUNT(*) AS linked ")
            .append("    FROM adm.prod_inv")
                .append("     WHERE end_time = " ).append(SqlUtility.printMaxTimestamp())
                .append(" ")
                .append("       AND type IN (10, 11) ")
                .append("     GROUP BY agent_inv_id")
            .append("   )")
            .append("   AS INV").append("   ON A.id = INV.agent_inv_id").append(" )").toString();

    /**
     * Parameter 1 is the count and parameter 2 the agent_inv id, as UpdatedRows supplies them.
     */
    private final static String UPDATE_LINKS =
        "UPDATE adm.agent_inv SET adm.agent_inv.links = ? WHERE adm.agent_inv.id = ?";
    /**
     * Ten parameters in column order; synchronizePROD_LINKtables always binds branch_del as 0.
     */
    private final static String INSERT_LINK =
        "INSERT INTO adm.link (id, scope, scope_id, component_id, "
            + "agent_id, type, branch_id, customer_id, product_id, branch_del)"
            + " values(?,?,?,?,?,?,?,?,?,?)";
    /**
     * Eleven parameters. link_id (parameter 11) is null for plain inserts and set to the link id
     * for linked inserts.
     */
    private final static String INSERT_PROD_INV =
        "INSERT INTO adm.prod_inv (id,agent_inv_id,scope,scope_id,start_time,"
            + "agent_id,product_id,branch_id,type,component_id,link_id)"
            + " values(?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Mode values for updateInventoryRecordLinks: 1 selects SELECT_UPDATE_LINKS_FULL, 2 the delta
     * query and 3 the step-complete query.
     */
    static final int UPDATE_LINKS_FULL_TYPE = 1;
    static final int UPDATE_LINKS_DELTA_TYPE = 2;                                                                                                                                    
    static final int UPDATE_LINKS_COMPLETE_STEP_TYPE = 3;
    /**
     * Back-fills prod_inv.link_id with the id just given to the new link row, which removes that
     * row from the next LINKS_TO_INSERT_FROM_PROD_INV result.
     */
    private final static String SET_LINK_ID_ON_PROD_INV =
        "UPDATE adm.prod_inv SET link_id = ? WHERE id = ?";
    /**
     * Selects open prod_inv rows on complex branches that still have no link_id. Each row yields
     * one link, with the customer taken from the agent and the prod_inv id returned last so the
     * row can be updated. Because the update fills link_id, rerunning the query after a commit
     * returns only the rows still left.
     */
    private final static String LINKS_TO_INSERT_FROM_PROD_INV =
        new StringBuffer().append(" WITH complex_branch (id, product_id, component_id, type) AS ( ")
            .append("   SELECT b1.id, b1.product_id, b1.component_id, b1.type ")
            .append(" FROM adm.branch b1 ")
            .append(" WHERE b1.is_complex = 2 AND b1.deleted = 0 ) ")
            .append(" SELECT PI.scope, PI.scope_id, PI.component_id, PI.agent_id, PI.type, PI.branch_id, A.customer_id, PI.product_id, PI.id ")
            .append(" FROM adm.prod_inv PI, complex_branch B, adm.agent A ")
                .append(" WHERE PI.branch_id = B.id ")
            .append("   AND PI.agent_id = A.id ")
                .append("   AND PI.link_id IS NULL ")
                .append("   AND end_time = ").append(SqlUtility.printMaxTimestamp()).append(" ").toString();
    /**
     * Plain table with no keys or indexes. moveUnprocessedInventory drops and recreates it at the
     * start of each pass.
     */
    private final static String SQL_CREATE_TEMP_NOT_PROCESSED_AGENT_INV_TABLE =
        "" + "  create table adm.temp_agent_inv( " + " ID                  bigint             not null,  "
            + " AGENT_ID            bigint             not null,  "
            + " CUSTOMER_ID         bigint             not null,  "
            + " COMPONENT_ID        bigint             not null,  "
            + " SCAN_TIME           timestamp          not null,  "
            + " SCOPE               varchar(2000),  "
            + " SCOPE_ID            char(24) )";
    	/**
    	 * A null links column is what marks an agent_inv record as not yet converted; the
    	 * link-count queries are what set it.
    	 */
    	private final static String SQL_GET_NOT_PROCESSED_AGENT_INV =
	       	" SELECT id, agent_id, customer_id, component_id, scan_time, scope, scope_id" +
	       	" FROM adm.agent_inv" +
	       	" WHERE links IS NULL";
    	private final static String SQL_INSERT_IN_TEMP_NOT_PROCESSED_AGENT_INV_TABLE =
	    	" INSERT INTO adm.temp_agent_inv(id, agent_id, customer_id, component_id, scan_time, scope, scope_id)" +
	    	" VALUES (?, ?, ?, ?, ?, ?, ?)";
    private final static String PRODUCT_INVENTORY_TABLE = "adm.prod_inv";
    /**
     * Never written here; it is locked together with prod_inv for the whole of each insert batch.
     */
    private final static String PRODUCT_INVENTORY_HISTORICAL_TABLE =
        "adm.prod_hinv";
    private final static String LINK_TABLE = "adm.link";
    /**
     * Batch size and id-block size: 1024 rows per prod_inv, link or scratch-table batch, and 1024
     * ids per block reserved from OidGenerator.
     */
    private final static int COMMIT_RATE = 1024;
    /**
     * Agent_inv link counts are committed every 512 rows.
     */
    private final static int AGENT_INV_COMMIT_RATE = COMMIT_RATE / 2;
    /**
     * Component kinds passed to convertComponents. They only choose the insert method and label
     * trace output: SHARED_COMPONENT and REFERENCED_COMPONENT go to insertLinkedProdInvRecords,
     * and the others go to insertProdInvRecords.
     */
    private final static int SIMPLE_COMPONENT = 1;
    private final static int SHARED_COMPONENT = 2;
    private final static int SIMPLIFIED_SHARED_COMPONENT = 3;
    /**
     * This component is distinguished by 20 link type
     */
    private final static int REFERENCED_COMPONENT = 4;
    /**
     * This timestamp represent the max scan date for which an aggregation has
     * been already performed
     */
    private Timestamp aggregationDate = null;
    /**
     * Collage the inventory imported by all the agent with the information
     * present in the catalog, i.e. Associates "reference or install relation"
     * until now not exploited to the product inventory.
     *  
     */
    public void startConversion() throws SlmException {
        // Both control values are read before any work, so the catalog comparison uses the state
        // at entry.
        ControlHandler controlHandler = new ControlHandler();
        Timestamp lastInventoryExecTime = new Timestamp(controlHandler.getDateTime("LAST_INVENTORY_EXEC_TIME").getTime());
        Timestamp lastCatalogUpdate = SqlUtility.parseTimestamp(controlHandler.getValue("CATALOG_LAST_MODIFIED"));
        // Captured before the conversion starts and stored only at the end, so the next run
        // compares against the start of this pass rather than its end.
        Date now = TimeManager.getDate();
        trace.jdata("startConversion", "lastInventoryExecTime=" +
        		SqlUtility.formatDate(lastInventoryExecTime));
        trace.jdata("startConversion", "lastCatalogUpdate="+
        		SqlUtility.formatDate(lastCatalogUpdate));
        
        InventoryManager inventoryManager = new InventoryManager();
        // the product inventory is realigned when the catalog changed since the last execution
        ProductReplacementManager productReplacementManager = new ProductReplacementManager();
        // Realignment happens only when the catalog changed after the last stored run time. Equal
        // timestamps do not trigger it, because before() is strict.
        if (lastInventoryExecTime.before(lastCatalogUpdate)) {
        	trace.jtrace("startConversion", "catalog has been modified. A fully synch is necessary");
            productReplacementManager.replaceProducts();
            trace.jtrace("startConversion", "products has been replaced");
            inventoryManager.alignCatalogUpdate();
            trace.jtrace("startConversion", "catalog synch has been performed");
        }
        // Runs on every pass, whether or not the catalog changed, and always before the
        // conversion.
        inventoryManager.resolveEntitlementModification(lastInventoryExecTime);
        executeInventoryConversion();
        // Reached only when nothing above threw, so a failed pass keeps the old time and the next
        // run looks back to it again.
        controlHandler.setDateTime("LAST_INVENTORY_EXEC_TIME", now);
    }

    /**
     * Runs one conversion pass on a single connection. The insert methods use their own
     * connections and commit on their own, so a failure here can leave earlier batches committed;
     * the persistent flag and the finally block deal with that state.
     */
    private final void executeInventoryConversion() throws SlmException {
        // Read once per pass; both insert methods move any earlier scan time up to this value.
        aggregationDate = new Timestamp(
                          AggregationHandler.getLastDateWithAggregationData().getTime());
        Connection conn = null;
        trace.entry("executeInventoryConversion()");
        int write = 0;
        boolean needToRunDelta = true;
        try {
            conn = SqlUtility.getDirectConnection(InventoryBuilderHandler.class.getName());
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            // A raised flag means an earlier pass committed prod_inv rows but did not finish, so
            // missing links are created before anything else.
            if(StepPersistentHandler.hasToRun(conn)) {
                synchronizePROD_LINKtables(conn);
            }
            conn.commit();
            
            // With performAlways false, this does work only while the flag is still raised. In
            // that case it realigns every agent_inv links value and clears the flag.
            updateInventoryRecordLinks(conn, false, UPDATE_LINKS_FULL_TYPE);
            // False means no agent_inv record has a null links value; the pass then ends, and the
            // finally block skips the delta update.
            if(!moveUnprocessedInventory(conn)){
                trace.jtrace("executeConversion(Connection,Timestamp)", "returning...no records to be processed");
                conn.commit();
                needToRunDelta = false;
                return;
            }
            //resolve simple components
            convertComponents(conn,SIMPLE_COMPONENT, RESOLVE_SIMPLE_COMPONENTS);
            //Resolve shared component 
            convertComponents(conn,SHARED_COMPONENT, RESOLVE_SHARED_COMPONENTS);
            //Resolve simplified shared component 
            write = convertComponents(conn,SIMPLIFIED_SHARED_COMPONENT, RESOLVE_SIMPLIFIED_COMPONENTS);
            // Stores every scratch row's final count, 0 included, and clears the flag. Only then
            // are referenced components resolved. That query reads all of agent_inv and the open
            // prod_inv rows instead of the scratch table. It inserts type 20 prod_inv rows only
            // where no open one exists for the same link, agent, component and scope.
            updateInventoryRecordLinks(conn, true, UPDATE_LINKS_COMPLETE_STEP_TYPE);
            //Resolve referenced components
            convertComponents(conn,REFERENCED_COMPONENT, RESOLVE_REFERENCED_COMPONENTS);
            // write holds only the simplified count. Those rows sit on complex branches with a
            // null link_id, so new links are created only when that step inserted something.
            if(write > 0) {
                synchronizePROD_LINKtables(conn);
            }
            conn.commit();
            // Cleared only on success (and on the early return above), so the finally block runs
            // the delta update only after an exception.
            needToRunDelta =false;
        } catch (InventoryException ie) {
            // An InventoryException comes from a failed insert step. Its count is only traced, and
            // a generic SlmException is thrown in its place.
            trace.jtraceError(ie, "executeConversion(Connection,Timestamp)", 
                    "a failure occurred in a base processing step, " +
                    "committed components: "+ie.getProcessedRecords(), false);
            SqlUtility.rollback(conn);
            throw new SlmException("CODDB2001E");
        } catch (SQLException e) {
            SqlUtility.rollback(conn);
            trace.jtraceError(e, "executeConversion(Connection,Timestamp)", 
                    "an error occurred processing data", false);
            throw SqlUtility.sqlToSlmException(e);
        }finally {
            // After a failure, records that already have open links get their counts stored, so
            // they are not copied again. Records without links keep a null links value and are
            // retried on the next pass. Errors here are only traced, so the original exception
            // still propagates.
            if (needToRunDelta) {
                try {
                    updateInventoryRecordLinks(conn, true, UPDATE_LINKS_DELTA_TYPE);
                }catch(SQLException e) {
                    trace.jtrace("executeConversion", "unable to finalize correctly agent_inv records");
                }
            }
            SqlUtility.releaseConnection(conn);
        }
        trace.exit("executeConversion(Connection,Timestamp)");
    }
     /**
      * Runs one resolution query on conn and hands its positioned result set to an insert method,
      * which writes through a separate connection. The result set is closed here once the inserts
      * finish. Returns the inserted count, or 0 when the query yields no rows.
      */
     private int convertComponents(Connection conn, int COMPONENT_TYPE,
            String query_string) throws InventoryException {
        int write = 0;
        PreparedStatement query = null;
        trace.entry("convertComponents(Connection,Timestamp,int,String): COMPONENT_TYPE: " + COMPONENT_TYPE);
        ResultSet rs = null;
        try {
            trace.jdata("convertComponents", "about to execute: "+query_string);
            query = conn.prepareStatement(query_string);
            query.execute();
            trace.jtrace("convertComponents(Connection,Timestamp,int,String)", "executed the build query");
            rs = query.getResultSet();
            // On success the cursor is left on the first row, which is why both insert methods use
            // do-while loops that read the current row before calling next().
            if(!rs.next()) {
                trace.jtrace("convertComponents(Connection,Timestamp,int,String)", "no entries have been found for the component type: "+ COMPONENT_TYPE);
                return write;
            }
            if(SHARED_COMPONENT ==COMPONENT_TYPE || REFERENCED_COMPONENT ==COMPONENT_TYPE){
                write = insertLinkedProdInvRecords(rs);
            }else {
                write = insertProdInvRecords(rs);
            }
        }catch (SQLException e) {
            SqlUtility.traceSQLException(e,
                "convertComponents(Connection,Timestamp,int,String), Failure" 
                + " initializing before insert the prod_inv records");
            // write is still 0 here, because an SQLException at this point arises before any
            // insert method has returned.
            throw new InventoryException(write);
        }catch (InventoryException e) {
            trace.jtraceError(e, "convertComponents(Connection,Timestamp,int,String)",
                    "Failure inserting the prod_inv records. Processed records: "+e.getProcessedRecords() ,false);
            throw e;
        }finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(query);
         }
        trace.exit("convertComponents(Connection,Timestamp,int,String) : records processed= " + write);
        return write;
    }

    /**
     * Inserts one prod_inv row per result row, with link_id null. Ids come from blocks of 1024
     * reserved from OidGenerator. Every 1024 rows the batch is sent, the flag raised and the work
     * committed; then a new block is reserved and the table locks taken again, because the commit
     * ends the transaction that held them.
     */
    private int insertProdInvRecords(ResultSet rs) throws InventoryException {
        trace.entry("insertProdInvRecords(ResultSet)");
        PreparedStatement st = null;
        Connection conn = null;
        int progCount = 0;
        int write = 0;
        try {
            conn = SqlUtility.getDirectConnection(InventoryBuilderHandler.class.getName());
            st = conn.prepareStatement(INSERT_PROD_INV);
            SqlUtility.lockTable(conn, PRODUCT_INVENTORY_TABLE);
            SqlUtility.lockTable(conn, PRODUCT_INVENTORY_HISTORICAL_TABLE);
            long iniOid = OidGenerator.getInstance().getBunchOfOids(
                    PRODUCT_INVENTORY_TABLE, COMMIT_RATE);
            do {
                progCount = 0;
                do {
                    // Example: with iniOid 5000, the first row gets 5000 and the 1024th gets 6023,
                    // at which point progCount is 1023 and the batch is flushed.
                    long prodInvID = progCount + iniOid;
                    Timestamp scanTime = SqlUtility.getGmtTimestamp(rs, 4);
                    /*
                     * if a scan has been completed previously to the last
                     * aggregation date its start time is moved to that date
                     * to avoid inconsistencies between prod_inv and prod_hinv
                     */
                    if(scanTime.before(aggregationDate)) {
                        trace.jtrace("insertProdInvRecords", "scan date "+SqlUtility.formatDate(scanTime)+
                                " is obsolete for inventory "+ prodInvID);
                        // A scan older than the last aggregation gets aggregationDate as its
                        // start_time; later scans keep their own time.
                        scanTime = aggregationDate;
                    }
                    // Parameters follow the query's nine columns in order (agent_inv id, scope,
                    // scope_id, start time, agent, product, branch, type, component), with the
                    // possibly clamped scan time replacing column 4.
                    SqlUtility.setLong(st, 1, prodInvID);
                    SqlUtility.setLong(st, 2, rs.getLong(1));
                    SqlUtility.setOptString(st, 3, rs.getString(2));
                    SqlUtility.setOptString(st, 4, rs.getString(3));
                    SqlUtility.setGmtTimestamp(st, 5, scanTime);
                    SqlUtility.setLong(st, 6, rs.getLong(5));
                    SqlUtility.setLong(st, 7, rs.getLong(6));
                    SqlUtility.setLong(st, 8, rs.getLong(7));
                    SqlUtility.setLong(st, 9, rs.getInt(8));
                    SqlUtility.setLong(st, 10, rs.getLong(9));
                    SqlUtility.setOptLong(st, 11, null);
                    st.addBatch();
                    if (progCount >= (COMMIT_RATE - 1)) {
                        SqlUtility.sendBatchUpdate(st);
                        StepPersistentHandler.setRun(conn);
                        conn.commit();
                        write += progCount;
                        trace.jtrace("insertProdInvRecords(ResultSet)",
                         "successfully committed records : " + write );
                        iniOid = OidGenerator.getInstance().getBunchOfOids(
                                PRODUCT_INVENTORY_TABLE, COMMIT_RATE);
                        progCount = 0;
                        SqlUtility.lockTable(conn, PRODUCT_INVENTORY_TABLE);
                        SqlUtility.lockTable(conn, PRODUCT_INVENTORY_HISTORICAL_TABLE);
                    }
                    progCount++;
                } while (rs.next());
            } while (false);
            // Sends and commits the last partial batch, which is empty when no row followed the
            // last flush.
            SqlUtility.sendBatchUpdate(st);
            StepPersistentHandler.setRun(conn);
            conn.commit();
            write += progCount;
        } catch (SQLException e) {
            trace.jtraceError(e, "insertProdInvRecords(ResultSet)",
                    "Failure cycling inserting PROD_INV records", false);
            SqlUtility.traceSQLException(e, "insertProdInvRecords(ResultSet)");
            // Only the current uncommitted batch is rolled back; earlier batches stay committed
            // with the flag raised.
            SqlUtility.rollback(conn);
            throw new InventoryException(write);
        } finally {
            SqlUtility.closeStatement(st);
            SqlUtility.releaseConnection(conn);
        }
        trace.exit("insertProdInvRecords(ResultSet): successfully processed records : " + write);
        return write;
    }


    /**
     * Like insertProdInvRecords, but for rows that carry a link in columns 10 and 11. The link id
     * is stored in prod_inv column 11, and a row is inserted only when it differs from the last
     * inserted one as tested below.
     */
    private int insertLinkedProdInvRecords(ResultSet rs)
            throws InventoryException {
        trace.entry("insertLinkedProdInvRecords(ResultSet)");
        PreparedStatement st = null;
        Connection conn = null;
        int write = 0;
        try {
            long iniOid = 0;
            long endOid = 0;
            conn = SqlUtility.getDirectConnection(InventoryBuilderHandler.class.getName());
            st = conn.prepareStatement(INSERT_PROD_INV);
            SqlUtility.lockTable(conn, PRODUCT_INVENTORY_TABLE);
            SqlUtility.lockTable(conn, PRODUCT_INVENTORY_HISTORICAL_TABLE);
            /*
             * Only the first row of each agent, component and scope is
             * inserted, unless the link has its own scope
             */
            long compID = -1;
            // State of the last inserted row, compared with each new row to decide whether to
            // insert it.
            String scopeID = null;
            String csarEntryID = null;
            // typ holds result column 5, which both linked queries return as the agent id, and is
            // written to prod_inv column 6 (agent_id).
            long typ = -1;
            iniOid = OidGenerator.getInstance().getBunchOfOids(
                    PRODUCT_INVENTORY_TABLE, COMMIT_RATE);
            // endOid is the id for the next insert; it advances only when a row is actually
            // inserted.
            endOid = iniOid;
            do {
                // A row is inserted when nothing has been inserted yet or the last inserted link
                // had no own scope, when this row's link has its own scope, or when scope, agent
                // or component changed. So a row is skipped only when the previous inserted link
                // carried a scope, this one has none, and scope, agent and component all match.
                if ((csarEntryID == null)
                        || (rs.getString(11) != null)
                        || !scopeID.equals(rs.getString(3))
                        || (typ != rs.getLong(5)) || (compID != rs
                                .getLong(9))) {
                    typ = rs.getLong(5);
                    compID = rs.getLong(9);
                    scopeID = rs.getString(3);
                    csarEntryID = rs.getString(11);
                    Timestamp scanTime = SqlUtility.getGmtTimestamp(rs, 4);
                    /*
                     * if a scan has been completed previously to the last
                     * aggregation date its start time is moved to that date
                     * to avoid inconsistencies between prod_inv and prod_hinv
                     */
                    if(scanTime.before(aggregationDate)) {
                        trace.jtrace("insertLinkedProdInvRecords", "scan date "+SqlUtility.formatDate(scanTime)+
                                " is obsolete for inventory "+ endOid);
                        scanTime = aggregationDate;
                    }
                    SqlUtility.setLong(st, 1, endOid);
                    SqlUtility.setLong(st, 2, rs.getLong(1));
                    SqlUtility.setOptString(st, 3, rs.getString(2));
                    SqlUtility.setOptString(st, 4, scopeID);
                    SqlUtility.setGmtTimestamp(st, 5, scanTime);
                    SqlUtility.setLong(st, 6, typ);
                    SqlUtility.setLong(st, 7, rs.getLong(6));
                    SqlUtility.setLong(st, 8, rs.getLong(7));
                    SqlUtility.setInt(st, 9, rs.getInt(8));
                    SqlUtility.setLong(st, 10, compID);
                    SqlUtility.setLong(st, 11, rs.getLong(10));
                    st.addBatch();
                    // Example: in the first block, after the 1024th inserted row endOid - iniOid +
                    // 1 equals 1024, so the batch is sent, the flag raised and the work committed.
                    if (((endOid - iniOid + 1) % COMMIT_RATE) == 0) {
                        SqlUtility.sendBatchUpdate(st);
                        StepPersistentHandler.setRun(conn);
                        conn.commit();
                        write = (int)(endOid - iniOid) + 1;
                        trace.jtrace("insertLinkedProdInvRecords(ResultSet)",
                                "successfully committed records : " + write);
                        // Set to the new block's start minus one, so the increment below gives the
                        // next row the block's first id.
                        endOid = OidGenerator.getInstance().getBunchOfOids(
                                PRODUCT_INVENTORY_TABLE, COMMIT_RATE)
                                - 1;
                        SqlUtility.lockTable(conn, PRODUCT_INVENTORY_TABLE);
                        SqlUtility.lockTable(conn, PRODUCT_INVENTORY_HISTORICAL_TABLE);
                    }
                    endOid++;
                }
            } while (rs.next());
            SqlUtility.sendBatchUpdate(st);
            StepPersistentHandler.setRun(conn);
            conn.commit();
            write = (int)(endOid - iniOid);
        } catch (SQLException e) {
            trace.jtraceError(e,"insertLinkedProdInvRecords(ResultSet)",
                    "Failure cycling while inserting PROD_INV records",false);
            SqlUtility.traceSQLException(e, "insertProdInvRecords(ResultSet)");
            SqlUtility.rollback(conn);
            throw new InventoryException(write);
        } finally {
            SqlUtility.closeStatement(st);
            SqlUtility.releaseConnection(conn);
        }
        trace.exit("insertLinkedProdInvRecords(ResultSet): successfully processed records : " + write);
        return write;
    }
    /*
     * Creates the missing LINK records for the current PROD_INV entries of
     * complex branches and stores the new link ids on PROD_INV
     */
    static void synchronizePROD_LINKtables(Connection conn) throws SQLException {
        Statement stmt = null;
        PreparedStatement insert_link = null;
        PreparedStatement update_prod_inv = null;
        ResultSet rs = null;
        // Saved so the finally block can restore it. The method runs its query under
        // READ_UNCOMMITTED, which lets it read rows other transactions have not yet committed.
        int old_transaction_isolation = conn.getTransactionIsolation();
        trace.entry("synchronizePROD_LINKtables(Connection)");
        try{
            int rows_processed = 0;
            boolean more = true;
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
            // Each outer pass reruns the query and handles at most 40960 rows (1024 * 40).
            // setMaxRows caps the result at 40961. After 40960 rows the pass commits and sets
            // more, leaving the inner loop before reading further, and the rerun query no longer
            // returns the rows just linked.
            while(more) {
                more = false;
                trace.jdata("synchronizePROD_LINKtables", 
                        "Executing query: " + LINKS_TO_INSERT_FROM_PROD_INV);
                stmt = conn.createStatement();
                stmt.setMaxRows(COMMIT_RATE * 40 + 1);
                stmt.execute(LINKS_TO_INSERT_FROM_PROD_INV);
                rs = stmt.getResultSet();
                long logId = 0;
                if(rs.next()) {
                    trace.jlog("synchronizePROD_LINKtables(Connection)", 
                    "there are links to be inserted starting from PROD_INV");
                }else {
                    trace.jlog("synchronizePROD_LINKtables(Connection)", 
                     "no links to be inserted in LINK table");
                     // Returning here still runs the finally block, which restores the isolation
                     // level.
                     return;
                }
                insert_link = conn.prepareStatement(INSERT_LINK);
                update_prod_inv = conn.prepareStatement(SET_LINK_ID_ON_PROD_INV);
                // Each pass reserves one block of 1024 link ids. The row counted as n gets logId +
                // n % 1024: rows 0 to 1023 take logId to logId+1023, and row 1024 takes the first
                // id of the next block. The count carries across passes, and 40960 is a multiple
                // of 1024.
                logId = OidGenerator.getInstance().getBunchOfOids(LINK_TABLE, COMMIT_RATE);
                // Locked after the ids are reserved and held until the next commit.
                SqlUtility.lockTable(conn, LINK_TABLE);
                do {
                    SqlUtility.setLong(insert_link, 1, logId + rows_processed % COMMIT_RATE);
                    SqlUtility.setOptString(insert_link, 2, rs.getString(1));
                    SqlUtility.setOptString(insert_link, 3, rs.getString(2));
                    SqlUtility.setLong(insert_link, 4, rs.getLong(3));
                    SqlUtility.setLong(insert_link, 5, rs.getLong(4));
                    SqlUtility.setInt(insert_link, 6, rs.getInt(5));
                    SqlUtility.setLong(insert_link, 7, rs.getLong(6));
                    SqlUtility.setLong(insert_link, 8, rs.getLong(7));
                    SqlUtility.setLong(insert_link, 9, rs.getLong(8));
                    SqlUtility.setLong(insert_link,10,0);
                    insert_link.addBatch();
                    // The same id goes into prod_inv.link_id, which pairs each new link with its
                    // prod_inv row.
                    SqlUtility.setLong(update_prod_inv, 1, logId + rows_processed % COMMIT_RATE);
                    SqlUtility.setLong(update_prod_inv, 2, rs.getLong(9));
                    update_prod_inv.addBatch();
                    rows_processed++;
                    // Every 1024 rows both batches are sent and a new id block is reserved; no
                    // commit happens at this point.
                    if (rows_processed % COMMIT_RATE == 0) {
                        trace.jtrace("synchronizePROD_LINKtables", 
                                "about to synchronize " + rows_processed +
                                " links");
                        SqlUtility.sendBatchUpdate(insert_link);
                        SqlUtility.sendBatchUpdate(update_prod_inv);
                        logId = OidGenerator.getInstance().getBunchOfOids(
                                LINK_TABLE, COMMIT_RATE);
                    }
                    // Every 40960 rows the work is committed, and the inner loop stops so the
                    // query can be rerun.
                    if ((rows_processed % (COMMIT_RATE * 40)) == 0) {
                        trace.jtrace("synchronizePROD_LINKtables", 
                                "about to commit synchronization of " +
                                rows_processed + " links");
                        conn.commit();
                        more = true;
                    }
                }while(!more && rs.next());
                // When the result set ran out, the last partial batches are sent and committed,
                // and the outer loop ends.
                if (!more) {
                    trace.jtrace("synchronizePROD_LINKtables", 
                            "about to finish to synchronize " +
                            rows_processed + " links");
                    SqlUtility.sendBatchUpdate(insert_link);
                    SqlUtility.sendBatchUpdate(update_prod_inv);
                    conn.commit();
                }
                SqlUtility.closeResultSet(rs);
                SqlUtility.closeStatement(stmt);
                SqlUtility.closeStatement(insert_link);
            }//end while(more)
        }catch(SQLException e) {
            trace.jtraceError(e,"synchronizePROD_LINKtables(Connection)",
                    "Failure in sync links",false);
            SqlUtility.traceSQLException(e, "synchronizePROD_LINKtables(Connection)");
            SqlUtility.rollback(conn);
            throw e;
        }finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
            SqlUtility.closeStatement(insert_link);
            conn.setTransactionIsolation(old_transaction_isolation);
        }
        trace.exit("synchronizePROD_LINKtables(Connection)");
    }
    
    /*
     * Stores on AGENT_INV the number of current links of each record
     */
    static void updateInventoryRecordLinks(Connection conn, boolean performAlways, int mode) throws SQLException {
        int committed_rows = 0;
        trace.entry("updateInventoryRecordLinks(Connection)");
        Statement stmt = null;
        PreparedStatement pstmt = null;
        try{
            // With performAlways false, the update runs only while the persistent flag is raised;
            // the commit ends the read transaction before returning.
            if(!performAlways && !StepPersistentHandler.hasToRun(conn)){
                conn.commit();
                trace.jtrace("updateInventoryRecordLinks(Connection)", "The tables are synchronized...no work to do");
                trace.exit("updateInventoryRecordLinks(Connection");
                return; 
            }
            String query = null;
            // FULL realigns every agent_inv record whose stored count differs. COMPLETE_STEP
            // stores a count, 0 included, on every scratch row. DELTA stores counts only on
            // scratch rows that have links.
            switch (mode) {
                case UPDATE_LINKS_FULL_TYPE:
                    query = SELECT_UPDATE_LINKS_FULL;
                    break;
                case UPDATE_LINKS_COMPLETE_STEP_TYPE:
                    query = SELECT_UPDATE_LINKS_STEP_COMPLETE;
                    break;
                case UPDATE_LINKS_DELTA_TYPE:
                    query = SELECT_UPDATE_LINKS_DELTA;
                    break;
            }
            stmt = conn.createStatement();
            trace.jdata("updateInventoryRecordLinks", "Executing query: "+query);
            stmt.execute(query);
            ResultSet rs = stmt.getResultSet();
            ArrayList<UpdatedRows> cachedRows = new ArrayList<UpdatedRows>();
            trace.jtrace("updateInventoryRecordLinks(Connection)", "Records successfully loaded..starting the update of AGENT_INV table");
            trace.jtrace("updateInventoryRecordLinks(Connection)", "Starting to cache the rows to be updated...");
            // All rows are read into memory and the select closed before any update, so the
            // periodic commits below do not run while that cursor is open.
            while (rs.next()) {
                // getInt returns 0 for the null count that the FULL query's outer join produces
                // for records with no linked rows.
                cachedRows.add(new UpdatedRows(rs.getInt(2), rs.getLong(1)));
            }
            trace.jtrace("updateInventoryRecordLinks(Connection)", "rows succesfully cached.");
            SqlUtility.closeStatement(stmt);
            pstmt = conn.prepareStatement(UPDATE_LINKS);
            trace.jtrace("updateInventoryRecordLinks(Connection)", 
                    "starting to update the AGENT_INV table, " +
                    "the number of records to update are " + cachedRows.size());
            // Takes rows from the end of the list, so no removal shifts elements and the loop ends
            // when the list is empty; updates therefore run in reverse query order.
            for (int current_index; (current_index = cachedRows.size() -1) >= 0;) {
                UpdatedRows ur = cachedRows.remove(current_index);
                pstmt.setInt(1, ur.getLinks());
                pstmt.setLong(2, ur.getAgentInvID());
                SqlUtility.addBatchUpdate(pstmt);
                committed_rows ++;
                // Example: 1300 rows give commits after rows 512 and 1024, and the remaining 276
                // are sent below.
                if((committed_rows % AGENT_INV_COMMIT_RATE) == 0 ) {
                    SqlUtility.sendBatchUpdate(pstmt);
                    conn.commit();
                    trace.jtrace("updateInventoryRecordLinks(Connection)", 
                            "commit step. The number of committed rows until " +
                            "now is " + committed_rows);
                }
            }//end for
            SqlUtility.sendBatchUpdate(pstmt);
            trace.jtrace("updateInventoryRecordLinks(Connection)", "Synchronization successfully executed..store this status in the DB");
            // The flag is cleared only after every count has been sent, and it is committed in the
            // same transaction as the last batch.
            StepPersistentHandler.setCompletedOk(conn);
            conn.commit();
            trace.jtrace("updateInventoryRecordLinks(Connection)", 
                    "commit step. Final commit. The number of committed " +
                    "rows is " + committed_rows);
        }catch(SQLException e){
            trace.jtraceError(
                    e, "updateInventoryRecordLinks(Connection)", 
                    " an error occurred updating AGENT_INV entries", false);
            SqlUtility.traceSQLException(e, "insertProdInvRecords(ResultSet)");
            SqlUtility.rollback(conn);
            throw e;
        }finally {
            SqlUtility.closeStatement(stmt);
            SqlUtility.closeStatement(pstmt);
        }
        trace.exit("updateInventoryRecordLinks(Connection");
    }
    /*
     * Copies the AGENT_INV records not yet processed into a temporary table
     */
    private boolean moveUnprocessedInventory(Connection inputConnection)
            throws SQLException {
        // The scratch table is dropped and recreated before the copy, so each pass starts from an
        // empty table.
        SqlUtility.dropTable(TEMP_NOT_PROCESSED_AGENT_INV_TABLE);
        SqlUtility
                .createTable(SQL_CREATE_TEMP_NOT_PROCESSED_AGENT_INV_TABLE);
        SqlUtility.alterLockSizeTable(TEMP_NOT_PROCESSED_AGENT_INV_TABLE, true);
        SqlUtility.makeVolatileTable(TEMP_NOT_PROCESSED_AGENT_INV_TABLE);
        Connection ic = inputConnection;
        Connection oc = null;
        PreparedStatement inputPS = null;
        PreparedStatement outputPS = null;
        ResultSet rs = null;
        try {
            // Rows are read on the caller's connection and inserted through a second connection,
            // which commits every 1024 rows without affecting the read transaction on the first.
            oc = SqlUtility.getDirectConnection("InentoryBuilderHandler.moveUnprocessedInventory.insert");
            inputPS = ic.prepareStatement(SQL_GET_NOT_PROCESSED_AGENT_INV);
            rs = inputPS.executeQuery();
            outputPS = oc
                    .prepareStatement(SQL_INSERT_IN_TEMP_NOT_PROCESSED_AGENT_INV_TABLE);
            int rowNumber = 0;
            while (rs.next()) {
                long id = rs.getLong(1);
                long agentId = rs.getLong(2);
                long customerId = rs.getLong(3);
                long componentId = rs.getLong(4);
                Timestamp scanTime = SqlUtility.getGmtTimestamp(rs, 5);
                String invScope = SqlUtility.getOptString(rs, 6);
                String invScopeId = SqlUtility.getOptString(rs, 7);
                outputPS.setLong(1, id);
                outputPS.setLong(2, agentId);
                outputPS.setLong(3, customerId);
                outputPS.setLong(4, componentId);
                SqlUtility.setGmtTimestamp(outputPS, 5, scanTime);
                SqlUtility.setOptString(outputPS, 6, invScope);
                SqlUtility.setOptString(outputPS, 7, invScopeId);
                SqlUtility.addBatchUpdate(outputPS);
                rowNumber++;
                if ((rowNumber % COMMIT_RATE) == 0) {
                    SqlUtility.sendBatchUpdate(outputPS);
                    oc.commit();
                    trace.jtrace("moveUnprocessedInventory", "Inserted "
                            + rowNumber + " rows");
                }
            }// end while
            SqlUtility.sendBatchUpdate(outputPS);
            // The output connection commits first; the input commit only ends the read
            // transaction.
            oc.commit();
            ic.commit();
            // True when at least one unprocessed record was copied.
            return rowNumber > 0;
        } catch (SQLException e) {
            SqlUtility.rollback(oc);
            SqlUtility.rollback(ic);
            throw e;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(inputPS);
            SqlUtility.closeStatement(outputPS);
            SqlUtility.releaseConnection(oc);
        }
    }
    
    /**
     * One pending agent_inv update: the link count and the record id read from a link-count query.
     */
    private static class UpdatedRows{
        private final int links;
        private final long  agent_inv_id;
        UpdatedRows(int links, long agent_inv_id){
            this.links = links;
            this.agent_inv_id = agent_inv_id;
        }
        
        int getLinks(){
            return this.links;
        }
        
        long getAgentInvID(){
            return this.agent_inv_id;
        }
        
        public String toString() {
            return "(agentInvId =" + agent_inv_id +
                ", links = "+ links;
        }
    }
    /**
     * Carries the processed-record count at the point of failure; callers use it only in trace
     * messages.
     */
    private static class InventoryException extends Exception{
        int processedRecords;
        InventoryException(int processedRecords) {
            super();
            this.processedRecords = processedRecords;
        }
        
        int getProcessedRecords() {
            return processedRecords;
        }
    }

}
