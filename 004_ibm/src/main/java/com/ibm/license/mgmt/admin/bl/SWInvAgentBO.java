/*
 * Lists a customer's agents with operating system, division and node hardware, or the agent rows
 * that hold instances of one component, and counts either set. Both lists go through find, which
 * appends the customer condition and has SWInvProductCountBO.sql add the filter conditions and the
 * hostname order. find then reads thirteen columns by position and applies the filters' window.
 * The counts use the same FROM clauses through SWInvProductCountBO.count, so they match the lists
 * before windowing.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * An agent of the software inventory, with its division (division) and the hardware of its node
 * (node); for the instances of a product, one row for each component instance found on the agent
 * (adm.agent_inv inv, component component).
 */
public class SWInvAgentBO {

    /**
     * These ten columns are shared by both lists, and the reader expects them at positions 1 to
     * 10.
     */
    private static final String COLUMNS = "agent.id, agent.hostname, agent.os_name, agent.os_version, division.name, node.hardware_model, "
        + "node.serial_number, node.hardware_type, node.hardware_manufacturer, node.tag";

    /**
     * The outer joins keep agents that have no division or no node; their division and hardware
     * fields are then null.
     */
    private static final String AGENTS = " FROM adm.agent agent LEFT OUTER JOIN adm.division division ON division.id = agent.division_id "
        + "LEFT OUTER JOIN adm.node node ON node.id = agent.node_id";

    /**
     * The clause ends in AND so that the customer condition can be appended. Its first placeholder
     * is the component id, which the methods below fill with their productId.
     */
    private static final String INSTANCES = AGENTS + " JOIN adm.agent_inv inv ON inv.agent_id = agent.id "
        + "JOIN adm.component component ON component.id = inv.component_id WHERE inv.component_id = ? AND";

    private long agentId;
    private String networkAddress;
    private String osName;
    private String osVersion;
    private String division;
    private String hwModel;
    private String hwSerialNumber;
    private String hwType;
    private String hwVendor;
    private String serverId;
    private String componentName;
    private String componentVersion;
    private boolean remote;

    public long getAgentId() { return agentId; }

    public String getNetworkAddress() { return networkAddress; }

    public String getOsName() { return osName; }

    public String getOsVersion() { return osVersion; }

    /**
     * Joins the OS name and version with a space, or gives the name alone when the version is null
     * or empty.
     */
    public String getFullOsName() { return SWInvProductCountBO.full(osName, osVersion); }

    public String getDivision() { return division; }

    public String getHwModel() { return hwModel; }

    public String getHwSerialNumber() { return hwSerialNumber; }

    public String getHwType() { return hwType; }

    public String getHwVendor() { return hwVendor; }

    public String getServerId() { return serverId; }

    public String getComponentName() { return componentName; }

    public String getComponentVersion() { return componentVersion; }

    public String getFullComponentName() { return SWInvProductCountBO.full(componentName, componentVersion); }

    public boolean isRemote() { return remote; }

    public static List<SWInvAgentBO> getAgentsForCustomer(long customerId, FiltersContainer filters) throws SlmException {
        // NULL, NULL, 0 fill columns 11 to 13, so one reader serves both lists: component name and
        // version stay null and remote is false.
        return find("SELECT " + COLUMNS + ", NULL, NULL, 0" + AGENTS + " WHERE", new Object[] { Long.valueOf(customerId) }, filters);
    }

    public static int countAgentsForCustomer(long customerId, FiltersContainer filters) throws SlmException {
        return SWInvProductCountBO.count("SELECT COUNT(*)" + AGENTS + " WHERE agent.customer_id = ?", new Object[] { Long.valueOf(customerId) }, filters);
    }

    public static List<SWInvAgentBO> getProductInstancesForCustomer(long productId, long customerId, FiltersContainer filters) throws SlmException {
        // The parameters go in placeholder order: productId for inv.component_id, then customerId
        // for the condition find appends.
        return find("SELECT " + COLUMNS + ", component.name, component.version, inv.remote" + INSTANCES,
            new Object[] { Long.valueOf(productId), Long.valueOf(customerId) }, filters);
    }

    public static int countProductInstancesForCustomer(long productId, long customerId, FiltersContainer filters) throws SlmException {
        return SWInvProductCountBO.count("SELECT COUNT(*)" + INSTANCES + " agent.customer_id = ?",
            new Object[] { Long.valueOf(productId), Long.valueOf(customerId) }, filters);
    }

    private static List<SWInvAgentBO> find(String select, Object[] values, FiltersContainer filters) throws SlmException {
        List<Object> parameters = new ArrayList<Object>();
        // The customer condition is appended here, so every select passed in must end with WHERE
        // or AND.
        StringBuffer sql = SWInvProductCountBO.sql(select + " agent.customer_id = ?", values, filters, parameters, "agent.hostname");
        List<SWInvAgentBO> l = BOSupport.query(sql.toString(), parameters.toArray(), new BOSupport.RowReader<SWInvAgentBO>() {
            public SWInvAgentBO read(ResultSet rs) throws SQLException {
                SWInvAgentBO bo = new SWInvAgentBO();
                bo.agentId = rs.getLong(1);
                bo.networkAddress = rs.getString(2);
                bo.osName = rs.getString(3);
                bo.osVersion = rs.getString(4);
                bo.division = rs.getString(5);
                bo.hwModel = rs.getString(6);
                bo.hwSerialNumber = rs.getString(7);
                bo.hwType = rs.getString(8);
                bo.hwVendor = rs.getString(9);
                bo.serverId = rs.getString(10);
                bo.componentName = rs.getString(11);
                bo.componentVersion = rs.getString(12);
                // remote is true only for the value 1; 0 and any other value read as false.
                bo.remote = rs.getInt(13) == 1;
                return bo;
            }
        });
        // Without filters all rows are returned; otherwise the filters' window is applied.
        return filters == null ? l : filters.window(l);
    }
}
