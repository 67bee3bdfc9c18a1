/*
 * Reads and saves divisions. find runs a SELECT that also counts each division's active agents,
 * and marks a row as default when its id matches the DEFAULT_DIVISION_ID control value. save
 * branches on oid: for a new division it takes an id from OidManager and inserts the division, its
 * lic.group node, the link to its customer's node and two start-date configuration values; for a
 * read one it updates the row and re-points the open link. delete removes those rows, dependents
 * first.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.it.rome.itam.utils.exceptions.OidManagerException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.itam.utils.oid.OidManager;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

/**
 * A division (scan group) of a customer, in adm.division. A new division also becomes a node of
 * the configuration topology (lic.group, under its customer in lic.group_group_rel), as the
 * divisions of the data import are. The default division is the one named by the control value
 * DEFAULT_DIVISION_ID.
 */
public class DivisionBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DivisionBO.class);

    /** Customers are topology nodes of their own id plus this constant. */
    private static final long CUSTOMER_CONSTANT = 1000000000000000000L;

    /**
     * The scalar subquery in the select list yields column 7, the count of agents with active = 1,
     * worked out at read time; each caller appends its own condition after "WHERE ".
     */
    private static final String SELECT =
        "SELECT d.id, d.name, d.customer_id, d.description, d.ext_id, d.unlicensed_feature, "
        + "(SELECT COUNT(*) FROM adm.agent a WHERE a.division_id = d.id AND a.active = 1) "
        + "FROM adm.division d WHERE ";

    private long oid;

    private String name;

    private long customerOid;

    private String description;

    private String extId;

    private boolean unlicensedFeature;

    private boolean isDefault;

    private int assignedAgentsNumber;

    public long getOid() { return oid; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public long getCustomerOid() { return customerOid; }

    /**
     * Takes a Long and unboxes it, so a null argument throws NullPointerException.
     */
    public void setCustomerOid(Long customerOid) { this.customerOid = customerOid.longValue(); }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getExtId() { return extId; }

    public boolean isUnlicensedFeature() { return unlicensedFeature; }

    public boolean getIsDefault() { return isDefault; }

    /**
     * Only takes effect on save, which writes DEFAULT_DIVISION_ID when this is true; setting it
     * false leaves an existing default value as it is.
     */
    public void setIsDefault(boolean isDefault) { this.isDefault = isDefault; }

    /** The number of active agents of the division when it was read. */
    public int getAssignedAgentsNumber() { return assignedAgentsNumber; }

    public static List<DivisionBO> findAllByCustomer(long customerId) throws SlmException {
        return find(SELECT + "d.customer_id = ? ORDER BY d.name", new Object[] { Long.valueOf(customerId) });
    }

    /** The division of the id, or null when there is none. */
    public static DivisionBO findByDivisionId(long divisionId) throws SlmException {
        List<DivisionBO> l = find(SELECT + "d.id = ?", new Object[] { Long.valueOf(divisionId) });
        return l.isEmpty() ? null : l.get(0);
    }

    /** The division of the name for the customer, or null when there is none. */
    public static DivisionBO findByNameCustomer(String name, long customerId) throws SlmException {
        List<DivisionBO> l = find(SELECT + "d.name = ? AND d.customer_id = ?", new Object[] { name, Long.valueOf(customerId) });
        return l.isEmpty() ? null : l.get(0);
    }

    /** Reads the division of the id; CODDB2002E when there is none. */
    public void load(long divisionId) throws SlmException {
        DivisionBO bo = findByDivisionId(divisionId);
        if (bo == null) {
            throw new SlmException("CODDB2002E");
        }
        // Copying every field makes this object the stored division, with oid set to its stored
        // id, so a later save takes the update branch.
        oid = bo.oid;
        name = bo.name;
        customerOid = bo.customerOid;
        description = bo.description;
        extId = bo.extId;
        unlicensedFeature = bo.unlicensedFeature;
        isDefault = bo.isDefault;
        assignedAgentsNumber = bo.assignedAgentsNumber;
    }

    /** Inserts a new division (with its topology node) or updates a read one. */
    public void save() throws SlmException {
        trace.entry("save");
        Timestamp now = DB2Utility.getCurrentGmtTimestamp();
        // A DivisionBO built with new and not loaded still has oid 0, so it is inserted; one
        // filled by load or find is updated.
        if (oid == 0) {
            try {
                // The id is taken before any insert because the division row, both group_id and id
                // of its lic.group row, the link's child_id and the configuration values' group_id
                // all use it.
                oid = OidManager.getInstance().getNextOid("adm.division");
            } catch (OidManagerException e) {
                throw new SlmException(e.getErrorCode(), e.getParameters());
            }
            // ext_id is left unset here; unlicensedFeature is stored as 1 or 0, and creation_time
            // and last_modified get the same timestamp.
            BOSupport.update("INSERT INTO adm.division (id, name, customer_id, description, unlicensed_feature, creation_time, last_modified) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[] { Long.valueOf(oid), name, Long.valueOf(customerOid), description, Integer.valueOf(unlicensedFeature ? 1 : 0), now, now });
            // The node is written at level 2 in hierarchy 1, starting now, with end_time NULL.
            BOSupport.update("INSERT INTO lic.group (level, group_id, hier_id, start_time, end_time, id) VALUES (?, ?, ?, ?, NULL, ?)",
                new Object[] { Integer.valueOf(2), Long.valueOf(oid), Integer.valueOf(1), now, Long.valueOf(oid) });
            // The parent is the customer's node id, its id plus CUSTOMER_CONSTANT: customer 7
            // gives 1000000000000000007.
            BOSupport.update("INSERT INTO lic.group_group_rel (child_id, start_time, end_time, parent_id, parent_hier_id) VALUES (?, ?, NULL, ?, ?)",
                new Object[] { Long.valueOf(oid), now, Long.valueOf(customerOid + CUSTOMER_CONSTANT), Integer.valueOf(1) });
            // its software and hardware scan schedules begin at its creation, as Division.insert sets them
            for (String key : new String[] { "inv_start_date", "hw_inv_start_date" }) {
                // The row id is the current maximum id plus one, or 1 on an empty table; the key
                // id is looked up in lic.conf_key by name, and the value is the creation timestamp
                // as text.
                BOSupport.update("INSERT INTO lic.conf_key_value (timestamp, value, state, id, conf_key_id, group_id, resource_id) VALUES "
                    + "(?, ?, 0, COALESCE((SELECT MAX(id) FROM lic.conf_key_value) + 1, 1), (SELECT id FROM lic.conf_key WHERE name = ?), ?, NULL)",
                    new Object[] { now, now.toString(), key, Long.valueOf(oid) });
            }
        } else {
            // Only name, customer and description change here; unlicensed_feature keeps its stored
            // value.
            BOSupport.update("UPDATE adm.division SET name = ?, customer_id = ?, description = ?, last_modified = ? WHERE id = ?",
                new Object[] { name, Long.valueOf(customerOid), description, now, Long.valueOf(oid) });
            // Only the open link (end_time NULL) is re-pointed, so a division moved to another
            // customer hangs under that customer's node.
            BOSupport.update("UPDATE lic.group_group_rel SET parent_id = ? WHERE child_id = ? AND end_time IS NULL",
                new Object[] { Long.valueOf(customerOid + CUSTOMER_CONSTANT), Long.valueOf(oid) });
        }
        if (isDefault) {
            // The control value is updated when present and inserted only when the UPDATE matched
            // no row.
            if (BOSupport.update("UPDATE adm.control SET value = ? WHERE name = 'DEFAULT_DIVISION_ID'", new Object[] { Long.toString(oid) }) == 0) {
                BOSupport.update("INSERT INTO adm.control (name, value) VALUES ('DEFAULT_DIVISION_ID', ?)", new Object[] { Long.toString(oid) });
            }
        }
        trace.exit("save");
    }

    /** Deletes the division, with its configuration values, and its topology node. */
    public void delete() throws SlmException {
        trace.entry("delete");
        Object[] id = new Object[] { Long.valueOf(oid) };
        // Configuration values go first, then the link to the customer, then the node, then the
        // division row; agents that still name this division are not changed here.
        BOSupport.update("DELETE FROM lic.conf_key_value WHERE group_id = ?", id);
        BOSupport.update("DELETE FROM lic.group_group_rel WHERE child_id = ?", id);
        BOSupport.update("DELETE FROM lic.group WHERE id = ?", id);
        BOSupport.update("DELETE FROM adm.division WHERE id = ?", id);
        trace.exit("delete");
    }

    private static List<DivisionBO> find(String sql, Object[] parameters) throws SlmException {
        // The default id is read once per call, before the rows, and trimmed; with no control row
        // defaultId is null and no division comes back as default.
        Object value = BOSupport.queryValue("SELECT value FROM adm.control WHERE name = 'DEFAULT_DIVISION_ID'", new Object[0]);
        final String defaultId = value == null ? null : value.toString().trim();
        return BOSupport.query(sql, parameters, new BOSupport.RowReader<DivisionBO>() {
            public DivisionBO read(ResultSet rs) throws SQLException {
                DivisionBO bo = new DivisionBO();
                bo.oid = rs.getLong(1);
                bo.name = rs.getString(2);
                bo.customerOid = rs.getLong(3);
                bo.description = rs.getString(4);
                bo.extId = rs.getString(5);
                bo.unlicensedFeature = DB2Utility.getBoolean(rs, 6);
                bo.assignedAgentsNumber = rs.getInt(7);
                // Compares decimal text, so a stored " 42 " matches oid 42 after the trim above.
                bo.isDefault = Long.toString(bo.oid).equals(defaultId);
                return bo;
            }
        });
    }
}
