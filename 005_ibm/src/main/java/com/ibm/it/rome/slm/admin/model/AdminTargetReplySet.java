/*
 * Builds one fixed lookup table that pairs each named admin view with four things: the query that
 * fetches its rows, the loader that turns result rows into data-model values, the table layout,
 * and the column names that layout shows. The table is created once, when the class loads, so each
 * query, loader and layout instance in it is shared by every caller. Callers reach it only through
 * getReplies, which hands out a fresh copy of the array holding the same entry objects. In
 * AdministratorLoader, the keys passed to addValue are exactly the four columns of the
 * Administrator and Profile entries: userName, lastName, firstName and middleName.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TargetReplySet;
import com.ibm.it.rome.slm.admin.report.QueryAdministrator;
import com.ibm.it.rome.slm.admin.report.QueryAdministratorProfile;
import com.ibm.it.rome.slm.admin.report.QueryAgent;
import com.ibm.it.rome.slm.admin.report.QueryAvailableLicense;
import com.ibm.it.rome.slm.admin.report.QueryAvailableLicenseDetail;
import com.ibm.it.rome.slm.admin.report.QueryComponent;
import com.ibm.it.rome.slm.admin.report.QueryContract;
import com.ibm.it.rome.slm.admin.report.QueryCustomFieldDef;
import com.ibm.it.rome.slm.admin.report.QueryCustomer;
import com.ibm.it.rome.slm.admin.report.QueryDivision;
import com.ibm.it.rome.slm.admin.report.QueryIBMReportNodeChanges;
import com.ibm.it.rome.slm.admin.report.QueryInputListAgent;
import com.ibm.it.rome.slm.admin.report.QueryInputListComponent;
import com.ibm.it.rome.slm.admin.report.QueryInputListDivision;
import com.ibm.it.rome.slm.admin.report.QueryInputListNode;
import com.ibm.it.rome.slm.admin.report.QueryInputListUser;
import com.ibm.it.rome.slm.admin.report.QueryInventoryByAgent;
import com.ibm.it.rome.slm.admin.report.QueryInventoryByComponent;
import com.ibm.it.rome.slm.admin.report.QueryInventoryDetailByAgent;
import com.ibm.it.rome.slm.admin.report.QueryInventoryDetailByComponent;
import com.ibm.it.rome.slm.admin.report.QueryInventoryTrackingByAgent;
import com.ibm.it.rome.slm.admin.report.QueryInventoryTrackingByProduct;
import com.ibm.it.rome.slm.admin.report.QueryInventoryTrackingDetailByAgent;
import com.ibm.it.rome.slm.admin.report.QueryInventoryTrackingDetailByComponent;
import com.ibm.it.rome.slm.admin.report.QueryLicense;
import com.ibm.it.rome.slm.admin.report.QueryNode;
import com.ibm.it.rome.slm.admin.report.QueryProcuredLicense;
import com.ibm.it.rome.slm.admin.report.QueryServer;
import com.ibm.it.rome.slm.admin.report.QueryUnlicensedProducts;
import com.ibm.it.rome.slm.admin.report.QueryUsageComponent;
import com.ibm.it.rome.slm.admin.report.QueryUsageComponentHwm;
import com.ibm.it.rome.slm.admin.report.QueryUsageComponentSession;
import com.ibm.it.rome.slm.admin.report.QueryUsageLevelAnalysis;
import com.ibm.it.rome.slm.admin.report.QueryUsageLicense;
import com.ibm.it.rome.slm.admin.report.QueryUsageLicenseHwm;
import com.ibm.it.rome.slm.admin.report.QueryUsageLicenseSession;
import com.ibm.it.rome.slm.admin.report.QueryUsagePlotLine;
import com.ibm.it.rome.slm.admin.report.QueryUser;

/**
 * The class is final and has no instance state, so every instance returns the same entries. A new
 * view is added as one more Reply in the array below. Each name in the current array appears only
 * once, so a new entry should use a name that is not already taken.
 */
final public class AdminTargetReplySet implements TargetReplySet, AdminTargetIds {

  static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2001-2002. All rights reserved.";
    
  /**
   * Each Reply takes a name, a query, a loader and a layout, in that order. SelectionTable and
   * ReportSelectionTable layouts also take two flags after the columns. Some views differ only
   * slightly. Customer and ProfileOrganization differ only in the first flag, false versus true.
   * Product and ProductMultipleSelection show the same columns through SelectionTable and
   * ReportSelectionTable. Each ByDLicense view has a Search twin with the same loader class,
   * columns and flags, but the twin uses the plain query instead of the input-list query. Shared
   * loader classes include AdministratorLoader (Administrator, Profile),
   * UsageSnapshotHwmSessionLoader (both high-water-mark views) and NodesLoader (Nodes,
   * ExportIbmUsage), so editing one changes every view that uses it.
   */
  private static final AbstractModelManager.Reply[] replies = {
    
    new AbstractModelManager.Reply("Customer",
                             new QueryCustomer(),
                             new CustomerLoader(),
                             new SelectionTable(new String[]{"customerName",
                                                              "customerCountry",
                                                              "securityLevel",
                                                              "role"}, false, true)),
    
    new AbstractModelManager.Reply("ProfileOrganization",
                             new QueryCustomer(),
                             new CustomerLoader(),
                             new SelectionTable(new String[]{"customerName",
                                                              "customerCountry",
                                                              "securityLevel",
                                                              "role"}, true, true)),
                                                              
    new AbstractModelManager.Reply("Administrator",
                             new QueryAdministrator(),
                             new AdministratorLoader(),
                             new SelectionTable(new String[]{"userName",
                                                              "lastName",
                                                              "firstName",
                                                              "middleName"}, false, true)),

    new AbstractModelManager.Reply("Profile",
                             new QueryAdministratorProfile(),
                             new AdministratorLoader(),
                             new SelectionTable(new String[]{"userName",
                                                              "lastName",
                                                              "firstName",
                                                              "middleName"}, false, true)),

    new AbstractModelManager.Reply("ProcuredLicense",
                             new QueryProcuredLicense(),
                             new ProcuredLicenseLoader(),
                             new SelectionTable(new String[]{"licenseReference",
                                                              "licenseName",
                                                              "licenseOwner",
                                                              "licenseContractNumber",
                                                              "totalQuantity",
                                                              "unitType",
                                                              "licenseType"}, false, true)), 
                                                              
                                                               
    new AbstractModelManager.Reply("Product",
                             new QueryComponent(),
                             new ProductLoader(),
                             new SelectionTable(
                                    new String[]{"productName",
                                                 "productVendor",
                                                 "productPlatform"}, true, true)),

    new AbstractModelManager.Reply("ProductMultipleSelection",
                             new QueryComponent(),
                             new ProductLoader(),
                             new ReportSelectionTable(
                                    new String[]{"productName",
                                                 "productVendor",
                                                 "productPlatform"}, true, true)),
    
    new AbstractModelManager.Reply("ProductSingleSelection",
                             new QueryComponent(),
                             new ProductLoader(),
                             new SelectionTable(
                                    new String[]{"productName",
                                                 "productVendor",
                                                 "productPlatform"}, false, true)),

    new AbstractModelManager.Reply("AgentMultipleSelection",
                             new QueryAgent(),
                             new AgentLoader(), 
                             new ReportSelectionTable(new String[]{"hostname",
                                                                   "hwPlatform",
                                                                   "swPlatform",
                                                                   "agentDivisionName",
                                                                   "agentStatus"}, true, true)),
    new AbstractModelManager.Reply("DivisionMultipleSelection",
                             new QueryDivision(),
                             new DivisionsLoader(),
                             new ReportSelectionTable(new String[]{"name", 
                                                                   "securityLevel",
                                                                   "assignedAgents"}, true, true)),
    new AbstractModelManager.Reply("DivisionSingleSelection",
                             new QueryDivision(),
                             new DivisionsLoader(),
                             new ReportSelectionTable(new String[]{"name", 
                                                                   "securityLevel",
                                                                   "assignedAgents"}, false, true)),
    new AbstractModelManager.Reply("UserMultipleSelection", 
                             new QueryUser(),
                             new UserLoader(), 
                             new ReportSelectionTable(new String[]{"logonName",
                                                                   "lastName",
                                                                   "firstName",
                                                                   "middleName",
                                                                   "employeeNumber"}, true, false)),
    new AbstractModelManager.Reply("InventoryComponent",
                             new QueryInventoryByComponent(),
                             new InventoryComponentLoader(),
                             new SelectionTable(new String[]{"productName",
                                                              "productVendor",
                                                              "productPlatform",
                                                              "installs",
                                                              "installsLicenses"}, false, true)),
    new AbstractModelManager.Reply("InventoryAgent",
                             new QueryInventoryByAgent(),
                             new InventoryAgentLoader(),
                             new SelectionTable(new String[]{"hostname",
                                                              "nodeTag",
                                                              "division",
                                                              "installs",
                                                              "scanTime"}, false, true)),
    new AbstractModelManager.Reply("InventoryComponentAgents",
                             new QueryInventoryDetailByComponent(),
                             new InventoryComponentAgentsLoader(),
                             new Table(new String[]{"hostname",
                                                    "nodeTag",
                                                    "division",
                                                    "scanTime", "componentName"})),
                                             
    new AbstractModelManager.Reply("InventoryAgentComponents",
                             new QueryInventoryDetailByAgent(),
                             new InventoryAgentComponentsLoader(),
                             new Table(new String[]{"productName",
                                                    "productVendor",
                                                    "productPlatform", "componentName"})),


    new AbstractModelManager.Reply("DistributedLicense",
                             new QueryLicense(),
                             new DistributedLicenseLoader(),
                             new SelectionTable(new String[]{"distributedLicenseReference",
                                                              "distributedQuantity", "targetType",
                                                              "numberOfTargets",
                                                              "numberOfUsers"}, false, true)),

    
    new AbstractModelManager.Reply("Nodes",
                             new QueryNode(),
                             new NodesLoader(),
                             new SelectionTable(new String[]{"tag",
                                                              "nodeName",
                                                              "nodeCapacity", "hwPlatform",
                                                              "nodeLocation", 
                                                              "nodeAgents"}, false, true)), 
    
    
    new AbstractModelManager.Reply("AgentsByNodes",
                             new QueryAgent(),
                             new AgentsByNodeLoader(),
                             new Table(new String[]{"hostname",
                                                    "agentVersion",
                                                    "osName",
                                                    "agentServerName",
                                                    "agentProcessors",
                                                    "lparName",
                                                    "lparCapacity"})),
    new AbstractModelManager.Reply("Agents",
                             new QueryAgent(),
                             new AgentSummaryLoader(), new SelectionTable(new String[]{"hostname",
                                                              "hwPlatform",
                                                              "osName",
                                                              "agentServerName",
                                                              "securityLevel",
                                                              "agentStatus"}, false, true)),
    new AbstractModelManager.Reply("Divisions",
                             new QueryDivision(),
                             new DivisionsLoader(), new SelectionTable(new String[]{"name", "securityLevel", "assignedAgents"}, false, true)),
    new AbstractModelManager.Reply("AgentsByDivisions",
                             new QueryAgent(),
                             new AgentsByDivisionLoader(),
                             new Table(new String[]{"hostname",
                                                    "agentVersion",
                                                    "nodeTag",
                                                    "hwPlatform",
                                                    "agentServerName"})),

    new AbstractModelManager.Reply("UsageSnapshotProductUsage",
                             new QueryUsageComponent(),
                             new UsageSnapshotProductUsageLoader(),
                             new SelectionTable(new String[]{"productName",
                                                              "productVendor",
                                                              "productPlatform",
                                                              "sessions"}, false, true)),

    new AbstractModelManager.Reply("UsageSnapshotLicenseUsage",
                             new QueryUsageLicense(),
                             new UsageSnapshotLicenseUsageLoader(),
                             new SelectionTable(new String[]{"distributedLicenseReference",
                                                              "licenseName", "licenseType",
                                                              "quantity", "unitType",
                                                              "inUse"}, false, true)),

    new AbstractModelManager.Reply("UsageSnapshotLicenseSession",
                             new QueryUsageLicenseSession(),
                             new UsageSnapshotLicenseSessionLoader(),
                             new Table(new String[]{"componentName",
                                                    "hostname", 
                                                    "logonName",
                                                    "groupName",
                                                    "grantDate",
                                                    "releaseDate",
                                                    "requestedQuantity"})),

    new AbstractModelManager.Reply("UsageSnapshotHwmLicenseSession",
                             new QueryUsageLicenseHwm(),
                             new UsageSnapshotHwmSessionLoader(),
                             new Table(new String[]{"highWaterMark",
                                                    "hwmDate",
                                                    "averageUse"})),

    new AbstractModelManager.Reply("UsageSnapshotProductSession",
                             new QueryUsageComponentSession(),
                             new UsageSnapshotProductSessionLoader(),
                             new Table(new String[]{"componentName",
                                                    "hostname", 
                                                    "logonName",
                                                    "groupName",
                                                    "launchDate",
                                                    "closeDate",
                                                    "distributedLicenseReference"})),

    new AbstractModelManager.Reply("UsageSnapshotHwmProductSession",
                             new QueryUsageComponentHwm(),
                             new UsageSnapshotHwmSessionLoader(),
                             new Table(new String[]{"highWaterMark",
                                                    "hwmDate",
                                                    "averageUse"})),

    new AbstractModelManager.Reply("DivisionsForScheduling",
                             new QueryDivision(),
                             new DivisionsForSchedulingLoader(),
                             new SelectionTable(new String[]{"name", "securityLevel", "lastScheduledScanTime", 
                                                             "startScheduledScanTime", "frequencyTypeScheduledScan", 
                                                             "frequencyValueScheduledScan"}, false, true)),  
                                                             
     new AbstractModelManager.Reply("ProductsUsage",
             new QueryUsageLevelAnalysis(),
             new ProductsUsageLoader(),
             new Table(new String[] {"productName", 
                                    "productVendor",
                                    "productOSName",
                                    "averageUse",
                                    "highWaterMark",
                                    "hwmDate"})),
     
    new AbstractModelManager.Reply("Server", new QueryServer(), new ServerLoader(),
                                   new SelectionTable(new String[]{"serverName", "serverVersion", 
                                                                   "serverAddress", "serverStatus", "serverMaintenance", 
                                                                   "serverLastServiceTime", "serverAgents"}, false, true)),
     
    new AbstractModelManager.Reply("ServerMaintain", new QueryServer(), new ServerMaintainLoader(),
                                   new SelectionTable(new String[]{"serverName", "serverAddress",
                                                                   "serverLocation", "serverLastServiceTime", 
                                                                   "serverAgents"}, false, true)),
    new AbstractModelManager.Reply("ServerAgents", new QueryAgent(), new ServerAgentsLoader(),
                                   new Table(new String[]{"hostname", "version", "nodeTag", 
                                                          "hwPlatform", "agentDivisionName"})),

    new AbstractModelManager.Reply("ContractsTable", 
                                   new QueryContract(), 
                                   new ContractsLoader(), 
                                   new SelectionTable(new String[]{"contractNumber", "type", 
                                                                    "supplyVendor", "owner", 
                                                                    "ValidationStartDate", "ValidationEndDate", 
                                                                    "Status", "ModifiedBy"}, false, true)),
    new AbstractModelManager.Reply("ContractsTableProcLic", 
                                   new QueryProcuredLicense(), 
                                   new ContractProcuredLicensesLoader(), 
                                   new Table(new String[]{"licenseReference", "licenseName",
                                                              "licenseOwner", "totalQuantity", "unitType",
                                                              "licenseType"})),
     
    new AbstractModelManager.Reply("ProcuredLicenseSearchContract",
                             new QueryContract(),
                             new ProcureLicensesContractsLoader(),
                             new SelectionTable(new String[]{"contractNumber",
                                                              "supplyVendor",
                                                              "ValidationStartDate",
                                                              "ValidationEndDate",
                                                              "owner"}, false, true)),
    new AbstractModelManager.Reply("UserSingleSelection", 
                             new QueryUser(),
                             new UserLoader(), 
                             new SelectionTable(new String[]{"logonName",
                                                                   "lastName",
                                                                   "firstName",
                                                                   "middleName",
                                                                   "employeeNumber"}, false, true)),
                                                                   
    new AbstractModelManager.Reply("TrendGraph",
                             new QueryUsagePlotLine(),
                             new UsagePlotLineLoader(), new ChartTable(new String[]{"usageChart"})),     

    new AbstractModelManager.Reply("TrackingByProduct",
                             new QueryInventoryTrackingByProduct(),
                             new ProductTrackingLoader(),
                             new SelectionTable(new String[]{ 
                                                             "productName",
                                                             "productVendor",
                                                             "productPlatform",
                                                             "installations", 
                                                             "uninstallations",
                                                             "totalInstalls"}, false, true)),

    new AbstractModelManager.Reply("TrackingByAgent",
                             new QueryInventoryTrackingByAgent(),
                             new AgentTrackingLoader(),
                             new SelectionTable(new String[]{ 
                                                             "agentName",
                                                             "nodeTag",
                                                             "productPlatform",
                                                             "division",
                                                             "installations", 
                                                             "uninstallations",
                                                             "totalInstalls"}, false, true)),

                                                             
    new AbstractModelManager.Reply("TrackingProductDetails", 
                                   new QueryInventoryTrackingDetailByComponent(),
                                   new ProductTrackingDetailLoader(),
                                   new Table(new String[]{"agentName", "nodeTag", 
                                                          "division",  "event", "scanTime", "componentName"})),

    new AbstractModelManager.Reply("TrackingAgentDetails",
                                   new QueryInventoryTrackingDetailByAgent(),
                                   new AgentTrackingDetailLoader(),
                                   new Table(new String[]{ "productName", 
                                                           "productVendor", 
                                                           "productPlatform", 
                                                           "scanTime", 
                                                           "event", 
                                                           "componentName"})),

    new AbstractModelManager.Reply("LicensesComplianceReport",
                                   new QueryAvailableLicense(),
                                   new AvailableLicensesLoader(),
                                   new SelectionTable(new String[]{"licenseReference", 
                                                                   "licenseName",
                                                                   "licenseType",
                                                                   "quantity",
                                                                   "unitType",
                                                                   "used",
                                                                   "availability"}, 
                                                                   false, true)),
    new AbstractModelManager.Reply("LicensesComplianceProdUsage",
                                   new QueryAvailableLicenseDetail(),
                                   new AvailableLicensesProdUsageLoader(),
                                   new Table(new String[]{"productName", 
                                                          "productVendor", 
                                                          "productPlatform", 
                                                          "used"
                                                          })),
                                                          
    new AbstractModelManager.Reply("DefineCustomFields",
                                   new QueryCustomFieldDef(),
                                   new CustomFieldLoader(),
                                   new SelectionTable(new String[]{"name", 
                                                                   "type", 
                                                                   "customFieldControl", 
                                                                   "customFieldMaxLength"}, true, true)),
                         
    new AbstractModelManager.Reply("ComponentByPLicense",
                                     new QueryInputListComponent(),
                                     new ComponentsByLicenseLoader(),
                                     new SelectionTable(new String[]{"productName", 
                                                              "productVendor",
                                                              "productPlatform", 
                                                              "enforcementLevel"}, true, false)),
    new AbstractModelManager.Reply("ComponentByPLicenseSearch",
                                     new QueryComponent(),
                                     new ComponentsByLicenseLoader(),
                                     new SelectionTable(new String[]{"productName",
                                                                      "productVendor",
                                                                      "productPlatform",
                                                                      "enforcementLevel"}, true, false)),
    new AbstractModelManager.Reply("DivisionsByDLicense",
                                      new QueryInputListDivision(),
                                      new DivisionsByDLicenseLoader(),
                                      new SelectionTable(new String[]{"name",
                                                                      "securityLevel",
                                                                      "assignedAgents"}, true, false)),
    new AbstractModelManager.Reply("DivisionsByDLicenseSearch",
                                          new QueryDivision(),
                                          new DivisionsByDLicenseLoader(),
                                          new SelectionTable(new String[]{"name",
                                                      "securityLevel",
                                                      "assignedAgents"}, true, false)),
    new AbstractModelManager.Reply("AgentsByDLicense",
                                        new QueryInputListAgent(),
                                        new AgentsByDLicenseLoader(),
                                        new SelectionTable(new String[]{"hostname",
                                                            "nodeTag",
                                                            "agentDivisionName"}, true, false)),
    new AbstractModelManager.Reply("AgentsByDLicenseSearch",
                                            new QueryAgent(),
                                            new AgentsByDLicenseLoader(),
                                            new SelectionTable(new String[]{"hostname",
                                                              "nodeTag",
                                                              "agentDivisionName"}, true, false)),  
                                                              
    new AbstractModelManager.Reply("NodesByDLicense",
                                        new QueryInputListNode(),
                                        new NodesByDLicenseLoader(),
                                        new SelectionTable(new String[]{"tag",
                                                                       "hwPlatform",
                                                                       "nodeLocation"}, true, false)),
     new AbstractModelManager.Reply("NodesByDLicenseSearch",
                                        new QueryNode(),
                                        new NodesByDLicenseLoader(),
                                        new SelectionTable(new String[]{"tag",
                                                                       "hwPlatform",
                                                                       "nodeLocation"}, true, false)),
    new AbstractModelManager.Reply("UsersByDLicense",
                                            new QueryInputListUser(),
                                            new UsersByDLicenseLoader(),
                                            new SelectionTable(new String[]{"logonName",
                                                                "lastName",
                                                                "firstName",
                                                                "middleName"}, true, false)),
    new AbstractModelManager.Reply("UsersByDLicenseSearch",
                                            new QueryUser(),
                                            new UsersByDLicenseLoader(),
                                            new SelectionTable(new String[]{"logonName",
                                                                "lastName",
                                                                "firstName",
                                                                "middleName"}, true, false)),
    new AbstractModelManager.Reply("UnlicensedUsage",
                                                new QueryUnlicensedProducts(),
                                                new UnlicensedUsageLoader(),
                                                new Table(new String[]{"productName",
                                                          "productVendor",
                                                          "productPlatform",
                                                          "unlicensedHWM",
                                                          "unlicensedInstalls",
                                                          "unlicensedUsageQuota"})),
    new AbstractModelManager.Reply("ExportIbmUsage", 
                                                new QueryIBMReportNodeChanges(),
                                                new NodesLoader(),
                                                new SelectionTable(new String[]{"tag",
                                                                                "nodeName",
                                                                                "nodeCapacity", 
                                                                                "hwPlatform",
                                                                                "nodeLocation",
                                                                                "nodeAgents"}, true, false))
                                                                                
  };

  /**
   * Returns a shallow copy of the table. Callers may reorder, replace or null out slots in the
   * returned array without touching the static table. The Reply objects, and the query, loader and
   * layout instances inside them, are the same for every caller, so any change made to one of them
   * is seen by all later calls. Each call allocates a new array.
   */
  public final AbstractModelManager.Reply[] getReplies() {
    // Cloning an array keeps its length and element order, so index i of the result is the i-th
    // entry declared above.
    return (AbstractModelManager.Reply[])replies.clone();
  }  
}
