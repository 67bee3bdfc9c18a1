package com.ibm.it.rome.slm.admin.model;

/**
 * Holds the names of the reports.<br>
 *  
 */
public interface SlmReportNames {

    /**
     * The name to be used for the Software License report
     */
    public static final String LICENSE = "License";

    /**
     * The name to be used for the Software License Create report
     */
    public static final String LICENSE_CREATE = "LicenseCreate";

    /**
     * The name to be used for the Inventory report
     */
    public static final String INVENTORY = "Inventory";

    /**
     * The name to be used for the Inventory Scheduling report
     */
    public static final String INVENTORY_SCHEDULING = "InventoryScheduling";

    /**
     * The name to be used for the Administrator report
     */
    public static final String ADMINISTRATOR = "Administrator";

    /**
     * The name to be used for the Administrator Create report
     */
    public static final String ADMINISTRATOR_CREATE = "AdministratorCreate";

    /**
     * The name to be used for the Customer report
     */
    public static final String CUSTOMER = "Customer";

    /**
     * The name to be used for the Customer Create report
     */
    public static final String CUSTOMER_CREATE = "CustomerCreate";

    /**
     * The name to be used for the Division report
     */
    public static final String TOPOLOGY_DIVISION = "TopologyDivision";

    /**
     * The name to be used for the Division Create report
     */
    public static final String TOPOLOGY_DIVISION_CREATE = "TopologyDivisionCreate";

    /**
     * The name to be used for the Server report
     */
    public static final String TOPOLOGY_SERVER = "TopologyServer";

    /**
     * The name to be used for the Server Create report
     */
    public static final String TOPOLOGY_SERVER_CREATE = "TopologyServerCreate";

    /**
     * The name to be used for the Node report
     */
    public static final String TOPOLOGY_NODE = "TopologyNode";

    /**
     * The name to be used for the Node Create report
     */
    public static final String TOPOLOGY_NODE_CREATE = "TopologyNodeCreate";

    /**
     * The name to be used for the User report
     */
    public static final String TOPOLOGY_USER = "TopologyUser";

    /**
     * The name to be used for the User Create report
     */
    public static final String TOPOLOGY_USER_CREATE = "TopologyUserCreate";

    /**
     * The name to be used for the Agent report
     */
    public static final String TOPOLOGY_AGENT = "TopologyAgent";

    /**
     * The name to be used for the Entitlement report
     */
    public static final String ENTITLEMENT = "Entitlement";

    /**
     * The name to be used for the Usage Threshold report
     */
    public static final String USAGE_THRESHOLD = "UsageThreshold";
}
