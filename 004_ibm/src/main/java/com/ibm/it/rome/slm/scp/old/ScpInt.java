/*
 * Groups string identifiers as interface constants, so a class that implements ScpInt can use them
 * unqualified. The values follow mixed conventions (camel case, lower case, underscores and one
 * upper-case word), so peers must use each string exactly. CommunicationSkeleton's table-name
 * checks ignore case, but they do not ignore underscores or word order.
 */
package com.ibm.it.rome.slm.scp.old;

public interface ScpInt {

    public final static String COMPONENTS           = "components";
    public final static String DIVISION             = "division";
    public final static String DELETED_DIVISIONS    = "deletedDivisions";
    public final static String DIVISIONS            = "divisions";
    public final static String AGENT_PARAMETERS_LIST = "agentParametersList";
    public final static String ENTERPRISE           = "enterprise";
    public final static String EVENTS               = "events";
    public final static String ENTITLEMENTS         = "entitlements";
    public final static String FILES                = "files";
    /**
     * Word order differs from the other deleted entries: the value is "filesdeleted", not
     * "deletedFiles".
     */
    public final static String DELETED_FILES        = "filesdeleted";
    public final static String LICENSES             = "licenses";
    public final static String DELETED_LICENSES     = "deletedLicenses";
    public final static String SIGNATURES           = "signatures";
    public final static String MODULES              = "modules";
    public final static String INACTIVE_AGENTS      = "inactiveAgents";
    public final static String AGENTS               = "agents";
    public final static String NODES                = "nodes";
    public final static String NODE_IDS             = "nodeIds";    
    public final static String DELETED_NODES        = "deletedNodes";
    public final static String SERVERS              = "servers";
    public final static String DELETED_SERVERS      = "deletedServers";
    public final static String VENDORS              = "vendors";
    public final static String UNKNOWNS             = "unknowns";
    public final static String USERS                = "users";
    public final static String CODES                = "codes";
    /**
     * The singular constant name maps to the plural value "inventories".
     */
    public final static String INVENTORY            = "inventories";
    public final static String INVENTORY_RECORDS    = "inventory_records";
    public final static String TOCHECK              = "tocheck";
    public final static String CHECKED              = "checked";
    /**
     * This group and the ones after it use underscores instead of camel case.
     */
    public final static String ONLINE_GRANT         = "online_grant";
    public final static String ONLINE_RELEASE       = "online_release";
    public final static String ONLINE_REGRANT       = "online_regrant";
    public final static String OFFLINE_GRANT        = "offline_grant";
    public final static String OFFLINE_REGRANT      = "offline_regrant";
    public final static String OFFLINE_UPDATE       = "offline_update";
    public final static String OFFLINE_REQUEST      = "offline_request";
    public final static String OFFLINE_RESPONSE     = "offline_response";
    public final static String MEASURES             = "measures";
    public final static String VMLAYERS             = "vm_layers";
    public final static String VMSAMPLESLAYERS      = "vm_samples_layers";
    public final static String VMAGENTSSAMPLESLAYERS      = "vm_agents_samples_layers";
    public final static String MEASURE_RAW          = "measure_raw";
    public final static String OFFLINE_SESSION      = "offline_session";
    public final static String SPBS                 = "spbs";
    public final static String AGT_DEFAULT          = "agt_default_parameters";
    
    /**
     * The only upper-case value in the list.
     */
    public final static String ENDFILE              = "END";

}
