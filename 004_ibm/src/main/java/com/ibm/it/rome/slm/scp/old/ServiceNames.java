/*
 * Service identifiers as strings: the first group are numeric strings, while the rest are names,
 * with a TMR group at the end.
 */
package com.ibm.it.rome.slm.scp.old;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Define the constant to reference the services
 */
public interface ServiceNames {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    /**
     * Fields of an interface are implicitly public, static and final, so these constants can't be
     * reassigned even without the final keyword.
     */
    public static String PING = "1";

    public static String AGENTPLUGIN = "2";

    public static String DOWNLOADCATALOG = "3";

    public static String REQUESTLICENSE = "4";

    public static String CHECKLICENSE = "5";

    public static String RELEASELICENSE = "6";

    public static String UPLOADUNKNOWNFILES = "7";

    public static String DOWNLOADPARAMETERS = "8";

    /**
     * No IDs 9 or 10 are defined here; numbering resumes at 11.
     */
    public static String AGENTDOWNLOADTOPOLOGY = "11";

    public static String AGENTSELFUPDATE = "12";

    public static String OFFLINEREQUESTLICENSE = "13";

    public static String AGENTCAPACITIES = "14";

    public static String UPLOADINVENTORY = "15";

    public static String UPLOADMEASURE = "16";

    public static String UPLOADHIERARCHY = "17";

    public static String UPLOADUSAGE = "18";

    public static String UPLOADINVENTORY_NODATALOSS = "19";

    public static String UPLOAD_MESSAGE = "20";

    /**
     * From here on, the IDs are names rather than numbers, so they must be matched exactly,
     * including case.
     */
    public static String DOWNLOADTOPOLOGY = "DownloadTopology";

    public static String UPDATEAGENT = "UpdateAgent";

    public static String UPDATEINVENTORY = "UpdateInventory";

    public static String RUNTIMEPLUGIN = "RuntimePlugin";

    public static String AGENTINACTIVEWARNING = "AgentInactiveWarning";

    public static String UPDATEUNKNOWNFILES = "UpdateUnknownFiles";

    public static String UPDATECATALOG = "UpdateCatalog";

    public static String VMHIERARCHYUPDATE = "VMHierarchyUpdate";

    public static String UPDATEUSAGE = "UpdateUsage";

    public static String UPDATEMEASURE = "UpdateMeasure";

    public static String RETRIEVEUNSYNCHEDAGENTS = "RetrieveUnsynchedAgents";

    public static String UPDATEMESSAGE = "UpdateMessage";

    public static String RUNTIMEVALIDATION = "RuntimeValidation";

    public static String UPDATEAGENTINVENTORY = "UpdateAgentInventory";

    public static String EVENTUPDATE = "EventUpdate";

    public static String DOWNLOADENTITLEMENT = "DownloadEntitlement";

    // Services for TMR
    public static String UPDATEAGENTTMR = "UpdateAgentTMR";

    /**
     * This value, ComboServiceTMR, differs from the field name COMBOSERVICEBYTMR, so code has to
     * use the value, not the field name.
     */
    public static String COMBOSERVICEBYTMR = "ComboServiceTMR";

    public static String UPDATEUNKNOWNFILESTMR = "UpdateUnknownFilesTMR";

    public static String UPDATECATALOGTMR = "UpdateCatalogTMR";

    public static String AGENTINFOTMR = "AgentInfoTMR";

    /**
     * Last TMR ID; all the names in this group end in TMR.
     */
    public static String DIVISIONINFOTMR = "DivisionInfoTMR";

}
