/*
 * Applies pending product replacements, meaning the adm.prod_replacement rows whose
 * deployment_time is NULL, in one ordered run driven by replaceProducts. It loads the pending
 * pairs and groups the branches of the replaced and replacing products. It pairs each replaced
 * branch with a replacing branch of the same component whose path matches once the replaced id is
 * masked, and stores those pairs in a work table. Inventory rows on replaced branches are then
 * moved: rows started at or after the last aggregation date are rewritten in place, while older
 * open rows are closed at that date and reopened on the replacing branch. License associations
 * then move to the replacing products, entitlement flags are carried over per customer for the
 * release pairs, and every pending pair is stamped with the aggregation date held in the shared
 * aggregationDate field.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.TransactionException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ProductReplacementManager manages the migration from the replaced prodduct to the replacing one.
 * It updates the inventory modifing the reference of the branch, it asssociates the plicenses to the
 * new product, and it migrates the entitlements of the replaced releases.
 */
public class ProductReplacementManager {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	/**
	 * Placeholder inside SQL_FIND_INSTANCES_TO_REPLACE that each inventory pass swaps for its own
	 * WHERE condition with String.replaceAll; this works because the placeholder holds no regex
	 * metacharacters.
	 */
	private static final String instanceCondition = "%instanceCondition%";

	// finds the branches of the replaced products whose replacement
	// has not been deployed yet
	private static final String SQL_FIND_REPLACED_BRANCH =
	"WITH replaced (product_id) AS "
	+ " ( SELECT DISTINCT adm.prod_replacement.replaced_id"
	+ "      FROM adm.prod_replacement"
	+ "     WHERE deployment_time IS NULL )"
	+ "  SELECT B.id, B.component_id, B.product_id, B.path, B.type, PR.product_id"
	+ "   FROM adm.branch B, replaced PR"
	+ "  WHERE ( PR.product_id = B.product_id"
	+	"       OR (LOCATE (' ' || RTRIM( CAST( PR.product_id AS CHAR(19))) || ' ', B.path) > 0)"
	+	"        ) ";

	// finds the not deleted branches of the replacing products whose
	// replacement has not been deployed yet
	private static final String SQL_FIND_REPLACING_BRANCH =
	"WITH replacing (product_id) AS "
	+ " ( SELECT DISTINCT adm.prod_replacement.replacing_id"
	+ "      FROM adm.prod_replacement"
	+ "     WHERE deployment_time IS NULL )"
	+ "  SELECT B.id, B.component_id, B.product_id, B.path, B.type, PR.product_id"
	+ "   FROM adm.branch B, replacing PR"
	+ "  WHERE ( PR.product_id = B.product_id"
	+	"       OR (LOCATE (' ' || RTRIM( CAST( PR.product_id AS CHAR(19))) || ' ', B.path) > 0)"
	+	"        ) "
	+	"   AND B.deleted = 0";


	// finds replaced product.
	private static final String SQL_FIND_REPLACED_PRODUCT =
		"  SELECT PR.replaced_id, PR.replacing_id" +
		" FROM adm.prod_replacement PR" +
		" WHERE PR.deployment_time IS NULL";

	/**
	 * Same pending pairs as SQL_FIND_REPLACED_PRODUCT, but only those whose replaced id has a
	 * swproduct row with tree_level 3; these pairs drive branch matching and entitlement
	 * migration, while all pending pairs drive markReplaced.
	 */
	private static final String SQL_FIND_REPLACED_RELEASE =
		"  SELECT PR.replaced_id, PR.replacing_id" +
		"    FROM adm.prod_replacement PR, adm.swproduct SW " +
		"  WHERE PR.replaced_id = SW.id " +
		"    AND PR.deployment_time IS NULL " +
		"    AND SW.tree_level = 3";

	/**
	 * Work table, dropped and rebuilt on every run; each row maps a replaced branch id to a
	 * matched replacing branch id, or to NULL when no equivalent branch was found.
	 */
	private static final String TEMP_BRANCH_REPLACED_TABLE =
			"ADM.TEMP_BRANCH_REPLACED";

	/**
	 * REPLACING_ID is nullable so that unmatched replaced branches are still stored; the inventory
	 * query's LEFT OUTER JOIN then yields NULL branch columns for them.
	 */
	private static final String SQL_CREATE_TEMP_BRANCH_REPLACED_TABLE =
		"  create table " + TEMP_BRANCH_REPLACED_TABLE +
		"( " +
		" REPLACED_ID         bigint      not null, " +
		"  REPLACING_ID        bigint      " +
		")" +
		" not logged initially ";

     // finds the product inventories on the replaced branches together
     // with the matched replacing branch, if any
	private static final String SQL_FIND_INSTANCES_TO_REPLACE =
		   " SELECT " +
		"		PI.id, " +
		"		PI.scope, " +
		"		PI.scope_id, " +
		"		PI.component_id, " +
		"		PI.agent_id, " +
		"		PI.agent_inv_id, " +
		"		PI.branch_id, " +
		"		B.id, " +
		"		B.product_id, " +
		"		B.type   " +
		"	FROM " +
		"		adm.prod_inv PI " +
		"	INNER JOIN ADM.TEMP_BRANCH_REPLACED BR ON PI.branch_id = BR.replaced_id   " +
		"	LEFT OUTER JOIN " +
		"		adm.branch B ON BR.replacing_id = B.id  " +
		"	WHERE " +
				instanceCondition;

	// insert of new branch inventory without metering information but
	// with the same installation information of recourd replaced
	private static final String SQL_INSERT_PROD_INV =
			"INSERT INTO adm.prod_inv (id, scope, scope_id, component_id, agent_id, branch_id, product_id, agent_inv_id, type, start_time, end_time) "
			+ "  VALUES (?,?,?,?,?,?,?,?,?,?,?)";

	// end the session of branch replaced
	private static final String SQL_CLOSE_PROD_INV =
			" UPDATE " +
				"		adm.prod_inv " +
				"	SET " +
				"		end_time = ? " +
				"	WHERE " +
				"		id = ? ";

	/**
	 * Moves a recent inventory row onto the replacing branch in place and clears link_id; it is
	 * used only for rows that start at or after the aggregation date.
	 */
	private static final String SQL_UPDATE_PROD_INV =
			"UPDATE " +
			"	adm.prod_inv SET " +
			"	product_id = ?, " +
			"	branch_id = ?, " +
			"	type = ?, " +
			"	link_id = NULL " +
			"WHERE " +
			"	id = ? ";

	// insert into temporary table the list of branches that have been
	// mached
	private static final String SQL_INSERT_INTO_TEMP_BRANCH_REPLACED_TABLE =
			"INSERT INTO ADM.TEMP_BRANCH_REPLACED VALUES (?, ?)";

	// marks the replacement has been already processed
	private static final String SQL_MARK_REPLACED =
			"UPDATE swcat.prod_replacement SET deployment_time = ? WHERE replaced_id = ? AND replacing_id = ? AND deployment_time IS NULL ";


	// marks the release replaced
	private static final String SQL_UPDATE_SWPRODUCT_STATE =
		"UPDATE swcat.swproduct set status =2 where id = ?";

	// group all plicense associated to the replacing and replacend product
	private static final String SQL_GET_LICENSE_ASSOCIATION =
		"  SELECT PP.PLICENSE_ID, PP.PRODUCT_ID, NULLIF(PR.REPLACING_ID, PP2.product_id)" +
		"   FROM adm.plic_prod_rel PP INNER JOIN adm.prod_replacement PR ON PP.product_id = PR.replaced_id" +
		"   LEFT OUTER JOIN adm.plic_prod_rel PP2 ON PR.replacing_id = PP2.product_id" +
		"   ORDER BY PP.PLICENSE_ID, NULLIF(PR.REPLACING_ID, PP2.product_id)";

	// deletes the association between a plicense and the replaced product
	private static final String SQL_CLOSE_PLICENSE_ASSOCIATION =
		"  DELETE FROM adm.plic_prod_rel PP WHERE PP.plicense_id = ? and PP.product_id = ? ";

	// creates a new association between a plicense and the replacing product
	private static final String SQL_INSERT_PLICENSE_ASSOCIATION =
		"  INSERT INTO adm.plic_prod_rel (plicense_id, product_id) VALUES (?,?)";

	/**
	 * Batch size: both inventory passes send their batches and commit after every 512 counted
	 * rows, and the temp table insert flushes its batch at indexes 0, 512, 1024 and so on.
	 */
	private static final int COMMIT_RATE = 512;

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ProductReplacementManager.class);

	/**
	 * Set at the start of replaceProducts and read later by processInventory, as the split between
	 * in-place updates and close-and-reopen, and by markReplaced, as the deployment stamp; both
	 * depend on this assignment coming first.
	 */
	private Timestamp aggregationDate;

	/**
	 * This method replace products on inventory an plicense associations. if a release is replaced, it transfer
	 * entitlements from replaced to replacing release.
	 *
	 */
	public void replaceProducts() throws SlmException {
		trace.jstart("replaceProducts()", "start to replace products");
		Connection connection = null;
		// Fixed once per run so that both inventory passes and the deployment stamp use the same
		// instant.
		aggregationDate =
			new Timestamp(AggregationHandler.getLastDateWithAggregationData().getTime());

		Pair[] replacedReleases = null;
		Pair[] replacedProducts = null;

		try {
			connection = SqlUtility.getDirectConnection("replaceProducts");
			// All pending pairs are read first, then only the tree_level 3 ones; the second list
			// is a subset of the first, so an empty product list means an empty release list.
			replacedProducts = getReplacedProduct(connection, false);
			replacedReleases = getReplacedProduct(connection, true);
			// With no pending pairs the branch, inventory and license steps are skipped;
			// migrateEntitlement and markReplaced still run, but they loop over empty arrays.
			if (replacedProducts.length > 0) {

			Map replacedBranchMap = getReplacedBranch(connection);
			Map replacingBranchMap = getReplacingBranch(connection);
			connection.commit();

			if (trace.isTraceable(8)) {
                    trace.jdata("replaceProducts()", "replacedBranchMap="
                            + replacedBranchMap);
                    trace.jdata("replaceProducts()", "replacingBranchMap="
                            + replacingBranchMap);
                }

			// Matching uses only the release pairs, so a replaced product outside that list gets
			// no temp table rows, and the inventory on its branches is left where it is.
			insertMatchedBranchInTemporaryTables(connection, getMatch(replacedReleases, replacedBranchMap, replacingBranchMap));
			// processInventory opens its own connection and reads the temp table there, so the
			// matches must already be committed.
			connection.commit();
			processInventory();

					// moveLicense only queues and sends its deletes and inserts on this
					// connection; they become durable with the commit right after the if block.
					moveLicense(connection);
					}
			connection.commit();
		} catch(SQLException sqlEx) {
			trace.jlog("replaceProducts", "error replacing products");
			// The rollback undoes only uncommitted work on this connection; the temp table and the
			// inventory passes, already committed, stay applied.
			SqlUtility.rollback(connection);
			throw SqlUtility.sqlToSlmException(sqlEx);
		} finally {
			SqlUtility.releaseConnection(connection);
		}

		// Entitlements are migrated while no connection is held here; if this throws, markReplaced
		// is never reached, so the pairs keep a NULL deployment_time and are selected again on the
		// next run.
		migrateEntitlement(replacedReleases);

		try {
			connection = SqlUtility.getDirectConnection("replaceProducts");
			// Stamping deployment_time comes last because every query above selects only pairs
			// whose deployment_time is still NULL.
			markReplaced(connection, replacedProducts);
			connection.commit();
		} catch (SQLException sqlEx) {
			trace.jlog("replaceProducts", "error replacing products");
			SqlUtility.rollback(connection);
			throw SqlUtility.sqlToSlmException(sqlEx);
		} finally {
			SqlUtility.releaseConnection(connection);
		}
		trace.jstop("replaceProducts()", "finish to replace products");
	}

	private Map getReplacedBranch(Connection con) throws SQLException {
            return getBranch(con, SQL_FIND_REPLACED_BRANCH);
	}

	private Map getReplacingBranch(Connection con) throws SQLException {
		return getBranch(con, SQL_FIND_REPLACING_BRANCH);
	}




	/**
	 * Runs one branch query and groups the rows by the branch's own product id (column 3), not by
	 * the replacement id in column 6; a branch reached through several pending pairs appears once
	 * per pair, and each copy carries its own replacedId for path masking.
	 */
	private Map getBranch(Connection con, String sql_find) throws SQLException {
		Statement st = null;
		ResultSet rs = null;
		Map branchMap = new HashMap();
		try {
			st=con.createStatement();
			rs = st.executeQuery(sql_find);
			while (rs.next()) {
				Long idBranch = new Long(rs.getLong(1));
				long compId = rs.getLong(2);
				Long idProduct = new Long(rs.getLong(3));

				String path = rs.getString(4);

				short type = rs.getShort(5);
				// Column 6 is the id from the WITH clause: the replaced id for replaced branches
				// and the replacing id for replacing branches; Branch masks this id in the path.
				Long replacedId = new Long(rs.getLong(6));
				Branch branch = new Branch(idBranch, compId, idProduct, path, type, replacedId);
				List l = (List) branchMap.get(idProduct);
				if (l==null) {
					l = new ArrayList();
					branchMap.put(idProduct, l);
				}
				l.add(branch);
			}
			return branchMap;
		} finally {
			// be nice and close resultSet and Statement
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(st);
		}
	}

	/**
	 * Picks the query by isRelease and returns each pending (replaced, replacing) pair; getLong
	 * returns 0 for a SQL NULL, so neither id is null, and migrateEntitlement and markReplaced
	 * call longValue on both.
	 */
	private Pair[] getReplacedProduct(Connection con, boolean isRelease) throws SQLException {
		String sql;
		Statement st = null;
		ResultSet rs = null;
		List l;
		if (isRelease) {
			sql = SQL_FIND_REPLACED_RELEASE;
		} else {
			sql = SQL_FIND_REPLACED_PRODUCT;
		}

		l = new ArrayList();
		try {
			st=con.createStatement();
			rs = st.executeQuery(sql);
			while (rs.next()) {
				Long idReplaced = new Long(rs.getLong(1));
				Long idReplacing = new Long(rs.getLong(2));
				l.add(new Pair(idReplaced, idReplacing));
			}

			trace.jdata("getReplacedProduct", "replaced list is: " +l);
			Pair[] main_res = new Pair[l.size()];
			l.toArray(main_res);
			return main_res;
		} finally {
			// be nice and close resultSet and Statement
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(st);
		}
	}


	/**
	 * returns the matched branch Pairs (replaced branch id, replacing branch id or null)
	 * @param replacedReleases the replaced/replacing product pairs
	 * @param replacedBranchMap branches of the replaced products by product id
	 * @param replacingBranchMap branches of the replacing products by product id
	 * @return the matched branch pairs
	 */
	private Pair[] getMatch(Pair[] replacedReleases, Map replacedBranchMap, Map replacingBranchMap) {
		List res = new ArrayList();
		// Every replaced branch of a pair is compared with every branch of its replacing product;
		// a branch with several equivalent targets yields one pair per target, and the inventory
		// join then returns several rows for one inventory row.
		for (int c=0; c<replacedReleases.length; c++) {
			Long idRfrom = replacedReleases[c].sourceId;
			Long idRto = replacedReleases[c].destId;
			List branchFrom = (List) replacedBranchMap.get(idRfrom);
			List branchTo = (List) replacingBranchMap.get(idRto);
			// A null list, meaning no branch was found for the replaced id, ends this loop at
			// once, so that pair produces no matches.
			for (int j=0; branchFrom != null && j<branchFrom.size(); j++) {
				boolean find = false;
				Branch bFrom = (Branch) branchFrom.get(j);
				// A null replacing list skips the inner loop, so each replaced branch falls
				// through to the unmatched (branchId, null) case.
				for (int k=0; branchTo != null && k<branchTo.size(); k++) {
					Branch bTo = (Branch) branchTo.get(k);
					// Equivalence needs the same component id and the same depured path; for
					// example, replaced id 20 with path '10 20 30' and replacing id 40 with path
					// '10 40 50' both depure to ' 10 ? ', so they match when their component ids
					// are equal.
					if (bFrom.equivalentTo(bTo)) {
						res.add(new Pair(bFrom.branchId, bTo.branchId));
						find = true;
					}
				}
				if (!find) {
					// if nothing match, mean that we aren't able to understand if it is being installed,
					// so we set destId to null
					res.add(new Pair(bFrom.branchId, null));
				}
			}
		}

		trace.jdata("getMatch", "matched branch are: "+res);
		Pair[] main_res = new Pair[res.size()];
		res.toArray(main_res);
		return main_res;
	}


     // the machline fills a temporary table, useful to join dynamic information to the right field
     // result row: replacedID --> replacingID or NULL
	private void insertMatchedBranchInTemporaryTables(Connection con, Pair[] replacedReleases) throws SQLException {
		PreparedStatement st = null;

		// The table is dropped and recreated, so rows from earlier runs never mix with this run's
		// matches.
		SqlUtility.dropTable(TEMP_BRANCH_REPLACED_TABLE);

		SqlUtility.createTable(SQL_CREATE_TEMP_BRANCH_REPLACED_TABLE, con);

		try {
			st = con.prepareStatement(SQL_INSERT_INTO_TEMP_BRANCH_REPLACED_TABLE);
			for(int i = 0; i < replacedReleases.length; i++) {
				// sourceId is always set; destId is null for unmatched branches, so it goes
				// through setOptLong rather than setLong.
				st.setLong(1, replacedReleases[i].sourceId.longValue());
				SqlUtility.setOptLong(st, 2, replacedReleases[i].destId);
				SqlUtility.addBatchUpdate(st);

				// The test is on the index, so the first flush happens at i = 0 with a single row
				// and later ones at 512, 1024 and so on; the send after the loop delivers the
				// remainder.
				if (i%COMMIT_RATE==0) {
					SqlUtility.sendBatchUpdate(st);
					trace.jtrace("insertMatchedBranchInTemporaryTables", "Inserted "+i+" rows");
				}
			}

			SqlUtility.sendBatchUpdate(st);
			// The rows are committed before the lock size changes; an empty match array leaves the
			// table empty, so both inventory passes then find no rows.
			con.commit();
			// switches the temporary table to table level locking
			SqlUtility.alterLockSizeTable(TEMP_BRANCH_REPLACED_TABLE, true);

			trace.jtrace("insertMatchedBranchInTemporaryTables", "Inserted "+replacedReleases.length+" rows");

		} finally {
			SqlUtility.closeStatement(st);
		}
	}


	/**
	 * Uses its own connection at read-uncommitted isolation and runs the in-place pass, then the
	 * close-and-reopen pass, with a commit after each; originalIsol stays -1 if getting the
	 * connection or its isolation fails, and then the restore in finally is skipped.
	 */
	private void processInventory() throws SQLException, SlmException {
		trace.jstart("processInventory()", "the inventories are updating");

		Connection con = null;
		int originalIsol = -1;

		try {
			con = SqlUtility.getConnection();
			originalIsol = con.getTransactionIsolation();
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
                       // pre aggregation state case
			processNotAggregatedInventory(con,
					aggregationDate);
			con.commit();
                     // post aggregation state case
			processAggregatedInventory(con,
					aggregationDate);
			con.commit();
		} catch(SQLException sqlEx) {
			// Only work since the last commit is undone; batches committed inside either pass stay
			// applied.
			con.rollback();
			trace.jlog("processInventory", "error processing inventory");
			throw SqlUtility.sqlToSlmException(sqlEx);
		} finally {
			if (con != null && originalIsol != -1) {
				try {
					con.setTransactionIsolation(originalIsol);
				} catch (SQLException e) {
					trace.jerror("processInventory", e);
				}
			}
			SqlUtility.releaseConnection(con);
		}

		trace.exit("processInventory");
	}


    // updates the inventories started since the aggregation date
	private void processNotAggregatedInventory(Connection con,
			Timestamp aggregationDate) throws SQLException, TransactionException {
		trace.entry("processNotAggregatedInventory");


		PreparedStatement pstFind = null;
		PreparedStatement pstUpd = null;
		ResultSet rsFind = null;

		try {
			String sql = SQL_FIND_INSTANCES_TO_REPLACE;
			// Selects inventory rows on replaced branches that start at or after the aggregation
			// date; these are rewritten in place rather than closed and reopened like older rows.
			sql = sql.replaceAll(instanceCondition, " PI.start_time >= " + "? ");

			pstFind = con.prepareStatement(sql);
			SqlUtility.setOptDateTime(pstFind, 1, aggregationDate);

			pstUpd = con.prepareStatement(SQL_UPDATE_PROD_INV);

			rsFind = pstFind.executeQuery();

			int bunchSize = 0;
			while (rsFind.next()) {

				// get data
				long idInv = rsFind.getLong(1);
				// the following maintain only for logging
				long branchIdFrom = SqlUtility.getLong(rsFind, 7);

				// Columns 8 to 10 come from the LEFT OUTER JOIN and are all null when the replaced
				// branch had no equivalent replacing branch.
				Long branchIdTo = DB2Utility.getOptLong(rsFind, 8);
				Long productIdTo = DB2Utility.getOptLong(rsFind, 9);
				Short typeTo = SqlUtility.getOptShort(rsFind, 10);

				// Rows without a replacing branch are left unchanged and are only traced.
				if (branchIdTo != null) {

					DB2Utility.setOptLong(pstUpd, 1, productIdTo);
					DB2Utility.setOptLong(pstUpd, 2, branchIdTo);
					SqlUtility.setOptShort(pstUpd, 3, typeTo);
					SqlUtility.setLong(pstUpd, 4, idInv);

					SqlUtility.addBatchUpdate(pstUpd);

					trace.jdata("processNotAggregatedInventory", "updated inventory row with branchId " +branchIdTo);
					// bunchSize counts only queued updates, so a commit follows the 512th, 1024th
					// and so on; the final send after the loop is committed by processInventory.
					bunchSize++;

					if (bunchSize%COMMIT_RATE==0) {
						SqlUtility.sendBatchUpdate(pstUpd);
						trace.jlog("processNotAggregatedInventory", "Committing transaction (bunchSize="+COMMIT_RATE+")");
						con.commit();
					}
				} else {
					trace.jdata("processNotAggregatedInventory", "there aren't any available branch for those (" +branchIdFrom+")");
				}
			}

			SqlUtility.sendBatchUpdate(pstUpd);
		} finally {
			DB2Utility.close(rsFind);
			DB2Utility.close(pstFind);
			DB2Utility.close(pstUpd);
		}

		trace.exit("processNotAggregatedInventory");
	}


    // closes the open inventories started before the aggregation date
    // and reopens them on the replacing branch
	private void processAggregatedInventory(Connection con,
			Timestamp aggregationDate) throws SQLException, TransactionException {
		trace.entry("processAggregatedInventory");


		PreparedStatement pstFind = null;
		PreparedStatement pstClose = null;
		PreparedStatement pstOpen = null;
		ResultSet rsFind = null;

		try {
			String sql = SQL_FIND_INSTANCES_TO_REPLACE;
			// Only open rows, whose end_time is the maximum timestamp, that started before the
			// aggregation date are selected; rows already closed are left alone.
			String cond = " 		PI.start_time < " +
					"?  AND" +
					"	PI.end_time = " +
					SqlUtility.printMaxTimestamp() + " ";
			sql = sql.replaceAll(instanceCondition, cond);

			pstFind = con.prepareStatement(sql);
			SqlUtility.setOptDateTime(pstFind, 1, aggregationDate);

			pstClose = con.prepareStatement(SQL_CLOSE_PROD_INV);

			pstOpen = con.prepareStatement(SQL_INSERT_PROD_INV);

			rsFind = pstFind.executeQuery();

			int bunchSize = 0;
			while (rsFind.next()) {

				// get data
				long idInv = SqlUtility.getLong(rsFind, 1);
				String scopeFrom =     DB2Utility.getOptString(rsFind, 2);
				String scopeId =  DB2Utility.getOptString(rsFind, 3);
				long compId = SqlUtility.getLong(rsFind, 4);
				long agentId =  SqlUtility.getLong(rsFind, 5);
				long agentInvId = SqlUtility.getLong(rsFind, 6);

				// the following maintain only for logging
				long branchIdFrom = SqlUtility.getLong(rsFind, 7);

				Long branchIdTo = DB2Utility.getOptLong(rsFind, 8);
				Long productIdTo = DB2Utility.getOptLong(rsFind, 9);
				Short typeTo = SqlUtility.getOptShort(rsFind, 10);

				// closes the old inventory
				SqlUtility.setOptDateTime(pstClose, 1, aggregationDate);
				// Every selected row is closed at the aggregation date, even when there is no
				// replacing branch, so its inventory on the replaced branch ends there.
				SqlUtility.setLong(pstClose, 2, idInv);
				SqlUtility.addBatchUpdate(pstClose);
				trace.jdata("processAggregatedInventory", "close the session for inventory row id: "+idInv);

				// The successor row keeps scope, component, agent and agent inventory, takes the
				// replacing branch, product and type, and runs from the aggregation date, exactly
				// where the closed row ends, to the maximum end time.
				if (branchIdTo != null) {
					// creates a new dated inventory
					SqlUtility.setLong(pstOpen, 1, OidGenerator.getInstance().getNextId("adm.prod_inv"));
					DB2Utility.setOptString(pstOpen, 2, scopeFrom);
					SqlUtility.setOptChar(pstOpen, 3, scopeId);
					SqlUtility.setLong(pstOpen, 4, compId);
					SqlUtility.setLong(pstOpen, 5, agentId);
					SqlUtility.setLong(pstOpen, 6, branchIdTo);
					SqlUtility.setLong(pstOpen, 7, productIdTo);
					SqlUtility.setLong(pstOpen, 8, agentInvId);

					SqlUtility.setOptShort(pstOpen, 9, typeTo);
					SqlUtility.setOptDateTime(pstOpen, 10, aggregationDate);
					SqlUtility.setOptDateTime(pstOpen, 11, SqlUtility.GMT_MAX_END_TIMESTAMP);

					SqlUtility.addBatchUpdate(pstOpen);

					trace.jdata("processAggregatedInventory", "created a new inventory row with branchId " +branchIdTo);
				} else {
					trace.jdata("processAggregatedInventory", "there aren't any available branch for those (" +branchIdFrom+") just replaced");
				}
				// Unlike the in-place pass, every row is counted here because every row queues a
				// close; both batches are sent before each commit, so a close and its reopen are
				// committed together.
				bunchSize++;

				if (bunchSize%COMMIT_RATE==0) {
					SqlUtility.sendBatchUpdate(pstClose);
					SqlUtility.sendBatchUpdate(pstOpen);
					trace.jlog("processAggregatedInventory", "Committing transaction (bunchSize="+COMMIT_RATE+")");
					con.commit();
				}
			}

			SqlUtility.sendBatchUpdate(pstClose);
			SqlUtility.sendBatchUpdate(pstOpen);
		} finally {
			DB2Utility.close(rsFind);
			DB2Utility.close(pstFind);
			DB2Utility.close(pstClose);
			DB2Utility.close(pstOpen);
		}

		trace.exit("processAggregatedInventory");
	}


     // moves the plicense associations from the replaced products
     // to the replacing ones
	private void moveLicense(Connection connection) throws SQLException {
		trace.jstart("moveLicense", "starting move license association");
		Statement statement = null;
		ResultSet resultSet = null;
		// The sets deduplicate by Association key, so a license-product pair reached through
		// several query rows is deleted or inserted once.
		HashSet replacedSet = new HashSet();
		HashSet replacingSet = new HashSet();

		try {
			statement = connection.createStatement();
			// Column 3 holds the replacing id, or NULL when the LEFT OUTER JOIN finds any
			// plic_prod_rel row for the replacing product; in that case no new association is
			// created for the row.
			resultSet = statement.executeQuery(SQL_GET_LICENSE_ASSOCIATION);

		trace.jdata("moveLicense", "SQL_GET_LICENSE_ASSOCIATION: " + SQL_GET_LICENSE_ASSOCIATION);
			while (resultSet.next()) {
				Long l_plicenseId = new Long(resultSet.getLong(1));
				Long l_productId=new Long(resultSet.getLong(2));
				Long l_replacingProductId = SqlUtility.getOptLong(resultSet, 3);
				trace.jdata("moveLicense", "query parms: "+l_plicenseId+" / "+ l_productId+" / "+l_replacingProductId);

				ProductAssociations assoc = new ProductAssociations(l_plicenseId, l_productId, l_replacingProductId);
				replacedSet.add(assoc.getReplacedAssociation());
				Association replAss = assoc.getReplacingAssociation();
				if (replAss != null)
					replacingSet.add(replAss);
				trace.jdata("moveLicense","list sizes: " + replacedSet.size()+ " / " + replacingSet.size());
			}
		} finally {
			SqlUtility.closeResultSet(resultSet);
			SqlUtility.closeStatement(statement);
		}

		PreparedStatement deletePS = null;
		PreparedStatement insertPS = null;
		try {
			deletePS = connection.prepareStatement(SQL_CLOSE_PLICENSE_ASSOCIATION);
			insertPS = connection.prepareStatement(SQL_INSERT_PLICENSE_ASSOCIATION);
			// All deletes of replaced associations are queued, then all inserts for the replacing
			// ones, and the delete batch is sent first; nothing is committed here, since
			// replaceProducts commits afterwards.
			for(Iterator it = replacedSet.iterator(); it.hasNext(); ) {
				Association assoc = (Association) it.next();
				long l_licenseId = assoc.getLicenseId();
				long l_productId = assoc.getProductId();
				trace.jdata("moveLicense", "replaced parms: "+l_licenseId+" / "+l_productId);
				deletePS.setLong(1, l_licenseId);
				deletePS.setLong(2, l_productId);
				SqlUtility.addBatchUpdate(deletePS);
			}
			for(Iterator it = replacingSet.iterator(); it.hasNext(); ) {
				Association assoc = (Association) it.next();
				long l_licenseId = assoc.getLicenseId();
				long l_productId = assoc.getProductId();
	        	insertPS.setLong(1, l_licenseId);
		        	insertPS.setLong(2, l_productId);
				trace.jdata("moveLicense", "replacing parms: "+l_licenseId+" / "+l_productId);
	        	SqlUtility.addBatchUpdate(insertPS);
			}

			SqlUtility.sendBatchUpdate(deletePS);
			SqlUtility.sendBatchUpdate(insertPS);
		} finally {
			SqlUtility.closeStatement(deletePS);
			SqlUtility.closeStatement(insertPS);
		}
		trace.jstop("moveLicense", "finishing move license association");
	}

	// this method moves the entitlements from replaced to replacing
	private void migrateEntitlement(Pair[] replacedReleases) throws SlmException {
		trace.jstart("migrateEntitlement", "start to update entitlements");

		// The work is done per release pair and per customer; for example, 3 pairs and 100
		// customers mean 300 loads of each side.
		long[] customerOids =
			DbUtility.sqlGetOidsArray(DbUtility.getOidsList(
					(new CustomerHome()).findAll()));

		for(int c=0; c<replacedReleases.length; c++) {
			long replacedId = replacedReleases[c].sourceId.longValue();
			long replacingId = replacedReleases[c].destId.longValue();
			for(int i=0; i < customerOids.length; ++i) {
				int stateFlag = 0;
			 	trace.jdebug("migrateEntitlement", "replacedID = "+replacedId+" - "+
                                                                "replacingID = "+replacingId);
				Entitlement replacedEntitlement = new Entitlement();
				replacedEntitlement.load(replacedId, customerOids[i]);
				Entitlement replacingEntitlement = new Entitlement();
				replacingEntitlement.load(replacingId, customerOids[i]);
				// stateFlag adds 2 when the replaced entitlement is not default and 4 when the
				// replacing one is not, so the sums 0, 2, 4 and 6 name the four cases and the
				// default branch is never taken.
				if(!replacedEntitlement.isDefault()) stateFlag += 2;
				if(!replacingEntitlement.isDefault()) stateFlag += 4;
				switch(stateFlag) {
				case 0:
					// Both not assigned. Nothing to do.
					trace.jdebug("migrateEntitlement", "The entitlements were both not assigned. Nothing to migrate.");
					break;
				case 2:
					// Replaced assigned, replacing not.
					// Migrate entitlement
					trace.jdebug("migrateEntitlement", "The replaced entitlement has been assigned while the replacing no. The replaced entitlement is migrated.");
					// Case 2 copies all three flags from the replaced entitlement, overwriting the
					// default values of the replacing one.
					replacingEntitlement.setActive(replacedEntitlement.getActive());
					replacingEntitlement.setInvStatus(replacedEntitlement.getInvStatus());
					replacingEntitlement.setMiStatus(replacedEntitlement.getMiStatus());
					replacingEntitlement.save();
					break;
				case 4:
					// Replaced defaulted, replacing assigned.
					// Nothing to do.
					trace.jdebug("migrateEntitlement", "The replaced entitlement was defaulted while the replacing has been assigned. Nothing to migrate.");
					break;
				case 6:
					// Replaced assigned, replacing assigned.
					// Check flags.
					boolean changedFlg = (!replacingEntitlement.getInvStatus() && replacedEntitlement.getInvStatus()) ||
														(!replacingEntitlement.getActive() && replacedEntitlement.getActive()) ||
														(!replacingEntitlement.getMiStatus() && replacedEntitlement.getMiStatus());
					if (changedFlg) {
						trace.jdebug("migrateEntitlement", "update entitlement for release: " +
													replacingId+", and customer "+customerOids[i]);
						replacingEntitlement.setActive(replacingEntitlement.getActive() || replacedEntitlement.getActive());
						replacingEntitlement.setInvStatus(replacingEntitlement.getInvStatus() || replacedEntitlement.getInvStatus());
						replacingEntitlement.setMiStatus(replacingEntitlement.getMiStatus() || replacedEntitlement.getMiStatus());
						replacingEntitlement.save();
					}
					break;
				default:
					trace.jdebug("migrateEntitlement", "unreacheble statement!!!");
					break;
				}
			}
		}
		trace.jstop(" migrateEntitlement", "end to update entitlements");
	}


     // marks off this replacement has been already processed
	private void markReplaced(Connection con, Pair[] a_res) throws SQLException {
		PreparedStatement st = null;

		try {
			// Both batches run on the caller's connection, which commits them together after this
			// method returns.
			st = con.prepareStatement(SQL_MARK_REPLACED);
			for (int c=0; c<a_res.length; c++) {
				// The update also requires deployment_time IS NULL, so a pair that is already
				// stamped keeps its first timestamp.
				SqlUtility.setGmtTimestamp(st, 1, aggregationDate);
				st.setLong(2, a_res[c].sourceId.longValue());
				st.setLong(3, a_res[c].destId.longValue());
				SqlUtility.addBatchUpdate(st);
			}
			SqlUtility.sendBatchUpdate(st);
		} finally {
			SqlUtility.closeStatement(st);
		}

			try {
				st = con.prepareStatement(SQL_UPDATE_SWPRODUCT_STATE);
				// Status is set once per pair on the replaced id, so a product replaced by several
				// products gets the same update more than once.
				for (int c=0; c<a_res.length; c++) {
					st.setLong(1, a_res[c].sourceId.longValue());
					SqlUtility.addBatchUpdate(st);
				}
				SqlUtility.sendBatchUpdate(st);
			} finally {
				SqlUtility.closeStatement(st);
			}

	}

	/**
	 * This class encapsulates the license-product association of a
	 * replaced product and, if any, the one of its replacing product.
	 *
	 */
	class ProductAssociations {
		/**
		 * @param plicenseId, Long
		 * @param productId, Long
		 * @param replacingProductId, Long, may be null
		 */
		public ProductAssociations(Long plicenseId, Long productId, Long replacingProductId) {
			// replacingAssociation stays null when replacingProductId is null, and moveLicense
			// then queues no insert for that row.
			replacedAssociation = new Association(plicenseId, productId);
			if (replacingProductId != null) {
				replacingAssociation = new Association(plicenseId, replacingProductId);
			}
		}
		/**
		 * @return Association
		 */
		public Association getReplacedAssociation() {
			return replacedAssociation;
		}
		/**
		 * @return Association, null if the replacingID is empty
		 */
		public Association getReplacingAssociation() {
			return replacingAssociation;
		}
		private Association replacedAssociation, replacingAssociation;
	}


	/**
	 * This inner class represents a license-product association,
	 * as a single comparable object.
	 */

	class Association {
		/**
		 * KEY, such as 'L7-P42' for license 7 and product 42, is the only basis of equals and
		 * hashCode; the separators keep license 1 with product 23 ('L1-P23') apart from license 12
		 * with product 3 ('L12-P3').
		 */
		Association(Long plicenseId, Long productId) {
			this.plicenseId = plicenseId;
			this.productId = productId;
			KEY = "L"+this.plicenseId.toString()+"-P"+this.productId.toString();
			trace.jdata("Association", "parms: " + plicenseId + " / " + productId);
		}
		public int hashCode() {
			String index = plicenseId.toString().concat(productId.toString());
			return KEY.hashCode();
		}
		public boolean equals(Object object) {
			return ((Association)object).KEY.equals(KEY);
		}
		long getLicenseId() {
			return plicenseId.longValue();
		}
		long getProductId() {
			return productId.longValue();
		}
		Long plicenseId;
		Long productId;
		final String KEY;
	}

	/**
	 * Pair of ids used both for replacements (replaced, replacing) and for branch matches
	 * (replaced branch, replacing branch or null); toString prints, for example, (5, null).
	 */
	private static class Pair {

		final Long sourceId;
		final Long destId;

		Pair (Long sourceId, Long destId){
			this.sourceId = sourceId;
			this.destId = destId;
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("(").append(sourceId).append(", ").append(destId).append(")");
			return sb.toString();
		}
	}

	/**
	 * depuredPath is computed once in the constructor, so equivalentTo is a plain comparison of
	 * the component id and the masked path.
	 */
	private static class Branch {
		final Long branchId;
		final long componentId;
		final Long productId;
		final String path;
		final short type;
		/**
		 * Product id of the replacement pair that selected this branch; it is the id masked in
		 * depuredPath.
		 */
		final Long replacedId;
		final String depuredPath;

		Branch(Long branchId, long componentId, Long productId, String path, short type, Long replacedId) {
			this.branchId = branchId;
			this.componentId = componentId;
			this.productId = productId;
			this.path = path;
			this.type = type;
			this.replacedId = replacedId;
			depuredPath = depure(replacedId, path);

		}

		boolean equivalentTo(Branch branch) {
			return componentId == branch.componentId && depuredPath.equals(branch.depuredPath);
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("(branchId = ").append(branchId).append(", path=").append(path).append(", ").append("replacedId=").append(replacedId).append(", depuredPath=").append(depuredPath).append(")");
			return sb.toString();
		}

		// replaces the replaced product id in the path (last element excluded) with " ? "
		private static String depure(Long replacedId, String path) {
			// For example, path '10 20 30' with replacedId 20 gives pos 5 and residPath ' 10 20 ';
			// lit ' 20 ' is found at index 3, so the result is ' 10 ? ', and the last element is
			// dropped only when such a match is found.
			String treatedPath = path.trim();
			int pos = treatedPath.lastIndexOf(' ');
			String residPath = ' '+treatedPath.substring(0, pos+1);
			String lit = " " + replacedId + " ";
			int idx = residPath.indexOf(lit);
			// If the id appears only as the last element or not at all, or the path has no space
			// (pos -1, residPath ' '), the trimmed path is returned unmasked; it never starts with
			// a space, while masked paths always do, so it can only equal an identical unmasked
			// path.
			if (idx<0) {
				return treatedPath;
			}
			int endIdx = idx + lit.length();
			return residPath.substring(0, idx) + " ? " + residPath.substring(endIdx);
		}
	}
}
