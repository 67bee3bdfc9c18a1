/*
 * Defines string ids for the SCP services. One group uses numeric strings, and the rest use
 * descriptive names, including a group ending in "TMR". As interface fields they are implicitly
 * public, static and final, so any class can refer to them, or implement the interface to use them
 * without qualification.
 */
package com.ibm.it.rome.slm.scp;

public interface ServiceNames 
{
    static final String COPYRIGHT = 
        "(C) Copyright Sample Vendor 2010. All rights reserved.";

    /**
     * Ids in this group are strings rather than ints, so "1" and "11" are separate values; each
     * value in the group appears once.
     */
    final static String PING = "1";
    final static String AGENTPLUGIN  = "2";
    final static String DOWNLOADCATALOG  = "3";
    final static String REQUESTLICENSE  = "4";
    final static String CHECKLICENSE  = "5";
    final static String RELEASELICENSE  = "6";
    final static String UPLOADUNKNOWNFILES  = "7";
    final static String DOWNLOADPARAMETERS  = "8";
    final static String AGENTDOWNLOADTOPOLOGY  = "11";
    final static String AGENTSELFUPDATE  = "12";
    final static String OFFLINEREQUESTLICENSE  = "13";
    final static String AGENTCAPACITIES  = "14";
    final static String UPLOADINVENTORY  = "15";
    final static String UPLOADMEASURE  = "16";
    final static String UPLOADHIERARCHY  = "17";
    final static String UPLOADUSAGE  = "18";
    final static String UPLOADINVENTORY_NODATALOSS  = "19";
    final static String UPLOAD_MESSAGE = "20";
    final static String UPLOAD_REGISTRY_SCAN = "21";

    final static String DOWNLOADTOPOLOGY  = "DownloadTopology";
    /**
     * Passed to ClientSkeleton by AgentUpdateClient as its service id.
     */
    final static String UPDATEAGENT  = "UpdateAgent";
    final static String UPDATEINVENTORY  = "UpdateInventory";
    final static String RUNTIMEPLUGIN  = "RuntimePlugin";
    final static String AGENTINACTIVEWARNING  = "AgentInactiveWarning";

    final static String UPDATEUNKNOWNFILES = "UpdateUnknownFiles";
    /**
     * Passed to ClientSkeleton by CatalogUpdateClient as its service id.
     */
    final static String UPDATECATALOG = "UpdateCatalog"; 
    /**
     * Passed to ClientSkeleton by CatalogVersionUpdateClient as its service id.
     */
    final static String UPDATECATALOGVERSION = "UpdateCatalogVersion"; 
    final static String VMHIERARCHYUPDATE = "VMHierarchyUpdate";
    final static String UPDATEUSAGE = "UpdateUsage";
    final static String UPDATEMEASURE = "UpdateMeasure";
    final static String RETRIEVEUNSYNCHEDAGENTS = "RetrieveUnsynchedAgents";
    final static String UPDATEMESSAGE = "UpdateMessage";
    final static String UPDATEREGISTRYSCAN = "UpdateRegistryScan";
    final static String UPDATEAGENTINVENTORY = "UpdateAgentInventory";
    
    // Event Related services
    final static String EVENTUPDATE = "EventUpdate";
    
    
    final static String DOWNLOADENTITLEMENT = "DownloadEntitlement";
    final static String UPDATEAGENTTMR  = "UpdateAgentTMR";
    final static String COMBOSERVICEBYTMR  = "ComboServiceTMR";
    final static String UPDATEUNKNOWNFILESTMR = "UpdateUnknownFilesTMR";
    final static String UPDATECATALOGTMR = "UpdateCatalogTMR";
    final static String AGENTINFOTMR = "AgentInfoTMR";
    final static String DIVISIONINFOTMR = "DivisionInfoTMR";

   
}
