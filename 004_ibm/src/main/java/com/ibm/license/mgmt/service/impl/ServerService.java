/*
 * Fronts server administration: server information and configuration, catalog and PVU versions,
 * credentials and logs, database purges, data export and import, and mapping rules. Operations
 * build one action, set its inputs and run it through the private run helper, which traces and
 * converts SlmException into ServiceException with the same code and parameters. The two
 * configuration methods also wrap that run in a transaction from TransactionManagerFactory. Purges
 * run one action per purge type in a fixed order, and convertCertificate always fails with
 * CODIF8041E.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.MappingRuleBean;
import com.ibm.license.mgmt.service.beans.OperationStatusBean;
import com.ibm.license.mgmt.service.beans.ServerInfoStatusBean;
import com.ibm.license.mgmt.service.beans.ServerParameterBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;
import com.ibm.tlcm.actions.GetMaxSelectedRowsCountAction;
import com.ibm.tlcm.actions.bundle.GetMappingRuleAction;
import com.ibm.tlcm.actions.bundle.SetMappingRuleAction;
import com.ibm.tlcm.actions.catalog.GetCatalogVersionAction;
import com.ibm.tlcm.actions.data.DataExportAction;
import com.ibm.tlcm.actions.data.DataImportAction;
import com.ibm.tlcm.actions.database.PurgeDatabaseAction;
import com.ibm.tlcm.actions.server.ChangeDBPasswordAction;
import com.ibm.tlcm.actions.server.GetServerConfAction;
import com.ibm.tlcm.actions.server.KeyStoreUpdateAction;
import com.ibm.tlcm.actions.server.LogReloadAction;
import com.ibm.tlcm.actions.server.ServerInfoAction;
import com.ibm.tlcm.actions.server.SetServerConfAction;
import com.ibm.tlcm.actions.server.StatusInfoAction;
import com.ibm.tlcm.actions.vut.GetVUTVersionAction;

import java.util.Calendar;
import java.util.Date;

/**
 * Server service: runs the server, database, data and mapping rule actions for the GUI and the
 * CLI web service.
 */
public class ServerService implements IServerService {

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ServerService.class);

	/** Purge types of PurgeDatabaseAction: historical, aggregated, raw data, discovered systems. */
	private static final int[] PURGE_TYPES = { 1, 2, 3, 4 };

	/**
	 * Traces entry under the caller's name and executes the action. On SlmException it logs the
	 * error and rethrows a ServiceException with the same code and parameters. Exit is traced only
	 * on success.
	 */
	private static void run(String method, AbstractAction action) throws ServiceException {
		trace.entry(method);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jerror(method, e);
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit(method);
	}

	/**
	 * Runs a server settings action inside a transaction of TransactionManagerFactory, whose
	 * connection the settings' DAO (DB2ConfigurationDAO) reads lic.control_values on.
	 */
	private static void runOnSettings(String method, AbstractAction action) throws ServiceException {
		// The ServiceException from run is not caught here and passes straight out; only a
		// TransactionException from begin or commit is converted, using its own code and
		// parameters.
		ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
		try {
			tm.begin();
			run(method, action);
			tm.commit();
		} catch (TransactionException e) {
			throw new ServiceException(e.getErrorCode(), e.getParameters());
		} finally {
			// The finally block calls rollback and then end on every path, after a commit as well
			// as after a failure.
			tm.rollback();
			tm.end();
		}
	}

	public ServerInfoStatusBean info() throws ServiceException {
		ServerInfoAction action = new ServerInfoAction();
		run("info", action);
		return action.getServerInfo();
	}

	/**
	 * keyPattern goes to the action as its key name; the settings are read inside the transaction
	 * that runOnSettings opens.
	 */
	public ServerParameterBean[] getServerConf(String keyPattern) throws ServiceException {
		GetServerConfAction action = new GetServerConfAction();
		action.setKeyName(keyPattern);
		runOnSettings("getServerConf", action);
		return action.getServerParametersList();
	}

	public void setServerConf(String key, String value) throws ServiceException {
		SetServerConfAction action = new SetServerConfAction();
		action.setKeyName(key);
		action.setKeyValue(value);
		runOnSettings("setServerConf", action);
	}

	/**
	 * Uses run, not runOnSettings: this and the version getters execute with no transaction opened
	 * here.
	 */
	public int getMaxAllowedSelectedRowsCount() throws ServiceException {
		GetMaxSelectedRowsCountAction action = new GetMaxSelectedRowsCountAction();
		run("getMaxAllowedSelectedRowsCount", action);
		return action.getMaxSelectedRowsCount();
	}

	public Date getPVUTableVersion() throws ServiceException {
		GetVUTVersionAction action = new GetVUTVersionAction();
		run("getPVUTableVersion", action);
		return action.getVUTVersion();
	}

	public Date getSWCatalogVersion() throws ServiceException {
		GetCatalogVersionAction action = new GetCatalogVersionAction();
		run("getSWCatalogVersion", action);
		return action.getCatalogVersion();
	}

	public void setDatabasePassword(String password, String customerName) throws ServiceException {
		ChangeDBPasswordAction action = new ChangeDBPasswordAction();
		action.setNewPassword(password);
		run("setDatabasePassword", action);
	}

	public void kStoreUpdate() throws ServiceException {
		run("kStoreUpdate", new KeyStoreUpdateAction());
	}

	public void logReload() throws ServiceException {
		run("logReload", new LogReloadAction());
	}

	/** Purges every data type older than daysToKeep days; purgeAll forces the purge. */
	public void purgeDatabase(int daysToKeep, boolean purgeAll, String customerName) throws ServiceException {
		// Runs one action per type, in array order 1 to 4. A failure stops the loop, so the types
		// before it have already run and the rest are not reached.
		for (int type : PURGE_TYPES) {
			run("purgeDatabase", new PurgeDatabaseAction(type, customerName, daysToKeep, purgeAll));
		}
	}

	/** No action keeps a number of earlier states: numberToKeep is traced and the purge is by age. */
	public void purgeDatabase(int daysToKeep, int numberToKeep, boolean purgeAll, String customerName) throws ServiceException {
		trace.jlog("purgeDatabase", "numberToKeep " + numberToKeep);
		purgeDatabase(daysToKeep, purgeAll, customerName);
	}

	/** Purges every data type older than daysToKeep days before startHour. */
	public void purgeDatabase(int daysToKeep, Date startHour, boolean purgeAll, String customerName) throws ServiceException {
		// The cutoff is startHour minus daysToKeep days with the time of day kept: a startHour of
		// 02:00 and daysToKeep 7 give 02:00 seven days earlier. Calendar.add rolls over month and
		// year ends, and a null startHour throws NullPointerException from setTime.
		Calendar date = Calendar.getInstance();
		date.setTime(startHour);
		date.add(Calendar.DAY_OF_YEAR, -daysToKeep);
		// Every type receives the same computed cutoff Date instead of a day count.
		for (int type : PURGE_TYPES) {
			run("purgeDatabase", new PurgeDatabaseAction(type, customerName, date.getTime(), purgeAll));
		}
	}

	public byte[] dataExport(int tagLocation, String customerName) throws ServiceException {
		DataExportAction action = new DataExportAction();
		// tagLocation is passed as the action's entity selector; the exported XML is read only
		// after run succeeds.
		action.setEntity(tagLocation);
		action.setCustomerName(customerName);
		run("dataExport", action);
		return action.getExportedXML();
	}

	public OperationStatusBean[] dataImport(byte[] fileData, String customerName) throws ServiceException {
		DataImportAction action = new DataImportAction();
		action.setInputByteStream(fileData);
		action.setCustomerName(customerName);
		run("dataImport", action);
		// Returns the operation status beans the action collected during the import.
		return action.getOperationStatusBeans();
	}

	public void setMappingRule(String ruleId, boolean enable, String customerName) throws ServiceException {
		SetMappingRuleAction action = new SetMappingRuleAction();
		action.setOrganizationName(customerName);
		action.setRuleName(ruleId);
		action.setEnabled(enable);
		run("setMappingRule", action);
	}

	public MappingRuleBean getMappingRuleStatus(String ruleId, String customerName) throws ServiceException {
		GetMappingRuleAction action = new GetMappingRuleAction();
		action.setOrganizationName(customerName);
		action.setRuleName(ruleId);
		run("getMappingRuleStatus", action);
		return action.getMappingRuleBean();
	}

	/** Exports the deployment (bundle mapping) data of the server serverId. */
	public byte[] exportConfMapping(long serverId, String customerName, boolean onlyCurrentData) throws ServiceException {
		DataExportAction action = new DataExportAction();
		// The bundle-entity form selects the server and whether only current data is exported.
		action.setBundleEntity(serverId, onlyCurrentData);
		run("exportConfMapping", action);
		return action.getExportedXML();
	}

	/** Imports one file of deployment data written by exportConfMapping. */
	public void importConfMapping(byte[] data, String customerName, boolean onlyCurrentData) throws ServiceException {
		DataImportAction action = new DataImportAction();
		action.setInputByteStream(data);
		action.setCustomerName(customerName);
		// onlyCurrentData is passed on as the action's use-external-id flag, and the action is
		// told to accept a single file only.
		action.setUseExtId(onlyCurrentData);
		action.setAllowOneFileOnly(true);
		run("importConfMapping", action);
	}

	/** No action of the server converts certificates (the key database tool is not part of it). */
	public byte[] convertCertificate(byte[] certificate, String customerName, String certificatePassword, String certificateAlias, boolean exportFormat) throws ServiceException {
		trace.jlog("convertCertificate", "certificate conversion is not available");
		throw new ServiceException("CODIF8041E", null);
	}

	/** Zips the server's logs (traces, messages, events, configuration, application server). */
	public byte[] retrieveLogs(boolean serverLogs, boolean agentLogs, boolean databaseLogs, boolean databaseProcedureTraceLogs, boolean compactData) throws ServiceException {
		StatusInfoAction action = new StatusInfoAction();
		// All five extract flags take the serverLogs value.
		action.setExtractTraces(serverLogs);
		action.setExtractMessages(serverLogs);
		action.setExtractEvents(serverLogs);
		action.setExtractConfiguration(serverLogs);
		action.setExtractWAS(serverLogs);
		run("retrieveLogs", action);
		try {
			// Reading the result can fail on its own after run succeeded, so its SlmException is
			// converted here separately, with no error trace.
			return action.getLogsAsByteArray();
		} catch (SlmException e) {
			throw ServiceUtility.convertSlmException(e);
		}
	}
}
