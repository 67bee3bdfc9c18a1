/*
 * Declares server administration operations, each of which can fail with ServiceException. They
 * cover configuration entries by key, catalog versions, database password and purging, export and
 * import of data and mapping configuration as byte arrays, certificate conversion, and log
 * retrieval. Most customer-bound operations name the customer by a String rather than by an id.
 */
package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.MappingRuleBean;
import com.ibm.license.mgmt.service.beans.OperationStatusBean;
import com.ibm.license.mgmt.service.beans.ServerInfoStatusBean;
import com.ibm.license.mgmt.service.beans.ServerParameterBean;

import java.util.Date;

/**
 * The business service of the server: its settings, versions of its catalogs, maintenance of
 * its database, data export and import, and its logs.
 */
public interface IServerService {

    ServerInfoStatusBean info() throws ServiceException;

    /**
     * Reads the entries that match a key pattern and returns them as an array, while setServerConf
     * below writes one exact key.
     */
    ServerParameterBean[] getServerConf(String keyPattern) throws ServiceException;

    void setServerConf(String key, String value) throws ServiceException;

    int getMaxAllowedSelectedRowsCount() throws ServiceException;

    Date getPVUTableVersion() throws ServiceException;

    Date getSWCatalogVersion() throws ServiceException;

    void setDatabasePassword(String password, String customerName) throws ServiceException;

    void kStoreUpdate() throws ServiceException;

    void logReload() throws ServiceException;

    /**
     * The three purge overloads differ only by one extra argument: none, a number of items to
     * keep, or a start hour.
     */
    void purgeDatabase(int daysToKeep, boolean purgeAll, String customerName) throws ServiceException;

    void purgeDatabase(int daysToKeep, int numberToKeep, boolean purgeAll, String customerName) throws ServiceException;

    void purgeDatabase(int daysToKeep, Date startHour, boolean purgeAll, String customerName) throws ServiceException;

    byte[] dataExport(int tagLocation, String customerName) throws ServiceException;

    OperationStatusBean[] dataImport(byte[] fileData, String customerName) throws ServiceException;

    void setMappingRule(String ruleId, boolean enable, String customerName) throws ServiceException;

    MappingRuleBean getMappingRuleStatus(String ruleId, String customerName) throws ServiceException;

    /**
     * Export takes a serverId and import does not. Both take the onlyCurrentData flag.
     */
    byte[] exportConfMapping(long serverId, String customerName, boolean onlyCurrentData) throws ServiceException;

    void importConfMapping(byte[] data, String customerName, boolean onlyCurrentData) throws ServiceException;

    byte[] convertCertificate(byte[] certificate, String customerName, String certificatePassword, String certificateAlias, boolean exportFormat) throws ServiceException;

    /**
     * Each flag selects one log source, and compactData is passed alongside them.
     */
    byte[] retrieveLogs(boolean serverLogs, boolean agentLogs, boolean databaseLogs, boolean databaseProcedureTraceLogs, boolean compactData) throws ServiceException;
}
