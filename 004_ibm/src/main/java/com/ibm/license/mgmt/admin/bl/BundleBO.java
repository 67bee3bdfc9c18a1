package com.ibm.license.mgmt.admin.bl;

import com.ibm.it.rome.itam.utils.exceptions.OidManagerException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.itam.utils.oid.OidManager;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.Timestamp;
import java.util.Map;

/**
 * Changes the bundling of a customer's instances (open rows of adm.prod_inv, see
 * ProductInventoryDetailsBO). Each instance comes with the time it was last changed (its
 * start_time), as the caller read it: an instance changed since then is not touched, and the
 * change fails with CODDB2004E. A new bundling closes the instance's row and opens a new one,
 * confirmed.
 */
public class BundleBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(BundleBO.class);

    /**
     * Matches only the instance's open row (end_time 9999-12-31) with the start_time the caller
     * read, and only when its agent belongs to the customer. A changed instance, or one of another
     * customer, matches no row, and check then throws CODDB2004E. Its placeholders take id,
     * start_time and customer id, in that order.
     */
    private static final String INSTANCE = " WHERE id = ? AND start_time = ? AND end_time = '9999-12-31' AND agent_id IN (SELECT id FROM adm.agent WHERE customer_id = ?)";

    /** Counts the instances also in the bundle. */
    public static void addInstanceToBundle(long bundleId, Map<Long, Timestamp> instances, long customerId) throws SlmException {
        trace.entry("addInstanceToBundle");
        // One timestamp for the whole call, so each closed row ends at exactly the time its
        // replacement starts.
        Timestamp now = DB2Utility.getCurrentGmtTimestamp();
        for (Map.Entry<Long, Timestamp> instance : instances.entrySet()) {
            open(bundleId, instance, customerId, now);
        }
        trace.exit("addInstanceToBundle");
    }

    /** Moves the instances into the bundle. */
    public static void reassignInstances(long bundleId, Map<Long, Timestamp> instances, long customerId) throws SlmException {
        trace.entry("reassignInstances");
        Timestamp now = DB2Utility.getCurrentGmtTimestamp();
        for (Map.Entry<Long, Timestamp> instance : instances.entrySet()) {
            // The new row must be opened first: the INSERT copies the row that INSTANCE selects,
            // and once close has set its end_time that row no longer matches.
            open(bundleId, instance, customerId, now);
            close(instance, customerId, now);
        }
        trace.exit("reassignInstances");
    }

    /** Takes the instances out of their bundles; each must stay counted in another bundle (else CODDB3019E). */
    public static void removeDuplicatedInstances(Map<Long, Timestamp> instances, long customerId) throws SlmException {
        trace.entry("removeDuplicatedInstances");
        Timestamp now = DB2Utility.getCurrentGmtTimestamp();
        for (Map.Entry<Long, Timestamp> instance : instances.entrySet()) {
            // Counts the other open rows of the same agent and component. Zero means this instance
            // is the only place it is counted.
            Object others = BOSupport.queryValue("SELECT COUNT(*) FROM adm.prod_inv d, adm.prod_inv pi WHERE pi.id = ? AND d.id <> pi.id "
                + "AND d.agent_id = pi.agent_id AND d.component_id = pi.component_id AND d.end_time = '9999-12-31'", new Object[] { instance.getKey() });
            if (((Number) others).intValue() == 0) {
                throw new SlmException("CODDB3019E");
            }
            // Runs only after the count check, so an instance is never closed without another open
            // row left for it.
            close(instance, customerId, now);
        }
        trace.exit("removeDuplicatedInstances");
    }

    /** Confirms the bundles that the instances are counted in. */
    public static void approveDefaultBundling(Map<Long, Timestamp> instances, long customerId) throws SlmException {
        trace.entry("approveDefaultBundling");
        for (Map.Entry<Long, Timestamp> instance : instances.entrySet()) {
            check(BOSupport.update("UPDATE adm.prod_inv SET confirmed = 1" + INSTANCE, key(instance, customerId)));
        }
        trace.exit("approveDefaultBundling");
    }

    private static void open(long bundleId, Map.Entry<Long, Timestamp> instance, long customerId, Timestamp now) throws SlmException {
        long id;
        try {
            // The id is reserved before the insert. If the insert then finds no row, the id stays
            // unused.
            id = OidManager.getInstance().getNextOid("adm.prod_inv");
        } catch (OidManagerException e) {
            throw new SlmException(e.getErrorCode(), e.getParameters());
        }
        // The new row copies the instance's row with the bundle as product_id, starts now and is
        // confirmed.
        check(BOSupport.update("INSERT INTO adm.prod_inv (id, agent_id, agent_inv_id, branch_id, component_id, link_id, product_id, scope, scope_id, "
            + "type, start_time, confirmed) SELECT ?, agent_id, agent_inv_id, branch_id, component_id, link_id, ?, scope, scope_id, type, ?, 1 "
            + "FROM adm.prod_inv" + INSTANCE, new Object[] { Long.valueOf(id), Long.valueOf(bundleId), now, instance.getKey(), instance.getValue(),
                Long.valueOf(customerId) }));
    }

    private static void close(Map.Entry<Long, Timestamp> instance, long customerId, Timestamp now) throws SlmException {
        Object[] key = key(instance, customerId);
        // now comes first because the SET placeholder precedes the three WHERE placeholders of
        // INSTANCE.
        Object[] parameters = new Object[key.length + 1];
        parameters[0] = now;
        System.arraycopy(key, 0, parameters, 1, key.length);
        check(BOSupport.update("UPDATE adm.prod_inv SET end_time = ?" + INSTANCE, parameters));
    }

    private static Object[] key(Map.Entry<Long, Timestamp> instance, long customerId) {
        return new Object[] { instance.getKey(), instance.getValue(), Long.valueOf(customerId) };
    }

    /** An instance that was not found as the caller read it has been changed meanwhile. */
    private static void check(int updated) throws SlmException {
        if (updated == 0) {
            throw new SlmException("CODDB2004E");
        }
    }
}
