package com.ibm.it.rome.slm.bundles;

import com.ibm.it.rome.slm.system.transaction.TransactionException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class Links {
	private com.ibm.it.rome.slm.bundles.LinksTransaction transaction = null;

	private ArrayList agentProductItems = null;

	private ArrayList prodInvItems = null;

	/**
	 * Shared by all trace calls; it stays null until defineTraceFile runs, so addTraceEntry must
	 * not be called before that.
	 */
	private static OutputStreamWriter writer = null;

	/**
	 * SimpleDateFormat is not thread safe; sharing this instance works only because the tool runs
	 * on a single thread.
	 */
	private static final DateFormat GMT_DAY_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.US);

	// SQL statements
	private static final String SQL_RESET_LINKS = "delete from adm.link where id in (select link_id from ADM.AGENT_CPRODUCT_MAP where deleted=1)";

	private static final String SQL_GET_ASSOCIATION_QUERY = "select * from ADM.AGENT_CPRODUCT_MAP where link_id is NULL and DELETED=0";

	private static final String SQL_GET_LAST_LINK_ID = "select last_id from adm.oid where table_name = 'adm.link'";

	private static final String SQL_LOAD_AGGREGATE_DAY = "select value from adm.control where name = 'FIRST_TO_AGGREGATE_DAY'";

	private static final String SQL_SET_LAST_LINK_ID = "update ADM.OID set last_id = ? where table_name = 'adm.link'";

	/**
	 * The end time literal marks rows that are still open; only open rows of branches with
	 * is_complex = 2 are picked up for closing.
	 */
	private static final String SQL_LOAD_PROD_INV_RESULT = "select distinct p.id,p.start_time, p.end_time from ADM.PROD_INV p, ADM.BRANCH b where b.is_complex = 2 and b.deleted = 0 and b.component_id = p.component_id and p.end_time ='9999-12-31-00.00.00.000000'";

	private static final String SQL_UPDATE_PROD_INV_END_TIME = "UPDATE adm.prod_inv SET end_time = ? WHERE id = ?";

	private static final String SQL_RESET_AGENT_INV_STATUS = "update ADM.AGENT_INV set LINKS = NULL where id in (select i.id from adm.agent_inv i, adm.branch b where b.is_complex = 2 and b.deleted = 0 and b.component_id = i.component_id)";

	private static final String SQL_INSERT_LINK = "INSERT INTO adm.link (id, agent_id, component_id, product_id, branch_id, type, scope_id, scope, customer_id,branch_del) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0)";

	private static final String SQL_UPDATE_PRODUCT_ASSOCIATION = "UPDATE ADM.AGENT_CPRODUCT_MAP SET LINK_ID = ? where AGENT_INV_ID = ?";

	/**
	 * Finds unlinked association rows whose agent and branch already have a link, so they can
	 * reuse it instead of getting a new one.
	 */
	private static final String SQL_GET_EXISTING_LINKS = "select m.agent_inv_id,l.id from adm.agent_cproduct_map m, adm.link l where l.agent_id = m.agent_id and l.branch_id = m.branch_id and m.link_id is null and m.deleted = 0";

	private static final String SQL_UPDATE_PR_ASSOC_FOR_EXISTING_LINK = "update adm.agent_cproduct_map set link_id = ? where agent_inv_id = ?";

	private static final String SQL_CLEAN_ASSOCIATION = "delete from adm.AGENT_CPRODUCT_MAP where deleted=1";

	// methods
	/**
	 * class constructor
	 */
	public Links(com.ibm.it.rome.slm.bundles.LinksTransaction _tr) {
		super();

		this.transaction = _tr;

		this.agentProductItems = new ArrayList();
		this.prodInvItems = new ArrayList();
	}

	public static void defineTraceFile(String _name)
			throws java.io.FileNotFoundException {
		String nameToUse = null;

		if (_name == null) {
			// Relative path, so the trace file is created in the working directory of the JVM.
			nameToUse = "./tlcm_trace_links.out";
		}

		else {
			nameToUse = _name;
		}

		writer = new OutputStreamWriter(new FileOutputStream(nameToUse));
	}

	public static void addTraceEntry(String _entry) {
		try {
			// Flushing after each entry keeps the trace complete up to the last step even if the
			// process exits abruptly.
			writer.write(_entry + "\n");
			writer.flush();
		}

		catch (IOException e) {
			e.printStackTrace();
			System.out.println("Cannot use trace file");
			// Any trace write failure terminates the whole run with exit code 1.
			System.exit(1);
		}
	}

	public static void closeTraceFile() {
		if (writer != null) {
			try {
				writer.flush();
				writer.close();
			}

			catch (IOException e) {
				e.printStackTrace();
				System.out.println("Cannot close trace file");
				System.exit(1);
			}
		}
	}

	/**
	 * main method
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		com.ibm.it.rome.slm.bundles.Links map = null;

		// trace file opening
		try {
			String tracePath = null;

			// A missing trace.file property gives null, which makes defineTraceFile fall back to
			// its default path.
			tracePath = System.getProperty("trace.file");

			com.ibm.it.rome.slm.bundles.Links.defineTraceFile(tracePath);
		}

		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Cannot create trace file");
			System.exit(1);
		}

		try {
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry("linksMapper v 0.2");

			// connection creation
			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("creating connections...");

			map = new com.ibm.it.rome.slm.bundles.Links(
					new com.ibm.it.rome.slm.bundles.LinksTransaction());

			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("connections created...");

			// Must run before createLinks: rows given an existing link id here drop out of the
			// "link_id is NULL" query and get no duplicate link.
			map.updateAgentProductAssocTableWithLinks();

			// links reset
			map.resetLinks();
			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("links have been reset");

			// read product association
			map.readAgentProductAssociation();
			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("product association read");

			// create new links
			map.createLinks();
			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("new links created");

			// set all agent inventory rows related to complex products to NULL
			map.resetInventory();
			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("inventory reset done");

			map.cleanupAssociation();
			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("cleanupAssociation done");

			// Commits the single transaction; nothing is persisted before this point because
			// autocommit is off.
			map.closeAll();

			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("operation ended with success!");

			com.ibm.it.rome.slm.bundles.Links.closeTraceFile();
		} catch (Exception e) {
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(e.getMessage());

			if (map != null) {
				// The work done before the failure is rolled back, not committed.
				com.ibm.it.rome.slm.bundles.LinksTransaction.rollbackTransaction(map.transaction);
				com.ibm.it.rome.slm.bundles.LinksTransaction.endTransaction(map.transaction);
			}

			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("operation ended with errors");

			com.ibm.it.rome.slm.bundles.Links.closeTraceFile();

			System.exit(1);
		}

		// end
		System.exit(0);
	}

	/**
	 * This routine closes all connections with resources
	 */
	public void closeAll() {
		try {
			// Committing before closing is required; closing with autocommit off would otherwise
			// leave the transaction's outcome to the driver.
			this.transaction.commit();
			this.transaction.getConnection().close();
		}

		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Update Agent Product association table with new field (link id)
	 * 
	 * @throws SQLException
	 */
	public void updateAgentProductAssocTableWithLinks() throws SQLException {
		PreparedStatement ps = null;

		com.ibm.it.rome.slm.bundles.Links
				.addTraceEntry("updateAgentProductAssocTableWithLinks - start");

		try {
			// get existing link info
			ArrayList existingLinks = this.loadExistingLinkInfo();

			// One statement is prepared and closed per row, so the cost grows with the number of
			// existing-link matches.
			for (int i = 0; i < existingLinks.size(); i++) {
				com.ibm.it.rome.slm.bundles.ExistingLinkInfo linkInfo = (com.ibm.it.rome.slm.bundles.ExistingLinkInfo) existingLinks
						.get(i);

				// prepare statement
				ps = this.transaction
						.getConnection()
						.prepareStatement(
								com.ibm.it.rome.slm.bundles.Links.SQL_UPDATE_PR_ASSOC_FOR_EXISTING_LINK);

				// parameters
				ps.setLong(1, linkInfo.getLinkId());

				ps.setLong(2, linkInfo.getAgentInvId());

				// exec
				ps.executeUpdate();

				// close access
				ps.close();
			}

			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("updateAgentProductAssocTableWithLinks - end");
		}

		catch (SQLException sqle) {
			// trace
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close statement
			ps.close();

			// throws
			throw sqle;
		}
	}

	/**
	 * Reset the LINKS field (used to define if a line referring to a complex
	 * application has been assigned to LINK) for every complex application
	 * 
	 * @throws SQLException
	 * @throws ParseException
	 */
	public void resetInventory() throws SQLException, ParseException,
			TransactionException {

		// prepare statement and fetch result set
		PreparedStatement ps = null;

		try {
			// close all product inventory rows for complex product
			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("closing product inventory....");

			// Product inventory is closed first, then the LINKS flag of the matching agent
			// inventory rows is cleared.
			this.closeProductInventory();

			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("closing product inventory done");

			// prepare statement
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_RESET_AGENT_INV_STATUS);

			// execute query
			ps.executeUpdate();

			// close access
			ps.close();

			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("agent_inv table processed");
		}

		catch (SQLException sqle) {
			// trace error
			sqle.printStackTrace();

			// close query
			ps.close();

			// throws
			throw sqle;
		}
	}

	/**
	 * Reset the link table itself
	 * 
	 * @throws SQLException
	 * @throws ParseException
	 */
	public void resetLinks() throws SQLException, ParseException {

		// prepare statement and fetch result set
		PreparedStatement ps = null;

		try {
			// prepare statement
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_RESET_LINKS);

			// execute query
			ps.executeUpdate();

			// close access
			ps.close();

			com.ibm.it.rome.slm.bundles.Links.addTraceEntry("reset links ok");
		}

		catch (SQLException sqle) {
			// trace error
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close query
			ps.close();

			// throws
			throw sqle;
		}
	}

	/**
	 * cleanup of agent product table
	 * 
	 * @throws SQLException
	 * @throws ParseException
	 */
	public void cleanupAssociation() throws SQLException, ParseException {

		// prepare statement and fetch result set
		PreparedStatement ps = null;

		try {
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry("cleaunpAssociation .... ");

			// prepare statement
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_CLEAN_ASSOCIATION);

			// execute query
			ps.executeUpdate();

			// close access
			ps.close();
		}

		catch (SQLException sqle) {
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close query
			ps.close();

			// throws
			throw sqle;
		}
	}

	/**
	 * Close product inventory
	 * 
	 * @throws SQLException
	 * @throws ParseException
	 */
	public void closeProductInventory() throws SQLException, ParseException {
		// check for timestamp for partial aggregation
		Timestamp aggregationDate = this.loadAggregationDate();
		com.ibm.it.rome.slm.bundles.Links
				.addTraceEntry("Aggregation date (first day without aggregation) is:"
						+ aggregationDate.toString());

		// load prodInv information
		this.loadProdInvInfo();
		com.ibm.it.rome.slm.bundles.Links
				.addTraceEntry("prodInfo loaded. entries= "
						+ this.prodInvItems.size());

		// prepare statement and fetch result set
		PreparedStatement ps = null;

		try {
			// for each item in list
			for (int i = 0; i < this.prodInvItems.size(); i++) {
				// get product inventory info
				com.ibm.it.rome.slm.bundles.ProductInventoryInfo pii = (com.ibm.it.rome.slm.bundles.ProductInventoryInfo) this.prodInvItems
						.get(i);

				// local variable
				Timestamp endTime = null;
				Timestamp startTime = pii.getStartTime();

				// check for timestamp
				if (aggregationDate.before(startTime) == true) {
					// An inventory row that started after the aggregation day is closed at its own
					// start, giving zero length rather than ending before it began. Example:
					// aggregation 2010-05-01, start 2010-05-03 gives end 2010-05-03.
					endTime = startTime;
				}

				else {
					// Otherwise the row ends on the first day not yet aggregated, so aggregated
					// history stays intact.
					endTime = aggregationDate;
				}

				com.ibm.it.rome.slm.bundles.Links.addTraceEntry("entry= " + i
						+ " row= " + pii.getProdInvId() + " endTime= " + endTime);

				// prepare statement
				ps = this.transaction
						.getConnection()
						.prepareStatement(
								com.ibm.it.rome.slm.bundles.Links.SQL_UPDATE_PROD_INV_END_TIME);

				// parameters
				ps.setTimestamp(1, endTime);

				// The end time above is bound in the JVM default zone, matching the day parsed from
				// the control table.
				ps.setLong(2, pii.getProdInvId());

				// execute
				ps.executeUpdate();

				// close statement
				ps.close();
			}

			com.ibm.it.rome.slm.bundles.Links.addTraceEntry("prodInv updated");
		}

		catch (SQLException sqle) {
			// trace error
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close query
			ps.close();

			// throws
			throw sqle;
		}
	}

	/**
	 * This routine creates new links, based on information retrieved by parse
	 * operation
	 * 
	 * @throws SQLException
	 */
	public void createLinks() throws SQLException {
		// prepare statement and fetch result set
		PreparedStatement ps = null;
		com.ibm.it.rome.slm.bundles.Links
				.addTraceEntry("createLinks - ap items = "
						+ this.agentProductItems.size());

		try {
			// for each item in list
			for (int i = 0; i < this.agentProductItems.size(); i++) {
				// get agent product info
				com.ibm.it.rome.slm.bundles.AgentProductAssociation api = (com.ibm.it.rome.slm.bundles.AgentProductAssociation) this.agentProductItems
						.get(i);

				// prepare statement
				ps = this.transaction
						.getConnection()
						.prepareStatement(
								com.ibm.it.rome.slm.bundles.Links.SQL_INSERT_LINK);

				// get link id
				long linkId = this.getNextLinkId();

				// bind parameters
				ps.setLong(1, linkId);
				ps.setLong(2, api.getAgentId());
				ps.setLong(3, api.getComponentId());
				ps.setLong(4, api.getProductId());
				ps.setLong(5, api.getBranchId());
				ps.setShort(6, api.getBranchType());
				ps.setString(7, api.getScopeId());
				ps.setString(8, api.getScope());
				ps.setLong(9, api.getCustomerId());

				// execute
				ps.executeUpdate();

				// close statement
				ps.close();

				// update agent product association
				this.updateAgentProductAssociation(api.getAgentInvId(), linkId);
			}
		}

		catch (SQLException sqle) {
			// trace error
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close query
			ps.close();

			// throws
			throw sqle;
		}

		com.ibm.it.rome.slm.bundles.Links
				.addTraceEntry("createLinks - done - exit");
	}

	/**
	 * @return link id for sequence generation
	 * @throws SQLException
	 */
	private long getNextLinkId() throws SQLException {
		// prepare statement and fetch result set
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// get last used link id
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_GET_LAST_LINK_ID);

			// execute query
			rs = ps.executeQuery();

			// get interesting values
			long nextId = 0;

			// If adm.oid has no row for adm.link, nextId stays 0 and the first link gets id 1
			// while the update changes nothing.
			while (rs.next()) {
				nextId = rs.getLong(1);
			}

			// close resource
			rs.close();

			// close query
			ps.close();

			// prepare statement
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_SET_LAST_LINK_ID);

			// set parameters
			nextId++;
			// Example: last_id 41 gives link id 42, and 42 is stored as the new last_id.
			ps.setLong(1, nextId);

			// execute query
			ps.executeUpdate();

			// close access
			ps.close();

			// return
			return nextId;
		}

		catch (SQLException sqle) {
			// trace error
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close query
			rs.close();
			ps.close();

			// throws
			throw sqle;
		}
	}

	/**
	 * @throws SQLException
	 */
	public void loadProdInvInfo() throws SQLException {
		// prepare statement and fetch result set
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// prepare statement
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_LOAD_PROD_INV_RESULT);

			// execute query
			rs = ps.executeQuery();

			// get interesting values
			while (rs.next()) {
				// create object
				com.ibm.it.rome.slm.bundles.ProductInventoryInfo ii = new com.ibm.it.rome.slm.bundles.ProductInventoryInfo(
						rs.getLong(1), rs.getTimestamp(2), rs.getTimestamp(3));

				// add to list
				this.prodInvItems.add(ii);
			}

			// close resource
			rs.close();

			// close query
			ps.close();
		}

		catch (SQLException sqle) {
			// trace error
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close query
			rs.close();
			ps.close();

			// throws
			throw sqle;
		}
	}

	/**
	 * retrieve existing link information
	 */
	public ArrayList loadExistingLinkInfo() throws SQLException {

		// prepare variables
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList links = new ArrayList();

		com.ibm.it.rome.slm.bundles.Links
				.addTraceEntry("loadExistingLinkInfo - parsing...");

		try {
			// prepare statement
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_GET_EXISTING_LINKS);

			// fetch rs
			rs = ps.executeQuery();

			// parse list
			while (rs.next()) {
				// get values
				com.ibm.it.rome.slm.bundles.ExistingLinkInfo eli = new com.ibm.it.rome.slm.bundles.ExistingLinkInfo(
						rs.getLong(1), rs.getLong(2));
				links.add(eli);
			}

			// close resource
			rs.close();
			ps.close();

			com.ibm.it.rome.slm.bundles.Links
					.addTraceEntry("loadExistingLinkInfo - exit, size="
							+ links.size());

			return links;
		}

		catch (SQLException sqle) {
			// trace error
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			rs.close();
			ps.close();

			// throws
			throw sqle;
		}
	}

	/**
	 * @return formatted date from configuration to aggregate from
	 * @throws ParseException
	 * @throws SQLException
	 */
	public Timestamp loadAggregationDate() throws SQLException, ParseException {
		// local variable
		long util_time = 0;
		String control_time = null;

		// prepare statement and fetch result set
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// prepare statement
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_LOAD_AGGREGATE_DAY);

			// execute query
			rs = ps.executeQuery();

			// get interesting values
			while (rs.next()) {
				// With several control rows the last one read wins; with none, control_time stays
				// null and the parse below fails.
				control_time = rs.getString(1);
			}

			// close resource
			rs.close();

			// close query
			ps.close();

			// format time
			java.util.Date utilDate = com.ibm.it.rome.slm.bundles.Links.GMT_DAY_FORMAT
					.parse(control_time);
			// GMT_DAY_FORMAT has no time zone set, so midnight of that day is taken in the JVM
			// default zone.
			util_time = utilDate.getTime();
		}

		catch (SQLException sqle) {
			// trace error
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close query
			rs.close();
			ps.close();

			// throws
			throw sqle;
		}

		// return
		return new Timestamp(util_time);
	}

	/**
	 * @throws SQLException
	 */
	public void readAgentProductAssociation() throws SQLException {
		// prepare statement and fetch result set
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// execute query
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_GET_ASSOCIATION_QUERY);
			rs = ps.executeQuery();

			// get interesting values
			while (rs.next()) {
				// create object
				com.ibm.it.rome.slm.bundles.AgentProductAssociation ap = new com.ibm.it.rome.slm.bundles.AgentProductAssociation(
						rs.getLong(1), rs.getLong(2), rs.getString(3),
						rs.getLong(4), rs.getLong(5), rs.getLong(6), rs
								.getString(7), rs.getString(8));

				// add to list
				this.agentProductItems.add(ap);
			}

			// close resource
			rs.close();

			// close query
			ps.close();
		}

		catch (SQLException sqle) {
			// trace error
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close query
			rs.close();
			ps.close();

			// throws
			throw sqle;
		}
	}

	/**
	 * @param agentInvId
	 * @param linkId
	 * @throws SQLException
	 */
	private void updateAgentProductAssociation(long agentInvId, long linkId)
			throws SQLException {
		// prepare statement and fetch result set
		PreparedStatement ps = null;

		try {
			// prepare statement
			ps = this.transaction
					.getConnection()
					.prepareStatement(
							com.ibm.it.rome.slm.bundles.Links.SQL_UPDATE_PRODUCT_ASSOCIATION);

			// bind parameters
			ps.setLong(1, linkId);
			ps.setLong(2, agentInvId);

			// execute
			ps.executeUpdate();

			// close statement
			ps.close();
		}

		catch (SQLException sqle) {
			// trace error
			com.ibm.it.rome.slm.bundles.Links.addTraceEntry(sqle.getMessage());

			// close query
			ps.close();

			// throws
			throw sqle;
		}
	}
}
