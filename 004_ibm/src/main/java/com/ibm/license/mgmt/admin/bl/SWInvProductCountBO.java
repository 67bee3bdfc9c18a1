/*
 * Counts, for a customer, the instances of each component across the customer's agents, and
 * provides the SQL-building and counting helpers that SWInvAgentBO also uses. Each list row is one
 * group of agent_inv rows, so numberOfInstances is the row count of that group. The companion
 * count returns the number of groups, which is the list length before the filters' window.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A product (component) of a customer's software inventory and the number of its instances on
 * the customer's agents (adm.agent_inv).
 */
public class SWInvProductCountBO {

    private static final String FROM = " FROM adm.component component JOIN adm.agent_inv inv ON inv.component_id = component.id "
        + "JOIN adm.agent agent ON agent.id = inv.agent_id WHERE agent.customer_id = ?";

    private long productId;
    private String productName;
    private String productVersion;
    private int numberOfInstances;

    public long getProductId() { return productId; }

    public String getProductName() { return productName; }

    public String getProductVersion() { return productVersion; }

    public String getFullProductName() { return full(productName, productVersion); }

    public int getNumberOfInstances() { return numberOfInstances; }

    public static List<SWInvProductCountBO> getProductCountForCustomer(long customerId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        // COUNT(*) counts the agent_inv rows of each component group, one row per instance.
        StringBuffer sql = new StringBuffer("SELECT component.id, component.name, component.version, COUNT(*)").append(FROM);
        parameters.add(Long.valueOf(customerId));
        if (filters != null) {
            // Filter conditions are added before GROUP BY, so they restrict inventory rows before
            // counting rather than the groups.
            filters.appendConditions(sql, parameters);
        }
        sql.append(" GROUP BY component.id, component.name, component.version");
        if (filters != null) {
            filters.appendOrderBy(sql, "component.name");
        }
        List<SWInvProductCountBO> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<SWInvProductCountBO>() {
            public SWInvProductCountBO read(ResultSet rs) throws SQLException {
                SWInvProductCountBO bo = new SWInvProductCountBO();
                bo.productId = rs.getLong(1);
                bo.productName = rs.getString(2);
                bo.productVersion = rs.getString(3);
                bo.numberOfInstances = rs.getInt(4);
                return bo;
            }
        });
        return filters == null ? l : filters.window(l);
    }

    public static int getProductCountForCustomer_count(long customerId, FiltersContainer filters) throws SlmException {
        // COUNT(DISTINCT component.id) equals the number of groups in the list query, since the
        // grouping is by id.
        return count("SELECT COUNT(DISTINCT component.id)" + FROM, new Object[] { Long.valueOf(customerId) }, filters);
    }

    static String full(String name, String version) {
        // For example, ("Db", "9.7") gives "Db 9.7", and ("Db", "") or ("Db", null) gives "Db".
        return version == null || version.length() == 0 ? name : name + " " + version;
    }

    /** The SQL with the filters' conditions and order, and its parameters: the values, then the filters' values. */
    static StringBuffer sql(String select, Object[] values, FiltersContainer filters, List<Object> parameters, String order) {
        StringBuffer sql = new StringBuffer(select);
        // The caller's values are added before appendConditions, so they fill the placeholders
        // already in select and the filters' values come after them.
        for (Object value : values) {
            parameters.add(value);
        }
        if (filters != null) {
            filters.appendConditions(sql, parameters);
            // An order is added only when filters are given and order is not null; count passes
            // null because a COUNT needs no order.
            if (order != null) {
                filters.appendOrderBy(sql, order);
            }
        }
        return sql;
    }

    static int count(String select, Object[] values, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer sql = sql(select, values, filters, parameters, null);
        // An ungrouped COUNT returns one row, so queryValue yields a Number that is converted to
        // int.
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }
}
