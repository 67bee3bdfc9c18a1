/*
 * Reads software catalog data (vendors, components and modules) from the adm tables and turns each
 * row into an info object for a runtime server to download. Each retrieval opens a direct
 * connection, takes shared locks on the tables it reads, binds a last-modified cutoff, builds the
 * list, commits, and closes its result set, statement and connection in finally. Component and
 * module queries differ between 2.1 and 2.2 servers. Modules come from a join that yields one row
 * per signature and component pair, so rows are merged by signature id. Catalog locking is
 * delegated to a CatalogLocker held by each instance.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CatalogLocker;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles the Slm Catalog retrieval requests.
 */
class DownloadCatalogHandler {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2010."
            + " All rights reserved.";

    //
    // SQL Queries.
    //
    private static final String SQL_GET_FULL_VENDOR = // all vendors
        "SELECT adm.vendor.id, adm.vendor.name FROM adm.vendor ";

    /**
     * Same columns as the full query, but only vendors whose last_modified is strictly later than
     * the bound timestamp.
     */
    private static final String SQL_GET_INCREMENTAL_VENDOR = // incr vendors
        "SELECT adm.vendor.id, adm.vendor.name FROM adm.vendor WHERE last_modified > ? ";

    /**
     * The name is cut to 220 characters and the id is appended in parentheses, so component 42
     * named Foo becomes "Foo (42)". Solaris, Linux, AIX and HPUX are reported as Unix, and i5/OS
     * as OS/400. The column order must match the reads in retrieveComponents21.
     */
    private static final String SQL_GET_COMPONENT_21 = // runtimes 2.1 retrieval
    "SELECT id, varchar(name, 220) concat ' (' concat rtrim(cast(id as char(8))) concat ')', version, CASE WHEN platform IN ('Solaris', 'Linux', 'AIX', 'HPUX') THEN 'Unix' WHEN platform IN ('i5/OS') THEN 'OS/400' ELSE platform END AS platform, deleted, vendor_id FROM adm.component WHERE last_modified > ? ORDER BY name";

    // This one must have an output entitlement field
    private static final String SQL_GET_COMPONENT_22 = "SELECT c.id,c.platform, c.active, c.mi_status, c.deleted FROM ( "
            + "SELECT c.id, max(c.platform) AS platform, max(e.active) AS active, max(e.mi_status) AS mi_status, max(CASE WHEN e.last_modified IS NOT NULL AND e.last_modified > c.last_modified THEN e.last_modified ELSE c.last_modified END) AS last_modified, max(c.deleted) AS deleted FROM adm.component c LEFT OUTER JOIN (SELECT * FROM adm.comp_entitl WHERE customer_id = ?) AS e ON c.id = e.id GROUP by c.id ) AS c WHERE c.last_modified > ?";

    /**
     * The outer join keeps signatures that have no relation with status 0; those rows carry a NULL
     * component_id. Sorting by signature id puts all rows of one signature next to each other,
     * which the merging loop in retrieveModules depends on.
     */
    private static final String SQL_GET_MODULE_22 = // runtimes 2.2 ret
    "SELECT adm.signature.id, adm_comp_sig_rel.component_id, "
            + "adm.signature.name, adm.signature.file_size, "
            + "adm.signature.platform, adm.signature.sig_value, "
            + "adm.signature.sig_scope, adm.signature.sig_type "
            + "FROM adm.signature LEFT OUTER JOIN "
            + " (SELECT * FROM adm.comp_sig_rel WHERE adm.comp_sig_rel.status = 0) AS adm_comp_sig_rel "
            + " ON adm.signature.id = adm_comp_sig_rel.signature_id "
            + " WHERE adm.signature.last_modified > ? "
            + " ORDER BY adm.signature.id";

    // retrieves the clob for modules
    private static final String SQL_GET_INVENTORY_SIG_BODY = "SELECT adm.inventory_sig.body from adm.inventory_sig where adm.inventory_sig.id = ? ";

    /**
     * Same shape as the 2.2 module query, but platforms are folded the way the 2.1 component query
     * folds them, and signatures of sig_type 400 are left out.
     */
    private static final String SQL_GET_MODULE_21 = // runtimes 2.1 ret
    "SELECT adm.signature.id, adm_comp_sig_rel.component_id, "
            + "adm.signature.name, adm.signature.file_size, "
            + "CASE WHEN adm.signature.platform IN ('Solaris', 'Linux', 'AIX', 'HPUX') THEN 'Unix' "
            + "WHEN adm.signature.platform IN ('i5/OS') THEN 'OS/400' ELSE adm.signature.platform END AS platform, "
            + "adm.signature.sig_value, adm.signature.sig_scope, adm.signature.sig_type "
            + "FROM adm.signature LEFT OUTER JOIN "
            + "(SELECT * FROM adm.comp_sig_rel WHERE adm.comp_sig_rel.status = 0) AS adm_comp_sig_rel "
            + " ON adm.signature.id = adm_comp_sig_rel.signature_id "
            + " WHERE adm.signature.last_modified > ? "
            + " AND sig_type NOT IN (400) "
            + " ORDER BY adm.signature.id";

    // shared empty component id array for new modules
    private static final long[] EMPTY_LONG_ARRAY = new long[] {};

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DownloadCatalogHandler.class);

    // Locker class
    private CatalogLocker catalogLocker = new CatalogLocker();

    /**
     * Creates DownloadCatalogHandler
     */
    DownloadCatalogHandler() {
    }

    /**
     * Retrieves the vendors, all of them or those changed since lastUpdate
     * @return vendors information
     * @throws SlmException
     */
    public ArrayList retrieveVendors(Date lastUpdate) throws SlmException {
        trace.trace("Retrieving catalog vendors: lastUpdate=" + lastUpdate);
        Connection con = null;
        PreparedStatement pstmnt = null;
        ResultSet rs = null;

        try {
            con = SqlUtility.getDirectConnection(this.getClass().getName());
            // The shared lock is requested on the same connection that later commits or rolls
            // back, and before the query runs.
            SqlUtility.lockTableShared(con, "adm.vendor");

            // A null lastUpdate returns every vendor. Otherwise the date fills the single
            // placeholder of the incremental query.
            if (lastUpdate == null) {
                pstmnt = con.prepareStatement(SQL_GET_FULL_VENDOR);
            } else {
                pstmnt = con.prepareStatement(SQL_GET_INCREMENTAL_VENDOR);
                SqlUtility.setDateTime(pstmnt, 1, lastUpdate);
            }

            ArrayList vendors = new ArrayList();
            rs = pstmnt.executeQuery();

            while (rs.next()) {
                long id = rs.getLong(1);
                String name = rs.getString(2);
                vendors.add(new VendorInfo(id, name));
            }
            // Commit ends the read transaction before the list is returned. On SQLException the
            // work is rolled back and the converted SlmException is thrown instead.
            con.commit();
            trace.trace("Retrieved " + vendors.size() + " vendors");
            return vendors;
        } catch (SQLException e) {
            SqlUtility.rollback(con);
            trace.log("Error retrieving all catalog vendors");
            throw SqlUtility.sqlToSlmException(e);
        } finally {
            // Cleanup runs in finally, so resources are released even when the connection or the
            // query failed part way.
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(pstmnt);
            SqlUtility.releaseConnection(con);
        }
    }

    /**
     * Retrieves the components for 2.1 runtime servers
     *
     * @return all components information for 2.1
     * @throws SlmException
     */
    public ArrayList retrieveComponents21(Date lastUpdate) throws SlmException {
        trace.trace("Retrieving all catalog components for 2.1 runtime server");
        Connection con = null;
        PreparedStatement pstmnt = null;
        ResultSet rs = null;

        try {
            ArrayList compList = new ArrayList();
            con = SqlUtility.getDirectConnection(this.getClass().getName());
            SqlUtility.lockTableShared(con, "adm.component");
            pstmnt = con.prepareStatement(SQL_GET_COMPONENT_21);
            // A null lastUpdate becomes the epoch. The query then returns every component whose
            // last_modified is later than that instant.
            SqlUtility.setDateTime(pstmnt, 1, lastUpdate != null ? lastUpdate
                    : new Date(0));
            rs = pstmnt.executeQuery();

            while (rs.next()) {
                // Columns map as id, decorated name, version, folded platform, deleted flag and
                // vendor id. The two nulls fill the active and mi_status slots, which only the 2.2
                // query supplies.
                ComponentInfo ci = new ComponentInfo(rs.getLong(1), rs
                        .getString(2), rs.getString(3), rs.getString(4), null,
                        null, rs.getBoolean(5), new Long(rs.getLong(6)));
                compList.add(ci);
            }

            con.commit();
            trace.trace("Retrieved " + compList.size()
                    + " components for 2.1 runtime server");
            return compList;

        } catch (SQLException e) {
            SqlUtility.rollback(con);
            trace
                    .log("Error retrieving all catalog components for 2.1 runtime server");
            throw SqlUtility.sqlToSlmException(e);
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(pstmnt);
            SqlUtility.releaseConnection(con);
        }
    }

    /**
     * Retrieves the components for 2.2 runtime servers
     *
     * @return all components information for 2.2
     * @throws SlmException
     */
    public ArrayList retrieveComponents22(long customerId, Date lastUpdate)
            throws SlmException {
        trace.trace("Retrieving all catalog components for 2.2 runtime server");
        Connection con = null;
        PreparedStatement pstmnt = null;
        ResultSet rs = null;

        try {
            ArrayList compList = new ArrayList();
            con = SqlUtility.getDirectConnection(this.getClass().getName());
            // Both tables read by the 2.2 query are locked, component first and then comp_entitl.
            SqlUtility.lockTableShared(con, "adm.component");
            SqlUtility.lockTableShared(con, "adm.comp_entitl");
            pstmnt = con.prepareStatement(SQL_GET_COMPONENT_22);
            // The customer id fills the first placeholder, inside the subquery that filters
            // comp_entitl. The cutoff fills the second, in the outer WHERE. Swapping them would
            // bind values to the wrong columns.
            SqlUtility.setLong(pstmnt, 1, customerId);
            SqlUtility.setDateTime(pstmnt, 2, lastUpdate != null ? lastUpdate
                    : new Date(0));
            rs = pstmnt.executeQuery();

            while (rs.next()) {
                // Active and mi_status are read through getOptBoolean because the outer join
                // leaves them NULL for components with no entitlement row for this customer. Name,
                // version and vendor id are not selected, so they are passed as null.
                ComponentInfo ci = new ComponentInfo(rs.getLong(1), null, null,
                        rs.getString(2), SqlUtility.getOptBoolean(rs, 3),
                        SqlUtility.getOptBoolean(rs, 4),
                        rs.getBoolean(5), null);
                compList.add(ci);
            }

            con.commit();
            trace.trace("Retrieved " + compList.size()
                    + " components for 2.1 runtime server");
            return compList;

        } catch (SQLException e) {
            SqlUtility.rollback(con);
            trace
                    .log("Error retrieving all catalog components for 2.1 runtime server");
            throw SqlUtility.sqlToSlmException(e);
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(pstmnt);
            SqlUtility.releaseConnection(con);
        }
    }

    /**
     * Retrieves all the available components
     *
     * @return all components information for any runtime version
     * @throws SlmException
     */
    public ArrayList retrieveComponents(boolean is21Server, long customerId,
            Date lastUpdate) throws SlmException {
        // A 2.1 server ignores customerId, since its query has no entitlement join.
        if (is21Server) {
            return retrieveComponents21(lastUpdate);
        } else {
            return retrieveComponents22(customerId, lastUpdate);
        }
    }

    /**
     * Retrieves all the modules
     * @return all modules information
     * @throws SlmException
     */
    public ArrayList retrieveModules(boolean isCalling21Server, Date lastUpdate)
            throws SlmException {
        trace.jtrace("retrieveModules",
                "Retrieving catalog modules, "
                        + "isCalling21Server="
                        + isCalling21Server
                        + ", lastUpdate="
                        + lastUpdate);
        Connection con = null;
        Connection lobCon = null;
        PreparedStatement pstmnt = null;
        ResultSet rs = null;

        try {
            ArrayList modList = new ArrayList();
            con = SqlUtility.getDirectConnection(this.getClass().getName());
            // A second connection serves only the per-module body queries, so they can run and
            // commit while the main result set is still open on con.
            lobCon = SqlUtility.getDirectConnection(this.getClass().getName());
            // Only adm.signature is locked here, even though the query also joins
            // adm.comp_sig_rel.
            SqlUtility.lockTableShared(con, "adm.signature");

            if (!isCalling21Server) {
                pstmnt = con.prepareStatement(SQL_GET_MODULE_22);
            } else {
                pstmnt = con.prepareStatement(SQL_GET_MODULE_21);
            }

            SqlUtility.setDateTime(pstmnt, 1, lastUpdate != null ? lastUpdate
                    : new Date(0));
            rs = pstmnt.executeQuery();

            //
            // Modules are on multi rows one for componentId, so this code
            // handles the multi rows filling.
            //
            long last_id = 0;
            // Holds the module being assembled. It stays null until the first row arrives.
            ModuleInfo mi = null;

            trace.jtrace("retrieveModules", "Creating the module info list.");
            // Collects the component ids from the consecutive rows of the current module. It is
            // emptied each time a module is finished.
            List compIdList = new ArrayList();

            while (rs.next()) { // for each line

                //
                // Read each line values.
                //
                long id = rs.getLong(1); // read the module id...
                // Null when the signature has no status-0 relation, because the outer join
                // produced no component.
                Long cid = SqlUtility.getOptLong(rs, 2);

                // Rows are sorted by signature id, so a new id means the previous module has no
                // more rows. For example, rows (5,10), (5,11), (7,null) and (8,12) give module 5
                // with ids 10 and 11, module 7 with no ids, and module 8 with id 12, which is
                // added after the loop.
                if (id != last_id) { // is the current module is the same of
                                     // previous?

                    //
                    // Each time we have a module id different from
                    // previous add it to the list and reset compIdList
                    // for a new iteration.
                    //
                    if (mi != null) {

                        // get the compponent ids list
                        long[] components = DbUtility.sqlGetOidsArray(compIdList);
                        // The list is cleared only after it has been turned into an array, so the
                        // finished module keeps its ids and the next module starts empty.
                        compIdList.clear();
                        mi.setComponentIds(components);
                        modList.add(mi);
                    }

                    // The shared empty array is only a placeholder; setComponentIds replaces it
                    // before the module is added. The body starts null and is filled only for 2.2
                    // callers.
                    mi = new ModuleInfo(id, rs.getString(3), rs.getLong(4), rs
                            .getString(5), rs.getString(6), null, rs.getInt(7),
                            rs.getInt(8), EMPTY_LONG_ARRAY);

                    // Here we have: if this is the server 2.2+ retrieves the
                    // clob/body.
                    if (!isCalling21Server) {
                        //
                        // Retrieves the clob for the body.
                        //
                        PreparedStatement s = null;
                        ResultSet myrs = null;

                        try {
                            s = lobCon
                                    .prepareStatement(SQL_GET_INVENTORY_SIG_BODY);
                            // The body is looked up in adm.inventory_sig under the same id as the
                            // signature.
                            s.setLong(1, mi.getModuleId());
                            myrs = s.executeQuery();

                            // If there is no inventory_sig row, the body stays null. The lob
                            // connection still commits.
                            if (myrs.next()) {
                                mi.setBody(SqlUtility.getClobAsString(myrs, 1));
                                trace.jtrace("retrieveModules",
                                        "Fetched clob: " + mi.getBody());
                            }

                            // Commit the lob connection after each body read.
                            lobCon.commit();
                        } finally {
                            // These close in finally, so a failed body read does not leave the
                            // per-module statement open before the SQLException reaches the outer
                            // handler.
                            SqlUtility.closeResultSet(myrs);
                            SqlUtility.closeStatement(s);
                        }
                    }
                }

                // Updated for every row, so the next row is compared against the current module.
                last_id = id;

                // If the compnent id is present add it to the modules.
                if (cid != null) {
                    // Added after any new module has been created, so the first row's component id
                    // goes into the new module's list.
                    compIdList.add(cid);
                }
            } // while

            // Add to module list the last one, if found.
            if (mi != null) {

                // get the compponent ids list
                long[] components = DbUtility.sqlGetOidsArray(compIdList);
                // The last module is never closed off inside the loop, because no later id follows
                // it. It is finished here the same way.
                compIdList.clear();
                mi.setComponentIds(components);
                modList.add(mi);
            }

            // Only the main connection commits here. Body reads on lobCon were already committed
            // one module at a time.
            con.commit();
            trace.jtrace("retrieveModules",
                    "Retrieved " + modList.size() + " modules.");
            return modList;
        } catch (SQLException e) {
            // The rollback applies to con alone; lobCon has no uncommitted work left from
            // completed body reads.
            SqlUtility.rollback(con);
            trace.log("Error retrieving all catalog modules");
            throw SqlUtility.sqlToSlmException(e);
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(pstmnt);
            SqlUtility.releaseConnection(con);
            // Both connections are released, whether the method returns normally or throws.
            SqlUtility.releaseConnection(lobCon);
        }
    }

    /**
     * Lock the entire catalog; throws SlmException if it cannot be locked
     * @see CatalogLocker#lockCatalog()
     */
    public void lockCatalog() throws SlmException {
        // A failure to lock is not caught here; the SlmException goes straight to the caller.
        this.catalogLocker.lockCatalog();
    }

    /**
     * Unlock the entire catalog, previously locked
     * @see CatalogLocker#unlockCatalog()
     */
    public void unlockCatalog() {
        // Declares no checked exception, so callers can call it from a finally block after
        // lockCatalog.
        this.catalogLocker.unlockCatalog();
    }

}
