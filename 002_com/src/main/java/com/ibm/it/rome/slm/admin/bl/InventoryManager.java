package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.BaseProperty;
import com.ibm.it.rome.slm.system.SWAlgorithmRelationship;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class manages the verification of the inventory whenever the Catalog is updated.
 * <p>A catalog update could reveal one of these scenario:
 * <ul>
 * <li> The branch associated to a component has been deleted.
 * <li> The product associated to an entitlement has been deleted.
 * <li> The component has been made simple.
 * </ul>
 * </p>
 * <p>When a catalog could change one of these aspects, the <b>Product Inventory</b> and 
 * the <b>Agent Inventory</b> tables in the database could be out of date.
 * <p>The InventoryManager is responsible for triggering the correct actions to put those
 * tables in line with the Catalog update. The first step in that process is to identify the 
 * inventory record that need to be re-analyzed. This is performed by analyzing the data registered in the 
 * Catalog table and comparing this data with the information in the 
 * inventory tables. 
 * <p>It also aligns the inventory with entitlement modifications and with
 * changes of the SW inventory algorithm configuration.
 */
public class InventoryManager {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";

	/**
	 * SQL statement returning the inventory to be closed in order to align 
	 * the database with the Catalog updates.
	 * <p>This SQL statement returns the IDs of the open records in the <b>Product Inventory</b> table 
	 * related to deleted branches in the <b>Branch</b> table.
	 */
	private static final String SQL_INVENTORY_TO_BE_CLOSED_CATALOG_UPDATE =
		new StringBuffer()
			.append(" SELECT adm.prod_inv.id ") //0
			.append(" FROM adm.prod_inv, adm.branch")
			.append(" WHERE adm.prod_inv.end_time = ")
			.append(SqlUtility.printMaxTimestamp())
			.append("   AND adm.prod_inv.branch_id = adm.branch.id ")
			.append("   AND adm.branch.deleted = 1 ")
			.toString();

	/**
	 * SQL statement returning the links to be deleted in order to align 
	 * the database with the Catalog updates.
	 * <p>This SQL statement returns the IDs from the <b>Link</b> table 
	 * related to deleted branches in the <b>Branch</b> table.
	 */
	private static final String SQL_LINK_TO_BE_DELETED = 
		" SELECT adm.link.id " //0
		+" FROM adm.link, adm.branch "
		+"WHERE adm.link.branch_id = adm.branch.id " 
		+"  AND adm.branch.deleted = 1 "; 


	/**
	 * SQL statement returning the entitlements related to deleted products.
	 */
	private static final String SQL_ENTITLEMENT_TO_BE_DELETED = 
		" SELECT adm.entitlement.id " //0
		+" FROM adm.entitlement, adm.swproduct "
		+"WHERE adm.entitlement.product_id = adm.swproduct.id " 
		+"  AND adm.swproduct.deleted = 1"; 



	/**
	 * List of simplified branches, this sql returns:
	 * <ul>
	 * <li> <code>prodId</code> Identifier of the product.
	 * <li> <code>branchId</code> Identifier of the branch.
	 * <li> <code>type</code> type of branch
	 * <li> <code>componentId</code> Identifier of the component which the branch belongs to.
	 * </ul> 
	 */ 
	static final String SQL_SIMPLE_BRANCH = 
		" SELECT B1.product_id, B1.id, B1.type, B1.component_id "
		+" FROM adm.branch B1" 
		+" WHERE B1.is_complex = 1 "
		+" AND B1.deleted = 0 "; //prod_id, branchId, type, componentId

	/**
	 * List of links of type 10 or 11 defined on simplified branches, this sql returns
	 * the link id.
	 */
	private static final String SQL_LINK_DEFINED_ON_SIMPLE_BRANCH =
		" WITH simple_branch (product_id, branch_id, type, component_id) AS  ( " 
		+ SQL_SIMPLE_BRANCH +") " 
		+" SELECT adm.link.id " //0
		+"   FROM adm.link, simple_branch "
		+"  WHERE adm.link.branch_id = simple_branch.branch_id " 
		+"    AND adm.link.type IN (10,11) ";


	/**
	 * this statement returns the inventory in <b>Product Inventory</b> 
	 * related to simple components.<br>
	 * 
	 * this statement returns the <code>prodInvId</code> that have:<br>
	 * <ul>
	 * <li> a link defined
	 * <li> an <code>endTime</code> equals to <code>MAX_TIMESTAMP</code>
	 * <li> the branch associated to the component is a simple branch
	 * </ul>
	 */
	private static final String SQL_PROD_INV_SIMPLE_WITH_DEFINED_LINK = new StringBuffer()
		.append(" WITH simple_branch (product_id, branch_id, type, component_id) AS  ( ") 
		.append(SQL_SIMPLE_BRANCH)
		.append(") ") 
		.append(" SELECT adm.prod_inv.id ") //0
		.append("   FROM adm.prod_inv, simple_branch ")
		.append(" WHERE adm.prod_inv.end_time = ")
		.append(SqlUtility.printMaxTimestamp())
		.append(" ")
		.append(" AND adm.prod_inv.branch_id = simple_branch.branch_id ")
		.append(" AND adm.prod_inv.link_id IS NOT NULL")
		.toString();


	/**
	 * Agent Inventory to be reprocessed for simpleComponents.<br>
	 * this sql statement returns the <code>agentInvId</code> that has:<br>
	 * <ul>
	 * <li> links counter = 0.
	 * <li> the branch is simple.
	 * </ul>
	 */
	private static final String SQL_AGENT_INV_TO_BE_REPROCESSED_SIMPLE_BRANCH =
		" WITH simple_branch (product_id, branch_id, type, component_id) AS  ( " 
		+ SQL_SIMPLE_BRANCH +") " 
		+" SELECT DISTINCT adm.agent_inv.id " //0
		+"   FROM adm.agent_inv, simple_branch "
		+"  WHERE adm.agent_inv.component_id = simple_branch.component_id " 
		+"    AND adm.agent_inv.links = 0 ";


	/**
	 * SQL statement returning the ids (TARGET_ID) of the organizations for which
	 * the MIN_PATH SW inventory algorithm is enabled.
	 */
	public static final String ENABLED_ORGS_FOR_SWALGORITHM =
		new StringBuffer()
			.append(" select AR.TARGET_ID") //col1
			.append(" from adm.algorithm_relationship as AR, adm.sw_inv_algorithm A, adm.base_property as P ")
			.append(" where ")
				.append(" AR.SW_INV_ALGORITHM_ID = A.ID ")
				.append(" and AR.TYPE = ")
					.append(SWAlgorithmRelationship.TYPE_APPLY_TO)
				.append(" and A.NAME = \'")
					.append("MIN_PATH").append("\'")
				.append(" and AR.TARGET_TYPE = ")
					.append(SWAlgorithmRelationship.TARGET_TYPE_ORGANIZATION)
				.append(" and AR.ID = P.OWNER_ID ") 
				.append(" and P.OWNER_TYPE = ")
					.append(BaseProperty.OWNER_TYPE_SW_INV_ALG_REL)
				.append( " and P.TYPE = ")
					.append(BaseProperty.TYPE_ENABLEMENT)
				.append(" and P.VALUE_INT = 1") 
			.toString();

	/**
	 * {@link #ENABLED_ORGS_FOR_SWALGORITHM} for last modified greater than given instant.
	 */
	private static final String ENABLED_ORGS_FOR_SWALGORITHM_FROM = new StringBuffer()
			.append(ENABLED_ORGS_FOR_SWALGORITHM)
			.append(" and P.LAST_MODIFIED > ?")
			.toString();

	/**
	 * SQL statement to be executed to delete inventory information.
	 */
	private static final String SQL_DELETE_LINK_BY_ID = 
		"DELETE FROM adm.link WHERE id = ?";

	private static final String SQL_DELETE_ENTITLEMENT_BY_ID = 
		"DELETE FROM adm.entitlement WHERE id = ?";


	/**
	 * SQL statement to be executed to align the inventory information.
	 */
	private static final String SQL_RESET_LINK_ID_IN_PROD_INV = 
		"UPDATE adm.prod_inv set link_id = NULL where id = ? ";

	/**
	 * SQL statement to decrement the number of links associated to an Inventory Record.
	 */
	private static final String SQL_DECREMENT_AGENT_INV_LINKS = 
		"UPDATE adm.agent_inv set links = links - 1 where id = ? ";

	/**
	 * SQL statement to be executed to force the reinitialization required 
	 * by a catalog update.<br>
	 */
	private static final String SQL_RESET_AGENT_INV_LINKS =
		"UPDATE adm.agent_inv SET adm.agent_inv.links = NULL WHERE adm.agent_inv.id = ?";


	/**
	 * SQL statement returning the agentInvId related to simplified and already processed components.
	 */
	private static final String SQL_AGENT_INV_TO_BE_REPROCESSED_SIMPLIFIED =
		" SELECT adm.agent_inv.id " //0
		+" FROM adm.agent_inv, adm.simplified_branch_v, adm.agent " 
		+"WHERE adm.agent_inv.component_id = adm.simplified_branch_v.component_id " 
		+"  AND adm.agent_inv.agent_id = adm.agent.id " 
		+"  AND adm.agent.customer_id = adm.simplified_branch_v.customer_id " 
		+"  AND adm.agent_inv.links = 0 ";

	/*
	 * Fields related to Entitlement modification
	 */

	/**
	 * Name of the temporary table storing all the entitlement changes 
	 * occurred since a given date.
	 */
	private static final String TEMP_ENTITLEMENT_MODIFIED_TABLE =
		"ADM.TEMP_ENTITLEMENT_MODIFIED";

	/**
	 * SQL statement fetching all the entitlements to be reprocessed.
	 */
	private static final String SQL_GET_MODIFIED_ENTITLEMENT =
		"  SELECT product_id, customer_id, inv_status "
		+"  FROM adm.entitlement "
		+" WHERE last_modified >= ?";

	/**
	 * List of inventory records related to component modified.
	 */
	private static final String SQL_AGENT_INV_TO_BE_REPROCESSED_ENTITLEMENT_MODIFIED = 
		" WITH component_modified (component_id, customer_id) AS  ( "
		+"   SELECT DISTINCT B.component_id, E.customer_id " 
		+"    FROM "+TEMP_ENTITLEMENT_MODIFIED_TABLE+" E, adm.branch B "
		+"    WHERE E.product_id = B.product_id " 
		+"      AND B.deleted = 0 "
		+" ) "
		+" SELECT I.id " //0
		+"   FROM adm.agent_inv I, component_modified CM " 
		+"  WHERE I.component_id = CM.component_id " 
		+"    AND I.customer_id = CM.customer_id " 
		+"    AND I.links = 0 ";


	/**
	 * SQL Statement, used to compute a temp table related to the entitlements being modified
	 */
	private static final String SQL_CREATE_TEMP_ENTITLEMENT_TABLE = 
		"  create table "+TEMP_ENTITLEMENT_MODIFIED_TABLE+"( " 
		+" PRODUCT_ID          bigint      not null, " 
		+"  CUSTOMER_ID         bigint      not null, "
		+"  INV_STATUS          smallint    not null " 
		+") not logged initially ";

	/**
	 * Statement updating the temporary table reporting all the entitlements modified.
	 */
	private static final String SQL_INSERT_IN_TEMP_ENTITLEMENT_MODIFIED_TABLE =
		" INSERT INTO "+TEMP_ENTITLEMENT_MODIFIED_TABLE
		+" (product_id, customer_id, inv_status) VALUES (?,?,?) ";

	/**
	 * Select the prodInvId and agentInvId related to customers and Products where the
	 * modified entitlement has inventory status 0.
	 */
	private static final String SQL_INVENTORY_TO_BE_CLOSED_ENTITLEMENT_NOT_MONITORED =
		new StringBuffer()
		.append("   SELECT PI.id, PI.agent_inv_id ")
		.append("  FROM adm.prod_inv PI, "+TEMP_ENTITLEMENT_MODIFIED_TABLE+" E, adm.agent A ")
		.append(" WHERE PI.end_time = ")
		.append(SqlUtility.printMaxTimestamp())
		.append(" ")
		.append("    AND E.product_id = PI.product_id ")
		.append("    AND PI.agent_id = A.id ")
		.append("    AND E.inv_status = 0 ")
		.append("    AND E.customer_id = A.customer_id ")
		.toString();


	/**
	 * List of link records to be deleted since they have been discovered for not monitored product.
	 */
	private static final String SQL_LINK_TO_BE_DELETED_ENTITLEMENT_NOT_MONITORED = 
		"   SELECT L.id " //0
		+"  FROM adm.link L, "+TEMP_ENTITLEMENT_MODIFIED_TABLE+" E " 
		+"  WHERE L.product_id = E.product_id " 
		+"    AND L.customer_id = E.customer_id "
		+"    AND E.inv_status = 0 ";


	/**
	 * Agent inventory to be reprocessed; completed with an IN clause on the organization ids.
	 */
	private static final String SQL_AGENT_INV_TO_BE_REPROCESSED_SWALGORITHM =
		"SELECT id FROM adm.agent_inv where links = 0 and customer_id ";

	/**
	 * Number of SQL update added to perform batch update.
	 */
	private static final short BATCH_RATE = 512;

	/**
	 * Number of SQL update added to perform transaction commit.
	 */
	private static final short COMMIT_RATE = 4096;

	/**
	 * Trace component.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(InventoryManager.class);

	/**
	 * Last date of built aggregation data.
	 */
	private Timestamp aggregationDate;

	/**
	 * find out the Agent Inventory to be reprocessed and the product inventory that
	 * must be closed because the catalog has been updated
	 * <p>how it works
	 * <ol>
	 * <li> close the prod_inv related to deleted branches (at the aggregation date)
	 * <li> delete links related to deleted branches and links defined on simple branches
	 * <li> delete entitlements related to deleted products
	 * <li> reset the link_id of prod_inv related to simple branches
	 * <li> reset agentInv links field for the agent_inv to be reprocessed
	 * </ol>
	 * The work is committed after each step.
	 * 
	 * @throws SlmException a failure occur during align process.
	 */
	public final void alignCatalogUpdate() throws SlmException {
		// The steps below run in a fixed order and each is committed on its own. A failure
		// therefore rolls back only the step in progress, and the earlier steps stay applied.
		// Product inventory is closed while its links still exist; only after that are the links
		// removed and the link_id values reset. The agent_inv records are reset last.
		trace.entry("alignCatalogUpdate()");
		
		// Every product inventory close in this run uses this aggregation instant as its end_time.
		// It must be set before closeInventoryRelatedToDeletedBranch runs, because
		// closeProdInvRecords reads the field.
		aggregationDate =
			new Timestamp(AggregationHandler
					.getLastDateWithAggregationData().getTime());
				
		Connection con = null;
		try {
				con = SqlUtility.getDirectConnection("InventoryManager");
				
				// Open rows pointing at deleted branches are closed before their links are deleted
				// in the next step.
				closeInventoryRelatedToDeletedBranch(con);
				con.commit();
				deleteLinkWithDeletedBranch(con);
				con.commit();
				deleteLinkRelatedToSimpleComponents(con);
				con.commit();
				deleteEntitlementWithDeletedProduct(con);				
				con.commit();
				resetLinkIdForSimpleBranchInProdInv(con);
				con.commit();
				
				// This is called with the same connection and committed separately, so its work is
				// kept apart from the resets before it.
				InventoryBuilderHandler.updateInventoryRecordLinks(con, true, 1);
				con.commit();
				reprocessAgentInvWithSimpleBranch(con);
				con.commit();
				InventoryBuilderHandler.synchronizePROD_LINKtables(con);
				con.commit();
				// This runs after the PROD/LINK synchronization, so it sees the tables as that
				// step left them.
				reprocessSimplifiedAlreadyProcessedComponent(con);
				con.commit();				
			} catch (SQLException e) {
				SqlUtility.rollback(con);
				throw SqlUtility.sqlToSlmException(e);
		}finally{
			SqlUtility.releaseConnection(con);						
		}
		
		trace.exit("alignCatalogUpdate()");
	}

	/**
	 * Resolve changed problem related to entitlement status.
	 * @param fromDate starting point to check changed entitlement
	 * @throws SlmException a failure occurs
	 */
	public final void resolveEntitlementModification(Timestamp fromDate) throws SlmException{
		trace.entry("resolveEntitlementModification()");
		
		// The entitlement steps close product inventory at this instant, so the field must be
		// refreshed before closeNotDiscoveredProdInv runs.
		aggregationDate =
			new Timestamp(AggregationHandler
					.getLastDateWithAggregationData().getTime());
		
		Connection con = null;
		try {
			//find entitlement modified
			if (createModifiedEntitlementTable(fromDate)){
				con = SqlUtility.getDirectConnection("InventoryManager");
				// Product inventory is closed and agent_inv links are decremented before links are
				// deleted. All of these queries join the temp table filled above.
				closeNotDiscoveredProdInv(con);
				con.commit();
				//delete link from not monitored product
				deleteNotDiscoveredLink(con);
				con.commit();
				//reset agent_inv on not monitored product
				reprocessEntitlementModifiedComponent(con);
				con.commit();
			}			
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		}finally{
			SqlUtility.releaseConnection(con);
		}
		trace.exit("resolveEntitlementModification()");
	}

	/**
	 * Analyze the SW algorithm configuration modified since the given date and
	 * reset the agent inventory of the affected organizations.
	 * @param minPathOn enablement date of MIN_PATH algorithm
	 * @throws SlmException a failure occurs
	 */
	public final void analyzeSWAlgorithmConfiguration(Timestamp minPathOn) throws SlmException{
		trace.entry("analyzeSWAlgorithmConfiguration");

		Connection con = null;
		try {
			con = SqlUtility.getDirectConnection("InventoryManager");
			// The ids are boxed as Long and used to build an IN clause on agent_inv.customer_id.
			Collection orgIds =	collectAffectedOrganizations(con, minPathOn);			
			con.commit();
			// The IN clause is appended to a statement that ends in "customer_id ", so the text
			// built here must stay a valid condition on that column.
			List listToBeProcessed = Home.fetchQuery(con,
					new StringBuffer()
						.append(SQL_AGENT_INV_TO_BE_REPROCESSED_SWALGORITHM)
						.append(DbUtility.buildInClause(orgIds))
						.toString());
			// Setting links to NULL on these rows forces them to be reinitialized, as for a
			// catalog update.
			resetAgentInvLinks(con, listToBeProcessed, true);
			con.commit();
		} catch (SQLException e) {
			SqlUtility.rollback(con);
			throw SqlUtility.sqlToSlmException(e);
		}finally{
			SqlUtility.releaseConnection(con);
		}
		trace.exit("analyzeSWAlgorithmConfiguration");
	}

	/**
	 * Collects the organization for which algorithm's target relationship has been modified after
	 * the given moment.
	 * @param con a Connection
	 * @param enabledOn moment of check
	 * @return a Collecion of <code>Long</code> orgs ids
	 * @throws SQLException
	 */
	private Collection collectAffectedOrganizations(Connection con, Timestamp enabledOn ) throws SQLException{
		PreparedStatement st = null;
		ResultSet rs = null;
		Collection result = new ArrayList();
		try {
			// The statement adds "P.LAST_MODIFIED > ?" to the enabled-organizations query. Only
			// enablement properties changed strictly after enabledOn are counted.
			st = con.prepareStatement(ENABLED_ORGS_FOR_SWALGORITHM_FROM);
			// The instant is bound as GMT, matching the way the other timestamps in this class are
			// bound.
			SqlUtility.setGmtTimestamp(st, 1, enabledOn);
			st.execute();
			rs = st.getResultSet();
			while (rs.next()) {
				// Values are boxed as Long because callers build SQL IN clauses from this
				// collection.
				result.add(new Long(rs.getLong(1)));
			}
		} catch (SQLException e) {
			trace.jerror( "collectAffectedOrganizations", e );
			// The exception is rethrown after tracing, so the caller's rollback still runs.
			throw e;
		}finally{
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(st);
		}
		return result;
	}
	
	/**
	 * This method is responsible for identifying the 
	 * <b>Product Inventory</b> that need to be closed since the related branch
	 * has been deleted.
	 * In order to decide which Product Inventory to close it uses
	 * the SQL statement identified with constant #SQL_INVENTORY_TO_BE_CLOSED_CATALOG_UPDATE.
	 * <p>
	 * The retrieved records are closed with {@link #closeProdInvRecords(Connection, List, boolean)}.
	 * </p>
	 * @param con the Database Connection.
	 * @throws SQLException if an error occurs.
	 */
	private void closeInventoryRelatedToDeletedBranch(Connection con) throws SQLException {
		trace.jtrace("closeInventoryRelatedToDeletedBranch", "processing...");
		// Only rows with the maximum end_time count as open; rows already closed are not touched
		// again.
		List prodInvList = Home.fetchQuery(con,
				SQL_INVENTORY_TO_BE_CLOSED_CATALOG_UPDATE);
		// Periodic commits are allowed here because each row closes independently.
		closeProdInvRecords(con, prodInvList, true);
	}

	/**
	 * Closes all the  product inventory records provided in input,
	 * setting the endTime accordingly
	 * to the last aggregation date. If the startTime is not before the aggregation date,
	 * then the endTime is set to the startTime to avoid inconsistent data.
	 * @param con the Database Connection
	 * @param prodInvList inventory records identifiers to be closed.
	 * @param commit whether to commit periodically during the update
	 * @throws SQLException if an error occurs.
	 */
	private void closeProdInvRecords(Connection con, List prodInvList, boolean commit) throws SQLException {
		// The CASE keeps end_time from falling before start_time. Take an aggregationDate of the
		// 10th. A row that started on the 5th closes on the 10th, while a row that started on the
		// 12th closes on the 12th.
		updateList(con, prodInvList,
				new StringBuffer()
				.append(" UPDATE adm.prod_inv SET end_time = ")
				.append("CASE WHEN start_time < ")
				.append(SqlUtility.printGmtDate(aggregationDate))
				.append(" THEN ")
				.append(SqlUtility.printGmtDate(aggregationDate))
				.append(" ELSE start_time END ")
				.append("WHERE adm.prod_inv.id = ?")
				.toString(), commit);

	}

	/**
	 * Method deleting from LINK table all records related to deleted branch.
	 * @param con the DB connection
	 * @throws SQLException if an error occur
	 */
	private void deleteLinkWithDeletedBranch(Connection con) throws SQLException {
		trace.jtrace("deleteLinkWithDeletedBranch", "processing...");
		// This deletes every link on a deleted branch, whatever its type.
		List linkList = Home.fetchQuery(con, SQL_LINK_TO_BE_DELETED);
		deleteLinkById(con, linkList, true);
	}

	
	/**
	 * deleting from LINK table all records defined on simple branches
	 * @param con the DB connection
	 * @throws SQLException  
	 */
	private void deleteLinkRelatedToSimpleComponents(Connection con) throws SQLException {
		trace.jtrace("deleteLinkRelatedToSimpleComponents", "processing...");
		// Only links of type 10 or 11 on the selected branches are deleted.
		List linkList = Home.fetchQuery(con, SQL_LINK_DEFINED_ON_SIMPLE_BRANCH);
		deleteLinkById(con, linkList, true);
	}
	
	/**
	 * Method deleting from ENTITLEMENT table all records related to deleted products.
	 * @param con the DB connection
	 * @throws SQLException if an error occur
	 */
	private void deleteEntitlementWithDeletedProduct(Connection con) throws SQLException {
		trace.jtrace("deleteEntitlementWithDeletedProduct", "processing...");
		List entitlementList = Home.fetchQuery(con, SQL_ENTITLEMENT_TO_BE_DELETED);
		deleteEntitlementById(con, entitlementList);
	}

	/**
	 * used to align product inventory links after that something changed into simple components.<br> 
	 * it sets to <code>NULL</code> the link of the open product inventory records related to simple branches
	 * @param con the connection
	 * @throws SQLException if an error occur
	 */
	private void resetLinkIdForSimpleBranchInProdInv(Connection con) throws SQLException {
		trace.jtrace("resetLinkIdForSimpleBranchInProdInv", "processing...");
		// Only open product inventory rows that have a link_id are selected, so rows that are
		// closed or have no link are left alone.
		List linkList = Home.fetchQuery(con, SQL_PROD_INV_SIMPLE_WITH_DEFINED_LINK);
		resetLinkIdInProdInv(con, linkList);
	}

	
	/**
	 * reprocess agent inventory related to a simple catalog component
	 * (i.e. resetting agent_inv links)
	 * @param con the connection
	 * @throws SQLException if an error occur
	 */
	private void reprocessAgentInvWithSimpleBranch(Connection con) throws SQLException {
		trace.jtrace("reprocessAgentInvWithSimpleBranch", "processing...");
		// Only agent_inv rows with links = 0 are selected. DISTINCT keeps an id from being reset
		// twice when several branches share its component.
		List agentInvList = Home.fetchQuery(con, SQL_AGENT_INV_TO_BE_REPROCESSED_SIMPLE_BRANCH);
		resetAgentInvLinks(con, agentInvList, true);
	}


	/**
	 * reprocess agent inventory related to simplified and already processed components.
	 * @param con the connection
	 * @throws SQLException if an error occur
	 */
	private void reprocessSimplifiedAlreadyProcessedComponent(Connection con) throws SQLException {
		trace.jtrace("reprocessSimplifiedAlreadyProcessedComponent", "processing...");
		// The view is matched on both component and customer, so only agents of the customer tied
		// to the simplified branch are reset.
		List agentInvList = Home.fetchQuery(con, SQL_AGENT_INV_TO_BE_REPROCESSED_SIMPLIFIED);
		resetAgentInvLinks(con, agentInvList, true);
	}


	/**
	 * reprocess inventory related to component modified.
	 * @param con the db connection
	 * @throws SQLException if an error occur
	 */
	private void reprocessEntitlementModifiedComponent(Connection con) throws SQLException {
		
		trace.jtrace("reprocessEntitlementModifiedComponent", "processing...");
		
		// The temp table must already hold the modified entitlements; this query joins it through
		// the component_modified subquery.
		List agentInvList = Home.fetchQuery(con, SQL_AGENT_INV_TO_BE_REPROCESSED_ENTITLEMENT_MODIFIED);
		resetAgentInvLinks(con, agentInvList, true);
	}
	
	

	/**
	 * Method responsible for resetting  prod_inv link_id field for inventory rows
	 * related to a made simple catalog component
	 * @param con
	 * @param prodInvList
	 * @throws SQLException
	 */
	private void resetLinkIdInProdInv(Connection con, List prodInvList) throws SQLException{
		// This commits periodically, because clearing link_id is independent for each row.
		updateList(con, prodInvList, SQL_RESET_LINK_ID_IN_PROD_INV, true);
	}
	
	/**
	 * Helper method for deleting links that no more should be there
	 * @param con
	 * @param linkList
	 * @param commit
	 * @throws SQLException
	 */
	private void deleteLinkById(Connection con, List linkList, boolean commit) throws SQLException {
		updateList(con, linkList, SQL_DELETE_LINK_BY_ID, commit);
	}

	/**
	 * helper method for entitlement delete in case of deleted product
	 * @param con
	 * @param linkList
	 * @throws SQLException
	 */
	private void deleteEntitlementById(Connection con, List linkList) throws SQLException {
		// This commits periodically, so a failure part way through leaves the entitlements
		// processed so far deleted.
		updateList(con, linkList, SQL_DELETE_ENTITLEMENT_BY_ID, true);
	}

	/**
	 * Helper method for resetting links value in agentInv related to products that will be reprocessed
	 * @param con conenction
	 * @param agentInvList list of element of type long, on which a reset will be done on links field for agentInv
	 * @param commit
	 * @throws SQLException
	 */
	private void resetAgentInvLinks(Connection con, List agentInvList, boolean commit) throws SQLException {
		// Rows whose links becomes NULL are picked up for reinitialization.
		updateList(con, agentInvList, SQL_RESET_AGENT_INV_LINKS, commit);
	}
	
	
	/**
	 * Method responsible for executing a SQL operation on each element a List
	 * @param con the connection
	 * @param list the List
	 * @param query the query to be executed
	 * @param commit whether to commit every COMMIT_RATE updates
	 * @throws SQLException if an error occur
	 */
	private void updateList(Connection con, List list, String query, boolean commit) throws SQLException {
		// An empty list returns early, so no statement is prepared and nothing is committed.
		if (list.isEmpty()){
			trace.jtrace("updateList", "empty list in input");
			return;
		}

		trace.jtrace("updateList", new StringBuffer()
			.append("Updating ")
			.append(list.size())
			.append(" object")
			.toString());

		PreparedStatement ps = null;
		try {
			int loop = 0;
			ps = con.prepareStatement(query);
            for (Iterator iter = list.iterator(); iter.hasNext();) {
				// Every element must be a Long; any other type raises ClassCastException before
				// the batch is sent.
				long id = ((Long)iter.next()).longValue();
				SqlUtility.setLong(ps, 1, id);
				SqlUtility.addBatchUpdate(ps);
				++loop;
				// A batch is sent every 512 ids. For 1000 ids, one batch goes at 512 and the other
				// 488 are sent after the loop.
				if ((loop % BATCH_RATE) == 0) {
					trace.jtrace("updateList", new StringBuffer()
						.append("sent ")
						.append(loop)
						.append(" batch update for Query: ")
						.append(query)
						.toString());
					SqlUtility.sendBatchUpdate(ps);
				}
				// Intermediate commits happen only when commit is true, every 4096 ids. Since 4096
				// is a multiple of 512, each such commit follows right after a batch send, with
				// nothing left pending.
				if (commit && ((loop % COMMIT_RATE) == 0)){
					trace.jtrace("updateList", new StringBuffer()
						.append("committing ")
						.append(loop)
						.append(" update for Query: ")
						.append(query)
						.toString());
					con.commit();
				}
			}
			// This sends the remainder that did not fill a batch.
			SqlUtility.sendBatchUpdate(ps);
			// A commit always happens at the end, even when commit is false, so that flag only
			// suppresses the intermediate commits.
			con.commit();
			trace.jtrace("updateList", new StringBuffer()
				.append("sent ")
				.append(loop)
				.append(" update for Query: ")
				.append(query)
				.toString());
		} finally {
			SqlUtility.closeStatement(ps);
		}
	}

	

	/**
	 * Create and populate the temporary modified entitlement table.
	 * @param fromDate starting date 
	 * @return <code>true</code> if there were changed entitlement
	 * @throws SQLException in case of failure
	 */
	private boolean createModifiedEntitlementTable(Timestamp fromDate) throws SQLException {
	
		Connection fetchConnection = null;	
		Connection writeConnection = null;		
		PreparedStatement fetchSt = null;
		PreparedStatement writeSt = null;
		ResultSet rs= null;
		int loop = 0;
	
		try {
			// Separate connections are used for reading the entitlements and for writing the temp
			// table. The read cursor stays open while the inserts are sent in batches.
			fetchConnection = SqlUtility.getDirectConnection("InventoryManager.createModifiedEntitlementTable.source");
			writeConnection = SqlUtility.getDirectConnection("InventoryManager.createModifiedEntitlementTable.insert");
			// The table is dropped first so that one left from an earlier run does not make the
			// create fail.
			SqlUtility.dropTable(TEMP_ENTITLEMENT_MODIFIED_TABLE);
			SqlUtility.createTable(SQL_CREATE_TEMP_ENTITLEMENT_TABLE, writeConnection);
			fetchSt = fetchConnection.prepareStatement(SQL_GET_MODIFIED_ENTITLEMENT);
			// The parameter is compared with >= on last_modified, so entitlements changed exactly
			// at fromDate are included.
			SqlUtility.setGmtTimestamp(fetchSt, 1, fromDate);
			rs = fetchSt.executeQuery();
			writeSt = writeConnection.prepareStatement(SQL_INSERT_IN_TEMP_ENTITLEMENT_MODIFIED_TABLE );
			while(rs.next()) {
				long prodId = rs.getLong(1);
				long customerId = rs.getLong(2);
				short status = rs.getShort(3);
				writeSt.setLong(1, prodId);
				writeSt.setLong(2, customerId);
				writeSt.setShort(3, status);
				SqlUtility.addBatchUpdate(writeSt);
				++loop;
				// Inserts are sent every 512 rows to keep the pending batch bounded.
				if ((loop % BATCH_RATE) == 0) {
					SqlUtility.sendBatchUpdate(writeSt);
				}
			}
			// This sends the remainder. An empty batch occurs here when no rows matched.
			SqlUtility.sendBatchUpdate(writeSt);
			// The inserts are committed before the connection is released, so the later connection
			// in resolveEntitlementModification can read them.
			writeConnection.commit();
			fetchConnection.commit();
			
			trace.jtrace("createModifiedEntitlementTable", new StringBuffer()
				.append("Inserted ")
				.append(loop)
				.append(" rows")
				.toString());
						
			// Lock size and the volatile setting are applied after the table has been filled and
			// committed.
			SqlUtility.alterLockSizeTable(TEMP_ENTITLEMENT_MODIFIED_TABLE, true);
			SqlUtility.makeVolatileTable(TEMP_ENTITLEMENT_MODIFIED_TABLE);		
		} catch (SQLException e){
			// Both connections are rolled back so that a partial temp table is not left committed
			// by this call.
			SqlUtility.rollback(writeConnection);
			SqlUtility.rollback(fetchConnection);
			throw e;					
		}finally{
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(fetchSt);
			SqlUtility.closeStatement(writeSt);
			SqlUtility.releaseConnection(fetchConnection);	
			SqlUtility.releaseConnection(writeConnection);		
		}
		
		// The return is true only when at least one modified entitlement was copied; the caller
		// skips every later step otherwise.
		return loop > 0;
	}

	
	/**
	 * Close the open prod inv records related to the modified entitlements with
	 * inventory status 0 and decrement the links of the related agent_inv.
	 * @param con the Database Connection
	 * @throws SQLException if an error occurs.
	 */
	private void closeNotDiscoveredProdInv(Connection con) throws SQLException {
		trace.jtrace("closeNotDiscoveredProdInv", "processing...");
		// The query returns one row per open product inventory record. An agent_inv id therefore
		// appears once for each of its closed records.
		List[] prodAgentInvs = fetchAgentInvProdInv(
				con,
				SQL_INVENTORY_TO_BE_CLOSED_ENTITLEMENT_NOT_MONITORED);
		
		List prodInvList = prodAgentInvs[0];
		List agentInvList = prodAgentInvs[1];
		// The close and the decrement run without intermediate commits, but updateList still
		// commits at the end of each call. The decrement is a separate transaction from the close.
		closeProdInvRecords(con, prodInvList, false);
		// Because an agent_inv id repeats once for each of its closed records, links drops by the
		// number of records closed for it. With two closed records, links goes down by 2.
		decrementAgentInvLinks(con, agentInvList, false);
	}

	/**
	 * Decrement number of links related to agent invs.
	 * @param con the JDBC connection
	 * @param agentInvList the inventory records to be updated
	 * @param commit whether to commit periodically during the update
	 * @throws SQLException if an error occur 
	 */
	private void decrementAgentInvLinks(Connection con, List agentInvList, boolean commit) throws SQLException {
		// Each occurrence of an id in the list subtracts 1 from links, so duplicates are intended.
		updateList(con, agentInvList, SQL_DECREMENT_AGENT_INV_LINKS, commit);
	}


	/**
	 * Delete links that has been discovered related to not subscribed product
	 * @param con the JDBC Connection
	 * @throws SQLException if a failure occurs
	 */
	private void deleteNotDiscoveredLink(Connection con) throws SQLException {
		trace.jtrace("deleteNotDiscoveredLink", "processing...");
		// Only links whose entitlement has inv_status 0, for the same product and customer, are
		// selected.
		List linkList = Home.fetchQuery(con, SQL_LINK_TO_BE_DELETED_ENTITLEMENT_NOT_MONITORED);
		deleteLinkById(con, linkList, true);
	}

	
	/**
	 * Helper method that gives a List of Product Inventory Ids and a List of Agent Inventory Ids.
	 * <p>The query must return two columns, the first one
	 * related to the product Inventory id and the second one related to the agent inventory id.
	 * @param con the Connection used to run the query
	 * @param query the statement query.
	 * @return the two Lists of Long: product inventory ids and agent inventory ids.
	 * @throws SQLException if a error occurs.
	 */
	private static List[] fetchAgentInvProdInv(Connection con, String query) throws SQLException {
		trace.jdata("fetchAgentInvProdInv", query);
		Statement st = null;
		ResultSet rs = null;
		try {
			// The two lists are parallel: index i in both comes from the same result row.
			final List[] agentProd = new List[2];
			agentProd[0] = new ArrayList();
			agentProd[1] = new ArrayList();
			st = con.createStatement();
			rs = st.executeQuery(query);
			while (rs.next()) {
				// A NULL column is read as 0 by getLong, so a missing id would appear as 0L.
				agentProd[0].add(new Long(rs.getLong(1)));
				agentProd[1].add(new Long(rs.getLong(2)));
			}
			trace.jdata("fetchAgentInvLinks", new StringBuffer()
				.append("prodInv=")
				.append(agentProd[0].toString())
				.toString());
			trace.jdata("fetchAgentInvLinks", new StringBuffer()
				.append("agentInv=")
				.append(agentProd[1].toString())
				.toString());
			return agentProd;
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(st);
		}
	}

}
