package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**Base class which all aggregators of unlicensed components extend.
 * 
 */
abstract class AbstractUnlicensedAggregator extends AbstractAggregator {

	/**Query to the adm.plic_comp_hrel and adm.plicense_h tables using date/times.
     * Returns a list of record representing components of license hierarchy;
     * each record contains (product, version, release) = [hierarchy level 0, hierarchy level 1, hierarchy level 2].
     */
	private static final String
		SQL_LICENSED_COMPONENT_HIERARCHY =
			"SELECT DISTINCT adm.comp_hier.product_id, adm.comp_hier.version_id, adm.comp_hier.release_id "
			+ "FROM " +
			"  adm.comp_hier, adm.plic_comp_hrel, adm.plicense_h " +
			"WHERE " +
			" (adm.plic_comp_hrel.component_id = adm.comp_hier.release_id OR " +
			"adm.plic_comp_hrel.component_id = adm.comp_hier.version_id OR " +
			"adm.plic_comp_hrel.component_id = adm.comp_hier.product_id ) AND " +
			"adm.plic_comp_hrel.plicense_id = adm.plicense_h.id AND " +
			"adm.plicense_h.customer_id= ? AND " +
			"(? BETWEEN adm.plic_comp_hrel.start_time " +
			" AND adm.plic_comp_hrel.end_time) AND " +
			"(? BETWEEN adm.plicense_h.start_time AND adm.plicense_h.end_time) AND " +
			"(? BETWEEN adm.plicense_h.start_date AND adm.plicense_h.expiration_date)";

	/**Licensed components with their tree level, based on joins
	 * of plic_comp_hrel and plicense tables.
	 * It's a reduced "version" of the SQL_LICENSED_COMPONENT_HIERARCHY query.
	 */
	private static final String SQL_COMMON_LICENSED_COMPONENT_HIERARCHY =
		"SELECT DISTINCT adm.plic_comp_hrel.component_id, adm.plicense_h.tree_level " +
		"FROM " +
		"  adm.plic_comp_hrel INNER JOIN adm.plicense_h ON adm.plic_comp_hrel.plicense_id=adm.plicense_h.id " +
		"WHERE " +
		" adm.plicense_h.customer_id=? AND " +
		"(? BETWEEN adm.plic_comp_hrel.start_time " +
		" AND adm.plic_comp_hrel.end_time) AND " +
		"(? BETWEEN adm.plicense_h.start_time AND adm.plicense_h.end_time) AND " +
		"(? BETWEEN adm.plicense_h.start_date AND adm.plicense_h.expiration_date) ";

	/**Licensed components with their tree level, restricted to install-based license types. */
	 private static final String SQL_INSTALLED_LICENSED_COMPONENT_HIERARCHY =
	 	SQL_COMMON_LICENSED_COMPONENT_HIERARCHY + "AND adm.plicense_h.license_type " + DbUtility.buildInClause(LicenseType.INSTALL_ARRAY);

	/**Licensed components with their tree level, restricted to use-based license types. */
	 private static final String SQL_USAGE_LICENSED_COMPONENT_HIERARCHY =
	 	SQL_COMMON_LICENSED_COMPONENT_HIERARCHY + "AND adm.plicense_h.license_type " + DbUtility.buildInClause(LicenseType.USE_ARRAY);

	 /**Versions and releases belonging to the same product. */
	private static final String SQL_COMPONENT_HIERARCHY_BY_PRODUCT =
			"SELECT adm.comp_hier.version_id, adm.comp_hier.release_id " +
			"FROM   adm.comp_hier WHERE  adm.comp_hier.product_id = ?";
	
	/**Releases belonging to the same version. */
	private static final String SQL_RELEASE_BY_VERSION =
			"SELECT adm.comp_hier.release_id " +
			"FROM   adm.comp_hier WHERE  adm.comp_hier.version_id = ?";

	/**Partial/total updates in the daily tables with RIF information for each component type. */
	protected static class UnlicensedComponentRecord implements AggregationRecordUpdate {

		/**Update query to usage_h_comp. */
		private static final String SQL_UPDATE_UNLICENSED_USAGE_H_COMP =
			"UPDATE adm.usage_h_comp " +
			"SET rif_hwm = ?, unlicensed_hwm = ? " +
			"WHERE customer_id = ? AND component_id = ? AND date_usage = ?";

		/**Update query to inv_h_comp. */
		private static final String SQL_UPDATE_UNLICENSED_INV_H_COMP =
			"UPDATE adm.inv_h_comp " +
			"SET rif_hwm = ?, unlicensed_hwm = ? " +
			"WHERE customer_id = ? AND component_id = ? AND date_usage = ?";

		/**Constructor.
		 * 
		 * @param customerOid		customer oid
		 * @param componentOid		component id
		 * @param rifHwm			<code>RIF_hwm</code> value
		 * @param unlicensedHwm		<code>UNLICENSED_hwm</code> value
		 * @param isUsage			<code>true</code> if usage domain, <code>false</code> if installed domain
		 */
		UnlicensedComponentRecord(
			final long customerOid,
			final long componentOid,
			final int rifHwm,
			final int unlicensedHwm,
			final boolean isUsage) {
			
			super();

			this.customerOid = customerOid;
			this.componentOid = componentOid;
			this.rifHwm = rifHwm;
			this.unlicensedHwm = unlicensedHwm;
			this.isUsage = isUsage;
		}

		/** {@inheritDoc} */
		public String getTableName() {
			return isUsage ? "adm.usage_h_comp" : "adm.inv_h_comp";
		}

		/** {@inheritDoc} */
		public String getSqlUpdateStatement() {
			return isUsage ? SQL_UPDATE_UNLICENSED_USAGE_H_COMP : SQL_UPDATE_UNLICENSED_INV_H_COMP;
		}

		/** {@inheritDoc} */
		public void updateIntoStatement(final PreparedStatement pstmt, final Date dateToAggregate) throws SQLException {
			pstmt.setInt(1, rifHwm);
			pstmt.setInt(2, unlicensedHwm);
			pstmt.setLong(3, customerOid);
			pstmt.setLong(4, componentOid);
			pstmt.setDate(5, dateToAggregate);
		}

		/** {@inheritDoc} */
		public String toString() {
			return "[" +
			"customerOid=" + customerOid +
			", isUsage=" + isUsage +
			", componentOid=" + componentOid +
			", rifHwm=" + rifHwm +
			", unlicensedHwm=" + unlicensedHwm +
			"]";
		}

		/**<code>true</code> if aggregation is on usage domain, <code>false</code> if on installed. */
		final boolean isUsage;
		/**Customer oid. */
		final long customerOid;
		/**Component id. */
		final long componentOid;
		/**<code>RIF_hwm</code> value for that component. */
		final int rifHwm;
		/**<code>UNLICENSED_hwm</code> value for that component. */
		final int unlicensedHwm;
	}

	/**Constructor for subclasses.
	 * 
	 * @param aggregatorStep	the actual step code for aggregation
	 * @param dateToAggregate	the date to aggregate
	 */
	protected AbstractUnlicensedAggregator(final int aggregatorStep, final DateValue dateToAggregate) {
		super(aggregatorStep, dateToAggregate);
	}

	/**Builds the structures of component IDs to be tracked in order to create as many
	 * <code>UnlicensedComponentRecord</code>s as needed for a particular customer and date
	 * as a common support for RIF aggregation.
	 * This is needed for daily RIF usage and installed tables.
	 * 
	 * @param connection	DB connection
	 * @param date			date for aggregation
	 * @param isUsage		<code>false</code> if installed domain, <code>true</code> if usage
	 * @param customerOid	customer on which aggregation is executed upon
	 * @return				an array of <code>Object</code> with a <code>Map</code> of the components
	 * still to be processed (product ID to a map of version IDs to their release IDs) and a
	 * <code>List</code> of <code>Long</code>s containing those component OIDs which must be set to zero for
	 * either usage or installed domain tables.
	 * @throws SQLException	thrown in case of any DB error
	 */
	protected Object[] getUnlicensedComponentToProcess(final Connection connection, final Timestamp date, final boolean isUsage, final long customerOid)
		throws SQLException {

		trace.entry("getUnlicensedComponentToProcess");

		// prepare statements and results
		PreparedStatement pstmt = null;
		PreparedStatement pstmtInstalledComponent = null;
		PreparedStatement pstmtProductHierarchy = null;
		PreparedStatement pstmtRelease = null;
		Object result = null;
		ResultSet rs = null;

		try {
			// query licensed component hierarchy
			pstmt = connection.prepareStatement(SQL_LICENSED_COMPONENT_HIERARCHY);
			pstmtInstalledComponent =
				connection.prepareStatement(isUsage ? SQL_USAGE_LICENSED_COMPONENT_HIERARCHY : SQL_INSTALLED_LICENSED_COMPONENT_HIERARCHY);
			pstmtProductHierarchy = connection.prepareStatement(SQL_COMPONENT_HIERARCHY_BY_PRODUCT);
			pstmtRelease = connection.prepareStatement(SQL_RELEASE_BY_VERSION);

            // build up lists of products, versions and releases from the licensed hierarchy
			pstmt.setLong(1, customerOid);
			pstmt.setTimestamp(2, date);
			pstmt.setTimestamp(3, date);
			pstmt.setTimestamp(4, date);
			rs = pstmt.executeQuery();
			Set licProducts = new HashSet();
			Set licVersions = new HashSet();
			Set licReleases = new HashSet();
			while (rs.next()) {
				// The hierarchy columns are read as product, version, release; rs.getLong gives 0
				// for SQL NULL, so a zero means that level is absent.
				long orderedValues[] = new long[3];
				orderedValues[0] = rs.getLong(1);
				orderedValues[1] = rs.getLong(2);
				orderedValues[2] = rs.getLong(3);
				// Each row is filed only under its highest non-zero level, so a row with product
				// 10, version 20, release 30 adds just 10 to licProducts.
				if (orderedValues[0] != 0) {
					licProducts.add(new Long(orderedValues[0]));
				}
				else if(orderedValues[1] != 0){
					licVersions.add(new Long(orderedValues[1]));
				}
				else {
					// A row with both product and version at zero puts its release into
					// licReleases, even when that release is also 0.
					licReleases.add(new Long(orderedValues[2]));
				}
			}
			SqlUtility.closeResultSet(rs);
			trace.debug("Licensed query executed");

			// query the "installed" hierarchy (even for usage domain)
			pstmtInstalledComponent.setLong(1, customerOid);
			pstmtInstalledComponent.setTimestamp(2, date);
			pstmtInstalledComponent.setTimestamp(3, date);
			pstmtInstalledComponent.setTimestamp(4, date);
			rs = pstmtInstalledComponent.executeQuery();
			Set insProducts = new HashSet();
			Set insVersions = new HashSet();
			Set insReleases = new HashSet();
			while (rs.next()) {
				Long componentId = new Long(rs.getLong(1));
				int attr = rs.getInt(2);
				// The tree level drives the bucket: 1 means product, 2 version, 3 release; any
				// other level is ignored.
				switch (attr) {
					case 1:
						insProducts.add(componentId);
						break;
					case 2:
						insVersions.add(componentId);
						break;
					case 3:
						insReleases.add(componentId);
						break;
					default:
						break;
				}
			}
			SqlUtility.closeResultSet(rs);
			if (trace.isTraceable(8)) {
				trace.data("licensedProductSet=" + licProducts);
				trace.data("licensedVersionSet=" + licVersions);
				trace.data("licensedReleaseSet=" + licReleases);
				trace.data("installedProductSet=" + insProducts);
				trace.data("installedVersionSet=" + insVersions);
				trace.data("installedReleaseSet=" + insReleases);
			}

			// Components in this list are set to zero; the map keeps the licensed subtrees that
			// still need processing.
			List lstUnlicensed = new ArrayList();	// unlicensed hwm components
			Map mapNotUnlicensed = new HashMap();	// partially unlicensed hwm components (and their not licensed children)

			// react upon the comparison between the licensed and installed hierarchy
			// looking at product-level hierarchy about installed/licensed products
			for (Iterator iter = licProducts.iterator(); iter.hasNext(); ) {
				Long productId = (Long) iter.next();

				// build children of products to analyze more deeply
				trace.debug("Getting children of productId {0}", productId);
				// All versions and releases of the licensed product are fetched so they can be
				// compared with the installed sets one level at a time.
				pstmtProductHierarchy.setLong(1, productId.longValue());
				Map mapLicProductHierarchy = new HashMap();
				rs = pstmtProductHierarchy.executeQuery();
				while (rs.next()) {
					long version = rs.getLong(1);
					long release = rs.getLong(2);
					SqlUtility.insertIntoMapOfList(mapLicProductHierarchy, new Long(version), new Long(release));
				}
				SqlUtility.closeResultSet(rs);
				if (trace.isTraceable(8)) {
					trace.data("Full children of product " + productId + ": " + mapLicProductHierarchy);
				}

				// If a product is installed, it and all its versions and releases go to the Unlicensed list
				// and it is removed from the licensed products; otherwise each version, and then each
				// release, that is installed is added to the Unlicensed list and stripped from the
				// hierarchy; a version with no releases left is itself Unlicensed, and so is a product
				// with no versions left. Whatever remains is kept in the hierarchy to be processed.
				if (insProducts.contains(productId)) {
					// An installed product takes its whole subtree into the unlicensed list, with
					// no per-version checks.
					lstUnlicensed.add(productId);
					lstUnlicensed.addAll(mapLicProductHierarchy.keySet());
					for (Iterator iterVersions = mapLicProductHierarchy.values().iterator(); iterVersions.hasNext(); ) {
						lstUnlicensed.addAll((Collection) iterVersions.next());
					}
					// Removing through the iterator leaves licProducts holding only the products
					// that still have a hierarchy to process.
					iter.remove();
				}
				else {
					for (Iterator iterVersions = mapLicProductHierarchy.keySet().iterator(); iterVersions.hasNext(); ) {
						Long versionId = (Long) iterVersions.next();
						if (insVersions.contains(versionId)) {
							lstUnlicensed.add(versionId);
							lstUnlicensed.addAll((Collection) mapLicProductHierarchy.get(versionId));
							// The iterator's remove is used because the key set is being walked; a
							// direct map.remove would throw ConcurrentModificationException.
							iterVersions.remove();
						}
						else {
							// this version still exists: loop over the listed releases
							Collection lstReleases = (Collection) mapLicProductHierarchy.get(versionId);
							for (Iterator i = lstReleases.iterator(); i.hasNext();) {
								Long releaseId = (Long) i.next();
								if (insReleases.contains(releaseId)) {
									lstUnlicensed.add(releaseId);
									i.remove();
								}
							}
							// A version whose releases were all installed has nothing left to
							// process, so the version itself is unlicensed.
							if (lstReleases.isEmpty()) {
								// nothing left for this version
								lstUnlicensed.add(versionId);
								iterVersions.remove();
							}
						}
					}
					// A product with no versions left is unlicensed as a whole; otherwise its
					// reduced map stays for processing.
					if (mapLicProductHierarchy.isEmpty()) {
						lstUnlicensed.add(productId);
						iter.remove();
					}
					else {
						mapNotUnlicensed.put(productId, mapLicProductHierarchy);
					}
				}
			}

			// ---- same as above, except looking at version-level

			// outside the loop over products, the query is to be repeated for versions/releases orphans,
			// without hierarchy (at the most hierarchy levels "0" and "1"); those components which
			// are actually unlicensed must be eliminated from the list of components that need to
			// be updated for RIF HWM
			Map mapOrphans = new HashMap();
			// Versions licensed without a product are handled like products, one level down, and
			// their leftovers go to the orphans map.
			for (Iterator iterVersions = licVersions.iterator(); iterVersions.hasNext(); ) {
				Long versionId = (Long) iterVersions.next();
				trace.debug("Getting children of versionId {0}", versionId);
				pstmtRelease.setLong(1, versionId.longValue());
				List lstReleases = new ArrayList();
				rs = pstmtRelease.executeQuery();
				while (rs.next()) {
					long release = rs.getLong(1);
					lstReleases.add(new Long(release));
				}
				SqlUtility.closeResultSet(rs);
				if (trace.isTraceable(8)) {
					trace.data("ReleaseList before elimination=" + lstReleases);
				}

				// if this version is installed, put it and its releases into the
				// "Unlicensed" bucket, not to be added to orphans;
				// otherwise installed releases are moved to the "Unlicensed" bucket;
				// if anything is left, it is placed in the "Orphans" hierarchy,
				// otherwise the version itself is "Unlicensed"
				if (insVersions.contains(versionId)) {
					lstUnlicensed.add(versionId);
					lstUnlicensed.addAll(lstReleases);
					// Removing the version from insVersions stops a later pass from treating it as
					// installed again.
					insVersions.remove(versionId);
				}
				else {
					for (Iterator iterReleases = lstReleases.iterator(); iterReleases.hasNext(); ) {
						Long release = (Long) iterReleases.next();
						if (insReleases.contains(release)) {
							lstUnlicensed.add(release);
							iterReleases.remove();
						}
					}
					if (lstReleases.isEmpty()) {
						lstUnlicensed.add(versionId);
						insVersions.remove(versionId);
					}
					else {
						mapOrphans.put(versionId, lstReleases);
					}
				}
			}

			// react upon "orphan releases" that are installed: put them into UNLICENSED bucket (and
			// don't add them to orphan releases)
			for (Iterator iterReleases = licReleases.iterator(); iterReleases.hasNext(); ) {
				Long release = (Long) iterReleases.next();
				if (insReleases.contains(release)) {
					lstUnlicensed.add(release);
					iterReleases.remove();
				}
			}

			// if we still have "orphan" releases (that is, releases orphan of products AND versions),
			// they MUST be put into the "temporary" orphans map not to interfere with "hierarchy" fetching
			if(!licReleases.isEmpty()){
				List lstOrphanReleases = new ArrayList(licReleases);
				// Key 0 holds releases with neither a product nor a version; being 0, it is
				// dropped by the ordered-array getters, so these releases are not returned by
				// getCompleteOrderedVersionArray.
				mapOrphans.put(new Long(0), lstOrphanReleases);

			}

			// "join" the orphan versions and releases into the Not-Unlicensed hierarchy
			if (!mapOrphans.isEmpty()) {
				// Key 0 in the result map is a pseudo product holding the orphans; the ordered
				// getters strip it from the product and version arrays.
				mapNotUnlicensed.put(new Long(0), mapOrphans);
			}

			if (trace.isTraceable(5)) {
				trace.trace("Complete list of product to analyze: " + mapNotUnlicensed);
				trace.trace("List of components to set to zerto as Unlicensed HWM: " + lstUnlicensed);
			}

			trace.exit("getUnlicensedComponentToProcess");

			// return the lists
			result = new Object[] {
				mapNotUnlicensed,
				lstUnlicensed};

			return (Object[]) result;

		} finally {

			// Every statement and the last result set is closed here, whether the method returns
			// or throws.
			SqlUtility.closeStatement(pstmt);
			SqlUtility.closeStatement(pstmtInstalledComponent);
			SqlUtility.closeStatement(pstmtProductHierarchy);
			SqlUtility.closeStatement(pstmtRelease);
			SqlUtility.closeResultSet(rs);
		}
	}

	/**Gets an array (sorted!) of release IDs from the hierarchy, ordered by release ID.
	 * 
	 * @param map the results from {@link #getUnlicensedComponentToProcess(Connection, Timestamp, boolean, long)}
	 * @return an array with the plain list of IDs
	 */
	protected Long[] getCompleteOrderedReleaseArray(final Map map) {
		// The map's values must be maps of version ID to a collection of release IDs, as built by
		// getUnlicensedComponentToProcess.
		List lst = new ArrayList();
		for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
			Long productId = (Long) i.next();
			Map mapVersions = (Map) map.get(productId);
			for (Iterator iter = mapVersions.values().iterator(); iter.hasNext(); ) {
				Collection lstReleases = (Collection) iter.next();
				lst.addAll(lstReleases);
			}
		}
		// List.remove(Object) drops only the first 0 found; with two or more zero IDs present,
		// later ones stay in the array.
		lst.remove(ZERO_LONG);	// remove spurious position-0 element
		Long res[] = (Long[]) lst.toArray(EMPTY_LONG_ARRAY);
		// Sorting relies on Long's natural order, so a null element would make this throw.
		Arrays.sort(res);
		return res;
	}

	/**Gets an array (sorted!) of version IDs from the hierarchy, ordered by version ID.
	 * 
	 * @param map the results from {@link #getUnlicensedComponentToProcess(Connection, Timestamp, boolean, long)}
	 * @return an array with the plain list of IDs
	 */
	protected Long[] getCompleteOrderedVersionArray(final Map map) {
		List lst = new ArrayList();
		for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
			Long productId = (Long) i.next();
			Map mapVersions = (Map) map.get(productId);
			for (Iterator iter = mapVersions.keySet().iterator(); iter.hasNext(); ) {
				Long versionId = (Long) iter.next();
				lst.add(versionId);
			}
		}
		lst.remove(ZERO_LONG);	// remove spurious position-0 element
		Long res[] = (Long[]) lst.toArray(EMPTY_LONG_ARRAY);
		Arrays.sort(res);
		return res;
	}

	/**Gets an array (sorted!) of product IDs from the hierarchy, ordered by product ID.
	 * 
	 * @param map the results from {@link #getUnlicensedComponentToProcess(Connection, Timestamp, boolean, long)}
	 * @return an array with the plain list of IDs
	 */
	protected Long[] getCompleteOrderedProductArray(final Map map) {
		List lst = new ArrayList();
		for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
			Long productId = (Long) i.next();
			lst.add(productId);
		}
		// This drops the pseudo product 0 that holds orphan versions and releases.
		lst.remove(ZERO_LONG);	// remove spurious position-0 element
		Long res[] = (Long[]) lst.toArray(EMPTY_LONG_ARRAY);
		Arrays.sort(res);
		return res;
	}

	/**Constant empty array for converting Lists into Arrays. */
	protected static final Long[] EMPTY_LONG_ARRAY = new Long[0];
	/**Constant zero dummy <code>Long</code> to remove zero components as a hack for guarding against spurious values. */
	private static final Long ZERO_LONG = new Long(0);

	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(
				AbstractUnlicensedAggregator.class);

}
