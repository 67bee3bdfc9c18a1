/*
 * Maps each Administration target id to the pieces needed to answer it: a query object, a loader,
 * and a table layout naming the columns to show. The entries live in one static array that is
 * built once when the class loads, so every caller shares the same Query, Loader and table
 * instances. Several targets reuse the same query class with a different loader or table flags.
 * For example, TARGET_CUSTOMER and TARGET_PROFILE_ORGANIZATION differ only in the first boolean
 * passed to SelectionTable. Callers reach the table only through getReplies, which hands out a
 * copy of the array.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TargetReplySet;
import com.ibm.it.rome.slm.admin.report.QueryAdministrator;
import com.ibm.it.rome.slm.admin.report.QueryAdministratorProfile;
import com.ibm.it.rome.slm.admin.report.QueryAgent;
import com.ibm.it.rome.slm.admin.report.QueryAgentsByComponent;
import com.ibm.it.rome.slm.admin.report.QueryAvailableLicense;
import com.ibm.it.rome.slm.admin.report.QueryAvailableLicenseDetail;
import com.ibm.it.rome.slm.admin.report.QueryBatchReportRequest;
import com.ibm.it.rome.slm.admin.report.QueryComplexProduct;
import com.ibm.it.rome.slm.admin.report.QueryComponent;
import com.ibm.it.rome.slm.admin.report.QueryCustomFieldDef;
import com.ibm.it.rome.slm.admin.report.QueryCustomer;
import com.ibm.it.rome.slm.admin.report.QueryDivision;
import com.ibm.it.rome.slm.admin.report.QueryEntitlementProduct;
import com.ibm.it.rome.slm.admin.report.QueryGenericMapping;
import com.ibm.it.rome.slm.admin.report.QueryGlobalMapping;
import com.ibm.it.rome.slm.admin.report.QueryIBMReport;
import com.ibm.it.rome.slm.admin.report.QueryInputListAgent;
import com.ibm.it.rome.slm.admin.report.QueryInputListComponent;
import com.ibm.it.rome.slm.admin.report.QueryInputListDivision;
import com.ibm.it.rome.slm.admin.report.QueryInputListNode;
import com.ibm.it.rome.slm.admin.report.QueryInputListUser;
import com.ibm.it.rome.slm.admin.report.QueryInventorySummaryByAgent;
import com.ibm.it.rome.slm.admin.report.QueryInventoryByProduct;
import com.ibm.it.rome.slm.admin.report.QueryInventoryDetailByProduct;
import com.ibm.it.rome.slm.admin.report.QueryLicense;
import com.ibm.it.rome.slm.admin.report.QueryLicensePlotLine;
import com.ibm.it.rome.slm.admin.report.QueryLink;
import com.ibm.it.rome.slm.admin.report.QueryNode;
import com.ibm.it.rome.slm.admin.report.QueryProcuredLicense;
import com.ibm.it.rome.slm.admin.report.QueryProfileLDAPGroupMap;
import com.ibm.it.rome.slm.admin.report.QueryProductByComponent;
import com.ibm.it.rome.slm.admin.report.QueryServer;
import com.ibm.it.rome.slm.admin.report.QuerySpecificMapping;
import com.ibm.it.rome.slm.admin.report.QueryUnknownComponents;
import com.ibm.it.rome.slm.admin.report.QueryUnknownDeployment;
import com.ibm.it.rome.slm.admin.report.QuerySummaryUnlicensedEvents;
import com.ibm.it.rome.slm.admin.report.QueryUnlicensedEventsDetails;
import com.ibm.it.rome.slm.admin.report.QueryUsageLevelAnalysis;
import com.ibm.it.rome.slm.admin.report.QueryUsagePlotLine;
import com.ibm.it.rome.slm.admin.report.QueryUser;

/**
 * Factory for Administration target replies
 */
public final class AdminTargetReplySet implements TargetReplySet, AdminTargetIds {

	/**
	 * Package-private constant text that travels with the class. Because it is a static final
	 * String initialised with a literal, it is a constant expression, and any class that reads it
	 * gets the value copied in at compile time.
	 */
	static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	/** all targets for Administration Component application */
	private static final AbstractModelManager.Reply[] replies = {
		new AbstractModelManager.Reply(
		TARGET_CUSTOMER,
			new QueryCustomer(),
			new CustomerLoader(),
			new SelectionTable(
			new String[] {
				"customerName",
				"customerCountry",
				"roles",
				},
				false,
				true)),
		// customer profile: a unique customer
		new AbstractModelManager.Reply(
		TARGET_PROFILE_ORGANIZATION,
			new QueryCustomer(),
			new CustomerLoader(),
			new SelectionTable(
			new String[] {
				"customerName",
				"customerCountry",
				"roles",
				},
				true,
				true)),
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_USER_ROLE_TO_LDAP_GROUP_MAPPING,
			new QueryProfileLDAPGroupMap(),
			new ProfileLDAPGroupMappingLoader(),
			new SelectionTable(
			new String[] {
				"userRoleToLDAPGroupMappingId",
				"userRole",
				"ldapGroupName",
				},
				true,
				true)),
		// administrators table
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_ADMINISTRATOR,
			new QueryAdministrator(),
			new AdministratorLoader(),
			new SelectionTable(
			new String[] {
				"userName",
				"lastName",
				"firstName",
				"middleName",
				},
				false,
				true)),
		// administrator profile
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_PROFILE,
			new QueryAdministratorProfile(),
			new AdministratorLoader(),
			new SelectionTable(
			new String[] {
				"userName",
				"lastName",
				"firstName",
				"middleName",
				},
				false,
				true)),
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_PROCURED_LICENSE,
			new QueryProcuredLicense(),
			new ProcuredLicenseLoader(),
			new SelectionTable(
			new String[] {
				"licenseName",
				"licenseOwner",
				"licenseContractNumber",
				"totalQuantity",
				"licenseType",
				},
				false,
				true)),
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_PROCURED_LICENSE_WITH_EE_INFO,
				new QueryProcuredLicense(),
				new ProcuredLicenseWithEEInfoLoader(),
				new SelectionTable(
				new String[] {
					"licenseName",
					"licenseOwner",
					"licenseContractNumber",
					"totalQuantity",
					"licenseType",
					"licenseEECreated",
					},
					false,
					true)),
		// entitlement
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_PRODUCT,
			new QueryEntitlementProduct(),
			new  EntitlementProductPropertyLoader(),
			new SelectionTable(
			new String[] {
				"productName",
				"productVendor",
				"propertyStatus"
				},
				true,
				true)),
		// batch report request
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_BATCH_REPORT_STATUS,
				new QueryBatchReportRequest(),
				new BatchReportRequestLoader(),
				new SelectionTable(
				new String[] {
					"batchReportRequestId",
					"batchReportRequestType",
					"batchReportRequestStatus",
					"batchReportRequestTime",
					"batchReportRequestOwner",
					"batchReportGenerationTime",
					},
					false,
					true)),
		// multiple selection for products
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_PRODUCT_MULTIPLE_SELECTION,
			new QueryComponent(),
			new ProductLoader(),
			new ReportSelectionTable(
			new String[] {
				"productName",
				"productVendor",
				},
				true,
				true)),
        // Single selection for products
        new AbstractModelManager.Reply(
            AdminTargetIds.TARGET_PRODUCT_SINGLE_SELECTION,
            new QueryComponent(),
            new ProductLoader(),
            new SelectionTable(
            new String[] {
                "productName",
                "productVendor",
            },
                false,
                true)),
		// multiple selection for agents
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_AGENT_MULTIPLE_SELECTION,
			new QueryAgent(),
			new AgentLoader(),
			new ReportSelectionTable(
			new String[] {
				"hostname",
				"hwPlatform",
				"swPlatform",
				"agentDivisionName",
				"agentStatus",
				},
				true,
				true)),
		// multiple selection for divisions
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_DIVISION_MULTIPLE_SELECTION,
				new QueryDivision(),
				new DivisionsLoader(),
				new ReportSelectionTable(
				new String[] {
					"name",
					"assignedAgents"
					},
					true,
					true)),
        // single selection for divisions
        new AbstractModelManager.Reply(
                AdminTargetIds.TARGET_DIVISION_SINGLE_SELECTION,
                new QueryDivision(),
                new DivisionsLoader(),
                new ReportSelectionTable(
                new String[] {
                    "name",
                    "assignedAgents"
                    },
                    false,
                    true)),
        // multiple selection for users
        new AbstractModelManager.Reply(
                AdminTargetIds.TARGET_USER_MULTIPLE_SELECTION,
                new QueryUser(),
                new UserLoader(),
                new ReportSelectionTable(
                new String[] {
                    "logonName",
                    "lastName",
                    "firstName",
                    "middleName",
                    "employeeNumber",
                    },
                    true,
                    false)),
		// Entitlement product selection for inventories
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_INVENTORY_PRODUCT_MULTIPLE_SELECTION,
			new QueryComponent(),
			new InventoryProductLoader(),
			new ReportSelectionTable(
			new String[] {
					"productName",
					"productVendor",
					"productType",
				},
				true,
				true)),
		// Inventory by product
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_INVENTORY_COMPONENT,
			new QueryInventoryByProduct(),
			new InventoryComponentLoader(),
			new SelectionTable(
			new String[] {
				"productName",
				"productVendor",
				"productType",
				"installsByProduct",
				},
				false,
				true)),
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_INVENTORY_ENDPOINT,
			new QueryInventorySummaryByAgent(),
			new InventoryAgentLoader(),
			new SelectionTable(
			new String[] {
				"hostname",
				"nodeTag",
				"division",
				"installsByAgent",
				"scanTime",
				"agentMappingStatus",
				},
				new String[] {"agentMappingStatus"},
				new String[] {"agentMappingStatusImg"},
				false,
				true)),
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_INVENTORY_COMPONENT_AGENT,
			new QueryInventoryDetailByProduct(),
			new InventoryComponentAgentsLoader(),
			new Table(
			new String[] {
				"agentName",
				"osName",
				"productNameAndVersion",
				"componentNameAndVersion",
				"installPath",
				"scanTime",
				})),
		// distributed license
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_DISTRIBUTED_LICENSE,
			new QueryLicense(),
			new DistributedLicenseLoader(),
			new SelectionTable(
				new String[] {
				"distributedLicenseReference",
				"distributedQuantity",
				"targetType",
				"numberOfTargets",
				"numberOfUsers",
				},
				false,
				true)),
		// Nodes
		new AbstractModelManager.Reply(
			AdminTargetIds.TARGET_NODES,
			new QueryNode(),
			new NodesLoader(),
			new SelectionTable(
				new String[] {
				"tag",
				"nodeName",
				"nodeCapacity",
				"hwPlatform",
				"nodeLocation",
				"nodeAgents",
				}
				,
				false,
				true)),
		//	Agent summary list View
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_AGENTS,
				new QueryAgent(),
				new AgentSummaryLoader(),
				new SelectionTable(
				new String[] {
					"hostname",
					"hwPlatform",
					"osName",
					"agentServerName",
					"securityLevel",
					"agentStatus",
					},
					false,
					true)),
		// Divisions
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_DIVISIONS,
				new QueryDivision(),
				new DivisionsLoader(),
				new SelectionTable(
				new String[] {
					"name",
					"assignedAgents"
					},
					false,
					true)),
		// Agents by Divisions
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_AGENTS_BY_DIVISIONS,
				new QueryAgent(),
				new AgentsByDivisionLoader(),
				new Table(
				new String[] {
					"hostname",
					"agentVersion",
					"nodeTag",
					"hwPlatform",
					"agentServerName",
					}
					)),
		// Divisions for scheduling
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_DIVISIONS_FOR_SCHEDULING, 
				new QueryDivision(),
				new DivisionsForSchedulingLoader(),
				new SelectionTable(
				new String[] {
					"name",
					"lastScheduledScanTime",
					"startScheduledScanTime",
					"frequencyTypeScheduledScan",																			
					"frequencyValueScheduledScan",
					},
					false,
					true)),
		// Products Usage
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_PRODUCTS_USAGE, 
				new QueryUsageLevelAnalysis(),
				new ProductsUsageLoader(),
					new Table(
				new String[] {
					"productName",
					"productVendor",
					"averageUse",
					"highWaterMark",
					"hwmDate",			
					})),
		// Servers	
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_SERVER,
				new QueryServer(),
				new ServerLoader(),
				new SelectionTable(
				new String[] {
					"serverName",
					"serverVersion",
					"serverAddress",
					"serverStatus",
					"serverLastServiceTime",
					"serverAgents",
					"securityLevel",
					"serverCatalogVersion",
					},
					false,
					true)),
		// Backup candidates of a server under maintenance
		new AbstractModelManager.Reply(
				"ServerMaintain",
				new QueryServer(),
				new ServerMaintainLoader(),
				new SelectionTable(
				new String[] {"serverName", "serverAddress", "serverLocation", "serverLastServiceTime", "serverAgents"},
				false,
				true)),
		// Server Agents
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_SERVER_AGENTS,
				new QueryAgent(),
				new ServerAgentsLoader(),
				new Table(
				new String[] {
					"hostname",
					"version",
					"nodeTag",
					"hwPlatform",
					"agentDivisionName",
					}
					)),
		/* 
		 * single selection for users, it is similar to TARGET_USER_MULTIPLE_SELECTION
		 * but management of selected rows is different in views 
		 */
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_USER_SINGLE_SELECTION,
				new QueryUser(),
				new UserLoader(),
				new SelectionTable(
				new String[] {
					"logonName",
					"lastName",
					"firstName",
					"middleName",
					"employeeNumber",
					},
					false,
					true)),
		// Trend chart
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_TREND_GRAPH,
				new QueryUsagePlotLine(),
				new UsagePlotLineLoader(),
				new ChartTable(new String[] {"usageChart",})),
        // License trend chart
        new AbstractModelManager.Reply(
                AdminTargetIds.TARGET_LICENSE_TREND_GRAPH,
                new QueryLicensePlotLine(),
                new UsageLicensePlotLineLoader(),
                new ChartTable(new String[] {"usageChart",})),
        // Report of licenses compliance
        new AbstractModelManager.Reply(
                AdminTargetIds.TARGET_LICENSES_COMPLIANCE_REPORT,
                new QueryAvailableLicense(),
                new AvailableLicensesLoader(),
                new SelectionTable(
                        new String[]{
                                "licenseReference",
                                "licenseName",
                                "licenseType",
                                "quantity",
                                "unitType",
                                "used",
                                "availability",
                        },
                        false,
                        true)),
        // License compliance analysis 
        new AbstractModelManager.Reply(
                AdminTargetIds.TARGET_LICENSES_COMPLIANCE_PROD_USAGE,
                new QueryAvailableLicenseDetail(),
                new AvailableLicensesProdUsageLoader(),
                new Table(
                        new String[]{
                                "productName",
                                "productVendor",
                                "productPlatform",
                                "used",
                        }
                )),
        // Define Custom Fields
        new AbstractModelManager.Reply(
                AdminTargetIds.TARGET_DEFINE_CUSTOM_FIELDS,
                new QueryCustomFieldDef(),
                new CustomFieldLoader(),
                new SelectionTable(
                        new String[] {
                                "name",
                                "type",
                                "customFieldControl",
                                "customFieldMaxLength",
                        },
                        true,
                        true)),

		/*
		 * edit distributed license targets
		 */
        //	Component by product license	
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_COMPONENTS_BY_PLICENSE,
				new QueryInputListComponent(),
				new ComponentsByLicenseLoader(),
				new SelectionTable(
				new String[] {
					"productName",
					"productVendor",
					},
					true,
					false)),		
		
		//	Component by product license  - search dialog
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_COMPONENTS_BY_PLICENSE_SEARCH,
				new QueryComponent(),
				new ComponentsByLicenseLoader(),
				new SelectionTable(
				new String[] {
					"productName",
					"productVendor",
					},
					true,
					false)),
		
		//	Divisions by distributed license
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_DIVISIONS_BY_DLICENSE,
				new QueryInputListDivision(),
				new DivisionsByDLicenseLoader(),
				new SelectionTable(
				new String[] {
					"name",
					"assignedAgents",
					},
					true,
					false)),
		
		//	Divisions by distributed license - search dialog
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_DIVISIONS_BY_DLICENSE_SEARCH,
				new QueryDivision(),
				new DivisionsByDLicenseLoader(),
				new SelectionTable(
				new String[] {
					"name",
					"assignedAgents",
					},
					true,
					false)),

		//	Agents by distributed license
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_AGENTS_BY_DLICENSE,
				new QueryInputListAgent(),
				new AgentsByDLicenseLoader(),
				new SelectionTable(
				new String[] {
						"hostname",
						"nodeTag",
						"agentDivisionName",		
					},
					true,
					false)),
		
		//	Agents by distributed license - search dialog 
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_AGENTS_BY_DLICENSE_SEARCH,
				new QueryAgent(),
				new AgentsByDLicenseLoader(),
				new SelectionTable(
				new String[] {
						"hostname",
						"nodeTag",
						"agentDivisionName",					
					},
					true,
					false)),

		//	Nodes by distributed license
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_NODES_BY_DLICENSE,
				new QueryInputListNode(),
				new NodesByDLicenseLoader(),
				new SelectionTable(
				new String[] {
					"tag",
					"hwPlatform",
					"nodeLocation",					
					},
					true,
					false)),

		//	Nodes by distributed license - search dialog
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_NODES_BY_DLICENSE_SEARCH,
				new QueryNode(),
				new NodesByDLicenseLoader(),
				new SelectionTable(
					new String[] {
					"tag",
					"hwPlatform",
					"nodeLocation",						
					},
					true,
					false)),

		//	Users by distributed license
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_USERS_BY_DLICENSE,
				new QueryInputListUser(),
				new UsersByDLicenseLoader(),
				new SelectionTable(
				new String[] {
					"logonName",
					"lastName",
					"firstName",
					"middleName",					
					},
					true,
					false)),
		
		//	Users by distributed license - search dialog
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_USERS_BY_DLICENSE_SEARCH,
				new QueryUser(),
				new UsersByDLicenseLoader(),
				new SelectionTable(
				new String[] {
					"logonName",
					"lastName",
					"firstName",
					"middleName",						
					},
					true,
					false)),
		
		
		
		/*
		 * end of edit distributed license targets
		 */

					
		 // Unlicensed usage Analysis replies
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_UNLICENSED_USAGE,
				new QuerySummaryUnlicensedEvents(),
				new UnlicensedUsageLoader(),
				new SelectionTable(
						new String[] {
							"productName",
							"productVendor",
							"unlicensedAgents",
							"unlicensedSeverity",
							},
						new String[] {"unlicensedSeverity"},
						new String[] {"unlicensedSeverityImg"},
						false,
						true)),
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_UNLICENSED_DETAIL_USAGE,
				new QueryUnlicensedEventsDetails(),
				new UnlicensedUsageDetailLoader(),
				new Table(
						new String[] {
							"agentName",
							"division",
							"dateDiscovered",
							"lastScanTime",
							})),

		// IBMReport
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_IBM_REPORT,
				new QueryIBMReport(),
				new IBMReportLoader(),
				new SelectionTable(
					new String[] {
						"generationTime",
						"reportStartDate",
						"reportEndDate",
						"reportHasComment",
						"reportIsExported",
						"reportType",
						},
						false,
						true)),
						
		/**
		 * Complex Products targets
		 */
		
		// Target to get Complex Product Description/Components/Products for deploy phase 
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_COMPLEX_PRODUCT_DEPLOYMENT_PRODUCTS,
				new QueryComplexProduct(),
				new ProductLoader(),
				new SelectionTable(
					new String[] {
						"productName",
						"productVendor",
						"productPlatform",
						},
						false,
						true)),

		// Target to get all the Complex Product links for deploy phase for current deployment 
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_COMPLEX_PRODUCT_CURRENT_LINKS,
				new QueryLink(),
				new LinkLoader(),
				new SelectionTable(
					new String[] {
						"agentName",
						"componentNameAndVersionAndPlatform",
						"installations",
						"linkType",
						"installPath",
						},
						true, true)),

		// Target to get all the Complex Product Generic Mapping Criteria for deploy phase 
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_COMPLEX_PRODUCT_DEPLOYMENT_GENERIC_LINK,
				new QueryGenericMapping(),
				new GenericLinkLoader(),
				new SelectionTable(
					new String[] {
						"agentName",
						"componentNameAndVersionAndPlatform",
						"globalSpecificLinks",
						"specificLinks",
						"globalGenericLinks",		
						},
						true, true)),

		// Target to get all the Complex Product Specific Mapping Criteria for deploy phase 
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_COMPLEX_PRODUCT_DEPLOYMENT_SPECIFIC_LINK,
				new QuerySpecificMapping(),
				new SpecificLinkLoader(),
				new SelectionTable(
					new String[] {
						"agentName",
						"componentNameAndVersionAndPlatform",
						"globalGenericLinks",
						"genericLinks",
						"globalSpecificLinks",
						"installPath",
						},
						true, true)),

		// Target to get all the Mappings for display in the Mappings View
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_VIEW_MAPPINGS,
				new QueryGlobalMapping(),
				new GlobalLinkLoader(),
				new SelectionTable(
					new String[] {
						"productNameAndVersion",
						"componentNameAndVersionAndPlatform",
						"agentName",
						"linkType",
						"installPath",
						"relationshipType",
						},
						false, false)),

		/**
		 * targets for "Resolve Unknown Components" panel - Search Components Step
		 */
		// Component list in search Component Step
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_RES_UNK_COMPS_SEARCH_COMPONENTS,
				new QueryUnknownComponents(),
				new ComponentLoader(),
				new SelectionTable(
					new String[] {
						"componentNameAndVersion",
						"productVendor",
						"productPlatform",
						"occurrences",
						},
						false,
						true)),

		/**
		 * targets for "Resolve Unknown Components" panel - Search Agent Step
		 */
		// Agent list in search Agent Step		
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_RES_UNK_COMPS_SEARCH_AGENTS_BY_COMPONENT,
				new QueryAgentsByComponent(),
				new ResUnknCompsAgentLoader(),
				new Table(
					new String[] {
						"hostname",
						"hwPlatform",
						"osName",
						"division",
						"instanceDiscriminating",						
						})),

		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_RES_UNK_COMPS_SEARCH_PRODUCT,
				new QueryProductByComponent(),
				new ProductLoader(),
				new SelectionTable(
					new String[] { 
						"productName",
						"productVendor", 
					},
					false, 
					true)),
		
		/**
		 * targets for "Resolve Unknown Components" panel - Specify Components for Unknown Deployment Step
		 */
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_RES_UNK_COMPS_UNKNOWN_DEPLOYMENT,
				new QueryUnknownDeployment(),
				new ResUnknCompsDeploymentLoader(),
				new SelectionTable(
					new String[] {
						"componentNameAndVersion",
						"hostname",
						"hwPlatform",
						"division",
						"isProductInstalled",
						"instanceDiscriminating",					
						},
						true,
						true)),

		/**
		 * targets for "Product Discovery Property" Panel
		 */
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_DISCOVERY_PRODUCT_PROPERTY,
				new QueryEntitlementProduct(),
				new  DiscoveryPropertyProductsLoader(),
				new ReportSelectionTable(
					new String[] {
					"productName",
					"productVendor",
					"propertyStatus"
					},
					true,
					true)),

		/**
		 * targets for "Multi Instance Discriminating Property" panel
		 */
		new AbstractModelManager.Reply(
				AdminTargetIds.TARGET_MULTINSTANCE_PRODUCT_PROPERTY,
				new QueryEntitlementProduct(),
				new  MultiInstancePropertyProductsLoader(),
				new ReportSelectionTable(
					new String[] {
					"productName",
					"productVendor",
					"propertyStatus"
					},
					true,
					true))
		};

	/**
	 * Returns every Reply this factory knows, in the order the static array lists them; the target
	 * id inside each Reply identifies it. Most entries are keyed by an AdminTargetIds constant,
	 * but the server-maintenance entry is keyed by the literal "ServerMaintain". Any lookup by id
	 * has to match that exact string. The method is final and reads only static state, so all
	 * calls return equal contents.
	 */
	public final AbstractModelManager.Reply[] getReplies() {
		// clone() on an array makes a shallow copy. A caller that sorts, nulls out or replaces
		// elements of the returned array cannot disturb the shared static table. The Reply objects
		// and the query, loader and table objects inside them are still the same instances for
		// every caller.
		return replies.clone();
	}

}
