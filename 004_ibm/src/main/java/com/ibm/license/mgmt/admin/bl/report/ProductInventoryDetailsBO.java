/*
 * Builds the queries behind the lists and counts of a customer's software instances from shared
 * SQL fragments, and maps each result row to an object of this class. A finder puts a select list
 * (INSTANCES, PRODUCTS or COMPONENTS) before a FROM clause and conditions such as UNCONFIRMED,
 * DUPLICATED or an id list from in, then passes the text to find. A counter puts a COUNT select
 * list before the same clauses and goes through count or countOf. Parameters are bound by
 * position: the customer id first, then the ids, then whatever the FiltersContainer appends. That
 * order has to match the order of the placeholders in the SQL.
 */
package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * The installed instances of components and the products (bundles) they are counted in: an
 * instance is an open row of adm.prod_inv (pi), a component (component) found on an agent
 * (agent, of a division: division) and assigned to a product (product). The administrator
 * confirms the bundling of an instance (pi.confirmed); an instance is duplicated while its
 * component on its agent is assigned to more than one product. The products that an instance
 * can be bundled into are its links (adm.link). A product on an agent may be excluded from the
 * calculation (adm.excluded_target, target type 1: agent, as ProductService excludes it). Lists are of instances, or of the
 * distinct products or components of the instances.
 */
public class ProductInventoryDetailsBO {

    /**
     * These 16 columns set the positions the RowReader in find reads, 1 to 16. et.reason and
     * et.comment come from an outer join, so they are NULL when the product is not excluded on the
     * agent.
     */
    private static final String INSTANCES = "SELECT pi.id, pi.start_time, component.id, component.name, component.version, product.id, product.name, "
        + "product.version, agent.id, agent.hostname, agent.os_name, agent.os_version, division.name, pi.scope_id, et.reason, et.comment";

    /**
     * Keeps the same 16 positions as INSTANCES, with constants in the unused places, so one reader
     * serves every list. Because the constants never differ, DISTINCT leaves one row per product
     * id, name and version. The NULL reason leaves excludedReason null.
     */
    private static final String PRODUCTS = "SELECT DISTINCT 0, NULL, 0, NULL, NULL, product.id, product.name, product.version, 0, NULL, NULL, NULL, NULL, 0, NULL, NULL";

    /**
     * Same layout as PRODUCTS, but it keeps the component columns, so DISTINCT leaves one row per
     * component.
     */
    private static final String COMPONENTS = "SELECT DISTINCT 0, NULL, component.id, component.name, component.version, 0, NULL, NULL, 0, NULL, NULL, NULL, NULL, 0, NULL, NULL";

    /**
     * The customer placeholder is the last one in this text, and every fragment appended after it
     * begins with " AND". The division join is outer, so agents without a division stay in the
     * list with a null division name. The exclusion join has to match the agent, the product and
     * the customer.
     */
    private static final String FROM = " FROM adm.prod_inv pi JOIN adm.agent agent ON agent.id = pi.agent_id "
        + "JOIN adm.component component ON component.id = pi.component_id JOIN adm.swproduct product ON product.id = pi.product_id "
        + "LEFT OUTER JOIN adm.division division ON division.id = agent.division_id LEFT OUTER JOIN adm.excluded_target et "
        + "ON et.target_type = 1 AND et.target_id = agent.id AND et.product_id = pi.product_id AND et.customer_id = agent.customer_id "
        + "WHERE pi.end_time = '9999-12-31' AND agent.customer_id = ?";

    /**
     * COALESCE counts a NULL confirmed value as unconfirmed.
     */
    private static final String UNCONFIRMED = " AND COALESCE(pi.confirmed, 0) = 0";

    /**
     * Example: if component C on agent A has open rows for products P1 and P2, the subquery gives
     * 2 for both rows, so both are listed. A component assigned to a single product gives 1 and is
     * left out.
     */
    private static final String DUPLICATED = " AND (SELECT COUNT(*) FROM adm.prod_inv d WHERE d.agent_id = pi.agent_id "
        + "AND d.component_id = pi.component_id AND d.end_time = '9999-12-31') > 1";

    /**
     * This fragment ends in "AND ", so a caller must add a condition: either "l.customer_id = ?"
     * or "1 = 1" followed by an in list, whose own leading " AND" needs that left side. An
     * instance joins once per link, and DISTINCT in the select list merges the repeated products.
     */
    private static final String LINKED = " FROM adm.link l JOIN adm.prod_inv pi ON l.agent_id = pi.agent_id AND l.component_id = pi.component_id "
        + "JOIN adm.swproduct product ON product.id = l.product_id WHERE pi.end_time = '9999-12-31' AND ";

    private long prodInvId;
    private Timestamp lastModified;
    private long componentId;
    private String componentName;
    private String componentVersion;
    private long productId;
    private String productName;
    private String productVersion;
    private long agentId;
    private String hostName;
    private String osName;
    private String osVersion;
    private String divisionName;
    private long scopeId;
    private ExclusionReason excludedReason;
    private String excludedComment;

    public long getProdInvId() { return prodInvId; }

    public Timestamp getLastModified() { return lastModified; }

    public long getComponentId() { return componentId; }

    public String getComponentName() { return componentName; }

    public String getComponentVersion() { return componentVersion; }

    public String getFullComponentName() { return full(componentName, componentVersion); }

    public long getProductId() { return productId; }

    public String getProductName() { return productName; }

    public String getProductVersion() { return productVersion; }

    public String getFullProductName() { return full(productName, productVersion); }

    public long getAgentId() { return agentId; }

    public String getHostName() { return hostName; }

    public String getOsName() { return osName; }

    public String getOsVersion() { return osVersion; }

    public String getFullOsName() { return full(osName, osVersion); }

    public String getDivisionName() { return divisionName; }

    public long getScopeId() { return scopeId; }

    public ExclusionReason getExcludedReason() { return excludedReason; }

    public String getExcludedComment() { return excludedComment; }

    /** Whether the product on the agent is taken into the calculation (not excluded). */
    public boolean isIncluded() { return excludedReason == null; }

    /**
     * A null or empty version gives the name alone. Otherwise the two are joined by one space, so
     * name "X" with version "7.0" gives "X 7.0".
     */
    private static String full(String name, String version) {
        return version == null || version.length() == 0 ? name : name + " " + version;
    }

    // The distinct products and components of a customer's instances.

    public static List<ProductInventoryDetailsBO> findAllBundlesWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        // The order column takes effect only when filters are given, because find adds an ORDER BY
        // only through them.
        return find(PRODUCTS + FROM, customerId, null, filters, "product.name");
    }

    public static int countAllBundlesWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        // Counts distinct product ids so the count matches the distinct rows that the finder
        // returns. The empty condition adds nothing after FROM.
        return count("COUNT(DISTINCT product.id)", "", customerId, null, filters);
    }

    public static List<ProductInventoryDetailsBO> findAllUnconfirmedBundlesWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        return find(PRODUCTS + FROM + UNCONFIRMED, customerId, null, filters, "product.name");
    }

    public static int countAllUnconfirmedBundlesWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(DISTINCT product.id)", UNCONFIRMED, customerId, null, filters);
    }

    public static List<ProductInventoryDetailsBO> findAllProductsWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        return find(COMPONENTS + FROM, customerId, null, filters, "component.name");
    }

    public static int countAllProductsWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(DISTINCT component.id)", "", customerId, null, filters);
    }

    public static List<ProductInventoryDetailsBO> findAllUnconfirmedProductsWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        return find(COMPONENTS + FROM + UNCONFIRMED, customerId, null, filters, "component.name");
    }

    public static int countAllUnconfirmedProductsWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(DISTINCT component.id)", UNCONFIRMED, customerId, null, filters);
    }

    public static List<ProductInventoryDetailsBO> findAllDuplicatedProductsWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        // The DUPLICATED test is made per instance row, so a component is listed when at least one
        // of its instances is duplicated.
        return find(COMPONENTS + FROM + DUPLICATED, customerId, null, filters, "component.name");
    }

    public static int countAllDuplicatedProductsWithInstances(long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(DISTINCT component.id)", DUPLICATED, customerId, null, filters);
    }

    // The instances of components, of products and on agents.

    public static List<ProductInventoryDetailsBO> findAllInstancesOfBundleComponents(long[] componentIds, long customerId, FiltersContainer filters)
        throws SlmException {
        // The component ids are bound after the customer id, in the order of the array, and match
        // the placeholders that in produces.
        return find(INSTANCES + FROM + in("pi.component_id", componentIds), customerId, componentIds, filters, "agent.hostname");
    }

    public static int countAllInstancesOfBundleComponents(long[] componentIds, long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(*)", in("pi.component_id", componentIds), customerId, componentIds, filters);
    }

    public static List<ProductInventoryDetailsBO> findUnconfirmedInstancesOfBundleComponents(long[] componentIds, long customerId, FiltersContainer filters)
        throws SlmException {
        return find(INSTANCES + FROM + UNCONFIRMED + in("pi.component_id", componentIds), customerId, componentIds, filters, "agent.hostname");
    }

    public static int countUnconfirmedInstancesOfBundleComponents(long[] componentIds, long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(*)", UNCONFIRMED + in("pi.component_id", componentIds), customerId, componentIds, filters);
    }

    public static List<ProductInventoryDetailsBO> findDuplicatedInstancesOfBundleComponents(long[] componentIds, long customerId, FiltersContainer filters)
        throws SlmException {
        return find(INSTANCES + FROM + DUPLICATED + in("pi.component_id", componentIds), customerId, componentIds, filters, "agent.hostname");
    }

    public static int countDuplicatedInstancesOfBundleComponents(long[] componentIds, long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(*)", DUPLICATED + in("pi.component_id", componentIds), customerId, componentIds, filters);
    }

    public static List<ProductInventoryDetailsBO> findAllInstancesOfBundleProducts(long[] productIds, long customerId, FiltersContainer filters)
        throws SlmException {
        return find(INSTANCES + FROM + in("pi.product_id", productIds), customerId, productIds, filters, "agent.hostname");
    }

    public static int countAllInstancesOfBundleProducts(long[] productIds, long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(*)", in("pi.product_id", productIds), customerId, productIds, filters);
    }

    public static List<ProductInventoryDetailsBO> findUnconfirmedInstancesOfBundleProducts(long[] productIds, long customerId, FiltersContainer filters)
        throws SlmException {
        return find(INSTANCES + FROM + UNCONFIRMED + in("pi.product_id", productIds), customerId, productIds, filters, "agent.hostname");
    }

    public static int countUnconfirmedInstancesOfBundleProducts(long[] productIds, long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(*)", UNCONFIRMED + in("pi.product_id", productIds), customerId, productIds, filters);
    }

    public static List<ProductInventoryDetailsBO> findAllInstancesOfProducts(long[] productIds, long customerId, FiltersContainer filters)
        throws SlmException {
        // Runs exactly the query of findAllInstancesOfBundleProducts.
        return findAllInstancesOfBundleProducts(productIds, customerId, filters);
    }

    public static int countAllInstancesOfProducts(long[] productIds, long customerId, FiltersContainer filters) throws SlmException {
        return countAllInstancesOfBundleProducts(productIds, customerId, filters);
    }

    public static List<ProductInventoryDetailsBO> findAllInstancesOfProductsForAgents(long[] agentIds, long customerId, FiltersContainer filters)
        throws SlmException {
        // Sorted by product name rather than host name, since the rows all belong to the given
        // agents.
        return find(INSTANCES + FROM + in("pi.agent_id", agentIds), customerId, agentIds, filters, "product.name");
    }

    public static int countAllInstancesOfProductsForAgents(long[] agentIds, long customerId, FiltersContainer filters) throws SlmException {
        return count("COUNT(*)", in("pi.agent_id", agentIds), customerId, agentIds, filters);
    }

    /** The instances of the ids, with the products they are bundled into by default. */
    public static List<ProductInventoryDetailsBO> findDefaultBundleConfirmation(long[] instanceIds, long customerId) throws SlmException {
        // With no filters there are no extra conditions, no ORDER BY and no window, so every
        // matching row is returned in the order the database gives.
        return find(INSTANCES + FROM + in("pi.id", instanceIds), customerId, instanceIds, null, null);
    }

    /** The number of the instances that are the only assignment of their component on their agent, which must not be removed. */
    public static int checkDuplicatedInstancesBeforeRemove(long[] instanceIds, long customerId) throws SlmException {
        // "1 = 1" gives the leading " AND" of DUPLICATED a left side, so NOT negates the whole
        // subquery test. Example: for ids {7, 8}, where 7's component on its agent also has
        // another open row and 8's does not, only 8 is counted and the result is 1.
        return count("COUNT(*)", in("pi.id", instanceIds) + " AND NOT (1 = 1" + DUPLICATED + ")", customerId, instanceIds, null);
    }

    // The products that instances can be bundled into.

    /** The products that the customer's instances can be bundled into. */
    public static List<ProductInventoryDetailsBO> findAllBundlesForClassifyInstances(long customerId, FiltersContainer filters) throws SlmException {
        // Here the customer id is bound to the link's customer column, not the agent's. The ids
        // parameter is null, so it is the only parameter before the filters.
        return find(PRODUCTS + LINKED + "l.customer_id = ?", customerId, null, filters, "product.name");
    }

    public static int countAllBundlesForClassifyInstances(long customerId, FiltersContainer filters) throws SlmException {
        // Goes straight to countOf because this select uses LINKED rather than FROM.
        return countOf("SELECT COUNT(DISTINCT product.id)" + LINKED + "l.customer_id = ?", Long.valueOf(customerId), null, filters);
    }

    /** The products that any of the instances can be bundled into. */
    public static List<ProductInventoryDetailsBO> findAllTargetBundles(long[] instanceIds, FiltersContainer filters) throws SlmException {
        // No customer id is bound, only the instance ids, so links of any customer whose instances
        // are in the list count.
        return find(PRODUCTS + LINKED + "1 = 1" + in("pi.id", instanceIds), null, instanceIds, filters, "product.name");
    }

    public static int countAllTargetBundles(long[] instanceIds, FiltersContainer filters) throws SlmException {
        return countOf("SELECT COUNT(DISTINCT product.id)" + LINKED + "1 = 1" + in("pi.id", instanceIds), null, instanceIds, filters);
    }

    /** The products that every one of the instances can be bundled into. */
    public static List<ProductInventoryDetailsBO> findTargetBundles(long[] instanceIds, FiltersContainer filters) throws SlmException {
        // The select list is PRODUCTS, but its component and agent places are constants, so
        // selecting only from adm.swproduct is enough.
        return find(PRODUCTS + " FROM adm.swproduct product WHERE " + common(instanceIds), null, instanceIds, filters, "product.name");
    }

    public static int countTargetBundles(long[] instanceIds, FiltersContainer filters) throws SlmException {
        return countOf("SELECT COUNT(*) FROM adm.swproduct product WHERE " + common(instanceIds), null, instanceIds, filters);
    }

    /**
     * Counts how many of the given open instances have a link to the product, and keeps the
     * product only if that equals the number of ids. Example: for ids {3, 4}, a product linked to
     * 3 alone gives 1 = 2 and is dropped. A repeated id is counted once by COUNT(DISTINCT) but
     * twice by length. An empty array gives 0 = 0, which holds for every product.
     */
    private static String common(long[] instanceIds) {
        return "(SELECT COUNT(DISTINCT pi.id) FROM adm.link l JOIN adm.prod_inv pi ON l.agent_id = pi.agent_id AND l.component_id = pi.component_id "
            + "WHERE l.product_id = product.id AND pi.end_time = '9999-12-31'" + in("pi.id", instanceIds) + ") = " + instanceIds.length;
    }

    /** " AND column IN (?, ...)" for the ids; no row matches an empty list. */
    private static String in(String column, long[] ids) {
        // Example: column "pi.id" with ids {5, 9} gives " AND pi.id IN (?, ?)". parameters binds
        // the values in the same order.
        StringBuffer sql = new StringBuffer(" AND ");
        // An empty IN list is not valid SQL, so a false condition stands in its place and needs no
        // parameters.
        if (ids.length == 0) {
            return sql.append("1 = 0").toString();
        }
        sql.append(column).append(" IN (");
        for (int i = 0; i < ids.length; i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        return sql.append(')').toString();
    }

    /**
     * A null customer id is skipped for queries that have no customer placeholder. Null ids add
     * nothing.
     */
    private static List<Object> parameters(Long customerId, long[] ids) {
        List<Object> parameters = new ArrayList<Object>();
        if (customerId != null) {
            parameters.add(customerId);
        }
        if (ids != null) {
            for (long id : ids) {
                parameters.add(Long.valueOf(id));
            }
        }
        return parameters;
    }

    private static int count(String what, String conditions, long customerId, long[] ids, FiltersContainer filters) throws SlmException {
        // Replaces the select list with "SELECT " plus the given expression over the same FROM, so
        // the customer id is always bound first.
        return countOf("SELECT " + what + FROM + conditions, Long.valueOf(customerId), ids, filters);
    }

    private static int countOf(String select, Long customerId, long[] ids, FiltersContainer filters) throws SlmException {
        List<Object> parameters = parameters(customerId, ids);
        StringBuffer sql = new StringBuffer(select);
        if (filters != null) {
            // Filters add their conditions and values after the ids, matching where their
            // placeholders fall in the text.
            filters.appendConditions(sql, parameters);
        }
        // The single value is taken as a Number and narrowed to int.
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }

    private static List<ProductInventoryDetailsBO> find(String select, Long customerId, long[] ids, FiltersContainer filters, String order)
        throws SlmException {
        List<Object> parameters = parameters(customerId, ids);
        StringBuffer sql = new StringBuffer(select);
        if (filters != null) {
            filters.appendConditions(sql, parameters);
            // The given column is passed as the order to use; without filters no ORDER BY is added
            // at all.
            filters.appendOrderBy(sql, order);
        }
        List<ProductInventoryDetailsBO> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<ProductInventoryDetailsBO>() {
            public ProductInventoryDetailsBO read(ResultSet rs) throws SQLException {
                ProductInventoryDetailsBO bo = new ProductInventoryDetailsBO();
                bo.prodInvId = rs.getLong(1);
                bo.lastModified = rs.getTimestamp(2);
                bo.componentId = rs.getLong(3);
                bo.componentName = rs.getString(4);
                bo.componentVersion = rs.getString(5);
                bo.productId = rs.getLong(6);
                bo.productName = rs.getString(7);
                bo.productVersion = rs.getString(8);
                bo.agentId = rs.getLong(9);
                bo.hostName = rs.getString(10);
                bo.osName = rs.getString(11);
                bo.osVersion = rs.getString(12);
                bo.divisionName = rs.getString(13);
                bo.scopeId = rs.getLong(14);
                // getInt returns 0 for SQL NULL, so wasNull tells a missing exclusion row apart
                // from a reason whose code is 0.
                int reason = rs.getInt(15);
                bo.excludedReason = rs.wasNull() ? null : ExclusionReason.valueOf(reason);
                bo.excludedComment = rs.getString(16);
                return bo;
            }
        });
        // Without filters the whole list is returned; otherwise it goes through filters.window.
        return filters == null ? l : filters.window(l);
    }
}
