/*
 * Exposes command-line operations as a web service endpoint. Each public operation first checks
 * that the authenticated caller holds one of a fixed set of roles, then forwards its arguments to
 * a service obtained from ServiceFactory and returns that service's result unchanged. The
 * container hands a ServletEndpointContext to init, which stores it; accessGranded later asks that
 * context about role membership. init must therefore run before any operation, or the role check
 * dereferences a null context. A failed check throws ServiceException before any service is
 * called, and most operations replace the caller's customer identifier with a fixed literal.
 */
package com.ibm.license.mgmt.cli.service;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.DeleteAgentStatusBean;
import com.ibm.license.mgmt.service.beans.KeyMetaInfoBean;
import com.ibm.license.mgmt.service.beans.KeyValueBean;
import com.ibm.license.mgmt.service.beans.MappingRuleBean;
import com.ibm.license.mgmt.service.beans.OperationStatusBean;
import com.ibm.license.mgmt.service.beans.ServerInfoStatusBean;
import com.ibm.license.mgmt.service.beans.ServerParameterBean;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;

import java.util.Date;

import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

/**
 * Web service endpoint implementation for the CLI.
 * Every call checks the roles of the authenticated user before it is delegated
 * to the server services.
 */
public class CLIService implements ServiceLifecycle{

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	/**
	 * One trace feeder shared by every instance of the endpoint; the role checks and the lifecycle
	 * methods write their entry, exit and debug records through it.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CLIService.class);
	/**
	 * Passed as the third ServiceException argument when an operation's role check fails; the
	 * login failure path builds its exception without it.
	 */
	private static final String MSG_PARAM_FORMATTER_ID="security.msgFormat";
	
	// collection of roles
	// "softwareassetmanager", "inventoryadministrator", "administrator"
	private static String [] ANY_LMT_USER = { "softwareassetmanager", 
												"administrator",
												"inventoryadministrator" };
	/**
	 * A caller passes a role set when any one listed role matches, so the order inside an array
	 * only changes which role the grant trace reports, not the outcome.
	 */
	private static String [] INVENTORY_ADMIN = { "inventoryadministrator" };
	private static String [] APP_ADMIN = { "administrator" };
	private static String [] APP_OR_INV_ADMIN = { "administrator", 
			"inventoryadministrator"};
	/**
	 * This set leaves out the administrator role, so a caller who holds only that role cannot
	 * import catalogs or value units or read the value unit table version.
	 */
	private static String [] SW_ASSET_MGR_OR_INV_ADMIN = { "softwareassetmanager", 
		"inventoryadministrator"};
	
	/** The security context that was passed to the servlet's init() */
	private ServletEndpointContext servletEndPointCtx = null;

	/**
	 * Does nothing, so servletEndPointCtx stays null until the container calls init.
	 */
	public CLIService() {
	}	
	/**
	 * The method is used to check if a user is authorized to login
	 */
	public void login() throws ServiceException {
		// Login accepts any of the three roles and reports failure with its own message code; on
		// success it returns with no other effect.
		verifyIfUserIsAuthorizedToLogin();
		return;
	}
	
	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#deleteAgents(int, java.lang.String[], java.lang.String)
	 */
	public DeleteAgentStatusBean[] deleteAgents(int tagLocation, String[] hostnameWWNs, String customerId) throws ServiceException {
		// Deleting agents needs the inventory administrator role; a plain administrator is refused
		// here.
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		// The customerId argument is not forwarded; the agent service always receives the literal
		// "DEFAULT_CUSTOMER", and most operations below do the same.
		return ServiceFactory.getAgentService().deleteAgents(tagLocation, hostnameWWNs, "DEFAULT_CUSTOMER");
	}
	
	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#exportConfMapping(long, java.lang.String, boolean)
	 */
	public byte[] exportConfMapping(long serverId, String customerId,
			boolean onlyCurrentData) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// onlyCurrentData is forwarded unchanged along with serverId; only the customer value is
		// replaced.
		return ServiceFactory.getServerService().exportConfMapping(serverId, "DEFAULT_CUSTOMER", onlyCurrentData);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#generateAgentIDs(java.lang.String, int, java.lang.String)
	 */
	public byte[] generateAgentIDs(String tagLocationTag, int agentIdCount,
			String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		// Uses the count-based generateAgentIDs overload, which takes only a tag and the number of
		// IDs wanted.
		return ServiceFactory.getAgentService().generateAgentIDs(tagLocationTag, agentIdCount, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#generateAgentIDsByHostnames(java.lang.String, long[], java.lang.String[], java.lang.String)
	 */
	public byte[] generateAgentIDsByHostnames(String tagLocationTag,
			long[] serverIds, String[] serverHostnames, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		// Same service method name as generateAgentIDs but the overload taking server IDs and
		// hostnames, so the two array arguments select the variant.
		return ServiceFactory.getAgentService().generateAgentIDs(tagLocationTag, serverIds, serverHostnames, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#exportAgentIDs(int, java.lang.String)
	 */
	public byte[] exportAgentIDs(int tagLocation, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		return ServiceFactory.getAgentService().exportAgentIDs(tagLocation, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#convertCertificate(byte[], java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	public byte[] convertCertificate(byte[] cert, String customerId,
			String certPassword, String certAlias, boolean exportFormat)
			throws ServiceException {
		// Certificate conversion is limited to the administrator role.
		verifyIfUserIsInAnyOfTheRoles(APP_ADMIN);
		// The password, alias and exportFormat flag are forwarded as received; only the customer
		// identifier is replaced.
		return ServiceFactory.getServerService().convertCertificate(cert, "DEFAULT_CUSTOMER", certPassword, certAlias, exportFormat);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#importConfMapping(byte[], java.lang.String, boolean)
	 */
	public void importConfMapping(byte[] data, String customerId, boolean onlyCurrentData)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		ServiceFactory.getServerService().importConfMapping(data, "DEFAULT_CUSTOMER", onlyCurrentData);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#importSoftwareCatalog(byte[])
	 */
	public String importSoftwareCatalog(byte[] fileData) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(SW_ASSET_MGR_OR_INV_ADMIN);
		// The fixed second argument 1L is the same value passed by the other import and status
		// calls in this class.
		return ServiceFactory.getImportExportService().importSoftwareCatalog(fileData, 1L);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getCatalogImportStatus(java.lang.String)
	 */
	public WorkStatusBean getCatalogImportStatus(String param) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// Makes exactly the same call as getWorkStatus, so both operations return the same status
		// for the same param.
		return ServiceFactory.getImportExportService().getImportFileStatus(param, 1L);
	}
	
	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setMappingRule(java.lang.String, boolean, java.lang.String)
	 */
	public void setMappingRule(String ruleID, boolean enable, String customerID) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		// enable is forwarded as given; this endpoint does not check that the rule exists first.
		ServiceFactory.getServerService().setMappingRule(ruleID, enable, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getMappingRuleStatus(java.lang.String, java.lang.String)
	 */
	public MappingRuleBean getMappingRuleStatus(String ruleID, String customerID) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		return ServiceFactory.getServerService().getMappingRuleStatus(ruleID, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#info()
	 */
	public ServerInfoStatusBean info() throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// Takes no arguments and needs only one of the three roles, so any user who can log in can
		// read server information.
		return ServiceFactory.getServerService().info();
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#kStoreUpdate()
	 */
	public void kStoreUpdate() throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_ADMIN);
		ServiceFactory.getServerService().kStoreUpdate();
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#logReload()
	 */
	public void logReload() throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_ADMIN);
		ServiceFactory.getServerService().logReload();
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#purgeDatabase(int, java.lang.String)
	 */
	public void purgeDatabase(int daysToKeep, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		// The short form fixes purgeAll to false; purgeDatabase__0 with purgeAll false produces
		// the same service call.
		ServiceFactory.getServerService().purgeDatabase(daysToKeep, false, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#purgeDatabase__0(int, java.lang.String, boolean)
	 */
	public void purgeDatabase__0(int daysToKeep, String customerId,
			boolean purgeAll) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		ServiceFactory.getServerService().purgeDatabase(daysToKeep, purgeAll, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#purgeDatabase__1(int, java.lang.String, int, boolean)
	 */
	public void purgeDatabase__1(int daysToKeep, String customerId,
			int numberOfKeep, boolean purgeAll) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		// Uses the service overload that also takes numberOfKeep, placed between daysToKeep and
		// purgeAll.
		ServiceFactory.getServerService().purgeDatabase(daysToKeep, numberOfKeep, purgeAll, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#purgeDatabase__2(long, int, java.lang.String, boolean)
	 */
	public void purgeDatabase__2(long startHour,
			int daysToKeep, String customerId, boolean purgeAll) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		// startHour is read as milliseconds since the epoch, so 86400000 becomes a Date one day
		// after the epoch; note the service receives daysToKeep before the Date.
		ServiceFactory.getServerService().purgeDatabase(daysToKeep, new Date (startHour), purgeAll, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#importValueUnits(byte[], java.lang.String)
	 */
	public String importValueUnits(byte[] fileData, String customerId)
			throws ServiceException {
		// Importing value units uses the same role set as the catalog import, not the
		// administrator role.
		verifyIfUserIsInAnyOfTheRoles(SW_ASSET_MGR_OR_INV_ADMIN);
		// Use import/export service to perform the import
		return ServiceFactory.getImportExportService().importPVUTable(fileData, 1L);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getWorkStatus(java.lang.String)
	 */
	public WorkStatusBean getWorkStatus(String param)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// Shares the call used by getCatalogImportStatus, so one status lookup serves both
		// operations.
		return ServiceFactory.getImportExportService().getImportFileStatus(param, 1L);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getValueUnitTableVersion()
	 */
	public long getValueUnitTableVersion() throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(SW_ASSET_MGR_OR_INV_ADMIN);
		// The service's Date is turned into epoch milliseconds for the wire; a version Date one
		// day after the epoch comes back as 86400000.
		return ServiceFactory.getServerService().getPVUTableVersion().getTime();
	}
	
	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#dataExport(int, java.lang.String)
	 */
	public byte[] dataExport(int tagLocation, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		// Export and import of all configuration are both restricted to the inventory
		// administrator role.
		return ServiceFactory.getServerService().dataExport(tagLocation, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#dataImport(byte[], java.lang.String)
	 */
	public OperationStatusBean[] dataImport(byte[] fileData, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		return ServiceFactory.getServerService().dataImport(fileData, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#retrieveLogs(boolean, boolean, boolean, boolean, boolean)
	 */
	public byte[] retrieveLogs(boolean retrieveServerLogs,
			boolean retrieveAgentLogs, boolean retrieveDatabaseLogs,
			boolean retrieveDatabaseProcedureTraceLogs, boolean compactData)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_ADMIN);
		// The five flags are forwarded positionally, so their order here must match the service
		// method's parameter order.
		return ServiceFactory.getServerService().retrieveLogs(retrieveServerLogs, retrieveAgentLogs,
													retrieveDatabaseLogs,
													retrieveDatabaseProcedureTraceLogs,
													compactData);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#createAuditReport(long, long, java.lang.String)
	 */
	public void createAuditReport(long from, long to, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// from and to are epoch milliseconds wrapped in Date objects; this layer does not check
		// that from precedes to.
		ServiceFactory.getReportService().createAuditReport(new Date(from), new Date(to), "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#deleteAuditReport(long, long, java.lang.String)
	 */
	public void deleteAuditReport(long from, long to, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// Deletion uses the same role set as creation, so any of the three roles may delete audit
		// reports.
		ServiceFactory.getReportService().deleteAuditReport(new Date(from), new Date(to), "DEFAULT_CUSTOMER");
	}
	
	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#exportAuditReport(long, long, java.lang.String)
	 */
	public byte[] exportAuditReport(long from, long to, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		return ServiceFactory.getReportService().exportAuditReport(new Date(from), new Date(to), "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#listAuditReports(java.lang.String)
	 */
	public AuditReportStatusBean[] listAuditReports(String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// The customerId argument is ignored and every report for the fixed customer is listed.
		return ServiceFactory.getReportService().getAllAuditReports("DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getAgentConf__1(java.lang.String, java.lang.String)
	 */
	public KeyValueBean[] getAgentConf__1(String tagLocationTag, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// The four getAgentConf operations pick a service overload by argument types: tag only,
		// server IDs with a key, hostname array with a key, and tag with a key.
		return ServiceFactory.getAgentService().getAgentConf(tagLocationTag, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getAgentConf__2(long[], java.lang.String, java.lang.String)
	 */
	public KeyValueBean[] getAgentConf__2(long[] serverIds, String key,
			String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		return ServiceFactory.getAgentService().getAgentConf(serverIds, key, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getAgentConf__3(java.lang.String[], java.lang.String, java.lang.String)
	 */
	public KeyValueBean[] getAgentConf__3(String[] hostnameWWNs, String key,
			String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		return ServiceFactory.getAgentService().getAgentConf(hostnameWWNs, key, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getAgentConf__4(java.lang.String, java.lang.String, java.lang.String)
	 */
	public KeyValueBean[] getAgentConf__4(String tagLocationTag, String key,
				String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		return ServiceFactory.getAgentService().getAgentConf(tagLocationTag, key, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getAgentConfMetaInfo(java.lang.String, java.lang.String, java.lang.String)
	 */
	public KeyMetaInfoBean[] getAgentConfMetaInfo(String tagLocationTag,
							String key,
							String customerId) throws ServiceException 
	{
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// The key argument is forwarded in the position named agentHostnameWWN in the interface.
		return ServiceFactory.getAgentService().getAgentConfMetaInfo(tagLocationTag, key, "DEFAULT_CUSTOMER");
	}
	
	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#delAgentConf__1(java.lang.String, java.lang.String)
	 */
	public void delAgentConf__1(String keyName, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		// Forwards a fixed 0 as the last argument, so this call equals delAgentConf__5 with
		// lockMode 0.
		ServiceFactory.getAgentService().delAgentConf(keyName, "DEFAULT_CUSTOMER", 0);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#delAgentConf__2(long[], java.lang.String, java.lang.String)
	 */
	public void delAgentConf__2(long[] serverIds, String keyName,
			String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		ServiceFactory.getAgentService().delAgentConf(serverIds, keyName, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#delAgentConf__3(java.lang.String[], java.lang.String, java.lang.String)
	 */
	public void delAgentConf__3(String[] serverHostnames, String keyName,
			String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		ServiceFactory.getAgentService().delAgentConf(serverHostnames, keyName, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#delAgentConf__4(java.lang.String, java.lang.String, java.lang.String, int)
	 */
	public void delAgentConf__4(String keyName, String tagLocationTag,
			String customerId, int lockMode) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		// Forwards lockMode as received, unlike delAgentConf__6, which calls the same
		// four-argument overload with 0.
		ServiceFactory.getAgentService().delAgentConf(keyName, tagLocationTag, "DEFAULT_CUSTOMER", lockMode);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#delAgentConf__5(java.lang.String, java.lang.String, int)
	 */
	public void delAgentConf__5(String keyName, String customerId, int lockMode)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		ServiceFactory.getAgentService().delAgentConf(keyName, "DEFAULT_CUSTOMER", lockMode);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#delAgentConf__6(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void delAgentConf__6(String keyName, String hostnameWWN,
				String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(INVENTORY_ADMIN);
		// hostnameWWN takes the slot where delAgentConf__4 passes tagLocationTag, in the same
		// service overload.
		ServiceFactory.getAgentService().delAgentConf(keyName, hostnameWWN, "DEFAULT_CUSTOMER", 0);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConf__1(com.ibm.license.mgmt.service.beans.KeyValueBean, java.lang.String)
	 */
	public void setAgentConf__1(KeyValueBean keyValue, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		// Same service call as setAgentConf__5 with lockMode 0.
		ServiceFactory.getAgentService().setAgentConf(keyValue, "DEFAULT_CUSTOMER", 0);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConf__2(long[], com.ibm.license.mgmt.service.beans.KeyValueBean, java.lang.String)
	 */
	public void setAgentConf__2(long[] serverIds, KeyValueBean keyValue,
			String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		ServiceFactory.getAgentService().setAgentConf(serverIds, keyValue, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConf__3(java.lang.String[], com.ibm.license.mgmt.service.beans.KeyValueBean, java.lang.String)
	 */
	public void setAgentConf__3(String[] serverHostnames, KeyValueBean keyValue,
				String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		ServiceFactory.getAgentService().setAgentConf(serverHostnames, keyValue, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConf__4(com.ibm.license.mgmt.service.beans.KeyValueBean, java.lang.String, java.lang.String)
	 */
	public void setAgentConf__4(KeyValueBean keyValue, String tagLocationTag,
				String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		// Same service call as setAgentConf__6 with lockMode 0.
		ServiceFactory.getAgentService().setAgentConf(keyValue, tagLocationTag, "DEFAULT_CUSTOMER", 0);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConf__5(com.ibm.license.mgmt.service.beans.KeyValueBean, java.lang.String, int)
	 */
	public void setAgentConf__5(KeyValueBean keyValue, String customerId,
			int lockMode) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		ServiceFactory.getAgentService().setAgentConf(keyValue, "DEFAULT_CUSTOMER", lockMode);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConf__6(com.ibm.license.mgmt.service.beans.KeyValueBean, java.lang.String, java.lang.String, int)
	 */
	public void setAgentConf__6(KeyValueBean keyValue, String tagLocationTag,
			String customerId, int lockMode) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		ServiceFactory.getAgentService().setAgentConf(keyValue, tagLocationTag, "DEFAULT_CUSTOMER", lockMode);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConfState__1(java.lang.String, boolean, java.lang.String)
	 */
	public void setAgentConfState__1(String key, boolean lockMode,
						String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		// The boolean lockMode is forwarded as the enable flag for the key across all agents of
		// the fixed customer.
		ServiceFactory.getAgentService().setAgentConfState(key, lockMode, "DEFAULT_CUSTOMER");
	}
	
	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConfState__2(long[], java.lang.String, boolean, java.lang.String)
	 */
	public void setAgentConfState__2(long[] serverIds, String key,
			boolean enableLock, String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		ServiceFactory.getAgentService().setAgentConfState(serverIds, key, enableLock, "DEFAULT_CUSTOMER");
	}
	
	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConfState__3(java.lang.String[], java.lang.String, boolean, java.lang.String)
	 */
	public void setAgentConfState__3(String[] serverHostnames, String key,
			boolean enableLock, String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		ServiceFactory.getAgentService().setAgentConfState(serverHostnames, key, enableLock, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setAgentConfState__4(java.lang.String, boolean, java.lang.String, java.lang.String)
	 */
	public void setAgentConfState__4(String key, boolean enableLock,
			String tagLocationTag, String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_OR_INV_ADMIN);
		// Differs from the other state setters only in selecting agents by location tag; the key
		// comes first and the tag third.
		ServiceFactory.getAgentService().setAgentConfState(key, enableLock, tagLocationTag, "DEFAULT_CUSTOMER");
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#getServerConf(java.lang.String, java.lang.String)
	 */
	public ServerParameterBean[] getServerConf(String keyPattern,
			String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		// customerId is not passed on at all; server configuration is read by key pattern alone.
		return ServiceFactory.getServerService().getServerConf(keyPattern);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setServerConf(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void setServerConf(String key, String value, String customerId)
			throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_ADMIN);
		// Writing server configuration needs the administrator role, while reading it needs only
		// one of the three roles.
		ServiceFactory.getServerService().setServerConf(key, value);
	}

	/**
	 * @see com.ibm.license.mgmt.cli.service.CLIService_SEI#setDatabasePassword(java.lang.String, java.lang.String)
	 */
	public void setDatabasePassword(String passwd, String customerId) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(APP_ADMIN);
		// This is the only operation that forwards the caller's customerId instead of replacing
		// it.
		ServiceFactory.getServerService().setDatabasePassword(passwd, customerId);

	}

	/**
	 * Discovery import is open to all three roles, unlike the catalog and value unit imports, and
	 * passes the same fixed 1L.
	 */
	public String importDiscovery(byte[] fileData) throws ServiceException {
		verifyIfUserIsInAnyOfTheRoles(ANY_LMT_USER);
		return ServiceFactory.getImportExportService().importDiscoveryScan(fileData, 1L);
	}
	
	/**
	 * Called when the endpoint is destroyed; only traces the call.
	 */
	public void destroy() {
		// Only writes a trace record; the stored context reference is left as it is.
		trace.debug("destroy");
	    
	}

	/**
	 * Capture references etc from the ServletEndpointContext -- the
	 * parameter is expected to be of type ServletEndpointContext.
	 */
	public void init(java.lang.Object context) throws javax.xml.rpc.ServiceException {
		// A non-ServletEndpointContext argument makes this cast throw ClassCastException; a later
		// init call replaces the stored context.
		servletEndPointCtx = (ServletEndpointContext) context;
		trace.debug("servletEndPointCtx initiated: " + context);
	}

	/**
	 * Verify that the authenticated user is in one of the given roles.
	 * 
	 * @throws ServiceException
	 *             if the authenticated user is not authorized.
	 */
	private void verifyIfUserIsInAnyOfTheRoles(String[] roles) throws ServiceException {
		
		// The roles array is concatenated directly into the trace text.
		trace.entry("verifyIfUserIsInAnyOfTheRoles. checking roles: " + roles);
		// The check happens before any service lookup, so a refused caller causes no service-side
		// work.
		if (!accessGranded(roles)) {
			// The required roles go into the exception as message parameters, formatted through
			// the formatter named by MSG_PARAM_FORMATTER_ID.
			throw new ServiceException("CODCL7584E",roles,MSG_PARAM_FORMATTER_ID);
		}
		trace.exit("verifyIfUserIsInAnyOfTheRoles");
	}
	
	/**
	 * Verify if current login attempt is authorized to use the web service.
	 * 
	 * @throws ServiceException
	 *             if the authenticated user is not authorized.
	 */
	private void verifyIfUserIsAuthorizedToLogin() throws ServiceException {
		
		// Login always checks the broadest set, so any caller holding one of the three roles may
		// log in.
		String [] roles = ANY_LMT_USER;
		trace.entry("verifyIfUserIsAuthorizedToLogin. checking roles: " + roles);
		if (!accessGranded(roles)) {
			// A separate message code and no formatter id set a failed login apart from a failed
			// operation check.
			throw new ServiceException("CODCL7583E",roles);
		}
		trace.exit("verifyIfUserIsAuthorizedToLogin");
	}

	/**
	 * Returns true on the first role the container confirms for the caller, and false when none
	 * match or the array is empty; it needs servletEndPointCtx set by init.
	 */
	private boolean accessGranded(String[] roles){
		boolean granded = false;
		
		// Example: a caller holding only administrator, checked against ANY_LMT_USER, fails at
		// i=0, matches at i=1 and stops; checked against INVENTORY_ADMIN, the loop ends and false
		// is returned.
		for (int i = 0; i < roles.length; i++) {
			if (servletEndPointCtx.isUserInRole(roles[i])) {
				trace.debug("Access granted. Authenticated user is in role: " + roles[i]);
				granded = true;
				// Stopping at the first match means only one grant line is traced even if the
				// caller holds several listed roles.
				break;
			}
		}
		return granded;
	}
}
