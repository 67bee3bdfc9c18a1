package com.ibm.it.rome.slm.admin.model;

/**
 * Target names handed to the model manager to choose which model to build; the values are matched
 * as strings, so renaming one changes which model a target selects.
 */
public interface AdminTargetIds {

  static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

  String TARGET_CUSTOMER = "Customer";
  String TARGET_PROFILE_ORGANIZATION = "ProfileOrganization";
  String TARGET_ADMINISTRATOR = "Administrator";
  String TARGET_PROFILE = "Profile";
  String TARGET_PROCURED_LICENSE = "ProcuredLicense";
  String TARGET_DISTRIBUTED_LICENSE = "DistributedLicense";
  String TARGET_NODES = "Nodes";
  String TARGET_SERVER = "Server";

  // editUsers
  String TARGET_USER_SINGLE_SELECTION = "UserSingleSelection";

  //agents by JVMs servers
  String TARGET_SERVER_AGENTS = "ServerAgents";

  /**
   * Value differs from the name pattern of other server targets; keep it exactly as written.
   */
  String TARGET_SERVER_MAINTAIN= "ServerMaintain";

  // add agents to jvm servers. the list of agents is filtered by nodes
  String TARGET_AGENTS_BY_NODES = "AgentsByNodes";

  // add agents to jvm servers the list of agents is all agents of the customer
  String TARGET_AGENTS = "Agents";

  String TARGET_DIVISIONS = "Divisions";

  // used to create product section of single product
  // 2nd level in divison tree
  String TARGET_PRODUCT = "Product";

  // used to create simple product selection list (product report)
  String TARGET_PRODUCT_SINGLE_SELECTION = "ProductSingleSelection";

  // used to create multiple product selection list (product report)
  String TARGET_PRODUCT_MULTIPLE_SELECTION = "ProductMultipleSelection";

  // agent sel in graph
  String TARGET_AGENT_MULTIPLE_SELECTION="AgentMultipleSelection";

  // divisione selezionata
  String TARGET_DIVISION_SINGLE_SELECTION = "DivisionSingleSelection";

  // divisioni da comprendere provenienti TARGET_DIVISIONS 
  // with exclude report only
  String TARGET_DIVISION_MULTIPLE_SELECTION = "DivisionMultipleSelection";

  //focus section of division multiple search
  String TARGET_USER_MULTIPLE_SELECTION = "UserMultipleSelection";

  // filtraggio di nodi (tabella) tramite divisioni selezionate
  String TARGET_AGENTS_BY_DIVISIONS = "AgentsByDivisions";
  
//------------------------------------------------------------
//  Usage Snapshot
//------------------------------------------------------------
  // AUDITING
  String TARGET_USAGE_SNAPSHOT_PRODUCT_USAGE = "UsageSnapshotProductUsage";
  /**
   * The usage snapshot targets each select a distinct snapshot view; the HWM variants are the
   * high-water-mark session views.
   */
  String TARGET_USAGE_SNAPSHOT_LICENSE_USAGE = "UsageSnapshotLicenseUsage";
  String TARGET_USAGE_SNAPSHOT_LICENSE_SESSION = "UsageSnapshotLicenseSession";
  String TARGET_USAGE_SNAPSHOT_HWM_LICENSE_SESSION = "UsageSnapshotHwmLicenseSession";
  String TARGET_USAGE_SNAPSHOT_PRODUCT_SESSION = "UsageSnapshotProductSession";
  String TARGET_USAGE_SNAPSHOT_HWM_PRODUCT_SESSION = "UsageSnapshotHwmProductSession";

//------------------------------------------------------------
//	License compliance
//------------------------------------------------------------
  String TARGET_DIVISIONS_FOR_SCHEDULING = "DivisionsForScheduling";
  // Contracts Table (contract)
  String CONTRACTS_TABLE = "ContractsTable";
  // compl report, per ogni proc lic
  String PROCURED_LICENSES_FOR_CONTRACTS = "ContractsTableProcLic";

//------------------------------------------------------------
//	Software Inventory
//------------------------------------------------------------
  String TARGET_INVENTORY_COMPONENT = "InventoryComponent";
  /**
   * Constant name says endpoint but the value is "InventoryAgent"; callers match on the value.
   */
  String TARGET_INVENTORY_ENDPOINT= "InventoryAgent";
  String TARGET_INVENTORY_COMPONENT_AGENT = "InventoryComponentAgents";
  /**
   * Named agent product but valued "InventoryAgentComponents"; match on the value, not the name.
   */
  String TARGET_INVENTORY_AGENT_PRODUCT = "InventoryAgentComponents";
  String TARGET_INVENTORY_AGENT_MULTIPLE_SELECTION="InventoryAgentMultipleSelection";
  //------------------------------------------------------------
  // Installs History
  //------------------------------------------------------------
  String TARGET_INSTALLS_HISTORY_BY_PRODUCTS = "TrackingByProduct";
  /**
   * Installs-history targets use "Tracking" values, not names derived from the constant names.
   */
  String TARGET_INSTALLS_HISTORY_BY_AGENTS = "TrackingByAgent";
  String TARGET_INSTALLS_HISTORY_PRODUCT_DETAILS = "TrackingProductDetails";
  String TARGET_INSTALLS_HISTORY_AGENT_DETAILS = "TrackingAgentDetails";

  String TARGET_PRODUCTS_USAGE = "ProductsUsage";

  //------------------------------------------------------------
  // Procured License
  //------------------------------------------------------------
  String TARGET_PROCURED_LICENSE_SEARCH_CONTRACT = "ProcuredLicenseSearchContract";

//------------------------------------------------------------
//      Dynamic Trend Graph
//------------------------------------------------------------
  String TARGET_TREND_GRAPH = "TrendGraph";

//------------------------------------------------------------
//      Compliance Report
//------------------------------------------------------------
  String TARGET_LICENSES_COMPLIANCE_REPORT = "LicensesComplianceReport";
  
//------------------------------------------------------------
//      Compliance Report
//------------------------------------------------------------
  String TARGET_LICENSES_COMPLIANCE_PROD_USAGE = "LicensesComplianceProdUsage";

//------------------------------------------------------------
//      Define Custom Fields
//------------------------------------------------------------
  String TARGET_DEFINE_CUSTOM_FIELDS= "DefineCustomFields";

//------------------------------------------------------------
//	Distributed Licenses
//------------------------------------------------------------
  String TARGET_COMPONENTS_BY_PLICENSE = "ComponentByPLicense";
  /**
   * Each distributed-license target has a paired "Search" variant with its own value.
   */
  String TARGET_COMPONENTS_BY_PLICENSE_SEARCH = "ComponentByPLicenseSearch";
  String TARGET_DIVISIONS_BY_DLICENSE = "DivisionsByDLicense";
  String TARGET_DIVISIONS_BY_DLICENSE_SEARCH = "DivisionsByDLicenseSearch";
  String TARGET_NODES_BY_DLICENSE = "NodesByDLicense";
  String TARGET_NODES_BY_DLICENSE_SEARCH = "NodesByDLicenseSearch";
  String TARGET_AGENTS_BY_DLICENSE = "AgentsByDLicense";
  String TARGET_AGENTS_BY_DLICENSE_SEARCH = "AgentsByDLicenseSearch";
  String TARGET_USERS_BY_DLICENSE = "UsersByDLicense";
  String TARGET_USERS_BY_DLICENSE_SEARCH = "UsersByDLicenseSearch";
  
//------------------------------------------------------------
//       Export Usage
//------------------------------------------------------------
  String TARGET_EXPORT_IBM_USAGE = "ExportIbmUsage";
  
//------------------------------------------------------------
//       Unlicensed Usage
//------------------------------------------------------------
  String TARGET_UNLICENSED_USAGE = "UnlicensedUsage";
}
