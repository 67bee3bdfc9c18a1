/*
 * Lists a customer's servers with their processor data as of that customer's latest usage day, one
 * row for each server and processor type pair, and counts them. findByCustomer and countByCustomer
 * share the PROCESSORS query and the two-value parameter list from parameters(), and an optional
 * FiltersContainer appends its own conditions and values to both. The list call then sorts the
 * rows and windows them. The count call counts every filtered row, so the total is known beyond
 * the current window.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The processor of a server (node) of the customer on the last aggregated day (adm.pvu_usage):
 * its type (adm.processor_type), the cores of the server (full capacity) and of the agent's
 * partition (sub capacity), its PVUs per core (the current adm.vut row; the default value is
 * used, and shown as 0, when the processor type has none) and the address of an agent on it.
 */
public class ServerCoretypeBO {

    /**
     * Correlated on the outer row u, this gives the processor type's value units from its open vut
     * rows (end_date null), or NULL when there are none. PROCESSORS uses it twice: once defaulted
     * to 0 for pvu, and once to set default_pvu to 1.
     */
    private static final String VUT = "(SELECT MAX(v.value_units) FROM adm.vut v WHERE v.processor_type_id = u.processor_id AND v.end_date IS NULL)";

    /**
     * The grouped query is wrapped as the derived table processors, so filters and ordering can
     * name its output columns. The trailing WHERE 1 = 1 lets appended conditions extend an
     * existing WHERE clause. Both placeholders take the customer id: one selects the rows and one
     * selects that customer's latest date_usage.
     */
    private static final String PROCESSORS = "SELECT * FROM (SELECT node.tag server_id, pt.type_disp_value type, pt.brand_disp_value brand, "
        + "pt.vendor_disp_value vendor, MAX(u.cores_full) no_processors_srv, MAX(u.cores_sub) no_processors_agt, COALESCE(" + VUT + ", 0) pvu, "
        + "CASE WHEN " + VUT + " IS NULL THEN 1 ELSE 0 END default_pvu, (SELECT MIN(a.ip_address) FROM adm.agent a WHERE a.node_id = u.node_id) agent_ip "
        + "FROM adm.pvu_usage u JOIN adm.node node ON node.id = u.node_id LEFT OUTER JOIN adm.processor_type pt ON pt.id = u.processor_id "
        + "WHERE u.customer_id = ? AND u.date_usage = (SELECT MAX(date_usage) FROM adm.pvu_usage WHERE customer_id = ?) "
        + "GROUP BY u.node_id, node.tag, u.processor_id, pt.type_disp_value, pt.brand_disp_value, pt.vendor_disp_value) processors WHERE 1 = 1";

    private String serverId;
    private String type;
    private String brand;
    private String vendor;
    private int noProcessorsSrv;
    private double noProcessorsAgt;
    private long pvu;
    private int defaultPvu;
    private String agentIp;

    public String getServerId() { return serverId; }

    public String getType() { return type; }

    public String getBrand() { return brand; }

    public String getVendor() { return vendor; }

    public int getNoProcessorsSrv() { return noProcessorsSrv; }

    public double getNoProcessorsAgt() { return noProcessorsAgt; }

    public long getPvu() { return pvu; }

    public int getDefaultPvu() { return defaultPvu; }

    public String getAgentIp() { return agentIp; }

    public static List<ServerCoretypeBO> findByCustomer(long customerId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = parameters(customerId);
        StringBuffer sql = new StringBuffer(PROCESSORS);
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        if (filters != null) {
            filters.appendOrderBy(sql, "processors.server_id");
        } else {
            // Without filters, the rows are ordered by server tag.
            sql.append(" ORDER BY processors.server_id");
        }
        List<ServerCoretypeBO> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<ServerCoretypeBO>() {
            public ServerCoretypeBO read(ResultSet rs) throws SQLException {
                ServerCoretypeBO bo = new ServerCoretypeBO();
                bo.serverId = rs.getString("server_id");
                bo.type = rs.getString("type");
                bo.brand = rs.getString("brand");
                bo.vendor = rs.getString("vendor");
                bo.noProcessorsSrv = rs.getInt("no_processors_srv");
                bo.noProcessorsAgt = rs.getDouble("no_processors_agt");
                bo.pvu = rs.getLong("pvu");
                bo.defaultPvu = rs.getInt("default_pvu");
                bo.agentIp = rs.getString("agent_ip");
                return bo;
            }
        });
        // The window is cut from the full ordered list in memory, so the database returns every
        // matching row.
        return filters == null ? l : filters.window(l);
    }

    public static int countByCustomer(long customerId, FiltersContainer filters) throws SlmException {
        List<Object> parameters = parameters(customerId);
        // The ^ anchor replaces only the leading outer SELECT *. The count is therefore of grouped
        // server and processor pairs, not of usage rows.
        StringBuffer sql = new StringBuffer(PROCESSORS.replaceFirst("^SELECT \\*", "SELECT COUNT(*)"));
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }

    private static List<Object> parameters(long customerId) {
        // Two copies of the id fill the two PROCESSORS placeholders in order. A mutable list is
        // returned because filters append their values to it.
        return new ArrayList<Object>(Arrays.asList(new Object[] { Long.valueOf(customerId), Long.valueOf(customerId) }));
    }
}
